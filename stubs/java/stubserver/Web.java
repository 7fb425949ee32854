// Server stand-in for the app's backend: the plain-HTTP side the app calls without the RPC client,
// i.e. the multipart uploads (/console/app/..., /open_console/app/ClubMedia,
// /app/movementCircle/pushDynamics.do), the coupon write-off (/nnydlcApi/api/m/Coup/userCoupon),
// the H5 pages the web views open, the weather service's /s6/weather, and images (uploaded ones,
// and a small PNG drawn for any other image path).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stubserver.Api.done;
import static stubserver.Api.err;
import static stubserver.Store.lng;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.same;
import static stubserver.Store.str;

final class Web {

    static final String FILE_BASE = "http://api.example:11080";

    final Store db;
    final Api api;
    final Map<String, Api.Route> uploads = new HashMap<>();
    /** Uploaded files by path ("/files/..."). */
    final Map<String, byte[]> files = new HashMap<>();

    Web(Store db, Api api) {
        this.db = db;
        this.api = api;
        uploads.put("/console/app/Team", this::team);
        uploads.put("/console/app/CoachApply", this::coachApply);
        uploads.put("/console/app/OutdoorMedia", this::outdoorPost);
        uploads.put("/console/app/AppUser", this::appUser);
        uploads.put("/console/app/SportMoment", this::sportMoment);
        uploads.put("/open_console/app/ClubMedia", this::club);
        uploads.put("/app/movementCircle/pushDynamics.do", this::pushDynamics);
        // The version record's apk address: a small placeholder file, so the app's self-update download completes.
        String apk = str(db.values.get("appVersion").getAsJsonObject().get("url"));
        files.put(apk.substring(apk.indexOf("/files/")), "placeholder apk of the server stand-in".getBytes(StandardCharsets.UTF_8));
    }

    // ---- uploads ----

    private JsonObject team(Req r) {
        long uid = r.l("teamCreateUser");
        if (api.user(uid) == null) {
            return err("请先登录");
        }
        if (!r.has("teamName") || !r.has("teamAddr") || r.i("teamSportType", 0) < 1) {
            return err("请填写战队名称、地区和运动类型");
        }
        if (db.get("teams", "teamName", r.s("teamName")) != null) {
            return err("战队名称已存在");
        }
        List<String> logo = r.files("teamLogoFile");
        JsonObject t = db.add("teams", "teamId", o("teamName", r.s("teamName"), "teamLogo", logo.isEmpty() ? "" : logo.get(0),
                "teamAddr", r.s("teamAddr"), "teamSportType", r.i("teamSportType", 0), "teamDesc", r.s("teamDesc"),
                "teamCreateUser", uid, "createTime", now()));
        db.t("teamUsers").add(o("teamId", t.get("teamId"), "userId", uid, "menberPosition", 2));
        return done("创建战队成功", t);
    }

    private JsonObject coachApply(Req r) {
        long uid = r.l("appUserId");
        if (api.user(uid) == null) {
            return err("请先登录");
        }
        if (!r.has("cName") || !r.has("idCard") || !r.has("cType")) {
            return err("请填写姓名、身份证号和运动类型");
        }
        if (db.get("coaches", "appUserId", uid) != null) {
            return err("您已提交过申请");
        }
        List<JsonObject> qualifis = new ArrayList<>();
        for (int k = 1; r.has("qualifiName" + k); k++) {
            List<String> photo = r.files("qualifiPhoto-" + k);
            qualifis.add(o("id", k, "qualifiName", r.s("qualifiName" + k), "qualifiPhoto", photo.isEmpty() ? "" : photo.get(0)));
        }
        List<String> photo = r.files("photo-"), idPhotos = r.files("idCardPhoto-"), sign = r.files("autograph-");
        JsonObject c = db.add("coaches", "id", o("appUserId", uid, "cName", r.s("cName"), "cPhoto", photo.isEmpty() ? "" : photo.get(0),
                "cSex", r.s("idCard").length() == 18 ? (r.s("idCard").charAt(16) - '0') % 2 : 1, "cTel", r.s("cTel"),
                "cType", r.s("cType"), "cInfo", r.s("cInfo"), "idCard", r.s("idCard"),
                "idCardPhotoTop", idPhotos.isEmpty() ? "" : idPhotos.get(0), "idCardPhotoBack", idPhotos.size() < 2 ? "" : idPhotos.get(1),
                "autograph", sign.isEmpty() ? "" : sign.get(0), "auditSts", 0, "createTime", now(), "qualifis", qualifis));
        for (JsonElement q : c.getAsJsonArray("qualifis")) {
            q.getAsJsonObject().add("coachId", c.get("id"));
        }
        return done("申请已提交，等待审核");
    }

    private JsonObject outdoorPost(Req r) {
        long uid = r.l("appUserId");
        if (api.user(uid) == null) {
            return err("请先登录");
        }
        if (!r.has("osTitle") || !r.has("content")) {
            return err("请填写标题和内容");
        }
        List<String> photo = r.files("photo");
        db.add("outdoorPosts", "osId", o("osTitle", r.s("osTitle"), "photo", photo.isEmpty() ? "" : photo.get(0),
                "content", r.s("content"), "startTime", r.s("startTime"), "address", r.s("address"), "linkman", r.s("linkman"),
                "contact", r.s("contact"), "createTime", now(), "appUserId", uid));
        return done("发布成功");
    }

    private JsonObject appUser(Req r) {
        JsonObject u = api.user(r.l("userId"));
        if (u == null) {
            return err("请先登录");
        }
        JsonObject other = db.get("users", "phone", r.s("phone"));
        if (r.has("phone") && other != null && other != u) {
            return err("该手机号已被使用");
        }
        for (String k : new String[]{"nickName", "realName", "gender", "userHeight", "userWeight", "age", "idCard", "birth",
                "email", "phone", "address", "qq", "wechat"}) {
            if (r.p.has(k)) {
                u.add(k, r.p.get(k));
            }
        }
        List<String> head = r.files("file-");
        if (!head.isEmpty()) {
            u.addProperty("userImage", head.get(0));
        }
        return done("保存成功", Store.pick(u, "userId,userImage,nickName"));
    }

    private JsonObject sportMoment(Req r) {
        long uid = r.l("userId");
        if (api.user(uid) == null) {
            return err("请先登录");
        }
        if (r.has("id")) {
            JsonObject m = db.get("moments", "id", r.l("id"));
            if (m == null || !same(m.get("userId"), uid)) {
                return err("只能删除自己的动态");
            }
            m.addProperty("isDelete", Store.bool(r.p.get("isDelete")));
            return done("删除成功");
        }
        return moment(uid, r.s("content"), r.s("address"), r.files(""));
    }

    private JsonObject pushDynamics(Req r) {
        long uid = r.l("userId");
        JsonObject t = db.get("tokens", "token", r.s("token"));
        if (t == null || !same(t.get("userId"), uid)) {
            return o("returnCode", 2005, "message", "签名已过期，请重新登录", "data", null);
        }
        return moment(uid, r.s("conten"), "", r.files("movMediaFile"));
    }

    private JsonObject moment(long uid, String content, String address, List<String> photos) {
        if ((content == null || content.trim().isEmpty()) && photos.isEmpty()) {
            return o("returnCode", 3000, "message", "请输入内容或选择图片", "data", null);
        }
        List<JsonObject> medias = new ArrayList<>();
        for (String url : photos) {
            medias.add(o("path", url));
        }
        JsonObject m = db.add("moments", "id", o("userId", uid, "content", content == null ? "" : content,
                "address", address == null ? "" : address, "sendTime", now(), "medias", medias, "isDelete", false));
        return done("发布成功", o("id", m.get("id")));
    }

    private JsonObject club(Req r) {
        long uid = r.l("applyAppUserId");
        if (api.user(uid) == null) {
            return err("请先登录");
        }
        if (!r.has("clubName")) {
            return err("请填写名称");
        }
        List<String> logo = r.files("logo");
        JsonObject c = Store.pick(r.p, "clubName,clubType,organizationType,clubAddr,charger,clubDesc,contacts,contactNumber,applyAppUserId");
        c.addProperty("clubLogo", logo.isEmpty() ? "" : logo.get(0));
        c.addProperty("clubStatus", 0);
        c.addProperty("applyTime", now().substring(0, 10));
        db.add("clubs", "clubId", c);
        return done("申请已提交，等待审核", o("clubId", c.get("clubId")));
    }

    /** The coupon write-off: {code (0 = found), message, data}; a valid coupon is used up by it. */
    JsonObject coupon(Req r) {
        JsonObject c = db.get("coupons", "couponCode", r.s("couponCode"));
        if (api.user(r.l("userId")) == null) {
            return o("code", 2, "message", "请先登录", "data", null);
        }
        if (c == null) {
            return o("code", 1, "message", "券码无效", "data", null);
        }
        JsonObject shown = Store.pick(c, "couponCode,couponName,couponClubName,state");
        if (same(c.get("state"), "1")) {
            c.addProperty("state", "2");
            db.add("couponWriteOffs", "id", o("couponCode", c.get("couponCode"), "userId", r.l("userId"), "time", now()));
        }
        return o("code", 0, "message", "成功", "data", shown);
    }

    /** Stores the file parts of an upload, returning {part name, URL} for each. */
    List<String[]> store(List<Object[]> parts) {
        List<String[]> out = new ArrayList<>();
        for (Object[] part : parts) {
            if (part[1] != null) {
                String name = String.valueOf(part[1]).replaceAll("[^A-Za-z0-9._-]", "_");
                String path = "/files/" + (files.size() + 1) + "/" + (name.isEmpty() ? "file" : name);
                files.put(path, (byte[]) part[2]);
                out.add(new String[]{(String) part[0], FILE_BASE + path});
            }
        }
        return out;
    }

    /** Multipart form parts as {name, filename or null, bytes}. */
    static List<Object[]> multipart(byte[] body, String contentType) {
        List<Object[]> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new Object[]{attr(head, "name"), attr(head, "filename"), data});
            pos = next + 2;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                try {
                    out.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    // ---- weather ----

    /**
     * The weather at location "latitude,longitude" in the s6 shape the weather screen reads, worked out from
     * the place and today's date: the nearest venue's district (a place far from all is unknown), sunrise and
     * sunset from the sun's declination, the temperature from the latitude and the season, the rest from the
     * place and the day.
     */
    JsonObject weather(String location) {
        double lat, lon;
        try {
            String[] ll = location.split(",");
            lat = Double.parseDouble(ll[0].trim());
            lon = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            lat = lon = Double.NaN;
        }
        JsonObject near = null;
        double best = 100; // km: farther than this from every venue is outside the city the stand-in knows
        for (JsonObject s : db.t("stadiums")) {
            double d = Api.km(lat, lon, Store.dbl(s.get("latitude"), 0), Store.dbl(s.get("longitude"), 0));
            if (d < best) {
                best = d;
                near = s;
            }
        }
        if (near == null) {
            return o("HeWeather6", Collections.singletonList(o("status", "unknown location")));
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (day - 81) / 365));
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1,
                -Math.tan(Math.toRadians(lat)) * Math.tan(decl))))) / 15;
        double noon = 12 + (120 - lon) / 15; // China standard time, UTC+8
        double summer = -Math.cos(2 * Math.PI * (day - 15) / 365) * Math.signum(lat);
        long max = Math.round(31 - 0.4 * Math.abs(lat) + 0.35 * Math.abs(lat) * summer), min = max - 7;
        int h = Math.floorMod(Objects.hash(Math.round(lat * 100), Math.round(lon * 100), day), 100);
        String[] cond = h >= 70 ? new String[]{"305", "小雨"} : h >= 40 ? new String[]{"101", "多云"} : new String[]{"100", "晴"};
        String sport = h >= 70 ? "有降水，建议在室内运动。" : max >= 33 ? "天气炎热，请避开午间高温，适量运动。"
                : min <= 5 ? "天气寒冷，户外运动请注意保暖。" : "天气较好，适宜户外运动。";
        return o("HeWeather6", Collections.singletonList(o("status", "ok",
                "basic", o("location", str(near.get("district")).replaceAll("区$", ""),
                        "parent_city", str(db.values.get("city"))),
                "now", o("tmp", String.valueOf((max + min) / 2 + 2), "cond_code", cond[0], "cond_txt", cond[1],
                        "vis", String.valueOf(30 - h / 4), "hum", String.valueOf(45 + h / 2)),
                "daily_forecast", Collections.singletonList(o("tmp_max", String.valueOf(max), "tmp_min", String.valueOf(min),
                        "wind_sc", (1 + h % 4) + "-" + (2 + h % 4), "sr", clock(noon - halfDay), "ss", clock(noon + halfDay),
                        "pop", String.valueOf(h))),
                "lifestyle", Arrays.asList(o("txt", max >= 30 ? "炎热" : min <= 10 ? "较冷" : "舒适"),
                        o("txt", max >= 28 ? "宜穿短袖" : "宜穿外套"), o("txt", min <= 10 ? "较易感冒" : "少发感冒"), o("txt", sport)))));
    }

    private static String clock(double hours) {
        long m = Math.floorMod(Math.round(hours * 60), 24 * 60);
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    // ---- H5 pages ----

    /** The page at path, or null when there is none. */
    String page(String path, Map<String, String> q) {
        switch (path) {
            case "/newsinfo/newsDetail.action": {
                JsonObject n = db.get("news", "newsId", q.get("newsId"));
                return n == null ? null : html(str(n.get("title")), "<p>" + esc(str(n.get("publishTime"))) + "</p><img src=\""
                        + esc(str(n.get("photo"))) + "\"><p>" + esc(str(n.get("content"))) + "</p>");
            }
            case "/pl/user_policy.html":
                return html("用户协议", "<p>" + esc(str(db.values.get("userPolicy"))) + "</p>");
            case "/matchLive/live.action":
            case "/matchLive/details.action": {
                JsonObject l = db.get("lives", "liveId", q.get("liveId"));
                JsonObject m = l == null ? null : db.get("matches", "mthId", l.get("mthId"));
                if (m == null) {
                    return null;
                }
                String state = new String[]{"未开始", "直播中", "已结束"}[(int) Math.max(0, Math.min(2, lng(l.get("liveState"), 0)))];
                return html(str(l.get("liveTitle")), "<p>" + state + "</p><p>" + esc(str(m.get("mthAddr"))) + " "
                        + esc(str(m.get("mthBeginTime"))) + "</p><p>" + esc(str(m.get("mthInfo"))) + "</p>");
            }
            case "/orgClub/orgClubDetail.action": {
                JsonObject c = db.get("clubs", "clubId", q.get("clubId"));
                return c == null ? null : html(str(c.get("clubName")), "<img src=\"" + esc(str(c.get("clubLogo"))) + "\"><p>"
                        + esc(str(c.get("clubAddr"))) + "</p><p>联系人：" + esc(str(c.get("contacts"))) + " "
                        + esc(str(c.get("contactNumber"))) + "</p><p>" + esc(str(c.get("clubDesc"))) + "</p>");
            }
            case "/survey/surveyDetail.action": {
                JsonObject s = db.get("surveys", "surId", q.get("id"));
                return s == null ? null : html(str(s.get("surName")), "<form action=\"answer.action\"><p>" + esc(str(s.get("question")))
                        + "</p><input type=\"hidden\" name=\"id\" value=\"" + esc(q.get("id")) + "\"><input type=\"hidden\" name=\"uid\" value=\""
                        + esc(q.get("uid")) + "\"><input name=\"answer\"><button type=\"submit\">提交</button></form>");
            }
            case "/survey/answer.action": {
                JsonObject s = db.get("surveys", "surId", q.get("id"));
                long uid = num(q.get("uid"));
                if (s == null || api.user(uid) == null) {
                    return null;
                }
                if (db.get("surveyAnswers", "surId", s.get("surId"), "userId", uid) == null) {
                    db.t("surveyAnswers").add(o("surId", s.get("surId"), "userId", uid,
                            "answer", q.get("answer")));
                }
                return html("提交成功", "<p>感谢参与</p><script>if (window.jump) jump.close();</script>");
            }
            case "/stadiumPanorama/panorList.action": {
                StringBuilder imgs = new StringBuilder();
                for (JsonObject m : db.all("media", "staId", q.get("staId"))) {
                    imgs.append("<p><img src=\"").append(esc(str(m.get("preview")))).append("\">").append(esc(str(m.get("smTitle")))).append("</p>");
                }
                JsonObject s = db.get("stadiums", "staId", q.get("staId"));
                return s == null ? null : html(str(s.get("staName")) + " 全景", imgs.toString());
            }
            case "/h5/sportsCircle.html":
            case "/h5/topSportsCircle.html": {
                StringBuilder items = new StringBuilder();
                for (JsonObject m : api.moments(-1, -1)) {
                    items.append("<p><b>").append(esc(str(m.get("nick_name")))).append("</b> ").append(esc(str(m.get("content")))).append("</p>");
                }
                return html("运动圈", items.toString());
            }
            case "/h5/myCoupon.html": {
                JsonObject t = db.get("webTokens", "token", q.get("token"));
                if (t == null) {
                    return html("我的优惠券", "<p>请先登录</p>");
                }
                StringBuilder items = new StringBuilder();
                for (JsonObject c : db.all("coupons", "userId", t.get("userId"))) {
                    items.append("<p>").append(esc(str(c.get("couponName")))).append(" · ").append(esc(str(c.get("couponClubName"))))
                            .append(" · ").append(esc(str(c.get("couponCode")))).append(" · ")
                            .append(new String[]{"", "可使用", "已使用", "不在使用期间", "已失效"}[(int) Math.max(0, Math.min(4,
                                    lng(c.get("state"), 0)))])
                            .append("</p>");
                }
                return html("我的优惠券", items.toString());
            }
            default:
                return null;
        }
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- images ----

    /** A small solid PNG whose colour follows the path, so that different images tell apart. */
    static byte[] png(String key) {
        int w = 48, h = 48, hash = key.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            raw[y * (1 + w * 3)] = 0;
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (64 + (hash & 0x7f));
                raw[i + 1] = (byte) (64 + (hash >> 8 & 0x7f));
                raw[i + 2] = (byte) (64 + (hash >> 16 & 0x7f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}
