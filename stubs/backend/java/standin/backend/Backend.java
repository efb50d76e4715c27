// Backend stand-in: a local test server (HTTP 127.0.0.1:80, HTTPS :443) that answers the app's /yg-api/ calls,
// keeps users, bookmarks and records in memory, runs tesseract for OCR, makes PDF/xlsx/docx files and serves the pages.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.poi.util.Units;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs one handler on both an HTTP and an HTTPS server bound to 127.0.0.1. Requests under
 * /yg-api/files/ return bytes that store kept in memory. Other /yg-api/ calls go to answer, which
 * parses a multipart, form or JSON body, runs the image, OCR and conversion endpoints outside the
 * lock, and hands every other endpoint to state under the instance lock. Any other path is served
 * from the pages folder under the data directory. Users, login tokens, bookmarks, records and
 * orders are held only in memory, and every API reply is a code/message/data map sent with HTTP
 * status 200, including errors.
 */
public final class Backend implements HttpHandler {
    private static final String FILES = "http://api.example/yg-api/files/";
    private static Backend instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File data = new File(System.getProperty("backend.data", "stubs/backend/data"));
    private final JsonObject config;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<Long, Map<String, Object>> users = new HashMap<>();
    private final Map<Long, Integer> scores = new HashMap<>();
    private final List<Map<String, Object>> dirs = new ArrayList<>(), marks = new ArrayList<>(), freeVips = new ArrayList<>(),
            feedbacks = new ArrayList<>(), records = new ArrayList<>(), wallpapers = new ArrayList<>(), orders = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> pictures = new HashMap<>();
    private final List<String> plain = new ArrayList<>(); // API calls that came without TLS
    private long nextId = 1;

    public static synchronized void start() {
        if (instance != null) return;
        try {
            Backend b = new Backend();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", b);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
            }
            // Started from a daemon thread so that the servers' dispatcher threads are daemons too.
            Thread t = new Thread(() -> {
                http.start();
                https.start();
            });
            t.setDaemon(true);
            t.start();
            t.join();
            instance = b;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** For tests: what the stand-in keeps under one of its fields (e.g. "orders", "feedbacks"), as JSON. */
    public static String kept(String field) throws ReflectiveOperationException {
        synchronized (instance) {
            return instance.gson.toJson(Backend.class.getDeclaredField(field).get(instance));
        }
    }

    // The JDK TLS server fails with Conscrypt (Robolectric) on top: build it from SunJSSE while Conscrypt is out,
    // and keep it to EC groups, since its x25519 key generation would be looked up in Conscrypt, which rejects it.
    private static SSLContext ssl() throws Exception {
        if (System.getProperty("jdk.tls.namedGroups") == null) System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1,secp521r1");
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider(conscrypt.getName());
        try {
            char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), new TrustManager[0], null);
            ctx.createSSLEngine();
            return ctx;
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
    }

    private Backend() throws IOException {
        config = JsonParser.parseString(Files.readString(new File(data, "config.json").toPath())).getAsJsonObject();
        Color[] colors = {new Color(0x4A90E2), new Color(0x50C878)};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, 360, 640);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            wallpapers.add(map("pictureUrl", store(out.toByteArray(), "png")));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/yg-api/files/")) {
                byte[] f = files.get(path.substring(14));
                send(ex, f == null ? 404 : 200, type(path), f == null ? new byte[0] : f);
            } else if (path.startsWith("/yg-api/")) {
                if (!(ex instanceof HttpsExchange)) synchronized (this) { plain.add(path); }
                Object answer = answer(path.substring(8), ex.getRequestHeaders().getFirst("token"),
                        String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body);
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                File page = new File(data, "pages/" + (name.contains(".") ? name : name + ".html"));
                if (page.isFile()) send(ex, 200, "text/html;charset=utf-8", Files.readAllBytes(page.toPath()));
                else send(ex, 404, "text/html;charset=utf-8", "<html><body>404</body></html>".getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(env(500, "服务器内部错误: " + e, null)).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private Object answer(String endpoint, String token, String contentType, byte[] body) throws Exception {
        JsonObject json = new JsonObject();
        Map<String, String> form = new HashMap<>();
        List<byte[]> uploads = new ArrayList<>();
        if (contentType.startsWith("multipart/")) {
            multipart(contentType, body, form, uploads);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : new String(body, UTF_8).split("&")) {
                String[] a = kv.split("=", 2);
                if (a.length == 2) form.put(URLDecoder.decode(a[0], UTF_8), URLDecoder.decode(a[1], UTF_8));
            }
        } else if (new String(body, UTF_8).trim().startsWith("{")) {
            json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        }
        // Work on uploaded files runs outside the lock (tesseract takes a second or two).
        switch (endpoint) {
            case "picture/turnText":
                if (uploads.isEmpty()) return env(500, "请上传图片", null);
                return env(200, "操作成功", ocr(uploads.get(0)));
            case "baidu/ocr/picture/woedToPdf":
                if (uploads.isEmpty()) return env(500, "请上传图片", null);
                return env(200, store(pdf(uploads), "pdf"), null);
            case "baidu/ocr/picture/imageConvert":
                if (uploads.isEmpty()) return env(500, "请上传图片", null);
                String type = form.getOrDefault("type", "4");
                if (type.equals("2")) return env(200, store(xlsx(uploads), "xlsx"), null);
                if (type.equals("3")) return env(200, store(docx(uploads), "docx"), null);
                return env(200, store(pdf(uploads), "pdf"), null);
            case "picture/translate":
                return env(200, "操作成功", translate(str(json, "text"), str(json, "to").isEmpty() ? "zh" : str(json, "to")));
        }
        synchronized (this) {
            return state(endpoint, token, json, form, uploads);
        }
    }

    private Object state(String endpoint, String token, JsonObject json, Map<String, String> form, List<byte[]> uploads) {
        switch (endpoint) {
            case "wechatApp/visitorLogin":
                return env(200, "操作成功", login(newUser("YK", "游客")));
            case "wechatApp/getAccessToken": {
                if (str(json, "code").isEmpty()) return env(500, "授权码无效", null);
                Map<String, Object> u = json.has("userId") ? users.get(json.get("userId").getAsLong()) : null;
                if (u == null) u = newUser("WX", "微信用户");
                u.put("loginChannel", "WX");
                u.put("nickName", "微信用户" + u.get("userNumber"));
                return env(200, "操作成功", login(u));
            }
            case "newAdvertising/configuration/getWebSiteList":
                return env(200, "操作成功", config.get("webSites"));
            case "advertising/configuration/list":
                return env(200, "操作成功", config.get("promote"));
            case "app/common/getAdvertOaid":
                return env(200, "操作成功", config.get("ads"));
            case "cheating/getAliyunSdkSwitch":
                return env(200, "操作成功", config.get("riskSwitch"));
            case "cheating/getAliyunTime":
                return env(200, "操作成功", config.get("riskTime"));
            case "cheating/checkUserInfo":
                return env(200, str(json, "deviceToken").isEmpty() ? "风险设备" : "", null);
            case "advertisementController/prefix/active":
            case "advertisementController/user/active":
            case "advertisementController/income/record":
                records.add(map("kind", endpoint, "record", json, "createTime", now()));
                return env(200, "操作成功", null);
            case "common/adShow/getPackageUrl":
                return env(200, "操作成功", map("browserUrl", str(config, "browserUrl")));
            case "common/adShow/getHotList": {
                List<Object> hot = new ArrayList<>();
                for (JsonElement w : config.getAsJsonArray("hotWords")) hot.add(map("hotWord", w.getAsString()));
                return env(200, "操作成功", hot);
            }
            case "pay/getVipPrice":
                return env(200, "操作成功", config.get("vipOffer"));
            case "common/adShow/getSendVipInfoByPackageName":
                return env(200, "操作成功", map("description", str(config, "handsel")));
            case "common/feedback/submit": {
                if (form.getOrDefault("content", "").trim().isEmpty()) return env(500, "请填写反馈内容", null);
                List<String> urls = new ArrayList<>();
                for (byte[] f : uploads) urls.add(store(f, ext(f)));
                Map<String, Object> u = tokens.get(token);
                feedbacks.add(map("title", form.get("title"), "content", form.get("content"), "contact", form.get("contact"),
                        "files", urls, "userId", u == null ? null : u.get("userId"), "createTime", now()));
                return env(200, "提交成功", null);
            }
            case "common/file/upload": {
                if (uploads.isEmpty()) return env(500, "请上传文件", null);
                String url = store(uploads.get(0), ext(uploads.get(0)));
                return env(200, url, null);
            }
            case "article/info/saveMypicture":
                if (str(json, "pictureUrl").isEmpty()) return env(500, "图片地址为空", null);
                pictures.computeIfAbsent(str(json, "userId"), k -> new ArrayList<>()).add(map("pictureUrl", str(json, "pictureUrl"), "createTime", now()));
                return env(200, "操作成功", null);
            case "article/info/getPictureList":
                return env(200, "操作成功", wallpapers);
        }
        if (endpoint.startsWith("article/info/getMyPictureList/"))
            return env(200, "操作成功", pictures.getOrDefault(endpoint.substring(endpoint.lastIndexOf('/') + 1), new ArrayList<>()));

        Map<String, Object> user = token == null ? null : tokens.get(token);
        if (!Set.of("wechatApp/userLogin", "wechatApp/userLogout", "wechatApp/deleteUser", "pay/getUserVipStatus", "pay/createWxOrder", "validate/team/member")
                .contains(endpoint) && !endpoint.startsWith("common/adShow/")) {
            return env(404, "接口不存在: " + endpoint, null);
        }
        if (user == null) return env(10000, "登录已失效，请重新登录", null);
        Object uid = user.get("userId");
        switch (endpoint) {
            case "wechatApp/userLogin":
                return env(200, "操作成功", user);
            case "wechatApp/userLogout":
                tokens.remove(token);
                return env(200, "退出成功", null);
            case "wechatApp/deleteUser":
                tokens.values().removeIf(u -> u == user);
                users.remove(uid);
                scores.remove(uid);
                for (List<Map<String, Object>> l : List.of(dirs, marks, freeVips)) l.removeIf(m -> uid.equals(m.get("userId")));
                pictures.remove(String.valueOf(uid));
                return env(200, "注销成功", null);
            case "pay/getUserVipStatus":
                return env(200, "操作成功", map("status", 0, "endTime", ""));
            case "pay/createWxOrder": {
                // The order is recorded but never paid: WeChat Pay is not here, so no payment result ever reaches it.
                JsonObject wx = config.getAsJsonObject("wxPay");
                Map<String, Object> req = map("appId", str(wx, "appId"), "partnerId", str(wx, "partnerId"),
                        "prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""), "packageValue", "Sign=WXPay",
                        "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.put("sign", sign(req, str(wx, "key")));
                orders.add(map("orderId", nextId++, "userId", uid, "price", config.getAsJsonObject("vipOffer").get("price").getAsDouble(),
                        "prepayId", req.get("prepayId"), "status", 0, "createTime", now()));
                return env(200, "操作成功", req);
            }
            case "validate/team/member":
                scores.merge((Long) uid, json.has("memberGrade") ? json.get("memberGrade").getAsInt() : 0, Integer::sum);
                return env(200, "操作成功", scores.get(uid));
            case "common/adShow/insertDirectory":
                if (str(json, "name").trim().isEmpty()) return env(500, "目录名称不能为空", null);
                dirs.add(map("id", nextId++, "name", str(json, "name"), "packageName", str(json, "packageName"), "userId", uid, "createTime", now()));
                return env(200, "添加成功", null);
            case "common/adShow/getDirectoryList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> d : dirs)
                    if (uid.equals(d.get("userId")) && ((String) d.get("name")).contains(str(json, "name"))) out.add(d);
                return env(200, "操作成功", out);
            }
            case "common/adShow/deleteDirectory": {
                Set<Long> ids = ids(json.getAsJsonArray("directoryIds"));
                dirs.removeIf(d -> uid.equals(d.get("userId")) && ids.contains(d.get("id")));
                marks.removeIf(m -> uid.equals(m.get("userId")) && ids.contains(m.get("directory")));
                return env(200, "删除成功", null);
            }
            case "common/adShow/insertBookmark": {
                long dir = json.has("directory") ? json.get("directory").getAsLong() : 0;
                if (dirs.stream().noneMatch(d -> uid.equals(d.get("userId")) && d.get("id").equals(dir))) return env(500, "目录不存在", null);
                if (str(json, "url").isEmpty()) return env(500, "网址不能为空", null);
                marks.add(map("id", nextId++, "title", str(json, "title"), "url", str(json, "url"), "directory", dir, "userId", uid, "createTime", now()));
                return env(200, "添加成功", null);
            }
            case "common/adShow/getBookmarkList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> m : marks)
                    if (uid.equals(m.get("userId")) && (!json.has("directory") || m.get("directory").equals(json.get("directory").getAsLong()))
                            && ((String) m.get("title")).contains(str(json, "title"))) out.add(m);
                return env(200, "操作成功", out);
            }
            case "common/adShow/deleteBookmark": {
                Set<Long> ids = ids(json.getAsJsonArray("bookmarkIds"));
                marks.removeIf(m -> uid.equals(m.get("userId")) && ids.contains(m.get("id")));
                return env(200, "删除成功", null);
            }
            case "common/adShow/getFreeVipList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> f : freeVips) if (uid.equals(f.get("userId"))) out.add(f);
                return env(200, "操作成功", out);
            }
            case "common/adShow/saveFreeVip": {
                if (uploads.isEmpty()) return env(500, "请上传截图", null);
                String url = store(uploads.get(0), ext(uploads.get(0)));
                freeVips.add(map("createTime", now(), "goodScreenshot", url, "userInfoUrl", url, "status", "1", "userId", uid));
                return env(200, "提交成功，等待审核", null);
            }
            case "common/adShow/sendVipByPackageName":
                // Recorded for review only; no VIP is granted.
                freeVips.add(map("createTime", now(), "goodScreenshot", "", "userInfoUrl", "", "status", "1", "userId", uid,
                        "packageName", str(json, "packageName")));
                return env(200, "领取申请已提交，等待审核", null);
        }
        return env(404, "接口不存在: " + endpoint, null);
    }

    private Map<String, Object> newUser(String channel, String name) {
        long id = nextId++;
        Map<String, Object> u = map("userId", id, "userNumber", 10000000 + id, "nickName", name + (10000000 + id),
                "avator", "", "loginChannel", channel);
        users.put(id, u);
        return u;
    }

    private Map<String, Object> login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return map("accessToken", token, "user", user);
    }

    private static List<String> ocr(byte[] image) throws Exception {
        File f = File.createTempFile("ocr", ".img");
        try {
            Files.write(f.toPath(), image);
            Process pr = new ProcessBuilder("tesseract", f.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(pr.getInputStream().readAllBytes(), UTF_8);
            pr.waitFor();
            List<String> lines = new ArrayList<>();
            for (String l : out.split("\n")) if (!l.trim().isEmpty()) lines.add(l.trim());
            return lines;
        } finally {
            f.delete();
        }
    }

    private static byte[] pdf(List<byte[]> images) throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (byte[] img : images) {
                PDImageXObject x = PDImageXObject.createFromByteArray(doc, img, "image");
                PDPage page = new PDPage(new PDRectangle(x.getWidth(), x.getHeight()));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.drawImage(x, 0, 0);
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static byte[] xlsx(List<byte[]> images) throws Exception {
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            var sheet = wb.createSheet("Sheet1");
            int row = 0;
            for (byte[] img : images) for (String line : ocr(img)) sheet.createRow(row++).createCell(0).setCellValue(line);
            wb.write(out);
            return out.toByteArray();
        }
    }

    private static byte[] docx(List<byte[]> images) throws Exception {
        try (XWPFDocument doc = new XWPFDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (byte[] img : images) {
                BufferedImage b = ImageIO.read(new ByteArrayInputStream(img));
                if (b != null) {
                    double scale = Math.min(1, 420.0 / b.getWidth());
                    XWPFRun run = doc.createParagraph().createRun();
                    run.addPicture(new ByteArrayInputStream(img), ext(img).equals("png") ? Document.PICTURE_TYPE_PNG : Document.PICTURE_TYPE_JPEG,
                            "image." + ext(img), Units.toEMU(b.getWidth() * scale), Units.toEMU(b.getHeight() * scale));
                }
                for (String line : ocr(img)) doc.createParagraph().createRun().setText(line);
            }
            doc.write(out);
            return out.toByteArray();
        }
    }

    private List<Object> translate(String text, String to) {
        JsonObject words = config.getAsJsonObject("glossary").getAsJsonObject(to);
        List<String> keys = new ArrayList<>(words == null ? Set.of() : words.keySet());
        keys.sort((a, b) -> b.length() - a.length());
        List<Object> out = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (line.trim().isEmpty()) continue;
            String dst = line;
            for (String k : keys) dst = dst.replaceAll("(?i)" + Pattern.quote(k), Matcher.quoteReplacement(" " + words.get(k).getAsString() + " "));
            out.add(map("src", line, "dst", "[" + to + "] " + dst.trim().replaceAll(" +", " ")));
        }
        return out;
    }

    // Splits a multipart body at its boundary; file parts go to uploads, the other parts to form.
    private static void multipart(String contentType, byte[] body, Map<String, String> form, List<byte[]> uploads) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        for (String chunk : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(chunk.substring(0, h).getBytes(ISO_8859_1), UTF_8);
            String content = chunk.substring(h + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) uploads.add(content.getBytes(ISO_8859_1));
            else if (name.find()) form.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private String store(byte[] bytes, String ext) {
        String name;
        synchronized (this) {
            name = "f" + nextId++ + "." + ext;
        }
        files.put(name, bytes);
        return FILES + name;
    }

    private static String ext(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b.length > 3 && b[0] == '%' && b[1] == 'P') return "pdf";
        return "bin";
    }

    private static String type(String path) {
        String e = path.substring(path.lastIndexOf('.') + 1);
        switch (e) {
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            default: return "application/octet-stream";
        }
    }

    // WeChat Pay's app signature: MD5 of the fields in key order, then the merchant key.
    private static String sign(Map<String, Object> req, String key) {
        String s = "appid=" + req.get("appId") + "&noncestr=" + req.get("nonceStr") + "&package=" + req.get("packageValue")
                + "&partnerid=" + req.get("partnerId") + "&prepayid=" + req.get("prepayId") + "&timestamp=" + req.get("timeStamp") + "&key=" + key;
        try {
            return String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<Long> ids(JsonArray a) {
        Set<Long> ids = new HashSet<>();
        if (a != null) for (JsonElement e : a) ids.add(e.getAsLong());
        return ids;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> env(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
