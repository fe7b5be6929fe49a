/*
 * Shows a photo from a local path or an http URL under a square crop frame, lets the user drag and
 * pinch-zoom it, and cuts the framed square out of a screenshot of the window. initImage reads the
 * intent extras, checks the file's pixel size, hands loading to ImageLoader and schedules
 * ClipImageInitRunnable. onTouch rebuilds imageMatrix from a savedMatrix snapshot, and resetMatrix
 * then scales and shifts it so the image covers the frame. getMidPoint and getBitmap compute the
 * frame the same way: side is clipView width minus 20, left inset 10, vertically centered plus bar
 * heights. Retake or reselect starts a camera or gallery activity whose result comes back through
 * handleActivityResult.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.ui.LoadingDialog;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.IntentUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ToastUtils;
import com.fentetix.android.fentetix.view.ClipView;
import com.fentetix.android.fentetix.view.MyTopView;

import java.io.File;

/**
 * Registered in onResume as the touch listener of sourceImage, so drag and zoom gestures arrive in
 * onTouch.
 */
public class ClipPictureLayout extends BaseTaskLayout implements View.OnTouchListener{

	private final String logTag = "Clip";

	private MyTopView topBar;
	
	/**
	 * 实际标题栏
	 */
	private TextView titleText;
	private RelativeLayout titleLayout;
	private Button backButton;
	Button avatarRotateButton;
	Button avatarCompleteButton;
	
	/**
	 * 照片显示区域
	 */
	ImageView sourceImage; 
	
	private ClipView clipView;
	
	/**
	 * 旋转按钮、使用按钮、复选框
	 */
	private Button rotateButton;
	private Button useButton;
	private CheckBox checkBox;
	
	private Uri photoUri = null;
	boolean isHead = true;
	
	/**
	 * 默认是进入时适应屏幕后再进行的拖动缩放
	 */
	boolean fitOnLoad = true;
	
	/**
	 * 裁剪拍摄或选取图像成功后的图像路径
	 */
	String originalPath = null;

	/**
	 * 从哪里进入记录为
	 * 从系统相册：choose
	 * 从系统相机：camera
	 * 从生活照：LifePhoto
	 */
	String fromWhere = null;
	
	
	/**
	 * Holds the decoded and rotated original; it is recycled before each new rotation and in
	 * onDestroy.
	 */
	private Bitmap resultBitmap = null;
	
	Context layoutContext;
	/**
	 * 图像矩阵，放大或缩小的矩阵
	 */
	Matrix imageMatrix = new Matrix();

	// 放大缩小图像后保存矩阵
	Matrix savedMatrix = new Matrix();
	
	/**
	 * 操作模式：默认，拖动，缩放
	 */
	static final int DEFAULT = 0, DRAG = 1, ZOOM = 2;
	// 设置模式为默认模式
	int touchMode = DEFAULT;

	// 保存手指落点、重叠中心点、重叠时1个手指到重叠中心点的距离
	PointF startPoint = new PointF(); // 手指按下的位置
	PointF midPoint = new PointF();
	/**
	 * Finger spacing captured when the second finger goes down; the zoom factor is the ratio of
	 * the current spacing to it, e.g. 100 px growing to 150 px gives 1.5.
	 */
	float oldDistance = 1f;

	float[] matrixValues = new float[9]; // 存储图像原始数据
	
	/**
	 * 按钮点击事件
	 */
	private OnClickListener clickListener = new ClipPictureClickListener(this);
	
	/**
	 * 状态栏高度
	 */
	int statusBarHeight = 0;
	/**
	 * 标题栏高度
	 */
	int titleBarHeight = 0;
	
	/**
	 * Frame center computed by getMidPoint and used as the pivot for the clamp scaling in
	 * resetMatrix.
	 */
	private int centerX,centerY;
	
	/**
	 * 旋转的次数
	 */
	private int rotateCount = 0;
	
	//旋转后的矩阵
	private Matrix rotateMatrix = new Matrix();
	
	public ClipPictureLayout(Context context) {
		super(context);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.clip_picture,this);	
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Binds the views and listeners right after inflation, so initImage can use titleText and
		// the buttons at once.
		this.onResume();
	}

	public ClipPictureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutContext = context;
		LayoutInflater.from(context).inflate(R.layout.clip_picture,this);
		this.onResume();
	}
	
	@Override
	public void initTopView(MyTopView topView) {
		this.topBar = topView;
		// The shared top bar is hidden; the inflated layout has its own title row (titleLayout),
		// whose height getBarHeight later uses.
		this.topBar.setVisibility(View.GONE);
		this.topBar.setTopTitle(context.getResources().getString(R.string.title_clip));
		this.topBar.setLeftBtnIcon(R.drawable.icon_back);
		this.topBar.setRightBtnStatus(View.GONE);
		this.topBar.setTopLeftClickListener(new ClipPictureCloseListener(this));
		// Before the bar has been laid out this reads 0; getBarHeight overwrites it with the
		// titleLayout height before cropping.
		titleBarHeight=topBar.getHeight();
		Logger.logTag(logTag, "titleBarHeight = "+titleBarHeight);
	}

	/**
	 * 初始化界面控件
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		titleText = (TextView) findViewById(R.id.clip_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		backButton = (Button) findViewById(R.id.btn_avatar_back);
		avatarRotateButton = (Button) findViewById(R.id.btn_avatar_rotate);
		avatarCompleteButton = (Button) findViewById(R.id.btn_avatar_complete);
		backButton.setOnClickListener(clickListener);
		avatarRotateButton.setOnClickListener(clickListener);
		avatarCompleteButton.setOnClickListener(clickListener);
		
		sourceImage = (ImageView) findViewById(R.id.image);
		clipView = (ClipView) findViewById(R.id.clipview);
		sourceImage.setOnTouchListener(this);
		
		rotateButton = (Button) findViewById(R.id.btn_rotate);
		useButton = (Button) findViewById(R.id.btn_use);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new ClipPictureCheckListener(this));
		//默认选中true
		checkBox.setChecked(true);
		
		rotateButton.setOnClickListener(clickListener);
		useButton.setOnClickListener(clickListener);

		// Uses the current clipView size, which is 0 before layout; resetMatrix calls getMidPoint
		// again, so the pivot is refreshed on every release.
		getMidPoint();
	}
	
	/**
	 * Does nothing when the intent or its extras are null. isHead defaults to true and picks the
	 * title and toast texts.
	 */
	public void initImage(Intent dataIntent) {
		Logger.logTag(logTag, "InitImage ");
		if(dataIntent!=null){
			Bundle bundle = dataIntent.getExtras();
			if(bundle!=null){
				isHead = bundle.getBoolean("isHead", true);
				originalPath = bundle.getString("OriginalPath");
				fromWhere = bundle.getString("fromWhere");
				
				Logger.logTag(logTag, "isHead = "+isHead);
				Logger.logTag(logTag, "originalPath = "+originalPath);
				Logger.logTag(logTag, "fromWhere = "+fromWhere);
				
				if(isHead){
			        titleText.setText(context.getResources().getString(R.string.title_clip));
				}else{
					titleText.setText(context.getResources().getString(R.string.title_clip_life));
				}
				
				//检查图片的尺寸信息
				avatarRotateButton.setEnabled(true);
				avatarCompleteButton.setEnabled(true);
				//从网络加载无须检查合理性
				if(!originalPath.startsWith("http://")){
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inJustDecodeBounds = true时不获取bitmap对象，但可获取宽高
					options.inJustDecodeBounds = true;
					// With inJustDecodeBounds only the header is read, so the size check costs no
					// pixel memory.
					BitmapFactory.decodeFile(originalPath, options);
					int width = options.outWidth;
					int height = options.outHeight;
					Logger.logTag(logTag, "原图width == "+width);
					Logger.logTag(logTag, "原图height == "+height);
					// A file that can't be decoded reports -1 for its bounds, so this branch shows
					// the format error and disables rotate and complete.
					if(!(width>=0&&height>=0)){
	    				//图片不可识别
	    				ToastUtils.showToastResId(layoutContext, R.string.toast_tips_clip_errorformat);
	    				avatarRotateButton.setEnabled(false);
	    				avatarCompleteButton.setEnabled(false);
					}else if(width<160||height<160){
						//图片太小
	    				if(isHead){
	    					ToastUtils.showToastResId(layoutContext, R.string.toast_tips_clip_small);
	    				}else{
        					ToastUtils.showToastResId(layoutContext, R.string.toast_tips_clip_small_life);
	    				}
	    				avatarRotateButton.setEnabled(false);
	    				avatarCompleteButton.setEnabled(false);
					}
				}
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.photo_failed)
        		.cacheInMemory(true)
        		.cacheOnDisk(true)
        		.build();
				
				ImageLoader.getInstance().displayImage(originalPath.startsWith("http://") ? originalPath : "file://"+originalPath, sourceImage, options, new ClipImageLoadListener(this));
				// Waits 500 ms so that loading and layout can progress before
				// ClipImageInitRunnable runs.
				setShowPhoto(500);
			}
		}
	}
	
	private void setShowPhoto(long durationMillis){
		 // The Handler binds to the calling thread's looper, so this must be called on a thread
		 // that has one, such as the UI thread.
		 new Handler().postDelayed(new ClipImageInitRunnable(this), durationMillis);
	}
	
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		// 处理拖动、缩放
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 主点按下
		case MotionEvent.ACTION_DOWN:
			// Snapshot of the matrix at touch-down; each MOVE restarts from it and applies the
			// total offset since the start, e.g. down at (100,200) and move to (130,180) gives a
			// translation of (30,-20).
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY()); // 动点
			touchMode = DRAG;
			break;
		// 副点按下
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = getSpacing(event);
			// Spacing of 10 px or less is ignored, which keeps the later division away from a
			// near-zero distance; the mode then stays DRAG.
			if (oldDistance > 10f) {

				savedMatrix.set(imageMatrix);

				getMidPointOfTouch(midPoint, event);
				touchMode = ZOOM;
			}
			break;
		// 拖动
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			} else if (touchMode == ZOOM) {
				float newDistance = getSpacing(event);
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					
					float scale = newDistance / oldDistance;
					Logger.logTag(logTag, "scale == "+scale);
					imageMatrix.postScale(scale, scale,midPoint.x,midPoint.y);
				}
			}
			break;
		// 主点或副点松开
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger does nothing until a
			// new ACTION_DOWN arrives.
			touchMode = DEFAULT;
			//无论如何执行回弹
			resetMatrix(view, false);
			break;
		}

		// The matrix is applied on every event, including the snapped-back result of resetMatrix;
		// returning true keeps the following events coming.
		view.setImageMatrix(imageMatrix);
		return true;
	}
	
	/**
	 * Returns {width, height, left, top, right, bottom} of the displayed image, using MSCALE_X for
	 * both axes. Example: a 400x300 drawable, scale 2 and translation (-50,10) give
	 * {800,600,-50,10,750,610}. A null view yields nine zeros.
	 */
	private float[] getImageRect(ImageView view){
		float[] arrayOfFloat = new float[9];
		if(view!=null){
			Rect localRect = view.getDrawable().getBounds();
			imageMatrix.getValues(arrayOfFloat);
			float f1 = arrayOfFloat[Matrix.MSCALE_X];
			float imageWidth = f1 * localRect.width();
			float imageHeight = f1 * localRect.height();
			float f2 = arrayOfFloat[Matrix.MTRANS_X];
			float f3 = arrayOfFloat[Matrix.MTRANS_Y];
			arrayOfFloat = new float[] {imageWidth, imageHeight, f2, f3, f2 + imageWidth, f3 + imageHeight };
		}
		return arrayOfFloat;
	}
	
	/**
	 * Caps the displayed size at 4 times the drawable, then raises it to at least the frame side,
	 * so the minimum wins when the two conflict. All scaling pivots on the frame center, and the
	 * rectangle is re-measured after each step. Example: a 500 px wide clipView gives a side of
	 * 480, and a 300 px wide image is scaled by 1.6.
	 */
	void resetMatrix(ImageView view,boolean fitOnLoad){
		Logger.logTag(logTag, "resetMatrix");
    	float arrayOfFloat[] = getImageRect(view);
		
		int clipVieWidth = clipView.getWidth();
		int clipOutLen = clipVieWidth-20;
		
		getMidPoint();
		int i = centerX;
		int j = centerY;
		
		int k;
		float m;
		Rect localRect = view.getDrawable().getBounds();
		//大于4倍则恢复到4倍
		if(arrayOfFloat[0]>(localRect.width()*4)){
			k = localRect.width()*4;
			m = (k/(arrayOfFloat[0]));
			imageMatrix.postScale(m, m, i, j);
			arrayOfFloat = getImageRect(view);
		}
		if(arrayOfFloat[1]>(localRect.height()*4)){
			k = localRect.height()*4;
			m = (k/(arrayOfFloat[1]));
			imageMatrix.postScale(m, m, i, j);
			arrayOfFloat = getImageRect(view);
		}
    	//图像宽度小于指定宽度
		if(arrayOfFloat[0]<clipOutLen){
			k = clipOutLen;
			m = (k/(arrayOfFloat[0]));
			imageMatrix.postScale(m, m, i, j);
			arrayOfFloat = getImageRect(view);
		}
		//图像高度小于指定高度
		if(arrayOfFloat[1]<clipOutLen){
			k = clipOutLen;
			m = (k/(arrayOfFloat[1]));
			imageMatrix.postScale(m, m, i, j);
			arrayOfFloat = getImageRect(view);
		}
		if(fitOnLoad){
			//将图片居中到裁剪框
			float horMovement = ((ClipView.left-arrayOfFloat[2])+(ClipView.right-arrayOfFloat[4]));
			imageMatrix.postTranslate(horMovement/2, 0);
			
			float verMovement = ((ClipView.top-arrayOfFloat[3])+(ClipView.bottom-arrayOfFloat[5]));
			imageMatrix.postTranslate(0,verMovement/2);
		}else{
			//执行正常回弹
			if(arrayOfFloat[2]>ClipView.left){
				float horMovement = (ClipView.left-arrayOfFloat[2]);
		    	imageMatrix.postTranslate(horMovement, 0);
			}
			//执行正常回弹
			if(arrayOfFloat[3]>ClipView.top){
				float verMovement = (ClipView.top-arrayOfFloat[3]);
		    	imageMatrix.postTranslate(0,verMovement);
			}
			//执行正常回弹
			if(arrayOfFloat[4]<ClipView.right){
				float horMovement = (ClipView.right-arrayOfFloat[4]);
		    	imageMatrix.postTranslate(horMovement, 0);
			}
			//执行正常回弹
			if(arrayOfFloat[5]<ClipView.bottom){
				float verMovement = (ClipView.bottom-arrayOfFloat[5]);
		    	imageMatrix.postTranslate(0,verMovement);
			}	
		}
	}
	
	/**
	 * Example: a 500x800 clipView with a 100 px title bar and a 50 px status bar gives side 480,
	 * vertical margin 160 + 150 = 310, and a center of (250, 550).
	 */
	private void getMidPoint(){
		int clipVieWidth = clipView.getWidth();
		int clipViewHeight = clipView.getHeight();
		//边长
		int clipOutLen = clipVieWidth-20;
		
		int clipSpace = (clipViewHeight-clipOutLen)/2;//裁剪框上下外边距
		//因显示在状态栏下，需要加上状态栏和标题栏高度。
		int clipVerSpace = clipSpace+titleBarHeight+statusBarHeight;//裁剪框垂直外边距
		
		//中心点坐标
		centerX = 10+(clipOutLen/2);
		centerY = clipVerSpace+(clipOutLen/2);
		
	}

	/**
	 * 触碰两点间距离
	 * @param event
	 * @return
	 */
	private float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 取手势中心点
	 * @param point
	 * @param event
	 */
	private void getMidPointOfTouch(PointF point,MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * 启动裁剪保存任务
	 */
	final boolean clipAndSave(){
		new ClipSaveTask(this).execute();
		return true;
	}
	
	/**
	 * The camera writes to a fixed file, and photoUri is kept because handleActivityResult reads
	 * it for codes 11 and 44. Gallery picks use codes 22 and 55. LifePhoto finishes the activity,
	 * and a null or other value does nothing.
	 */
	final void retakeOrReselect(){
		if(fromWhere != null){
			if(fromWhere.equals("camera")){
				//相机返回
				if(isHead){
		        	Logger.logTag(logTag, "重拍头像 ");
		        	photoUri = Uri.fromFile(new File(DeviceUtil.getPhotoDirectory(),"YL_Head.jpg"));
		        	IntentUtils.captureImage((Activity) layoutContext, 11, photoUri);
				}else{
		        	Logger.logTag(logTag, "重拍生活照");
		        	photoUri = Uri.fromFile(new File(DeviceUtil.getPhotoDirectory(),"YL_Life.jpg"));
		        	IntentUtils.captureImage((Activity) layoutContext, 44, photoUri);
				}
			}else if(fromWhere.equals("choose")){
				//相册返回
				if(isHead){
		        	Logger.logTag(logTag, "重选头像");
		        	IntentUtils.pickImage((Activity) layoutContext, "请选择图片进行裁切", 22);
				}else{
		        	Logger.logTag(logTag, "重选生活照");
		        	IntentUtils.pickImage((Activity) layoutContext, "请选择图片进行裁切", 55);
				}
				
			}else if(fromWhere.equals("LifePhoto")){
				((Activity) layoutContext).finish();
			}
		}
	}
	
	/**
	 * 获取当前剪裁界面内的图片
	 * @return
	 */
	final Bitmap getBitmap() {
		getBarHeight();
		
		Bitmap screenShootBitmap = captureScreen();
		int mClipVieWidth = clipView.getWidth();
		int mClipViewHeight = clipView.getHeight();
		Logger.logTag(logTag, "clipview.getHeight() = "+mClipViewHeight);
		//边长
		int mClipOutLen = mClipVieWidth-20;
		//因显示在状态栏下，需要加上状态栏和标题栏高度。
		int mClipVerSpace = ((mClipViewHeight-mClipOutLen)/2)+titleBarHeight+statusBarHeight;
		Logger.logTag(logTag, "screenShoot X = "+screenShootBitmap.getWidth());
		Logger.logTag(logTag, "screenShoot Y = "+screenShootBitmap.getHeight());
		Logger.logTag(logTag, "getBitmap X = "+10);
		Logger.logTag(logTag, "getBitmap Y = "+mClipVerSpace);
		Logger.logTag(logTag, "getBitmap outWidth = "+mClipOutLen);
		Logger.logTag(logTag, "getBitmap outHeight = "+mClipOutLen);
		return Bitmap.createBitmap(screenShootBitmap, 10, mClipVerSpace, mClipOutLen, mClipOutLen);
		
	}

	private void getBarHeight(){
		// 获取状态栏高度
		Rect frame = new Rect();   
		((Activity) layoutContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
		// The top of the visible display frame is taken as the status bar height.
		statusBarHeight= frame.top; 
		titleBarHeight = titleLayout.getHeight();
		Logger.logTag(logTag, "titleBarHeight = "+titleBarHeight);
	}
	
	// 获取Activity的截屏  
    private Bitmap captureScreen() {
		View view = ((Activity) layoutContext).getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// Returns the decor view's drawing cache, which belongs to the view's cache.
		return view.getDrawingCache();
    }

	@Override
	public void onDestroy() {
		Logger.logTag(logTag, "ClipPictureLayout onDestroy");
		//回收临时保存的图片
		if(resultBitmap!=null){
			if(!resultBitmap.isRecycled()){
				resultBitmap.recycle();
				resultBitmap = null;
			}
		}
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		Logger.logTag(logTag, "重拍或重选图片返回结果");
    	boolean dataIntentIllegal = false;
		if(resultCode != -1){
			Logger.logTag(logTag, "重拍或重选图片返回结果==null");
			((Activity) layoutContext).finish();
		}else{
			switch(requestCode){
			
			case 11: {
	        	Logger.logTag(logTag, "重拍-头像返回进入裁剪");
	        	if(goToClipImage(photoUri)){
	        		LoadingDialog.showLoading(layoutContext, "正在进入裁图");
	        	}
				return dataIntentIllegal;
			}

			case 22: {
	        	Logger.logTag(logTag, "重选-头像返回进入裁剪");
	        	if(goToClipImage(dataIntent.getData())){
	        		LoadingDialog.showLoading(layoutContext, "正在进入裁图");
	        	}
				return dataIntentIllegal;
			}
			
			case 44: {
	        	Logger.logTag(logTag, "重拍-生活照返回进入裁剪");
	        	if(goToClipImage(photoUri)){
	        		LoadingDialog.showLoading(layoutContext, "正在进入裁图");
	        	}
				return dataIntentIllegal;
			}

			case 55: {
	        	Logger.logTag(logTag, "重选-生活照返回进入裁剪");
	        	if(goToClipImage(dataIntent.getData())){
	        		LoadingDialog.showLoading(layoutContext, "正在进入裁图");
	        	}
				return dataIntentIllegal;
			}
			
			default: {
				return false;
			}

			}//end switch
		}
		return false;
	}

	/**
	 * The local originalPath shadows the field, so the field keeps its old value; ClipPathTask
	 * receives the new path.
	 */
	private boolean goToClipImage(Uri uri){
		String originalPath = IntentUtils.getPathFromUri((Activity) context, uri);
		Logger.logTag(logTag, "重拍/重选 goToClipImage originalPath = "+originalPath);
		new ClipPathTask(this).execute(originalPath);
		return true;
	}

	/**
	 * rotateMatrix adds 90° on each call and is applied to a fresh decode of the original, so
	 * three calls show it turned 270°. Afterwards the init runnable is scheduled again after 300
	 * ms.
	 */
	final void rotatePhoto(){
		//生活照来源的相片不允许旋转
		if(fromWhere.equals("LifePhoto")){
			ToastUtils.showToast(layoutContext, "从生活照选择的相片无需旋转");
		}else{
	        rotateMatrix.postRotate(90);
	        //旋转原图
	        if(resultBitmap!=null){
				if(!resultBitmap.isRecycled()){
					resultBitmap.recycle();
					resultBitmap = null;
				}
	        }
			resultBitmap = BitmapFactory.decodeFile(originalPath);
			//执行旋转操作
			resultBitmap = Bitmap.createBitmap(resultBitmap,0,0,resultBitmap.getWidth(),resultBitmap.getHeight(),rotateMatrix,true);
			sourceImage.setImageBitmap(resultBitmap);
	        
			setShowPhoto(300);
		}
	}
	
	
}
