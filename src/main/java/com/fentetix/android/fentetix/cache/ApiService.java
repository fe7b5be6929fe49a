/*
 * A single shared service object through which the app's server calls pass. Each requestType
 * method builds its request string with a ProtocolUtils builder, creates a new request object for
 * that endpoint, and returns the TaskResult from that object's execute. File uploads do not use
 * request objects. uploadFileImpl checks the file, posts it with form fields, unpacks the server
 * reply, checks it, and turns it into a PhotoSet. Result codes follow one scheme: 1 is success, -1
 * is failure with an optional message, and -3 means an exception was caught and stored on the
 * result.
 */
package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageUrlParser;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.http.HttpResult;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.BirthdayFormatter;
import com.fentetix.android.fentetix.util.IoUtils;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProtocolUtils;
import com.fentetix.android.fentetix.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台服务类,接口最高一级执行者
 */
public class ApiService extends BaseService{

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static ApiService instance = null;

    /**
     * The BaseService constructor takes the application context at this point, so toasts shown
     * later use BaseApplication.appContext as it was when the object was first created.
     */
    private ApiService(){
    	super();
    }
    
    /**
     * The first call creates the instance and every later call returns that same object; there is
     * no synchronization around the null check.
     */
    public static ApiService getInstance(){
        if(instance == null){
            instance = new ApiService();
        }
        return instance;
    }
    
	/**
	 * A类接口，LoginRequest
	 */
	public TaskResult requestTypeA(int cmd,String key1,String key2,String key3){
		// Every requestType method uses the same two steps: a builder turns the arguments into the
		// request string, then a new handler object sends it; only the builder and the handler
		// class change from method to method.
		String postRequest = ProtocolUtils.buildRenrenLoginJson(cmd, key1, key2, key3);
		LoginRequest loginRequest = new LoginRequest();
		return loginRequest.execute(postRequest);
	}
	
	/**
	 * B类接口，BindMobileRequest
	 */
	public TaskResult requestTypeB(int cmd,String userId,String password,String key1,int type){
		String postRequest = ProtocolUtils.buildBindMobileJson(cmd, userId, password, key1, type);
		BindMobileRequest bindMobileRequest = new BindMobileRequest();
		return bindMobileRequest.execute(postRequest);
	}
	
	/**
	 * C类接口，RegisterRequest
	 */
	public TaskResult requestTypeC(int cmd,String key2,String key3,String filePath,int imageFlag){
		String postRequest = ProtocolUtils.buildPasswordRetakeJson(
				cmd, key2, key3, filePath, imageFlag);
		RegisterRequest registerRequest = new RegisterRequest();
		return registerRequest.execute(postRequest);
	}
	
	/**
	 * D类接口，ModifyRequest
	 */
	public TaskResult requestTypeD(int cmd, String userId, String key1, String key2,
			String key3, int tinypo){
		String postRequest = ProtocolUtils.buildBindMobilePwdJson(
				cmd, userId, key1, key2, key3, tinypo);
		ModifyRequest modifyRequest = new ModifyRequest();
		return modifyRequest.execute(postRequest);
	}
	
	/**
	 * E接口、标签编辑,F接口、自我介绍、G接口、实名编辑,查询接口共用
	 */
	public TaskResult requestTypeE(String userId,String key1,String key2,String key3,int cmd){
		// Methods E, F, G and H all send through QueryRequest, so their responses are handled in
		// the same way; only the JSON builder differs.
		String postRequest = ProtocolUtils.buildTagsJson(userId, key1, key2, key3, cmd);
		QueryRequest queryRequest = new QueryRequest();
		return queryRequest.execute(postRequest);
	}
	
	public TaskResult requestTypeF(String userId,String key1,int cmd){
		String postRequest = ProtocolUtils.buildIntroduceJson(userId, key1, cmd);
		QueryRequest queryRequest = new QueryRequest();
		return queryRequest.execute(postRequest);
	}
	
	public TaskResult requestTypeG(String userId,String key1,int cmd){
		String postRequest = ProtocolUtils.buildRealNameJson(userId, key1, cmd);
		QueryRequest queryRequest = new QueryRequest();
		return queryRequest.execute(postRequest);
	}
	
	/**
	 * H接口.更新资料
	 */
	public TaskResult requestTypeH(String userId,String key1,int tinyInt,String topHobby,String otherPro,String personality,int cmd){
		String postRequest = ProtocolUtils.buildProfileJson(
				userId, key1, tinyInt, topHobby, otherPro,personality, cmd);
		QueryRequest queryRequest = new QueryRequest();
		return queryRequest.execute(postRequest);
	}

	public TaskResult requestLocation(String loginId,double latitude,double longitude,int command){
		String strLocationJson = ProtocolUtils.buildRecommendLocationJson(
				loginId, latitude, longitude, command);
		LocationRequest locationRequest = new LocationRequest();
		return locationRequest.execute(strLocationJson);	
	}
	
	/**
	 * I接口.按条件返回用户
	 */
	public TaskResult requestTypeI(String loginId,String receiveUserId,String pageNum,int command){
		String postRequest = ProtocolUtils.buildRecommendAreaJson(
				loginId, receiveUserId, pageNum, command);
		ListRequest listRequest = new ListRequest();
		return listRequest.execute(postRequest);
	}
	
	/**
	 * J下推.多种
	 */
	public TaskResult requestUserType(UserProfile user,int command){
		String postRequest = ProtocolUtils.buildReportDynamicJson(user, command);
		ReportDynamicOperate reportDynamicOperate = new ReportDynamicOperate();
		return reportDynamicOperate.execute(postRequest);
	}
	
	
	/**
	 * JK下推.多种
	 */
	public TaskResult requestUserTypeWithPage(UserProfile user,int command,int currentPage){
		String postRequest = ProtocolUtils.buildReportRelationshipsJson(user, command, currentPage);
		AddressBookOperate relationshipsOperate = new AddressBookOperate();
		return relationshipsOperate.execute(postRequest);
	}
	
	/**
	 * K接口、用户关系搜索接口.
	 */
	public TaskResult requestTypeJ(String loginId,String receiveUserId,int pageNumber,int command){
		String postRequest = ProtocolUtils.buildUserRelationJson(loginId, receiveUserId, pageNumber, command);
		SearchRequest searchRequest = new SearchRequest();
		return searchRequest.execute(postRequest);
	}
	
	/**
	 * 用户详细资料查询
	 * @param loginId  当前登录用户id
	 * @param cmd  命令号
	 * @param userId  要查询的用户id
	 */
	public TaskResult requestTypeK(String loginId,int cmd,int userId){
		String postRequest = ProtocolUtils.buildUserProfileTypeJson(loginId, cmd, userId);
		DetailRequest detailRequest = new DetailRequest();
		return detailRequest.execute(postRequest);
	}

	/**
	 * L 删除多张照片
	 */
	public TaskResult requestTypeL(String loginId,int cmd,String photoPath,int totalCount) {
		String postRequest = ProtocolUtils.buildDelPhotoJson(loginId, cmd, photoPath, totalCount);
		CommentRequest commentRequest = new CommentRequest();
		return commentRequest.execute(postRequest);
	}
	
	/**
	 * M.点赞列表
	 */
	public TaskResult requestTypeM(String loginId,int cmd,int firstPgNum,int lastPgNum){
		String postRequest = ProtocolUtils.buildLikeListJson(loginId, cmd, firstPgNum, lastPgNum);
		VoteRequest voteRequest = new VoteRequest();
		return voteRequest.execute(postRequest);
	}
	
	/**
	 * N接口.
	 * 		 点赞 OR 否定
	 */
	public TaskResult requestTypeN(String loginId,String likeUserId,int likeNum,int command){
		String postRequest = ProtocolUtils.buildNopeOrLikeJson(loginId, likeUserId, likeNum, command);
		ReportRequest feedBackRequest = new ReportRequest();
		return feedBackRequest.execute(postRequest);
	}
	
	/**
	 * O接口.匹配条件设置
	 */
	public TaskResult requestTypeO(String command,int age,int interval,int boyOrGirlPri,int industryPri,
			int propertyPri) {
		// This is the only requestType method whose command is a String rather than an int; it is
		// passed to the builder unchanged.
		String postRequest = ProtocolUtils.buildMatchConditionJson(command, age, interval, boyOrGirlPri,
				industryPri, propertyPri);
		SettingRequest settingRequest = new SettingRequest();
		return settingRequest.execute(postRequest);
	}
	
	/**
	 * P.添加修改黑名单
	 */
	public TaskResult requestTypeP(String loginId,String blockUserId,int command) {
		String postRequest = ProtocolUtils.buildBlockJson(loginId, blockUserId, command);
		BlockRequest blockRequest = new BlockRequest();
		return blockRequest.execute(postRequest);
	}
	
	/**
	 * Q.举报接口
	 */
	public TaskResult requestTypeQ(String sendUserId,String receUserId,String reason,int irregularitiesType){
		String postRequest = ProtocolUtils.buildImpeachJson(sendUserId, receUserId, reason, irregularitiesType);
		NoticeRequest reportRequest = new NoticeRequest();
		return reportRequest.execute(postRequest);
	}
	
	/**
	 * R.立即去读取推送内容
	 */
	public TaskResult requestTypeR(String userId,int ausType,int maxSize){
		String postRequest = ProtocolUtils.buildIMPushJson(userId, ausType, maxSize);
		ReadRequest readRequest = new ReadRequest();
		return readRequest.execute(postRequest);
		} 
	
	/**
	 * 删除点赞记录
	 */
	public TaskResult requestTypeS(String sendUserId,String receUserId,int command){
		String postRequest = ProtocolUtils.buildShareFriFavJson(sendUserId, receUserId, command);
		DeleteRequest deleteRequest = new DeleteRequest();
		return deleteRequest.execute(postRequest);
	}
	
	/**
	 * T.分享信息写入,以及分享信息读取
	 * 
	 */
	public TaskResult requestTypeT(String userId,String content,int max,int command){
		String postRequest = ProtocolUtils.buildShareInfoJson(userId, content, max, command);
		ShareInfoOperate shareInfoRequest = new ShareInfoOperate();
		return shareInfoRequest.execute(postRequest);
	}
	
	/**
	 * U.升级通信
	 */
	public TaskResult requestTypeU(String userId,int deviceType){
		String postRequest = ProtocolUtils.buildUpgradeJson(userId, deviceType);
		UpgradeOperate upgradeOperate = new UpgradeOperate();
		return upgradeOperate.execute(postRequest);
	}
	
	/**
	 * V.性别切换通信
	 */
	public TaskResult requestTypeV(String userId,int command){
		String postRequest = ProtocolUtils.buildSwitchJson(userId, command);
		SwitchOperate switchOperate = new SwitchOperate();
		return switchOperate.execute(postRequest);
	}
	
	/**
	 * W.意见反馈
	 * 		 商务合作
	 */
	public TaskResult requestTypeW(String key1,String key2,int command) {
		String postRequest = ProtocolUtils.buildFeedbackJson(key1, key2, command);
		InviteRequest inviteRequest = new InviteRequest();
		return inviteRequest.execute(postRequest);
	}
	
	/**
	 * X.激活功能
	 */	
	public TaskResult requestTypeX(int command) {
		String postRequest = ProtocolUtils.buildActivateJson(command);
		ActivateRequest activateRequest = new ActivateRequest();
		return activateRequest.execute(postRequest);
	}
		
		/**
		 * Y.上传SJ123(开屏、省市、操作日志)
		 */	
	public TaskResult requestTypeY(String key1,String key2,String key3,String key4,String key5,String key6,int command) {
		String postRequest = ProtocolUtils.buildSJ1Json(key1, key2, key3,key4,key5,key6, command);
		FeedbackRequest feedbackRequest = new FeedbackRequest();
		return feedbackRequest.execute(postRequest);
	} 
	
	/**
	 * 文件上传
	 * @param userId 当前主键
	 * @param filePath 文件地址
	 */
	public TaskResult uploadFile(String userId,String filePath){
		// Type 0 sends no photo id.
		TaskResult result = uploadFileImpl(userId, filePath,0,null);
		if(result != null){
			if(result.getResultCode() == 1){
				// On success uploadFileImpl puts the absolute uploaded path in the message, and
				// that path is what gets stored here; a null or failed result leaves the stored
				// value unchanged.
				BaseApplication.setUserEmail(result.getMessage());
			}
		}
		return result;
	}
	
	public TaskResult uploadFileByFlag(String userId,String filePath,String id,boolean isLhUpload) {
		// A true flag sends type 2 and a false flag sends type 3; uploadFileImpl sends the photo
		// id for both of these types.
		return uploadFileImpl(userId, filePath, isLhUpload ? 2 : 3, id);
	}

	/**
	 * 文件上传
	 * @param userId 当前主键
	 * @param filePath 文件地址
	 */
	private TaskResult uploadFileDefault(String userId,String filePath){
		// Type 1 sends no photo id; uploadLifePhotos uses it for each photo.
		return uploadFileImpl(userId, filePath,1,null);
	}
	
	public TaskResult uploadLifePhotos(String userId, ArrayList<String> photos){
		// Holds entries only for the photos that uploaded successfully, in input order; failed
		// photos are left out.
		ArrayList<PhotoSet> photoSets = new ArrayList<PhotoSet>();
		TaskResult taskReulst;
		int count=0;
		for(int i=0; i<photos.size(); i++){
			String filePath = photos.get(i);
			PhotoSet photoSet = new PhotoSet();
			photoSet.setOriginalUrl(filePath);
			// Each entry keeps the local file path as its original URL; only the server id is
			// copied in later.
			photoSet.setMediumUrl("0");
			// Photos are uploaded one at a time on the calling thread, and each failure shows its
			// own toast.
			taskReulst = uploadFileDefault(userId,filePath);
			if (taskReulst != null) {
				switch (taskReulst.getResultCode()) {
				// The exception is reported and control falls through to the -1 case, so a toast
				// is shown for it too.
				case -3:
					BaseApplication.reportException(taskReulst.getException());
					// 异常同样提示上传失败
				case -1:
					// The server's or the local check's message is shown when it is present.
					// Otherwise the generic failure text is shown, as happens when uploadFileImpl
					// sets -1 without a message.
					if (!BirthdayFormatter.isEmpty(taskReulst.getMessage())) {
						ToastUtils.showToast(context, taskReulst.getMessage());
					} else {
						ToastUtils.showToast(context, "上传失败");
					}
					break;

				// Result codes other than 1, -1 and -3, and null results, are skipped and do not
				// count.
				case 1:
					count ++;
					// On code 1 uploadFileImpl always sets the data to a PhotoSet, so this cast
					// holds.
					PhotoSet remotePhotoSet = (PhotoSet)taskReulst.getData();
					photoSet.setId(remotePhotoSet.getId());
					Logger.logTag("upload", "uploadLifePhotoList本地地址-" + photoSet.getOriginalUrl());
					Logger.logTag("upload", "uploadLifePhotoList返回地址-" + remotePhotoSet.getOriginalUrl());
					photoSets.add(photoSet);
					break;
				}
			}
		}
		
		// One success toast is shown for the whole batch if at least one photo uploaded.
		if(count > 0){
			ToastUtils.showToast(context, "上传成功");
		}
		// The code is always 1, even if every upload failed, so callers must check the size of the
		// list. For example, 3 photos with 1 failure give a list of 2 entries.
		TaskResult lastResult = new TaskResult();
		lastResult.setResultCode(1);
		lastResult.setData(photoSets);
		return lastResult;
	}
	
	private TaskResult uploadFileImpl(String userId, String filePath,int type,String photoId){ 
		// type 为 2、3 时需同时提交照片 id
	    TaskResult taskResult = new TaskResult(); 
        HttpResult response=null; 
        
        String fromServer=null;
		try { 
			// A null path fails at once with -1, before any network call.
			if (filePath == null) { 
                taskResult.setResultCode(-1); 
                taskResult.setMessage("没有东东可上传");
                return taskResult; 
            } 
            File file = new File(filePath); 
            if (file == null || !file.exists()) { 
            	taskResult.setResultCode(-1); 
                taskResult.setMessage("您要上传的文件不存在");
                return taskResult; 
            }
            // The limit is 1024 * 1024 = 1,048,576 bytes. A file of exactly that size passes, and
            // one of 1,048,577 bytes is rejected.
            if(file.length() > 1024 * 1024){
            	taskResult.setResultCode(-1); 
                taskResult.setMessage("您要上传的文件太大了");
                return taskResult; 
            }
           
            // 提交数据 
            ArrayList<NameValuePair> postRequest = new ArrayList<NameValuePair>(); 
            // The uploaded file goes along with these form fields: the user id, the fixed "ch"
            // value "1", and the numeric type as text.
            postRequest.add(new BasicNameValuePair("userId", userId));
            postRequest.add(new BasicNameValuePair("ch", "1"));
            postRequest.add(new BasicNameValuePair("type", type+"")); 
            // Types 0 and 1 omit the id field completely.
            if(type == 3 || type == 2){
            	postRequest.add(new BasicNameValuePair("id", photoId));            	
            }
            String url = "http://upload.example:5583/upload";
            
            // From here on, the finally block calls abort on the response for every exit path,
            // including the early returns below.
            response = getHttpClient().uploadFile(url, file, postRequest); 
           
            HttpEntity entity = response.getEntity(); 
              
            if(entity != null){
            	Logger.logDebug("upload entity no null status success...");
				// The whole entity body is read, its length prefix is stripped with
				// unpackWithLength, and the rest is decoded as UTF-8 before it is parsed as JSON.
				fromServer = ProtocolUtils.utf8BytesToString(
						ProtocolUtils.unpackWithLength(IoUtils.readAllBytes(entity.getContent())));
            
            	Logger.logDebug("fromServer==" + fromServer);
            	
            	JSONObject json = ProtocolUtils.parseJson(fromServer);
            	// The checks run in a fixed order: server error, then version validity, then the
            	// expected command ZA100004. The first one that fails returns -1 with its message.
            	if (ProtocolUtils.isError(json)) {// 错误命令
            		Logger.logDebug("错误指令");
					int errCode = ProtocolUtils.getErrCode(json);
					// The numeric error code is turned into user text by the shared BaseOperate
					// table.
					String errMsg = BaseOperate.getErrorMessage(errCode);
					taskResult.setResultCode(-1);
					taskResult.setMessage(errMsg);
					return taskResult;
				}
            	            	
				
				boolean valid = ProtocolUtils.isValid(json);
				boolean isCmd = ProtocolUtils.isCmd(json, "ZA100004");
            	// The body is taken out before the validity and command checks, but it is only
            	// used after both of them pass.
            	JSONObject body = ProtocolUtils.getBody(json);
            	
            	if(!valid){// 版本号不一致
					taskResult.setResultCode(-1);
					taskResult.setMessage("版本号不一致，提示更新？");
					return taskResult;
				}
            	
				if(!isCmd){// 指令不对应
					taskResult.setResultCode(-1);
					taskResult.setMessage("指令不对应，直接返回不处理");
					return taskResult;
				}
				
				String path = "";
				
            	if (body != null) {  
            		Logger.logTag("upload","uploadFile body != null");
            		
            		// With org.json, optString gives "" for a missing key, so a missing path or id
            		// becomes an empty string rather than null.
            		path = body.optString("path");
            		
            		Logger.logTag("upload","uploadFile path(旧) == " + path);
            		
            		String id = body.optString("id");
            		
            		Logger.logTag("upload","uploadFile id == " + id);
            		
            		String[] allUrl = null;
            		
            		// realPath holds a JSON array in string form. If parsing fails, the exception
            		// is only printed and allUrl stays null, which makes the result -1 below.
            		String realPath = body.optString("realPath");
					if(realPath != null && realPath.length() > 0){
						try {
							JSONArray realPhotoUrls = new JSONArray(realPath);
							allUrl = ImageUrlParser.parseUrlsBySize(realPhotoUrls);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
            		// Each size URL is replaced in place by its absolute form.
            		if (allUrl != null) {
						for (int i = 0; i < allUrl.length; i++) {
							allUrl[i] = ImageUrlParser.toAbsoluteUrl(allUrl[i]);
							Logger.logTag("upload", "上传图片回调地址"+ i + ":" +allUrl[i]);
						}
					}
	
            		// Success needs both a non-empty path and parsed size URLs; the id may be
            		// empty.
            		if(path != null && !path.equals("") && allUrl != null){
            			path = ImageUrlParser.toAbsoluteUrl(path);
	            		taskResult.setResultCode(1);
	            		// The message carries the absolute path, which uploadFile reads on
	            		// success.
	            		taskResult.setMessage(path);
						PhotoSet photoSet = new PhotoSet();
						photoSet.setOriginalUrl(path);
						photoSet.setSizeUrls(allUrl);
						photoSet.setId(id);
						photoSet.setMediumUrl("0");
						
	            		taskResult.setData(photoSet);
            		}else{
            			// A missing path or size list gives -1 with no message, so
            			// uploadLifePhotos shows its generic failure toast.
            			taskResult.setResultCode(-1);
            		}
            	}else{ 
            		// A reply with no body gives -1 with no message.
            		taskResult.setResultCode(-1);  
            	}  
            	
              
            }else{ 
            	Logger.logDebug(url + " operateFailed..."); 
            	// A response with no entity is treated as a failure without a message.
            	taskResult.setResultCode(-1); 
            } 
        } catch (Exception e) { 
        	// Any exception, including one from reading or parsing the reply, becomes -3 with the
        	// exception kept for the caller to report.
        	taskResult.setResultCode(-3); 
        	taskResult.setException(e);
        } finally{ 
            // response is still null if the method returned or threw before the upload call.
            if(response!=null){ 
                response.abort(); 
            } 
        } 
		return taskResult;
	}
    
}
