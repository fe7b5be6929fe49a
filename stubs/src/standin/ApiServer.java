/*
 * Stand-in for the app's own server, which can't be had here: a small working replacement on
 * this machine, kept in memory (uploads, the SMS outbox and the APK under a data folder).
 *
 *   server.example:6652/<any path>   packets as util/ProtocolUtils.packWithLength makes them,
 *                                    dispatched on head.cmd; an error is ZA100000 with body.errCode
 *   main.service.example:6652/dance  the event's settings, plain JSON
 *   upload.example:5583/upload       multipart photo upload (ZA100004 reply), and GET of stored files
 *
 * Usage: java standin.ApiServer <data folder> <settings.properties>
 * SMS codes are not sent: each is appended to <data>/outbox.txt as "<mobile> <code>".
 * New accounts get their XMPP account through prosodyctl (settings xmpp.*).
 */
package standin;

import com.fentetix.android.fentetix.util.ByteArrayUtils;
import com.fentetix.android.fentetix.util.DistanceUtil;
import com.fentetix.android.fentetix.util.Md5Util;
import com.fentetix.android.fentetix.util.ProtocolUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    static final int BAD_REQUEST = 1001, WRONG_PASSWORD = 1002, WRONG_CODE = 1003, MOBILE_TAKEN = 1004,
            MOBILE_UNKNOWN = 1005, NO_USER = 1006, UPLOAD_FAILED = 1007, NO_PHOTO = 1008;

    /** An error reply: its errCode. */
    static class Failure extends Exception {
        final int code;

        Failure(int code) {
            this.code = code;
        }
    }

    final File dataDir;
    final Properties baseSettings;
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, String> codes = new HashMap<String, String>();
    final List<JSONObject> reports = new ArrayList<JSONObject>();
    final Random random = new Random();
    int nextUserId = 10001;
    int nextPhotoId = 1;

    ApiServer(File dataDir, Properties settings) {
        this.dataDir = dataDir;
        this.baseSettings = settings;
    }

    /** The settings file, with <data>/settings.properties over it when a test or a try wrote one. */
    Properties settings() {
        Properties merged = new Properties();
        merged.putAll(baseSettings);
        File overlay = new File(dataDir, "settings.properties");
        if (overlay.exists()) {
            try (InputStream in = new FileInputStream(overlay)) {
                merged.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return merged;
    }

    public static void main(String[] args) throws Exception {
        File dataDir = new File(args[0]);
        new File(dataDir, "files").mkdirs();
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args[1])) {
            settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        ApiServer server = new ApiServer(dataDir, settings);
        String official = settings.getProperty("official.id", "1000");
        Xmpp.register(settings, official, settings.getProperty("official.password", official));
        server.start();
    }

    void start() throws IOException {
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 6652), 0);
        api.createContext("/", this::handlePacket);
        api.createContext("/dance", this::handleDance);
        api.start();
        HttpServer upload = HttpServer.create(new InetSocketAddress("127.0.0.1", 5583), 0);
        upload.createContext("/upload", this::handleUpload);
        upload.createContext("/", this::handleFile);
        upload.start();
        System.out.println("api stand-in listening on 127.0.0.1:6652 and :5583");
    }

    // ------------------------------------------------------------------ transport

    void handlePacket(HttpExchange exchange) throws IOException {
        JSONObject reply;
        String cmd = null;
        try {
            byte[] packet = read(exchange.getRequestBody());
            JSONObject request = new JSONObject(new String(unpack(packet), StandardCharsets.UTF_8));
            JSONObject head = request.getJSONObject("head");
            cmd = head.getString("cmd");
            JSONObject body = request.optJSONObject("body");
            reply = reply(cmd, dispatch(cmd, head.optInt("pf"), body == null ? new JSONObject() : body));
        } catch (Failure f) {
            reply = error(f.code);
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(BAD_REQUEST);
        }
        synchronized (this) {
            System.out.println(cmd + " -> " + reply.optJSONObject("head"));
        }
        send(exchange, 200, ProtocolUtils.packWithLength(reply.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static JSONObject reply(String cmd, JSONObject body) throws JSONException {
        return new JSONObject().put("head", new JSONObject().put("cmd", cmd).put("v", "1")).put("body", body);
    }

    static JSONObject error(int code) {
        try {
            return reply("ZA100000", new JSONObject().put("errCode", code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The inverse of ProtocolUtils.packWithLength. */
    static byte[] unpack(byte[] packet) throws Failure {
        byte[] data = ByteArrayUtils.unwrapBytes(packet);
        if (data.length < 4 || ProtocolUtils.bytesToInt(java.util.Arrays.copyOf(data, 4)) != data.length - 4) {
            throw new Failure(BAD_REQUEST);
        }
        return java.util.Arrays.copyOfRange(data, 4, data.length);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    synchronized JSONObject dispatch(String cmd, int pf, JSONObject body) throws Exception {
        switch (cmd) {
        case "ZA100001": return login(pf, body);
        case "ZA100002": return body.has("pwd") ? register(body) : bindMobile(body);
        case "ZA100028": return retakePassword(body);
        case "ZA100008": return reportInfo(body);
        case "ZA100007": return reportDynamic(body);
        case "ZA100029": return reportRelations(body);
        case "ZA100006": return recommend(body);
        case "ZA100009": return matchCondition(body);
        case "ZA100003": return reportArea(body);
        case "ZA100005": return likeOrNope(body);
        case "ZA100012": return likeList(body);
        case "ZA100011": return profile(body);
        case "ZA100027": return profileTexts(body);
        case "ZA100015": return sharedFriendsAndFavors(body);
        case "ZA100030": return commonContacts(body);
        case "ZA100010": return deletePhoto(body);
        case "ZA100013": return block(body);
        case "ZA100024": return record("impeach", body);
        case "ZA100018":
            Xmpp.replyToFeedback(settings(), body.optString("userId"));
            return record("feedback", body);
        case "ZA100019": return record("activate", body);
        case "SJ00001": return record("statistics", body);
        case "ZA100031": return officialMessages(body);
        case "ZA100014": return imServer(body);
        case "ZA100016": return upgrade(body);
        case "ZA100017": return new JSONObject().put("isAvatar", settings().getProperty("switch.isAvatar", "1"))
                .put("dance1", settings().getProperty("switch.dance", "0"));
        default: throw new Failure(BAD_REQUEST);
        }
    }

    // ------------------------------------------------------------------ accounts

    User user(JSONObject body) throws Failure {
        User user = users.get(body.optString("userId"));
        if (user == null) {
            throw new Failure(NO_USER);
        }
        return user;
    }

    User byMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** A new user with an XMPP account: its password is the Renren uid, or for phone accounts the id. */
    User newUser(String renrenUid) {
        User user = new User(String.valueOf(nextUserId++));
        users.put(user.id, user);
        Xmpp.register(settings(), user.id, renrenUid != null ? renrenUid : user.id);
        return user;
    }

    void sendCode(String mobile) throws IOException {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        Files.write(new File(dataDir, "outbox.txt").toPath(), (mobile + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    void checkCode(String mobile, String code) throws Failure {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new Failure(WRONG_CODE);
        }
    }

    /** pf 3: phone + md5 password; pf 2: Renren openid, creating that user the first time. */
    JSONObject login(int pf, JSONObject body) throws Exception {
        User user;
        if (body.has("openid")) {
            String openid = body.getString("openid");
            user = null;
            for (User u : users.values()) {
                if (openid.equals(u.openid)) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser(openid);
                user.openid = openid;
            }
        } else {
            user = byMobile(body.optString("mobileNo"));
            if (user == null) {
                throw new Failure(MOBILE_UNKNOWN);
            }
            if (!user.pwd.equals(body.optString("pwd"))) {
                throw new Failure(WRONG_PASSWORD);
            }
        }
        user.lastLogin = System.currentTimeMillis();
        return user.toJson(true).put("status", user.mobile == null ? 0 : 1);
    }

    /** Phone sign-up: type 0 sends the code, type 1 creates the account and answers its id. */
    JSONObject register(JSONObject body) throws Exception {
        String mobile = body.optString("mobileNo");
        if (byMobile(mobile) != null) {
            throw new Failure(MOBILE_TAKEN);
        }
        checkCode(mobile, body.optString("verifyCode", null));
        User user = newUser(null);
        user.mobile = mobile;
        user.pwd = body.getString("pwd");
        codes.remove(mobile);
        return new JSONObject().put("userId", user.id);
    }

    /** type 0 sends the code (for sign-up the phone must be new); type 1 binds it to the user. */
    JSONObject bindMobile(JSONObject body) throws Exception {
        String mobile = body.optString("mobileNo");
        if (mobile.isEmpty()) {
            throw new Failure(BAD_REQUEST);
        }
        if (body.optInt("type") == 0) {
            if (byMobile(mobile) != null) {
                throw new Failure(MOBILE_TAKEN);
            }
            sendCode(mobile);
        } else {
            checkCode(mobile, body.optString("verifyCode", null));
            User user = user(body);
            user.mobile = mobile;
        }
        return new JSONObject();
    }

    /** type 0 sends a code, 1 checks it, 2 sets the new password. */
    JSONObject retakePassword(JSONObject body) throws Exception {
        String mobile = body.optString("mobileNo");
        User user = byMobile(mobile);
        if (user == null) {
            throw new Failure(MOBILE_UNKNOWN);
        }
        int type = body.optInt("type");
        if (type == 0) {
            sendCode(mobile);
        } else {
            checkCode(mobile, body.optString("verifyCode", null));
            if (type == 2) {
                user.pwd = body.getString("pwd");
                codes.remove(mobile);
            }
        }
        return new JSONObject().put("mobileNo", mobile);
    }

    // ------------------------------------------------------------------ profiles

    JSONObject reportInfo(JSONObject body) throws Exception {
        User user = user(body);
        if (body.has("introduce")) {
            user.introduce = URLDecoder.decode(body.getString("introduce"), "UTF-8");
        }
        if (body.has("realName")) {
            user.realName = body.getString("realName");
        }
        if (body.has("nick")) {
            user.nick = body.getString("nick");
        }
        if (body.has("gender")) {
            user.gender = Integer.parseInt(body.getString("gender"));
        }
        if (body.has("birthday")) {
            user.birthday = body.getString("birthday");
        }
        if (body.has("education")) {
            user.education = body.getString("education");
        }
        if (body.has("department")) {
            user.department = body.getString("department");
        }
        return new JSONObject();
    }

    JSONObject reportDynamic(JSONObject body) throws Exception {
        User user = user(body);
        JSONArray members = body.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            user.renrenFriends.add(members.getJSONObject(i).optString("fId"));
        }
        if (body.has("realName") && user.realName == null) {
            user.realName = body.getString("realName");
        }
        if (body.has("favor")) {
            user.favors = body.getJSONObject("favor");
        }
        return user.filter;
    }

    JSONObject reportRelations(JSONObject body) throws Exception {
        User user = user(body);
        JSONArray members = body.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (body.optInt("type") == 0) {
                user.contacts.put(member.optString("mobileNo"), URLDecoder.decode(member.optString("realName"), "UTF-8"));
            } else {
                user.renrenFriends.add(member.optString("fId"));
            }
        }
        return new JSONObject().put("fbCode", "0");
    }

    JSONObject profile(JSONObject body) throws Exception {
        User user = user(body);
        User related = users.get(body.optString("relatedId"));
        if (related == null) {
            throw new Failure(NO_USER);
        }
        return related.toJson(related == user);
    }

    /** The line above the profile: how many people like this user. */
    JSONObject profileTexts(JSONObject body) throws Exception {
        User user = user(body);
        int likes = 0;
        for (User u : users.values()) {
            if (u.liked.contains(user.id)) {
                likes++;
            }
        }
        return new JSONObject().put("texts", new JSONArray().put(String.valueOf(likes)));
    }

    JSONObject sharedFriendsAndFavors(JSONObject body) throws Exception {
        User user = user(body);
        User related = users.get(body.optString("relatedId"));
        if (related == null) {
            throw new Failure(NO_USER);
        }
        JSONArray friends = new JSONArray();
        for (String id : user.renrenFriends) {
            if (related.renrenFriends.contains(id)) {
                friends.put(id);
            }
        }
        JSONObject favors = new JSONObject();
        int favorCount = 0;
        for (String kind : new String[] { "book", "movie", "music", "game", "cartoon", "sport", "interest" }) {
            JSONArray mine = user.favors.optJSONArray(kind);
            JSONArray theirs = related.favors.optJSONArray(kind);
            JSONArray both = new JSONArray();
            for (int i = 0; mine != null && theirs != null && i < mine.length(); i++) {
                for (int j = 0; j < theirs.length(); j++) {
                    if (mine.getString(i).equals(theirs.getString(j))) {
                        both.put(mine.getString(i));
                    }
                }
            }
            favorCount += both.length();
            favors.put(kind, both);
        }
        return new JSONObject().put("shareFriCounts", friends.length()).put("shareFriends", friends)
                .put("shareFavorCounts", favorCount).put("shareFavors", favors);
    }

    /** Contacts in both users' uploaded address books. */
    JSONObject commonContacts(JSONObject body) throws Exception {
        User user = user(body);
        User related = users.get(body.optString("relatedId"));
        JSONArray members = new JSONArray();
        for (Map.Entry<String, String> contact : user.contacts.entrySet()) {
            if (related != null && related.contacts.containsKey(contact.getKey())) {
                members.put(new JSONObject().put("realName", contact.getValue()));
            }
        }
        return new JSONObject().put("members", members);
    }

    JSONObject deletePhoto(JSONObject body) throws Exception {
        User user = user(body);
        for (Photo photo : user.lifePhotos) {
            if (photo.id.equals(body.optString("id"))) {
                user.lifePhotos.remove(photo);
                return new JSONObject();
            }
        }
        throw new Failure(NO_PHOTO);
    }

    // ------------------------------------------------------------------ recommend, like, block

    JSONObject matchCondition(JSONObject body) throws Exception {
        User user = user(body);
        user.filter.put("xGender", body.optInt("xGender")).put("ageMin", body.optInt("ageMin"))
                .put("ageMax", body.optInt("ageMax")).put("distance", body.optInt("distance"));
        return new JSONObject();
    }

    JSONObject reportArea(JSONObject body) throws Exception {
        User user = user(body);
        user.province = body.optString("province");
        user.city = body.optString("city");
        return new JSONObject().put("reported", 1);
    }

    /** Other users near the point that pass the user's filter and that the user has not judged. */
    JSONObject recommend(JSONObject body) throws Exception {
        User user = user(body);
        user.latitude = body.getDouble("latitude");
        user.longitude = body.getDouble("longitude");
        JSONArray members = new JSONArray();
        int total = 0;
        for (User other : users.values()) {
            if (other == user || other.latitude == null || other.gender == 0 || user.liked.contains(other.id)
                    || user.noped.contains(other.id) || user.blocked.contains(other.id)
                    || other.blocked.contains(user.id)) {
                continue;
            }
            int wanted = user.filter.optInt("xGender");
            int age = other.age();
            double meters = DistanceUtil.distanceMeters(user.latitude, user.longitude, other.latitude, other.longitude);
            if ((wanted != 0 && other.gender != wanted) || age < user.filter.optInt("ageMin")
                    || age > user.filter.optInt("ageMax") || meters > user.filter.optInt("distance") * 1000.0) {
                continue;
            }
            total++;
            if (members.length() < 10) {
                members.put(other.toJson(false).put("dis", DistanceUtil.formatDistanceText(meters))
                        .put("nums", other.lifePhotos.size())
                        .put("shareFriCounts", sharedFriendsAndFavors(new JSONObject().put("userId", user.id)
                                .put("relatedId", other.id)).getInt("shareFriCounts")));
            }
        }
        return new JSONObject().put("total", total).put("members", members);
    }

    /** type 1 likes, 0 nopes; a like answered by a like is a match. */
    JSONObject likeOrNope(JSONObject body) throws Exception {
        User user = user(body);
        String related = body.optString("relatedId");
        if (!users.containsKey(related)) {
            throw new Failure(NO_USER);
        }
        JSONObject reply = new JSONObject();
        if (body.optInt("type") == 1) {
            user.liked.add(related);
            if (users.get(related).liked.contains(user.id)) {
                reply.put("matchTime", String.valueOf(System.currentTimeMillis()));
            }
        } else {
            user.noped.add(related);
        }
        return reply;
    }

    /** Users who like the user back. */
    JSONObject likeList(JSONObject body) throws Exception {
        User user = user(body);
        JSONArray members = new JSONArray();
        for (String id : user.liked) {
            User other = users.get(id);
            if (other.liked.contains(user.id) && !user.blocked.contains(id) && !other.blocked.contains(user.id)) {
                members.put(other.toJson(false));
            }
        }
        return new JSONObject().put("members", members);
    }

    JSONObject block(JSONObject body) throws Exception {
        User user = user(body);
        user.blocked.add(body.optString("relatedId"));
        Xmpp.block(settings(), user.id, user.openid != null ? user.openid : user.id, body.optString("relatedId"));
        return new JSONObject();
    }

    JSONObject record(String kind, JSONObject body) throws JSONException {
        reports.add(new JSONObject().put(kind, body));
        return new JSONObject();
    }

    // ------------------------------------------------------------------ chat, upgrade, event

    JSONObject imServer(JSONObject body) throws Exception {
        user(body);
        return new JSONObject().put("ip", settings().getProperty("xmpp.host", "mobile"))
                .put("port", Integer.parseInt(settings().getProperty("xmpp.port", "5222")));
    }

    /** The official account writes its messages to the user over XMPP. */
    JSONObject officialMessages(JSONObject body) throws Exception {
        User user = user(body);
        Xmpp.sendOfficial(settings(), user.id);
        return new JSONObject();
    }

    JSONObject upgrade(JSONObject body) throws JSONException {
        int current = Integer.parseInt(body.optString("vCode", "0").isEmpty() ? "0" : body.optString("vCode"));
        int latest = Integer.parseInt(settings().getProperty("version.code", "0"));
        return new JSONObject().put("type", latest > current ? 1 : 0).put("vName", settings().getProperty("version.name", ""))
                .put("change", settings().getProperty("version.change", ""))
                .put("url", "http://upload.example:5583/files/" + settings().getProperty("version.file", ""));
    }

    void handleDance(HttpExchange exchange) throws IOException {
        read(exchange.getRequestBody());
        try {
            JSONObject data = new JSONObject().put("education", settings().getProperty("dance.education", ""))
                    .put("shareTitle", settings().getProperty("dance.shareTitle", ""))
                    .put("shareDetail", settings().getProperty("dance.shareDetail", ""))
                    .put("poster", settings().getProperty("dance.poster", ""))
                    .put("activityUrl", settings().getProperty("dance.activityUrl", ""));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            send(exchange, 200, new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    // ------------------------------------------------------------------ uploads and files

    /** type 0 head photo, 1 life photo, 2/3 the original of head photo id. */
    void handleUpload(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            Multipart form = new Multipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                    read(exchange.getRequestBody()));
            synchronized (this) {
                reply = reply("ZA100004", upload(form));
            }
        } catch (Failure f) {
            reply = error(f.code);
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(UPLOAD_FAILED);
        }
        send(exchange, 200, ProtocolUtils.packWithLength(reply.toString().getBytes(StandardCharsets.UTF_8)));
    }

    JSONObject upload(Multipart form) throws Exception {
        User user = users.get(form.text("userId"));
        byte[] file = form.file("file");
        if (user == null) {
            throw new Failure(NO_USER);
        }
        if (file == null) {
            throw new Failure(UPLOAD_FAILED);
        }
        int type = Integer.parseInt(form.text("type"));
        Photo photo;
        if (type == 2 || type == 3) {
            photo = user.headPhoto;
            if (photo == null || !photo.id.equals(form.text("id"))) {
                throw new Failure(NO_PHOTO);
            }
            Images.store(new File(dataDir, "files"), photo.id + "_original", file, false);
        } else {
            photo = new Photo(String.valueOf(nextPhotoId++));
            Images.store(new File(dataDir, "files"), photo.id, file, true);
            if (type == 0) {
                user.headPhoto = photo;
            } else {
                user.lifePhotos.add(photo);
            }
        }
        JSONObject json = photo.toJson();
        return json.put("realPath", json.getJSONArray("realPath").toString());
    }

    void handleFile(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(new File(dataDir, "files"), name);
        if (!exchange.getRequestMethod().equals("GET") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "image/jpeg");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ------------------------------------------------------------------ model

    class Photo {
        final String id;

        Photo(String id) {
            this.id = id;
        }

        /** The photo as ImageUrlParser reads it: id, path, status and the four sizes. */
        JSONObject toJson() throws JSONException {
            JSONArray sizes = new JSONArray();
            for (String size : Images.SIZES) {
                sizes.put(new JSONObject().put("size", size).put("url", "/files/" + id + "_" + size + ".jpg"));
            }
            return new JSONObject().put("id", id).put("path", "/files/" + id + "_LARGE.jpg").put("status", "1")
                    .put("realPath", sizes);
        }
    }

    class User {
        final String id;
        String mobile, pwd, openid, realName, nick, birthday, education, department, introduce, province, city;
        int gender;
        long lastLogin = System.currentTimeMillis();
        Double latitude, longitude;
        Photo headPhoto;
        final List<Photo> lifePhotos = new ArrayList<Photo>();
        JSONObject favors = new JSONObject();
        final Set<String> renrenFriends = new LinkedHashSet<String>();
        final Map<String, String> contacts = new LinkedHashMap<String, String>();
        final Set<String> liked = new LinkedHashSet<String>(), noped = new LinkedHashSet<String>(),
                blocked = new LinkedHashSet<String>();
        final JSONObject filter;

        User(String id) {
            this.id = id;
            try {
                filter = new JSONObject().put("xGender", 0).put("ageMin", 18).put("ageMax", 50).put("distance", 100);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        int age() {
            if (birthday == null || birthday.length() < 4) {
                return 0;
            }
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        }

        JSONObject toJson(boolean own) throws JSONException {
            JSONObject json = new JSONObject().put("userId", id).put("gender", gender).put("age", age())
                    .put("isVip", 0).put("lastLoginTime", String.valueOf(lastLogin));
            json.putOpt("realName", realName).putOpt("nick", nick).putOpt("education", education)
                    .putOpt("department", department).putOpt("introduce", introduce).putOpt("birthday", birthday)
                    .putOpt("latitude", latitude).putOpt("longitude", longitude);
            if (headPhoto != null) {
                json.put("headPhoto", headPhoto.toJson());
            }
            JSONArray photos = new JSONArray();
            for (Photo photo : lifePhotos) {
                photos.put(photo.toJson());
            }
            json.put("lifePhoto", photos);
            if (own) {
                json.put("shareFavors", favors);
            }
            return json;
        }
    }
}
