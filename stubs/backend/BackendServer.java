/*
 * Stand-in for the app's own backend (ServerURL's HOST, the system property reader.host), which cannot be
 * had here: every endpoint of ServerURL on the JDK's HTTP server, answering the envelope the app parses,
 * {Code, Msg, Data} (and NoMore on shelf pages), computed from state kept in memory per server instance
 * and from the catalogue in books.json. SMS codes are not sent anywhere: they are written to the log.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {

    private static final int SHELF_PAGE = 10;
    private static final int MORE_PAGE = 6;
    private static final int RECOMMEND_COUNT = 6;
    private static final long SMS_VALID_SECONDS = 300;
    private static final String MOBILE = "1\\d{10}";
    private static final String[] BOOK_TEXT = {"BookName", "BookClassName", "BookClassName0", "NickName", "Hot",
            "NoteForMobile", "CopyrightSource", "SeriesStatus"};

    private static final class User {
        String token;
        String mobile = "";
        String nickName;
        /** Platform code (1 QQ, 2 WeChat, 3 Weibo, 10 other) to the bound account's OpenId, UnionId, NickName and tokens. */
        final Map<String, Map<String, String>> bound = new HashMap<>();
        /** BookIds, most recently touched first. */
        final List<String> shelf = new ArrayList<>();
        final Map<String, Long> shelfTime = new HashMap<>();
        /** BookIds with a read record, newest first. */
        final List<String> history = new ArrayList<>();
        final Map<String, Read> reads = new HashMap<>();
    }

    private static final class Read {
        String lastChapterId;
        final Set<String> chapters = new LinkedHashSet<>();
        long time;
    }

    private static final class Sms {
        String code;
        long expires;
    }

    private static final class Call {
        String path;
        String method;
        String base;
        String token;
        String device;
        final Map<String, String> params = new HashMap<>();

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Catalogue catalogue = new Catalogue();
    private final Map<String, User> devices = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> mobiles = new HashMap<>();
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, String> adStatus = new HashMap<>();
    private final List<String> statistics = new ArrayList<>();
    private int versionId = 1;
    private String versionType = "1";
    private String versionTime = catalogue.version.get("VersionTime").getAsString();
    private int userCount;
    private HttpServer server;
    private ExecutorService executor;

    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer();
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastSmsCode(String mobile) {
        Sms sms = smsCodes.get(mobile);
        return sms == null ? null : sms.code;
    }

    /** The third-party account (OpenId, UnionId, NickName, AccessToken, RefreshToken) bound on a platform to this mobile's user, or null. */
    public synchronized Map<String, String> boundAccount(String mobile, String platform) {
        User user = mobiles.get(mobile);
        Map<String, String> account = user == null ? null : user.bound.get(platform);
        return account == null ? null : new HashMap<>(account);
    }

    public synchronized List<String> statistics() {
        return new ArrayList<>(statistics);
    }

    /** "2" shows the placement's ad, anything else hides it; null makes its request fail. */
    public synchronized void setAdStatus(String adId, String status) {
        adStatus.put(adId, status);
    }

    /** The app offers an update when versionId is above its versionCode; type "2" forces it, "0" hides it. */
    public synchronized void setVersion(int versionId, String type) {
        this.versionId = versionId;
        this.versionType = type;
        this.versionTime = String.valueOf(now());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Reply reply = answer(read(exchange));
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        String host = exchange.getRequestHeaders().getFirst("Host");
        call.base = host == null || host.isEmpty() ? null : "http://" + host;
        call.token = header(exchange, "Authorization");
        call.device = header(exchange, "DEVICENO");
        form(exchange.getRequestURI().getRawQuery(), call.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        form(new String(body.toByteArray(), StandardCharsets.UTF_8), call.params);
        return call;
    }

    private static String header(HttpExchange exchange, String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!name.isEmpty()) {
                into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private synchronized Reply answer(Call c) {
        if (c.base == null) {
            c.base = url();
        }
        if (c.path.startsWith("/cover/") && c.path.endsWith(".png")) {
            Catalogue.Book book = catalogue.books.get(c.path.substring(7, c.path.length() - 4));
            return book == null ? notFound() : file("image/png", png(book.color, 120, 160));
        }
        switch (c.path) {
            case "/download/reader.apk":
                return file("application/vnd.android.package-archive", apk());
            case "/passport/guest":
                return guest(c);
            case "/passport/sendsms":
                return sendSms(c);
            case "/passport/login":
                return phoneLogin(c);
            case "/passport/oauth":
                return oauth(c);
            case "/app/checkversionupdate":
                return ok("", version(c));
            case "/ad/getadinfo":
                return adInfo(c);
            case "/statistics/setstatistics":
                return addStatistics(c);
            case "/recommendlist/list":
                return recommendList(c);
            case "/recommendlist/listbyindex":
                return moreList(c);
            case "/book/bookinfo":
            case "/book/getrecommend":
            case "/book/chapters":
            case "/book/read":
                return bookCall(c);
            case "/user/getbaseinfo":
            case "/user/bind":
            case "/bookshelf/mybooklist":
            case "/bookshelf/getuserreadbooks":
            case "/bookshelf/addbook":
            case "/bookshelf/delbook":
            case "/bookshelf/beginreadbook":
            case "/bookshelf/checkisaddshelf":
            case "/book/updatereadinfo":
                User user = tokens.get(c.token);
                return user == null ? fail(2, "登录已失效，请重新登录") : userCall(c, user);
            default:
                return notFound();
        }
    }

    // ---- accounts

    private Reply guest(Call c) {
        User user = c.device.isEmpty() ? null : devices.get(c.device);
        if (user == null) {
            user = newUser();
            user.nickName = "游客" + user.token.substring(user.token.length() - 4);
            if (!c.device.isEmpty()) {
                devices.put(c.device, user);
            }
        }
        return ok("", userInfo(user));
    }

    private Reply sendSms(Call c) {
        String mobile = c.param("Mobile");
        if (!mobile.matches(MOBILE)) {
            return fail(1, "请输入正确的手机号");
        }
        Sms sms = smsCodes.get(mobile);
        if (sms == null || sms.expires < now()) {
            sms = new Sms();
            sms.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            smsCodes.put(mobile, sms);
        }
        sms.expires = now() + SMS_VALID_SECONDS;
        System.out.println("[backend] sms code for " + mobile + ": " + sms.code);
        return ok("验证码已发送", new JsonObject());
    }

    /** Null when the code matches the one sent to the mobile, else the reply to give. */
    private Reply checkSms(Call c) {
        String mobile = c.param("Mobile");
        if (!mobile.matches(MOBILE)) {
            return fail(1, "请输入正确的手机号");
        }
        Sms sms = smsCodes.get(mobile);
        if (sms == null || sms.expires < now() || !sms.code.equals(c.param("SmsCode"))) {
            return fail(1, "验证码错误");
        }
        return null;
    }

    private Reply phoneLogin(Call c) {
        Reply wrong = checkSms(c);
        return wrong != null ? wrong : ok("", userInfo(userByMobile(c.param("Mobile"), "")));
    }

    private Reply oauth(Call c) {
        String platform = c.param("Platform");
        String openId = c.param("OpenId");
        if (platform.isEmpty() || openId.isEmpty()) {
            return fail(1, "第三方账号信息不完整");
        }
        if (c.param("Mobile").isEmpty() || c.param("SmsCode").isEmpty()) {
            User user = accounts.get(platform + ":" + openId);
            if (user == null) {
                return fail(-1, "请绑定手机号");
            }
            user.bound.get(platform).put("AccessToken", c.param("AccessToken"));
            return ok("", userInfo(user));
        }
        Reply wrong = checkSms(c);
        if (wrong != null) {
            return wrong;
        }
        User user = userByMobile(c.param("Mobile"), c.param("NickName"));
        return bind(user, platform, c) ? ok("", userInfo(user)) : fail(1, "该第三方账号已绑定其他手机号");
    }

    private Reply bindAccount(Call c, User user) {
        String type = c.param("BindType");
        if ("10".equals(type)) {
            Reply wrong = checkSms(c);
            if (wrong != null) {
                return wrong;
            }
            String mobile = c.param("Mobile");
            User owner = mobiles.get(mobile);
            if (owner != null && owner != user) {
                return fail(1, "该手机号已绑定其他账号");
            }
            mobiles.remove(user.mobile);
            user.mobile = mobile;
            mobiles.put(mobile, user);
            return ok("绑定成功", new JsonObject());
        }
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return fail(1, "不支持的绑定类型");
        }
        if (c.param("OpenId").isEmpty()) {
            return fail(1, "第三方账号信息不完整");
        }
        return bind(user, type, c) ? ok("绑定成功", new JsonObject()) : fail(1, "该第三方账号已绑定其他用户");
    }

    private boolean bind(User user, String platform, Call c) {
        String key = platform + ":" + c.param("OpenId");
        User owner = accounts.get(key);
        if (owner != null && owner != user) {
            return false;
        }
        Map<String, String> old = user.bound.get(platform);
        if (old != null) {
            accounts.remove(platform + ":" + old.get("OpenId"));
        }
        Map<String, String> account = new HashMap<>();
        for (String name : new String[]{"OpenId", "UnionId", "NickName", "AccessToken", "RefreshToken"}) {
            account.put(name, c.param(name));
        }
        user.bound.put(platform, account);
        accounts.put(key, user);
        return true;
    }

    private User userByMobile(String mobile, String nickName) {
        User user = mobiles.get(mobile);
        if (user == null) {
            user = newUser();
            user.mobile = mobile;
            user.nickName = nickName.isEmpty() ? "用户" + mobile.substring(7) : nickName;
            mobiles.put(mobile, user);
        }
        return user;
    }

    private User newUser() {
        User user = new User();
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder("t").append(++userCount).append('-');
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        user.token = token.toString();
        tokens.put(user.token, user);
        return user;
    }

    private JsonObject userInfo(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("Authorization", user.token);
        o.addProperty("Avatar", "");
        o.addProperty("Mobile", user.mobile);
        o.addProperty("NickName", user.nickName);
        o.addProperty("QQ", user.bound.containsKey("1") ? "1" : "");
        o.addProperty("WeChat", user.bound.containsKey("2") ? "1" : "");
        o.addProperty("WeiBo", user.bound.containsKey("3") ? "1" : "");
        return o;
    }

    // ---- shelf, read records and the user's own data

    private Reply userCall(Call c, User user) {
        Catalogue.Book book = catalogue.books.get(c.param("BookId"));
        switch (c.path) {
            case "/user/getbaseinfo":
                return ok("", userInfo(user));
            case "/user/bind":
                return bindAccount(c, user);
            case "/bookshelf/mybooklist": {
                int page = Math.max(1, number(c.param("page"), 1));
                int from = Math.min((page - 1) * SHELF_PAGE, user.shelf.size());
                int to = Math.min(from + SHELF_PAGE, user.shelf.size());
                JsonObject reply = envelope(0, "", novels(user.shelf.subList(from, to), user, c));
                reply.addProperty("NoMore", to >= user.shelf.size());
                return json(200, reply);
            }
            case "/bookshelf/getuserreadbooks":
                return ok("", novels(user.history, user, c));
            case "/bookshelf/delbook":
                for (String id : c.param("BookIds").split(",")) {
                    user.shelf.remove(id.trim());
                    user.shelfTime.remove(id.trim());
                }
                return ok("删除成功", new JsonObject());
            default:
                break;
        }
        if (book == null) {
            return fail(1, "书籍不存在");
        }
        switch (c.path) {
            case "/bookshelf/addbook":
                if (!user.shelf.contains(book.id)) {
                    touch(user.shelf, book.id);
                    user.shelfTime.put(book.id, now());
                }
                return ok("已加入书架", new JsonObject());
            case "/bookshelf/beginreadbook":
                if (user.shelf.contains(book.id)) {
                    touch(user.shelf, book.id);
                    user.shelfTime.put(book.id, now());
                }
                return ok("", new JsonObject());
            case "/bookshelf/checkisaddshelf": {
                JsonObject o = new JsonObject();
                o.addProperty("IsAddBookSelf", user.shelf.contains(book.id));
                return ok("", o);
            }
            default: {
                Catalogue.Chapter last = catalogue.chapters.get(c.param("LastChapterId"));
                if (last == null || !last.bookId.equals(book.id)) {
                    return fail(1, "章节不存在");
                }
                Read read = user.reads.get(book.id);
                if (read == null) {
                    read = new Read();
                    user.reads.put(book.id, read);
                }
                read.lastChapterId = last.id;
                read.time = now();
                read.chapters.add(last.id);
                for (String id : c.param("Chapters").split(",")) {
                    Catalogue.Chapter chapter = catalogue.chapters.get(id.trim());
                    if (chapter != null && chapter.bookId.equals(book.id)) {
                        read.chapters.add(chapter.id);
                    }
                }
                touch(user.history, book.id);
                return ok("", new JsonObject());
            }
        }
    }

    private static void touch(List<String> list, String id) {
        list.remove(id);
        list.add(0, id);
    }

    // ---- books, chapters and lists (per-user fields filled when the token is known)

    private Reply bookCall(Call c) {
        User user = tokens.get(c.token);
        Catalogue.Book book = catalogue.books.get(c.param("BookId"));
        if ("/book/read".equals(c.path)) {
            String id = c.param("ChapterId");
            Catalogue.Chapter chapter = id.isEmpty() || "0".equals(id)
                    ? (book == null ? null : book.chapters.get(0)) : catalogue.chapters.get(id);
            if (chapter == null || (book != null && !chapter.bookId.equals(book.id))) {
                return fail(1, "章节不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("ChapterId", chapter.id);
            info.addProperty("Title", chapter.title);
            info.addProperty("ChapterNo", String.valueOf(chapter.no));
            info.addProperty("BookId", chapter.bookId);
            info.addProperty("Content", chapter.content);
            JsonObject o = new JsonObject();
            o.add("chapterInfo", info);
            return ok("", o);
        }
        if (book == null) {
            return fail(1, "书籍不存在");
        }
        JsonObject o = new JsonObject();
        switch (c.path) {
            case "/book/bookinfo": {
                JsonObject ad = new JsonObject();
                ad.addProperty("type", "1");
                ad.addProperty("isExists", "0");
                o.add("bookInfo", novel(book, user, c));
                o.add("adInfo", ad);
                return ok("", o);
            }
            case "/book/getrecommend": {
                Set<String> ids = new LinkedHashSet<>();
                for (Catalogue.Book other : catalogue.books.values()) {
                    if (other.text("BookClassName").equals(book.text("BookClassName"))) {
                        ids.add(other.id);
                    }
                }
                for (Catalogue.Book other : catalogue.books.values()) {
                    if (other.channel == book.channel) {
                        ids.add(other.id);
                    }
                }
                ids.remove(book.id);
                List<String> list = new ArrayList<>(ids);
                return ok("", novels(list.subList(0, Math.min(RECOMMEND_COUNT, list.size())), user, c));
            }
            default: {
                JsonArray chapters = new JsonArray();
                for (Catalogue.Chapter chapter : book.chapters) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Id", chapter.id);
                    row.addProperty("ChapterNo", chapter.no);
                    row.addProperty("Title", chapter.title);
                    row.addProperty("IsRead", "1");
                    chapters.add(row);
                }
                o.add("BookInfo", novel(book, user, c));
                o.add("Chapters", chapters);
                return ok("", o);
            }
        }
    }

    private Reply recommendList(Call c) {
        User user = tokens.get(c.token);
        JsonArray ranks = catalogue.ranks.getAsJsonArray(c.param("Type"));
        JsonArray data = new JsonArray();
        if (ranks == null) {
            return json(200, envelope(1, "频道不存在", data));
        }
        for (JsonElement e : ranks) {
            JsonObject rank = e.getAsJsonObject();
            String index = rank.get("RankIndex").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement id : rank.getAsJsonArray("Books")) {
                Catalogue.Book book = catalogue.books.get(id.getAsString());
                JsonObject row = novel(book, user, c);
                row.addProperty("RankIndex", index);
                if (rank.has("TagName")) {
                    row.addProperty("RankTagName", rank.get("TagName").getAsString());
                    row.addProperty("RankTagVal", book.text("Hot"));
                }
                list.add(row);
            }
            JsonObject item = new JsonObject();
            item.addProperty("RankName", rank.get("RankName").getAsString());
            item.addProperty("RankIndex", index);
            item.add("BookList", list);
            data.add(item);
        }
        return ok("", data);
    }

    private Reply moreList(Call c) {
        JsonArray all = catalogue.more.getAsJsonArray(c.param("Type"));
        int page = number(c.param("Page"), 0);
        if (all == null || page < 2) {
            return fail(1, "参数错误");
        }
        List<String> ids = new ArrayList<>();
        for (int i = (page - 2) * MORE_PAGE; i < all.size() && i < (page - 1) * MORE_PAGE; i++) {
            ids.add(all.get(i).getAsString());
        }
        return ok("", novels(ids, tokens.get(c.token), c));
    }

    private JsonArray novels(List<String> ids, User user, Call c) {
        JsonArray rows = new JsonArray();
        for (String id : ids) {
            rows.add(novel(catalogue.books.get(id), user, c));
        }
        return rows;
    }

    private JsonObject novel(Catalogue.Book book, User user, Call c) {
        Catalogue.Chapter newest = book.last();
        Read read = user == null ? null : user.reads.get(book.id);
        Catalogue.Chapter last = read == null ? null : catalogue.chapters.get(read.lastChapterId);
        Long shelved = user == null ? null : user.shelfTime.get(book.id);
        String cover = c.base + "/cover/" + book.id + ".png";
        JsonObject o = new JsonObject();
        o.addProperty("IsAddBookSelf", user != null && user.shelf.contains(book.id));
        o.addProperty("BookId", book.id);
        for (String key : BOOK_TEXT) {
            o.addProperty(key, book.text(key));
        }
        o.addProperty("CoverUrlM", cover);
        o.addProperty("CoverUrlS", cover);
        o.addProperty("LastChapterId", last == null ? "0" : last.id);
        o.addProperty("ChapterNo", last == null ? "0" : String.valueOf(last.no));
        o.addProperty("LastReadChapterTitle", last == null ? "" : last.title);
        o.addProperty("NewChapterId", newest.id);
        o.addProperty("NewChapterTitle", newest.title);
        o.addProperty("NewChapterPublishTime", String.valueOf(newest.time));
        o.addProperty("TotalWords", book.words);
        o.addProperty("TotalChapters", String.valueOf(book.chapters.size()));
        o.addProperty("IsNew", "4".equals(book.text("SeriesStatus")) ? "2" : "1");
        o.addProperty("RankIndex", "");
        o.addProperty("RankTagName", "");
        o.addProperty("RankTagVal", "");
        o.addProperty("UpdateTime", read != null ? read.time : shelved != null ? shelved : newest.time);
        return o;
    }

    // ---- version, ads, statistics and files

    private JsonObject version(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("Version", "1.0." + (versionId - 1));
        o.addProperty("VersionId", String.valueOf(versionId));
        o.addProperty("VersionUrl", c.base + "/download/reader.apk");
        o.addProperty("VersionType", versionType);
        o.addProperty("VersionNote", catalogue.version.get("VersionNote").getAsString());
        o.addProperty("VersionTime", versionTime);
        return o;
    }

    private Reply adInfo(Call c) {
        String adId = c.param("AdId");
        JsonObject placement = catalogue.ads.getAsJsonObject(adId);
        if (placement == null || adStatus.containsKey(adId) && adStatus.get(adId) == null) {
            return fail(1, "广告位不存在");
        }
        JsonObject config = new JsonObject();
        for (String key : new String[]{"no_ad_chapter_num", "interval_page_num", "no_ad_video_time"}) {
            config.addProperty(key, placement.get(key).getAsString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("AdId", adId);
        o.addProperty("AdStatus", adStatus.containsKey(adId) ? adStatus.get(adId) : "1");
        o.addProperty("AdInfo", "");
        o.add("AdConfig", config);
        o.addProperty("CustomerName", placement.get("CustomerName").getAsString());
        o.addProperty("CustomerId", placement.get("CustomerId").getAsString());
        return ok("", o);
    }

    private Reply addStatistics(Call c) {
        String key = c.param("key");
        try {
            if (!new JsonParser().parse(key).isJsonArray()) {
                return fail(1, "统计数据格式错误");
            }
        } catch (JsonParseException e) {
            return fail(1, "统计数据格式错误");
        }
        statistics.add(key);
        return ok("", new JsonObject());
    }

    /** 64 KiB standing for the update package of the current version. */
    private byte[] apk() {
        byte[] bytes = new byte[64 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + versionId);
        }
        return bytes;
    }

    /** A plain PNG of one colour: 8-bit RGB rows without filtering, deflated. */
    private static byte[] png(int rgb, int width, int height) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        o.write(name);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    // ---- envelope

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        if (data != null) {
            o.add("Data", data);
        }
        return o;
    }

    private Reply ok(String msg, JsonElement data) {
        return json(200, envelope(0, msg, data));
    }

    private Reply fail(int code, String msg) {
        return json(200, envelope(code, msg, null));
    }

    private Reply notFound() {
        return json(404, envelope(404, "接口不存在", null));
    }

    private Reply json(int status, JsonObject body) {
        Reply reply = new Reply();
        reply.status = status;
        reply.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply file(String type, byte[] body) {
        Reply reply = new Reply();
        reply.type = type;
        reply.body = body;
        return reply;
    }
}
