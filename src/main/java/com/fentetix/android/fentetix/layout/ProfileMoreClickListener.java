/*
 * Button handler for the detailed profile screen. Back buttons finish the activity, report shows
 * the block dialog for the layout's fromType, and like or unlike return a result and then finish.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fentetix.android.fentetix.R;

class ProfileMoreClickListener implements View.OnClickListener {
  final ProfileMoreLayout layout;

  ProfileMoreClickListener(ProfileMoreLayout profileMoreLayout) {
    layout = profileMoreLayout;
  }

  @Override
  public void onClick(View view) {
      switch (view.getId()) {
          default:
              return;

          case R.id.btn_back:
          case R.id.btn_top_left:
              ((Activity) layout.activityContext).finish();
              return;

          case R.id.btn_report:
              layout.showBlockDialog(layout.fromType);
              return;

          case R.id.btn_like:
          case R.id.btn_unlike:
              Intent result = new Intent();
              // likeOrNot is 1 for btn_like and 0 for btn_unlike, sent with RESULT_OK so the
              // caller can tell which was chosen.
              result.putExtra("likeOrNot", view.getId() == R.id.btn_like ? 1 : 0);
              ((Activity) layout.activityContext).setResult(Activity.RESULT_OK, result);
              ((Activity) layout.activityContext).finish();
              return;
      }
  }
}
