/*
 * Touch handler that switches the profile introduction between edit and display mode, depending on
 * which view was touched and whether introEdit takes focus.
 */
package com.fentetix.android.fentetix.layout;

import android.view.MotionEvent;
import android.view.View;

import com.fentetix.android.fentetix.R;

class IntroduceTouchListener implements View.OnTouchListener {
  final ProfileLayout layout;

  IntroduceTouchListener(ProfileLayout profileLayout) {
    layout = profileLayout;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
      boolean bool = true;
      // Touching the introduction view consumes the event only when introEdit fails to take focus;
      // every other path returns false, so the view's normal handling still runs.
      if (view.getId() == R.id.profile_introduce) {
          if (!layout.introEdit.requestFocus()) {
              layout.setIntroduceIsEdit(true);
              return bool;
          }
      } else if (layout.introEdit.requestFocus()) {
          layout.setIntroduceIsEdit(false);
      }
      return false;
  }
}
