/*
 * Dispatches taps on the profile, nope and like buttons of the recommendation screen. Profile
 * opens more detail only when BaseApplication.cachedItems has data. Nope and like need a network
 * connection. Each one disables its own button, starts the matching card animation on
 * firstHeadView from downPosition, and records an analytics event.
 */
package com.fentetix.android.fentetix.layout;

import android.view.View;

import com.umeng.a.MobclickAgent;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

class RecommendClickListener implements android.view.View.OnClickListener {
    final RecommendLayout layout;

    RecommendClickListener(RecommendLayout recommendlayout) {
        layout = recommendlayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_profile:
                // A null or empty cache only logs, and the tap does nothing else.
                if (BaseApplication.cachedItems != null && BaseApplication.cachedItems.size() != 0) {
                    Logger.logTag("RecommendLayout", "\u8FDB\u5165\u8D44\u6599\u9875");
                    layout.openProfileMore();
                    break;
                }
                Logger.logTag("RecommendLayout", "\u6682\u65F6\u6CA1\u6709\u6570\u636E\u65E0\u6CD5\u54CD\u5E94");
                break;
            case R.id.btn_nope:
                Logger.logTag("RecommendLayout", "mBtnClickListener--------R.id.btn_nope");
                // Without a network the toast is shown and the button stays clickable, so the user
                // can retry.
                if (!DeviceUtil.isNetworkConnected(layout.recommendContext)) {
                    ToastUtils.showToast(layout.recommendContext, layout.getResources().getString(R.string.network_not_found_exception));
                    break;
                }
                // Disabled so repeated taps cannot start overlapping animations.
                // RecommendTaskCallback makes both buttons clickable again when the action's
                // result arrives.
                layout.nopeButton.setClickable(false);
                // Nope pairs with slideOutCard. RecommendAnimationListener maps the end of
                // slideOutAnimation to action 0.
                layout.slideOutCard(layout.firstHeadView, layout.downPosition);
                MobclickAgent.onEvent(layout.recommendContext, "e_nope_button");
                break;
            case R.id.btn_like:
                Logger.logTag("RecommendLayout", "mBtnClickListener--------R.id.btn_like");
                if (!DeviceUtil.isNetworkConnected(layout.recommendContext)) {
                    ToastUtils.showToast(layout.recommendContext, layout.getResources().getString(R.string.network_not_found_exception));
                    break;
                }
                layout.likeButton.setClickable(false);
                // Like pairs with slideInCard, which RecommendAnimationListener turns into action
                // 1.
                layout.slideInCard(layout.firstHeadView, layout.downPosition);
                MobclickAgent.onEvent(layout.recommendContext, "e_like_button");
                break;
            default:
                break;
        }
    }
}
