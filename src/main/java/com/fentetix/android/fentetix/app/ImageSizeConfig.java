package com.fentetix.android.fentetix.app;

import com.fentetix.android.fentetix.data.PhotoSet;

/**
 * 登录平台与图片尺寸设置
 */
public class ImageSizeConfig {
	/** 登录平台：人人网 */
	public static final int typeOne = 2;
	/** 登录平台：自注册手机账号 */
	public static final int typeTwo = 3;

	/** 屏幕可显示的最大图片宽度（像素） */
	public static int maxImageWidth = 480;

	/** 加载图片时所取的尺寸，PhotoSet.SIZE_* */
	public static int currentSizeKey = PhotoSet.SIZE_MEDIUM;
}
