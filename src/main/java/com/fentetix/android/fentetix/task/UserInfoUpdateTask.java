/*
 * Sends one of three profile updates through a single task. The public methods pack their
 * arguments into a TaskParams under fixed keys, execute runs doInBackground, and callApi chooses
 * the API call from the kind key. Slots that are not used hold null, and gender is 0 except for
 * basic updates.
 */
package com.fentetix.android.fentetix.task;

import android.content.Context;

import com.fentetix.android.fentetix.response.BaseApiTask;
import com.fentetix.android.fentetix.response.PreExecuteChecker;
import com.fentetix.android.fentetix.response.ResultListener;
import com.fentetix.android.fentetix.response.TaskParams;
import com.fentetix.android.fentetix.response.TaskResult;

/**
 * 上报资料（ZA100008）：照片与介绍、姓名，或基本资料。空值不上报。
 */
public class UserInfoUpdateTask extends BaseApiTask {

    public UserInfoUpdateTask(Context context, PreExecuteChecker checker, ResultListener listener,
            Integer requestId) {
        super(context, checker, listener, requestId);
    }

    /**
     * 介绍、头像（JSON 数组）与照片（JSON 数组）
     */
    public void updatePhotos(String userId, String introduce, String avatarJson, String photosJson, int pf) {
        // Slot a is the introduction, b the avatar JSON and c the photos JSON; d stays null.
        start("photos", userId, introduce, avatarJson, photosJson, null, pf, 0);
    }

    public void updateName(String userId, String name, int pf) {
        start("name", userId, name, null, null, null, pf, 0);
    }

    public void updateBasicInfo(String userId, String name, int gender, String birthday, String college,
            String department, int pf) {
        // Slot a is the name, b the birthday, c the college and d the department. Gender travels
        // under its own key, so gender 1 reaches requestTypeH as its third argument.
        start("basic", userId, name, birthday, college, department, pf, gender);
    }

    private void start(String kind, String userId, String a, String b, String c, String d, int pf,
            int gender) {
        TaskParams params = new TaskParams();
        params.put("kind", kind);
        params.put("userId", userId);
        params.put("a", a);
        params.put("b", b);
        params.put("c", c);
        params.put("d", d);
        params.put("pf", Integer.valueOf(pf));
        params.put("gender", Integer.valueOf(gender));
        // The cast to Object[] makes the TaskParams[] itself the varargs array. doInBackground can
        // cast it back to TaskParams[] only because its runtime type is TaskParams[].
        execute((Object[]) new TaskParams[] { params });
    }

    protected TaskResult callApi(TaskParams params) {
        // A null kind would throw NullPointerException at equals; the three public methods always
        // set it.
        String kind = (String) params.get("kind");
        String userId = (String) params.get("userId");
        String a = (String) params.get("a");
        String b = (String) params.get("b");
        String c = (String) params.get("c");
        String d = (String) params.get("d");
        int pf = params.getInt("pf");
        if (kind.equals("photos")) {
            return apiClient.requestTypeE(userId, a, b, c, pf);
        } else if (kind.equals("name")) {
            return apiClient.requestTypeG(userId, a, pf);
        }
        // Any kind other than photos or name ends here; from the public methods, that is only
        // basic.
        return apiClient.requestTypeH(userId, a, params.getInt("gender"), b, c, d, pf);
    }

    @Override
    protected Object doInBackground(Object... object) {
        return callApi(((TaskParams[]) object)[0]);
    }
}
