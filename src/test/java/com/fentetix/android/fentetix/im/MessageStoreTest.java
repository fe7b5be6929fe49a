package com.fentetix.android.fentetix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentetix.android.fentetix.data.MessageItem;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.dao.MessageDao;
import com.fentetix.android.fentetix.im.data.IMMessage;
import com.fentetix.android.fentetix.im.data.IMMsgContent;
import com.fentetix.android.fentetix.support.AppTest;
import com.fentetix.android.fentetix.util.ProtocolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The message store's rules (read state, paging, the like-list sync) and the message body's forms.
 */
public class MessageStoreTest extends AppTest {

    static IMMessage message(int msgType, String text, long time) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(msgType);
        msg.setMsgTime(time);
        msg.setContent(new IMMsgContent(ProtocolUtils.buildMsgBody(0, text, 0, 0, null, "20", "王芳", null, 2)));
        return msg;
    }

    static UserProfile friend(String id, String name) {
        UserProfile user = new UserProfile();
        user.setUserId(id);
        user.setRealName(name);
        return user;
    }

    @Test
    public void ownMessagesAreReadOthersUntilTheChatIsOpenedAndPagesAreTheNewest() {
        MessageDao dao = MessageDao.getInstance(RuntimeEnvironment.getApplication(), "10");
        MessageDao.insertMsgSender("10", "20", "王芳", null, 2, "msgtable_20");
        MessageDao.insertMessage("msgtable_20", message(0, "一", 1000));
        MessageDao.insertMessage("msgtable_20", message(1, "二", 2000));
        MessageDao.insertMessage("msgtable_20", message(1, "三", 3000));
        assertEquals(2, MessageDao.getTotalUnreadCount());

        assertEquals(Arrays.asList("二", "三"), dao.getMessages("10", "20", 2).stream()
                .map(m -> m.getContent().getContent()).collect(Collectors.toList()));
        assertEquals(0, MessageDao.getTotalUnreadCount());
        assertEquals("三", MessageDao.getAllSenders().get(0).getContent());
    }

    @Test
    public void likeListSyncKeepsTheOfficialAccountAndDropsWhoLeft() {
        MessageDao.getInstance(RuntimeEnvironment.getApplication(), "10");
        MessageDao.insertMsgSender("10", "1000", "小助手", null, 0, "msgtable_1000");
        MessageDao.insertMsgSender("10", "21", "李娜", null, 2, "msgtable_21");
        MessageDao.syncFriendList(new ArrayList<UserProfile>(Arrays.asList(friend("20", "王芳"))));
        assertEquals(Arrays.asList("1000", "20"), MessageDao.getAllSenders().stream()
                .map(MessageItem::getChatId).sorted().collect(Collectors.toList()));
        assertEquals(Arrays.asList("王芳"), MessageDao.searchSenders("王").stream()
                .map(MessageItem::getNickname).collect(Collectors.toList()));
    }

    @Test
    public void bodyWithoutUserOrNotJsonStillGivesItsText() {
        IMMsgContent plain = new IMMsgContent("{\"body\":{\"type\":\"50\",\"content\":\"欢迎\"}}");
        assertEquals(50, plain.getType());
        assertNull(plain.getUserInfo());
        assertEquals("不是JSON", new IMMsgContent("不是JSON").getContent());
    }
}
