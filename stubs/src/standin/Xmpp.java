/*
 * Part of the app's server stand-in: its side of the XMPP server (Debian's prosody). New accounts
 * are registered with prosodyctl, and a block is set in the blocker's blocklist; the official account (settings official.*) writes the official
 * messages to a user, and answers what a user writes to it, in the message body format that the app
 * sends (util/ProtocolUtils.buildMsgBody).
 */
package standin;

import java.util.Properties;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.json.JSONObject;

class Xmpp {

    /** prosodyctl register <user> <domain> <password>, when settings name a prosody config. */
    static void register(Properties settings, String user, String password) {
        String config = settings.getProperty("xmpp.config");
        if (config == null) {
            return;
        }
        try {
            Process p = new ProcessBuilder("prosodyctl", "--config", config, "register", user,
                    settings.getProperty("xmpp.host", "mobile"), password).inheritIO().start();
            p.waitFor();
        } catch (Exception e) {
            System.out.println("prosodyctl register " + user + " failed: " + e);
        }
    }

    /** The official account sends its text message (type 50) and activity message (type 51). */
    static void sendOfficial(Properties settings, String userId) {
        send(settings, userId, new int[] { 50, 51 }, settings.getProperty("official.text", ""),
                settings.getProperty("official.activity", ""));
    }

    /** The official account's automatic answer (type 50) to what a user wrote to it. */
    static void replyToFeedback(Properties settings, String userId) {
        send(settings, userId, new int[] { 50 }, settings.getProperty("official.reply", ""));
    }

    private static XMPPConnection connection(Properties settings) {
        ConnectionConfiguration config = new ConnectionConfiguration(settings.getProperty("xmpp.host", "mobile"),
                Integer.parseInt(settings.getProperty("xmpp.port", "5222")));
        config.setSASLAuthenticationEnabled(false);
        config.setSelfSignedCertificateEnabled(true);
        config.setVerifyChainEnabled(false);
        config.setVerifyRootCAEnabled(false);
        config.setReconnectionAllowed(false);
        config.setSendPresence(false);
        return new XMPPConnection(config);
    }

    /**
     * The server's side of a block: the blocker's blocklist in prosody (XEP-0191, mod_blocklist)
     * gets the blocked user, so prosody drops what he sends to the blocker.
     */
    static void block(Properties settings, String user, String password, String blocked) {
        final String jid = blocked + "@" + settings.getProperty("xmpp.host", "mobile");
        XMPPConnection connection = connection(settings);
        try {
            connection.connect();
            connection.login(user, password, "standin");
            IQ block = new IQ() {
                public String getChildElementXML() {
                    return "<block xmlns='urn:xmpp:blocking'><item jid='" + jid + "'/></block>";
                }
            };
            block.setType(IQ.Type.SET);
            PacketCollector answer = connection.createPacketCollector(new PacketIDFilter(block.getPacketID()));
            connection.sendPacket(block);
            answer.nextResult(5000);
        } catch (Exception e) {
            System.out.println("block of " + blocked + " for " + user + " failed: " + e);
        } finally {
            connection.disconnect();
        }
    }

    private static void send(Properties settings, String userId, int[] types, String... contents) {
        String domain = settings.getProperty("xmpp.host", "mobile");
        XMPPConnection connection = connection(settings);
        try {
            String official = settings.getProperty("official.id", "1000");
            connection.connect();
            connection.login(official, settings.getProperty("official.password", official));
            Chat chat = connection.getChatManager().createChat(userId + "@" + domain, null);
            for (int i = 0; i < types.length; i++) {
                chat.sendMessage(body(official, settings, types[i], contents[i]));
            }
        } catch (Exception e) {
            System.out.println("official messages to " + userId + " failed: " + e);
        } finally {
            connection.disconnect();
        }
    }

    private static String body(String official, Properties settings, int type, String content) throws Exception {
        JSONObject user = new JSONObject().put("user_id", official)
                .put("nickname", settings.getProperty("official.name", "")).put("headUrl", "").put("gender", "0");
        return new JSONObject().put("body", new JSONObject().put("type", String.valueOf(type)).put("content", content)
                .put("longitude", "0").put("latitude", "0").put("user_info", user)).toString();
    }
}
