/*
 * Builds the main screen from a left menu, a right message list and a centre panel whose
 * horizontal scroll offset decides which side shows. Slides run through scrollHandler: each step
 * method moves the centre 40 px, re-posts its message code 10 ms later and counts down
 * scrollRemaining, then finishes with an exact partial step. startTopLeft, startTopRight and
 * snapToDestination2 seed scrollRemaining, call a slideTo method to update side flags and
 * listeners, then post the first message. goToView2 swaps the page in valueContainer and records
 * currentIndex, which the slide methods read to pause the profile page or toggle the map.
 */
package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.app.RequestCodes;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.http.HttpUtils;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layout.MessageLayout;
import com.fentetix.android.fentetix.layout.MyMapLayout;
import com.fentetix.android.fentetix.layout.ProfileLayout;
import com.fentetix.android.fentetix.layoutframe.BaseLayout;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.task.RelationActionTask;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;

/**
 * Position state is the centre panel's horizontal scroll: -centerOffset shows the left menu, 0 the
 * centre and centerOffset the right list, as snapToScreen sets them.
 */
public class MainView extends BaseTaskLayout {

    private final String viewTag = "MainView";
    /**
     * baseTag is used only by EducationTask's network-failure log.
     */
    private final String baseTag = "BaseTaskLayout";

    /* 滚动一步的距离 */
    private static final int offset = 40;

    // 屏幕滑动状态
    boolean scrolling = false;

    /*
     * 当前页面的下标：2 为个人资料页，5 为地图定位页
     */
    public int currentIndex = 0;

    /* 当前子页面的指针 */
    BaseLayout currentLayout;

    /* 页面分布，这是左中右三个容器面板 */
    RelativeLayout leftPanel, rightPanel, centerPanel;

    /* 中间的子内容区域 */
    FrameLayout valueContainer;

    /**
     * 左侧菜单的六个条目
     */
    private LinearLayout[] menuItems;
    /**
     * Must equal the length of itemIds; onResume and setSelectItemBG loop up to it and index both
     * arrays, so the position in itemIds is the menu index used as seleId.
     */
    private final int itemCount = 6;
    private final int[] itemIds = {R.id.layout_item1, R.id.layout_item2, R.id.layout_item3, R.id.layout_item4, R.id.layout_item5,
            R.id.layout_item6};

    // 跳舞活动
    private LinearLayout joinItem;
    // 第七个条目，不显示活动时显示
    private RelativeLayout item7Panel;

    /* 左侧菜单条目 */
    private LinearLayout profileItem, recommendItem, matcherItem, settingItem;

    /* 顶部标题栏 */
    private MyTopView topView;

    /* 主页面：推荐给朋友 */
    MyButton tellButton;

    /**
     * 每一步滚动之间的延迟（毫秒）
     */
    private static final int scrollDelay = 10;

    /* 应用图标 */
    private ImageView appIcon;

    /* 跳舞活动图标 */
    private ImageView joinIcon;

    /* 中间滑块混合层滑动的剩余距离 */
    int scrollRemaining = 0;

    /* 中间滑块区域的左右留空 */
    int padding;

    /* 屏幕宽度 */
    int screenWidth;

    /* 中间滑块向左、右滑动距 = screenWidth -padding */
    int centerOffset;

    /* 右侧额外布局 */
    private LinearLayout noMatchArea;

    /* 右侧消息列表 */
    MessageLayout messageLayout;

    /* 右侧输入框及取消按钮 */
    Button btnCancel;
    /**
     * The box gets its text watcher in attachMessageList, so onResume looks it up before that
     * call.
     */
    EditText editBox;

    /*
     * 驱动滑动动画的Handler
     */
    Handler scrollHandler = new MainHandler(this);

    /**
     * 正向滚动一步，结束时补齐剩余距离
     * 
     * @param handler
     *            消息标记
     */
    void scrollAdvanceStep(int handler) {
        // While scrollRemaining is non-negative each call moves 40 px and re-posts; the first call
        // that finds it negative ends the loop. Total travel is the seed plus offset, which is why
        // callers subtract offset when seeding. Example: a seed of 60 moves 40 (left 20), 40 (left
        // -20), then a final 20, for 100 in all.
        if (scrollRemaining >= 0) {
            centerPanel.scrollBy(offset, centerPanel.getScrollY());
            scrollHandler.sendEmptyMessageDelayed(handler, scrollDelay);
            scrollRemaining -= offset;
        } else {
            scrolling = false;
            Logger.logTag(viewTag, "滑动完了");
            // The leftover lies between 0 and 39 px, so the panel stops exactly on target instead
            // of overshooting by a whole step.
            centerPanel.scrollBy(scrollRemaining + offset, centerPanel.getScrollY());
        }
    }

    /**
     * 向右滑动，接近终点时显示右侧面板
     * 
     * @param handler
     *            消息标记
     */
    final void scrollRevealStep(int handler) {
        if (scrollRemaining >= 0) {
            // With code 0, the code goToView2 posts, the side panels swap only once at most
            // padding pixels remain, near the end of the slide.
            if (0 == handler) {
                if (scrollRemaining <= padding) {
                    leftPanel.setVisibility(View.GONE);
                    rightPanel.setVisibility(View.VISIBLE);
                }
            } else {
                // For other codes the threshold is the full centerOffset, so the swap comes much
                // earlier in the slide.
                if (scrollRemaining <= centerOffset) {
                    leftPanel.setVisibility(View.GONE);
                    rightPanel.setVisibility(View.VISIBLE);
                }
            }
            centerPanel.scrollBy(offset, centerPanel.getScrollY());
            scrollHandler.sendEmptyMessageDelayed(handler, scrollDelay);
            scrollRemaining -= offset;
        } else {
            scrolling = false;
            Logger.logTag(viewTag, "滑动完了");
            centerPanel.scrollBy(scrollRemaining + offset, centerPanel.getScrollY());
        }
    }

    /**
     * 反向滚动一步，结束时补齐剩余距离
     * 
     * @param handler
     *            消息标记
     */
    final void scrollBackStep(int handler) {
        // Mirror of the forward step: -40 px per step, and the final correction is negated too so
        // the leftover is travelled in the same direction.
        if (scrollRemaining >= 0) {
            centerPanel.scrollBy(-offset, centerPanel.getScrollY());
            scrollHandler.sendEmptyMessageDelayed(handler, scrollDelay);
            scrollRemaining -= offset;
        } else {
            scrolling = false;
            Logger.logTag(viewTag, "滑动完了");
            centerPanel.scrollBy(-(scrollRemaining + offset), centerPanel.getScrollY());
        }
    }

    /**
     * 正向滚动一步，结束时补齐剩余距离
     * 
     * @param handler
     *            标记
     */
    final void scrollForwardStep(int handler) {
        // Same countdown as scrollAdvanceStep, moving toward positive scroll X.
        if (scrollRemaining >= 0) {
            centerPanel.scrollBy(offset, centerPanel.getScrollY());
            scrollHandler.sendEmptyMessageDelayed(handler, scrollDelay);
            scrollRemaining -= offset;
        } else {
            scrolling = false;
            Logger.logTag(viewTag, "滑动完了");
            centerPanel.scrollBy(scrollRemaining + offset, centerPanel.getScrollY());
        }
    }

    /**
     * 正向滚动一步，结束时补齐剩余距离
     * 
     * @param handler
     *            标记
     */
    final void scrollShowStep(int handler) {
        // Same countdown as scrollAdvanceStep, moving toward positive scroll X.
        if (scrollRemaining >= 0) {
            centerPanel.scrollBy(offset, centerPanel.getScrollY());
            scrollHandler.sendEmptyMessageDelayed(handler, scrollDelay);
            scrollRemaining -= offset;
        } else {
            scrolling = false;
            Logger.logTag(viewTag, "滑动完了");
            centerPanel.scrollBy(scrollRemaining + offset, centerPanel.getScrollY());
        }
    }

    /**
     * 反向滚动一步，结束时补齐剩余距离
     * 
     * @param handler
     *            标记
     */
    final void scrollHideStep(int handler) {
        // Same countdown as scrollBackStep, moving toward negative scroll X.
        if (scrollRemaining >= 0) {
            centerPanel.scrollBy(-offset, centerPanel.getScrollY());
            scrollHandler.sendEmptyMessageDelayed(handler, scrollDelay);
            scrollRemaining -= offset;
        } else {
            scrolling = false;
            Logger.logTag(viewTag, "滑动完了");
            centerPanel.scrollBy(-(scrollRemaining + offset), centerPanel.getScrollY());
        }
    }

    /**
     * 从右侧滑回中间，结束时恢复右侧面板的留空
     * 
     * @param handler
     *            标记
     */
    final void scrollHideRight(int handler) {
        if (scrollRemaining >= 0) {
            centerPanel.scrollBy(-offset, centerPanel.getScrollY());
            scrollHandler.sendEmptyMessageDelayed(handler, scrollDelay);
            scrollRemaining -= offset;
        } else {
            scrolling = false;
            Logger.logTag(viewTag, "滑动完了");
            centerPanel.scrollBy(-(scrollRemaining + offset), centerPanel.getScrollY());
            // Reapplies the right panel's left padding once the slide has finished.
            rightPanel.setPadding(padding, 0, 0, 0);
        }
        // This check sits outside the if/else, so while the map page is current showMap runs on
        // every step, not only the last; currentLayout must then be a MyMapLayout or the cast
        // fails.
        if (currentIndex == 5) {
            Logger.logTag(viewTag, "scrollHideRight当前在地图定位view上");
            ((MyMapLayout) currentLayout).showMap();
        }

    }

    /**
     * From exactly scroll X 0 this opens the left menu; from any other position, even part-way, it
     * returns to the centre.
     */
    final void startTopLeft() {
        Logger.logTag(viewTag, "startTopLeft");
        // The toggle is then overwritten, since slideToLeft sets isOnLeft to true and
        // slideToCenter sets it to false.
        isOnLeft = !isOnLeft;
        ImLogger.log(viewTag, "isOnleft：" + isOnLeft);
        scrolling = true;
        if (centerPanel.getScrollX() == 0) {
            slideToLeft();
            rightPanel.setVisibility(View.GONE);
            leftPanel.setVisibility(View.VISIBLE);
            // The seed gives a travel of centerOffset; the left panel is made visible before the
            // first step so it shows throughout the slide.
            scrollRemaining = centerOffset + centerPanel.getScrollX() - offset;
            scrollHandler.sendEmptyMessage(100);
        } else {
            slideToCenter();
            // Travel is -scrollX, the distance back to 0; from -924 the seed is 884 and the panel
            // moves 924.
            scrollRemaining = -centerPanel.getScrollX() - offset;
            scrollHandler.sendEmptyMessage(101);
        }
    }

    /**
     * 点击右上角按钮：在中间时滑到右侧，否则回到中间
     */
    final void startTopRight() {
        Logger.logTag(viewTag, "startTopRight");
        scrolling = true;
        // As in startTopLeft, slideToRight or slideToCenter overwrites this toggle.
        isOnRight = !isOnRight;
        ImLogger.log(viewTag, "isOnRight：" + isOnRight);
        // Mirrors startTopLeft: from 0 it travels centerOffset under code 103, otherwise it
        // travels scrollX back to 0 under code 102.
        if (centerPanel.getScrollX() == 0) {
            slideToRight();
            leftPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.VISIBLE);
            scrollRemaining = centerOffset - centerPanel.getScrollX() - offset;
            scrollHandler.sendEmptyMessage(103);
        } else {
            slideToCenter();
            scrollRemaining = centerPanel.getScrollX() - offset;
            scrollHandler.sendEmptyMessage(102);
        }
    }

    /**
     * 松手后根据当前位置滑到最近的一侧
     */
    public void snapToDestination2() {
        Logger.logTag(viewTag, "snapToDestination");
        // scrolling is set when an animation starts and cleared by its final step; starting
        // another here would reseed the shared scrollRemaining mid-slide.
        if (scrolling) {
            Logger.logTag(viewTag, "正在滑动你还滑个鸟");
        } else {
            // The thresholds are asymmetric: left needs scroll X below -(screenWidth - padding) /
            // 2, right needs it above screenWidth / 2. With screenWidth 1080 and padding 156 that
            // is below -462 or above 540; anything between returns to the centre.
            if (centerPanel.getScrollX() < -((screenWidth - padding) / 2)) { // leftPanel
                slideToLeft();
                // Travel is centerOffset + scrollX; from -500 with centerOffset 924 that is 424,
                // ending at -924.
                scrollRemaining = centerOffset + centerPanel.getScrollX() - offset;
                scrollHandler.sendEmptyMessage(100);

            } else if (centerPanel.getScrollX() > (screenWidth / 2)) { // right Panel
                slideToRight();
                // Travel is centerOffset - scrollX; from 600 that is 324, ending at centerOffset.
                scrollRemaining = centerOffset - centerPanel.getScrollX() - offset;
                scrollHandler.sendEmptyMessage(103);
            } else {
                Logger.logTag(viewTag, "snapToDestination()");
                slideToCenter();
                // The code is chosen by which side of 0 the panel sits on; travel is the absolute
                // scroll X in both branches.
                if (centerPanel.getScrollX() <= 0) {
                    scrollRemaining = -centerPanel.getScrollX() - offset;
                    scrollHandler.sendEmptyMessage(101);
                } else {
                    scrollRemaining = centerPanel.getScrollX() - offset;
                    scrollHandler.sendEmptyMessage(102);
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees events only when the centre page holds one of the two scroll views;
        // its callbacks set the centre panel's intercept flag, and the event is consumed only if
        // the detector reports it handled.
        if (centerPanel instanceof MyRelativelayout) {
            if (valueContainer.findViewById(R.id.sv_scroll) != null
                    || valueContainer.findViewById(R.id.setting_scroll) != null) {
                if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 滑动到子页
     * 
     * @param index
     *            0 左侧，1 中间，2 右侧
     */
    public void snapToScreen(int index) {
        Logger.logTag(viewTag, "snapToScreen " + index);
        // Jumps without animation, computing each delta from the current scroll X so the end point
        // is absolute; indexes other than 0 to 2 only trigger the redraw.
        if (0 == index) {
            slideToLeft();
            int tmp = -centerOffset;
            centerPanel.scrollBy(tmp - centerPanel.getScrollX(), centerPanel.getScrollY());
            leftPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.GONE);
        }
        if (1 == index) {
            slideToCenter();

            // Interception is cleared and both side panels hidden; centerPanel must be a
            // MyRelativelayout for this cast.
            centerPanel.scrollBy(0 - centerPanel.getScrollX(), centerPanel.getScrollY());
            ((MyRelativelayout) centerPanel).setIntercept(false);
            leftPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.GONE);

            if (currentIndex == 5) {
                Logger.logTag(viewTag, "snapToScreen当前在地图定位view上");
                ((MyMapLayout) currentLayout).showMap();
            }

        }
        if (2 == index) {
            slideToRight();

            int tmp = centerOffset;
            centerPanel.scrollBy(tmp - centerPanel.getScrollX(), centerPanel.getScrollY());
            leftPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.VISIBLE);
        }
        centerPanel.invalidate();

    }

    /**
     * Attaches one outside listener to these entries; matcherItem, the share button and the top
     * bar get the internal clickListener in onResume, which both constructors call.
     */
    public void setLeftClickListeners(OnClickListener ls) {
        profileItem.setOnClickListener(ls);
        recommendItem.setOnClickListener(ls);
        settingItem.setOnClickListener(ls);
        leftPanel.findViewById(R.id.layout_match_setting).setOnClickListener(ls);

        // 跳舞活动
        joinItem.setOnClickListener(ls);
    }

    /**
     * Instance initializers run after super(...) returns and before the rest of the constructor,
     * so this listener exists when the constructor calls onResume.
     */
    private OnClickListener clickListener = new MainClickListener(this);

    /* 处理handler发来的消息 */
    public Handler handler = new MainViewHandler(this);

    /**
     * viewContext is set before onResume runs because onResume reads it throughout.
     */
    public MainView(Context context) {
        super(context);
        viewContext = context;
        LayoutInflater.from(context).inflate(R.layout.main, this);
        // Only this constructor forces full-size layout parameters.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        onResume();
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
        LayoutInflater.from(context).inflate(R.layout.main, this);
        onResume();
    }

    Context viewContext;

    @Override
    public void onResume() {
        // Alpha 0x33 on the 0 to 255 scale leaves the icon background mostly transparent.
        appIcon = (ImageView) findViewById(R.id.icon_app);
        appIcon.getBackground().setAlpha(0x33);
        joinIcon = (ImageView) findViewById(R.id.icon_tab_join);
        // 52 dp in pixels: the slide stops this far short of the screen width, and each side panel
        // is padded by the same amount on its inner edge.
        padding = AppUtils.dipToPx(viewContext, 52.0F);
        Logger.logTag(viewTag, "getDimension = " + viewContext.getResources().getDimension(R.dimen.main_view_padding));
        Logger.logTag(viewTag, "padding = " + padding);
        leftPanel = (RelativeLayout) findViewById(R.id.main_left);
        rightPanel = (RelativeLayout) findViewById(R.id.main_right);
        centerPanel = (RelativeLayout) findViewById(R.id.main_center);
        gestureDetector = new GestureDetector(viewContext, new GestureListener());

        centerPanel.setOnTouchListener(new ForwardTouchListener(this));

        topView = (MyTopView) centerPanel.findViewById(R.id.my_top_view);
        topView.setTopLeftClickListener(clickListener);
        topView.setTopRightClickListener(clickListener);

        // The info-style menu icon shows only while login is not remembered and the party feature
        // is on; slideToLeft sets the flag and restores the plain icon.
        if (!BaseApplication.isLoginRemembered() && BaseApplication.partyEnabled) {
            topView.setLeftBtnIcon(R.drawable.icon_menu_info);
        } else {
            topView.setLeftBtnIcon(R.drawable.icon_menu);
        }
        topView.setRightBtnIcon(R.drawable.icon_message);

        tellButton = (MyButton) leftPanel.findViewById(R.id.layout_tell);
        tellButton.setTextAndIcon(viewContext.getString(R.string.btn_tell_friends), R.drawable.icon_share);
        tellButton.setOnClickListener(clickListener);

        valueContainer = (FrameLayout) centerPanel.findViewById(R.id.main_value);

        joinItem = (LinearLayout) leftPanel.findViewById(R.id.layout_join);
        item7Panel = (RelativeLayout) leftPanel.findViewById(R.id.layout_item7);
        profileItem = (LinearLayout) leftPanel.findViewById(R.id.layout_profile);
        recommendItem = (LinearLayout) leftPanel.findViewById(R.id.layout_recommend);
        matcherItem = (LinearLayout) leftPanel.findViewById(R.id.layout_mymatcher);
        settingItem = (LinearLayout) leftPanel.findViewById(R.id.layout_setting);

        // Rows are looked up in itemIds order, so menuItems[i] matches itemIds[i].
        menuItems = new LinearLayout[itemCount];
        for (int i = 0; i < itemCount; i++) {
            menuItems[i] = (LinearLayout) findViewById(itemIds[i]);
        }

        matcherItem.setOnClickListener(clickListener);

        /* 右侧边消息列表 */
        editBox = (EditText) rightPanel.findViewById(R.id.edit_box);
        btnCancel = (Button) rightPanel.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(clickListener);
        // Cancel starts hidden.
        btnCancel.setVisibility(View.GONE);
        editBox.setOnTouchListener(new ScrollEndTouchListener(this));

        leftPanel.setPadding(0, 0, padding, 0);
        rightPanel.setPadding(padding, 0, 0, 0);
        centerPanel.setOnTouchListener(touchListener);

        // Both side panels start hidden; the slide code shows whichever one is being revealed.
        leftPanel.setVisibility(View.GONE);
        rightPanel.setVisibility(View.GONE);

        noMatchArea = (LinearLayout) rightPanel.findViewById(R.id.nomatch_area);
        // messageLayout must exist before attachMessageList, which adds it to the right panel.
        messageLayout = new MessageLayout(viewContext, noMatchArea);
        attachMessageList();

        WindowManager wm = (WindowManager) viewContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        ImageSizeConfig.maxImageWidth = wm.getDefaultDisplay().getWidth();

        // Computed only after screenWidth and padding are known; for example 1080 - 156 = 924.
        centerOffset = screenWidth - padding;
        // getProfile always returns true, so this log runs whether or not the request started.
        if (this.getProfile(BaseApplication.userId, BaseApplication.userId, 4, BaseApplication.userType)) {
            Logger.logTag(viewTag, "开始获取登录用户的个人资料");
        }

        // 根据配置显示跳舞活动条目或第七个条目
        if (AppPreferences.getInstance(context).getShowDanceActivity() == 1) {
            // With the dance activity on, row index 5 replaces the seventh row, the cached poster
            // shows at once and EducationTask refreshes it; otherwise the seventh row shows.
            item7Panel.setVisibility(View.GONE);
            menuItems[5].setVisibility(View.VISIBLE);
            // Disk caching plus placeholder images for loading, empty URI and failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.photo_default2)
                    .showImageForEmptyUri(R.drawable.photo_default2)
                    .showImageOnFail(R.drawable.photo_failed)
                    .build();
            ImageLoader.getInstance().displayImage(AppPreferences.getInstance(viewContext).getPoster(), joinIcon, options);
            new EducationTask().execute();
        } else {
            menuItems[5].setVisibility(View.GONE);
            item7Panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the chosen row and clears the rest; index 5 also lights row 0, so both stay
     * highlighted.
     */
    private void setSelectItemBG(int seleId) {
        for (int i = 0; i < itemCount; i++) {
            if (seleId == i) {
                menuItems[i].setBackgroundColor(viewContext.getResources().getColor(R.color.main_left_item_actived));
            } else {
                // The literal is octal zero, colour value 0, which is fully transparent.
                menuItems[i].setBackgroundColor(00000000);
            }
        }

        if (seleId == 5) {
            menuItems[0].setBackgroundColor(viewContext.getResources().getColor(R.color.main_left_item_actived));
        }
    }

    /**
     * Stays null until EducationTask parses a comma-separated education field.
     */
    String[] educationItems = null;

    class EducationTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(Integer... arg0) {
            // On failure the empty string is returned, so handleResponse takes its empty branch
            // instead of parsing.
            String response = "";
            try {
                response = HttpUtils.postForm("http://main.service.example:6652/dance", null);
            } catch (Exception e) {
                ImLogger.log(baseTag, "doInBackground:" + e.toString());
                ToastUtils.showToast(getContext(), "系统错误未知");
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }

        protected void handleResponse(String response) {
            super.onPostExecute(response);
            try {
                // Only a non-empty body is parsed; a missing data object skips every update, and
                // parse errors are caught and logged below.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject responseObject = JSON.parseObject(response);
                    JSONObject data = responseObject.getJSONObject("data");

                    if (null != data) {
                        String education = data.getString("education");
                        if (null != education) {
                            // For example a value a,b,c gives three items; message 7 then goes to
                            // scrollHandler after 100 ms.
                            educationItems = education.split(",");
                            scrollHandler.sendEmptyMessageDelayed(7, 100);
                        }
                        // 获取分享的title
                        AppPreferences.getInstance(viewContext).setShareTitle(data.getString("shareTitle"));

                        // 获取分享的detail
                        AppPreferences.getInstance(viewContext).setShareDetail(data.getString("shareDetail"));
                        // Absent keys are stored as null, since fastjson's getString returns null
                        // for them.
                        AppPreferences.getInstance(viewContext).setPoster(data.getString("poster"));
                        AppPreferences.getInstance(viewContext).setActivityUrl(data.getString("activityUrl"));

                        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.photo_default2)
                                .showImageOnLoading(R.drawable.photo_default2).showImageOnFail(R.drawable.photo_failed).cacheOnDisk(true).build();
                        // The fresh poster URL replaces the cached one shown in onResume.
                        ImageLoader.getInstance().displayImage(data.getString("poster"), joinIcon, options);
                    }
                } else {
                    ImLogger.log(viewTag, "response is null");
                }
            } catch (Exception e) {
                ImLogger.log(viewTag, "onPostExecute: " + e.toString());
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * 切换中间区域显示的页面
     * 
     * @param seleId
     *            选中的菜单项下标
     */
    public void goToView2(BaseLayout tmpLayout, boolean right, int seleId) {
        Logger.logTag(viewTag, "goToView()");
        this.slideToCenter();
        // Unless right is set, the centre slides a full centerOffset under code 0; slideToCenter
        // has already run and still saw the old currentIndex.
        if (!right) {
            this.scrolling = true;
            scrollRemaining = centerOffset - offset;
            scrollHandler.sendEmptyMessage(0);
        }
        // Re-selecting the page already shown keeps its view and only refreshes title and
        // highlight.
        if (null != currentLayout && tmpLayout.equals(currentLayout)) {
            Logger.logTag(viewTag, "不需要remove");
        } else {
            // Returns early when right is set, a page is current, the map is not current and
            // seleId is 0, leaving currentLayout, currentIndex and the title unchanged.
            if (right && null != currentLayout && (currentIndex != 5 && seleId == 0)) {
                Logger.logTag(viewTag, "不在定位页不进行跳转");
                return;
            }
            // Leaving the map page, its view is kept; the new page is added on top and a
            // RemoveViewTask for the map layout runs 500 ms later.
            if (currentIndex == 5) {
                Logger.logTag(viewTag, "当时页是地图页");
            } else {
                /* 把旧界面清除掉 */
                valueContainer.removeAllViews();
            }
            /* 把新界面添加进来 */
            valueContainer.addView(tmpLayout);

            /* 移除地图页 */
            if (currentIndex == 5) {
                // Captured before currentLayout is reassigned below, so the delayed task gets the
                // map page rather than the new one.
                final BaseLayout mapLayout = currentLayout;
                scrollHandler.postDelayed(new RemoveViewTask(this, mapLayout), 500);
            }
        }
        // These updates come last so the checks above compare against the previous page.
        this.currentLayout = tmpLayout;

        /* 保存当前的Index */
        currentIndex = seleId;

        topView.setTopTitle(tmpLayout.getTopTitle());

        setSelectItemBG(seleId);
    }

    /**
     * 当前是个人资料页时将其暂停
     */
    private void pauseProfile() {
        // Index 2 is the profile page, so currentLayout must then be a ProfileLayout for the cast.
        if (currentIndex == 2) {
            Logger.logTag(viewTag, "pauseProfile");
            ((ProfileLayout) currentLayout).initRennClient();
        }
    }

    private OnDutyListener dutyListener = null;

    /**
     * onDutyChanged receives true when the centre is shown and false when either side panel is.
     */
    public interface OnDutyListener {
        void onDutyChanged(boolean major);
    }

    public void setListenerDuty(OnDutyListener listener) {
        dutyListener = listener;
    }

    private void attachMessageList() {
        // onResume calls this only after rightPanel, editBox and messageLayout are all set.
        if (null != rightPanel) {
            RelativeLayout msgListArea = (RelativeLayout) rightPanel.findViewById(R.id.msglist_area);
            msgListArea.addView(messageLayout);

            editBox.addTextChangedListener(textWatcher);
        }
    }

    protected boolean getProfile(String userId, String userKey, int kindA, int kindB) {
        try {
            // The result goes to profileCallback; a failure to start is only logged, and true is
            // returned either way.
            new RelationActionTask(viewContext, profileCallback, profileCallback, RequestCodes.codeFortyFive).start(userId, userKey, kindA,
                    kindB);
        } catch (Exception e) {
            ImLogger.log("getProfileTask", "getProfileTask" + e.toString());
            e.printStackTrace();
        }
        return true;
    }

    /* 回调处理 */
    private TaskCallbackHandler profileCallback = new PersonalInfoCallback(this, this);

    public void refreshMessages() {
        if (null != messageLayout) {
            Logger.logTag(viewTag, "刷新消息列表");
            messageLayout.refreshMessages();
        }
    }

    public void refreshFriends() {
        if (null != messageLayout) {
            Logger.logTag(viewTag, "刷新好友列表");
            messageLayout.getLikeList();
        }
    }

    /*
     * 右侧输入框的文字监听
     */

    private TextWatcher textWatcher = new KeywordWatcher(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // messageLayout is created in onResume, which both constructors call, so it is set here.
        profileCallback.onDestroy();
        messageLayout.onDestroy();
    }

    /**
     * status is a View visibility constant passed straight to setVisibility.
     */
    public void setNOMatchImageStatus(int status) {
        if (null != noMatchArea) {
            noMatchArea.setVisibility(status);
        }

    }

    /**
     * 滑动到右侧
     */
    public void slideToRight() {
        // Records the right side, hides the map if current, pauses the profile page, refreshes
        // messages and reports false to the duty listener; it does not move the panel.
        Logger.logTag(viewTag, "slideToRight到右");
        isOnRight = true;
        ImLogger.log(viewTag, "isOnRight：" + isOnRight);
        if (currentIndex == 5) {
            Logger.logTag(viewTag, "startTopRight当前在地图定位view上");
            ((MyMapLayout) currentLayout).hideMap();
        }

        this.pauseProfile();
        refreshMessages();
        if (null != dutyListener) {
            dutyListener.onDutyChanged(false);
        }
    }

    /**
     * 滑动到左侧
     */
    public void slideToLeft() {
        isOnLeft = true;
        Logger.logTag(viewTag, "slideToLeft到左");
        ImLogger.log(viewTag, "isOnleft：" + isOnLeft);
        // Opening the menu marks login as remembered and restores the plain icon, so the info icon
        // from onResume lasts only until the menu first opens.
        BaseApplication.setLoginRemembered(true);
        topView.setLeftBtnIcon(R.drawable.icon_menu);
        if (currentIndex == 5) {
            Logger.logTag(viewTag, "startTopRight当前在地图定位view上");
            ((MyMapLayout) currentLayout).hideMap();

        }

        this.pauseProfile();

        if (null != dutyListener) {
            dutyListener.onDutyChanged(false);
        }
    }

    /**
     * 滑动到中间
     */
    public void slideToCenter() {
        // Clears both side flags, shows the map if current, pauses the profile page and reports
        // true; like the other slideTo methods it does not move the panel.
        Logger.logTag(viewTag, "slideToCenter到中间");
        isOnRight = false;
        isOnLeft = false;

        ImLogger.log(viewTag, isOnLeft + "-" + isOnRight);
        if (currentIndex == 5) {
            Logger.logTag(viewTag, "startTopLeft当前在地图定位view上");
            ((MyMapLayout) currentLayout).showMap();
        }

        this.pauseProfile();

        if (null != dutyListener) {
            dutyListener.onDutyChanged(true);
        }
    }

    /**
     * slideToLeft and slideToRight each set only their own flag; slideToCenter clears both.
     */
    public boolean isOnLeft = false;
    public boolean isOnRight = false;

    private OnTouchListener touchListener = new ScrollTouchListener(this);

    int touchStartX;
    VelocityTracker velocityTracker;
    /**
     * Created in onResume; dispatchTouchEvent checks it for null before use.
     */
    GestureDetector gestureDetector;

    /**
     * Every callback here returns false; their effect is setting the centre panel's intercept
     * flag.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ((MyRelativelayout) centerPanel).setIntercept(false);

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Vertical drags over 120 px in a page with a scroll view clear interception, as do
            // shorter vertical drags; the horizontal test below runs afterwards and decides the
            // final value.
            if (Math.abs(e1.getY() - e2.getY()) > 120) {
                if (valueContainer.findViewById(R.id.sv_scroll) != null
                        || valueContainer.findViewById(R.id.setting_scroll) != null) {
                    ((MyRelativelayout) centerPanel).setIntercept(false);
                    ImLogger.log("scroll", "现在上下滑动");

                }
            } else {
                ImLogger.log("scroll", "现在不上下滑动");
                ((MyRelativelayout) centerPanel).setIntercept(false);
            }

            // A horizontal drag counts when it has moved over 120 px from the down point and the
            // latest scroll delta exceeds 30 px. From x 500 to 350 with a delta of 40,
            // interception turns on in a page with a scroll view; the same path with a delta of 20
            // turns it off.
            if (e1.getX() - e2.getX() > 120 && Math.abs(distanceX) > 30) {

                if (valueContainer.findViewById(R.id.sv_scroll) != null
                        || valueContainer.findViewById(R.id.setting_scroll) != null) {
                    ImLogger.log("scroll", "现在左滑动");
                    ((MyRelativelayout) centerPanel).setIntercept(true);

                }
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(distanceX) > 30) {
                if (valueContainer.findViewById(R.id.sv_scroll) != null
                        || valueContainer.findViewById(R.id.setting_scroll) != null) {
                    ImLogger.log("scroll", "现在右滑动");
                    ((MyRelativelayout) centerPanel).setIntercept(true);
                }
            } else {
                ImLogger.log("scroll", "现在不左右滑动");
                ((MyRelativelayout) centerPanel).setIntercept(false);
            }
            return false;
        }
    }
}
