/*
 * Part of the app's server stand-in: its side of the XMPP server (Debian's prosody). New accounts
 * are registered with prosodyctl; the official account (settings official.*) writes the official
 * messages to a user, and answers what a user writes to it, in the message body format that the app
 * sends (util/ProtocolUtils.buildMsgBody).
 */
package standin;

import java.util.Properties;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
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

    private static void send(Properties settings, String userId, int[] types, String... contents) {
        String domain = settings.getProperty("xmpp.host", "mobile");
        ConnectionConfiguration config = new ConnectionConfiguration(domain,
                Integer.parseInt(settings.getProperty("xmpp.port", "5222")));
        config.setSASLAuthenticationEnabled(false);
        config.setSelfSignedCertificateEnabled(true);
        config.setVerifyChainEnabled(false);
        config.setVerifyRootCAEnabled(false);
        config.setReconnectionAllowed(false);
        XMPPConnection connection = new XMPPConnection(config);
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
