/*
 * Shrinks images into JPEG files in DeviceUtil's image-compress folder, in two stages: lower
 * resolution (power-of-two sampling on decode, or a fixed-size rescale) and lower JPEG quality,
 * stepping down by 10 until the bytes fit a limit. compressImageList and compressSinglePath drive
 * the file-path route and pass files under 100 KB through unchanged. saveCompressedBitmap and
 * saveBitmapUncompressed take an in-memory bitmap. Output names come from createTimestampFileName,
 * which has one-second resolution, so an index or prefix is prepended where names could collide.
 */
package com.fentetix.android.fentetix.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageCompressUtil {
	
	/**
	 * 降低图片分辨率后保存.
	 * @param filePath	原始图片路径
	 * @return		压缩后的图片路径
	 */
	public static String compressImage(String filePath) {
		// Getting the folder also creates it.
		File f = DeviceUtil.getImageCompressDirectory();
		Bitmap resultBitmap = null;
		File file = null;
		if (filePath != null) {
			file = new File(f, createTimestampFileName());
			// Sampling keeps neither side above 1000 px. If the file cannot be decoded, the bitmap
			// is null and compress throws NullPointerException, which the catch turns into a null
			// return.
			resultBitmap = decodeScaledBitmap(filePath, 1000, 1000);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// Quality 100, so only resolution is reduced here.
				resultBitmap.compress(CompressFormat.JPEG, 100, fos);
			} catch (NullPointerException e) {
				Logger.logTag("ImageCompressTool", "选择的不是图片吧，解析不了bitmap呀。。。");
				e.printStackTrace();
				return null;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Returns the new file's path. The original file is left untouched.
			return file.getAbsolutePath();
		}

		return null;
	}

	public static String compressBitmapToFile(Bitmap bmp, String filePath, int maxByteSize) {
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		FileOutputStream fos = null;
		if (bmp != null) {
			// The first encode at quality 100 only measures size. If it fits, the loop never runs
			// and the file is written at 100.
			bmp.compress(CompressFormat.JPEG, 100, baos);
			// Each pass encodes at options, lowers options by 10, and the next test checks that
			// encode. So the file is written one step below the quality that fit. Trace: 100 too
			// big, then 100 again too big, then 90 fits; options is now 80, and 80 is written.
			while (baos.toByteArray().length > maxByteSize) {
				baos.reset();// 清空baos
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;
			}
			Logger.logTag("ImageCompressTool", "质量压缩比例：" + options);

			File file = new File(filePath);
			try {
				fos = new FileOutputStream(file);
				// Writes at the same quality that was logged above.
				bmp.compress(CompressFormat.JPEG, options, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Recycles the caller's bitmap on the non-null path, so the caller must not use it
				// after this returns.
				if (bmp != null && !bmp.isRecycled()) {
					Logger.logTag("photo", "回收压缩图片");
					bmp.recycle();
				}
			}
			// Returns the given path unchanged once the file has been written.
			return filePath;
		}

		return null;

	}

	public static Bitmap decodeScaledBitmap(String pathName, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		opts.inJustDecodeBounds = false;
		// The second decode uses the computed sample size and returns the reduced bitmap.
		opts.inSampleSize = calculateSampleSize(opts, width, height);
		Logger.logTag("ImageCompressTool", "尺寸压缩比例" + " = " + opts.inSampleSize);
		return BitmapFactory.decodeFile(pathName, opts);
	}

	/**
	 * 分辨率压缩比例
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int desireWidth,
			int desireHeight) {
		int inSampleSize = 1;

		int width = options.outWidth;
		int height = options.outHeight;
		// Halves both sides until both fit. Example: 4000×3000 with a 1000×1000 target goes to
		// 2000×1500 (2), then 1000×750 (4), so the sample size is 4.
		while ((width > desireWidth) || (height > desireHeight)) {
			width /= 2;
			height /= 2;
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	/**
	 * 压缩图片
	 */
	public static String saveCompressedBitmap(Bitmap bitmap, String imgPrefix, boolean isHead) {
		FileOutputStream fos = null;
		String result = null;
		Logger.logTag("ImageCompressTool", "saveBitmapToFile尺寸质量压缩===isHead:" + isHead);
		if (bitmap != null) {
			// Head photos use 600×600 and 60 KB; all others use 1000×1000 and 100 KB.
			int maxByteSize = 100 * 1024;
			int desireWidth = 1000;
			int desireHeight = 1000;
			if(isHead){
				desireWidth = 600;
				desireHeight = 600;
				maxByteSize = 60 * 1024;
			}
			
			// Scales to exactly the target size regardless of aspect ratio, so 1200×800 becomes
			// 1000×1000.
			bitmap = Bitmap.createScaledBitmap(bitmap, desireWidth, desireHeight, false);		//限制分辨率
			int options = 100;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.JPEG, 100, baos);
			// Same stepping as compressBitmapToFile: the file is written 10 below the last quality
			// that fit.
			while (baos.toByteArray().length > maxByteSize) {		//限制体积
				baos.reset();// 清空baos
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;
			}
			Logger.logTag("ImageCompressTool", "saveBitmapToFile质量压缩比例：" + options);
			
			File f = DeviceUtil.getImageCompressDirectory();
			if (!f.exists()) {
				f.mkdirs();
			}
			// Two calls with the same prefix in the same second give the same name, and the second
			// overwrites the first.
			File file = new File(f, imgPrefix + createTimestampFileName());		//保存图片至sd卡的路径
			// The path is taken before writing. It is returned when the stream opens; null is
			// returned if opening fails.
			result = file.getAbsolutePath();
			try {
				fos = new FileOutputStream(file);
				bitmap.compress(CompressFormat.JPEG, options, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}
		return null;
	}
	
	/**
	 * 通过bitmap保存文件 无压缩
	 */
	public static String saveBitmapUncompressed(Bitmap bitmap, String imgPrefix) {
		FileOutputStream fos = null;
		String result = null;
		Logger.logTag("ImageCompressTool", "saveBitmapToFileNotCompress  不压缩");

		if (bitmap != null) {
			File f = DeviceUtil.getImageCompressDirectory();
			if (!f.exists()) {
				f.mkdirs();
			}
			File file = new File(f, imgPrefix + createTimestampFileName());
			try {
				fos = new FileOutputStream(file);
				// Quality 100, so the bitmap is only encoded as JPEG. result is set only after the
				// stream opens, so it stays null on failure.
				bitmap.compress(CompressFormat.JPEG, 100, fos);
				result = file.getAbsolutePath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	public static String createTimestampFileName() {
		Date now = new Date();
		// Pattern is year_month_day_hour_minute_second, with ".jpg" appended.
		SimpleDateFormat f = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String nowString = f.format(now);
		String fileName = nowString + ".jpg";
		return fileName;
	}
	
	/**
	 * 压缩图片 返回压缩后的图片路径.
	 * @param filePath 原始图片路径
	 * @return	如果原始文件大小 小于 100k 则返回原始文件路径.
	 */
	public static String compressSinglePath(String filePath){
		ArrayList<String> tempList = new ArrayList<String>();
		tempList.add(filePath);
		// Falls back to the original path only when the list is null or empty. A null entry from a
		// failed compression is returned as is.
		ArrayList<String> list = compressImageList(tempList, true);
		if(list == null || list.size() ==0){
			return filePath;
		}
		return list.get(0);
	}
	
	/**
	 * 压缩 图片.
	 * @param filePathList  需要压缩的原始图片路径
	 */
	public static ArrayList<String> compressImageList(ArrayList<String> filePathList,boolean isHead) {
		if(filePathList != null){
			ArrayList<String> imgFilePathList = new ArrayList<String>();
			String filePath;
			File f = DeviceUtil.getImageCompressDirectory();
			if (!f.exists()) {
				f.mkdirs();
			}
			File file;
			Bitmap resultBitmap;
			for (int i = 0; i < filePathList.size(); i++) {
				filePath = filePathList.get(i);
				File originFile = new File(filePath);
				// File.length is 0 for a missing file, so a missing path is also passed through
				// unchanged.
				if(originFile.length() < 100 * 1024){		//如果图片小于100K 直接返回原路径.
					imgFilePathList.add(filePath);
				}else{
					// The index prefix keeps names distinct when several images are handled within
					// the same second.
					file = new File(f, i + "_" + createTimestampFileName());
					resultBitmap = ImageCompressUtil.decodeScaledBitmap(filePath, 1000, 1000);		//降低图片分辨率
					// The result may be null, and null is still added so output positions match
					// input positions. compressBitmapToFile recycles a non-null bitmap itself, so
					// the check below normally only logs.
					String result = ImageCompressUtil.compressBitmapToFile(resultBitmap, file.getAbsolutePath(), 100*1024);
					imgFilePathList.add(result);
					if(resultBitmap != null && !resultBitmap.isRecycled()){
						resultBitmap.recycle();
					}else{
						Logger.logTag("photo", "不用再回收压缩图片");
					}
				}
			}
			// Same length and order as the input list.
			return imgFilePathList;
		}
		return null;
		
	}
}
