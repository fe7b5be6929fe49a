/*
 * Tests chat between the app's user and a second account, driven through its own XMPP client from
 * StandIns.xmpp. Helpers set the scene in order: matched creates two users who like each other
 * through the API, home starts Home and its services, online waits for the IM login broadcast, and
 * openConversation or chatWithHer reach the chat screen. What the app shows is read back from
 * adapters (conversations, shownMessages, shownTexts), what the other side received from a packet
 * collector, and what was stored through MessageDao. Tests that change server settings, the active
 * network or airplane mode set them back, so later steps run over a working link.
 */
package com.fentetix.android.fentetix.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.ClipboardManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.activity.HomeActivity;
import com.fentetix.android.fentetix.activity.MatchActivity;
import com.fentetix.android.fentetix.activity.ProfileMoreActivity;
import com.fentetix.android.fentetix.activity.HomeTest;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.cache.StandIns;
import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMMsgContent;
import com.fentetix.android.fentetix.im.utils.ChatUtil;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.im.utils.IMChatActivity;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.support.Screens;
import com.fentetix.android.fentetix.util.ProtocolUtils;
import com.fentetix.android.fentetix.view.MyListView;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chat over XMPP with prosody: IM login, the conversation list, the chat screen, official
 * messages, block and report; the other side is a second account that the test drives.
 */
public class ChatTest extends AppTest {

    /** Home of a new user, with the IM service running. */
    public static HomeActivity home(String mobile) throws Exception {
        // runServices starts the services that Home asked for, which includes the IM service that
        // logs in to XMPP.
        HomeActivity home = HomeTest.home(mobile);
        Screens.runServices();
        return home;
    }

    /** Waits until the app tells that it is logged in to the XMPP server, and starts the chat service it asks for. */
    public static void online() throws Exception {
        // The app only sends ACTION_LOGIN after its XMPP login; the second runServices then starts
        // the chat service that the login asked for.
        Screens.waitUntil(() -> broadcasts(ChatUtil.ACTION_LOGIN).findAny().isPresent());
        Screens.runServices();
    }

    /** Two users who like each other; the phone of the first, the id of the second and the id of the first. */
    static String[] matched(String myName, String herName) throws Exception {
        String me = StandIns.newMobile();
        String myId = HomeTest.user(me, myName, 1, "2000-03-07", 0, 0);
        String her = HomeTest.user(StandIns.newMobile(), herName, 2, "2002-04-01", 0, 0);
        ApiService api = ApiService.getInstance();
        // Each side likes the other (value 1) through the API, which makes them a match before the
        // app starts.
        api.requestTypeN(myId, her, 1, ImageSizeConfig.typeTwo);
        api.requestTypeN(her, myId, 1, ImageSizeConfig.typeTwo);
        // The order matters: callers log in with the phone at index 0, use index 1 as the chat id
        // and the XMPP user, and index 2 to read the first user's message tables.
        return new String[] { me, her, myId };
    }

    /** Opens the conversation list on Home and the conversation with that user. */
    static IMChatActivity openConversation(HomeActivity home, String chatId) {
        Screens.click(home, R.id.top_button_right);
        Screens.settle();
        ListView conversations = (ListView) home.findViewById(R.id.chatMsgList);
        // The list is filled in the background; waiting on the adapter first makes sure the row
        // exists before its index is looked up.
        Screens.waitUntil(() -> conversations(home).stream().anyMatch(c -> chatId.equals(c.getChatId())));
        int row = conversations(home).stream().map(MessageItem::getChatId).collect(Collectors.toList()).indexOf(chatId);
        // Passing the child at the same index as the position relies on the list still showing its
        // first row.
        conversations.performItemClick(conversations.getChildAt(row), row, 0);
        return Screens.follow(home, IMChatActivity.class);
    }

    /** The first of a matched pair at Home, online, in the chat with the second. */
    static IMChatActivity chatWithHer(String[] pair) throws Exception {
        HomeActivity home = home(pair[0]);
        online();
        return openConversation(home, pair[1]);
    }

    /** That user's second client writes a text to the app's user, as the app writes one. */
    static void say(XMPPConnection from, String fromId, String text) {
        // The message goes to the app user's address on the mobile domain, with a body built by
        // ProtocolUtils and fromId as its sender, so the app files it under that user's
        // conversation.
        Message message = new Message(BaseApplication.userId + "@mobile", Message.Type.chat);
        message.setBody(ProtocolUtils.buildMsgBody(0, text, 0, 0, null, fromId, "王芳", null, 2));
        from.sendPacket(message);
    }

    static List<String> shownMessages(IMChatActivity chat) {
        List<String> texts = new ArrayList<String>();
        ListView list = (ListView) chat.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows that are not IMMessage are skipped, so only message contents are returned, in
            // display order.
            Object row = list.getAdapter().getItem(i);
            if (row instanceof IMMessage) {
                texts.add(((IMMessage) row).getContent().getContent());
            }
        }
        return texts;
    }

    @Test
    public void imLoginRetriesUntilTheServerAnswers() throws Exception {
        String me = StandIns.newMobile();
        HomeTest.user(me, "李雷", 1, "2000-03-07", 0, 0);
        // Moving the XMPP port in the server settings makes the app's IM login fail while the
        // override is in place.
        StandIns.settings("xmpp.port", "5299");
        try {
            home(me);
            Thread.sleep(1000);
            // A second after Home started, the app must not yet count as in the foreground while
            // its IM login keeps failing.
            assertFalse(BaseApplication.isAppForeground());
        } finally {
            // Dropping the override in finally puts the server settings back even if an assertion
            // above failed, so later tests are not affected.
            StandIns.settings();
        }
        // With the settings restored, the app's retries must reach the server and finish the login
        // without any further help from the test.
        Screens.waitUntil(() -> BaseApplication.isAppForeground() && ConnectionManager.isLoggedIn());
    }

    @Test
    public void textGoesToTheOtherSideAndHerAnswerIsShown() throws Exception {
        String[] pair = matched("李雷", "王芳");
        XMPPConnection her = StandIns.xmpp(pair[1]);
        // The collector is created before the app sends anything, so no chat packet reaching her
        // client is missed.
        PacketCollector inbox = her.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        IMChatActivity chat = chatWithHer(pair);
        Screens.type(chat, R.id.chatting_content_et, "你好");
        Screens.click(chat, R.id.chatting_send_btn);
        Screens.waitUntil(() -> shownMessages(chat).contains("你好"));
        // nextResult blocks for up to ten seconds and returns the first chat message that her
        // client received.
        Message sent = (Message) inbox.nextResult(10000);
        assertEquals("你好", new IMMsgContent(sent.getBody()).getContent());
        // The body carries the sender's user info, so the nickname must be the app user's own
        // name.
        assertEquals("李雷", new IMMsgContent(sent.getBody()).getUserInfo().getNickName());

        say(her, pair[1], "你好呀");
        Screens.waitUntil(() -> shownMessages(chat).contains("你好呀"));
        // Her answer is listed after his text, in the order they were sent.
        assertEquals(Arrays.asList("你好", "你好呀"), shownMessages(chat));
        her.disconnect();

        // The top right button opens her profile, whose name is loaded in the background.
        Screens.click(chat, R.id.top_button_right);
        ProfileMoreActivity profile = Screens.follow(chat, ProfileMoreActivity.class);
        Screens.waitUntil(() -> "王芳".equals(((TextView) profile.findViewById(R.id.profile_name)).getText().toString()));
    }

    @Test
    public void textFromAnotherChatIsNotifiedAndItsNotificationOpensThatChat() throws Exception {
        String[] pair = matched("李雷", "王芳");
        HomeActivity home = home(pair[0]);
        online();
        // Waiting on the official conversation's text puts the app user in another chat when her
        // message arrives.
        IMChatActivity official = openConversation(home, "1000");
        Screens.waitUntil(() -> shownTexts(official).contains("周末舞会"));
        XMPPConnection her = StandIns.xmpp(pair[1]);
        say(her, pair[1], "在吗");
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by the sender's numeric user id, so her message must show up
        // under that id.
        Screens.waitUntil(() -> Shadows.shadowOf(notifications).getNotification(Integer.parseInt(pair[1])) != null);

        // The saved intent inside the notification's pending intent is what a tap would start;
        // building the chat screen from it opens her conversation.
        Intent tapped = Shadows.shadowOf(Shadows.shadowOf(notifications).getNotification(Integer.parseInt(pair[1]))
                .contentIntent).getSavedIntent();
        ActivityController<IMChatActivity> screen = Robolectric.buildActivity(IMChatActivity.class, tapped).setup().visible();
        IMChatActivity chat = screen.get();
        Screens.waitUntil(() -> shownMessages(chat).contains("在吗"));
        // left and come back to twice: the chat still hears each new message, once
        screen.pause().resume().pause().resume();
        say(her, pair[1], "还在吗");
        Screens.waitUntil(() -> shownMessages(chat).contains("还在吗"));
        List<BroadcastReceiver> hearing = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("immessage.newmessage.chat"));
        // A list as long as the set of its distinct receivers means the pause and resume cycles
        // registered no receiver twice.
        assertEquals(new HashSet<BroadcastReceiver>(hearing).size(), hearing.size());
        her.disconnect();
        chat.onBackPressed();
        // Leaving the chat that the notification opened must start Home.
        assertEquals(HomeActivity.class.getName(), Screens.waitForIntent(chat).getComponent().getClassName());
    }

    @Test
    public void textAfterTheUserLeftTheAppIsNotified() throws Exception {
        String[] pair = matched("李雷", "王芳");
        HomeActivity home = home(pair[0]);
        online();
        // the app's task is gone; only its chat service runs on
        Shadows.shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        XMPPConnection her = StandIns.xmpp(pair[1]);
        say(her, pair[1], "在吗");
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under her id must still appear although no activity of the app is in a
        // task.
        Screens.waitUntil(() -> Shadows.shadowOf(notifications).getNotification(Integer.parseInt(pair[1])) != null);
        her.disconnect();
    }

    @Test
    public void failedTextIsSentAgainInItsRow() throws Exception {
        String[] pair = matched("李雷", "王芳");
        XMPPConnection her = StandIns.xmpp(pair[1]);
        PacketCollector inbox = her.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        IMChatActivity chat = chatWithHer(pair);
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app sees no connection, so the send fails and the row shows
        // its not-sent mark.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Screens.type(chat, R.id.chatting_content_et, "你好");
        Screens.click(chat, R.id.chatting_send_btn);
        ListView list = (ListView) chat.findViewById(R.id.listview);
        Screens.waitUntil(() -> list.findViewById(R.id.tv_not_send) != null && list.findViewById(R.id.tv_not_send).isShown());

        // The network is restored before the mark is tapped, so the second try can go out.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        list.findViewById(R.id.tv_not_send).performClick();
        Message[] sent = new Message[1];
        // pollResult does not block, so it is polled inside waitUntil; the one-element array lets
        // the lambda keep the packet it got.
        Screens.waitUntil(() -> (sent[0] = (Message) inbox.pollResult()) != null);
        assertEquals("你好", new IMMsgContent(sent[0].getBody()).getContent());
        Screens.waitUntil(() -> !list.findViewById(R.id.tv_not_send).isShown());
        // The resent text reuses its failed row instead of adding a new one, so the screen still
        // lists a single message.
        assertEquals(Arrays.asList("你好"), shownMessages(chat));
        Screens.awaitBackgroundWork();
        // Waiting for background work first lets the stored copy settle; exactly one stored
        // message shows that the retry did not save it twice.
        assertEquals(1, MessageDao.getInstance(chat, pair[2]).getMessages(pair[2], pair[1], 20).size());
        her.disconnect();
    }

    @Test
    public void olderMessagesShowOnPullAndARowsMenuCopiesOrDeletesIt() throws Exception {
        String[] pair = matched("李雷", "王芳");
        HomeActivity home = home(pair[0]);
        online();
        // Twenty-six messages, a second apart, go straight into this conversation's table: six
        // more than the twenty the chat shows at first, so only a pull can bring the rest in.
        for (int i = 1; i <= 26; i++) {
            IMMessage msg = new IMMessage();
            msg.setMsgType(1);
            msg.setMsgTime(1700000000000L + i * 1000);
            msg.setContent(new IMMsgContent(ProtocolUtils.buildMsgBody(0, "第" + i + "条", 0, 0, null, pair[1], "王芳", null, 2)));
            MessageDao.insertMessage("msgtable_" + pair[1], msg);
        }
        IMChatActivity chat = openConversation(home, pair[1]);
        Screens.waitUntil(() -> shownMessages(chat).size() == 20);
        MyListView list = (MyListView) chat.findViewById(R.id.listview);
        // Reporting the first row as visible and then an idle scroll state acts as the pull at the
        // top that asks for older messages.
        list.onScroll(list, 0, 5, 20);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.waitUntil(() -> shownMessages(chat).size() == 26);
        // The oldest message now heads the list, which shows the older page was put above the
        // first.
        assertEquals("第1条", shownMessages(chat).get(0));

        TextView text = (TextView) list.getChildAt(0).findViewById(R.id.tv_chatcontent);
        String tapped = text.getText().toString();
        text.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // Menu item 0 copies the tapped row's text to the clipboard.
        assertEquals(tapped, clipboard.getText().toString());
        text.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        // Menu item 1 deletes the row, so one of the 26 is gone and its text no longer shows.
        Screens.waitUntil(() -> shownMessages(chat).size() == 25);
        assertFalse(shownMessages(chat).contains(tapped));
    }

    static List<MessageItem> conversations(HomeActivity home) {
        // Every adapter item is cast to MessageItem; the list holds only conversation rows.
        ListAdapter adapter = ((ListView) home.findViewById(R.id.chatMsgList)).getAdapter();
        List<MessageItem> items = new ArrayList<MessageItem>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((MessageItem) adapter.getItem(i));
        }
        return items;
    }

    /** Long-presses that conversation and picks that row of its menu. */
    static void menu(HomeActivity home, String nickname, int choice) {
        ListView list = (ListView) home.findViewById(R.id.chatMsgList);
        for (int i = 0; i < list.getCount(); i++) {
            if (nickname.equals(((MessageItem) list.getAdapter().getItem(i)).getNickname())) {
                // The listener is called directly with the child at the matching index, which
                // assumes the list is not scrolled; the menu it opens becomes the latest dialog.
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, 0);
            }
        }
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, choice, 0);
        Screens.settle();
    }

    @Test
    public void conversationListShowsSearchesAndDeletes() throws Exception {
        String[] pair = matched("李雷", "王芳");
        // A third user, matched through the API only, gives the list a second conversation that
        // has no messages.
        String lina = HomeTest.user(StandIns.newMobile(), "李娜", 2, "2001-06-01", 0, 0);
        ApiService api = ApiService.getInstance();
        api.requestTypeN(pair[2], lina, 1, ImageSizeConfig.typeTwo);
        api.requestTypeN(lina, pair[2], 1, ImageSizeConfig.typeTwo);
        HomeActivity home = home(pair[0]);
        online();
        XMPPConnection her = StandIns.xmpp(pair[1]);
        say(her, pair[1], "在吗");
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any notification is the sign that her message arrived and was stored.
        Screens.waitUntil(() -> Shadows.shadowOf(notifications).getAllNotifications().size() > 0);
        her.disconnect();

        Screens.click(home, R.id.top_button_right);
        Screens.waitUntil(() -> conversations(home).stream().anyMatch(c -> "在吗".equals(c.getContent())));
        MessageItem wang = conversations(home).stream().filter(c -> "王芳".equals(c.getNickname())).findFirst().get();
        assertEquals("在吗", wang.getContent());
        // One message arrived and none was read, so the unread count is 1.
        assertEquals(1, wang.getUnreadMsgCount());

        Screens.type(home, R.id.edit_box, "李");
        // Typing into the search box filters the list; only the one matching conversation may
        // remain.
        assertEquals(Arrays.asList("李娜"), conversations(home).stream().map(MessageItem::getNickname).collect(Collectors.toList()));
        Screens.type(home, R.id.edit_box, "");
        // Clearing the text and cancelling bring back the full list before the menus are used.
        Screens.click(home, R.id.btn_cancel);

        menu(home, "王芳", 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertFalse(conversations(home).stream().anyMatch(c -> "王芳".equals(c.getNickname())));
        menu(home, "李娜", 1);
        // Item 1 removes the other conversation without a further dialog, so the list ends up
        // empty.
        assertTrue(conversations(home).isEmpty());
    }

    /** The texts on the chat screen's rows, as shown. */
    static List<String> shownTexts(IMChatActivity chat) {
        // Unlike shownMessages, this reads the text on every shown row, so rows without an
        // IMMessage behind them count too.
        return Screens.texts(chat.findViewById(R.id.listview));
    }

    @Test
    public void officialMessagesShowAndWritingToThemIsFeedback() throws Exception {
        String me = StandIns.newMobile();
        HomeTest.user(me, "李雷", 1, "2000-03-07", 0, 0);
        HomeActivity home = home(me);
        online();
        IMChatActivity chat = openConversation(home, "1000");
        // The welcome text spans two lines, joined by a newline in the row's text.
        Screens.waitUntil(() -> shownTexts(chat).contains("欢迎来到这里\n有问题可以直接在这里留言"));
        assertTrue(shownTexts(chat).contains("周末舞会"));

        Screens.type(chat, R.id.chatting_content_et, "怎么参加舞会");
        Screens.click(chat, R.id.chatting_send_btn);
        // Writing to the official conversation gets an automatic reply that says the note was
        // received.
        Screens.waitUntil(() -> shownTexts(chat).contains("收到你的留言了，我们会尽快回复"));
        assertTrue(shownTexts(chat).contains("怎么参加舞会"));
    }

    /** The match of a new user with 王芳, who liked him first, made through his card; the chat its "say hello" opens. */
    static IMChatActivity firstChat(String[] ids) throws Exception {
        // newPlace gives a point far from those of other tests, so the card shown at that spot is
        // hers.
        double[] here = StandIns.newPlace();
        ids[1] = HomeTest.user(StandIns.newMobile(), "王芳", 2, "2002-04-01", here[0], here[1]);
        String me = StandIns.newMobile();
        ids[0] = HomeTest.user(me, "李雷", 1, "2000-03-07", 0, 0);
        // She likes him first, so his like on her card completes a match and opens the match
        // screen.
        ApiService.getInstance().requestTypeN(ids[1], ids[0], 1, ImageSizeConfig.typeTwo);
        // The device is put at her spot, so her card is the one shown on Home.
        HomeTest.standAt(here[0], here[1]);
        HomeActivity home = home(me);
        online();
        Screens.waitUntil(() -> "王芳,24".equals(HomeTest.frontCard(home)));
        Screens.click(home, R.id.btn_like);
        MatchActivity match = Screens.follow(home, MatchActivity.class);
        Screens.click(match, R.id.btn_say_hello);
        IMChatActivity chat = Screens.follow(match, IMChatActivity.class);
        // The block area is clicked only once it shows; the click opens the popup with the block
        // and report buttons.
        Screens.waitUntil(() -> chat.findViewById(R.id.block_area).isShown());
        Screens.click(chat, R.id.block_area);
        return chat;
    }

    static void popupButton(int id) {
        // The latest popup window is the one that the last click opened; its button is clicked,
        // then the main thread is settled.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id).performClick();
        Screens.settle();
    }

    static boolean liked(String myId, String herId) {
        // Reads up to 1000 of the first user's likes (page 1); no data at all counts as not liked.
        List<?> likes = (List<?>) ApiService.getInstance().requestTypeM(myId, 1, 1000, ImageSizeConfig.typeTwo).getData();
        return likes != null && likes.stream().anyMatch(u -> herId.equals(((UserProfile) u).getUserId()));
    }

    /** Turns airplane mode on or off. */
    static void offline(Context context, boolean on) {
        // Stored as 1 for on and 0 for off, in the system settings table.
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
    }

    @Test
    public void blockFromTheFirstChatEndsTheConversation() throws Exception {
        String[] ids = new String[2];
        IMChatActivity chat = firstChat(ids);
        // The like is checked first, so its absence at the end shows that the block removed it.
        assertTrue(liked(ids[0], ids[1]));
        // with no network the block fails: the chat and its conversation stay
        offline(chat, true);
        popupButton(R.id.btn_block);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> "网络连接不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chat.isFinishing());
        // The conversation is still listed among the senders after the failed block.
        assertTrue(MessageDao.getAllSenders().stream().anyMatch(c -> ids[1].equals(c.getChatId())));

        offline(chat, false);
        // The failed attempt closed the popup, so the block area is clicked again before the
        // second try.
        Screens.click(chat, R.id.block_area);
        popupButton(R.id.btn_block);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> chat.isFinishing());
        assertFalse(MessageDao.getAllSenders().stream().anyMatch(c -> ids[1].equals(c.getChatId())));
        // A block that went through ends the chat, drops the conversation and removes the like.
        assertFalse(liked(ids[0], ids[1]));

        XMPPConnection her = StandIns.xmpp(ids[1]);
        say(her, ids[1], "在吗");
        // A fixed sleep is used because the test waits for something not to happen: her message
        // must not bring the blocked conversation back.
        Thread.sleep(2000);
        Screens.settle();
        her.disconnect();
        assertFalse(MessageDao.getAllSenders().stream().anyMatch(c -> ids[1].equals(c.getChatId())));
    }

    @Test
    public void reportSendsTheReasonAndBlocks() throws Exception {
        String[] ids = new String[2];
        IMChatActivity chat = firstChat(ids);
        offline(chat, true);
        popupButton(R.id.btn_block_report);
        popupButton(R.id.btn_report2);
        // showedToast checks every toast so far, not only the latest, so a later toast cannot hide
        // this one.
        Screens.waitUntil(() -> ShadowToast.showedToast("举报失败"));
        Screens.awaitBackgroundWork();
        // The failed report's work is allowed to finish before checking that the chat stays open.
        Screens.settle();
        assertFalse(chat.isFinishing());
        offline(chat, false);
        // A failed report leaves the like in place.
        assertTrue(liked(ids[0], ids[1]));

        Screens.click(chat, R.id.block_area);
        popupButton(R.id.btn_block_report);
        popupButton(R.id.btn_report2);
        Screens.waitUntil(() -> chat.isFinishing());
        assertEquals("感谢您的举报，我们会尽快处理。", ShadowToast.getTextOfLatestToast());
        // A report that went through also blocks: the chat ends and the like is gone.
        assertFalse(liked(ids[0], ids[1]));
    }

    /** The app's broadcasts of that action so far. */
    static Stream<Intent> broadcasts(String action) {
        // Takes every broadcast the application has sent so far, keeping those with that action.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction()));
    }

    /** The chat service's announcements of received files so far. */
    static Stream<Intent> fileAnnouncements() {
        // Only announcements that carry a message under immessage.key count; other broadcasts with
        // this action are skipped.
        return broadcasts("immessage.newmessage.chat").filter(intent -> intent.hasExtra("immessage.key"));
    }

    @Test
    public void incomingFileIsSavedAndAnnounced() throws Exception {
        String[] pair = matched("李雷", "王芳");
        home(pair[0]);
        online();
        XMPPConnection her = StandIns.xmpp(pair[1]);
        // each transfer is announced once it is complete, the second as the first
        for (int sent = 1; sent <= 2; sent++) {
            File photo = StandIns.jpeg();
            // The file goes to the first user's address with the Smack resource, which is where
            // his client receives files.
            new FileTransferManager(her).createOutgoingFileTransfer(pair[2] + "@mobile/Smack").sendFile(photo, "照片");
            // The counter is copied into a value that the lambda can capture.
            long announced = sent;
            Screens.waitUntil(() -> fileAnnouncements().count() == announced);
            File saved = new File(Environment.getExternalStorageDirectory(),
                    "com.fentetix.android.fentetix/IM/null/" + photo.getName());
            // The saved file must match the sent one byte for byte, at that path under external
            // storage.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));
        }
        // a text that comes while a file is still coming in: the file is what its end announces
        OutputStream file = new FileTransferManager(her).createOutgoingFileTransfer(pair[2] + "@mobile/Smack")
                .sendFile("note.txt", 4, "笔记");
        file.write("no".getBytes());
        file.flush();
        // The count is taken before the text, so the wait below sees the text stored while the
        // file is still open.
        long stored = broadcasts(ChatUtil.ACTION_MESSAGE_CHANGED).count();
        say(her, pair[1], "在吗");
        Screens.waitUntil(() -> broadcasts(ChatUtil.ACTION_MESSAGE_CHANGED).count() > stored);
        file.write("te".getBytes());
        file.close();
        // Closing after the last two bytes completes the transfer, which makes the third
        // announcement.
        Screens.waitUntil(() -> fileAnnouncements().count() == 3);
        Intent announced = fileAnnouncements().reduce((a, b) -> b).get();
        // The last announcement, made at the end of the file, carries a message with no content.
        assertNull(((IMMessage) announced.getSerializableExtra("immessage.key")).getContent());
        her.disconnect();
    }

    @Test
    public void attachGridOpensTheGalleryAndTheCamera() throws Exception {
        String[] pair = matched("李雷", "王芳");
        IMChatActivity chat = chatWithHer(pair);
        Screens.click(chat, R.id.chatting_mode_switcher);
        // The switcher shows the voice record button, and a second click goes back to the text
        // panel and hides it.
        assertTrue(chat.findViewById(R.id.voice_record_bt).isShown());
        Screens.click(chat, R.id.chatting_mode_switcher);
        assertTrue(chat.findViewById(R.id.text_panel_ll).isShown());
        assertFalse(chat.findViewById(R.id.voice_record_bt).isShown());
        Screens.click(chat, R.id.chatting_attach_btn);
        GridView sources = (GridView) chat.findViewById(R.id.app_grid);
        assertTrue(sources.isShown());
        // The first cell of the attach grid asks for content from the gallery, the second starts
        // the camera.
        sources.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, Screens.waitForIntent(chat).getAction());
        sources.getChildAt(1).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Screens.waitForIntent(chat).getAction());
    }
}
