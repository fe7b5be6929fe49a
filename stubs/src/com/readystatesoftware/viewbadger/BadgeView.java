/*
 * Stand-in for the android-viewbadger library, which no registry serves here: a TextView shown
 * over the top right corner of its target view. The target is wrapped in a FrameLayout in its
 * parent, and the badge sits in that frame.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    private final View target;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setVisibility(View.GONE);
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
    }

    public void show() {
        if (getParent() == null) {
            attach();
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void attach() {
        FrameLayout frame = new FrameLayout(getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, params);
            frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        }
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        badgeParams.setMargins(0, badgeMargin, badgeMargin, 0);
        frame.addView(this, badgeParams);
    }
}
