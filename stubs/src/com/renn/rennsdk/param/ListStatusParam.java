/*
 * Stand-in for the Renren SDK's ListStatusParam, answered by "statuses" in the stand-in's data file.
 */
package com.renn.rennsdk.param;

public class ListStatusParam extends RennParam {

    public void setOwnerId(long id) {
    }

    public String dataKey() {
        return "statuses";
    }
}
