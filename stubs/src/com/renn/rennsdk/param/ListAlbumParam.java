/*
 * Stand-in for the Renren SDK's ListAlbumParam, answered by "albums" in the stand-in's data file.
 */
package com.renn.rennsdk.param;

public class ListAlbumParam extends RennParam {

    public void setOwnerId(long id) {
    }

    public String dataKey() {
        return "albums";
    }
}
