/*
 * Holds one download's URL, file name, extension, save path, size and status, and reports status
 * changes to an optional UpdatePackageListener. The constructor resolves names from the URL at
 * once, so a null or blank URL is flagged before the object is returned.
 */
package com.fentetix.android.fentetix.upgrade;

public class UpdatePackage {
	private String url;
	private String fileName;
	private String extension;
	private String targetName;
	public static String TEMP_EXTENSION = "tmp";
	
	public UpdatePackageListener listener;
	
	private long size;
	
	private byte status;
	
	private String savePath;//保存路径
	
	public UpdatePackage(String url,UpdatePackageListener listener,String fileName){
		this.url = url;
		this.listener = listener;
		this.fileName = fileName;
		this.resolveFileInfo();
	}
	
	public void resolveFileInfo() {
		if (url != null && ((url = url.trim()).length() > 0)) {
		} else {
			setStatus((byte) 4);
			if (listener != null) {
				listener.onStatusChanged(this, (byte) 0);
			}
		}
		// A caller-supplied file name wins. Otherwise the URL's last path segment is used, which
		// is null when the URL is null.
		if (fileName == null || fileName.length() <= 0) {
			fileName = FileUtils.getFileNameFromUrl(url);
		}
		extension = FileUtils.getExtensionFromUrl(url);
		targetName = fileName;
	}
	
	public void setStatus(byte status) {
		// Listeners hear only real changes; status starts at 0, so calling setStatus((byte) 0) on
		// a new object notifies nobody.
		if (this.status != status) {
			this.status = status;
			if (listener != null) {
				listener.onStatusChangedWithData(this, status, this.savePath + this.fileName);
			}
		}
	}

	// getter setter

	public String getUrl() {
		return url;
	}


	public String getFileName() {
		return fileName;
	}
	
	public String getTargetName() {
		return targetName;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * @return the savePath
	 */
	public String getSavePath() {
		return savePath;
	}

	/**
	 * @param savePath the savePath to set
	 */
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

}
