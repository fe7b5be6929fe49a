/*
 * Shows the name-failure screen. Each constructor inflates its layout and calls onResume, which
 * plays the up_to_down animation on the background and binds the forward button to a
 * NameFailureClickListener. Destroy and top-view calls are passed straight to BaseTaskLayout.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.view.MyTopView;

public class NameFailureLayout extends BaseTaskLayout {
    private final String tag = "NameFailureLayout";
    Context context;
    
    private LinearLayout backgroundLayout;
    private LinearLayout forwardButton;
    private TextView tipsText;
    
    public NameFailureLayout(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.namefailure, this);
        // Width fills the parent and height wraps content; the AttributeSet constructor leaves the
        // layout params as they are given to it.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        onResume();
    }
    
    public NameFailureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.namefailure, this);
        onResume();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        backgroundLayout = (LinearLayout) findViewById(R.id.layout_namefailure_bg);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.up_to_down);
        // The animation restarts on every onResume call, not only at construction.
        backgroundLayout.startAnimation(anim);
        forwardButton = (LinearLayout) findViewById(R.id.name_failure_forward);
        forwardButton.setOnClickListener(clickListener);
        tipsText = (TextView) findViewById(R.id.name_failure_tips);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void initTopView(MyTopView topView) {
        super.initTopView(topView);
    }
    
    /**
     * Initialized before the constructor body runs, so it is non-null when the constructor's
     * onResume binds it.
     */
    private View.OnClickListener clickListener = new NameFailureClickListener(this);
}
