/*
 * Base for service classes: it captures the application context when built and reaches the HTTP
 * manager through BaseApplication.getDataStore.
 */
package com.fentetix.android.fentetix.cache;

import android.content.Context;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.http.HttpManager;

public abstract class BaseService {
    protected Context context = null;
    
    protected BaseService(){
        this.context = BaseApplication.appContext;
    }
    
    protected HttpManager getHttpClient(){
    	return BaseApplication.getDataStore();
    }
}
