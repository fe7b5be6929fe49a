/*
 * Plain holder for one image folder as listBuckets builds it: the MediaStore bucket id and display
 * name, the number of images counted in that bucket, and the file path of one of its images, used
 * as the thumbnail.
 */
package com.fentetix.android.fentetix.media;

public class ImageBucket {

    private String bucketId;
    private String bucketName;
    private int count;
    private String thumbPath;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
