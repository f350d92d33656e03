/*
 * Stand-in for the app's server (the calls of network.ApiService), a small HTTP server on this
 * machine built on the JDK's com.sun.net.httpserver. Content part: the device rule by product
 * code, the home data by product id, a sound effect by id and the layout file by URL, read from a
 * data folder laid out like the app's bundled localData (<product>/Rule.txt, Layout.txt,
 * Home.txt, Sound_<id>.txt). The sign-in part is SignIn, and the WeChat token exchange that
 * needs the app secret is made here. Start it with
 * `AppServer [port] [data folder]`, or from a test with start(0) / stop().
 */
package com.torlatec.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    static final int SUCCESS = 2000000;
    /** The folder the content is read from; a test may point it at its own data. */
    public static File dataDir = new File(System.getProperty("torlatec.data", "src/main/assets/localData"));
    /** The app's WeChat open platform id and secret (settings: the app itself holds the id alone). */
    static final String WECHAT_APP_ID = System.getProperty("torlatec.wechatAppId", "wx0000000000000000");
    static final String WECHAT_APP_SECRET = System.getProperty("torlatec.wechatAppSecret", "00000000000000000000000000000000");
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            dataDir = new File(args[1]);
        }
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("AppServer: http://localhost:" + port + "/ serving " + dataDir.getAbsolutePath());
    }

    /** Starts on the loopback address; port 0 takes a free port. Returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The code sent to the phone (area code and number), or null; see SignIn. */
    public static String verifyCode(String areaCode, String phone) {
        return SignIn.codes.get(areaCode + "-" + phone);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        System.out.println("AppServer " + ex.getRequestMethod() + " " + path + " " + params.keySet());
        try {
            if (path.startsWith("/layout/") && path.endsWith(".txt")) {
                File file = new File(dataDir, path.substring(8, path.length() - 4) + "/Layout.txt");
                send(ex, file.isFile() ? 200 : 404, file.isFile() ? read(file) : "no layout");
            } else if (path.equals("/app/device/rule")) {
                File file = new File(dataDir, params.get("productCode") + "/Rule.txt");
                send(ex, 200, file.isFile() ? read(file) : error(4040001, "没有该产品的规则"));
            } else if (path.equals("/app/home")) {
                File dir = productById(params.get("productId"));
                File file = new File(dir, "Home.txt");
                send(ex, 200, dir != null && file.isFile() ? read(file) : error(4040002, "没有该产品的主页数据"));
            } else if (path.equals("/app/sound")) {
                File file = soundById(params.get("id"));
                send(ex, 200, file != null ? read(file) : error(4040003, "没有该音效"));
            } else if (path.equals("/app/wechat/accessToken")) {
                send(ex, 200, weChatAccessToken(params.get("code")));
            } else if (path.startsWith("/app/user/")) {
                send(ex, 200, SignIn.handle(path.substring(10), params));
            } else {
                send(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    /**
     * WeChat's token exchange for the app's sign-in code, made here with the app secret, which the
     * app does not hold; WeChat's answer is handed on as it is.
     */
    private static String weChatAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WECHAT_APP_ID + "&secret=" + WECHAT_APP_SECRET
                + "&code=" + URLEncoder.encode(code, StandardCharsets.UTF_8) + "&grant_type=authorization_code";
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Map<String, Object> reply = new HashMap<>();
            reply.put("errcode", -1);
            reply.put("errmsg", String.valueOf(e));
            return new Gson().toJson(reply);
        }
    }

    /** The product folder whose rule names the device id. */
    private static File productById(String id) throws IOException {
        File[] dirs = dataDir.listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            File rule = new File(dir, "Rule.txt");
            if (rule.isFile()) {
                JsonObject device = new Gson().fromJson(read(rule), JsonObject.class)
                        .getAsJsonObject("data").getAsJsonObject("appDevice");
                if (device.has("id") && device.get("id").getAsString().equals(id)) {
                    return dir;
                }
            }
        }
        return null;
    }

    private static File soundById(String id) {
        File[] dirs = dataDir.listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            File file = new File(dir, "Sound_" + id + ".txt");
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    static String ok(Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", SUCCESS);
        reply.put("message", "success");
        reply.put("data", data);
        return new Gson().toJson(reply);
    }

    static String error(int status, String message) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return new Gson().toJson(reply);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
