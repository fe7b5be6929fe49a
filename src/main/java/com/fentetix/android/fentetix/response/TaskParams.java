/*
 * String-keyed bag of task arguments. A task's start puts values in on the calling thread, and
 * callApi reads them back in the background through typed getters that convert each value via
 * toString.
 */
package com.fentetix.android.fentetix.response;

import com.fentetix.android.fentetix.im.utils.ImLogger;
import com.fentetix.android.fentetix.util.Logger;

import java.util.HashMap;

/**
 * 此类用于在业务与网络的交互中进行临时参数传递
 * 
 */
public class TaskParams {
    private HashMap values = null;

    public TaskParams() {
        values = new HashMap();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Logs the key and the value on every call, and returns "" rather than null when the key is
     * null or no value is stored.
     */
    public String getString(String key) {
        ImLogger.log("TaskParams", "key: "+key+ "params.get(key): "+values.get(key));
        String ret = "";
        if (key != null && values.get(key) != null) {
            ret = values.get(key).toString();
        }

        return ret;
    }

    /**
     * This is true only for the text "true" in any letter case, so any other value, such as "1",
     * gives false.
     */
    public boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(values.get(key).toString());
    }

    public int getInt(String key) {
        // When the stored text is not an int, such as "12a", the exception is logged and -999 is
        // returned.
        int result = -999;
        String tempStr = null;
        try {
            tempStr = values.get(key).toString();
            result = Integer.parseInt(tempStr);
        } catch (NumberFormatException e) {
            Logger.logException("NumberFormatException: " + tempStr + " is not an int value...", e);
        }

        return result;
    }

    public double getDouble(String key) {
        double result = -999;//与上等同
        String tempStr = null;
        try {
            tempStr = values.get(key).toString();
            result = Double.parseDouble(tempStr);
        } catch (NumberFormatException e) {
            Logger.logException("NumberFormatException: " + tempStr + " is not a double value...", e);
        }

        return result;
    }
}
