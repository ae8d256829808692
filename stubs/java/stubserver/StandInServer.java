/**
 * Stand-in for the app's backend (/webapi) and for Baidu's web APIs (place suggestion on
 * api.map.baidu.com, street qsdata on sv.map.baidu.com), neither of which can be reached here.
 * It does the work over the small JSON files under stubs/ on the classpath (config, users,
 * products, streets, places, panoramas) and keeps users, codes and orders in memory. Baidu's hosts
 * are told apart by the Host header: the app reaches them through the http.proxyHost/proxyPort
 * settings. Payments are stand-ins that never pay: an order becomes paid only through
 * {@link #markPaid(long)} (or {@link #setOrderStatus(long, int)}), called by a test.
 *
 * In-process: {@code StandInServer s = StandInServer.start(0); s.getBaseUrl(); s.stop();}
 * Command line: {@code java stubserver.StandInServer [port]} (default 18765).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.street.utils.StreetUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes every request through handle, which strips any port from the Host header and then, using
 * that host and the path, sends the request to the Baidu suggestion, to the Baidu qsdata, or to
 * the synchronized webapi switch. Each of these builds a Gson tree from the data files or the
 * in-memory maps. A null answer goes out as a 404, and a RuntimeException as a 500, both in the
 * same code/message envelope that ok uses for success. start must run before getPort, getBaseUrl
 * or stop, since it creates the server and its executor and adds the users.json accounts through
 * addUser. setOrderStatus, setConfig and codeFor share the webapi lock, so they act between
 * requests.
 */
public class StandInServer {
    public static final int DEFAULT_PORT = 18765;
    /** Order states, as PayActivity's polling reads them. */
    public static final int PENDING = 1;
    public static final int PAID = 2;
    public static final int REFUNDED = 3;
    public static final int CLOSED = 4;
    /** Streets shown under each city in the city list. */
    private static final int CITY_PREVIEW = 3;
    /** Farthest a panorama may be from the asked point, in metres, as in PanoramaRequest. */
    private static final double PANORAMA_RADIUS = 200;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject config = load("config.json").getAsJsonObject();
    private final JsonArray products = load("products.json").getAsJsonArray();
    private final JsonArray streets = load("streets.json").getAsJsonArray();
    private final JsonArray places = load("places.json").getAsJsonArray();
    private final JsonArray panoramas = load("panoramas.json").getAsJsonArray();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, Order> orders = new HashMap<>();
    private long nextUserId = 1;
    private long nextOrderId = 1001;
    private HttpServer server;
    private ExecutorService executor;

    private static class User {
        long id;
        String username;
        String password;
        String token;
        long expireTime;
    }

    private static class Order {
        long id;
        User user;
        JsonObject product;
        int status = PENDING;
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        for (JsonElement e : load("users.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            s.addUser(u.get("username").getAsString(), u.get("password").getAsString());
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = start(port);
        System.out.println("Stand-in server at " + s.getBaseUrl()
                + " (app: -Dstreet.baseUrl=" + s.getBaseUrl() + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The payment went through: the order is paid and its buyer VIP for the product's days. */
    public void markPaid(long orderId) {
        setOrderStatus(orderId, PAID);
    }

    /** Moves an order to PENDING, PAID, REFUNDED or CLOSED; paying adds the product's days, leaving PAID takes them back. */
    public synchronized void setOrderStatus(long orderId, int status) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        long days = order.product.get("days").getAsLong() * DAY_MS;
        if (status == PAID && order.status != PAID) {
            order.user.expireTime = Math.max(order.user.expireTime, System.currentTimeMillis()) + days;
        } else if (status != PAID && order.status == PAID) {
            order.user.expireTime -= days;
        }
        order.status = status;
    }

    /** Sets one value of the config answer's resultMap, as the backend's operator would. */
    public synchronized void setConfig(String key, String value) {
        config.getAsJsonObject("resultMap").addProperty(key, value);
    }

    /** The last verification code sent to a phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject body = readBody(ex);
            String token = ex.getRequestHeaders().getFirst("authentication");
            Object answer;
            if ("api.map.baidu.com".equals(host) && "/place/v2/suggestion".equals(path)) {
                answer = suggestion(query.get("query"), query.get("page_size"));
            } else if ("sv.map.baidu.com".equals(host) && "qsdata".equals(query.get("qt"))) {
                answer = qsdata(Double.parseDouble(query.get("x")), Double.parseDouble(query.get("y")));
            } else {
                answer = webapi(path, query, body, token);
            }
            if (answer == null) {
                send(ex, 404, result(404, "not found: " + host + path, null));
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            send(ex, 500, result(500, String.valueOf(e), null));
        }
    }

    private synchronized JsonObject webapi(String path, Map<String, String> query, JsonObject body, String token) {
        switch (path) {
            case "/webapi/config/findConfig":
                return ok(obj("resultMap", config.get("resultMap")));
            case "/webapi/config/findConfigAddress":
                return ok(obj("configAddress", configAddress(str(body, "area"))));
            case "/webapi/user/sendMessageCode":
                return sendCode(str(body, "phone"));
            case "/webapi/user/register":
                return register(body);
            case "/webapi/user/login":
                return login(str(body, "username"), str(body, "password"));
            case "/webapi/user/logoutUser": {
                User user = byToken(token);
                if (user == null) {
                    return result(401, "请先登录", null);
                }
                user.token = null;
                return result(200, "已退出登录", null);
            }
            case "/webapi/product/queryProduct":
                return ok(obj("list", products));
            case "/webapi/order/createOrder":
                return createOrder(byToken(token), body);
            case "/webapi/order/orderStatus": {
                Order order = orders.get(Long.valueOf(query.get("orderId")));
                if (order == null) {
                    return result(404, "订单不存在", null);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(order.id));
                o.addProperty("status", order.status);
                return ok(obj("order", o));
            }
            case "/webapi/streetScap/queryStreetScapCityAndScap":
                return ok(obj("pageInfo", cityPage(intOf(query.get("pageNum")), intOf(query.get("pageSize")))));
            case "/webapi/streetScap/queryStreetScap": {
                String type = str(body, "streetType");
                boolean byType = type != null && !type.isEmpty();
                String field = byType ? "streetType" : "area";
                String value = byType ? type : str(body, "area");
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement e : streets) {
                    if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                        found.add(e);
                    }
                }
                return ok(obj("pageInfo", page(found, body.get("pageNum").getAsInt(), body.get("pageSize").getAsInt())));
            }
            default:
                return null;
        }
    }

    private JsonObject configAddress(String area) {
        JsonObject answer = new JsonObject();
        answer.addProperty("area", area);
        answer.addProperty("isCharge", config.getAsJsonObject("resultMap").get("isCharge").getAsString());
        for (JsonElement e : config.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (area != null && area.startsWith(a.get("area").getAsString())) {
                answer.add("isCharge", a.get("isCharge"));
            }
        }
        return answer;
    }

    private JsonObject sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return result(400, "请输入手机号", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in SMS] verification code for " + phone + ": " + code);
        return ok(obj("phone", phone));
    }

    private JsonObject register(JsonObject body) {
        String username = str(body, "username");
        String password = str(body, "password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return result(400, "用户名和密码不能为空", null);
        }
        if (users.containsKey(username)) {
            return result(400, "用户名已存在", null);
        }
        boolean needCode = "1".equals(config.getAsJsonObject("resultMap").get("isVerification").getAsString())
                || "1".equals(str(body, "isVerification"));
        if (needCode) {
            String code = codes.get(username);
            if (code == null || !code.equals(str(body, "verifyCode"))) {
                return result(400, "验证码错误", null);
            }
            codes.remove(username);
        }
        User user = addUser(username, password);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("username", user.username);
        return ok(data);
    }

    private User addUser(String username, String password) {
        User user = new User();
        user.id = nextUserId++;
        user.username = username;
        user.password = password;
        users.put(username, user);
        return user;
    }

    private JsonObject login(String username, String password) {
        User user = users.get(username);
        if (user == null || !user.password.equals(password)) {
            return result(400, "用户名或密码错误", null);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject userConfig = config.getAsJsonObject("userConfig").deepCopy();
        userConfig.remove("wxPartnerId");
        JsonObject feature = new JsonObject();
        feature.addProperty("expireTime", user.expireTime);
        JsonObject vo = new JsonObject();
        vo.addProperty("id", user.id);
        vo.addProperty("username", user.username);
        vo.addProperty("token", user.token);
        vo.add("config", userConfig);
        vo.add("map", config.get("userMap"));
        vo.add("productFeature", feature);
        return ok(obj("userVo", vo));
    }

    private User byToken(String token) {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject createOrder(User user, JsonObject body) {
        if (user == null) {
            return result(401, "请先登录", null);
        }
        JsonObject product = null;
        for (JsonElement e : products) {
            if (e.getAsJsonObject().get("id").getAsString().equals(str(body, "productId"))) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return result(400, "商品不存在", null);
        }
        Order order = new Order();
        order.id = nextOrderId++;
        order.user = user;
        order.product = product;
        orders.put(order.id, order);
        String price = String.format("%.2f", product.get("price").getAsDouble());
        String name = product.get("productName").getAsString();
        String paymentData;
        // PayActivity sends quantity 1 when it pays by WeChat, 0 for Alipay.
        if (body.get("quantity").getAsInt() == 1) {
            JsonObject userConfig = config.getAsJsonObject("userConfig");
            Map<String, String> wx = new LinkedHashMap<>();
            wx.put("appid", userConfig.get("wxAppid").getAsString());
            wx.put("noncestr", Long.toHexString(random.nextLong()));
            wx.put("package", "Sign=WXPay");
            wx.put("partnerid", userConfig.get("wxPartnerId").getAsString());
            wx.put("prepayid", "wx" + order.id);
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : wx.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            wx.put("sign", md5(signed.toString()));
            paymentData = gson.toJson(wx);
        } else {
            paymentData = "out_trade_no=" + order.id + "&total_amount=" + price + "&subject=" + encode(name);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("id", String.valueOf(order.id));
        vo.add("productId", product.get("id"));
        vo.addProperty("productName", name);
        vo.add("totalAmount", product.get("price"));
        vo.addProperty("status", order.status);
        vo.addProperty("paymentData", paymentData);
        return ok(obj("orderVo", vo));
    }

    /** Cities in the order their streets first appear (streets without an area have none). */
    private JsonObject cityPage(int pageNum, int pageSize) {
        Map<String, JsonArray> byArea = new LinkedHashMap<>();
        for (JsonElement e : streets) {
            String area = e.getAsJsonObject().get("area").getAsString();
            if (area.isEmpty()) {
                continue;
            }
            if (!byArea.containsKey(area)) {
                byArea.put(area, new JsonArray());
            }
            if (byArea.get(area).size() < CITY_PREVIEW) {
                byArea.get(area).add(e);
            }
        }
        List<JsonElement> cities = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byArea.entrySet()) {
            JsonObject city = new JsonObject();
            city.addProperty("area", e.getKey());
            city.add("cityStreetScaps", e.getValue());
            cities.add(city);
        }
        return page(cities, pageNum, pageSize);
    }

    private static JsonObject page(List<JsonElement> all, int pageNum, int pageSize) {
        pageNum = Math.max(1, pageNum);
        pageSize = Math.max(1, pageSize);
        int pages = (all.size() + pageSize - 1) / pageSize;
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("pageNum", pageNum);
        info.addProperty("pageSize", pageSize);
        info.addProperty("total", all.size());
        info.addProperty("pages", pages);
        info.addProperty("hasNextPage", pageNum < pages);
        info.add("list", list);
        return info;
    }

    /** Baidu place suggestion: places whose name or address holds the query. */
    private JsonObject suggestion(String q, String pageSize) {
        JsonObject answer = new JsonObject();
        if (q == null || q.isEmpty()) {
            answer.addProperty("status", 2);
            answer.addProperty("message", "Parameter Invalid");
            return answer;
        }
        int max = pageSize == null ? 10 : Integer.parseInt(pageSize);
        JsonArray result = new JsonArray();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (result.size() < max && (p.get("name").getAsString().contains(q) || p.get("address").getAsString().contains(q))) {
                result.add(p);
            }
        }
        answer.addProperty("status", 0);
        answer.addProperty("message", "ok");
        answer.add("result", result);
        return answer;
    }

    /**
     * Baidu street qsdata: the nearest panorama within PANORAMA_RADIUS metres of Mercator x, y
     * (Mercator units times the cosine of the latitude are metres).
     */
    private JsonObject qsdata(double x, double y) {
        JsonObject nearest = null;
        double best = PANORAMA_RADIUS;
        for (JsonElement e : panoramas) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Double> mc = StreetUtils.convertLL2MC(p.get("lng").getAsDouble(), p.get("lat").getAsDouble());
            double d = Math.hypot(mc.get("x") - x, mc.get("y") - y) * Math.cos(Math.toRadians(p.get("lat").getAsDouble()));
            if (d <= best) {
                best = d;
                nearest = new JsonObject();
                nearest.add("ID", p.get("pid"));
                nearest.addProperty("X", Math.round(mc.get("x")));
                nearest.addProperty("Y", Math.round(mc.get("y")));
            }
        }
        JsonArray content = new JsonArray();
        if (nearest != null) {
            content.add(nearest);
        }
        JsonObject error = new JsonObject();
        error.addProperty("error", 0);
        JsonObject answer = new JsonObject();
        answer.add("result", error);
        answer.add("content", content);
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        return result(200, "成功", data);
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(String s) {
        return s == null ? 0 : Integer.parseInt(s);
    }

    private void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** A data file from the classpath folder stubs/; a missing one reads as an empty array. */
    private static JsonElement load(String name) {
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("stubs/" + name);
        if (in == null) {
            return new JsonArray();
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
