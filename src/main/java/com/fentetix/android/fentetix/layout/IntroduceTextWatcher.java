/*
 * Keeps the introduction character counter in step with the edit box: each text change rewrites
 * the counter as the current length over 240.
 */
package com.fentetix.android.fentetix.layout;

import android.text.Editable;
import android.text.TextWatcher;

class IntroduceTextWatcher implements TextWatcher {
  final ProfileLayout layout;

  IntroduceTextWatcher(ProfileLayout profileLayout) {
    layout = profileLayout;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Length is read from introEdit rather than the text argument; for example, 12 typed
    // characters show "12/240".
    layout.introCountText.setText(new StringBuilder(String.valueOf(layout.introEdit.getText().toString().length())).append("/240").toString());
  }
}
