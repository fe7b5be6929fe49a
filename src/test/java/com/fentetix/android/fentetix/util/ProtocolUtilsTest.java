/*
 * Round-trips one request through ProtocolUtils. It builds a block request, frames it with a
 * length prefix, then unframes and parses it and checks that the command, error flag, header and
 * body survive.
 */
package com.fentetix.android.fentetix.util;

import com.fentetix.android.fentetix.support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentetix.android.fentetix.app.ImageSizeConfig;

import org.json.JSONObject;
import org.junit.Test;

public class ProtocolUtilsTest extends AppTest {

    @Test
    public void packetIsReadBackAsItWasBuilt() throws Exception {
        String request = ProtocolUtils.buildBlockJson("100", "200", ImageSizeConfig.typeTwo);
        byte[] packet = ProtocolUtils.packWithLength(ProtocolUtils.stringToUtf8Bytes(request));
        // The 4-byte prefix holds the request's UTF-8 byte length, not its char count, which
        // differs for non-ASCII text.
        assertEquals(request.getBytes("UTF-8").length, ProtocolUtils.bytesToInt(java.util.Arrays.copyOf(packet, 4)));

        JSONObject json = ProtocolUtils.parseJson(
                ProtocolUtils.utf8BytesToString(ProtocolUtils.unpackWithLength(packet)));
        assertTrue(ProtocolUtils.isCmd(json, "ZA100013"));
        assertFalse(ProtocolUtils.isError(json));
        assertEquals(ImageSizeConfig.typeTwo, ProtocolUtils.getHead(json).getInt("pf"));
        // The second argument of buildBlockJson comes back as the body's relatedId.
        assertEquals("200", ProtocolUtils.getBody(json).getString("relatedId"));
    }
}
