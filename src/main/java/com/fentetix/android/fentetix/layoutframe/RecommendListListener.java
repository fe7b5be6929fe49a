/*
 * Delivers a page of recommended friends to the recommend-list frame. Result code 1 carries the
 * total count as a decimal string in the result message and the list itself as the data; both go
 * to onRecommendListReturned. Codes -1 and -3 reset the frame's recommend count, and other codes
 * are only logged.
 */
package com.fentetix.android.fentetix.layoutframe;

import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

import java.util.ArrayList;

/**
 * 推荐列表获取后的处理方法
 */
class RecommendListListener extends BaseTaskLayout.TaskCallbackHandler {
    final RecommendListLayoutFrame recommendFrame;

    RecommendListListener(
            RecommendListLayoutFrame recommendFrame, BaseTaskLayout layout) {
        layout.super();
        this.recommendFrame=recommendFrame;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(TaskResult result) {
        super.onResult(result);

        Logger.logTag("RecommendListLayoutFrame",
                "recommendListListener----------result.getCode() = "
                        + result.getResultCode());

        switch (result.getResultCode()) {
            case 1:
                // parseInt turns "12" into 12. A null or non-numeric message such as "abc" throws
                // NumberFormatException before the frame is called.
                int totalCount = Integer.parseInt(result.getMessage());

                ArrayList recommendFriends = (ArrayList) result
                        .getData();

                recommendFrame. onRecommendListReturned(totalCount,
                        recommendFriends);
              
                break;
            // -1 falls through to share the -3 branch.
            case -1:
            case -3:
                recommendFrame. resetRecommendCount();
                break;
            default:
                break;
        }

    }
}
