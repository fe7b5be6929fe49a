/*
 * Stand-in for the Renren SDK's request parameters: each names the key of the stand-in's data
 * file that answers it.
 */
package com.renn.rennsdk.param;

public abstract class RennParam {

    public abstract String dataKey();
}
