package com.fentetix.android.fentetix.layout;

import android.app.Activity;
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
      }
  }
}
