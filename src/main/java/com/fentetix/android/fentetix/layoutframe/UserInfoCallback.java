/*
 * Parses the renn SDK basic-profile reply during login and hands the results to the login frame's
 * onProfileParsed. The raw JSON object is first stored on the frame. Then the MAIN-sized avatar
 * URL, name, sex, birthday and the two education values from parseEducation are pulled out. A
 * JSONException and a failed request both call onProfileParsed with nulls and sex 0, so the frame
 * is called on success and on failure.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

import com.fentetix.android.fentetix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户基本信息的回调
 */
class UserInfoCallback implements RennExecutor.CallBack {

    final LoginLayoutFrame loginFrame;

    UserInfoCallback(LoginLayoutFrame loginFrame) {
        this.loginFrame = loginFrame;
    }

    @Override
    public void onSuccess(RennResponse response) {
        try {
            Logger.logTag("LoginLayoutFrame", "rennBasicInfo111 all :"
                    + response.toString());

            int sex = 0;
            String name = null;
            String headImgUrl = null;
            String birthday = null;
            String education = null;
            String department = null;

            // 返回用户基本信息
            JSONObject jsonObj = response.getResponseObject();
            // Stored before any field is read, so the frame keeps the raw reply even if the
            // parsing below throws.
            loginFrame.cachedBasicInfo = jsonObj;

            // 获取头像（主面照片）
            JSONArray avatarArr = jsonObj.optJSONArray("avatar");
            // If several avatar entries have size MAIN, the last one wins, because the loop keeps
            // overwriting headImgUrl; with none, headImgUrl stays null.
            if (avatarArr != null && avatarArr.length() > 0) {
                for (int i = 0; i < avatarArr.length(); i++) {
                    JSONObject headImg = avatarArr.optJSONObject(i);
                    String url = headImg.optString("size");
                    // 主面大小的头像"url"信息
                    if (url.equals("MAIN")) {
                        headImgUrl = headImg.optString("url");
                    }
                }
            }

            // 基本信息
            JSONObject basicInfoObj = jsonObj
                    .optJSONObject("basicInformation");
            name = jsonObj.optString("name");
            // A missing basicInformation object leaves strSex and birthday empty rather than null,
            // so the sex mapping below still runs and gives 0.
            String strSex = basicInfoObj != null ? basicInfoObj.optString("sex") : "";
            birthday = basicInfoObj != null ? basicInfoObj.optString("birthday") : "";

            JSONArray educationArray = jsonObj.optJSONArray("education");
            // The returned array is read at indexes 0 and 1, so it needs at least two elements.
            String educationDe[] = loginFrame.parseEducation(educationArray);
            education=educationDe[0];
            department= educationDe[1];

            Logger.logTag("LoginLayoutFrame_rennBasicInfo", "name:" + name);
            Logger.logTag("LoginLayoutFrame_rennBasicInfo", "sex:" + strSex);
            Logger.logTag("LoginLayoutFrame_rennBasicInfo", "education:"
                    + educationDe);
            Logger.logTag("LoginLayoutFrame_rennBasicInfo", "birthday:"
                    + birthday);

            // Mapping: "MALE" gives 1, "FEMALE" gives 2, and any other label gives 0.
            if (strSex != null) {
                if (strSex.equals("MALE"))
                    sex = 1;
                else if (strSex.equals("FEMALE"))
                    sex = 2;
                else
                    sex = 0;// 未知
            }
            // Argument order is URL, name, sex, birthday, education, department; the failure calls
            // below keep this order with nulls and 0.
            loginFrame.onProfileParsed(headImgUrl, name, sex, birthday, education,
                    department);
        } catch (JSONException e) {
            // Values parsed before the exception are dropped, and the frame gets the same empty
            // result as for a failed request.
            loginFrame.onProfileParsed(null, null, 0, null, null, null);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.logTag("LoginLayoutFrame",
                "获取用户信息失败 " + "== errorCode == " + errorCode);
        Logger.logTag("LoginLayoutFrame",
                "获取用户信息失败 " + "== errorMessage == " + errorMessage);
        // Same empty result as the parse-error path, so the frame cannot tell the two apart.
        loginFrame.onProfileParsed(null, null, 0, null, null,
                null);
    }

}
