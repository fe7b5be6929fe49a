/*
 * Shows a user's profile page with a photo pager and its dot indicators, text rows, a horizontal
 * friend strip and a shared-favors block, all filled from a UserProfile. The constructors inflate
 * the layout and call onResume to bind every view. The caller then passes a profile to
 * initCurrentUser, which fills the rows, rebuilds the pager and starts the inherited queries
 * chosen by fromType. The overridden ProfileLayoutFrame callbacks add later data: onProfileLoaded
 * re-runs initCurrentUser, and the friend lists are merged by addFriends into one adapter.
 * onDestroy cancels unfinished tasks and drops the view references.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.adapter.FriendListAdapter;
import com.fentetix.android.fentetix.adapter.ProfilePagerAdapter;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.ShareInfo;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.layoutframe.ProfileLayoutFrame;
import com.fentetix.android.fentetix.popup.BlockAndImpeachPopup;
import com.fentetix.android.fentetix.util.BirthdayFormatter;
import com.fentetix.android.fentetix.util.DistanceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.CircleButton;
import com.fentetix.android.fentetix.view.DotIndicator;
import com.fentetix.android.fentetix.view.HorizontalListView;
import com.fentetix.android.fentetix.view.MyTopView;

import java.util.ArrayList;
import java.util.List;

public class ProfileMoreLayout extends ProfileLayoutFrame {
	private final String tag = "ProfileMore"; 
	private TextView successContentText;
    private TextView successTitleText;
    private TextView friendsTipText;
    private TextView favorsTipText;
    private TextView introduceTipText;
    private LinearLayout distanceLayout;
    private LinearLayout lastLoginLayout;
    private LinearLayout friendsLayout;
    private LinearLayout favorsLayout;
    private LinearLayout introduceLayout;
    private LinearLayout schoolLayout;
    private LinearLayout departmentLayout;
    private LinearLayout successLayout;
    private HorizontalListView friendList;
    private FriendListAdapter friendAdapter;
    private PageChangeListener listener;
	private CircleButton backButton;
	private CircleButton reportButton;
	
	private TextView nameText;// 姓名
    private TextView ageText;// 年龄
    private TextView introduceText;// 自我介绍
    private TextView schoolText; // 学校
    private TextView departmentText;// 校区
    private TextView distanceText;// 距离
    private TextView lastLoginText;// 上次登陆时间：
    private TextView favorsText;
    private OnClickListener clickListener;
    
    // 动态加载
    private boolean hasLoadedFriendsPrepend = false;
    /**
     * Together with the prepend flag above, these guard addFriends. Once a non-empty list of one
     * type has been handled, later lists of that type are no longer merged. Neither flag is ever
     * reset, so the second run of initCurrentUser from onProfileLoaded cannot add the same friends
     * twice.
     */
    private boolean hasLoadedFriendsAppend = false;
    
    // 图片相关
    private ArrayList images = null;
    private TextView titleText = null;
    private TextView subtitleText = null;
    private TextView hintText = null;
    private ViewPager slidePager = null;
    private ProfilePagerAdapter viewAdapter = null;
    private ImageView dot[] = null;
    private boolean[] dotBool = null;
    private ViewGroup dotLl = null;
    /**
     * One indicator dot per entry of images, rebuilt by setupImagePager each time. onPageSelected
     * switches their backgrounds.
     */
    private ImageView[] images_dot = null;
    private DotIndicator mDotIndicator = null;
    
    // UserProfile相关
    public static final int defaultType = PhotoSet.SIZE_ORIGINAL;
    private UserProfile user = null;
    /**
     * Set by initCurrentUser, and onProfileLoaded always passes true. It gates the report popup in
     * showBlockDialog and the repeated life-photo and common-interest queries.
     */
    private boolean isOtherProfile = false;
    /**
     * Stays -1 until initCurrentUser stores it. The switch there handles 0 (own profile), 1 and 2,
     * so -1 or any other value skips all type-specific setup. onProfileLoaded passes the stored
     * value back unchanged.
     */
    int fromType = -1;

    /**
     * Used for inflating, the adapters, the dots and the popup. onDestroy clears it last, after
     * the adapters built with it have been released.
     */
    Context profileMoreContext;

    public ProfileMoreLayout(Context context) {
        super(context);
        profileMoreContext = context;
        LayoutInflater.from(profileMoreContext).inflate(R.layout.profile_more2, this);
        // The layout fills its parent in both directions.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        this.setLayoutParams(param);
        // The click listener must exist before onResume, which attaches it to the back, report,
        // like and unlike buttons. onResume is called here because the views can only be found
        // after inflate.
        clickListener = new ProfileMoreClickListener(this);
        onResume();
    }

    /**
     * Same steps as the single-argument constructor, for the Context-plus-AttributeSet path used
     * when the view is created from XML.
     */
    public ProfileMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        profileMoreContext = context;
        LayoutInflater.from(profileMoreContext).inflate(R.layout.profile_more2, this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        this.setLayoutParams(param);
        clickListener = new ProfileMoreClickListener(this);
        onResume();
    }

    @Override
    public void initTopView(MyTopView topView) {
        super.initTopView(topView);
    }
    
    @Override
    public void onResume() {
        // Connect overviews to their data objects.
        friendList = (HorizontalListView) findViewById(R.id.friend_list);
        
        slidePager = (ViewPager) findViewById(R.id.image_slide_page);

        dotLl = (ViewGroup) findViewById(R.id.layout_circle_images);
        // setupImagePager and onPageSelected work through this instance, and every onResume
        // creates a new one.
        mDotIndicator = new DotIndicator(profileMoreContext);
        
        backButton = (CircleButton) findViewById(R.id.btn_back);
    	backButton.setBtnIcon(R.drawable.icon_back);
    	backButton.setOnClickListener(clickListener);
    	
    	reportButton = (CircleButton) findViewById(R.id.btn_report);
    	reportButton.setBtnIcon(R.drawable.icon_more);
    	reportButton.setOnClickListener(clickListener);
    	// 从推荐页打开时的喜欢 / 不喜欢，结果回到推荐卡片
    	findViewById(R.id.btn_like).setOnClickListener(clickListener);
    	findViewById(R.id.btn_unlike).setOnClickListener(clickListener);
        
        nameText = (TextView) findViewById(R.id.profile_name);
        ageText = (TextView) findViewById(R.id.profile_age);
        schoolText = (TextView) findViewById(R.id.profile_school);
        departmentText = (TextView) findViewById(R.id.profile_department);
        introduceText = (TextView) findViewById(R.id.profile_introduce);
        distanceText = (TextView) findViewById(R.id.profile_distance);
        lastLoginText = (TextView) findViewById(R.id.profile_lastlogin);
        favorsText = (TextView) findViewById(R.id.profile_sharefavors);
        successContentText = (TextView) findViewById(R.id.profile_success_content);
        successTitleText = (TextView) findViewById(R.id.profile_succeed_title);
        friendsTipText = (TextView) findViewById(R.id.tips_friends);
        favorsTipText = (TextView) findViewById(R.id.tips_favors);
        introduceTipText = (TextView) findViewById(R.id.tips_introduce);
        
        introduceLayout = (LinearLayout) findViewById(R.id.layout_introduce);
        distanceLayout = (LinearLayout) findViewById(R.id.layout_distance);
        lastLoginLayout = (LinearLayout) findViewById(R.id.layout_lastlogin);
        friendsLayout = (LinearLayout) findViewById(R.id.layout_friends);
        favorsLayout = (LinearLayout) findViewById(R.id.layout_favors);
        schoolLayout = (LinearLayout) findViewById(R.id.layout_school);
        departmentLayout = (LinearLayout) findViewById(R.id.layout_department);
        successLayout = (LinearLayout) findViewById(R.id.profile_success_all);
        

        // Both blocks stay hidden until friend or favor data arrives through initCurrentUser or
        // the load callbacks.
        friendsLayout.setVisibility(View.GONE);
        favorsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();

        dotLl = null;
        mDotIndicator = null;
        
        backButton = null;
        reportButton = null;
    	
        nameText = null;
        ageText = null;
        schoolText = null;
        departmentText = null;
        introduceText = null;
        distanceText = null;
        lastLoginText = null;
        favorsText = null;
        successContentText = null;
        successTitleText = null;
        friendsTipText = null;
        favorsTipText = null;
        introduceTipText = null;
        
        introduceLayout = null;
        distanceLayout = null;
        lastLoginLayout = null;
        friendsLayout = null;
        favorsLayout = null;
        schoolLayout = null;
        departmentLayout = null;
        successLayout = null;
        
        user = null;

        if (dot != null) {
            for (ImageView v : dot) {
            	v = null;
            }
        }

        if (images != null) {
            images.clear();
            images = null;
        }

        listener = null;
        
        clickListener = null;
        dot = null;

        // A task is cancelled only while its status is not FINISHED. cancel(true) also allows a
        // running background thread to be interrupted. The task fields are cleared further down.
        if (photoTask != null
                && photoTask.getStatus() != AsyncTask.Status.FINISHED) {
            photoTask.cancel(true);
        }

        if (avatarTask != null
                && avatarTask.getStatus() != AsyncTask.Status.FINISHED) {
            avatarTask.cancel(true);
        }

        if (interestTask != null &&
        		interestTask.getStatus() != AsyncTask.Status.FINISHED) {
            interestTask.cancel(true);
        }

        if (sharedFriendsTask != null &&
        		sharedFriendsTask.getStatus() != AsyncTask.Status.FINISHED) {
            sharedFriendsTask.cancel(true);
        }
        // Each adapter is released before its field is set to null, so the release still reaches
        // the instance that was in use.
        if (viewAdapter != null) {
            viewAdapter.release();
        }

        friendList = null;
        if (friendAdapter != null) {
            friendAdapter.release();
            friendAdapter = null;
        }
        
        slidePager = null;
        viewAdapter = null;

        photoTask = null;
        avatarTask = null;
        interestTask = null;
        sharedFriendsTask = null;
        
        profileMoreContext = null;
    }

    /**
     * Fills the page from currUser and stores the profile, isOtherProfile and fromTypeValue for
     * the callbacks and the report popup. Each row is re-evaluated on every call, so the second
     * call from onProfileLoaded can show rows the first call hid. The order is: text rows first,
     * then the photo list and pager, then the fromType-specific setup and queries.
     */
    public void initCurrentUser(UserProfile currUser, boolean isOtherProfile, int fromTypeValue) {
    	
    	
    	fromType = fromTypeValue;
        user = currUser;
        this.isOtherProfile = isOtherProfile;
        int isVip = currUser.getVip();
        Logger.logTag(tag, "initCurrentUser FromType == " + fromTypeValue);
        if (currUser != null) {
        	// 名字
        	nameText.setText(currUser.getRealName());
        	
        	// 年龄
        	if (currUser.getAge()<=0) {
        		ageText.setText("");
        	} else {
        		ageText.setText(currUser.getAge()+"");
        	}

        	
        	// 自我介绍
        	introduceText.setText(currUser.getIntroduce());
        	// The text is set first either way; a null or empty introduction then hides the whole
        	// row.
        	if (currUser.getIntroduce()!=null && currUser.getIntroduce().length()!=0) {
        		introduceLayout.setVisibility(View.VISIBLE);
        	} else {
        		introduceLayout.setVisibility(View.GONE);
        	}
        	
        	// 学校
        	if (currUser.getEducation()!=null 
        			&& currUser.getEducation().length()>0) {
        		schoolText.setText(currUser.getEducation());
        		schoolLayout.setVisibility(View.VISIBLE);
        	} else {
        		schoolText.setText("未填");
        		schoolLayout.setVisibility(View.GONE);
        	}

        	// 专业
        	if (currUser.getDepartment()!=null 
        			&& currUser.getDepartment().length()>0) {
        		departmentText.setText(currUser.getDepartment());
        		departmentLayout.setVisibility(View.VISIBLE);
        	} else {
        		departmentText.setText("未填");
        		departmentLayout.setVisibility(View.GONE);
        	}

        	// Only a VIP value of exactly 1 queries friend avatars. Any other value hides the
        	// success block, which onProfileFieldsLoaded may show again later.
        	if (isVip == 1) { // 如果是vip，执行
                queryFriendAvatars(currUser.getUserId(), 0, BaseApplication.userType);
            }
            else // 如果不是vip，隐藏成绩
            {
                successLayout.setVisibility(View.GONE);
            }

        	// 距离：
        	Logger.logTag(tag, "距离 == "+currUser.getMotto());
        	// The motto string is shown in the distance row. For fromType 0, 1 and 2 the switch
        	// below overwrites this text and the row's visibility with a computed distance.
        	if (currUser.getMotto() != null) {
        		distanceText.setText(currUser.getMotto());
        		distanceLayout.setVisibility(View.VISIBLE);
        	} else {
        		distanceLayout.setVisibility(View.GONE);
        	}
        	
        	// 上次登陆时间：
        	Logger.logTag(tag, "上次登录时间 == "+currUser.getLastLoginTime());
        	if (currUser.getLastLoginTime() != null) {
        		// getLastLoginTime must hold a whole number as a string. Otherwise parseLong
        		// throws NumberFormatException and the rest of this method does not run.
        		lastLoginText.setText(BirthdayFormatter.formatTime(Long.parseLong(currUser.getLastLoginTime())));
            	lastLoginLayout.setVisibility(View.VISIBLE);
            } else {
            	lastLoginLayout.setVisibility(View.GONE);
            }
        	
            // 头像数据
            if (images == null) {
                // The same list object is cleared and refilled on every call and handed to the
                // pager in setupImagePager. The head photo goes first, so it is page 0, followed
                // by the life photos. For example, a head photo and two life photos give three
                // pages.
                images = new ArrayList();
            } else {
                images.clear();
            }
            PhotoSet headPhoto = currUser.getHeadPhoto();
            if (headPhoto != null) {
                images.add(headPhoto);
                Logger.logTag(tag, "头像0：" + headPhoto.getOriginalUrl());
                Logger.logTag(tag, "头像1：" + headPhoto.getUrlForSize(100));
                Logger.logTag(tag, "头像2：" + headPhoto.getUrlForSize(101));
                Logger.logTag(tag, "头像3：" + headPhoto.getUrlForSize(102));
                Logger.logTag(tag, "头像4：" + headPhoto.getUrlForSize(103));
            }
            ArrayList imagesList = currUser.getLifePhotos();
            if (imagesList != null && imagesList.size() > 0) {
                images.addAll(imagesList);
            }

            // Must run after images is filled, because the dot row is sized from it.
            setupImagePager(currUser.getGender());
            fetchFriendAvatars(currUser.getTags());

        	switch(fromType) {
        	case 0:
        		// my profile
        		introduceTipText.setText(R.string.profile_my_introduce);
        		friendsTipText.setText(R.string.profile_myfriends);
        		favorsTipText.setText(R.string.profile_myfavors);
        		successTitleText.setText(R.string.profile_success);
        		reportButton.setVisibility(View.GONE);
        		
        		// 地址距离
        		if (BaseApplication.latitude != null && BaseApplication.longitude != null && 
        				currUser.getLatitude()!=0 && currUser.getLongitude()!=0) {
        			
        			// On the own profile, missing coordinates still leave the row visible with a
        			// fixed text. Coordinates count as missing when either app value is null or
        			// the user's latitude or longitude is exactly 0. Case 1 below hides the row
        			// instead.
        			Logger.logTag(tag, "经纬距离 == "+DistanceUtil.formatDistanceText(DistanceUtil.distanceMeters(
            				BaseApplication.latitude.doubleValue(), BaseApplication.longitude.doubleValue(), 
            				currUser.getLatitude(), currUser.getLongitude())));
        			
        			distanceText.setText(DistanceUtil.formatDistanceText(DistanceUtil.distanceMeters(
            				BaseApplication.latitude.doubleValue(), BaseApplication.longitude.doubleValue(), 
            				currUser.getLatitude(), currUser.getLongitude())));
            		distanceLayout.setVisibility(View.VISIBLE);
            	} else {
            		distanceText.setText("小于1公里");
            		distanceLayout.setVisibility(View.VISIBLE);
            	}

        		// Passes the own user id as both ids. The boolean result only decides whether to
        		// log.
        		if (queryCommonInterests(BaseApplication.userId, BaseApplication.userId, BaseApplication.userType)) {
        			Logger.logTag(tag, "开始获取我的好友兴趣");
        		}
        		
        		break;
        	case 2:
        		if (!isOtherProfile && queryCommonInterests(BaseApplication.userId, currUser.getUserId(), 
        				BaseApplication.userType)) {
        			Logger.logTag(tag, "开始获取共同好友共同兴趣(人人网)");
        		}
        		if (queryInterestDetail(BaseApplication.userId, currUser.getUserId(), 
        				0, BaseApplication.userType)) {
        			Logger.logTag(tag, "开始获取共同好友(通讯录)");
        		}
        		// falls through to the other's profile setup
        	case 1:
        		// other's profile
        		if (fromType == 1) {
        			findViewById(R.id.btn_like).setVisibility(View.VISIBLE);
        			findViewById(R.id.btn_unlike).setVisibility(View.VISIBLE);
        		}
        		introduceTipText.setText(R.string.profile_introduce);
        		friendsTipText.setText(R.string.profile_sharefriends);
        		favorsTipText.setText(R.string.profile_sharefavors);
        		successTitleText.setText(R.string.profile_success_other);
        		
        		// 地址距离
        		Logger.logTag(tag, "APP latitude == "+BaseApplication.latitude);
        		Logger.logTag(tag, "APP longitude == "+BaseApplication.longitude);
        		Logger.logTag(tag, "latitude == "+currUser.getLatitude());
        		Logger.logTag(tag, "longitude == "+currUser.getLongitude());
        		if (BaseApplication.latitude != null && BaseApplication.longitude != null && 
        				currUser.getLatitude()!=0 && currUser.getLongitude()!=0) {
        			
        			Logger.logTag(tag, "经纬距离 == "+DistanceUtil.formatDistanceText(DistanceUtil.distanceMeters(
            				BaseApplication.latitude.doubleValue(), BaseApplication.longitude.doubleValue(), 
            				currUser.getLatitude(), currUser.getLongitude())));
        			
        			distanceText.setText(DistanceUtil.formatDistanceText(DistanceUtil.distanceMeters(
            				BaseApplication.latitude.doubleValue(), BaseApplication.longitude.doubleValue(), 
            				currUser.getLatitude(), currUser.getLongitude())));
            		distanceLayout.setVisibility(View.VISIBLE);
            		
            	} else {
            		distanceText.setText("");
            		distanceLayout.setVisibility(View.GONE);
            	}
        		
        		// 共同爱好
        		if (currUser.getFavors()!=null && currUser.getFavors().toString()!=null) {
        			Logger.logTag(tag, "共同爱好："+currUser.getFavors().toString());
        			favorsLayout.setVisibility(View.VISIBLE);
        			favorsText.setText(currUser.getFavors().toString());
        		} else {
        			Logger.logTag(tag, "共同爱好是空");

        		}
        		
        		// isOtherProfile is true once onProfileLoaded has re-run this method. That keeps the
        		// re-run from issuing this query and the common-interest query in case 2 a second
        		// time.
        		if (!isOtherProfile && queryLifePhoto(BaseApplication.userId, currUser.getUserId(), 
        				4, BaseApplication.userType)) 
        		{
        			Logger.logTag(tag, "开始获取profile  --  myid:" + BaseApplication.userId + 
        					"  -- his id:" + currUser.getUserId());
        		}

        		// 获取共同好友
        		if (queryInterestDetail(BaseApplication.userId, currUser.getUserId(), 
        				0, BaseApplication.userType)
        			) {
        			Logger.logTag(tag, "开始获取共同好友(通讯录)");
        		}
        		
        		break;
        	}
        }
    }

	/**
	 * Reads only success[0], so the array must hold at least one element, and user must already be
	 * set by initCurrentUser. Gender 1 picks the boy suffix; any other value, including 0, picks
	 * the girl suffix. The block is shown even when initCurrentUser hid it for a non-VIP profile.
	 */
	@Override
	protected void onProfileFieldsLoaded(String[] success) {
		
		if (user.getGender() == 1) {
			successContentText.setText(success[0] + getResources().getString(R.string.profile_success_boy));
		} else {
			successContentText.setText(success[0] + getResources().getString(R.string.profile_success_girl));
		}
		successLayout.setVisibility(View.VISIBLE);
		
		super.onProfileFieldsLoaded(success);
		
	}

	@Override
	protected void refresh() {
		super.refresh();
	}
	
    @Override
    protected void onSharedFriendsLoaded(ShareInfo mInterest) {
        super.onSharedFriendsLoaded(mInterest);
        if (mInterest != null) {

            // add friend avatar
            if (mInterest.getFriCount() > 0) {
                fetchFriendAvatars(mInterest.getFriends());
            }
            
            // 共同爱好
            if (mInterest.getFavorCount() > 0 && mInterest.getFavors() != null) {
            	favorsText.setText(mInterest.getFavors().toString());
            	favorsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCommonFriendsLoaded(ArrayList intro) {
        super.onCommonFriendsLoaded(intro);
        
        if (intro != null && intro.size() > 0) {
            // Common friends go after the existing entries in the friend strip (type 0).
            addFriends(intro, 0);
        }
    }
	
    @Override
	protected void onBatchAvatarsLoaded(List commonList) {
    	super.onBatchAvatarsLoaded(commonList);
    	
    	// friendsLayout is null after onDestroy, so a result arriving late is ignored. The list is
    	// cast to ArrayList, so anything else would throw ClassCastException. These avatars go in
    	// front of the existing entries (type 1).
    	if (friendsLayout!=null && commonList!=null 
    			&& commonList.size()>0) {
    		friendsLayout.setVisibility(View.VISIBLE);
    		addFriends((ArrayList) commonList, 1);
    	}

    }
    
    @Override
    protected void onProfileLoaded(UserProfile mUser) {
        // The superclass handles the profile first. The re-run then passes true for isOtherProfile
        // and keeps the stored fromType.
        super.onProfileLoaded(mUser);
        initCurrentUser(mUser, true, fromType);
    }

    /**
     * Creates the pager adapter and page listener on the first call only; later calls give the
     * refilled list to the existing adapter and notify it. The dot row is rebuilt from scratch
     * each time. With three images, three dots are created, each wrapped with padding 10 and 10
     * and added in order. A single image hides its only dot, and an empty list adds none.
     */
    private void setupImagePager(int gender) {
    	if (viewAdapter == null) {
    		Logger.logTag("ProfileMoreLayout", "gender=" + gender);
    		viewAdapter = new ProfilePagerAdapter(profileMoreContext, images, gender);
    		slidePager.setAdapter(viewAdapter);
    		listener = new PageChangeListener();
    		slidePager.setOnPageChangeListener(listener);
    	} else {
    		Logger.logTag("ProfileMoreLayout", "notifyDataSetChanged");
    		viewAdapter.setPhotos(images);
    		viewAdapter.notifyDataSetChanged();
    	}

    	dotLl.removeAllViews();
    	int len = images.size();
    	Logger.logTag("ProfileMore", "initImages == len == "+len);
    	images_dot = new ImageView[len];
    	mDotIndicator.initDots(len);
        dot = new ImageView[len];
        dotBool = new boolean[len];
        for (int i = 0; i < len; i++) {
            dot[i] = new ImageView(profileMoreContext);
            dotBool[i] = false;
            images_dot[i] = mDotIndicator.createDot(i);
            dotLl.addView(mDotIndicator.wrapWithPadding(images_dot[i], 10, 10));
        }
        
        if (len == 1) {
            images_dot[0].setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 puts friendList in front of the current friends and type 0 after them. The first
     * non-empty list of either type creates the adapter as its data. Example: avatars [A, B] as
     * type 1 create the adapter; common friends [C] as type 0 then give [A, B, C]. A second type 1
     * list is not merged because its flag is set, though setFriends and notifyDataSetChanged still
     * run. If the adapter's list is null, the new list replaces it whatever the flags say.
     */
    private void addFriends(ArrayList friendList, int type) {
        if (friendList != null && friendList.size() > 0) {
            if (friendAdapter == null) {
                friendAdapter = new FriendListAdapter(profileMoreContext, friendList);
                this.friendList.setAdapter(friendAdapter);
                friendsLayout.setVisibility(View.VISIBLE);
                Logger.logTag(tag, "显示好友个数：" + friendList.size());
            } else {
                ArrayList friends = friendAdapter.getFriends();
                if (friends == null) {
                    friendAdapter.setFriends(friendList);
                    Logger.logTag(tag, "显示好友个数：" + friendList.size());
                } else {
	                if (type == 1) 
	                {
	                	if (!hasLoadedFriendsPrepend) {
	                		friends.addAll(0, friendList);
	                	}
	                } 
	                else if (type == 0) 
	                {
	                	if (!hasLoadedFriendsAppend) {
	                		friends.addAll(friendList);
	                	}
	                }
                    friendAdapter.setFriends(friends);
                    Logger.logTag(tag, "追加好友个数：" + friendList.size());
                }
                friendAdapter.notifyDataSetChanged();
                friendsLayout.setVisibility(View.VISIBLE);
            }
            
            // The flag is set even on the call that created the adapter, so a later list of that
            // type is never merged.
            if (type == 1) {
            	hasLoadedFriendsPrepend = true;
            } else if (type == 0) {
            	hasLoadedFriendsAppend = true;
            }
        }
    }

    /**
     * The report popup needs the loaded user. Until onProfileLoaded has set isOtherProfile, only a
     * loading toast is shown.
     */
    void showBlockDialog(int fromType) {
        if (isOtherProfile) {
            new BlockAndImpeachPopup(profileMoreContext, reportButton, fromType, user.getUserId(), user.getRealName()).showPopup();
        } else {
        	ToastUtils.showToast(profileMoreContext, "数据载入中，请稍后重试");
        }
    }

    /**
     * Keeps the dots in step with the pager. Each page selection updates the indicator's index and
     * gives exactly the dot at the new position the selected background.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int item) {
        	mDotIndicator.setSelectedIndex(item);
            Logger.logTag(tag, "onPageSelected == "+item);
            // For example, selecting page 2 of 3 sets dots 0 and 1 to dot_none and dot 2 to
            // dot_selected.
            for (int i = 0; i < images_dot.length; i++) {
                if (item != i)
                    images_dot[i].setBackgroundResource(R.drawable.dot_none);
                else
                    images_dot[item].setBackgroundResource(R.drawable.dot_selected);
            }
        }

        @Override
        public void onPageScrolled(int page, float pos, int delta) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
