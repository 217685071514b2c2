// Stand-in for the app's server: the data it keeps in memory and what each ApiService call does to it.
package com.pelvelin.tooth.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class StandInData {
    static final long QR_MS = 5 * 60_000L, SMS_MS = 5 * 60_000L, SMS_GAP = 60_000L;
    static final String[] DOC_FIELDS = ("checkDate patientMobile patientName patientSex patientAge birthday context"
            + " extraoralPhotosLeft45 extraoralPhotosLeft90 extraoralPhotosPositive extraoralPhotosPositiveSmile"
            + " extraoralPhotosRight45 extraoralPhotosRight90 analysisFaceShape analysisFacialProfile analysisIsSymmetry"
            + " analysisPositive analysisRight90 analysisVerticalAesthetics intralralLeftOcclusalRelationship"
            + " intralralRightOcclusalRelationship intraoralPrositive intraoralSide introlralMandibularArch"
            + " introlralMaxillaryArch introlralCenterLine introlralCoverage introlralCovering introlralIsSymmetry"
            + " introlralColor intraoralPrositiveTop questionBadHabit questionCurveOcclusion questionCurveOcclusionNum"
            + " questionFaceShape questionIsOrthodontic questionJawJoints questionLip questionMidlineButtom"
            + " questionMidlineTop questionMolarLeft questionMolarRight questionOther questionSideFace"
            + " questionTeethCrowded questionbitSituation panoramicImage panoramicJoint panoramicJointMessage"
            + " panoramicAntrumHighborn panoramicAntrumHighbornMessage panoramicOpsigenes panoramicOpsigenesLocation"
            + " panoramicOpsigenesMessage panoramicCaries panoramicCariesLocation panoramicCariesMessage"
            + " panoramicAlveolarBone panoramicAlveolarBoneLocation panoramicAlveolarBoneMessage panoramicPeriphery"
            + " panoramicPeripheryLocation panoramicPeripheryMessage panoramicProsthesis panoramicProsthesisLocation"
            + " panoramicProsthesisMessage panoramicNumberOfTeeth panoramicNumberOfTeethLocation"
            + " panoramicNumberOfTeethMessage panoramicToothRoot panoramicToothRootLocation panoramicToothRootMessage"
            + " panoramicOther tissueOverlapAnalysisFaceType tissueOverlapAnalysisOcclusalType"
            + " tissueOverlapAnalysisShadow tissueOverlapAnalysisShadowRight90 headShadowType"
            + " headShadowMeasurementDataAnalysisImage program1 program2 program3 beforeTreatment1 afterTreatment1"
            + " beforeTreatment2 afterTreatment2 isShowDentistRemark").split(" ");
    /** Cephalometric norms a new dentist starts with: name|mean|SD. */
    static final String SHADOW_SEED = "SNA|82.8|4.0;SNB|80.1|3.9;ANB|2.7|2.0;FH-NPo|85.4|3.7;NA-APo|6.0|4.4;"
            + "MP-FH|31.1|5.6;MP-SN|32.5|5.2;U1-SN|105.7|6.3;L1-MP|92.6|7.0;U1-L1|125.4|7.9";

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    record Part(String filename, String type, byte[] data) {
    }

    static class Dentist {
        String id, openid, key, mobile = "", avatar = "", dentName = "", sex = "0", sexStr = "", hospital = "",
                department = "", title = "", adept = "", intro = "";
        List<JsonObject> shadows;
    }

    static class Qr {
        String code, dentistId, token;
        long created;
        boolean used;
    }

    static class Sms {
        String code;
        long sent;
        boolean used;
    }

    static class Doc {
        String id, dentistId, viewKey, shareKey, important = "0";
        JsonObject f;
        long created, updated;
    }

    static class Img {
        String id, file, url;
    }

    static class Folder {
        String id, dentistId, name;
        long created, updated;
        final List<Img> imgs = new ArrayList<>();
    }

    interface Api {
        Object run(StandInServer.Req r) throws Exception;
    }

    final String base;
    final Random rnd = new SecureRandom();
    long seq = 1000, last;
    final Map<String, Api> api = new HashMap<>();
    final Map<String, Dentist> dentists = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Qr> qrs = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Doc> docs = new LinkedHashMap<>();
    final Map<String, Folder> folders = new LinkedHashMap<>();
    final Map<String, Part> files = new HashMap<>();
    JsonObject release, share;

    StandInData(String base) {
        this.base = base;
        share = obj("title", "正畸方案管理", "desc", "扫码登录，随时管理正畸方案文档与患者相簿", "imgUrl", "", "url", base + "h5/app");
        routes();
    }

    long now() {
        long t = System.currentTimeMillis();
        return last = Math.max(t, last + 1);
    }

    String id() {
        return String.valueOf(++seq);
    }

    String key() {
        return Long.toHexString(rnd.nextLong() | Long.MIN_VALUE) + Long.toHexString(rnd.nextLong() | Long.MIN_VALUE);
    }

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static String need(String v, String msg) {
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(1, msg);
        }
        return v.trim();
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static JsonObject json(StandInServer.Req r) {
        String s = new String(r.body, java.nio.charset.StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    // ---- dentists and sessions

    Dentist newDentist(String mobile) {
        Dentist d = new Dentist();
        d.id = id();
        d.openid = key();
        d.key = key();
        d.mobile = mobile;
        dentists.put(d.id, d);
        return d;
    }

    Dentist byMobile(String m) {
        return dentists.values().stream().filter(d -> d.mobile.equals(m)).findFirst().orElse(null);
    }

    Dentist me(StandInServer.Req r) {
        String t = r.header("auth-token");
        Dentist d = t == null ? null : dentists.get(tokens.get(t));
        if (d == null) {
            throw new Fail(-10, "登录已过期，请重新登录");
        }
        return d;
    }

    String login(Dentist d) {
        String t = key();
        tokens.put(t, d.id);
        return t;
    }

    JsonObject dentistJson(Dentist d, String token) {
        return obj("openid", d.openid, "token", token, "avatar", d.avatar, "mobile", d.mobile, "dentName", d.dentName,
                "sex", d.sex, "sexStr", d.sexStr, "hospital", d.hospital, "department", d.department, "title", d.title,
                "adept", d.adept, "introduction", base + "h5/intro/" + d.key, "editIntroduction",
                base + "h5/intro/" + d.key + "/edit?token=" + token, "isPerfect", d.intro.trim().isEmpty() ? "0" : "1");
    }

    /** The WeChat side of a QR login: the code is scanned by a dentist with this mobile, or with none yet. */
    String scan(String code, String mobile) {
        Qr q = qrs.get(code);
        if (q == null || q.dentistId == null && now() - q.created > QR_MS) {
            throw new Fail(1, "二维码无效或已过期");
        }
        if (mobile == null || mobile.isEmpty()) {
            if (q.dentistId == null) {
                q.dentistId = newDentist("").id;
            }
        } else {
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
            }
            Dentist d = byMobile(mobile), scanned = q.dentistId == null ? null : dentists.get(q.dentistId);
            if (d == null && scanned != null && scanned.mobile.isEmpty()) {
                (d = scanned).mobile = mobile;
            } else if (d == null) {
                d = newDentist(mobile);
            }
            if (!d.id.equals(q.dentistId)) {
                q.token = null;
            }
            q.dentistId = d.id;
        }
        return q.dentistId;
    }

    // ---- documents

    Doc doc(Dentist d, String id) {
        Doc x = id == null ? null : docs.get(id);
        if (x == null || !x.dentistId.equals(d.id)) {
            throw new Fail(1, "方案不存在");
        }
        return x;
    }

    String f(Doc x, String k) {
        return str(x.f, k);
    }

    String docUrl(Doc x) {
        return base + "h5/document/" + x.viewKey;
    }

    JsonObject docBean(Doc x) {
        JsonObject o = obj("id", x.id, "isImportant", x.important, "updateDate", fmt("yyyy年MM月dd日 HH:mm", x.updated), "url", docUrl(x));
        for (String k : new String[]{"patientName", "patientSex", "patientAge", "extraoralPhotosPositive"}) {
            o.addProperty(k, f(x, k));
        }
        return o;
    }

    Object saveDoc(StandInServer.Req r, boolean edit) {
        Dentist d = me(r);
        JsonObject b = json(r);
        String id = str(b, "id");
        Doc x = id.isEmpty() && !edit ? null : doc(d, id);
        need(str(b, "patientName"), "请填写患者姓名");
        if (x == null) {
            x = new Doc();
            x.id = id();
            x.dentistId = d.id;
            x.viewKey = key();
            x.created = now();
            docs.put(x.id, x);
        }
        JsonObject f = new JsonObject();
        for (String k : DOC_FIELDS) {
            f.addProperty(k, str(b, k));
        }
        f.add("headShadows", b.has("headShadows") && b.get("headShadows").isJsonArray() ? b.get("headShadows") : new JsonArray());
        x.f = f;
        x.updated = now();
        return obj("id", x.id, "url", docUrl(x));
    }

    Object documents(StandInServer.Req r) {
        Dentist d = me(r);
        List<Doc> l = new ArrayList<>(docs.values());
        l.removeIf(x -> !x.dentistId.equals(d.id));
        Comparator<Doc> newest = Comparator.comparingLong((Doc x) -> x.updated).reversed();
        String s = r.p("searchStr");
        int page = 1, size = l.size() + 1;
        if (s != null) {
            l.removeIf(x -> !f(x, "patientName").contains(s));
            l.sort(newest);
        } else {
            page = Math.max(1, num(r.p("page"), 1));
            size = Math.max(1, num(r.p("size"), 12));
            int type = num(r.p("orderType"), 0);
            Comparator<Doc> c = switch (num(r.p("order"), -1)) {
                case 0 -> Comparator.comparing((Doc x) -> f(x, "patientName"), Collator.getInstance(Locale.CHINA));
                case 1 -> Comparator.comparing((Doc x) -> f(x, "patientSex"));
                case 2 -> Comparator.comparingInt((Doc x) -> num(f(x, "patientAge"), -1));
                case 3 -> Comparator.comparingLong((Doc x) -> x.updated);
                case 5 -> Comparator.comparingLong((Doc x) -> x.created);
                case 4 -> Comparator.comparing((Doc x) -> x.important).reversed();
                default -> null;
            };
            l.sort(c == null ? newest : (type == 1 ? c.reversed() : c).thenComparing(newest));
        }
        int from = Math.min(l.size(), (page - 1) * size), to = Math.min(l.size(), from + size);
        JsonArray list = new JsonArray();
        l.subList(from, to).forEach(x -> list.add(docBean(x)));
        JsonObject o = new JsonObject();
        o.add("documentList", list);
        o.addProperty("isNext", to < l.size() ? 1 : 0);
        return o;
    }

    // ---- folders, files, head-shadow items

    Folder folder(Dentist d, String id) {
        Folder x = id == null ? null : folders.get(id);
        if (x == null || !x.dentistId.equals(d.id)) {
            throw new Fail(1, "相簿不存在");
        }
        return x;
    }

    String saveFile(Part p) {
        if (p == null || p.data().length == 0) {
            throw new Fail(1, "请选择文件");
        }
        String n = p.filename() == null ? "" : p.filename(), ext = n.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
        String name = key() + ext;
        files.put(name, p);
        return base + "files/" + name;
    }

    JsonObject addImg(Folder x, Part p) {
        Img i = new Img();
        i.id = id();
        i.url = saveFile(p);
        i.file = i.url.substring(i.url.lastIndexOf('/') + 1);
        x.updated = now();
        x.imgs.add(0, i);
        return obj("id", i.id, "url", i.url);
    }

    List<JsonObject> shadows(Dentist d) {
        if (d.shadows == null) {
            d.shadows = new ArrayList<>();
            for (String s : SHADOW_SEED.split(";")) {
                String[] p = s.split("\\|");
                d.shadows.add(obj("id", id(), "projectName", p[0], "average", p[1], "scope", p[2], "value", "", "isShow", "1"));
            }
        }
        return d.shadows;
    }

    JsonArray folderList(Dentist d) {
        JsonArray a = new JsonArray();
        folders.values().stream().filter(x -> x.dentistId.equals(d.id)).sorted(Comparator.comparingLong((Folder x) -> x.created).reversed())
                .forEach(x -> {
                    JsonObject o = obj("id", x.id, "name", x.name, "createdAt", fmt("yyyy-MM-dd", x.created),
                            "uplodTime", fmt("yyyy-MM-dd HH:mm", x.updated), "logo", x.imgs.isEmpty() ? "" : x.imgs.get(0).url);
                    o.addProperty("num", x.imgs.size());
                    a.add(o);
                });
        return a;
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i], 0) : 0, q = i < y.length ? num(y[i], 0) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    void on(String method, String path, Api a) {
        api.put(method + " " + path, a);
    }

    private void routes() {
        on("GET", "qrcode/getTmpQrcode", r -> {
            Qr q = new Qr();
            q.code = key();
            q.created = now();
            qrs.put(q.code, q);
            JsonObject o = obj("qrcode", q.code, "url", base + "h5/qr/" + q.code + ".png", "createTime",
                    fmt("yyyy-MM-dd HH:mm:ss", q.created));
            o.addProperty("periodValidity", QR_MS / 60);
            return o;
        });
        on("POST", "home/login", r -> {
            Qr q = qrs.get(need(r.p("qrcode"), "缺少二维码"));
            if (q == null) {
                throw new Fail(1, "二维码无效");
            } else if (q.dentistId == null) {
                throw now() - q.created > QR_MS ? new Fail(2, "二维码已过期") : new Fail(1, "未扫码");
            } else if (q.used) {
                throw new Fail(3, "二维码已使用");
            }
            Dentist d = dentists.get(q.dentistId);
            if (q.token == null) {
                q.token = login(d);
            }
            q.used = !d.mobile.isEmpty();
            return dentistJson(d, q.token);
        });
        on("POST", "home/sendVerificationCode", r -> {
            String m = r.p("mobile");
            if (m == null || !m.matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
            }
            Sms s = sms.get(m);
            long t = now();
            if (s != null && t - s.sent < SMS_GAP) {
                throw new Fail(1, "验证码已发送，请稍后再试");
            }
            s = new Sms();
            s.code = String.format("%06d", rnd.nextInt(1_000_000));
            s.sent = t;
            sms.put(m, s);
            System.out.println("[stand-in server] SMS code for " + m + ": " + s.code);
            return null;
        });
        on("POST", "home/loginByCode", r -> {
            String m = r.p("mobile");
            Sms s = m == null ? null : sms.get(m);
            if (s == null || s.used || now() - s.sent > SMS_MS || !s.code.equals(r.p("verificationCode"))) {
                throw new Fail(1, "验证码错误或已过期");
            }
            s.used = true;
            Dentist d = byMobile(m);
            d = d == null ? newDentist(m) : d;
            return dentistJson(d, login(d));
        });
        on("GET", "home/logout", r -> {
            me(r);
            tokens.remove(r.header("auth-token"));
            return null;
        });
        on("GET", "software/getSoftwareUpgrade", r -> release != null && "android".equals(r.p("xplatform"))
                && newer(str(release, "currVersion"), r.p("xclientversion")) ? release : null);
        on("GET", "resources/shareApp", r -> {
            me(r);
            return share;
        });
        on("POST", "resources/uploadImg", r -> {
            me(r);
            return saveFile(r.file());
        });
        on("GET", "api/dentist/getDentistInfo", r -> dentistJson(me(r), r.header("auth-token")));
        on("POST", "api/dentist/updateDentistInfo", r -> {
            Dentist d = me(r);
            JsonObject b = json(r);
            if (b.has("dentName") && str(b, "dentName").trim().isEmpty()) {
                throw new Fail(1, "请填写姓名");
            }
            d.avatar = b.has("avatar") ? str(b, "avatar") : d.avatar;
            d.dentName = b.has("dentName") ? str(b, "dentName") : d.dentName;
            d.sex = b.has("sex") ? str(b, "sex") : d.sex;
            d.sexStr = b.has("sexStr") ? str(b, "sexStr") : d.sexStr;
            d.hospital = b.has("hospital") ? str(b, "hospital") : d.hospital;
            d.department = b.has("department") ? str(b, "department") : d.department;
            d.title = b.has("title") ? str(b, "title") : d.title;
            d.adept = b.has("adept") ? str(b, "adept") : d.adept;
            return dentistJson(d, r.header("auth-token"));
        });
        on("GET", "api/document/getDocuments", this::documents);
        on("GET", "api/document/getDocumentDetail", r -> {
            Doc x = doc(me(r), r.p("id"));
            JsonObject o = x.f.deepCopy();
            o.addProperty("id", x.id);
            return o;
        });
        on("POST", "api/document/create", r -> saveDoc(r, false));
        on("POST", "api/document/update", r -> saveDoc(r, true));
        on("POST", "api/document/important", r -> {
            doc(me(r), r.p("id")).important = "1";
            return null;
        });
        on("POST", "api/document/unImportant", r -> {
            doc(me(r), r.p("id")).important = "0";
            return null;
        });
        on("POST", "api/document/delDocument", r -> {
            docs.remove(doc(me(r), r.p("id")).id);
            return null;
        });
        on("GET", "api/document/shareDocument", r -> {
            Dentist d = me(r);
            Doc x = doc(d, r.p("id"));
            x.shareKey = x.shareKey == null ? key() : x.shareKey;
            return obj("title", f(x, "patientName") + "-正畸计划", "desc", (d.dentName.isEmpty() ? "医生" : d.dentName)
                    + "为" + f(x, "patientName") + "制定的正畸方案", "imgUrl", f(x, "extraoralPhotosPositive"), "url",
                    base + "h5/share/" + x.shareKey);
        });
        on("GET", "api/folder/getFolders", r -> {
            Dentist d = me(r);
            JsonObject o = new JsonObject();
            o.add("list", folderList(d));
            o.addProperty("url", base + "h5/upload/" + d.key);
            return o;
        });
        on("POST", "api/folder/saveFolder", r -> {
            Dentist d = me(r);
            String name = need(r.p("folderName"), "请输入相簿名称"), id = r.p("folderId");
            if (name.length() > 20) {
                throw new Fail(1, "相簿名称不能超过20个字");
            }
            Folder x;
            if (id == null || id.isEmpty()) {
                x = new Folder();
                x.id = id();
                x.dentistId = d.id;
                x.created = now();
                folders.put(x.id, x);
            } else {
                x = folder(d, id);
            }
            x.name = name;
            x.updated = now();
            return null;
        });
        on("POST", "api/folder/delFolder", r -> {
            Folder x = folder(me(r), r.p("folderId"));
            folders.remove(x.id);
            x.imgs.forEach(i -> files.remove(i.file));
            return null;
        });
        on("GET", "api/folder/getImgs", r -> {
            JsonArray a = new JsonArray();
            folder(me(r), r.p("folderId")).imgs.forEach(i -> a.add(obj("id", i.id, "url", i.url)));
            return a;
        });
        on("POST", "api/folder/saveImg", r -> addImg(folder(me(r), r.p("folderId")), r.file()));
        on("POST", "api/folder/delImg", r -> {
            Dentist d = me(r);
            for (Folder x : folders.values()) {
                for (Img i : x.dentistId.equals(d.id) ? x.imgs : List.<Img>of()) {
                    if (i.id.equals(r.p("id"))) {
                        x.imgs.remove(i);
                        files.remove(i.file);
                        return null;
                    }
                }
            }
            throw new Fail(1, "图片不存在");
        });
        on("GET", "api/headShadow/getDentistHeadShadow", r -> shadows(me(r)));
        on("POST", "api/headShadow/saveHeadShadow", r -> {
            Dentist d = me(r);
            JsonObject b = json(r);
            JsonObject o = obj("id", id(), "projectName", need(str(b, "projectName"), "请填写项目名称"),
                    "average", need(str(b, "average"), "请填写平均值"), "scope", need(str(b, "scope"), "请填写标准差"),
                    "value", "", "isShow", "1");
            shadows(d).add(o);
            return o;
        });
        on("POST", "api/headShadow/delHeadShadow", r -> {
            if (!shadows(me(r)).removeIf(o -> str(o, "id").equals(r.p("id")))) {
                throw new Fail(1, "项目不存在");
            }
            return null;
        });
    }
}
