/*
 * Request header that asks a server to resume from a byte offset. For offset 1024 it gives the
 * name RANGE and the value bytes=1024-.
 */
package com.fentetix.android.fentetix.upgrade;

import org.apache.http.Header;
import org.apache.http.HeaderElement;

class RangeHeader
  implements Header
{
  private final long offset;
  final UpdateManager.DownloadRunnable task;
  RangeHeader(UpdateManager.DownloadRunnable dr, long offset)
  {
    this.task = dr;
    this.offset = offset;
  }

  public String getValue()
  {
    return "bytes=" + offset + "-";
  }

  public String getName()
  {
    return "RANGE";
  }

  public HeaderElement[] getElements()
  {
    // No parsed elements are provided, so callers get null here.
    return null;
  }
}
