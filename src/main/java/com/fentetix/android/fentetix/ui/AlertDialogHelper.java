/*
 * Shows one AlertDialog at a time with two buttons, keeping the builder and the dialog in static
 * fields so a later call can close the previous one. Each of the four showAlert overloads first
 * calls dismissAlert, then builds, stores and shows a fresh dialog. The caller's listener goes on
 * the positive button in the overloads that take a title, and on the negative button in the
 * message-only ones. The other button gets a listener that does nothing. Because the state is
 * static, the stored dialog belongs to whichever context the last call passed in.
 */
package com.fentetix.android.fentetix.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fentetix.android.fentetix.R;

public class AlertDialogHelper {
	private static AlertDialog.Builder builder = null;
	private static AlertDialog alertDialog = null;
	private static Dialog dialog = null;
	private static boolean dialogVisible = false;

	/**
	 * Dismisses the dialog if it is showing; the stored references are cleared whether or not it
	 * is showing.
	 */
	public static void dismissAlert() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = null;
		builder = null;
	}

	public static void showAlert(Context context, int title, int message,
			DialogInterface.OnClickListener linstener) {
		// Closing any earlier alert first keeps the static field pointing at the dialog now on
		// screen, so dismissAlert can still reach it.
		dismissAlert();
		builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton("确定", linstener)
				.setNegativeButton("取消", new DismissClickListener());
		alertDialog = builder.create();
		alertDialog.show();
	}

	public static void showAlert(Context context, int title, String message,
			DialogInterface.OnClickListener linstener) {
		dismissAlert();
		builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton("确定", linstener)
				.setNegativeButton("取消", new CancelClickListener());
		alertDialog = builder.create();
		alertDialog.show();
	}

	public static void showAlert(Context context, String reason,
			DialogInterface.OnClickListener linstener) {
		dismissAlert();

		builder = new AlertDialog.Builder(context);
		// Here the caller's listener is tied to the delete-labelled negative button, while the
		// positive button only closes the dialog.
		builder.setMessage(reason)
				.setPositiveButton(R.string.btn_alert_cancel,
						new AlertCancelClickListener())
				.setNegativeButton(R.string.btn_alert_delete, linstener);
		alertDialog = builder.create();

		alertDialog.show();
	}

	public static void showAlert(Context context, int message,
			DialogInterface.OnClickListener linstener) {
		dismissAlert();
		builder = new AlertDialog.Builder(context);
		// As above, the caller's listener runs from the delete-message negative button, and the
		// acknowledge button only closes the dialog.
		builder.setMessage(message)
				.setPositiveButton(R.string.ok_iknow, new OkClickListener())
				.setNegativeButton(R.string.delete_msg, linstener);
		alertDialog = builder.create();
		alertDialog.show();
	}
}
