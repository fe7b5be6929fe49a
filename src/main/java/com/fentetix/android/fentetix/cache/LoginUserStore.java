/*
 * Persists a single logged-in UserProfile to the file "LoginUser.data" through the ProtocolUtils
 * save, load and delete helpers. The singleton keeps the context from the first getInstance call,
 * and contexts passed later are ignored.
 */
package com.fentetix.android.fentetix.cache;

import android.content.Context;

import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.util.ProtocolUtils;

public class LoginUserStore {
    
	private Context context = null;
	private final String fileName = "LoginUser.data";
	
    private LoginUserStore(Context context) {
        this.context = context;
    }

    private static LoginUserStore instance = null;

    public static LoginUserStore getInstance(Context context){
        if(instance == null){
            instance = new LoginUserStore(context);
        }
        return instance;
    }
    
    public boolean saveUser(UserProfile user){
        // A null user is rejected without touching the stored file.
        if(user == null){
            return false;
        }
        return ProtocolUtils.saveObject(context, fileName, user);
    }

    public UserProfile getUser(){
        // Returns whatever loadObject gives back, cast to UserProfile.
        return (UserProfile)ProtocolUtils.loadObject(context, fileName);
    }

    public boolean clearUser(){
        return ProtocolUtils.deleteObjectFile(context, fileName);
    }
}
