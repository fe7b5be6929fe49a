/*
 * Stand-in for the Renren SDK's GetUserParam, answered by "user" in the stand-in's data file.
 */
package com.renn.rennsdk.param;

public class GetUserParam extends RennParam {

    public void setUserId(long id) {
    }

    public String dataKey() {
        return "user";
    }
}
