package com.evvemex.scan.future.stub;

import com.evvemex.scan.future.config.ApiConfig;
import com.evvemex.scan.future.network.AesUtils;
import com.evvemex.scan.future.network.Md5Util;
import com.evvemex.scan.future.network.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend (every POST /v1/entry call and the S3 bucket), which is not in
 * the tree and cannot be had. It listens on 127.0.0.1 at the port of ApiConfig.baseUrl, opens
 * request bodies sealed by the native stand-in (stubs/native/network.c) with the private half of
 * the key pair generated for the stand-ins, and seals each reply with the request's AES key.
 * Replies are computed from the request and the state kept here: uploaded pictures, orders.
 */
public final class BackendStub {
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQD7A+zf3926XOmDlok7PRUUN4kehWskCzKCJHV5RQvBsFHPEeoNYAeK6jM0F83YSQ4t4g0F7JO4CQ9anzRulib5O2xBxeiGNOuNPBqT64sWQtD5dHIF6G78TmHtYZgkKxcSyoouNFrJXRLkVFAne0ix+s7CFUoJJPzpes3ELzVA1WxTST6fdmCur8w/Pa+MRbGBRyYhMSjzuV4J+P6HHfazG2c7CBvvIq50yI48d9awh9xb6CPv1vZOt21ODC3G0XexXOZNPKNk9DoTGHyRgq9ljUyQKwmftOGVNiBfEIFSX4b3X9iJbZ0RPrJjE0XjIpLE7PKByg2UzMLzJ3Xy/B/HLlUJLTRWevPOYuHnbHEf5jOU/QVZXlZgNhFOk2LtHUxHSIfNeaM5iUi0ZfezcsEykbJJS1sQmZ+vATMVjY1b/j7r9+OudcpUpZwLDMvmKvQBD3xq4pbKv0kUqY/xd485IURmDBINsWbrInjE0YW5qZpK8hTmLbGTsL+ubZIwjvcpf3DwkqEboztdSB7/cSJd4ZGPXncpOGwC7kCMQe1JtmG256fII9BxKl2g/Bw+4sdQVtv9Bfs0Cy/QshZWlsW/DBltvf3b1kH6vtNpOsLyvjIOT16gzGtPr6u5JceiPCoy9+IQDFrhASN4pdZ8N8vp0OAJlDTj0kFQpTiYhfVhURcfibtNPR5pFKURjUA/yoiPB29S8LmJB/79tMg9x1PUQWVapMogOJLppvj8VSA5YOyyolPDMNhF43/5fxwvSyQG7jqvO2lL5CjTpwM8SqCRISKpPNNa7n/fVs4WShTxWB7YuKhlf6DlDTT4pS23hqJdhLqHGkXIZklq9KeHYhB3LlrZz4EgqX1jcDRkNFFUbIJ1o4rTpJBocAOXfhxGatAW3DrPFX6SEgWi1oJ1wb7SvoHzfGZ9RHmWAZ5fYtmKP7Shl23TgNpq5p8YJXnffhD4RbfGDpatsvBwJn42gVE9TkQRPXvQPTrwgBflwrnX65IA1nhILu1B8O53ZhacL7djOvWgnYcibVOCzmBewcUCqPQUnAUZ55Fjs5Lv7U1hGvhLAjizQa8rXvMK1d/ME3qJtmOwmuRgm6Prl2rDfBg+wK/hijXF4Z5flXPfaaInlOR1bptDVXFp0eOw9qPqy17sQlU82b649QhwHMpkoOOVspkOetLJ1F3WOlQ2gHgk4AVQRYixtMukTRrdnxV/+Bh6YyCjKJZFiRXJofqcUUl8cYFzf6asJ6SjF/bJUKnTshTQfWX8hV/a2XepsNgrrvh5CxzlFHey6oU02wI2pxYvpRaspjgwNpdpfIUDL3tcmD4Zi+5ixgUfDba5KUd8r2oEdvibKglSc017F3oLKkWnWL7bSgiUBSXgbAXTeboRbdPwtcuoo9ypEgABG9qa7wYkMMlS5P2qSqCIkbp0sh8/s5ex9TPG8zVM18PENezQ9CZSf4t+tClibLW/AsZhj2m+ifvmFZzRv4/DAhkFt+1DlAq84z/uNOqwucfs34vtqltRiDJXbwXhHi82N4d2ayGFCpsz32ath7sIJrLpDdsZqtaNUTPYvS7RQJp=";
    private static final String BUCKET = "/example-bucket/";

    private static BackendStub instance;
    /**
     * The server's switch for what the app shows first ("shi": the main screen, "fou": the paywall).
     */
    public static volatile String sh = "fou";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final Set<String> vipDevices = ConcurrentHashMap.newKeySet();
    private final AtomicInteger transactions = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final QuizStore quizzes = new QuizStore();

    /**
     * Starts the server once per JVM. A port already bound means another Robolectric sandbox of
     * this JVM serves it.
     */
    public static synchronized void start() {
        if (instance != null) {
            return;
        }
        instance = new BackendStub();
        int port = URI.create(ApiConfig.baseUrl).getPort();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", instance::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "backend-stub");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        } catch (BindException e) {
            System.err.println("backend stand-in: port " + port + " already served");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        start();
    }

    /** A reply with a non-zero inner code. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The JSON the native stand-in seals: method, path, headers, params, seconds. */
    static final class Request {
        String method, path;
        Map<String, String> headers, params;
        long ts;
        transient String key;

        String get(String name) {
            String value = params == null ? null : params.get(name);
            return value != null || headers == null ? value : headers.get(name);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && "/v1/entry".equals(path)) {
                entry(exchange, new String(body, StandardCharsets.UTF_8));
            } else if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith(BUCKET)) {
                putObject(exchange, URLDecoder.decode(path.substring(BUCKET.length()), "UTF-8"), body);
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/img/")) {
                send(exchange, 200, "image/png", FacePictures.tile(path.substring(5)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void entry(HttpExchange exchange, String body) throws Exception {
        JsonObject eBody = JsonParser.parseString(body).getAsJsonObject();
        if (!eBody.has("data")) {
            send(exchange, 400, "text/plain", "no data".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request request = open(eBody.get("data").getAsString());
        Map<String, Object> reply = new HashMap<>();
        if (request == null) {
            reply.put("code", 1);
            reply.put("message", "cannot decode the body");
        } else {
            Map<String, Object> result = new HashMap<>();
            try {
                result.put("data", route(request));
                result.put("code", 0);
                result.put("message", "ok");
            } catch (ApiError e) {
                result.put("code", e.code);
                result.put("message", e.getMessage());
            }
            reply.put("code", 0);
            reply.put("message", "ok");
            reply.put("data", seal(request.key, gson.toJson(result)));
        }
        send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * data is "<RSA part>.<AES part>", both Base64; the RSA part holds the AES key (k), iv (i) and
     * the MD5 of key and JSON (s). Gives null when any step fails.
     */
    private Request open(String data) {
        try {
            int dot = data.indexOf('.');
            byte[] sealJson = RSAUtils.decryptByPrivateKeyForSpilt(Base64.getDecoder().decode(data.substring(0, dot)),
                    Base64.getDecoder().decode(PRIVATE_KEY));
            JsonObject seal = JsonParser.parseString(new String(sealJson, StandardCharsets.UTF_8)).getAsJsonObject();
            String key = seal.get("k").getAsString();
            byte[] plain = AesUtils.decrypt(Base64.getDecoder().decode(data.substring(dot + 1)),
                    key.getBytes(StandardCharsets.UTF_8), seal.get("i").getAsString().getBytes(StandardCharsets.UTF_8));
            String json = new String(plain, StandardCharsets.UTF_8);
            if (!seal.get("s").getAsString().equals(Md5Util.getStringMd5(key + json))) {
                return null;
            }
            Request request = gson.fromJson(json, Request.class);
            request.key = key;
            return request;
        } catch (Exception e) {
            return null;
        }
    }

    /** The reply bytes: MD5 of the request's key (hex), a fresh iv, the AES bytes; in Base64. */
    private String seal(String key, String json) {
        byte[] iv = new byte[16];
        for (int i = 0; i < iv.length; i++) {
            iv[i] = (byte) ('a' + random.nextInt(26));
        }
        byte[] aes = AesUtils.encrypt(json, key.getBytes(StandardCharsets.UTF_8), iv);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(Md5Util.getStringMd5(key).getBytes(StandardCharsets.UTF_8));
        out.writeBytes(iv);
        out.writeBytes(aes);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private Object route(Request request) throws Exception {
        switch (String.valueOf(request.path)) {
            case "/v1/users/0":
                return user(request.get("device_id"));
            case "/v1/zhipei/juquan":
                return property(request.get("aq"));
            case "/v1/user/credential":
                return credential();
            case "/v1/face/detect":
                return FacePictures.detect(request.get("image_url"), picture(request.get("image_url")));
            case "/v1/face/age":
                return FacePictures.age(picture(request.get("url")), request.get("rectangle"), number(request.get("type")));
            case "/v1/face/baby":
                return FacePictures.baby(picture(request.get("url")), request.get("rectangle"),
                        number(request.get("ethnicity")), number(request.get("type")));
            case "/v1/android-orders":
                return order(request);
            case "/v1/list/home":
                return quizzes.home();
            case "/v1/list/quiz":
                return quizzes.pager();
            case "/v1/list/quiz-detail":
                return quizzes.detail(number(request.get("id")));
            default:
                throw new ApiError(404, "unknown path " + request.path);
        }
    }

    private Map<String, Object> user(String deviceId) {
        Map<String, Object> user = new HashMap<>();
        user.put("device_id", deviceId);
        user.put("is_vip", deviceId != null && vipDevices.contains(deviceId));
        return user;
    }

    /** Organic users ("shi") see the main screen first and the cheaper year offer. */
    private Map<String, Object> property(String aq) {
        boolean organic = !"fou".equals(aq);
        Map<String, Object> property = new HashMap<>();
        property.put("aq", organic ? "shi" : "fou");
        property.put("sh", sh);
        property.put("version", "2");
        property.put("iap_vip_product_id", "facescan.vip.week");
        property.put("iap_vip_month_product_id", "facescan.vip.month");
        property.put("iap_vip_year_product_id", "facescan.vip.year");
        property.put("iap_vip_aq_product_id", organic ? "facescan.vip.year" : "facescan.vip.year.offer");
        property.put("vip_price", "$4.99");
        property.put("vip_month_price", "$9.99");
        property.put("vip_year_price", "$39.99");
        property.put("v_aq_price", organic ? "$39.99" : "$29.99");
        return property;
    }

    private Map<String, Object> credential() {
        Map<String, Object> credential = new HashMap<>();
        credential.put("key", "STUB" + token(8).toUpperCase());
        credential.put("secret", token(20));
        credential.put("token", token(32));
        credential.put("expireTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .format(new Date(System.currentTimeMillis() + 3600_000L)));
        credential.put("pathPrefix", "faces/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/");
        return credential;
    }

    /** Records the order by its token and makes its device a VIP; a recorded token gets 2001. */
    private Map<String, Object> order(Request request) throws ApiError {
        String token = request.get("token");
        if (token == null || token.isEmpty()) {
            throw new ApiError(400, "no purchase token");
        }
        if (orders.putIfAbsent(token, String.valueOf(request.get("device_id"))) != null) {
            throw new ApiError(2001, "order already recorded");
        }
        if (request.get("device_id") != null) {
            vipDevices.add(request.get("device_id"));
        }
        Map<String, Object> order = new HashMap<>();
        order.put("order_id", request.get("order_id"));
        order.put("product_id", request.get("product_id"));
        order.put("transaction_id", "T" + transactions.incrementAndGet());
        return order;
    }

    private byte[] picture(String key) throws ApiError {
        byte[] bytes = key == null ? null : objects.get(key);
        if (bytes == null) {
            throw new ApiError(404, "no picture " + key);
        }
        return bytes;
    }

    private static int number(String value) throws ApiError {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "not a number: " + value);
        }
    }

    /**
     * S3 PutObject, path-style. The SDK's signed chunked body ("<hex size>;chunk-signature=...")
     * is unwrapped; the ETag is the MD5 of the bytes, as the SDK checks it.
     */
    private void putObject(HttpExchange exchange, String key, byte[] body) throws Exception {
        String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
        // The Authorization header and each chunk-signature are read past without any check, and
        // any key under the bucket is stored; S3 instead rejects a request whose signature does
        // not match.
        byte[] bytes = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
        objects.put(key, bytes);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02x", b));
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        send(exchange, 200, "text/plain", new byte[0]);
    }

    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int end = pos;
            while (body[end] != '\r') {
                end++;
            }
            String header = new String(body, pos, end - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            // Everything after the zero-size chunk is dropped, so the trailing checksum headers of
            // a STREAMING-...-TRAILER body are never read, whereas S3 checks them.
            if (size == 0) {
                break;
            }
            out.write(body, end + 2, size);
            pos = end + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
