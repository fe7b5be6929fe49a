/*
 * Click dispatcher for the profile screen. The introduction view toggles the layout's editing
 * flag. The head view checks the network and, if avatar upload is enabled in BaseApplication,
 * shows the head upload dialog. The preview button copies the current introduction, head photo and
 * life photos into userInfo and opens ProfileMoreActivity with it. Unknown ids return at once.
 */
package com.fentetix.android.fentetix.layout;

import android.os.Bundle;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.ProfileMoreActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

import java.util.ArrayList;

class ProfileClickListener implements View.OnClickListener {
  final ProfileLayout layout;

  ProfileClickListener(ProfileLayout profileLayout) {
    layout = profileLayout;
  }

  @Override
  public void onClick(View view)
  {
      switch (view.getId()) {
          default:
              return;
          case R.id.profile_introduce:
              // editing is flipped first and then pushed to setIntroduceIsEdit, so two clicks
              // return to the original mode.
              layout.editing = !layout.editing;
              layout.setIntroduceIsEdit(layout.editing);
              return;
          case R.id.profile_head:
              Logger.logTag("Profile", "你点击了头像");
              // Without a network the toast is shown and no dialog opens, whatever
              // avatarUploadEnabled says.
              if (!DeviceUtil.isNetworkConnected(layout.activityContext)) {
                  ToastUtils.showToast(layout.activityContext, layout.getResources().getString(R.string.network_not_found_exception));
                  return;
              }
              if (BaseApplication.avatarUploadEnabled)
                  layout.showHeadUploadDialog(layout.activityContext.getString(R.string.dialog_upload_head));
              return;
          case R.id.btn_preview:
              Logger.logTag("Profile", "你点击了预览");
              // With no userInfo loaded, the preview button does nothing.
              if (layout.userInfo != null)
              {
                  String myself = layout.introText.getText().toString();
                  Logger.logTag("Profile", "我的签名是=== " + myself);
                  layout.userInfo.setIntroduce(layout.introText.getText().toString());

                  // A null headPhoto keeps whatever head photo userInfo already has.
                  if (layout.headPhoto != null) {
                      layout.userInfo.setHeadPhoto(layout.headPhoto);
                  }

                  Bundle bundle = new Bundle();
                  if (layout.photos != null) {
                      // the "add" slot is stored as null and must not be previewed
                      ArrayList photos = (ArrayList) layout.photos.clone();
                      // Removing from the clone leaves layout.photos and its add slot untouched;
                      // remove(Object) drops only the first null.
                      if (photos.contains(null))
                          photos.remove(null);

                      layout.userInfo.setLifePhotos(photos);
                  }

                  bundle.putSerializable("CurrentUser", layout.userInfo);
                  bundle.putInt("FromType", 0);
                  IntentUtils.startActivityWithExtras(layout.activityContext, ProfileMoreActivity.class, bundle);
              }
              return;
      }
  }
}
