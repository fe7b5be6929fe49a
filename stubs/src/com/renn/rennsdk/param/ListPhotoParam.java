/*
 * Stand-in for the Renren SDK's ListPhotoParam, answered by "photos" in the stand-in's data file.
 */
package com.renn.rennsdk.param;

public class ListPhotoParam extends RennParam {

    public void setAlbumId(long albumId) {
    }

    public void setOwnerId(long ownerId) {
    }

    public String dataKey() {
        return "photos";
    }
}
