/*
 * Stand-in for the Renren SDK's ListFriendParam, answered by "friends" in the stand-in's data file.
 */
package com.renn.rennsdk.param;

public class ListFriendParam extends RennParam {

    public void setUserId(long id) {
    }

    public String dataKey() {
        return "friends";
    }
}
