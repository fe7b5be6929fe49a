/*
 * Runs one request and reply for an API command. execute packs the request text as length-prefixed
 * UTF-8, posts it to the path in name, then unpacks and parses the reply. It checks the reply in
 * turn for an error command, a version mismatch and a different command word, and only then passes
 * the body to handleResponse. Subclasses set code and name in their constructor and override
 * handleResponse to fill data and message. result is created once per instance, and every call to
 * execute returns that same object.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.http.HttpResult;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.IoUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProtocolUtils;

import org.json.JSONObject;

/**
 * 接口请求基类：发送协议包，校验应答，应答 body 交给子类处理。
 * 结果码：1 成功，-1 业务失败（message 为提示），-3 异常。
 */
public abstract class BaseOperate extends BaseService {
	/** 命令字 */
	protected String code;
	/** 接口路径 */
	protected String name;
	protected TaskResult result = new TaskResult();

	/**
	 * 处理应答 body，设置 result；默认只报成功
	 */
	public void handleResponse(JSONObject body) {
		result.setResultCode(1);
	}

	public TaskResult execute(String postRequest) {
		// Null or empty input fails with -1 and no message, and nothing is sent.
		if (postRequest == null || postRequest.length() == 0) {
			result.setResultCode(-1);
			return result;
		}
		HttpResult response = null;
		try {
			byte[] data = ProtocolUtils.packWithLength(ProtocolUtils.stringToUtf8Bytes(postRequest));
			// Whatever happens next, the finally block aborts this response so the connection is
			// released.
			response = getHttpClient().post(name, data);
			String fromServer = ProtocolUtils.utf8BytesToString(ProtocolUtils.unpackWithLength(
					IoUtils.readAllBytes(response.getEntity().getContent())));
			Logger.logTag(name, "fromServer==" + fromServer);
			JSONObject json = ProtocolUtils.parseJson(fromServer);
			// The checks run in this order, so an error reply is reported by its error code even
			// when its command word differs.
			if (ProtocolUtils.isError(json)) {// 错误命令
				result.setResultCode(-1);
				result.setMessage(getErrorMessage(ProtocolUtils.getErrCode(json)));
			} else if (!ProtocolUtils.isValid(json)) {
				result.setResultCode(-1);
				result.setMessage("版本号不一致，提示更新？");
			} else if (!ProtocolUtils.isCmd(json, code)) {
				result.setResultCode(-1);
				result.setMessage("指令不对应，直接返回不处理");
			} else {
				JSONObject body = ProtocolUtils.getBody(json);
				// A reply with no body still reaches handleResponse as an empty object, so
				// overrides can use the opt* readers without null checks.
				handleResponse(body != null ? body : new JSONObject());
			}
		} catch (Exception e) {
			// Any exception, including one thrown inside handleResponse, becomes -3 with the
			// exception attached, ready for BaseApplication.reportException.
			result.setResultCode(-3);
			result.setException(e);
		} finally {
			if (response != null) {
				response.abort();
			}
		}
		return result;
	}

	/**
	 * 错误码对应的提示
	 */
	public static String getErrorMessage(int errCode) {
		// Unknown codes get the generic server-busy text; for example, 1009 falls to the default
		// case.
		switch (errCode) {
		case 1001:
			return "请求参数错误";
		case 1002:
			return "账号或密码错误";
		case 1003:
			return "验证码错误";
		case 1004:
			return "该手机号已注册";
		case 1005:
			return "该手机号未注册";
		case 1006:
			return "用户不存在";
		case 1007:
			return "文件上传失败";
		case 1008:
			return "照片不存在";
		case 5001:
			return "服务器数据异常";
		default:
			return "服务器繁忙，请稍后再试";
		}
	}
}
