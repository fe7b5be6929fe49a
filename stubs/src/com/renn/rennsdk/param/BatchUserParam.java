/*
 * Stand-in for the Renren SDK's BatchUserParam, answered by "users" in the stand-in's data file:
 * the name and avatars of each user asked for.
 */
package com.renn.rennsdk.param;

import java.util.List;

public class BatchUserParam extends RennParam {

    public void setUserIds(List userIds) {
    }

    public String dataKey() {
        return "users";
    }
}
