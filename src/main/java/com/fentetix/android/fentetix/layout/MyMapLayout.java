/*
 * Shows a non-interactive Baidu map centred on the user's position while recommendations load,
 * driving a loading spinner, a hint text and a share button. onResume finds the views, starts the
 * spinner and queues delayed handler messages. setupMap locks every gesture, then either centres
 * on the stored coordinates and refreshes recommendations, or centres on a fixed point and starts
 * location. LocationReceiver writes each fix into the shared LocationData and BaseApplication, and
 * on the first fix moves the map, stops the client and refreshes recommendations. The returned
 * recommendation count decides between loading the first cached head photo and showing the empty
 * text with the spinner stopped.
 */
package com.fentetix.android.fentetix.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.AppPreferences;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.layoutframe.RecommendListLayoutFrame;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProfileGuardUtil;
import com.fentetix.android.fentetix.view.MyButton;
import com.fentetix.android.fentetix.view.RotateIcon;

import java.util.ArrayList;

public class MyMapLayout extends RecommendListLayoutFrame {
    private final String tag = "MyMap";
    /**
     * What codes 1000 to 1005 trigger is decided by MyMapHandler, which is given this layout.
     */
    private final int MSG_TIMEOUT = 1001;
    private final int MSG_LOADED = 1000;
    private final int MSG_START_ROTATE = 1002;
    private final int MSG_LOCATE = 1003;
    private final int MSG_ENABLE_TELL = 1004;
    private final int MSG_HIDE_HINT = 1005;
    
	boolean destroyed = false;
    boolean initialized = false;
    
    Context ctx = null;
    
    // 定位相关
    LocationClient locationClient;
    LocationData locationData = null;
    public LocationReceiver locationListener = new LocationReceiver();
    MyLocationOverlay locationOverlay = null;
    MapView mapView = null;
    private MapController mapController = null;
    private GeoPoint center;
    
    boolean followLocation = false;
    /**
     * Makes the first non-null fix recentre the map and stop location even while followLocation is
     * false.
     */
    boolean firstFix = true;
    
    RotateIcon loadingIcon;
    ImageView loadedIcon;
    TextView loadingText;
    
    /**
     * Stays true only while onResume calls startRotate, so that call skips toggleLocation and
     * starts no location request.
     */
    private boolean initializing = true;
    private MyButton tellButton;
    
    private Handler handler = new MyMapHandler(this);
    
    private ResultListener resultListener = new PreloadCallback(this);
    
    boolean noRecommend = false;
    
    public MyMapLayout(Context context) {
        super(context);
        this.ctx = context;
        LayoutInflater.from(context).inflate(R.layout.my_map, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        onResume();
    }
    
    public MyMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        LayoutInflater.from(context).inflate(R.layout.my_map, this);
        onResume();
    }
    
    @Override
    public void onResume() {
        // Views are looked up again on every call, so onResume must run after the layout is
        // inflated, as both constructors ensure.
        tellButton = (MyButton)findViewById(R.id.layout_tell);
        tellButton.setOnClickListener(tellClickListener);
        tellButton.setTextAndIcon(ctx.getString(R.string.btn_tell_friends), R.drawable.icon_share);
        loadingIcon = (RotateIcon)findViewById(R.id.icon_loading);
        loadedIcon = (ImageView)findViewById(R.id.icon_loaded);
        loadingText = (TextView)findViewById(R.id.tv_loading);
        mapView = (MapView)findViewById(R.id.mapView);
        // Both messages go out 500 ms later, and each onResume call queues another pair.
        handler.sendEmptyMessageDelayed(MSG_LOADED, 500);
        handler.sendEmptyMessageDelayed(MSG_ENABLE_TELL, 500);
        initializing = true;
        startRotate();
        initializing = false;
    }
    
    final void setupMap() {
        mapView.setBuiltInZoomControls(false); // 取消缩放按钮
        mapView.setDoubleClickZooming(false);
        mapView.setClickable(false);
        mapView.setEnabled(false);
        mapView.setFocusable(false);
        mapView.setLongClickable(false);
        mapView.setFocusableInTouchMode(false);
        mapView.clearFocus();
        // With click, zoom, scroll, rotation and overlook gestures all turned off, the map only
        // moves when code calls setCenter or animateTo.
        mapController = mapView.getController();
        // 设置是否能拖动地图
        mapController.setOverlookingGesturesEnabled(false);
        mapController.setZoomGesturesEnabled(false);
        mapController.setRotationGesturesEnabled(false);
        mapController.setScrollGesturesEnabled(false);
        mapController.enableClick(false);
        // 设置地图的缩放级别
        mapController.setZoom(17);

        Logger.logTag(tag, "BaseApplication.latitude == " + BaseApplication.latitude);
        Logger.logTag(tag, "BaseApplication.longitude == " + BaseApplication.longitude);
        if(BaseApplication.longitude != null && BaseApplication.latitude != null) {
               // GeoPoint takes microdegrees, so degrees are multiplied by 1E6 and truncated: a
               // latitude of 30.5 becomes 30500000.
               int lattitude = (int)(BaseApplication.latitude * 1E6);
               int longttitude = (int)(BaseApplication.longitude * 1E6);
               center = new GeoPoint(lattitude, longttitude);
               mapController.setCenter(center);
               refreshRecommend();
        } else {
            // With no stored coordinates the map starts on this fixed point, and location is
            // started so a fix can replace it.
            int lattitude = 22555800;
            int longttitude = 113949000;
               center = new GeoPoint(lattitude, longttitude);
               mapController.setCenter(center);
               startLocation();
        }
    }
    
    /**
     * The first call creates the LocationClient and adds the overlay; later calls restart that
     * client. The overlay shares locationData with the listener, so fixes written there show on
     * the map after refresh().
     */
    private void startLocation() {
        // Repeat calls restart the existing client without registering the listener again or
        // adding a second overlay.
        if(locationClient != null) {
            locationClient.start();
            return;
        }
        // 获取到定位服务对象
        locationClient = new LocationClient(ctx);
        locationData = new LocationData();
        // 注册定位监听事件
        locationClient.registerLocationListener(locationListener);
        // 配置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 启用GPS进行定位
        option.setCoorType("bd09ll");// 百度经纬度坐标系
        option.setAddrType("all");
        // Fixes keep arriving every 5000 ms until the client is stopped by LocationReceiver,
        // stopRotate, toggleLocation(false) or onDestroy.
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        locationClient.setLocOption(option); // 配置定位参数
        locationClient.start();// 启动定位监听事件
        // 定义定位图层
        locationOverlay = new MyLocationOverlay(mapView);
        locationOverlay.setData(locationData); // 设置坐标数据
        mapView.getOverlays().add(locationOverlay); // 添加定位图层
        locationOverlay.enableCompass(); // 开启指南针
        mapView.refresh();
    }
    
    @Override
    public void resumeResponse() {
       super.resumeResponse();
       Logger.logTag(tag, "LocationMap dataRecover");

       // initializing is false here, so startRotate starts location again when coordinates are
       // still unknown.
       startRotate();
       mapView.onResume();
       refreshRecommend();
    }
    
    /**
     * Besides stopping the spinner this stops the location client, so an empty recommendation
     * result also ends location updates.
     */
    public void stopRotate() {
        Logger.logTag(tag, "LocationMap stopRotate");
        loadingIcon.stopRotation();
        toggleLocation(false);
    }
    
    public void startRotate() {
        Logger.logTag(tag, "LocationMap startRotate");
        loadingIcon.stopRotation();
        loadingText.setText(ctx.getString(R.string.tips_loading));
        // The handler receives MSG_START_ROTATE 500 ms later; rotation is stopped first, and calls
        // within that window each queue one message.
        handler.sendEmptyMessageDelayed(MSG_START_ROTATE, 500);
        if(!initializing)
            toggleLocation(true);
    }
    
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.logTag(tag, "onReceiveLocation");
            // Null fixes are dropped and leave firstFix unchanged.
            if (location == null)
                return;
            locationData.latitude = location.getLatitude();
            locationData.longitude = location.getLongitude();
            Logger.logTag(tag, "locData.latitude == " + locationData.latitude);
            Logger.logTag(tag, "locData.longitude == " + locationData.longitude);
            
            // Stored globally so setupMap, refreshRecommend and toggleLocation treat the position
            // as known from now on.
            BaseApplication.latitude = locationData.latitude;
            BaseApplication.longitude = locationData.longitude;
            
            if(location.hasRadius()) {
                ImLogger.log("location.getRadius", "location.getRadius(): " + location.getRadius() + " location.getAddrStr(): " + location.getAddrStr() + "citycode : " + location.getCityCode());
            }
            ImLogger.log("location", "" + location.getRadius());
            // Province and city are saved on every non-null fix, not just the first.
            AppPreferences.getInstance(getContext()).setProvince(location.getProvince());
            AppPreferences.getInstance(getContext()).setCity(location.getCity());
            // Accuracy is forced to zero before the overlay receives the data.
            locationData.accuracy = 0;
            locationData.direction = location.getDerect(); // 设置方向（自己站立的方向）
            locationOverlay.setData(locationData);
            mapView.refresh();
            // Only the first fix, or one arriving while followLocation is true, recentres and
            // calls refreshRecommend; the client is stopped there, so the 5000 ms updates end
            // after that fix.
            if(followLocation || firstFix) {
                mapController.animateTo(new GeoPoint((int)(locationData.latitude * 1E6), (int) (locationData.longitude * 1E6)));
                followLocation = false;
                if(locationClient != null) {
                    locationClient.stop();
                }
                refreshRecommend();
            }
            // Cleared after any non-null fix, so later fixes only update the overlay.
            firstFix = false;
        }
        
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    
    /**
     * Field initializers run before the constructor body even when declared this late, so
     * tellClickListener is set before onResume binds it.
     */
    private View.OnClickListener tellClickListener = new ShareClickListener(this); 
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
        Logger.logTag(tag, "你已经退出了当前的页面哦");
        destroyed = true;
        // locationClient is still null when location was never started.
        if(locationClient != null)
            locationClient.stop();
        mapView.destroy();
    }

    @Override
    public String getTopTitle() {
        return ctx.getString(R.string.title_location);
    }
    
    @Override
    protected void resetRecommendCount() {
        super.resetRecommendCount();
        Logger.logTag(tag, "returnFailedList");
        // Ends in the same state as an empty result in onRecommendListReturned: empty text, loaded
        // icon, spinner and location stopped.
        noRecommend = true;
        loadingText.setText(ctx.getString(R.string.tips_loaded_null));
        loadedIcon.setVisibility(View.VISIBLE);
        stopRotate();
    }
    
    private void showRecommendPhoto() {
        ImLogger.log("MAP", BaseApplication.cachedItems.size() + " sizes");
        // Only the first cached item's head photo is loaded, at the size named by
        // RecommendLayout.imagePathKey; an empty cache loads nothing, and the load result goes
        // asynchronously to ImageLoadListener.
        if(BaseApplication.cachedItems.size() >= 1) {
            String imgUrl = ((RecommendData) BaseApplication.cachedItems.get(0)).getHeadPhoto().getUrlForSize(RecommendLayout.imagePathKey);
            ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadListener(this));
        }
    }
    
    @Override
    protected void onRecommendListReturned(int totalCount, ArrayList dataList) {
       super.onRecommendListReturned(totalCount, dataList);
       // The count checked is the global BaseApplication.pendingCount, not the totalCount
       // argument.
       if(BaseApplication.pendingCount > 0) {
           Logger.logTag(tag, "返回推荐数据recommendTotalCount > 0");
           ProfileGuardUtil.enforceForcedPages(context);
           showRecommendPhoto();
       } else {
           Logger.logTag(tag, "返回推荐数据recommendTotalCount <= 0");
           noRecommend = true;
           loadingText.setText(ctx.getString(R.string.tips_loaded_null));
           loadedIcon.setVisibility(View.VISIBLE);
           stopRotate();
       }
    }
    
    void refreshRecommend() {
       // With cached items the header is shown at once; otherwise noRecommend is reset and
       // MSG_LOCATE is sent without delay once a position is known. With no position it only logs,
       // and LocationReceiver calls back here after the first fix.
       if(BaseApplication.cachedItems.size() > 0) {
           setHeadVisible(true);
       } else {
           noRecommend = false;

           if(BaseApplication.longitude != null && BaseApplication.latitude != null) {
                   handler.sendEmptyMessage(MSG_LOCATE);
           } else {
                   Logger.logTag(tag, "定位怎么会还没有成功呢");
           }
       }
    }
    
    private void toggleLocation(boolean enable) {
       if(enable) {
          // With a stored position, enabling only logs; it neither starts location nor moves the
          // map.
          if(BaseApplication.longitude == null || BaseApplication.latitude == null) {
              Logger.logTag(tag, "还没定位成功，开启定位");
              startLocation();
          } else {
              Logger.logTag(tag, "定位已成功，移动到位置");
          }
       } else {
           if(locationClient != null)
               locationClient.stop();
       }
    }
    
    @Override
    protected void setResponseState(boolean response) {
        super.setResponseState(response);
        // The share button is enabled and clickable exactly when the frame's response state is
        // true.
        tellButton.setEnabled(response);
        tellButton.setClickable(response);
    }

    public void hideMap() {
        setMapViewStatus(View.GONE);
        // Pausing on hide and resuming on show keep the MapView lifecycle in step with its
        // visibility.
        mapView.onPause();
    }

    public void showMap() {
        setMapViewStatus(View.VISIBLE);
        mapView.onResume();
        // MSG_HIDE_HINT arrives 10 s after each showMap call, and repeated calls queue one each.
        handler.sendEmptyMessageDelayed(MSG_HIDE_HINT, 10000);
    }
    
    public void setMapViewStatus(int status) {
        mapView.setVisibility(status);
    }
}
