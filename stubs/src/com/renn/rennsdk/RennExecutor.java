/*
 * Stand-in for the Renren SDK's executor: only its callback interface is used.
 */
package com.renn.rennsdk;

public class RennExecutor {

    public interface CallBack {
        void onSuccess(RennResponse response);

        void onFailed(String errorCode, String errorMessage);
    }
}
