// Stand-in for the app's server: the HTTP side (ApiService endpoints, the pages and files it hands out, test controls).
package com.pelvelin.tooth.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvelin.tooth.stub.StandInData.Dentist;
import com.pelvelin.tooth.stub.StandInData.Doc;
import com.pelvelin.tooth.stub.StandInData.Fail;
import com.pelvelin.tooth.stub.StandInData.Folder;
import com.pelvelin.tooth.stub.StandInData.Part;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelvelin.tooth.stub.StandInData.obj;
import static com.pelvelin.tooth.stub.StandInData.str;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Everything lives under {@link #PREFIX}: the ApiService paths, files/{name}, h5/... pages and _control/... calls.
 * The app finds it through the system property {@value #URL_PROPERTY}, and its agreement page (h5/agreement) through
 * {@value #AGREEMENT_PROPERTY}.
 */
public class StandInServer {
    public static final String PREFIX = "/orthodontic-app/", URL_PROPERTY = "tooth.api.url", AGREEMENT_PROPERTY = "tooth.agreement.url";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, HttpServer> RUNNING = new ConcurrentHashMap<>();
    final StandInData data;

    StandInServer(String base) {
        data = new StandInData(base);
    }

    /** Starts a fresh stand-in on a loopback port (0 = any free one) and returns its base URL, the value for tooth.api.url. */
    public static String start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + s.getAddress().getPort() + PREFIX;
        s.createContext(PREFIX, new StandInServer(base)::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        RUNNING.put(base, s);
        return base;
    }

    public static void stop(String base) {
        HttpServer s = RUNNING.remove(base);
        if (s != null) {
            s.stop(0);
        }
    }

    /** Argument: [port, default 8080]. */
    public static void main(String[] a) throws IOException {
        String base = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Stand-in server at " + base + "  (run the app with -D" + URL_PROPERTY + "=" + base
                + " -D" + AGREEMENT_PROPERTY + "=" + base + "h5/agreement)");
    }

    static final class Req {
        final HttpExchange ex;
        final Map<String, String> q = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            body = ex.getRequestBody().readAllBytes();
            query(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type") == null ? "" : header("Content-Type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                query(new String(body, UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                multipart(type);
            }
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }

        String p(String k) {
            return q.get(k);
        }

        Part file() {
            return parts.get("file");
        }

        private void query(String s) {
            for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                int i = kv.indexOf('=');
                q.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        private void multipart(String type) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!m.find()) {
                return;
            }
            byte[] sep = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(UTF_8);
            byte[] b = new byte[body.length + 2];
            b[0] = '\r';
            b[1] = '\n';
            System.arraycopy(body, 0, b, 2, body.length);
            for (int i = find(b, sep, 0); i >= 0; ) {
                int h = i + sep.length + 2, e = find(b, crlf2, h), next = e < 0 ? -1 : find(b, sep, e + 4);
                if (b.length < h || b[h - 2] == '-' || next < 0) {
                    return;
                }
                String head = new String(b, h, e - h, UTF_8);
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head),
                        t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                Part p = new Part(f.find() ? f.group(1) : null, t.find() ? t.group(1) : null, Arrays.copyOfRange(b, e + 4, next));
                if (n.find()) {
                    parts.put(n.group(1), p);
                    if (p.filename() == null) {
                        q.putIfAbsent(n.group(1), new String(p.data(), UTF_8));
                    }
                }
                i = next;
            }
        }

        private static int find(byte[] b, byte[] s, int from) {
            outer:
            for (int i = Math.max(0, from); i <= b.length - s.length; i++) {
                for (int j = 0; j < s.length; j++) {
                    if (b[i + j] != s[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            String path = ex.getRequestURI().getPath().substring(PREFIX.length()), method = ex.getRequestMethod();
            synchronized (data) {
                if (path.startsWith("files/")) {
                    Part p = data.files.get(path.substring(6));
                    String type = p == null ? null : URLConnection.guessContentTypeFromName(path);
                    send(ex, p == null ? 404 : 200, type != null ? type : p != null && p.type() != null ? p.type() : "application/octet-stream",
                            p == null ? "not found".getBytes(UTF_8) : p.data());
                } else if (path.startsWith("h5/") || path.startsWith("_control/")) {
                    try {
                        if (path.startsWith("h5/")) {
                            page(r, path.substring(3).split("/"));
                        } else {
                            send(ex, 200, "text/plain;charset=utf-8", control(r, path.substring(9)).getBytes(UTF_8));
                        }
                    } catch (Fail f) {
                        send(ex, f.code == 404 ? 404 : 400, "text/plain;charset=utf-8", f.getMessage().getBytes(UTF_8));
                    }
                } else {
                    StandInData.Api a = data.api.get(method + " " + path);
                    int code = 0;
                    String msg = "success";
                    Object out = null;
                    try {
                        if (a == null) {
                            throw new Fail(404, "接口不存在：" + method + " " + path);
                        }
                        out = a.run(r);
                    } catch (Fail f) {
                        code = f.code;
                        msg = f.getMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = 500;
                        msg = "服务器错误：" + e;
                    }
                    send(ex, 200, "application/json;charset=utf-8", envelope(code, msg, out));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static byte[] envelope(int code, String msg, Object out) {
        JsonObject o = new JsonObject(), status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        o.add("status", status);
        o.add("returndata", out == null ? JsonNull.INSTANCE : GSON.toJsonTree(out));
        o.addProperty("sysTime", StandInData.fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        return GSON.toJson(o).getBytes(UTF_8);
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            ex.getResponseBody().write(b);
        }
    }

    String control(Req r, String what) {
        switch (what) {
            case "scan":
                return data.scan(r.p("qrcode"), r.p("mobile"));
            case "sms":
                StandInData.Sms s = r.p("mobile") == null ? null : data.sms.get(r.p("mobile"));
                if (s == null) {
                    throw new Fail(404, "no code was sent to this mobile");
                }
                return s.code;
            case "release":
                return set(data.release = data.release == null ? obj("currVersion", null, "isforce", "0", "updateInfo", null,
                        "downloadUrl", data.base + "h5/app") : data.release, r);
            case "shareApp":
                return set(data.share, r);
            default:
                throw new Fail(404, "unknown control: " + what);
        }
    }

    /** Overwrites the record's fields with the parameters given. */
    static String set(JsonObject o, Req r) {
        o.keySet().forEach(k -> o.addProperty(k, r.p(k) != null ? r.p(k) : str(o, k)));
        return GSON.toJson(o);
    }

    // ---- pages

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static void html(HttpExchange ex, String title, CharSequence body) throws IOException {
        send(ex, 200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8));
    }

    static byte[] qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    static String cell(String k, String v) {
        return "<tr><th align=left>" + esc(k) + "</th><td>" + (v.startsWith("http") ? "<img style=\"max-width:320px\" src=\"" + esc(v) + "\">" : esc(v)) + "</td></tr>";
    }

    static String dentistHtml(Dentist d) {
        return "<h3>" + esc(d.dentName) + " " + esc(d.title) + "</h3><p>" + esc(d.hospital) + " " + esc(d.department) + "</p>"
                + (d.avatar.isEmpty() ? "" : "<img style=\"max-width:120px\" src=\"" + esc(d.avatar) + "\">")
                + (d.adept.isEmpty() ? "" : "<p>擅长：" + esc(d.adept) + "</p>");
    }

    void page(Req r, String[] s) throws Exception {
        String k = s.length > 1 ? s[1] : "";
        Fail none = new Fail(404, "not found");
        switch (s[0]) {
            case "qr" -> {
                StandInData.Qr q = data.qrs.get(k.replace(".png", ""));
                if (q == null) {
                    throw none;
                } else if (k.endsWith(".png")) {
                    send(r.ex, 200, "image/png", qrPng(data.base + "h5/qr/" + q.code));
                } else {
                    html(r.ex, "扫码登录", "<form action=\"../../_control/scan\"><input type=hidden name=qrcode value=\"" + q.code
                            + "\">手机号 <input name=mobile> <button>确认登录</button></form><p>不填手机号：以未绑定手机的微信身份扫码</p>");
                }
            }
            case "document", "share" -> {
                Doc x = data.docs.values().stream().filter(d -> k.equals(s[0].equals("share") ? d.shareKey : d.viewKey)).findFirst().orElseThrow(() -> none);
                String name = data.f(x, "patientName");
                StringBuilder b = new StringBuilder("<h2>" + esc(name) + "-正畸计划</h2><p>更新于 "
                        + StandInData.fmt("yyyy-MM-dd HH:mm", x.updated) + "</p><table border=1 cellpadding=4>");
                for (String f : StandInData.DOC_FIELDS) {
                    b.append(data.f(x, f).isEmpty() ? "" : cell(f, data.f(x, f)));
                }
                for (JsonElement e : x.f.getAsJsonArray("headShadows")) {
                    JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                    b.append(cell(str(o, "projectName"), str(o, "value") + "（" + str(o, "average") + "±" + str(o, "scope") + "）"));
                }
                b.append("</table>");
                Dentist d = data.dentists.get(x.dentistId);
                if ("1".equals(data.f(x, "isShowDentistRemark"))) {
                    b.append(dentistHtml(d)).append("<div>").append(d.intro).append("</div>");
                }
                html(r.ex, name + "-正畸计划", b);
            }
            case "intro" -> {
                Dentist d = data.dentists.values().stream().filter(x -> x.key.equals(k)).findFirst().orElseThrow(() -> none);
                String what = s.length > 2 ? s[2] : "";
                if (what.equals("save")) {
                    String t = r.header("auth-token") != null ? r.header("auth-token") : r.p("token");
                    boolean mine = t != null && d.id.equals(data.tokens.get(t));
                    if (mine) {
                        d.intro = new String(r.body, UTF_8);
                    }
                    send(r.ex, 200, "application/json;charset=utf-8", envelope(mine ? 0 : -10, mine ? "保存成功" : "登录已过期，请重新登录", null));
                } else if (what.equals("edit")) {
                    // What is entered is saved as it is entered (with the token the page's address carries);
                    // saveDentIntroduction saves the same way and reports to the app's dryork.saveDentist.
                    html(r.ex, "编辑介绍", dentistHtml(d) + "<div id=c contenteditable=true style=\"min-height:200px;border:1px solid #ccc\">"
                            + d.intro + "</div><input type=file accept=\"image/*\"><script>var c=document.getElementById('c');"
                            + "function save(t,done){var x=new XMLHttpRequest();x.open('POST','save'+location.search);"
                            + "if(t)x.setRequestHeader('auth-token',t);x.setRequestHeader('Content-Type','text/html;charset=utf-8');"
                            + "x.onload=function(){var r=JSON.parse(x.responseText);done(r.status.code,r.status.msg);};"
                            + "x.onerror=function(){done(-1,'保存失败');};x.send(c.innerHTML);}"
                            + "function autoSave(){save(null,function(){});}c.addEventListener('input',autoSave);"
                            + "function setUploadUrl(u){var i=document.createElement('img');i.src=u;i.style.maxWidth='100%';"
                            + "c.appendChild(i);autoSave();}"
                            + "function saveDentIntroduction(t,v,m,f){save(t,function(k,s){window.dryork.saveDentist(k,s);});}</script>");
                } else {
                    html(r.ex, "医生介绍", dentistHtml(d) + "<div>" + d.intro + "</div>");
                }
            }
            case "upload" -> {
                Dentist d = data.dentists.values().stream().filter(x -> x.key.equals(k)).findFirst().orElseThrow(() -> none);
                String done = "";
                if (r.ex.getRequestMethod().equals("POST")) {
                    Folder f = data.folder(d, r.p("folderId"));
                    data.addImg(f, r.file());
                    done = "<p>已上传到「" + esc(f.name) + "」</p>";
                }
                StringBuilder b = new StringBuilder(done + "<form method=post enctype=\"multipart/form-data\"><select name=folderId>");
                data.folderList(d).forEach(e -> b.append("<option value=\"").append(str(e.getAsJsonObject(), "id")).append("\">")
                        .append(esc(str(e.getAsJsonObject(), "name"))).append("（").append(e.getAsJsonObject().get("num")).append("）</option>"));
                html(r.ex, "上传照片", b.append("</select> <input type=file name=file accept=\"image/*\"> <button>上传</button></form>"));
            }
            case "agreement" -> html(r.ex, "牙E宝服务协议", "<h2>牙E宝服务协议</h2><p>使用本应用即表示您同意按本协议使用牙E宝的服务，并对您上传的患者资料负责。</p>");
            case "app" -> html(r.ex, str(data.share, "title"), "<h2>" + esc(str(data.share, "title")) + "</h2><p>" + esc(str(data.share, "desc")) + "</p>");
            default -> throw none;
        }
    }
}
