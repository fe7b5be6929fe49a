/*
 * Runs on a pool thread queued by checkUpdate. It logs a fixed upgrade address and passes it, with
 * the caller's listener, to the manager's blocking fetchUpdateInfo.
 */
package com.fentetix.android.fentetix.upgrade;

import com.fentetix.android.fentetix.util.Logger;

class CheckUpdateRunnable
  implements Runnable
{
  final UpdateManager manager;
  private final UpdateInfoListener callback;

  CheckUpdateRunnable(UpdateManager updateManager, UpdateInfoListener updateInfoListener)
  {
    this.manager = updateManager;
    this.callback = updateInfoListener;
  }

  public void run()
  {
    String url;
    url = "http://api.example:6652/upgrade";
    Logger.logTag("Upgrade", "升级地址是："+url);
    manager.fetchUpdateInfo(this.callback, url);
    return;
  }
}
