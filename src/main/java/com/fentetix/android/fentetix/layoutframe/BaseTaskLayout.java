/*
 * Adds task bookkeeping to the layout base. TaskCallbackHandler serves as both the pre-start check
 * and the result listener for tasks. It keeps one task per request code and refuses a second start
 * while the first is still running. It turns result codes into data handling, toasts, exception
 * reports and closing the loading dialog. Its onDestroy releases every tracked task when the
 * layout goes away.
 */
package com.fentetix.android.fentetix.layoutframe;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.BirthdayFormatter;
import com.fentetix.android.fentetix.util.Logger;

import java.util.HashMap;
import java.util.Iterator;

public class BaseTaskLayout extends BaseLayout {

	public BaseTaskLayout(Context context) {
		super(context);
	}

	public BaseTaskLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	protected void onTaskFinished() {
		LoadingDialog.dismissLoading();
	}

	/**
	 * As an inner class it calls the enclosing layout's showToast and onTaskFinished.
	 */
	public class TaskCallbackHandler implements ResultListener, PreExecuteChecker {
		protected HashMap tasks = new HashMap();

		protected TaskCallbackHandler() {
		}

		@Override
		public boolean canStart(BaseApiTask task, Integer requestCode) {
			BaseApiTask oldTask = (BaseApiTask) tasks.get(requestCode);
			// A finished task under the same code is replaced. For example, a second start with
			// code 7 while the first is RUNNING returns false and leaves the map and the observers
			// unchanged.
			if (oldTask != null && oldTask.getStatus() == AsyncTask.Status.RUNNING) {
				return false;
			} else {
				BaseApplication.locationHelper.addObserver(task);
				tasks.put(requestCode, task);
				return true;
			}
		}

		@Override
		public void onResult(TaskResult result) {
			// Code 1 passes the data to the hook without closing the loading dialog. Code -1 shows
			// any non-empty message and then closes the dialog. Code -3 reports the exception and
			// then closes the dialog. Any other code does nothing.
			switch (result.getResultCode()) {
			case 1:
				handleResultData(result.getData());
				break;
			case -1:
				Logger.logDebug("TaskResult.FAILED");
				if (!BirthdayFormatter.isEmpty(result.getMessage())) {
					showToast(result.getMessage());
				}
				onTaskFinished();
				break;
			case -3: // 捕获异常
				BaseApplication.reportException(result.getException());
				onTaskFinished();
				break;
			default:
				break;
			}
		}

		/**
		 * Called with the data of a result with code 1.
		 */
		protected void handleResultData(Object data) {
		}

		public void onDestroy() {
			Logger.logTag("Base", "BaseTaskLayout onDestroy");
			// A second call does nothing, because this check fails once tasks has been set to null
			// below.
			if (tasks != null && !tasks.isEmpty()) {
				Iterator keyIterator = tasks.keySet().iterator();
				while (keyIterator.hasNext()) {
					Object key = keyIterator.next();
					Logger.logTag("Base", "BaseTaskLayout cancelTask " + key);
					BaseApplication.locationHelper.notifyUpdate((Integer) key);
				}
				BaseApplication.locationHelper.deleteObservers();
				tasks.clear();
				tasks = null;
			}
		}
	}
}
