/*
 * Feedback entry screen with a character counter; the text is saved to AppPreferences on every
 * pause and restored in onResume. Submitting needs at least 10 characters after trimming and a
 * user id, and it starts UpdateIntroduceTask with feedbackCallback as both of its callbacks. The
 * loading dialog shown on submit is closed in onTaskFinished.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.UpdateIntroduceTask;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.MyTopView;

public class FeedbackLayout extends BaseTaskLayout{
	
	/**
	 * 意见反馈输入、计数、发送按钮
	 */
	EditText feedbackInput;
	MyButton submitButton;
	TextView countText;
	
    private final String logTag="FeedBack";
    
    /**
     * 为true时onPause清空输入框
     */
    boolean submitting = false;
    
    private OnClickListener submitClickListener = new FeedbackClickListener(this);
	
	Context layoutContext;
	
	public FeedbackLayout(Context context) {
		super(context);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.feedback,this);	
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		this.onResume();
	}
	
	public FeedbackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.feedback,this);
		this.onResume();
	}
	
	@Override
	protected void onTaskFinished() {
		super.onTaskFinished();
		LoadingDialog.dismissLoading();
	}
	
	/*
	 * 初始化标题栏
	 */
	@Override
	public void initTopView(MyTopView topView) {
		topView.setTopTitle(R.string.title_feedback);
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnStatus(View.GONE);
		topView.setTopLeftClickListener(new FeedbackBackListener(this));
	}
	
	@Override
	public void onResume() {
		feedbackInput = (EditText) findViewById(R.id.edit_feedback);
		submitButton = (MyButton) findViewById(R.id.btn_submit);
		submitButton.setTextWithColor(layoutContext.getString(R.string.btn_finish),-1);
		submitButton.setOnClickListener(submitClickListener);
		countText = (TextView) findViewById(R.id.tv_count);
		//实时监听段落文字的改变情况，改变提示的文字数
		feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
		
		// Restores the saved draft and puts the cursor after it.
		String cache = AppPreferences.getInstance(layoutContext).getMyFeedback();
		if(cache!=null){
			feedbackInput.setText(cache);
			DeviceUtil.moveCursorToEnd(feedbackInput);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//关闭异步结果监听
		feedbackCallback.onDestroy();
	}
	
	public void onPause(){
		Logger.logTag(logTag, "onPause");
		if(submitting){
			feedbackInput.setText("");
		}
		// Saves the trimmed text on each pause, so the draft is kept while a submit is pending or
		// the screen is left.
		AppPreferences.getInstance(layoutContext).setMyFeedback(feedbackInput.getText().toString().trim());
	}
	
	final void submitFeedback(){
		Logger.logTag(logTag, "submitFeedback");
        submitting = false;
        //提交
		if(sendFeedback(feedbackInput.getText().toString().trim(), BaseApplication.userType)){
			LoadingDialog.showLoading(context, "正在提交您的意见");
		}
	}
	
	private boolean sendFeedback(String feedback,int mUserType) {
    	boolean canPost = false;
    	// Length is counted after trimming, e.g. "  hello  " becomes 5 characters and is rejected
    	// with a toast.
    	if(feedback!=null&&feedback.length()>=10){
    		canPost = true;
    	}else{
    		ToastUtils.showToastResId(context, R.string.toast_feedback_short);
    	}

    	if(canPost){
    		// Falls back to the login id stored in preferences and caches it in BaseApplication.
    		if(BaseApplication.userId==null){
        		BaseApplication.userId = AppPreferences.getInstance(context).getLoginUserId();
        	}
    		if(BaseApplication.userId!=null){
        		new UpdateIntroduceTask(context,feedbackCallback,feedbackCallback,RequestCodes.FEEDBACK)
    			.start(BaseApplication.userId,feedback,mUserType);
    		}else{
    			Logger.logTag(logTag, "我乐了个去这还空？");
    			// Without a user id nothing is sent and false is returned, so no loading dialog
    			// appears.
    			canPost = false;
    		}
    	}
    
		return canPost;
    }
	
	/**
	 * Although declared last, this initializer runs before the constructor body, so the handler is
	 * set before onResume and any submit.
	 */
	private TaskCallbackHandler feedbackCallback = new FeedbackResultHandler(this, this);
}
