/*
 * Builds JSON request packets for a server, reads the head and body of response packets, frames
 * raw bytes with a 4-byte length, and stores Java-serialized objects in app-private files. Each
 * request builder puts a head from buildHead, which carries a command code and the caller's pf
 * value, next to a body filled from its arguments or from DeviceUtil. It logs the packet through
 * Logger and returns the packet's string form. Most builders return an empty string instead when a
 * required argument is null. Responses go the other way: parseJson turns text into a JSONObject,
 * and getHead, getBody, getErrCode, isError and isCmd read its parts, each accepting null. The
 * byte helpers and the file helpers pair up as inverses: packWithLength and unpackWithLength,
 * intToBytes and bytesToInt, saveObject and loadObject over serialize and deserialize.
 */
package com.fentetix.android.fentetix.util;

import android.content.Context;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.app.ImageUrlParser;
import com.fentetix.android.fentetix.data.FavorData;
import com.fentetix.android.fentetix.data.UserProfile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no fields, so its methods share no state and can be
 * called in any order from any caller.
 */
public class ProtocolUtils {

    /**
     * Instances carry nothing; all work goes through the static methods.
     */
    public ProtocolUtils() { }
    
    /**
     * @Title: buildHead
     * @Description: 创建命令头
     * @param @param cmd 命令字
     * @param @param pf
     * @param @return
     * @throws
     */
    public static JSONObject buildHead(String cmd, int pf) {
        
        // The head is assigned before the first put, so if a put throws, the partly filled head is
        // still returned rather than null.
        JSONObject head = null;
        
        try {
            head = new JSONObject();
            // putOpt skips a null value, so a null cmd leaves the head without a "cmd" key instead
            // of storing null.
            head.putOpt("cmd", cmd);
            // "v" and "ch" are the same fixed string "1" in every head this method builds.
            head.putOpt("v", "1");
            head.putOpt("ch", "1");
            // channel and versionCode are static fields read at call time, so every packet
            // reflects their values at the moment it is built.
            head.putOpt("cnl", ImageUrlParser.channel);
            head.putOpt("pf", pf);
            head.putOpt("vCode", BaseApplication.versionCode);  
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        return head;
    }
    
    /**
     * @Title: parseJson
     * @Description: 解析响应包
     * @param @param jsonString 响应包JSON字符串
     * @param @return
     * @throws
     */
    public static JSONObject parseJson(String jsonString) {
        
        // Returns null both for null input and for text that fails to parse, so callers can test a
        // single value.
        JSONObject jsonObj = null;
        
        try {
            if (jsonString != null) {
                // The constructor throws JSONException for text that is not a JSON object, such as
                // "[1]" or "abc", and the catch below turns that into null.
                jsonObj = new JSONObject(jsonString);
                if (jsonObj == null) {
                    jsonObj = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObj = null;
        }
        
        return jsonObj;
    }
    
    /**
     * @Title: getHead
     * @Description: 获取Head信息
     * @param @param jsonObj
     * @param @return
     * @throws
     */
    public static JSONObject getHead(JSONObject jsonObj) {
        
        JSONObject headObj = null;
        
        if (jsonObj == null) {
            return headObj;
        }
        
        // optJSONObject yields null when "head" is missing or is not an object, so callers get
        // null for a null packet and for a packet without a usable head alike.
        headObj = jsonObj.optJSONObject("head");
        
        return headObj;
    }    
    
    /**
     * @Title: getBody
     * @Description: 获取Body信息
     * @param @param jsonObj
     * @param @return
     * @throws
     */
    public static JSONObject getBody(JSONObject jsonObj) {
        
        JSONObject bodyObj = null;
        
        if (jsonObj == null) {
            return bodyObj;
        }
        
        // Same rule as getHead: a missing or non-object "body" gives null.
        bodyObj = jsonObj.optJSONObject("body");
        
        return bodyObj;
    } 
    
    /**
     * @Title: getErrCode
     * @Description: 获取错误码
     * @param @param jsonObj
     * @param @return
     * @throws
     */
    public static int getErrCode(JSONObject jsonObj) {
        
        // 5001 comes back only when no body can be read, that is, for a null packet or one without
        // an object "body".
        int errCode = 5001;
        
        if (jsonObj == null) {
            return errCode;
        }
        
        JSONObject body = jsonObj.optJSONObject("body");
        if (body != null) {
            // optInt gives 0 for a missing or non-numeric errCode. So {"body":{}} yields 0,
            // {"head":{}} yields 5001 and null yields 5001.
            errCode =body.optInt("errCode");
        }
        
        return errCode;
    }
    
    
    /**
     * @Title: isError
     * @Description: 判断响应包Head中的命令是否为错误命令ZA100000（响应包或Head为空时也视为错误）
     * @param @param jsonObj 响应包JSON对象
     * @param @return 错误命令：true 否则：false
     * @throws
     */
    public static boolean isError(JSONObject jsonObj) {
        
        // A null packet or a packet without a head counts as an error, so callers can treat a
        // failed parse the same way as a server error.
        if (jsonObj == null) {
            return true;
        }
        
        JSONObject headObj = getHead(jsonObj);
        
        if (headObj == null) {
            return true;
        }
        
        // optString yields an empty string for a missing "cmd", which does not match below, so a
        // head with no command is not reported as an error.
        String cmd = headObj.optString("cmd");
        
        // Only the exact command "ZA100000" marks an error. Any other command returns false
        // whatever errCode the body holds; use getErrCode for that.
        if (cmd != null && cmd.equals("ZA100000")) {
            return true;
        }
        return false;
    }

    /**
     * @Title: isCmd
     * @Description: 判断响应包中Head字段是否与输入命令一致
     * @param @param jsonObj 响应包
     * @param @param inpCmd 命令字
     * @param @return
     * @throws
     */
    public static boolean isCmd(JSONObject jsonObj, String inpCmd) {
        
        // Null arguments give false instead of throwing.
        if (jsonObj == null || inpCmd == null) {
            return false;
        }
        
        JSONObject headObj = getHead(jsonObj);
        if (headObj == null) {
            return false;
        }
        
        // A missing "cmd" reads as an empty string, so it matches only an inpCmd of "". The
        // comparison is exact and case-sensitive.
        String cmd = headObj.optString("cmd");
        if (cmd != null && cmd.equals(inpCmd)) {
            return true;
        }
        return false;
    }     
    
    /**
     * @Title: isValid
     * @Description: 判断Json对象是否有效，目前始终返回true
     * @param @param jsonObj
     * @param @return
     * @throws
     */
    public static boolean isValid(JSONObject jsonObj) {
        // The argument is never read, so a null packet also returns true.
        return true;
    }
    
    /**
     * @Title: buildRenrenLoginJson
     * @Description: 登录协议字符串
     * @param @param pf
     * @param @param openid
     * @param @param username
     * @param @param passwd
     * @param @return
     * @throws
     */
    public static String buildRenrenLoginJson(int pf, String openid, String username, String passwd){
        
        // An empty string, not null, marks rejected input; callers need to check for emptiness
        // before sending.
        String loginJsonPacket = "";
        
        // When pf equals typeOne an openid is required, and when pf equals typeTwo a username and
        // password are required. Other pf values skip both checks, and any null credential is
        // simply left out of the body by putOpt.
        if(pf == ImageSizeConfig.typeOne && openid  == null) {
            return loginJsonPacket;
        }
        
        if(pf == ImageSizeConfig.typeTwo && (username == null || passwd == null)) {
            return loginJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The login request uses command ZA100001, and pf is also copied into the head.
            head = buildHead("ZA100001", pf);
            jsonObj.putOpt("head", head);
            
            // The device fields are read through BaseApplication.appContext, which must already be
            // set when this runs.
            jsonBody.putOpt("networking", DeviceUtil.getNetworkTypeName(BaseApplication.appContext));
            jsonBody.putOpt("imei", DeviceUtil.getDeviceId(BaseApplication.appContext));
            jsonBody.putOpt("imsi", DeviceUtil.getSubscriberId(BaseApplication.appContext));
            // Because putOpt drops nulls, a call that passes only openid sends no mobileNo or pwd
            // keys, and the reverse.
            jsonBody.putOpt("openid", openid);
            jsonBody.putOpt("mobileNo", username);
            // The password goes out as given; buildPasswordRetakeJson and buildBindMobilePwdJson
            // instead send a hash.
            jsonBody.putOpt("pwd", passwd);
            jsonBody.putOpt("ip", DeviceUtil.getLocalIpAddress());
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        // 只记录Head，避免密码写入日志
        Logger.logTag("Parcel", "getRenRenLoginJson" + head);
        
        // The string is built even after a caught exception, so it may hold only the fields added
        // before the failure.
        loginJsonPacket = jsonObj.toString();
        
        return loginJsonPacket;
    }  

    /**
     * @Title: buildBindMobileJson
     * @Description: 向服务器发送绑定手机号协议字符串
     * @param @param type
     * @param @param username 手机号
     * @param @param userId 用户ID
     * @param @param vcode 手机验证码
     * @param @return
     * @throws
     */
    public static String buildBindMobileJson(int type, String username, String userId, String vcode, int pf){
        
        String loginJsonPacket = "";
        
        // Only username and userId are required; a null vcode just leaves "verifyCode" out.
        if(username  == null || userId == null) {
            return loginJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // buildBindMobilePwdJson sends the same command ZA100002; this variant has no "pwd"
            // field.
            head = buildHead("ZA100002", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("type", type);
            jsonBody.putOpt("imei", DeviceUtil.getDeviceId(BaseApplication.appContext));
            jsonBody.putOpt("mobileNo", username);
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("verifyCode", vcode);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        // 只记录Head，避免验证码写入日志
        Logger.logTag("Parcel", "getBindMobileJson" + head);
        
        loginJsonPacket = jsonObj.toString();
        
        return loginJsonPacket;
    }  

    /**
     * @Title: buildPasswordRetakeJson
     * @Description: 找回密码
     * @param @param type
     * @param @param username
     * @param @param vcode
     * @param @return
     * @throws
     */
    public static String buildPasswordRetakeJson(int type, String username,
            String salt, String vcode, int pf){
        
        // This builder has no null guard and always returns a packet, with null arguments left out
        // by putOpt.
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The password reset request uses command ZA100028.
            head = buildHead("ZA100028", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("type", type);
            jsonBody.putOpt("imei", DeviceUtil.getDeviceId(BaseApplication.appContext));
            jsonBody.putOpt("mobileNo", username);
            
            // String concatenation turns null into "null", so a null salt hashes "<username>null".
            // For example, username "138" and salt "x" hash the text "138x".
            String plain = username + salt;
            String pwd = Md5Util.md5Hex(plain);
            // The server receives the result of Md5Util.md5Hex, never the plain text.
            jsonBody.putOpt("pwd", pwd);
            jsonBody.putOpt("verifyCode", vcode);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        // 只记录Head，避免密码写入日志
        Logger.logTag("Parcel", "getPasswordRetakeJson" + head);
        
        return jsonObj.toString();
    }  

    /**
     * @Title: buildBindMobilePwdJson
     * @Description: 向服务器发送绑定协议字符串(带密码)
     * @param @param type
     * @param @param username 手机号
     * @param @param userId 用户ID
     * @param @param vcode 手机验证码
     * @param @return
     * @throws
     */
    public static String buildBindMobilePwdJson(int type, String username, 
            String salt, String userId, String vcode, int pf){
        
        String loginJsonPacket = "";
        
        // Both values feed the hash below, so they are checked; userId and vcode may be null and
        // are then omitted.
        if(username  == null || salt == null) {
            return loginJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Same command as buildBindMobileJson; the "pwd" hash is what this variant adds.
            head = buildHead("ZA100002", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("type", type);
            jsonBody.putOpt("imei", DeviceUtil.getDeviceId(BaseApplication.appContext));
            jsonBody.putOpt("mobileNo", username);
            
            // The hash input is username followed by salt, the same rule as in
            // buildPasswordRetakeJson.
            String plain = username + salt;
            String pwd = Md5Util.md5Hex(plain);
            jsonBody.putOpt("pwd", pwd);
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("verifyCode", vcode);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        // 只记录Head，避免密码写入日志
        Logger.logTag("Parcel", "getBindMobileJson" + head);
        
        loginJsonPacket = jsonObj.toString();
        
        return loginJsonPacket;
    }  
    
    /**
     * @Title: buildIntroduceJson
     * @Description: 修改个人介绍字符串
     * @param @param userId
     * @param @param introduce
     * @param @return
     * @throws
     */
    public static String buildIntroduceJson(String userId, String introduce, int pf){
        // Only introduce is set, and every other field is null, so buildReportInfoJson sends just
        // userId and the URL-encoded introduce.
        return buildReportInfoJson(userId, introduce, null, null, null, null, null, null, null, pf);
    }
    
    /**
     * @Title: buildRealNameJson
     * @Description: 修改真实姓名字符串
     * @param @param userId
     * @param @param realName
     * @param @return
     * @throws
     */
    public static String buildRealNameJson(String userId, String realName, int pf){
        // Only realName is set, so the packet carries realName, nick and userId.
        return buildReportInfoJson(userId, null, realName, null, null, null, null, null, null, pf);
    }
    
    /**
     * @Title: buildProfileJson
     * @Description: 修改资料字符串
     * @param @param userId
     * @param @param realName
     * @param @param gender
     * @param @param birthday
     * @param @param education
     * @param @param department
     * @param @return
     * @throws
     */
    public static String buildProfileJson(String userId, String realName,
            int gender, String birthday, String education, String department, int pf){
        
        // gender is turned into its decimal text, so it is always sent; 1 becomes "1". The other
        // fields are sent only when non-null.
        return buildReportInfoJson(userId, null, realName, String.valueOf(gender), birthday, 
                education, department, null, null, pf);
    }
    
    /**
     * @Title: buildTagsJson
     * @Description: 选择兴趣爱好字符串，realName 作为 introduce 上报
     * @param @param userId
     * @param @param realName
     * @param @param music
     * @param @param book
     * @param @return
     * @throws
     */
    public static String buildTagsJson(String userId, String realName,
            String music, String book, int pf){
        // realName is passed in the introduce slot, so it is URL-encoded and sent as "introduce".
        // music becomes "f1" and book becomes "f2".
        return buildReportInfoJson(userId, realName, null, null, null, 
                null, null, music, book, pf);
    }
    
    /**
     * @Title: buildReportInfoJson
     * @Description: 上报用户信息字符串
     * @param @param userId
     * @param @param introduce
     * @param @param realName
     * @param @param gender
     * @param @param birthday
     * @param @param education
     * @param @param department
     * @param @param f1
     * @param @param f2
     * @param @return
     * @throws
     */
    private static String buildReportInfoJson(String userId, 
            String introduce, String realName, String gender, String birthday, 
            String education, String department, String f1, String f2, int pf) {
        
        // Every optional field is added only when non-null, which lets one command, ZA100008,
        // serve each kind of partial profile update made by the public wrappers.
        String reportInfoJsonPacket = "";
        
        if(userId == null) {
            return reportInfoJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            head = buildHead("ZA100008", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            
            if(introduce != null) {
                // introduce is URL-encoded as UTF-8 before it is stored: "a b" becomes "a+b" and a
                // Chinese character becomes its %XX byte triplets.
                jsonBody.putOpt("introduce", URLEncoder.encode(introduce, "UTF-8"));
            }
            if(realName != null) {
                // The same value is sent as both realName and nick.
                jsonBody.putOpt("realName", realName);
                jsonBody.putOpt("nick", realName);
            }
            if(gender != null) {
                jsonBody.putOpt("gender", gender);
            }
            if(birthday != null) {
                // birthday is rewritten by BirthdayFormatter before it is sent; if that returns
                // null, putOpt leaves the key out.
                birthday = BirthdayFormatter.format(birthday);
                jsonBody.putOpt("birthday", birthday);
            }
            if(education != null) {
                jsonBody.putOpt("education", education);
            }
            if(department != null) {
                jsonBody.putOpt("department", department);
            }
            // f1 and f2 must be JSON array text such as ["a","b"]. Bad text is caught here, so
            // only that field is skipped and the rest of the body is still built.
            if(f1 != null) {
                try {
                    JSONArray array1 = new JSONArray(f1);
                    jsonBody.putOpt("f1", array1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(f2 != null) {
                try {
                    JSONArray array2 = new JSONArray(f2);
                    jsonBody.putOpt("f2", array2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        // Unlike the credential builders, the whole packet, body included, is logged.
        Logger.logTag("Parcel", "getReportInfoJson" + jsonObj.toString());
        
        reportInfoJsonPacket = jsonObj.toString();
        
        return reportInfoJsonPacket;
    }

    /**
     * @Title: buildReportDynamicJson
     * @Description: 上报用户动态
     * @param @param profile
     * @param @return
     * @throws
     */
    public static String buildReportDynamicJson(UserProfile profile, int pf){
        // A null profile yields an empty string; a non-null profile always produces a packet.
        String dynamicJsonPacket = "";
        
        if(profile == null) {
            return dynamicJsonPacket;
        }
        
        // A null userId is left out by putOpt rather than rejected.
        String userId = profile.getUserId();
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The profile activity report uses command ZA100007.
            head = buildHead("ZA100007", pf);
            jsonObj.putOpt("head", head);
            jsonBody.putOpt("userId", userId);
            
            ArrayList<String> tags = profile.getTags();
            if (tags != null) {
                JSONArray tagArray = new JSONArray();
                // Each tag becomes {"fId": tag} at the same index, so ["7","9"] becomes
                // [{"fId":"7"},{"fId":"9"}].
                for(int i = 0; i < tags.size(); i++) {
                    JSONObject tagItem = new JSONObject();
                    tagItem.putOpt("fId", tags.get(i));
                    tagArray.put(i, tagItem);
                }
                // "members" is sent only when getTags returns a list; an empty list sends an empty
                // array.
                jsonBody.putOpt("members", tagArray);
            }
            
            jsonBody.putOpt("realName", profile.getRealName());
            jsonBody.putOpt("nick", profile.getNickname());
            
            // "favor" is sent whenever getFavors is non-null, even as an empty object when every
            // category is null or malformed.
            FavorData favor = profile.getFavors();
            if(favor != null) {
                JSONObject jsonObjFavor = new JSONObject();
                
                // The raw music value is logged before any parsing.
                Logger.logTag("Parcel", "music == " + favor.getMusic());

                String music = favor.getMusic();
                String movie = favor.getMovie();
                String cartoon = favor.getCartoon();
                String book = favor.getBook();
                String interest = favor.getInterest();
                String game = favor.getGame();
                String sport = favor.getSport();
                
                // 格式不正确的数组直接忽略
                if (music != null) {
                    try {
                        // Each category string must be JSON array text, which is stored as a real
                        // array rather than as a string.
                        JSONArray array1 = new JSONArray(music);
                        jsonObjFavor.putOpt("music", array1);
                    } catch (JSONException e) {
                    }
                }
                if (movie != null) {
                    try {
                        JSONArray array2 = new JSONArray(movie);
                        jsonObjFavor.putOpt("movie", array2);
                    } catch (JSONException e) {
                    }
                }
                if (cartoon != null) {
                    try {
                        JSONArray array3 = new JSONArray(cartoon);
                        jsonObjFavor.putOpt("cartoon", array3);
                    } catch (JSONException e) {
                    }
                }
                if (book != null) {
                    try {
                        JSONArray array4 = new JSONArray(book);
                        jsonObjFavor.putOpt("book", array4);
                    } catch (JSONException e) {
                    }
                }
                if (interest != null) {
                    // interest is logged on its own before parsing, the only category besides
                    // music that gets this extra trace.
                    Logger.logTag("Parcel", "interest == " + interest);
                    
                    try {
                        JSONArray array5 = new JSONArray(interest);
                        jsonObjFavor.putOpt("interest", array5);
                    } catch (JSONException e) {
                    }
                }
                if (game != null) {
                    try {
                        JSONArray array6 = new JSONArray(game);
                        jsonObjFavor.putOpt("game", array6);
                    } catch (JSONException e) {
                    }
                }
                if (sport != null) {
                    try {
                        JSONArray array7 = new JSONArray(sport);
                        jsonObjFavor.putOpt("sport", array7);
                    } catch (JSONException e) {
                    }
                }
                
                // The seven categories go inside one nested "favor" object, not at body level.
                jsonBody.putOpt("favor", jsonObjFavor);
            }
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        // The full packet, favors included, is logged.
        Logger.logTag("Parcel", "getReportDynamicJson" + jsonObj.toString());
        
        dynamicJsonPacket = jsonObj.toString();
        
        return dynamicJsonPacket;
    }
    
    /**
     * @Title: buildReportRelationshipsJson
     * @Description: 上报用户关系
     * @param @param profile
     * @param @return
     * @throws
     */
    public static String buildReportRelationshipsJson(UserProfile profile, 
            int type, int pf){
        
        // As with buildReportDynamicJson, only a null profile is rejected.
        String relationshipsJsonPacket = "";
        
        if(profile == null) {
            return relationshipsJsonPacket;
        }
        
        String userId = profile.getUserId();
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The relationship report uses command ZA100029.
            head = buildHead("ZA100029", pf);
            jsonObj.putOpt("head", head);

            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("type", type);
            
            // type picks the member source: 0 reads getInterests as name and number pairs, 1 reads
            // getTags as ids, and any other value sends only userId and type.
            if(type == 0) {
                ArrayList<String[]> interests = profile.getInterests();
                if (interests != null) {
                    JSONArray tagArray = new JSONArray();
                    for(int i = 0; i < interests.size(); i++) {
                        JSONObject tagItem = new JSONObject();
                        try {
                            // Each entry must hold at least two elements, the name first and the
                            // number second; the name is URL-encoded as UTF-8 and the number is
                            // sent as given.
                            tagItem.putOpt("realName", URLEncoder.encode(interests.get(i)[0], "UTF-8"));
                            tagItem.putOpt("mobileNo", interests.get(i)[1]);
                            // put uses the loop index, so if an earlier entry was skipped by the
                            // catch, org.json pads the gap with null, and the array keeps the same
                            // positions as the list.
                            tagArray.put(i, tagItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    jsonBody.putOpt("members", tagArray);
                }
            }else if(type == 1) {
                // The same {"fId": tag} shape as in buildReportDynamicJson, under the same
                // "members" key.
                ArrayList<String> tags = profile.getTags();
                if (tags != null) {
                    JSONArray tagArray = new JSONArray();
                    for(int i = 0; i < tags.size(); i++) {
                        JSONObject tagItem = new JSONObject();
                        tagItem.putOpt("fId", tags.get(i));
                        tagArray.put(i, tagItem);
                    }
                    jsonBody.putOpt("members", tagArray);
                }
            }

            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getReportRelationshipsJson" + jsonObj.toString());
        
        relationshipsJsonPacket = jsonObj.toString();
        
        return relationshipsJsonPacket;
    }
    
    /**
     * @Title: buildRecommendLocationJson
     * @Description: 为获取推荐而设置地点坐标
     * @param @param userId
     * @param @param longitude
     * @param @param latitude
     * @param @return
     * @throws
     */
    public static String buildRecommendLocationJson(String userId, 
            double longitude, double latitude, int pf){
        
        // Only userId is required; the coordinates are sent as given.
        String recommendJsonPacket = "";
        
        if(userId == null) {
            return recommendJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Setting a recommendation location uses command ZA100006.
            head = buildHead("ZA100006", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            // putOpt throws JSONException for NaN or infinite doubles; the catch then leaves the
            // packet with its head but no body.
            jsonBody.putOpt("longitude", longitude);
            jsonBody.putOpt("latitude", latitude);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getRecommendJson" + jsonObj.toString());
        
        recommendJsonPacket = jsonObj.toString();
        
        return recommendJsonPacket;
    }

    /**
     * @Title: buildRecommendAreaJson
     * @Description: 为获取推荐而设置省份和城市
     * @param @param userId
     * @param @param province
     * @param @param city
     * @param @return
     * @throws
     */
    public static String buildRecommendAreaJson(String userId, 
            String province, String city, int pf){
        
        // Only userId is checked; a null province or city is left out of the body.
        String recommendJsonPacket = "";
        
        if(userId == null) {
            return recommendJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Setting a recommendation area uses command ZA100003.
            head = buildHead("ZA100003", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("province", province);
            jsonBody.putOpt("city", city);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getRecommendJson" + jsonObj.toString());
        
        recommendJsonPacket = jsonObj.toString();
        
        return recommendJsonPacket;
    }

    /**
     * @Title: buildUserRelationJson
     * @Description: 查询关系
     * @param @param userId
     * @param @param relatedId
     * @param @return
     * @throws
     */
    public static String buildUserRelationJson(String userId, String relatedId, 
            int type, int pf){
        
        String relationJsonPacket = "";
        
        // relatedId is optional, and a null one is left out; type is always sent.
        if(userId == null) {
            return relationJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The relationship query uses command ZA100011.
            head = buildHead("ZA100011", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("relatedId", relatedId);
            jsonBody.putOpt("type", type);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getUserProfileJson" + jsonObj.toString());
        
        relationJsonPacket = jsonObj.toString();
        
        return relationJsonPacket;
    }
    
    /**
     * @Title: buildUserProfileTypeJson
     * @Description: 获取个人资料相关信息
     * @param @return
     * @throws
     */
    public static String buildUserProfileTypeJson(String userId, int type, 
            int pf){
        
        String galleryJsonPacket = "";
        
        // Only userId is required; type is forwarded unchanged for the server to interpret.
        if(userId == null) {
            return galleryJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // This profile information request uses command ZA100027.
            head = buildHead("ZA100027", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("type", type);
            
            jsonObj.putOpt("body", jsonBody);  
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getUserProfileJson" + jsonObj.toString());
        
        galleryJsonPacket = jsonObj.toString();
        
        return galleryJsonPacket;
    }
    
    /**
     * @Title: buildDelPhotoJson
     * @Description: 删除照片
     * @param @param userId
     * @param @param type
     * @param @param id
     * @param @return
     * @throws
     */
    public static String buildDelPhotoJson(String userId, int type, String id, 
            int pf){
        
        String galleryJsonPacket = "";
        
        // userId is required; a null photo id is left out of the body.
        if(userId == null) {
            return galleryJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Photo deletion uses command ZA100010.
            head = buildHead("ZA100010", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("type", type);
            jsonBody.putOpt("id", id);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getDelPhotoJson" + jsonObj.toString());
        
        galleryJsonPacket = jsonObj.toString();
        
        return galleryJsonPacket;
    }
    
    /**
     * @Title: buildLikeListJson
     * @Description: 获取喜欢列表
     * @param @param userId
     * @param @param startIndex
     * @param @param endIndex
     * @param @return
     * @throws
     */
    public static String buildLikeListJson(String userId, int startIndex, 
            int endIndex, int pf){
        
        String likeListJsonPacket = "";
        
        // The indexes are forwarded unchanged; no order or range check is made here.
        if(userId == null) {
            return likeListJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The like list request uses command ZA100012.
            head = buildHead("ZA100012", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("startIndex", startIndex);
            jsonBody.putOpt("endIndex", endIndex);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getLikeListJson" + jsonObj.toString());
        
        likeListJsonPacket = jsonObj.toString();
        
        return likeListJsonPacket;
    }
    
    /**
     * @Title: buildMatchConditionJson
     * @Description: 保存筛选条件字符串
     * @param @param userId
     * @param @param xGender
     * @param @param ageMin
     * @param @param ageMax
     * @param @param distance
     * @param @return
     * @throws
     */
    public static String buildMatchConditionJson(String userId, int xGender, 
            int ageMin, int ageMax, int distance, int pf){
        
        String matchConditionJsonPacket = "";
        
        // The filter values are forwarded unchanged; for example, ageMin above ageMax is not
        // rejected here.
        if(userId == null) {
            return matchConditionJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Saving the match filter uses command ZA100009.
            head = buildHead("ZA100009", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("xGender", xGender);
            jsonBody.putOpt("ageMin", ageMin);
            jsonBody.putOpt("ageMax", ageMax);
            jsonBody.putOpt("distance", distance);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getMatchConditionJson" + jsonObj.toString());
        
        matchConditionJsonPacket = jsonObj.toString();
        
        return matchConditionJsonPacket;
    }

    /**
     * @Title: buildNopeOrLikeJson
     * @Description: 喜欢或者不喜欢
     * @param @param userId
     * @param @param relatedId
     * @param @param type
     * @param @param pf
     * @param @return
     * @throws
     */
    public static String buildNopeOrLikeJson(String userId, 
            String relatedId, int type, int pf){
        
        String conditionJson = "";
        
        // type is forwarded unchanged; only userId is checked.
        if(userId == null) {
            return conditionJson;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Like and nope both use command ZA100005, and the "type" field tells them apart.
            head = buildHead("ZA100005", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("relatedId", relatedId);
            jsonBody.putOpt("type", type);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getNopeOrLikeJson" + jsonObj.toString());
        
        conditionJson = jsonObj.toString();
        
        return conditionJson;
    }

    /**
     * @Title: buildBlockJson
     * @Description: block
     * @param @param userId
     * @param @param relatedId
     * @param @return
     * @throws
     */
    public static String buildBlockJson(String userId, String relatedId, int pf) {
        
        String jsonPacket = "";
        
        // Only userId is checked; a null relatedId is left out of the body.
        if(userId == null) {
            return jsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Blocking uses command ZA100013.
            head = buildHead("ZA100013", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("relatedId", relatedId);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getBlockJson" + jsonObj.toString());
        
        jsonPacket = jsonObj.toString();
        
        return jsonPacket;
    }
    
    /**
     * @Title: buildImpeachJson
     * @Description: 设置举报数据
     * @param @param userId
     * @param @param impeachId
     * @param @param msg
     * @param @return
     * @throws
     */
    public static String buildImpeachJson(String userId, String impeachId, 
            String msg, int pf) {
        
        String jsonPacket = "";
        
        // Only userId is checked; impeachId and msg are left out when null.
        if(userId == null) {
            return jsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The report request uses command ZA100024.
            head = buildHead("ZA100024", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("impeachId", impeachId);
            // msg is sent as given, while buildFeedbackJson URL-encodes its text.
            jsonBody.putOpt("msg", msg);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getImpeachJson" + jsonObj.toString());
        
        jsonPacket = jsonObj.toString();
        
        return jsonPacket;
    }

    /**
     * @Title: buildIMPushJson
     * @Description: IM推送设置
     * @param @param userId
     * @param @param pf
     * @param @return
     * @throws
     */
    public static String buildIMPushJson(String userId, int type, int pf) {
        
        String jsonPacket = "";
        
        // Only userId is checked; type is forwarded unchanged.
        if(userId == null) {
            return jsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The IM push setting uses command ZA100031.
            head = buildHead("ZA100031", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("type", type);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getIMPushJson" + jsonObj.toString());
        
        jsonPacket = jsonObj.toString();
        
        return jsonPacket;
    }
    
    /**
     * @Title: buildShareFriFavJson
     * @Description: 将朋友的喜好分享给对方
     * @param @param userId
     * @param @param relatedId
     * @param @param pf
     * @param @return
     * @throws
     */
    public static String buildShareFriFavJson(String userId, 
            String relatedId, int pf) {
        
        String jsonPacket = "";
        
        // Only userId is checked; a null relatedId is left out.
        if(userId == null) {
            return jsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Sharing a friend's favors uses command ZA100015.
            head = buildHead("ZA100015", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("relatedId", relatedId);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getShareFriFavJson" + jsonObj.toString());
        
        jsonPacket = jsonObj.toString();
        
        return jsonPacket;
    }

    /**
     * @Title: buildShareInfoJson
     * @Description: 分享人的信息给对方
     * @param @param userId
     * @param @param relatedId
     * @param @param type
     * @param @param pf
     * @param @return
     * @throws
     */
    public static String buildShareInfoJson(String userId, String relatedId, 
            int type, int pf) {
        
        String jsonPacket = "";
        
        // Only userId is checked; type is forwarded unchanged.
        if(userId == null) {
            return jsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Sharing a person's info uses command ZA100030.
            head = buildHead("ZA100030", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("relatedId", relatedId);
            jsonBody.putOpt("type", type);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getShareInfoJson" + jsonObj.toString());
        
        jsonPacket = jsonObj.toString();
        
        return jsonPacket;
    }
    
    /**
     * @Title: buildUpgradeJson
     * @Description: 请求升级
     * @param @param vCode
     * @param @return
     * @throws
     */
    public static String buildUpgradeJson(String vCode, int pf){
        
        String upgradeJsonPacket = "";
        
        // A null vCode returns an empty string and sends nothing.
        if(vCode == null) {
            return upgradeJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The upgrade request uses command ZA100016.
            head = buildHead("ZA100016", pf);
            jsonObj.putOpt("head", head);
            
            // This body vCode is the caller's value; the head also carries its own vCode read from
            // BaseApplication.
            jsonBody.putOpt("vCode", vCode);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getUpgradeJson" + jsonObj.toString());
        
        upgradeJsonPacket = jsonObj.toString();
        
        return upgradeJsonPacket;
    }
    
    /**
     * @Title: buildSwitchJson
     * @Description: 请求版本切换
     * @param @param vCode
     * @param @return
     * @throws
     */
    public static String buildSwitchJson(String vCode, int pf){
        
        String versionSwitchJsonPacket = "";
        
        // Same guard as buildUpgradeJson.
        if(vCode == null) {
            return versionSwitchJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // The version switch request uses command ZA100017 and the same body shape as the
            // upgrade request.
            head = buildHead("ZA100017", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("vCode", vCode);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getSwitchJson" + jsonObj.toString());
        
        versionSwitchJsonPacket = jsonObj.toString();
        
        return versionSwitchJsonPacket;
    }
    
    /**
     * @Title: buildFeedbackJson
     * @Description: 意见反馈字符串
     * @param @param userId
     * @param @param introduce
     * @param @return
     * @throws
     */
    public static String buildFeedbackJson(String userId, String introduce, int pf){
        
        String feedbackJsonPacket = "";
        
        // Here introduce is required as well as userId, because it is always encoded below.
        if(userId == null || introduce == null) {
            return feedbackJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Feedback uses command ZA100018.
            head = buildHead("ZA100018", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            // The text is URL-encoded as UTF-8, the same way as introduce in buildReportInfoJson.
            jsonBody.putOpt("introduce", URLEncoder.encode(introduce, "UTF-8"));
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getFeedbackJson" + jsonObj.toString());
        
        feedbackJsonPacket = jsonObj.toString();
        
        return feedbackJsonPacket;
    }
    
    /**
     * @Title: buildActivateJson
     * @Description: 手机激活
     * @param @param pf
     * @param @return
     * @throws
     */
    public static String buildActivateJson(int pf){
        
        // There is no argument to check, so a packet is always built, with device fields only and
        // no user id.
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Activation uses command ZA100019.
            head = buildHead("ZA100019", pf);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("networking", DeviceUtil.getNetworkTypeName(BaseApplication.appContext));
            jsonBody.putOpt("imei", DeviceUtil.getDeviceId(BaseApplication.appContext));
            jsonBody.putOpt("imsi", DeviceUtil.getSubscriberId(BaseApplication.appContext));
            jsonBody.putOpt("uuid", "");
            jsonBody.putOpt("ip", DeviceUtil.getLocalIpAddress());
            // phoneModel is sent only by this builder; the login packet shares the other device
            // fields.
            jsonBody.putOpt("phoneModel", DeviceUtil.getDeviceModelInfo());
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getActivateJson" + jsonObj.toString());
        
        return jsonObj.toString();
    }
    
    /**
     * @Title: buildSJ1Json
     * @Description: 完善资料后上传信息
     * @param @param userId
     * @param @param realName
     * @param @param gender
     * @param @param birthday
     * @param @param education
     * @param @param department
     * @param @param pf
     * @param @return
     * @throws
     */
    public static String buildSJ1Json(String userId, String realName, 
            String gender, String birthday, String education, 
            String department, int pf){
        
        // There is no null guard; a null userId is simply left out of the body.
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // This builder uses command "SJ00001" rather than one of the ZA commands used
            // elsewhere.
            head = buildHead("SJ00001", pf);
            jsonObj.putOpt("head", head);
            
            // typeStr collects a code for each field that is present, each followed by a comma.
            // With gender and education present it becomes "1,3,".
            String typeStr = "";
            typeStr += (gender  == null)?"":"1,";
            // Birthday presence depends on the result of BirthdayFormatter.format, not on the raw
            // argument; the formatted value itself is not sent.
            typeStr += (BirthdayFormatter.format(birthday) == null)?"":"2,";
            typeStr += (education == null)?"":"3,";
            typeStr += (realName  == null)?"":"4,";
            typeStr += (department== null)?"":"5,";
            
            Logger.logTag("Parcel", "getSJ1Json" + typeStr);
            
            // The trailing comma is dropped, so "1,3," becomes "1,3". When every field is null,
            // types is an empty string.
            String types = (typeStr.length() > 0)?typeStr.substring(0, typeStr.length()-1):typeStr;
            
            // Only the field codes are sent; the field values passed in are not put in the body.
            jsonBody.putOpt("userId", userId);
            jsonBody.putOpt("types", types);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getSJ1Json" + jsonObj.toString());
        
        return jsonObj.toString();
    }
     
    /**
     * @Title: packWithLength
     * @Description: 协议数据前加入四字节的长度后再封装
     * @param @param jSonBytes
     * @param @return
     * @throws
     */
    public static byte[] packWithLength(byte[] jSonBytes) {
        
        // The prefix holds the payload's byte count in big-endian order, so 300 bytes become 00 00
        // 01 2C. A null array throws here.
        byte[] lengthBytes = intToBytes(jSonBytes.length);//4字节的长度
        byte[] temp = new byte[lengthBytes.length + jSonBytes.length];
        System.arraycopy(lengthBytes, 0, temp, 0, lengthBytes.length);
        System.arraycopy(jSonBytes, 0, temp, lengthBytes.length, jSonBytes.length);
        
        // The prefixed array goes through ByteArrayUtils.wrapBytes, and its output is the send
        // buffer; unpackWithLength reverses this with unwrapBytes.
        byte[] sendBuffer = ByteArrayUtils.wrapBytes(temp);
        
        return sendBuffer;
    }
    
    /**
     * @Title: unpackWithLength
     * @Description: 解封装后去掉四字节的长度后得到真正的协议数据
     * @param @param byteData
     * @param @return
     * @throws
     */
    public static byte[] unpackWithLength(byte[] byteData) {
        
        // The wrapping is undone first, so the length prefix is read from the unwrapped bytes.
        byte[] data = ByteArrayUtils.unwrapBytes(byteData);
        // The unwrapped data must be at least four bytes long; a shorter array makes size negative
        // and the allocation below throws.
        int size = data.length-4;
        byte[] lengthBytes = new byte[4];
        byte[] temp = new byte[size];
        
        System.arraycopy(data, 0, lengthBytes, 0, 4);//获取前四个字节表示的长度
        System.arraycopy(data, 4, temp, 0, size);//获取协议数据的真正的字节数组
        
        int lengthInt = bytesToInt(lengthBytes);
        
        // A mismatch is only logged. Every byte after the first four is returned whatever the
        // declared length says.
        if(lengthInt != temp.length) {
            Logger.logDebug("返回数据长度不对称...");
        }else {
            Logger.logDebug("返回数据长度对称...");
        }
        
        return temp;
    }
    
    /**
     * @Title: intToBytes
     * @Description: int 转换为 byte[]
     * @param @param i
     * @param @return
     * @throws
     */
    public static byte[] intToBytes(int i) {
        
        // The most significant byte comes first: 258 becomes {0,0,1,2}, and -1 becomes four 0xFF
        // bytes.
        byte[] result = new byte[4];
        result[0] = (byte)((i >> 24) & 0xFF);
        result[1] = (byte)((i >> 16) & 0xFF);
        result[2] = (byte)((i >> 8) & 0xFF);
        result[3] = (byte)(i& 0xFF);
        
        return result;
    }
    
    /**
     * @Title: bytesToInt
     * @Description: byte[] 转换为 int
     * @param @param bs
     * @param @return
     * @throws
     */
    public static int bytesToInt(byte[] bs) {
        
        // This is the inverse of intToBytes. It reads bs[0] through bs[3] as most significant
        // first, so the array needs at least four elements.
        int shift = 0;
        int result = 0;
        for (int i=0; i<4;i++) {
            shift = (3-i) * 8;
            // The 0xFF mask stops negative bytes from sign-extending: (byte)0x80 in the last slot
            // adds 128, not -128. {0,0,1,44} gives 256+44=300. The shifted bytes never overlap, so
            // += gives the same result as a bitwise OR.
            result +=(bs[i] & 0xFF) << shift;//取确定的位置，默认为int型，进行左移
        }
        
        return result;
    }

    /**
     * @Title: stringToUtf8Bytes
     * @Description: String 转换为 UTF-8 byteArray
     * @param @param uString
     * @param @return
     * @throws
     */
    public static byte[] stringToUtf8Bytes(String uString) {
        
        // Returns null if the charset lookup fails; a null string throws instead.
        byte[] bytes = null;
        
        try {
            bytes = uString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        
        return bytes;
    }
    
    /**
     * @Title: utf8BytesToString
     * @Description: UTF-8 格式 byteArray 转换为 String
     * @param @param utf8Bytes
     * @param @return
     * @throws
     */
    public static String utf8BytesToString(byte[] utf8Bytes) {
        
        String uString = null;
        
        try {
            // Byte sequences that are not valid UTF-8 are decoded to replacement characters rather
            // than raising an error.
            uString = new String(utf8Bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            uString = null;
        }
        
        return uString;
    }
    
    /**
     * 
     * @Title: buildMsgBody
     * @Description: 组装text消息的body
     * @param type text信息的类型
     * @param content text消息内容
     * @param longitude 经度
     * @param latitude 纬度
     * @param alt 作为 reserve 字段发送
     * @param userId 消息发送者的id
     * @param nickname 消息发送者的昵称
     * @param headUrl 消息发送者的头像地址
     * @param gender 消息发送者的性别
     * @return
     */
    public static String buildMsgBody(int type, String content, 
            double longitude, double latitude, String alt, String userId, String nickname, String headUrl, int gender){
        
        // Unlike the request builders, this message has no head, only {"body": {...}}.
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // Numbers are stored as strings: type 2 becomes "2" and longitude 116.4 becomes
            // "116.4".
            jsonBody.put("type", String.valueOf(type));
            // put with a null value removes the key, so a null content or alt is omitted, just as
            // putOpt does elsewhere.
            jsonBody.put("content", content);
            jsonBody.put("longitude", String.valueOf(longitude));
            jsonBody.put("latitude", String.valueOf(latitude));
            jsonBody.put("reserve", alt);
            
            JSONObject obj1 = new JSONObject();
            obj1.put("user_id", userId);
            obj1.put("nickname", nickname);
            obj1.put("headUrl", headUrl);
            obj1.put("gender", String.valueOf(gender));
            // The sender details are nested under "user_info", with gender also stored as text.
            jsonBody.put("user_info", obj1);
            
            jsonObj.put("body", jsonBody);
            
            Logger.logTag("assembleMsgBody", "body = " + jsonObj.toString());
            
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        return jsonObj.toString();
    }

    /**
     * @Title: isNumber
     * @Description: 判断字符串是否是数字
     * @param @param str
     * @param @return
     * @throws
     */
    public static boolean isNumber(String str){
        
        // The pattern takes an optional sign, then digits with an optional fraction, or a fraction
        // alone. "12", "-3.5" and ".5" match; "1.", "" and "1e3" do not. matches tests the whole
        // string, and a null str throws.
        String reg = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$";
        
        return str.matches(reg);
    }
    
    /**
     * @Title: isBetween1000And2000
     * @Description: 判断数字是否在1000与2000之间
     * @param @param str
     * @param @return
     * @throws
     */
    public static boolean isBetween1000And2000(String str) {
        
        // The null check comes first because isNumber cannot take null.
        if(str == null || !isNumber(str)) {
            return false;
        }
        
        int n;
        try {
            // isNumber accepts decimals and numbers outside the int range, but Integer.valueOf
            // rejects them, so "1500.0" and "99999999999" return false here.
            n = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            return false;
        }
        
        // Both ends are included: "1000" and "2000" give true and "2001" gives false. "+1500" also
        // passes, since Integer.valueOf accepts a leading plus.
        if(n >= 1000 && n <= 2000) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 设置请求IM账号字符串
     * @param userId
     * @return
     */
    public static String buildRequestIMJson(String userId){
        
        String imJsonPacket = "";
        
        if(userId == null) {
            return imJsonPacket;
        }
        
        JSONObject head = null;
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        
        try {
            // pf comes from BaseApplication.userType instead of a parameter, so it must be set
            // before this runs. The IM account request uses command ZA100014.
            head = buildHead("ZA100014", BaseApplication.userType);
            jsonObj.putOpt("head", head);
            
            jsonBody.putOpt("userId", userId);
            
            jsonObj.putOpt("body", jsonBody);
        } catch (JSONException e) {            
            e.printStackTrace();
        }
        
        Logger.logTag("Parcel", "getRequestIMJson" + jsonObj.toString());
        
        imJsonPacket = jsonObj.toString();
        
        return imJsonPacket;
    }
    
    /**
     * @Title: saveObject
     * @Description: 将对象存储在手机内存中
     * @param @param context
     * @param @param objFileName
     * @param @param obj 存储的对象
     * @param @return true=保存成功，false=保存失败
     * @throws
     */
    public static boolean saveObject(Context context, String objFileName, Object obj) {
        
        // Returns false for a null name or object, or when serialize fails, before any file is
        // touched.
        boolean res = false;
        if(objFileName == null || obj == null) {
            return res;
        }
        byte[] bytes = serialize(obj);
        if(bytes == null) {
            return res;
        }
        FileOutputStream fout;
        try {
            // MODE_PRIVATE writes to the app's private files area and replaces any existing file
            // of the same name.
            fout = context.openFileOutput(objFileName, Context.MODE_PRIVATE);
            BufferedOutputStream out = new BufferedOutputStream(fout);
            // The inner finally closes the file stream even when the write throws; the exception
            // still reaches the catch below, so res stays false.
            try {
                out.write(bytes);
                out.close();
            } finally {
                fout.close();
            }
            // true is set only after the bytes are written and the streams closed without error.
            res = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {            
            e.printStackTrace();
        }
        
        return res;
    }
    
    /**
     * @Title: loadObject
     * @Description: 从手机内存中获取对象
     * @param @param context
     * @param @param obj_file_name
     * @param @return 返回所取的数据对象
     * @throws
     */
    public static Object loadObject(Context context, String obj_file_name) {
        
        // Returns null for a null name, a missing file, a read error, or data that cannot be
        // deserialized.
        Object obj = null;
        if(obj_file_name == null) {
            return obj;
        }
        
        FileInputStream fin;
        try {
            fin = context.openFileInput(obj_file_name);
            byte[] bytes;
            try {
                // The target array is sized from available() before reading; the loop then copies
                // 100-byte chunks into it at increasing offsets.
                bytes = new byte[fin.available()];
                byte[] buffer = new byte[100];
                
                int temp = 0;
                int index = 0;
                while((temp = fin.read(buffer)) != -1) {
                    System.arraycopy(buffer, 0, bytes, index, temp);
                    index += temp;
                }
            } finally {
                fin.close();
            }
            
            // The stream is closed before deserializing, and the object's real type is left for
            // the caller to cast.
            obj = deserialize(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {            
            e.printStackTrace();
        }
        
        return obj;
    }

    /**
     * @Title: deleteObjectFile
     * @Description: 删除手机内存中存储的对象文件
     * @param @param context 应用程序上下文
     * @param @param obj_file_name 文件名称
     * @param @return 删除成功：true 否则：false
     * @throws
     */
    public static boolean deleteObjectFile(Context context, String obj_file_name) {
        
        if(obj_file_name == null) {
            return false;
        }
        
        // Context.deleteFile returns false when no file of that name exists.
        return context.deleteFile(obj_file_name);
    }
    
    /**
     * @Title: serialize
     * @Description: 将对象序列化成字节数组(如：存储在手机中)
     * @param @param object
     * @param @return
     * @throws
     */
    public static byte[] serialize(Object object) { 
        
        // The object must be Serializable; otherwise writeObject throws an IOException that is
        // caught, and null is returned.
        ObjectOutputStream oos;
        ByteArrayOutputStream baos;
        byte[] bytes = null;
        try {            
            baos = new ByteArrayOutputStream(); 
            oos = new ObjectOutputStream(baos); 
            oos.writeObject(object);
            // flush pushes buffered stream data into baos before toByteArray copies it, so the
            // copy holds the complete object.
            oos.flush();
            bytes = baos.toByteArray();
            oos.close();
            baos.close();
        } catch(IOException e) {        
            e.printStackTrace();
        }
        
        return bytes;
    }   

    /**
     * @Title: deserialize
     * @Description: 将字节数组反序列化成对象
     * @param @param bytes
     * @param @return
     * @throws
     */
    public static Object deserialize(byte[] bytes) {  
        
        // Returns null on a stream error or when the stored class cannot be loaded, the same null
        // loadObject returns for a missing file.
        Object obj = null;
        ByteArrayInputStream bais;
        ObjectInputStream ois;        
        try { 
            bais = new ByteArrayInputStream(bytes); 
            ois = new  ObjectInputStream(bais); 
            // The byte array must hold one complete serialized object, as serialize produces; only
            // the first object is read.
            obj = ois.readObject(); 
            ois.close();
            bais.close();
        } catch(IOException e) {        
            e.printStackTrace();
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        }
        
        return obj; 
    }
    
}
