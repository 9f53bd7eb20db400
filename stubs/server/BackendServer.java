/*
 * Stand-in for the app's backend, which can't be had here: the signed, 3DES-encrypted action
 * endpoint (POST /action), the idiom puzzle (GET /get_idiom), the small web pages its config links
 * to (/page/NAME), solid-colour images (/img/NAME.png) and the update file (/download/app.apk), on
 * the JDK's HTTP server, with its state in memory. Run alone with a port; tests start(0) it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves the app's calls from memory: a POST to /action must carry sign, the MD5 hex of its
 * action, ad_id, app_id and time plus the app key, and its data is 3DES-decrypted with the last 8
 * characters of time as IV and the last 16 of sign as key. handle dispatches on action under the
 * server's lock, finds callers by access_token, and its result is encrypted the same way. A Fail
 * becomes its code and message in a JSON body sent with HTTP 200, and any other exception gives
 * code 500. Link URLs use the Host header of the latest action request, and restarting loses every
 * account, code and task.
 */
public class BackendServer {
    public static final String DEFAULT_APP_KEY = "9ec855b73ba3c8ff";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final int COINS_PER_YUAN = 10000, ROUND_SECONDS = 300, NEW_USER_COINS = 5000;
    static final int[] STEP_GOALS = {1000, 2000, 3000, 4000, 5000, 6000};
    static final String AD_APP_ID = "5001001";
    // sys_position_id -> sdk_type, ad_type, name
    static final Object[][] AD_POSITIONS = {
            {1001, "csj", 3, "开屏"}, {1002, "csj", 1, "首页信息流"}, {1003, "gdt", 1, "我的信息流"},
            {2001, "csj", 2, "弹窗横幅"}, {2002, "csj", 5, "激励视频"}, {2003, "gdt", 5, "激励视频"}};
    static final String[] PAGES = {"welfare", "福利", "task", "任务", "about", "关于我们", "agreement", "用户协议",
            "privacy", "隐私政策", "cash", "提现", "coinrecord", "金币记录", "feedback", "意见反馈", "help", "赚钱攻略",
            "invite", "邀请好友", "dbs", "达标赛", "share", "分享", "steprecord", "步数记录", "video", "视频"};

    static class User {
        String id, token, authorize, refresh, nick, header, phone, openId;
        boolean guest, firstTaken;
        int coins, alarm;
        long roundEnd;
        List<Log> bubbles = new ArrayList<>();
        TreeMap<String, int[]> steps = new TreeMap<>(); // day -> {count, seconds}
        Map<String, Integer> exchanged = new HashMap<>(); // day -> steps turned into coins
        Map<String, Log> goals = new HashMap<>(); // "day/goal" -> step task
        Map<String, String> info = new LinkedHashMap<>();
    }

    /** A reward task: a gold bubble or a step goal; claimed once, doubled once when dbl > 1. */
    static class Log {
        User owner;
        int id, taskId, coin, dbl, exchange;
        boolean video, claimed, doubled;
        String day;
    }

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    private final String appKey;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray videos = load("videos.json"), idioms = load("idioms.json");
    private final Map<String, User> tokens = new HashMap<>(), guests = new HashMap<>(), phones = new HashMap<>(), openIds = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Log> logs = new HashMap<>();
    private final boolean[] tabs = {true, true, true, true, true};
    private int nextUser = 100001, nextLog = 1, port;
    private boolean failInit, offerUpdate, forceUpdate;
    private String base;
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() { this(manifestAppKey()); }

    public BackendServer(String appKey) { this.appKey = appKey; }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        if (args.length > 1) server.offerUpdate("force".equals(args[1]));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    /** The APP_KEY meta-data of src/main/AndroidManifest.xml, else the default. */
    public static String manifestAppKey() {
        try {
            Path p = Paths.get("src/main/AndroidManifest.xml");
            if (Files.exists(p)) {
                Matcher m = Pattern.compile("<meta-data[^>]*android:name=\"APP_KEY\"[^>]*>").matcher(Files.readString(p));
                if (m.find()) {
                    Matcher v = Pattern.compile("android:value=\"([^\"]*)\"").matcher(m.group());
                    if (v.find()) return v.group(1);
                }
            }
        } catch (Exception e) {
            System.out.println("[backend] manifest not read: " + e);
        }
        return DEFAULT_APP_KEY;
    }

    /** Listens on the loopback address; port 0 takes a free one. Returns the port. */
    public synchronized int start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/action", this::action);
        http.createContext("/get_idiom", ex -> send(ex, 200, "application/json; charset=utf-8", idiom().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/page/", this::page);
        http.createContext("/img/", this::image);
        http.createContext("/download/app.apk", ex -> send(ex, 200, "application/vnd.android.package-archive", apk()));
        http.start();
        this.port = http.getAddress().getPort();
        log("listening on http://127.0.0.1:" + this.port + " (POST /action, GET /get_idiom), APP_KEY " + appKey);
        return this.port;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() { return port; }

    /** The last verify code sent to this phone (null if none is pending). */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Today's steps of the account behind this phone (registered if new), as walked on another device. */
    public synchronized void walked(String phone, int count, int seconds) {
        phoneUser(phone).steps.put(today(), new int[]{count, seconds});
    }

    /** init fails with code 503 while set. */
    public synchronized void failInit(boolean fail) { failInit = fail; }

    /** init offers an update one version above the app's own. */
    public synchronized void offerUpdate(boolean force) { offerUpdate = true; forceUpdate = force; }

    /** Shows or hides tab nav1..nav5 in init's config. */
    public synchronized void showTab(int nav, boolean show) { tabs[nav - 1] = show; }

    void log(String s) { System.out.println("[backend] " + s); System.out.flush(); }

    // ---- the action endpoint ----

    private void action(HttpExchange ex) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String action = "?";
        try {
            JsonObject req;
            try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                req = JsonParser.parseReader(in).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("400", "请求格式错误");
            }
            action = str(req, "action");
            String time = str(req, "time"), sign = str(req, "sign");
            String expect = md5("action=" + action + "&ad_id=" + str(req, "ad_id") + "&app_id=" + str(req, "app_id") + "&time=" + time + appKey);
            if (!expect.equals(sign) || time.length() < 8) throw new Fail("401", "签名错误");
            String iv = time.substring(time.length() - 8), key = sign.substring(sign.length() - 16);
            JsonObject data;
            try {
                String d = str(req, "data");
                data = d.isEmpty() ? new JsonObject() : JsonParser.parseString(new String(crypt(Cipher.DECRYPT_MODE,
                        Base64.getMimeDecoder().decode(d), iv, key), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new Fail("400", "数据解密失败");
            }
            String plain;
            synchronized (this) {
                String host = ex.getRequestHeaders().getFirst("Host");
                base = "http://" + (host != null ? host : "127.0.0.1:" + port);
                plain = gson.toJson(handle(action, data));
            }
            reply.put("code", "200");
            reply.put("msg", "success");
            reply.put("state", 1);
            reply.put("data", Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), iv, key)));
            log(action + " -> 200 " + (plain.length() > 300 ? plain.substring(0, 300) + "..." : plain));
        } catch (Exception e) {
            Fail f = e instanceof Fail ? (Fail) e : new Fail("500", "服务器错误");
            if (!(e instanceof Fail)) e.printStackTrace(System.out);
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
            reply.put("state", 0);
            reply.put("data", "");
            log(action + " -> " + f.code + " " + f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object handle(String action, JsonObject d) {
        User u;
        switch (action) {
            case "init": return init(d);
            case "verifycode_login": return sendCode(phone(d));
            case "verifycode_bind": user(d); return sendCode(phone(d));
            case "login_phone": {
                String phone = phone(d);
                checkCode(phone, d);
                boolean reg = !phones.containsKey(phone);
                return user(phoneUser(phone), reg);
            }
            case "login_oauth2": {
                String open = need(d, "open_id");
                u = openIds.get(open);
                boolean reg = u == null;
                if (reg) {
                    u = newUser(false);
                    u.openId = open;
                    openIds.put(open, u);
                }
                wechatProfile(u, d);
                int[] today = u.steps.computeIfAbsent(today(), k -> new int[2]);
                today[0] = Math.max(today[0], num(d, "step_count"));
                return user(u, reg);
            }
            case "login_bind_phone": {
                u = user(d);
                String phone = phone(d);
                User other = phones.get(phone);
                if (other != null && other != u) throw new Fail("400", "该手机号已绑定其他账号");
                checkCode(phone, d);
                u.phone = phone;
                u.guest = false;
                phones.put(phone, u);
                return user(u, false);
            }
            case "login_bind_wechat": {
                u = user(d);
                String open = need(d, "open_id");
                User other = openIds.get(open);
                if (other != null && other != u) throw new Fail("400", "该微信已绑定其他账号");
                u.openId = open;
                u.guest = false;
                openIds.put(open, u);
                wechatProfile(u, d);
                return user(u, false);
            }
            case "login_info": return user(user(d), false);
            case "index_random": return bubbles(user(d));
            case "task_report": return report(user(d), d);
            case "index_first": {
                u = user(d);
                if (u.firstTaken) throw new Fail("400", "新手奖励已领取");
                u.firstTaken = true;
                u.coins += NEW_USER_COINS;
                return map("task_coin", NEW_USER_COINS, "balance_coin", String.valueOf(u.coins));
            }
            case "step_report": {
                u = user(d);
                String day = day(d);
                u.steps.put(day, new int[]{num(d, "step_count"), num(d, "step_time")});
                return stepTask(u, day);
            }
            case "step_get": {
                u = user(d);
                String from = LocalDate.now().minusDays(Math.max(1, num(d, "date_count")) - 1).format(DAY);
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, int[]> e : u.steps.subMap(from, true, today(), true).descendingMap().entrySet())
                    list.add(map("step_count", e.getValue()[0], "step_date", e.getKey(), "step_time", e.getValue()[1]));
                return list;
            }
            case "video_list": {
                int size = Math.min(50, Math.max(1, num(d, "size"))), from = (Math.max(1, num(d, "page")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(videos.size(), from + size); i++)
                    page.add(JsonParser.parseString(videos.get(i).toString().replace("{base}", base)));
                return page;
            }
            case "adpos_get": {
                int pos = num(d, "sys_position_id");
                for (Object[] p : AD_POSITIONS)
                    if ((int) p[0] == pos)
                        return map("ad_type", p[2], "application_id", Integer.parseInt(AD_APP_ID), "position_name", p[3],
                                "sdk_position_id", p[1] + "-" + pos, "sdk_type", p[1], "sys_position_id", pos);
                throw new Fail("404", "广告位不存在");
            }
            case "alarm_status": {
                u = user(d);
                u.alarm = num(d, "status") == 1 ? 1 : 0;
                return map("status", u.alarm);
            }
            case "login_get_info": return body(user(d));
            case "login_set_info": {
                u = user(d);
                JsonElement e = d.get("info");
                JsonObject info;
                try {
                    info = e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
                } catch (RuntimeException x) {
                    throw new Fail("400", "资料格式错误");
                }
                for (String k : u.info.keySet())
                    if (!str(info, k).isEmpty()) u.info.put(k, str(info, k));
                return body(u);
            }
            default: throw new Fail("404", "未知操作: " + action);
        }
    }

    private Object init(JsonObject d) {
        if (failInit) throw new Fail("503", "服务维护中，请稍后再试");
        String cuid = str(d, "cuid");
        User guest = cuid.isEmpty() ? null : guests.get(cuid);
        boolean reg = guest == null;
        if (reg) {
            guest = newUser(true);
            if (!cuid.isEmpty()) guests.put(cuid, guest);
        }
        String[] titles = {"走路", "福利", "视频", "任务", "我的"}, types = {"native", "web", "native", "web", "native"};
        Map<String, Object> guide = new LinkedHashMap<>();
        List<Object> positions = new ArrayList<>();
        for (int i = 0; i < AD_POSITIONS.length; i++) {
            Object[] p = AD_POSITIONS[i];
            positions.add(map("ad_type", p[2], "position_name", p[3], "position_note", p[1] + " " + p[3], "position_type",
                    (int) p[0] / 1000, "sort", i + 1, "status", 1, "sys_position_id", p[0]));
        }
        guide.put("ad_sys_position", positions);
        guide.put("adconfig", Collections.singletonList(map("application_id", AD_APP_ID, "application_name", str(d, "application_name"), "type", "csj")));
        for (int i = 1; i <= 5; i++)
            guide.put("nav" + i, map("icon", img("nav" + i), "icon_active", img("nav" + i + "_active"), "show", tabs[i - 1],
                    "tite", titles[i - 1], "type", types[i - 1], "url", i == 2 ? page("welfare") : i == 4 ? page("task") : ""));
        guide.put("ui", map("about_url", page("about"), "agreement_url", page("agreement"), "cash_url", page("cash"),
                "coinrecord_url", page("coinrecord"), "feedback_url", page("feedback"),
                "index_dbs", card("达标赛", "每天走满6000步参加达标赛", "dbs"), "index_helpurl", page("help"),
                "index_invite", card("邀请好友", "和好友一起走路赚金币", "invite"), "menu_task", page("task"),
                "privacy_url", page("privacy"), "qqgroupkey", "", "qqgrouplink", "", "show_coin", true, "show_share", true,
                "steprecord_url", page("steprecord"), "user_cash", card("提现", "金币可提现", "cash"),
                "user_coinrecord", card("金币记录", "查看金币收支", "coinrecord"), "user_share", card("分享赚金币", "分享给好友", "share")));
        int version = num(d, "application_version") + (offerUpdate ? 1 : 0);
        guide.put("update", map("force", offerUpdate && forceUpdate, "note", offerUpdate ? "<p>新版本 " + version + "</p><p>修复已知问题</p>" : "",
                "url", base + "/download/app.apk", "version", version));
        guide.put("user", user(guest, reg));
        return guide;
    }

    private Object sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The code is never texted; it only reaches the console log and lastCode, which is how a
        // tester or a test reads it.
        log("SMS to " + phone + ": 验证码 " + code);
        return map("phone", phone);
    }

    private void checkCode(String phone, JsonObject d) {
        if (!str(d, "verifycode").equals(codes.get(phone))) throw new Fail("400", "验证码错误");
        codes.remove(phone);
    }

    /** The gold bubbles of the user's current round: three coin bubbles, and a fourth for steps not yet exchanged. */
    private Object bubbles(User u) {
        long now = System.currentTimeMillis();
        if (now >= u.roundEnd) {
            u.bubbles.clear();
            for (int i = 1; i <= 3; i++) u.bubbles.add(newLog(u, i, i == 3 ? 1 + random.nextInt(100) : 10 + random.nextInt(41), 2));
            u.roundEnd = now + ROUND_SECONDS * 1000L;
        }
        int left = u.steps.getOrDefault(today(), new int[2])[0] - u.exchanged.getOrDefault(today(), 0);
        if (u.bubbles.size() > 3 && !u.bubbles.get(3).claimed && (left < 100 || !today().equals(u.bubbles.get(3).day)))
            u.bubbles.remove(3);
        if (u.bubbles.size() == 3 && left >= 100) u.bubbles.add(newLog(u, 4, 0, 0));
        if (u.bubbles.size() > 3 && !u.bubbles.get(3).claimed) {
            Log l = u.bubbles.get(3);
            l.exchange = left;
            l.coin = left / 100;
            l.day = today();
        }
        List<Object> list = new ArrayList<>();
        for (Log l : u.bubbles)
            list.add(map("cion_num", l.coin, "double", l.dbl, "exchange", l.exchange, "status", !l.claimed, "task_id", l.taskId));
        return map("random", list, "reftime", (int) Math.max(1, (u.roundEnd - now + 999) / 1000));
    }

    /** The day's next step goal: state 0 claimable, 2 claimable after a video, 1 not reached (or all claimed). */
    private Object stepTask(User u, String day) {
        int steps = u.steps.get(day)[0];
        for (int i = 0; i < STEP_GOALS.length; i++) {
            int goal = STEP_GOALS[i];
            Log l = u.goals.get(day + "/" + goal);
            if (l != null && l.claimed) continue;
            if (steps < goal) return map("log_id", 0, "parent_id", 0, "state", 1, "status", 0, "task_coin", goal / 100, "task_double", 2, "task_id", 101 + i);
            if (l == null) {
                l = newLog(u, 101 + i, goal / 100, 2);
                l.video = goal % 3000 == 0;
                l.day = day;
                u.goals.put(day + "/" + goal, l);
            }
            return map("log_id", l.id, "parent_id", 0, "state", l.video ? 2 : 0, "status", 0, "task_coin", l.coin, "task_double", l.dbl, "task_id", l.taskId);
        }
        return map("log_id", 0, "parent_id", 0, "state", 1, "status", 0, "task_coin", 0, "task_double", 0, "task_id", 0);
    }

    /**
     * Claims a task: a bubble of the current round by task_id, a step goal by log_id, or doubles a
     * claimed task by log_id when task_double > 0. A video-gated goal pays coin x dbl at once.
     */
    private Object report(User u, JsonObject d) {
        int logId = num(d, "log_id"), taskId = num(d, "task_id");
        Log l = logId > 0 ? logs.get(logId) : null;
        if (logId <= 0) for (Log b : u.bubbles) if (b.taskId == taskId && !b.claimed) l = b;
        if (l == null || l.owner != u || (logId > 0 && !l.claimed && l.taskId < 100))
            throw new Fail("400", "任务不存在或已过期");
        int coin, dbl, parent = 0;
        if (!l.claimed) {
            l.claimed = true;
            coin = l.video ? l.coin * l.dbl : l.coin;
            dbl = l.video ? -1 : l.dbl;
            if (l.exchange > 0) u.exchanged.merge(l.day, l.exchange, Integer::sum);
        } else if (num(d, "task_double") > 0 && l.dbl > 1 && !l.video && !l.doubled) {
            l.doubled = true;
            coin = l.coin * l.dbl;
            dbl = -1;
            parent = l.id;
            u.coins -= l.coin;
        } else {
            throw new Fail("400", l.doubled || l.video ? "奖励已翻倍" : "奖励已领取");
        }
        u.coins += coin;
        return map("coin_sys_position_id", 2001, "double_sys_position_id", 2001, "log_id", l.id, "parent_id", parent, "status", 1,
                "task_coin", coin, "task_double", dbl, "task_id", l.taskId, "video_extra", "log_id=" + l.id, "video_sys_position_id", 2002);
    }

    private Object body(User u) {
        List<Object> dict = new ArrayList<>();
        for (int k = 2000; k <= 20000; k += 1000) dict.add(map("k", k + "步", "v", k));
        return map("info", u.info, "setp_dict", dict);
    }

    // ---- users and tasks ----

    private User newUser(boolean guest) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.token = hex(16);
        u.authorize = hex(8);
        u.refresh = hex(16);
        u.guest = guest;
        u.nick = (guest ? "游客" : "用户") + u.id;
        u.info.put("sex", "男");
        u.info.put("age", "25");
        u.info.put("height", "175CM");
        u.info.put("weight", "70KG");
        u.info.put("count", "6000步");
        tokens.put(u.token, u);
        return u;
    }

    private User phoneUser(String phone) {
        User u = phones.get(phone);
        if (u == null) {
            u = newUser(false);
            u.nick = "用户" + phone.substring(7);
            u.phone = phone;
            phones.put(phone, u);
        }
        return u;
    }

    private Log newLog(User owner, int taskId, int coin, int dbl) {
        Log l = new Log();
        l.owner = owner;
        l.id = nextLog++;
        l.taskId = taskId;
        l.coin = coin;
        l.dbl = dbl;
        logs.put(l.id, l);
        return l;
    }

    private void wechatProfile(User u, JsonObject d) {
        if (!str(d, "user_nick").isEmpty()) u.nick = str(d, "user_nick");
        if (!str(d, "user_header").isEmpty()) u.header = str(d, "user_header");
    }

    private User user(JsonObject d) {
        User u = tokens.get(str(d, "access_token"));
        if (u == null) throw new Fail("403", "登录已失效，请重新登录");
        return u;
    }

    private Map<String, Object> user(User u, boolean reg) {
        String phone = u.phone == null ? null : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        return map("access_token", u.token, "authorize_code", u.authorize, "balance_coin", String.valueOf(u.coins),
                "balance_money", String.format(Locale.ROOT, "%.2f", u.coins / (double) COINS_PER_YUAN), "expires_in", 7 * 86400,
                "is_bind_phone", u.phone != null, "is_bind_wechat", u.openId != null, "refresh_token", u.refresh, "user_id", u.id,
                "code", "I" + u.id, "is_reg", reg ? 1 : 0, "user_name", phone != null ? phone : u.nick,
                "user_header", u.header != null ? u.header : img("avatar" + u.id), "need_login", u.guest, "user_nick", u.nick, "version", 1);
    }

    private String phone(JsonObject d) {
        String phone = str(d, "phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("400", "手机号码格式不正确");
        return phone;
    }

    private String day(JsonObject d) {
        String day = str(d, "step_date");
        try {
            LocalDate.parse(day, DAY);
        } catch (RuntimeException e) {
            throw new Fail("400", "日期格式错误");
        }
        return day;
    }

    // ---- GET endpoints ----

    /** A crossing of two idioms from the data file: the shared character is the blank "*". */
    private synchronized String idiom() {
        int n = random.nextInt(idioms.size());
        JsonObject p = idioms.get(n).getAsJsonObject();
        String a = str(p, "across"), b = str(p, "down");
        int x = 0, y = -1;
        while (y < 0) y = b.indexOf(a.charAt(x++));
        char answer = a.charAt(--x);
        Set<String> options = new LinkedHashSet<>(Collections.singletonList(String.valueOf(answer)));
        while (options.size() < 4) {
            JsonObject o = idioms.get(random.nextInt(idioms.size())).getAsJsonObject();
            String c = String.valueOf(str(o, "across").charAt(random.nextInt(4)));
            if (!a.contains(c) && !b.contains(c)) options.add(c);
        }
        List<String> shuffled = new ArrayList<>(options);
        Collections.shuffle(shuffled, random);
        log("idiom " + (n + 1) + ": " + a + " / " + b);
        return gson.toJson(map("idiom_id", n + 1, "idiom_text1", a.substring(0, x) + "*" + a.substring(x + 1),
                "idiom_text2", b.substring(0, y) + "*" + b.substring(y + 1), "idiom_opitions", String.join("", shuffled),
                "idiom_anwser", String.valueOf(answer)));
    }

    private void page(HttpExchange ex) {
        String name = ex.getRequestURI().getPath().substring("/page/".length());
        int i = Arrays.asList(PAGES).indexOf(name);
        if (i < 0 || i % 2 == 1) { send(ex, 404, "text/plain", new byte[0]); return; }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + PAGES[i + 1] + "</title></head><body><h1>"
                + PAGES[i + 1] + "</h1><p>" + name + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A solid 48x48 PNG whose colour follows the name, so each image (and each tab state) differs. */
    private void image(HttpExchange ex) {
        String name = ex.getRequestURI().getPath();
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, "image/png", out.toByteArray());
    }

    /**
     * The update file is a zip holding only README.txt and no AndroidManifest.xml, so Android's
     * package installer will not install it as an app.
     */
    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("update package of the backend stand-in\n".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
        } catch (Exception e) {
            log("send failed: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- helpers ----

    private String page(String name) { return base + "/page/" + name; }

    private String img(String name) { return base + "/img/" + name + ".png"; }

    private Map<String, Object> card(String title, String note, String name) {
        return map("full", false, "img_url", img(name), "note", note, "title", title, "url", page(name));
    }

    static String today() { return LocalDate.now().format(DAY); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String need(JsonObject o, String k) {
        if (str(o, k).isEmpty()) throw new Fail("400", "缺少参数 " + k);
        return str(o, k);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String md5(String s) throws Exception {
        StringBuilder h = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", x));
        return h.toString();
    }

    /** 3DES-CBC/PKCS5 with the 16-char key in its 24-byte form K1K2K1 (the desktop JVM refuses 16-byte keys). */
    static byte[] crypt(int mode, byte[] in, String iv, String key) throws Exception {
        byte[] k16 = key.getBytes(StandardCharsets.UTF_8), k = Arrays.copyOf(k16, 24);
        System.arraycopy(k16, 0, k, 16, 8);
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return c.doFinal(in);
    }

    static JsonArray load(String name) {
        try (InputStreamReader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/server/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException("server/" + name + " not on the class path", e);
        }
    }
}
