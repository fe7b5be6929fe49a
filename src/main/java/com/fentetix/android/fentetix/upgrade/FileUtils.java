/*
 * Static helpers for the upgrade code that take a file name or extension out of a download URL and
 * delete files or directory trees. getExtensionFromUrl feeds getFileNameFromUrl into getExtension.
 * The two delete walkers list a directory with listFiles, recurse through deleteRecursively and
 * remove single entries through deleteFile.
 */
package com.fentetix.android.fentetix.upgrade;

import java.io.File;

public class FileUtils {
	
	public static String getFileNameFromUrl(String url) {
		if (url != null && ((url = url.trim()).length() > 0)) {
			String filename = url.trim();
			int qmarkIndex = filename.indexOf("?");
			// The index must be above 0, so a '?' in the first position is kept.
			if (qmarkIndex > 0) {
				filename = filename.substring(0, qmarkIndex);
			}
			if (filename.endsWith("/") && filename.length() > 2) {
				filename = filename.substring(0, filename.length() - 1);
			}
			int slashIndex = filename.lastIndexOf("/");
			if (slashIndex >= 0) {
				filename = filename.substring(slashIndex + 1);
			} else {
				filename = null;
			}

			return filename;
		} else {
			return null;
		}
	}
	
	public static String getExtensionFromUrl(String url) {
		return getExtension(getFileNameFromUrl(url));
	}
	
	/**
	 * Returns the text after the last dot, or null when there is no dot or the dot is the last
	 * character: "b.apk" gives "apk", while "b." and "b" give null.
	 */
	public static String getExtension(String filename) {
		String ext = null;
		if ((filename != null) && ((filename = filename.trim()).length() > 0)) {
			int i = filename.lastIndexOf(".");
			if (i >= 0) {
				if (filename.length() - 1 > i) {
					ext = filename.substring(i + 1);
				}
			}
		}
		return ext;
	}
	
	/**
	 * 删除文件
	 * 
	 * @param filePathName
	 *            文件路径
	 */
	public static void deleteFile(String filePathName) {
		if (filePathName != null) {
			File file = new File(filePathName);

			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 列出指定路径下文件
	 * 
	 * @param path
	 *            文件路径
	 * @return 返回遍历到的文件名称
	 */
	public static String[] listFiles(String path) {
		String[] files = null;

		if (path != null) {
			File file = new File(path);

			if (file.exists()) {
				String[] tempFiles = file.list();
				// An empty directory, or a path that list() cannot read, comes back as null, never
				// as an empty array.
				if ((tempFiles != null) && (tempFiles.length > 0)) {
					files = tempFiles;
				}
			}
		}

		return files;
	}

	/**
	 * 递归删除文件或目录
	 * 
	 * @param filePathName
	 *            文件路径
	 */
	public static void deleteRecursively(String filePathName) {
		File file = new File(filePathName);

		if (file.exists()) {
			String parentPathName = file.getAbsolutePath();

			if (file.isDirectory()) {
				String[] children = listFiles(filePathName);

				if (children != null) {
					for (String element : children) {
						String tempFilePathName = parentPathName + "/" + element;
						File tempFile = new File(tempFilePathName);

						if (tempFile.isDirectory()) {
							deleteRecursively(tempFilePathName);
						} else if (tempFile.isFile()) {
							deleteFile(tempFilePathName);
						}
					}

					// The directory goes last, since File.delete fails while it still has entries.
					deleteFile(filePathName);
				} else {
					deleteFile(filePathName);
				}
			} else if (file.isFile()) {
				deleteFile(filePathName);
			}
		}
	}

	/**
	 * 删除文件或递归删除目录下的内容，空目录本身一并删除
	 * 
	 * @param filePathName
	 *            文件路径
	 */
	public static void deleteChildren(String filePathName) {
		File file = new File(filePathName);

		if (file.exists()) {
			String parentPathName = file.getAbsolutePath();

			if (file.isDirectory()) {
				String[] children = listFiles(filePathName);

				// Here a directory with entries keeps itself and only loses its contents. The
				// directory itself is deleted only when listFiles returns null.
				if (children != null) {
					for (String element : children) {
						String tempFilePathName = parentPathName + "/" + element;
						File tempFile = new File(tempFilePathName);

						if (tempFile.isDirectory()) {
							deleteRecursively(tempFilePathName);
						} else if (tempFile.isFile()) {
							deleteFile(tempFilePathName);
						}
					}
				} else {
					deleteFile(filePathName);
				}
			} else if (file.isFile()) {
				deleteFile(filePathName);
			}
		}
	}
	
	
}
