/*
 * Handler that the manager builds on its own creating thread. It turns messages sent from the
 * download thread into UI work there: 301 carries an Integer percent written into the
 * notification, and 302 carries a String shown as a toast.
 */
package com.fentetix.android.fentetix.upgrade;

import android.os.Handler;
import android.os.Message;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.ToastUtils;

class UpdateHandler extends Handler
{
  final UpdateManager manager;

  UpdateHandler(UpdateManager updateManager)
  {
    super();
    this.manager = updateManager;
    
  }

  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what) {
    default:
      break;
    case 301://进度
    	int progress;
        // The cast relies on onProgress always putting a boxed Integer in obj.
        progress = (Integer) message.obj;
        UpdateNotifier.updateNotification(null, manager.context,manager.context.getString(R.string.app_name), progress + "%");
      break;
    case 302://下载提示
    	String tip = (String) message.obj;
    	 ToastUtils.showToast(BaseApplication.appContext, tip);
      break;
    }
  }
}
