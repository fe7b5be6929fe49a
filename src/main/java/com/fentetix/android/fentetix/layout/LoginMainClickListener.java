/*
 * Dispatches taps on the main login page. The RennClient login button and the KaoJin login and
 * signup buttons each set the user type in BaseApplication before moving on. The agreement
 * checkbox toggles firstRun, which enables or disables those three buttons together and swaps the
 * checkbox image. The remaining buttons open a fixed registration address or the agreement screen.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.view.View;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.AgreementActivity;
import com.fentetix.android.fentetix.activity.LoginKaoJinActivity;
import com.fentetix.android.fentetix.activity.SignupPhoneActivity;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;

/**
 * 登录主页面按钮点击监听器
 */
class LoginMainClickListener implements View.OnClickListener {
    final LoginMainLayout loginMainLayout;

    LoginMainClickListener(LoginMainLayout loginMainLayout) {
        this.loginMainLayout = loginMainLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 没有人人账号，进入注册
            case R.id.has_not_renren:
                Logger.logTag("LoginMainLayout", "进入注册页面");
                // The fixed registration address is passed to IntentUtils.openUrl. No user type is
                // set on this path.
                IntentUtils.openUrl(this.loginMainLayout.context,
                        "http://mt.renren.com/newRegister");
                break;
            // 人人登录按钮被点击
            case R.id.btn_login:
                // The type is written both to the static field and through setUserType. typeOne
                // goes with RennClient login, and typeTwo with KaoJin login and signup.
                BaseApplication.userType = ImageSizeConfig.typeOne;
                BaseApplication.setUserType(ImageSizeConfig.typeOne);

                // 判断是否已登录
                if (this.loginMainLayout.rennClient.isLogin()) {
                    Logger.logTag("LoginMainLayout", "你已经登录了还登录干嘛");
                    this.loginMainLayout.startLoginFlow();
                } else {
                    // 未登录时，调用登录方法
                    this.loginMainLayout.rennClient.setLoginListener(this.loginMainLayout.rennLoginListener);
                    this.loginMainLayout.rennClient
                            .login((Activity) this.loginMainLayout.context);
                }
                break;
            // 考进登录按钮点击
            case R.id.btn_login_kaojin:
                BaseApplication.userType = ImageSizeConfig.typeTwo;
                BaseApplication.setUserType(ImageSizeConfig.typeTwo);
                IntentUtils.startActivity(this.loginMainLayout.context, LoginKaoJinActivity.class);
                break;
            // 注册按钮被点击
            case R.id.btn_signup:
                BaseApplication.userType = ImageSizeConfig.typeTwo;
                BaseApplication.setUserType(ImageSizeConfig.typeTwo);
                IntentUtils.startActivity(this.loginMainLayout.context, SignupPhoneActivity.class);
                break;
            // 同意协议小图标被点击
            case R.id.layout_check:
                Logger.logTag("LoginMainLayout", "点击复选框");
                // firstRun is flipped here. For example, true becomes false, which disables login,
                // signup and KaoJin login and shows the unchecked image. A second tap restores
                // both.
                this.loginMainLayout.firstRun = (this.loginMainLayout.firstRun ? false : true);
                this.loginMainLayout.btnLogin.setEnabled(this.loginMainLayout.firstRun);
                this.loginMainLayout.btnSignup.setEnabled(this.loginMainLayout.firstRun);
                this.loginMainLayout.btnLoginKaojin.setEnabled(this.loginMainLayout.firstRun);

                if (this.loginMainLayout.firstRun) {
                    this.loginMainLayout.btnCheck
                            .setBackgroundResource(R.drawable.check_agreement_checked);
                } else {
                    this.loginMainLayout.btnCheck
                            .setBackgroundResource(R.drawable.check_agreement_uncheck);
                }

                break;
            // 用户协议按钮被点击
            case R.id.btn_agreement:
                Logger.logTag("LoginMainLayout", "进入用户协议");
                IntentUtils.startActivity(this.loginMainLayout.context, AgreementActivity.class);
                break;
            default:
                break;
        }
    }
}
