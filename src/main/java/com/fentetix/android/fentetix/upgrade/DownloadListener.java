/*
 * Contract through which UpdateManager forwards each state change and each byte-count progress
 * step of a package download.
 */
package com.fentetix.android.fentetix.upgrade;

public abstract interface DownloadListener
{
  public abstract void onStateChanged(UpdatePackage updatePackage, byte status, Object obj);

  public abstract void onProgress(UpdatePackage updatePackage, long totalBytes, long downloadedBytes);
}
