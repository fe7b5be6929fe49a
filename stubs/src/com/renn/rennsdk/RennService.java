/*
 * Stand-in for the Renren SDK's request service. Each request is answered from the JSON file
 * named by the setting "renren.data" (a system property), which a test or a try writes:
 * {"user": {...}, "statuses": [...], "albums": [...], "photos": [...], "friends": [...]}.
 * A missing file or key gives an empty answer. The answer reaches the callback on the main
 * thread, as the SDK delivers it.
 */
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.param.RennParam;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class RennService {

    public void sendAsynRequest(RennParam param, final RennExecutor.CallBack callBack) {
        final RennResponse response = new RennResponse(read().opt(param.dataKey()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callBack.onSuccess(response);
            }
        });
    }

    private static JSONObject read() {
        String path = System.getProperty("renren.data");
        try {
            if (path != null && new File(path).exists()) {
                return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()),
                        StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
