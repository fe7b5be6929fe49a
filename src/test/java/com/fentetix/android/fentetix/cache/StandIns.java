package com.fentetix.android.fentetix.cache;

import com.fentetix.android.fentetix.app.ImageSizeConfig;
import com.fentetix.android.fentetix.response.TaskResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Test helpers for the running stand-ins: new accounts made through the app's own requests, the
 * SMS outbox, its settings and files, a picture file and a second XMPP client.
 */
public class StandIns {
    private static final AtomicLong next = new AtomicLong(System.currentTimeMillis() % 100000000L);

    public static String newMobile() {
        return "139" + String.format("%08d", next.incrementAndGet() % 100000000L);
    }

    /** A point on the map more than 100 km from those that other tests took (latitude, longitude). */
    public static double[] newPlace() {
        long n = next.incrementAndGet();
        return new double[] { n % 100 - 50, (n / 100) % 300 - 150 };
    }

    /** The newest SMS code written to the stand-in's outbox for that phone. */
    public static String lastCode(String mobile) throws Exception {
        String code = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("standin.data"), "outbox.txt"))) {
            if (line.startsWith(mobile + " ")) {
                code = line.substring(mobile.length() + 1);
            }
        }
        return code;
    }

    /** Signs a phone up as SignUpAccountLayout and SignUpVerifyLayout do; returns the new user id. */
    public static String signUp(String mobile, String password) throws Exception {
        ApiService api = ApiService.getInstance();
        api.requestTypeB(0, mobile, "", null, ImageSizeConfig.typeTwo);
        TaskResult result = api.requestTypeD(1, mobile, password, "", lastCode(mobile), ImageSizeConfig.typeTwo);
        return (String) result.getData();
    }

    /** Overrides settings of the server stand-in (key, value, key, value...); none: back to its own. */
    public static void settings(String... keyValues) throws Exception {
        Path overlay = Paths.get(System.getProperty("standin.data"), "settings.properties");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            text.append(keyValues[i]).append('=').append(keyValues[i + 1]).append('\n');
        }
        if (keyValues.length == 0) {
            Files.deleteIfExists(overlay);
        } else {
            Files.write(overlay, text.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Puts a file where the server stand-in serves it, at http://upload.example:5583/files/name. */
    public static void serveFile(String name, byte[] content) throws Exception {
        Files.write(Paths.get(System.getProperty("standin.data"), "files", name), content);
    }

    public static File jpeg() throws Exception {
        return jpeg(300, 400);
    }

    public static File jpeg(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A second chat client, logged in as that user (password: its id). */
    public static XMPPConnection xmpp(String userId) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("mobile", 5222);
        config.setSASLAuthenticationEnabled(false);
        config.setSelfSignedCertificateEnabled(true);
        config.setVerifyChainEnabled(false);
        config.setVerifyRootCAEnabled(false);
        XMPPConnection connection = new XMPPConnection(config);
        connection.connect();
        connection.login(userId, userId);
        return connection;
    }
}
