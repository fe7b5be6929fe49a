/*
 * Handles the KaoJin login page. Submit validates the input, stores the account and password on
 * the layout and calls login with them. The forgot-password link opens PasswordRetakeActivity.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.PasswordRetakeActivity;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 考进登录页面按钮点击监听器
 */
class LoginKaoJinClickListener implements View.OnClickListener {
    final LoginKaoJinLayout loginKaoJinLayout;

    LoginKaoJinClickListener(LoginKaoJinLayout loginKaoJinLayout) {
        this.loginKaoJinLayout = loginKaoJinLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                Logger.logTag("LoginKaoJinLayout", "提交登录信息");
                // 判断输入是否合法
                if (this.loginKaoJinLayout.validateInput()) {
                    // 得到登录信息
                    this.loginKaoJinLayout.account = this.loginKaoJinLayout.accountEdit.getText().toString();
                    // Both values are stored on the layout before login, so the layout keeps the
                    // last submitted credentials. Invalid input sends nothing.
                    this.loginKaoJinLayout.password = this.loginKaoJinLayout.passwordEdit.getText().toString();

                    // 向服务器端发送登录信息
                    this.loginKaoJinLayout.login(this.loginKaoJinLayout.account, this.loginKaoJinLayout.password);
                }
                break;
            case R.id.forget_pwd:
                IntentUtils.startActivity(this.loginKaoJinLayout.context, PasswordRetakeActivity.class);
                break;
            default:
                break;
        }
    }
}
