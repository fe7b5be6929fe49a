package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.data.HobbyData;
import com.fentetix.android.fentetix.data.PhotoSet;
import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.im.data.ServerLoginInfo;
import com.fentetix.android.fentetix.im.utils.ConnectionManager;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Md5Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;

/**
 * The app's server commands, sent through ApiService to the running stand-ins (stubs/start).
 */
public class StandInServerTest extends AppTest {
    private final ApiService api = ApiService.getInstance();
    private final int pf = ImageSizeConfig.typeTwo;

    @Test
    public void accountLoginAndPasswordRetake() throws Exception {
        String mobile = StandIns.newMobile();
        String userId = StandIns.signUp(mobile, "secret1");

        TaskResult login = api.requestTypeA(pf, null, mobile, Md5Util.md5Hex(mobile + "secret1"));
        assertEquals(userId, ((UserProfile) login.getData()).getUserId());
        assertEquals("0", login.getMessage());

        TaskResult wrong = api.requestTypeA(pf, null, mobile, Md5Util.md5Hex(mobile + "other"));
        assertEquals(-1, wrong.getResultCode());
        assertEquals("账号或密码错误", wrong.getMessage());

        assertEquals(1, api.requestTypeC(0, mobile, "", null, pf).getResultCode());
        assertEquals(-1, api.requestTypeC(1, mobile, "", "000000x", pf).getResultCode());
        assertEquals(1, api.requestTypeC(2, mobile, "secret2", StandIns.lastCode(mobile), pf).getResultCode());
        assertEquals(1, api.requestTypeA(pf, null, mobile, Md5Util.md5Hex(mobile + "secret2")).getResultCode());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void recommendLikeAndMatch() throws Exception {
        String a = StandIns.signUp(StandIns.newMobile(), "secret1");
        String b = StandIns.signUp(StandIns.newMobile(), "secret1");
        api.requestTypeH(a, "甲", 1, "1995-1-1", null, null, pf);
        api.requestTypeH(b, "乙", 2, "1996-2-2", null, null, pf);
        api.requestLocation(b, 113.9491, 22.5559, pf);

        TaskResult near = api.requestLocation(a, 113.9490, 22.5558, pf);
        RecommendData found = null;
        for (RecommendData card : (ArrayList<RecommendData>) near.getData()) {
            if (card.getUserId().equals(b)) {
                found = card;
            }
        }
        assertNotNull(found);
        assertEquals("小于1公里", found.getDistance());

        assertNull(api.requestTypeN(a, b, 1, pf).getMessage());
        assertNotNull(api.requestTypeN(b, a, 1, pf).getMessage());
        ArrayList<UserProfile> likes = (ArrayList<UserProfile>) api.requestTypeM(a, 1, 1000, pf).getData();
        assertEquals(b, likes.get(0).getUserId());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void photosUploadedShownAndDeleted() throws Exception {
        String a = StandIns.signUp(StandIns.newMobile(), "secret1");
        TaskResult head = api.uploadFile(a, StandIns.jpeg().getPath());
        assertEquals(head.getMessage(), 1, head.getResultCode());

        UserProfile profile = (UserProfile) api.requestTypeJ(a, a, 4, pf).getData();
        String url = profile.getHeadPhoto().getUrlForSize(PhotoSet.SIZE_SMALL);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        ArrayList<String> files = new ArrayList<String>();
        files.add(StandIns.jpeg().getPath());
        PhotoSet life = ((ArrayList<PhotoSet>) api.uploadLifePhotos(a, files).getData()).get(0);
        assertEquals(1, api.requestTypeL(a, 0, life.getId(), pf).getResultCode());
        assertEquals("照片不存在", api.requestTypeL(a, 0, life.getId(), pf).getMessage());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void commonContactsBlockAndReport() throws Exception {
        String a = StandIns.signUp(StandIns.newMobile(), "secret1");
        String b = StandIns.signUp(StandIns.newMobile(), "secret1");
        for (String id : new String[] { a, b }) {
            UserProfile p = new UserProfile();
            p.setUserId(id);
            ArrayList<String[]> contacts = new ArrayList<String[]>();
            contacts.add(new String[] { "老王", "13700000001" });
            p.setInterests(contacts);
            assertEquals(1, api.requestUserTypeWithPage(p, 0, pf).getResultCode());
        }
        ArrayList<HobbyData> common = (ArrayList<HobbyData>) api.requestTypeT(a, b, 0, pf).getData();
        assertEquals("老王", common.get(0).getName());

        api.requestTypeH(b, "乙", 2, "1996-2-2", null, null, pf);
        api.requestLocation(b, 113.9491, 22.5559, pf);
        assertEquals(1, api.requestTypeP(a, b, pf).getResultCode());
        for (RecommendData card : (ArrayList<RecommendData>) api.requestLocation(a, 113.9491, 22.5559, pf).getData()) {
            assertTrue(!card.getUserId().equals(b));
        }
        assertEquals(1, api.requestTypeQ(a, b, "广告", pf).getResultCode());
    }

    @Test
    public void imLoginAndChatMessage() throws Exception {
        String a = StandIns.signUp(StandIns.newMobile(), "secret1");
        String b = StandIns.signUp(StandIns.newMobile(), "secret1");
        BaseApplication.userType = pf;
        ServerLoginInfo server = (ServerLoginInfo) ChatRepository.getInstance().queryProfile(a).getData();
        BaseApplication.appContext.getSharedPreferences("im_ip_port_share", Context.MODE_PRIVATE).edit()
                .putString("ip", server.getIp()).putInt("port", server.getPort()).commit();

        org.jivesoftware.smack.XMPPConnection peer = StandIns.xmpp(b);
        PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        assertEquals(1, ConnectionManager.login(a, a).getResultCode());
        Chat chat = ConnectionManager.getConnection(BaseApplication.appContext).getChatManager()
                .createChat(b + "@mobile", null);
        chat.sendMessage("你好");
        Message received = (Message) inbox.nextResult(10000);
        assertEquals("你好", received.getBody());
        ConnectionManager.closeConnection();
        peer.disconnect();
    }
}
