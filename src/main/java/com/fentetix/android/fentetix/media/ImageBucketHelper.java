/*
 * Reads the device's external image store through MediaStore to list image folders (buckets) and
 * to find one bucket's folder path. listBuckets runs one query for the distinct buckets and then
 * two more per bucket, one for the count and one for a path, so n buckets cost 1 + 2·n queries on
 * the calling thread. getBucketFolderPath looks up one image of a bucket and strips its file name.
 * Every cursor opened here is closed before the method returns.
 */
package com.fentetix.android.fentetix.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.List;

public class ImageBucketHelper {

    /**
     * 列出所有的图片文件夹，以及每个文件夹下的图片数量和第一张图片的路径
     */
    public static List<ImageBucket> listBuckets(Context context) {

        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Prefixing the column with "distinct " makes the provider return each bucket id only
        // once, and the rows come sorted by bucket id.
        String[] projection = {"distinct " + Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(queryUri, projection, null, null,
                Media.BUCKET_ID);

        // The list is created only when the first row is read, so the method returns null, not an
        // empty list, when the store holds no images.
        List<ImageBucket> mBucketList = null;
        if (cursor.moveToFirst()) {
            // 返回到最前面
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (mBucketList == null) {
                    mBucketList = new ArrayList<ImageBucket>();
                }
                String bucketId = cursor.getString(0);
                String bucketDisplayName = cursor.getString(1);
                // 找到文件夹下对应的文件数量与第一张照片的ID
                ContentResolver cr = context.getContentResolver();
                String selection = null;
                selection = Media.BUCKET_ID + " ='" + bucketId + "'";
                // The query returns one aggregate row: the number of images in this bucket and the
                // _ID of one of them, which is used below to fetch a thumbnail path.
                String[] fields = {"count(" + Media.BUCKET_ID + ")", Media._ID};
                // 对应文件夹下面有多少个文件
                queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cs = cr.query(queryUri, fields, selection, null, Media.BUCKET_ID);

                int count = 0;
                String firstImgId = null;
                if (cs.moveToFirst()) {
                    count = cs.getInt(0); // 这个文件夹下的图片数量，只传递第一张图片的ID
                    firstImgId = cs.getString(1);
                }
                cs.close();

                String[] proj = {MediaStore.Images.Media.DATA};
                String where = MediaStore.Images.Media._ID + " = '" + firstImgId + "'";
                Cursor cs2 = cr.query(queryUri, proj, where, null, null);

                // This stays null when no row matches the id, and the bucket then has no thumb
                // path.
                String firstImgPath = null;

                if (cs2.moveToFirst()) {
                    firstImgPath = cs2.getString(0);
                }

                cs2.close();

                ImageBucket imageBucket = new ImageBucket();
                imageBucket.setBucketId(bucketId);
                imageBucket.setBucketName(bucketDisplayName);
                imageBucket.setCount(count);
                imageBucket.setThumbPath(firstImgPath);
                mBucketList.add(imageBucket);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            cursor.close();
            return mBucketList;
        }
        return mBucketList;
    }


    /**
     * Returns the folder holding the bucket's images, or null when the bucket has no rows. The
     * DATA path of the first returned row is cut at its last "/", so "/sdcard/DCIM/Camera/a.jpg"
     * gives "/sdcard/DCIM/Camera".
     */
    public static String getBucketFolderPath(Context context, String bucketId) {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] proj = {MediaStore.Images.Media.DATA};
        // 指定查询数据的条件
        String where = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] whereArgs = {String.valueOf(bucketId)};
        String path = null;
        Cursor cs = context.getContentResolver().query(queryUri, proj, where, whereArgs, null);

        if (cs.moveToFirst()) {
            path = cs.getString(0);
            path = path.substring(0, path.lastIndexOf("/"));
        }
        cs.close();

        return path;
    }

}
