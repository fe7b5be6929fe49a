/*
 * Integer codes that identify tasks, so that results and cancellations reach the right caller.
 * Every value must stay distinct. Like and nope tasks take codes counting up from
 * LIKE_OR_NOT_BASE, so every fixed code here has to stay below that base.
 */
package com.fentetix.android.fentetix.app;

/**
 * 任务请求码；各不相同，任务按请求码回调和取消
 */
public class RequestCodes {
	public static final int codeOne = 1;
	public static final int codeThree = 3;
	public static final int codeFive = 5;
	public static final int codeSeven = 7;
	public static final int codeNine = 9;
	public static final int codeEleven = 11;
	public static final int codeTwelve = 12;
	public static final int codeThirteen = 13;
	public static final int codeSeventeen = 17;
	public static final int codeTwentyOne = 21;
	public static final int codeTwentyFive = 25;
	public static final int codeTwentySeven = 27;
	public static final int codeFortyThree = 43;
	public static final int codeFortyFive = 45;
	public static final int codeFortySeven = 47;
	public static final int codeFiftyOne = 51;
	public static final int codeFiftyThree = 53;
	public static final int codeSixtyOne = 61;
	public static final int codeSixtyThree = 63;
	public static final int codeUploadHead = 101;
	public static final int FEEDBACK = 102;
	public static final int BLOCK_USER = 103;
	public static final int IMPEACH_USER = 104;
	public static final int RELATION_ACTION = 105;
	/** 点赞/否定任务从此递增编号，远高于其它请求码 */
	public static final int LIKE_OR_NOT_BASE = 100000;
}
