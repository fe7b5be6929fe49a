/*
 * Turns a batch avatar reply from the renn SDK into a list of name and head-image pairs for the
 * profile frame. For each array element it reads the name and the HEAD-sized URL from that
 * element's avatar array. Elements without an object, an avatar array or a HEAD URL are skipped.
 * On success the list, or null, is handed to onBatchAvatarsLoaded even after a JSONException; a
 * failed request only logs.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

import com.fentetix.android.fentetix.app.ImageUrlParser;
import com.fentetix.android.fentetix.data.HobbyData;
import com.fentetix.android.fentetix.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户共同好友头像的回调方法
 */
class FriendAvatarCallback implements RennExecutor.CallBack {
    final ProfileLayoutFrame profileFrame;

    FriendAvatarCallback(ProfileLayoutFrame profileFrame) {
        this.profileFrame = profileFrame;
    }

    @Override
    public void onSuccess(RennResponse response) {
        Logger.logTag("ProfileFrame", "getBatchRenRenAvatar == "
                + response.toString());

        // Stays null when the reply array is missing or empty, so the frame then gets null rather
        // than an empty list.
        List<HobbyData> headUrls = null;// 这里的HobbyData封装用户名和头像URL信息

        // 返回用户头像
        try {
            JSONArray jsonArray = response.getResponseArray();

            if (jsonArray != null && jsonArray.length() > 0) {
                Logger.logTag("ProfileFrame",
                        "批量返回共同好友头像个数: " + jsonArray.length());

                headUrls = new ArrayList<HobbyData>();
                // Example: three friends of whom one lacks a HEAD URL give a list of two.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    if (jsonObj != null) {
                        JSONArray avatarArr = jsonObj.optJSONArray("avatar");
                        if (avatarArr != null && avatarArr.length() > 0) {
                            String headImgUrl = ImageUrlParser.findUrlBySize(
                                    avatarArr, "HEAD");
                            if (headImgUrl != null) {
                                HobbyData hobbyData = new HobbyData();
                                hobbyData
                                        .setName(jsonObj.optString("name"));
                                // HobbyData only carries the pair here: the image URL is stored in
                                // its type field.
                                hobbyData.setType(headImgUrl);

                                headUrls.add(hobbyData);
                            }
                        }
                    }

                }
            }

        } catch (JSONException e) {
            // Entries added before the exception are kept, so the frame may receive a partial
            // list.
            e.printStackTrace();
        }

        profileFrame. onBatchAvatarsLoaded(headUrls);

    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        // Only logs; onBatchAvatarsLoaded is not called when the request fails.
        Logger.logTag("ProfileFrame", "取好友列表失败了没天理");
        Logger.logTag("ProfileFrame", "errorCode = " + errorCode);
        Logger.logTag("ProfileFrame", "errorMessage　＝　" + errorMessage);
        
    }

}
