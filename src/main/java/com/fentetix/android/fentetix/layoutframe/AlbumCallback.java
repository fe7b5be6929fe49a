/*
 * Handles the album-list reply from the renn SDK during login. When at least one album comes back,
 * the first album's id goes to the login frame so it can request that album's photos. On an empty
 * list, a JSON error or a failed request, photosLoaded is set and tryUploadPending is called, so
 * the frame hears that the photo step has finished whatever the outcome.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

import com.fentetix.android.fentetix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户相册列表，取得第一个相册的id后再请求相册里的图片
 */
class AlbumCallback implements RennExecutor.CallBack {
    final LoginLayoutFrame loginFrame;

    /**
     * The albums' owner, passed unchanged to requestAlbumPhotos together with the chosen album id.
     */
    private final long userId;

    AlbumCallback(LoginLayoutFrame loginFrame, long userId) {
        this.loginFrame=loginFrame;
        this.userId = userId;
    }

    @Override
    public void onSuccess(RennResponse response) {

        try {
            JSONArray jsonPoooArr = response.getResponseArray();

            if (jsonPoooArr != null && jsonPoooArr.length() > 0) {
                JSONObject jsonObj = jsonPoooArr.getJSONObject(0);// 只取第一个相册
                // optLong gives 0 when the first album has no id field, and that 0 is still passed
                // on.
                long albumId = jsonObj.optLong("id");
                loginFrame. requestAlbumPhotos(userId, albumId);
            } else {
                // With no album there are no photos to fetch, so the photo step is flagged
                // complete at once.
                loginFrame.photosLoaded=true;
                loginFrame.tryUploadPending();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginFrame.photosLoaded=true;
            loginFrame.tryUploadPending();
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Logger.logTag("LoginLayoutFrame",
                "获取用户相册失败 " + "== errorCode == " + errorCode);
        Logger.logTag("LoginLayoutFrame",
                "获取用户相册失败 " + "== errorMessage == " + errorMessage);
        loginFrame.photosLoaded=true;
        loginFrame.tryUploadPending();
    }

}
