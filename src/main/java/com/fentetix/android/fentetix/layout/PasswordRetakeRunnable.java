/*
 * Runnable that hides the soft keyboard for the password reset layout, using its layoutContext and
 * the layout view itself.
 */
package com.fentetix.android.fentetix.layout;

import com.fentetix.android.fentetix.util.DeviceUtil;

class PasswordRetakeRunnable implements Runnable {
  final PasswordRetakeLayout layout;

  PasswordRetakeRunnable(PasswordRetakeLayout passwordRetakeLayout) {
    layout = passwordRetakeLayout;
  }

  @Override
  public void run() {
    DeviceUtil.hideSoftInput(layout.layoutContext, layout);
  }
}
