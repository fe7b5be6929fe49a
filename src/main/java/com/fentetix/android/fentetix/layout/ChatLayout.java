/*
 * Implements a chat screen view that inflates activity_chat into itself, wires the footer controls
 * (text input, voice button, attach grid, mode toggles) and shows the conversation through a list
 * adapter over messageList. Sending builds a protocol body from the current user's profile and
 * submits a send task. The task's callback then records the send status, stores the message in a
 * per-contact table and posts a refresh through handler. Call setChatInfo before initViews and
 * initTopView, because those read chatUserId and chatTitle. onDestroy dereferences objects that
 * only initViews creates, so it must run after initViews.
 */
package com.fentetix.android.fentetix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMMsgContent;
import com.fentetix.android.fentetix.im.data.IMUserInfo;
import com.fentetix.android.fentetix.im.data.TypeSelectorItem;
import com.fentetix.android.fentetix.im.data.TypeSelectorKind;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.service.IMLoginService;
import com.fentetix.android.fentetix.layoutframe.BaseTaskLayout;
import com.fentetix.android.fentetix.layoutframe.ChatLayoutFrame;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;
import com.fentetix.android.fentetix.util.ProtocolUtils;
import com.fentetix.android.fentetix.view.MyListView;
import com.fentetix.android.fentetix.view.MyTopView;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * Most fields are package-private so that the separate listener classes, which receive this layout
 * in their constructors, can reach its views and state.
 */
public class ChatLayout extends ChatLayoutFrame {

	private View rootView;
	/**
	 * Holds the constructor's context; onDestroy nulls it, so no view work may run after
	 * destruction.
	 */
	Context chatContext;
	MyListView messageListView;
	private Button sendButton;
	private ImageButton attachButton;
	ImageView modeButton;
	ImageButton modeSwitcherButton;
	com.fentetix.android.fentetix.im.chat.ChatMsgViewAdapter chatAdapter;
	private com.fentetix.android.fentetix.im.chat.ImageSourceAdapter typeSelectorAdapter;
	private TextView topTitleView;
	LinearLayout textPanel;
	LinearLayout bottomPanel;
	private GridView appGrid;
	private LinearLayout footLayout;
	public EditText inputEditText;
	Button voiceRecordButton;
	/**
	 * The other party's id: it is the XMPP recipient, the suffix of the message table name, and
	 * the input to the official-account range check.
	 */
	String chatUserId;
	String currentUserId;
	String chatTitle;
	String chatExtra;
	private int chatType;
	com.fentetix.android.fentetix.data.UserProfile currentUser;
	private com.fentetix.android.fentetix.im.utils.CountDownTimer2 countDownTimer;
	LinearLayout firstShowLayout;
	private TextView tip1Text;
	private TextView tip2Text;
	private TextView tip3Text;
	private ImageView headImage;
	LinearLayout blockArea;

	boolean isLoaded = false;
	boolean bottomPanelShown = false;

	// gesture
	private boolean trackTouch = false;

	// ListView 中要用到的数据
	List messageList = new ArrayList();
	/**
	 * Size of the list from the last loadMessages call; pull-to-refresh asks for this plus 20, and
	 * it is not raised when setMsgList appends a sent message.
	 */
	int messageCount = 0;

	// 第一次打招呼氛围
	private int[] firstShowTipIds = new int[] { R.string.first_show_tip_1, R.string.first_show_tip_2,
			R.string.first_show_tip_3, R.string.first_show_tip_4, R.string.first_show_tip_5, R.string.first_show_tip_6,
			R.string.first_show_tip_7, R.string.first_show_tip_8, R.string.first_show_tip_9, R.string.first_show_tip_10,
			R.string.first_show_tip_11, };

	/**
	 * Set only by setChatInfo and never reset to false; when true it hides the profile button and
	 * forces the list view instead of the greeting view.
	 */
	boolean isOfficialAccount = false;

	/**
	 * LayoutInflater.inflate with a non-null root attaches the layout to this view and returns the
	 * root, so rootView is this layout itself.
	 */
	public ChatLayout(Context context) {
		super(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_chat, this);
		this.chatContext = context;

	}

	public ChatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_chat, this);
		this.chatContext = context;

	}

	/**
	 * Fields are nulled so the destroyed layout stops referencing views, listeners and context;
	 * the adapters and timer are recycled or cancelled first, and this throws if initViews never
	 * ran, since those objects would still be null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		messageListView = null;
		sendButton = null;
		modeButton = null;
		inputEditText = null;
		voiceRecordButton = null;
		chatContext = null;
		modeSwitcherButton = null;
		topTitleView = null;
		textPanel = null;
		bottomPanel = null;
		appGrid = null;
		rootView = null;
		footLayout = null;
		attachButton = null;
		firstShowLayout = null;
		tip1Text = null;
		tip2Text = null;
		tip3Text = null;
		headImage.setImageDrawable(null);
		modeSwitcherListener = null;
		modeListener = null;
		sendListener = null;
		attachListener = null;
		touchListener = null;
		sendCallback = null;
		blockImpeachListener = null;
		insertCallback = null;
		sendCallback = null;
		typeSelectorAdapter.recycle();
		typeSelectorAdapter = null;
		chatAdapter.recycle();
		chatAdapter = null;
		messageList = null;
		countDownTimer.cancel();
		countDownTimer = null;
		avatarTaskHandler = null;
		currentUser = null;
		chatContext = null;
	}

	/**
	 * Looks up the footer and greeting views, attaches listeners and adapters, then reads the
	 * signed-in user; the user returned by BaseApplication.getUserInfo must be non-null, or the
	 * user id lookup at the end throws.
	 */
	public void initViews() {
		footLayout = (LinearLayout) findViewById(R.id.chat_foot);
		attachButton = (ImageButton) footLayout.findViewById(R.id.chatting_attach_btn);
		sendButton = (Button) footLayout.findViewById(R.id.chatting_send_btn);
		modeButton = (ImageView) footLayout.findViewById(R.id.chatting_mode_btn);
		modeSwitcherButton = (ImageButton) footLayout.findViewById(R.id.chatting_mode_switcher);
		inputEditText = (EditText) footLayout.findViewById(R.id.chatting_content_et);
		voiceRecordButton = (Button) footLayout.findViewById(R.id.voice_record_bt);
		bottomPanel = (LinearLayout) footLayout.findViewById(R.id.chatting_bottom_panel);
		appGrid = (GridView) bottomPanel.findViewById(R.id.app_grid);

		firstShowLayout = (LinearLayout) rootView.findViewById(R.id.firstShow);
		tip1Text = (TextView) firstShowLayout.findViewById(R.id.textTip1);
		tip2Text = (TextView) firstShowLayout.findViewById(R.id.textTip2);
		tip3Text = (TextView) firstShowLayout.findViewById(R.id.textTip3);
		headImage = (ImageView) firstShowLayout.findViewById(R.id.imageHead);
		// The randomInt argument is length - 1, which is 10 for the eleven ids.
		tip3Text.setText(chatContext.getResources().getString(
				firstShowTipIds[com.fentetix.android.fentetix.im.utils.ChatUtil.randomInt(firstShowTipIds.length - 1)]));

		blockArea = (LinearLayout) rootView.findViewById(R.id.block_area);
		blockArea.setOnClickListener(new BlockImpeachClickListener(this));
		textPanel = (LinearLayout) footLayout.findViewById(R.id.text_panel_ll);
		messageListView = (MyListView) rootView.findViewById(R.id.listview);
		// The send button gets ChatSendClickListener, while the attach, mode and switcher buttons
		// get the listener fields below, which already exist because field initializers run before
		// this method.
		sendButton.setOnClickListener(new ChatSendClickListener(this));
		attachButton.setOnClickListener(attachListener);
		modeButton.setOnClickListener(modeListener);
		modeSwitcherButton.setOnClickListener(modeSwitcherListener);

		// The adapter is given the current messageList object and chatUserId, so setChatInfo must
		// have run first; resendHandler lets rows report a tapped resend icon.
		chatAdapter = new com.fentetix.android.fentetix.im.chat.ChatMsgViewAdapter(context, messageList);
		chatAdapter.setUserId(chatUserId);
		chatAdapter.setHandler(resendHandler);
		messageListView.setAdapter(chatAdapter);
		messageListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A press on the list closes the attachment panel and the keyboard; returning
				// false leaves scrolling and row clicks to the list.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bottomPanel.setVisibility(View.GONE);
					DeviceUtil.hideSoftInput(chatContext, inputEditText);
				}
				return false;
			}
		});
		messageListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Asks for 20 more rows than are held now: with 20 loaded this reloads 40. The 100
				// ms delay lets the pull-to-refresh header show before the reload runs. The list
				// then shows them, with the row that was first kept in view (what 1).
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Logger.logTag("ChatLayout", "----onRefresh--begin = " + System.currentTimeMillis());
						int shown = messageCount;
						loadMessages(currentUserId, chatUserId, messageCount + 20);
						messageListView.onRefreshComplete();
						handler.obtainMessage(1, messageCount - shown, 0).sendToTarget();
					}
				}, 100);
			}
		});
		// The grid shows the two entries from getTypeSelectorList, gallery first and then camera.
		typeSelectorAdapter = new com.fentetix.android.fentetix.im.chat.ImageSourceAdapter(chatContext, getTypeSelectorList());
		appGrid.setAdapter(typeSelectorAdapter);

		currentUser = BaseApplication.getUserInfo();
		currentUserId = currentUser.getUserId();
		// The timer is created here so that onDestroy has one to cancel.
		startCountDown(currentUserId, chatUserId, 2, BaseApplication.userType);
	}

	/**
	 * The title comes from chatTitle as set by setChatInfo; official accounts lose the right-hand
	 * profile button.
	 */
	@Override
	public void initTopView(MyTopView topView) {
		topTitleView = (TextView) topView.findViewById(R.id.top_title);
		topTitleView.setText(chatTitle);
		topView.setLeftBtnIcon(R.drawable.icon_back);
		topView.setRightBtnIcon(R.drawable.icon_info);
		topView.setTopLeftClickListener(new ChatBackClickListener(this));
		topView.setTopRightClickListener(new ChatProfileClickListener(this));
		if (isOfficialAccount) {
			topView.setRightBtnStatus(View.GONE);
		}
	}

	/**
	 * A GONE text panel means voice mode is showing, so each tap flips between typing and the
	 * voice record button; the switcher icon always shows the mode a tap would switch to.
	 */
	private View.OnClickListener modeSwitcherListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (textPanel.getVisibility() == View.GONE) {
				textPanel.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.GONE);
				modeSwitcherButton.setImageResource(R.drawable.chat_mode_voice_selector);
				modeButton.setImageResource(R.drawable.chat_text_selector);
			} else {
				textPanel.setVisibility(View.GONE);
				voiceRecordButton.setVisibility(View.VISIBLE);
				modeSwitcherButton.setImageResource(R.drawable.chat_mode_text_selector);
				modeButton.setImageResource(R.drawable.chat_voice_selector);
				DeviceUtil.hideSoftInput(chatContext, inputEditText);
			}
		}
	};

	/**
	 * Toggles the bottom panel against the keyboard: opening the panel hides the keyboard, and
	 * closing it focuses the input and shows the keyboard. Both branches leave the text panel
	 * visible and the voice button hidden.
	 */
	private View.OnClickListener modeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (bottomPanel.getVisibility() == View.GONE) {
				DeviceUtil.hideSoftInput(chatContext, inputEditText);
				bottomPanel.setVisibility(View.VISIBLE);
				textPanel.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.GONE);
				modeButton.setImageResource(R.drawable.chat_bottom_panel_close_selector);
				modeSwitcherButton.setImageResource(R.drawable.chat_mode_text_selector);
			} else {
				inputEditText.requestFocus();
				DeviceUtil.showSoftInput(chatContext, inputEditText);
				bottomPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.GONE);
				modeButton.setImageResource(R.drawable.chat_bottom_panel_selector);
				modeSwitcherButton.setImageResource(R.drawable.chat_mode_text_selector);
			}
		}
	};

	/**
	 * Empty input is ignored. Otherwise the message is appended and a refresh is posted before
	 * sending, so the row appears at once. The list then scrolls to index messageCount, any
	 * exception there is only logged, and the input is cleared.
	 */
	private View.OnClickListener sendListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String content = inputEditText.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				IMMsgContent msgContent = new IMMsgContent();
				msgContent.setContent(content);
				IMMessage msg = new IMMessage();
				msg.setContent(msgContent);
				setMsgList(msg);
				postRefresh();
				sendMessage(msg);
				Logger.logTag("ChatLayout", "msg send!!!");
				try {
					messageListView.setSelection(messageCount);
				} catch (Exception e) {
					Logger.logTag("ChatLayout", e.toString());
				}
				inputEditText.setText("");
			}
		}
	};

	/**
	 * The grid's visibility decides the branch: a hidden grid opens the panel with it, a shown one
	 * closes both. Either way the keyboard is hidden and the text panel stays visible.
	 */
	private View.OnClickListener attachListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (appGrid.getVisibility() == View.GONE) {
				bottomPanel.setVisibility(View.VISIBLE);
				appGrid.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.GONE);
				modeSwitcherButton.setImageResource(R.drawable.chat_mode_text_selector);
			} else {
				bottomPanel.setVisibility(View.GONE);
				appGrid.setVisibility(View.GONE);
				modeButton.setImageResource(R.drawable.chat_bottom_panel_selector);
			}

			DeviceUtil.hideSoftInput(chatContext, inputEditText);

			textPanel.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Tracks whether a press is in progress on the view it is attached to; lifting the finger
	 * closes the bottom panel, and returning false lets the view still receive its click.
	 */
	private View.OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int[] location = new int[2];
			voiceRecordButton.getLocationInWindow(location);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				trackTouch = true;
				break;
			case MotionEvent.ACTION_UP:
				bottomPanel.setVisibility(View.GONE);
				trackTouch = false;
				break;
			}
			return false;
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (trackTouch) {
			int[] location = new int[2];
			voiceRecordButton.getLocationInWindow(location);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Nothing is sent when msg or currentUser is null. Missing coordinates are sent as 0, and a
	 * missing head photo as a null avatar URL. The timestamp is set just before submitting, and
	 * handleSendResult later reads this same IMMessage back from the result data.
	 */
	private void sendMessage(IMMessage msg) {
		if (msg != null) {
			IMMsgContent content = msg.getContent();
			if (currentUser != null) {
				String bodyStr = ProtocolUtils.buildMsgBody(0, content.getContent(),
						BaseApplication.longitude == null ? 0 : BaseApplication.longitude,
						BaseApplication.latitude == null ? 0 : BaseApplication.latitude, null, currentUser.getUserId(),
						currentUser.getRealName(), currentUser.getHeadPhoto() == null ? null : currentUser.getHeadPhoto().getOriginalUrl(),
						Integer.valueOf(currentUser.getGender()).intValue());
				Message message = new Message();
				message.setTo(chatUserId);
				message.setBody(bodyStr);
				msg.setMsgTime(com.fentetix.android.fentetix.view.AppUtils.now());
				// The same callback serves as both task handlers, and its onResult only acts on
				// codeSeventeen.
				new com.fentetix.android.fentetix.task.SendImMsgTask(chatContext, sendCallback, sendCallback,
						com.fentetix.android.fentetix.app.RequestCodes.codeSeventeen).submitSend(chatUserId, message, msg);
			}
		}
	}

	/**
	 * Call before initViews and initTopView; the official flag is set only when
	 * ProtocolUtils.isBetween1000And2000 accepts chatUserId.
	 */
	public void setChatInfo(String chatUserId, String chatTitle, String chatExtra, int chatType) {
		this.chatUserId = chatUserId;
		this.chatTitle = chatTitle;
		this.chatExtra = chatExtra;
		this.chatType = chatType;
		if (ProtocolUtils.isBetween1000And2000(this.chatUserId)) {
			isOfficialAccount = true;
		}
	}

	/**
	 * Receives the codeTwelve results of the database inserts started in handleSendResult, and
	 * only logs them.
	 */
	protected BaseTaskLayout.TaskCallbackHandler insertCallback = new TaskCallbackHandler() {
		@Override
		public void onResult(TaskResult result) {
			super.onResult(result);
			int taskCode = result.getTaskCode();
			switch (taskCode) {
			case com.fentetix.android.fentetix.app.RequestCodes.codeTwelve:
				Logger.logTag("ChatLayout", "====insertCallback");
				break;
			default:
				break;
			}
		}
	};

	protected BaseTaskLayout.TaskCallbackHandler sendCallback = new TaskCallbackHandler() {
		@Override
		public void onResult(TaskResult result) {
			super.onResult(result);
			Logger.logTag("ChatLayout", "reach sendCallback");
			int taskCode = result.getTaskCode();
			switch (taskCode) {
			case com.fentetix.android.fentetix.app.RequestCodes.codeSeventeen:
				handleSendResult(result);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Result code 1 marks the message as sent (status 0), and any other code marks it failed
	 * (status 1) and starts IMLoginService. In both cases the message is then stored and a refresh
	 * is posted, so the row shows its new status. For example, chatUserId "123" stores into
	 * "msgtable_123".
	 */
	void handleSendResult(TaskResult result) {
		int code = result.getResultCode();
		IMMessage msg = (IMMessage) result.getData();
		if (code == 1) {
			Logger.logTag("ChatLayout", "msg send OK!!!");
			msg.setSendStatus(0);
		} else {
			Logger.logTag("ChatLayout", "msg send fail!!!");
			msg.setSendStatus(1);
			// 发送失败时重新启动 IM 登录服务
			Intent i = new Intent();
			i.setClass(context, IMLoginService.class);
			context.startService(i);
		}

		int taskCode = com.fentetix.android.fentetix.app.RequestCodes.codeTwelve;
		new com.fentetix.android.fentetix.task.InsertMsgToDbTask(chatContext, insertCallback, insertCallback, taskCode)
				.submitInsert("msgtable_" + chatUserId, msg);
		postRefresh();
	}

	/**
	 * Both posting methods route through this handler, so view work runs on
	 * the thread that created the layout; ChatMessageHandler lists its what codes.
	 */
	Handler handler = new ChatMessageHandler(this);

	/**
	 * The list's rows: what 3 carries a failed message whose resend icon was tapped. Its stored row
	 * is replaced by the one that handleSendResult stores after sending it again. Other codes go
	 * to handler.
	 */
	Handler resendHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what != 3) {
				// Other codes are passed on by calling handler.handleMessage directly, so they run
				// at once in this call rather than being queued.
				handler.handleMessage(msg);
			} else {
				IMMessage failed = (IMMessage) msg.obj;
				MessageDao.deleteMessage(chatUserId, failed.getMessageId());
				// Status 2 is what the row shows while the resend is in flight; handleSendResult
				// later sets it to 0 or 1.
				failed.setSendStatus(2);
				postRefresh();
				ChatLayout.this.sendMessage(failed);
			}
		}
	};

	/**
	 * Closes the block area and switches from the greeting view to the message list through
	 * setFirstShowState(1).
	 */
	private View.OnClickListener blockImpeachListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			blockArea.setVisibility(View.GONE);
			setFirstShowState(1);
			messageListView.setVisibility(View.VISIBLE);
		}
	};

	BaseTaskLayout.TaskCallbackHandler avatarTaskHandler = new TaskCallbackHandler() {
		@Override
		public void onResult(TaskResult result) {
			super.onResult(result);
		}
	};

	/**
	 * Compares with the last message already held: a gap of 180000 ms or less sets showTime to 0,
	 * and a larger gap leaves the message's showTime unchanged. For example, 1,150,000 after
	 * 1,000,000 gives 150,000, so the time is hidden. messageCount is not changed here.
	 */
	public void setMsgList(IMMessage msg) {
		if (msg != null) {
			// 与上一条消息间隔在3分钟内，不显示时间
			if (messageList != null && messageList.size() > 0) {
				IMMessage lastEntity = (IMMessage) messageList.get(messageList.size() - 1);
				if (msg.getMsgTime() - lastEntity.getMsgTime() <= 180000L) {
					msg.setShowTime(0);
				}
			}
			if (messageList != null) {
				messageList.add(msg);
			}
		}
	}

	/**
	 * A null list is ignored. Otherwise the current messageList object is cleared and refilled in
	 * place, unlike loadMessages, which replaces it; no time gaps are marked here.
	 */
	public void setMsgList(List list) {
		if (list != null) {
			messageList.clear();
			for (int i = 0; i < list.size(); i++) {
				IMMessage msg = (IMMessage) list.get(i);
				messageList.add(msg);
			}
		}
	}

	/**
	 * Queues what 0 on handler, the code used to refresh the list.
	 */
	public void postRefresh() {
		android.os.Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.sendToTarget();
	}

	/**
	 * Queues what 1 with arg1 set to the state; pull-to-refresh also sends what 1, but with a row
	 * count in arg1.
	 */
	public void postFirstShowState(int u) {
		android.os.Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = u;
		msg.sendToTarget();
	}

	/**
	 * The list order is the grid order: gallery at position 0, camera at 1.
	 */
	private List getTypeSelectorList() {
		List<TypeSelectorItem> typeSelectorList = new ArrayList<TypeSelectorItem>();
		TypeSelectorItem typeSelectorItem = new TypeSelectorItem();
		typeSelectorItem.setIconRes(R.drawable.type_selector_gallery);
		typeSelectorItem.setKind(TypeSelectorKind.IMTYPESELECTOR_GALLERY);
		typeSelectorItem.setName(chatContext.getResources().getString(R.string.typeselector_gallery));
		typeSelectorList.add(typeSelectorItem);
		TypeSelectorItem typeSelectorImage = new TypeSelectorItem();
		typeSelectorImage.setIconRes(R.drawable.type_selector_camera);
		typeSelectorImage.setKind(TypeSelectorKind.IMTYPESELECTOR_CAMERA);
		typeSelectorImage.setName(chatContext.getResources().getString(R.string.typeselector_camera));
		typeSelectorList.add(typeSelectorImage);
		return typeSelectorList;
	}

	/**
	 * Loads the latest 20 messages, then posts a refresh, because the three-argument form never
	 * posts one itself.
	 */
	public void loadMessages(String currentId, String chatUserId) {
		loadMessages(currentId, chatUserId, 20);
		postRefresh();
	}

	/**
	 * 根据自己用户的id和聊天对象的id，从数据库取出msgCount条消息记录，设置好时间间隔显示
	 * 
	 * @param currentId
	 * @param chatWith
	 * @param msgCount
	 */
	public void loadMessages(String currentId, String chatWith, int msgCount) {
		if (chatWith != null && currentId != null) {
			Logger.logTag("ChatLayout", "-----getMsgListData------msmsgCount = " + msgCount);
			// Loaded off the UI thread: the list is swapped in whole, so a refresh never sees it null.
			List loaded = MessageDao.getInstance(chatContext, currentId).getMessages(currentId, chatWith,
					msgCount);
			messageList = markTimeGaps(loaded);
			messageCount = messageList.size();
		}
	}

	/**
	 * An empty list is returned as is, and the first message keeps its showTime. Each later
	 * message is compared with the message just before it and marked in place. For example, times
	 * 0, 100000, 250000, 500000 give gaps of 100000 (hide), 150000 (hide) and 250000 (show).
	 */
	private List markTimeGaps(List list) {
		if (list.size() == 0) {
			return list;
		}
		long lastTime = ((IMMessage) list.get(0)).getMsgTime();
		for (int i = 1; i < list.size(); i++) {
			long orginTime = ((IMMessage) list.get(i)).getMsgTime();
			if (orginTime - lastTime <= 180000L) {
				((IMMessage) list.get(i)).setShowTime(0);
			} else {
				((IMMessage) list.get(i)).setShowTime(1);
			}
			lastTime = orginTime;
		}
		return list;
	}

	/**
	 * Chooses among three cases: an official account always gets the list; a conversation holding
	 * exactly one message of content type 3 gets the greeting view with its text, time and sender
	 * avatar; anything else gets the list.
	 */
	final void initFirstShowView() {
		if (messageList != null) {
			Logger.logTag("ChatLayout", "initFirstShowView");
			if (isOfficialAccount) {
				if (firstShowLayout != null) {
					firstShowLayout.setVisibility(View.GONE);
					messageListView.setVisibility(View.VISIBLE);
					blockArea.setVisibility(View.GONE);
				}
			} else if (messageList.size() == 1 && ((IMMessage) messageList.get(0)).getContent().getType() == 3) {
				firstShowLayout.setVisibility(View.VISIBLE);
				messageListView.setVisibility(View.GONE);
				blockArea.setVisibility(View.VISIBLE);
				IMMessage firstMsg = (IMMessage) messageList.get(0);
				IMMsgContent msgContent = ((IMMessage) messageList.get(0)).getContent();
				IMUserInfo otherUserInfo = ((IMMessage) messageList.get(0)).getContent().getUserInfo();
				Logger.logTag("ChatLayout", "--initFirstShowView-----content.getContent() = " + msgContent.getContent());
				Logger.logTag("ChatLayout", "--initFirstShowView-----msg.getMsgTime() = " + firstMsg.getMsgTime());

				tip1Text.setText(msgContent.getContent());
				tip2Text.setText(com.fentetix.android.fentetix.view.AppUtils.formatMessageTime(String.valueOf(firstMsg.getMsgTime()), chatContext));

				DisplayImageOptions options = null;

				// 2 为女性
				if (otherUserInfo.getGender() == 2) {
					options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default_female)
							.showImageForEmptyUri(R.drawable.head_default_female)
							.showImageOnFail(R.drawable.photo_failed).build();
				} else {
					options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default_man)
							.showImageForEmptyUri(R.drawable.head_default_man)
							.showImageOnFail(R.drawable.photo_failed).build();
				}

				ImageLoader.getInstance().displayImage(otherUserInfo.getHeadUrl(), headImage, options);

				final IMMessage avatarMsg = (IMMessage) messageList.get(0);
				// Tapping the greeting avatar hands this first message to
				// ChatMessageAvatarClickListener.
				headImage.setOnClickListener(new ChatMessageAvatarClickListener(this, avatarMsg));
			} else {
				firstShowLayout.setVisibility(View.GONE);
				messageListView.setVisibility(View.VISIBLE);
				blockArea.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * State 0 shows the greeting view and block area, and 1 shows the message list; other values
	 * change nothing, and official accounts are always forced to 1.
	 */
	public void setFirstShowState(int state) {
		if (isOfficialAccount) {
			Logger.logTag("ChatLayout", "官方账号不需要显示首次匹配的圆形头像");
			state = 1;
		}
		if (state == 0) {
			firstShowLayout.setVisibility(View.VISIBLE);
			messageListView.setVisibility(View.GONE);
			blockArea.setVisibility(View.VISIBLE);
		} else if (state == 1) {
			firstShowLayout.setVisibility(View.GONE);
			messageListView.setVisibility(View.VISIBLE);
			blockArea.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs for 30000 ms with a tick every 1000 ms, so about 30 ticks. A state of 2 leaves tip3Text
	 * alone on every tick, and initViews passes 2. Always returns true.
	 */
	protected boolean startCountDown(String currentId, String otherId, final int state, int type) {
		// The anonymous subclass only overrides onTick; onFinish does nothing, and the timer is
		// kept in countDownTimer so that onDestroy can cancel it.
		countDownTimer = new com.fentetix.android.fentetix.im.utils.CountDownTimer2(30000L, 1000L, currentId, otherId, state, type) {
			public void onFinish() {
			}

			public void onTick(long time, String textTime) {
				if (state != 2) {
					tip3Text.setText(chatContext.getResources()
							.getString(firstShowTipIds[com.fentetix.android.fentetix.im.utils.ChatUtil.randomInt(firstShowTipIds.length - 1)]));
				}
			}
		}.start();
		return true;
	}
}
