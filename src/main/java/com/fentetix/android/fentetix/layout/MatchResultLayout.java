/*
 * Match result view. It inflates the match layout into itself at construction. bindData then looks
 * up the child views, stores the matched user's id, nickname, head URL and gender, and shows both
 * users' head photos through the image loader. MatchClickListener reads those stored fields, so
 * bindData must run first. The continue-look button always gets the listener, while say-hello gets
 * it only when the data is non-null.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.layoutframe.MatchLayoutFrame;
import com.fentetix.android.fentetix.view.AppUtils;
import com.fentetix.android.fentetix.view.BorderImage;

/**
 * 匹配结果页<br>
 */
public class MatchResultLayout extends MatchLayoutFrame {
	
	Context context;
	
	private LinearLayout matchView;
    private TextView tipText;
	private Button sayHelloButton;
	private Button continueLookButton;
	
	private BorderImage myHeadImage;
	private BorderImage sheHeadImage;
	private View rootView;
	
	/**
	 * These are package-private so MatchClickListener can read them when it opens the chat. They
	 * stay null or 0 until bindData receives non-null data.
	 */
	String chatId;
	String nickname;
	String headUrl;
	int gender;
	
	private View.OnClickListener clickListener = new MatchClickListener(this);
	
	public MatchResultLayout(Context context) {
		super(context);
		this.context = context;
		// With this view as root, inflate attaches the layout and returns this view itself. That
		// is why rootView.findViewById and plain findViewById look in the same tree.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.match_layout, this);
    }

	/**
	 * @param data
	 * 匹配对象的数据
	 */
	public void bindData(RecommendData data) {
		matchView = ((LinearLayout) rootView.findViewById(R.id.match_view));
		tipText = ((TextView) findViewById(R.id.match_layout_tip));
		myHeadImage = ((BorderImage) rootView.findViewById(R.id.my_headimage));
		sheHeadImage = ((BorderImage) rootView.findViewById(R.id.she_headimage));
		sayHelloButton = ((Button) rootView.findViewById(R.id.btn_say_hello));
		continueLookButton = ((Button) rootView.findViewById(R.id.btn_continue_look));
		continueLookButton.setOnClickListener(clickListener);
		if (data != null) {
			chatId = data.getUserId();
			nickname = data.getNickname();
			if (data.getNickname() != null) {
				// The tip shows at most the first four UTF-16 chars of the nickname; for example,
				// a six-char name shows only its first four. A null nickname leaves the tip text
				// unchanged.
				String label = data.getNickname().length() > 4
						? data.getNickname().substring(0, 4) : data.getNickname();
				tipText.setText(label);
			}
			// A missing head photo yields a null URL, which the image options below render with
			// the empty-URI placeholder.
			if (data.getHeadPhoto() == null){
				headUrl = null;
			} else {
				headUrl = data.getHeadPhoto().getOriginalUrl();
			}
			gender = data.getGender();
			
			int defaultHead = AppUtils.getDefaultHeadRes(String.valueOf(gender));
			// The loading and empty-URI placeholders are the default head for the matched user's
			// gender. A failed load shows photo_failed, and loaded images are cached on disk.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultHead)
		    	.showImageForEmptyUri(defaultHead)
		    	.showImageOnFail(R.drawable.photo_failed)
		    	.cacheOnDisk(true)
		    	.build();
			ImageLoader.getInstance().displayImage(headUrl, sheHeadImage, options);
			// Uses the same options for the current user's own head photo; a null head photo
			// passes a null URI to the loader.
			ImageLoader.getInstance().displayImage(BaseApplication.getUserInfo().getHeadPhoto() == null ? null : BaseApplication.getUserInfo().getHeadPhoto().getOriginalUrl(), myHeadImage, options);
			sayHelloButton.setOnClickListener(clickListener);
		}
   }
}
