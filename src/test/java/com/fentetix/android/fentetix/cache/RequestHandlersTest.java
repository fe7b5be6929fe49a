package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fentetix.android.fentetix.data.RecommendData;
import com.fentetix.android.fentetix.data.UserProfile;
import com.fentetix.android.fentetix.util.ProtocolUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

public class RequestHandlersTest extends AppTest {

    @Test
    public void loginReplyGivesGenderStatusAndProfile() throws Exception {
        LoginRequest request = new LoginRequest();
        request.handleResponse(new JSONObject(
                "{\"userId\":\"42\",\"realName\":\"张三\",\"gender\":2,\"status\":1}"));
        assertEquals(1, request.result.getResultCode());
        assertEquals("2", request.result.getMessage());
        UserProfile profile = (UserProfile) request.result.getData();
        assertEquals("42", profile.getUserId());
        assertEquals(1, profile.getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recommendReplyGivesCountAndCards() throws Exception {
        LocationRequest request = new LocationRequest();
        request.handleResponse(new JSONObject(
                "{\"total\":7,\"members\":[{\"userId\":\"5\",\"realName\":\"李四\",\"age\":20}]}"));
        assertEquals("7", request.result.getMessage());
        ArrayList<RecommendData> cards = (ArrayList<RecommendData>) request.result.getData();
        assertEquals(1, cards.size());
        assertEquals("5", cards.get(0).getUserId());
    }

    @Test
    public void likeWithoutMatchLeavesNoMatchTime() throws Exception {
        ReportRequest noMatch = new ReportRequest();
        noMatch.handleResponse(new JSONObject("{}"));
        assertNull(noMatch.result.getMessage());

        ReportRequest match = new ReportRequest();
        match.handleResponse(new JSONObject("{\"matchTime\":\"1700000000000\"}"));
        assertEquals("1700000000000", match.result.getMessage());
    }

    @Test
    public void errorPacketGivesItsMessage() throws Exception {
        JSONObject error = new JSONObject("{\"head\":{\"cmd\":\"ZA100000\"},\"body\":{\"errCode\":1002}}");
        assertTrue(ProtocolUtils.isSuccess(error));
        assertEquals("账号或密码错误", BaseOperate.getErrorMessage(ProtocolUtils.getErrCode(error)));
    }

    @Test
    public void emptyRequestIsNotSent() {
        assertEquals(-1, new BlockRequest().execute("").getResultCode());
    }
}
