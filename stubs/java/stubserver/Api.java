// Server stand-in for the app's backend: the RPC routes the app calls through the midware client,
// each computed from the call's parameters and the store, in the envelope
// {returnCode (0 = ok), message, data, freeParam}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.lng;
import static stubserver.Store.now;
import static stubserver.Store.o;
import static stubserver.Store.pick;
import static stubserver.Store.same;
import static stubserver.Store.sorted;
import static stubserver.Store.str;

final class Api {

    interface Route {
        JsonObject call(Req r) throws Exception;
    }

    final Map<String, Route> routes = new HashMap<>();
    final Store db;
    /** SMS sessions: sessionId to {phone, code, purpose}. */
    final Map<String, JsonObject> sms = new LinkedHashMap<>();
    private final Random random = new Random();

    Api(Store db) {
        this.db = db;
        users();
        venuesAndOrders();
        sports();
        social();
        content();
    }

    static JsonObject ok(Object data) {
        return done("操作成功", data);
    }

    static JsonObject ok(Object data, JsonObject freeParam) {
        JsonObject reply = ok(data);
        reply.add("freeParam", freeParam);
        return reply;
    }

    /** Success with a message of its own. */
    static JsonObject done(String message) {
        return done(message, null);
    }

    static JsonObject done(String message, Object data) {
        return o("returnCode", 0, "message", message, "data", data);
    }

    static JsonObject err(String message) {
        return o("returnCode", 1, "message", message, "data", null);
    }

    // ---- shared lookups ----

    JsonObject user(long id) {
        return db.get("users", "userId", id);
    }

    String nick(long id) {
        JsonObject u = user(id);
        return u == null ? "" : str(u.get("nickName"));
    }

    String image(long id) {
        JsonObject u = user(id);
        return u == null ? "" : str(u.get("userImage"));
    }

    JsonObject stadium(long id) {
        return db.get("stadiums", "staId", id);
    }

    boolean friends(long a, long b) {
        return db.get("friends", "userId", a, "friendId", b) != null;
    }

    static boolean empty(JsonElement e) {
        String s = str(e);
        return s == null || s.trim().isEmpty();
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Distance in km from the point the call names (default: the city centre). */
    static double dist(Req r, JsonObject s) {
        double lat = r.d("latitude", 22.817), lng = r.d("longitude", 108.366);
        if (lat == 0 && lng == 0) {
            lat = 22.817;
            lng = 108.366;
        }
        return km(lat, lng, Store.dbl(s.get("latitude"), 0), Store.dbl(s.get("longitude"), 0));
    }

    static String round2(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        String sessionId = UUID.randomUUID().toString();
        sms.put(sessionId, o("phone", phone, "code", code, "purpose", purpose));
        // The code only reaches the server console and no text message is sent, so whoever tests
        // sign-in or registration reads it from there.
        System.out.println("[stub-server] SMS to " + phone + " (" + purpose + "): verification code " + code);
        return sessionId;
    }

    /** True, and the session used up, when the code was sent to phone for purpose. */
    boolean checkSms(String phone, String sessionId, String code, String purpose) {
        JsonObject s = sessionId == null ? null : sms.get(sessionId);
        if (s == null || !same(s.get("phone"), phone) || !same(s.get("code"), code) || !same(s.get("purpose"), purpose)) {
            return false;
        }
        sms.remove(sessionId);
        return true;
    }

    JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.t("tokens").add(o("token", token, "userId", u.get("userId")));
        return o("token", token, "user", pick(u, "userId,phone,nickName,userImage"));
    }

    String levelName(long integral) {
        for (JsonObject l : db.t("levels")) {
            if (integral >= lng(l.get("integralBegin"), 0) && integral <= lng(l.get("integralEnd"), 0)) {
                return str(l.get("levelName"));
            }
        }
        return "";
    }

    /** Adds the points of the strategy page's rule whose name holds rule to the user; the level follows from them. */
    void award(JsonObject u, String rule) {
        for (JsonObject x : db.t("rules")) {
            if (str(x.get("ruleName")).contains(rule)) {
                u.addProperty("integral", lng(u.get("integral"), 0) + lng(x.get("integral"), 0));
            }
        }
    }

    JsonObject message(long toUser, String from, String content, int pushType, int messageType, long additional) {
        return db.add("messages", "pmId", o("userId", toUser, "pushUser", from, "pushCont", content, "pushDate", now(),
                "pushType", pushType, "messageType", messageType, "additional", additional));
    }

    // ---- users, sign-in, SMS ----

    private void users() {
        routes.put("/appVersion/otherController", r -> ok(db.values.get("controller")));
        routes.put("/appVersion/version", r -> {
            JsonObject latest = db.values.get("appVersion").getAsJsonObject();
            String sent = r.s("version") == null ? "" : r.s("version");
            boolean newer = sent.matches("\\d+") ? lng(latest.get("versionCode"), 0) > Long.parseLong(sent)
                    : compareVersions(str(latest.get("versionName")), sent) > 0;
            JsonObject data = pick(latest, "url,alertMessage,detail,versionName");
            data.addProperty("isUpdate", newer ? "1" : "0");
            return ok(data);
        });
        routes.put("/appUser/login", r -> {
            JsonObject u = db.get("users", "phone", r.s("userName"));
            if (u == null || empty(u.get("password")) || !same(u.get("password"), r.s("userPwd"))) {
                return err("账号或密码错误");
            }
            return ok(session(u));
        });
        routes.put("/appUser/login4Sms", r -> {
            String phone = r.s("userName");
            if (!checkSms(phone, r.s("sessionId"), r.s("yzm"), "login")) {
                return err("验证码错误");
            }
            JsonObject u = db.get("users", "phone", phone);
            if (u == null) {
                u = newUser(phone, null);
            }
            JsonObject data = session(u);
            data.addProperty("resetPwdState", empty(u.get("password")));
            return ok(data);
        });
        routes.put("/appUser/sendSms", r -> db.get("users", "phone", r.s("phone")) != null ? err("该手机号已注册")
                : ok(o("sessionId", sendSms(r.s("phone"), "register"))));
        routes.put("/appUser/sendSmsforLogin", r -> ok(o("sessionId", sendSms(r.s("phone"), "login"))));
        routes.put("/appUser/forgetPwdSend", r -> db.get("users", "phone", r.s("phone")) == null ? err("该手机号未注册")
                : ok(o("sessionId", sendSms(r.s("phone"), "forget"))));
        routes.put("/appUser/revisePhoneSend", r -> db.get("users", "phone", r.s("phone")) != null ? err("该手机号已被使用")
                : ok(o("sessionId", sendSms(r.s("phone"), "revise"))));
        routes.put("/appUser/register", r -> {
            String phone = r.s("phone");
            if (db.get("users", "phone", phone) != null) {
                return err("该手机号已注册");
            }
            if (!checkSms(phone, r.s("sessionId"), r.s("yzm"), "register")) {
                return err("验证码错误");
            }
            return ok(pick(newUser(phone, r.s("password")), "userId,phone,nickName"));
        });
        routes.put("/appUser/forgetPwd", r -> {
            JsonObject u = db.get("users", "phone", r.s("phone"));
            if (u == null || !checkSms(r.s("phone"), r.s("sessionId"), r.s("yzm"), "forget")) {
                return err("验证码错误");
            }
            u.addProperty("password", r.s("password"));
            return ok(null);
        });
        routes.put("/appUser/revisePhone", r -> {
            JsonObject u = user(r.l("userId"));
            if (u == null) {
                return err("请先登录");
            }
            if (db.get("users", "phone", r.s("newPhone")) != null) {
                return err("该手机号已被使用");
            }
            if (!checkSms(r.s("newPhone"), r.s("sessionId"), r.s("yzm"), "revise")) {
                return err("验证码错误");
            }
            u.addProperty("phone", r.s("newPhone"));
            return ok(null);
        });
        routes.put("/appUser/modifyPwd", r -> {
            JsonObject u = user(r.l("userId"));
            if (u == null || !same(u.get("password"), r.s("oldPwd"))) {
                return err("原密码错误");
            }
            u.addProperty("password", r.s("newPwd"));
            return ok(null);
        });
        routes.put("/appUser/resetPwd", r -> {
            JsonObject u = user(r.l("userId"));
            if (u == null || !r.has("newPwd")) {
                return err("设置密码失败");
            }
            u.addProperty("password", r.s("newPwd"));
            return ok(null);
        });
        routes.put("/appUser/get", r -> {
            JsonObject u = user(r.l("id"));
            return u == null ? err("用户不存在") : ok(pick(u, "userId,userImage,nickName,realName,userHeight,userWeight,"
                    + "idCard,email,phone,address,qq,wechat,age,birth,gender"));
        });
        routes.put("/appUser/checkAppUserinfo", r -> {
            JsonObject u = user(r.l("id"));
            if (u == null) {
                return err("用户不存在");
            }
            return ok(o("checkStatus", !empty(u.get("realName")) && !empty(u.get("idCard")) && !empty(u.get("phone"))));
        });
        routes.put("/appUser/getUserIntegral", r -> {
            long id = r.l("userId");
            JsonObject u = user(id);
            if (u == null) {
                return err("请先登录");
            }
            long mine = lng(u.get("integral"), 0);
            int rank = 1;
            for (JsonObject other : db.t("users")) {
                rank += lng(other.get("integral"), 0) > mine ? 1 : 0;
            }
            List<JsonObject> circle = new ArrayList<>();
            circle.add(u);
            for (JsonObject f : db.all("friends", "userId", id)) {
                JsonObject fu = user(lng(f.get("friendId"), 0));
                if (fu != null) {
                    circle.add(fu);
                }
            }
            List<JsonObject> friend = new ArrayList<>();
            for (JsonObject fu : sorted(circle, "integral", true)) {
                JsonObject row = pick(fu, "user_id=userId,user_image=userImage,nick_name=nickName,integral");
                row.addProperty("level", levelName(lng(fu.get("integral"), 0)));
                friend.add(row);
            }
            return ok(o("my", o("rank", rank, "level", levelName(mine), "integral", mine), "friend", friend));
        });
        routes.put("/appUser/uploadStepNumber", r -> {
            JsonObject u = user(r.l("userId"));
            if (u == null) {
                return err("请先登录");
            }
            u.addProperty("stepNum", r.l("stepNum"));
            if (r.l("stepNum") >= 5000 && !same(u.get("stepAwardDate"), now().substring(0, 10))) {
                u.addProperty("stepAwardDate", now().substring(0, 10));
                award(u, "每日步数");
            }
            return ok(o("stepNum", r.l("stepNum")));
        });
        routes.put("/appUser/findFriendByPhone", r -> {
            List<JsonObject> found = new ArrayList<>();
            String kw = r.s("keyword");
            for (JsonObject u : db.t("users")) {
                if (kw != null && !kw.trim().isEmpty() && str(u.get("phone")).contains(kw.trim())) {
                    found.add(pick(u, "user_id=userId,user_image=userImage,nick_name=nickName"));
                }
            }
            return ok(found);
        });
        routes.put("/appUser/getApplyList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.all("friendApplies", "passiveUser", r.l("userId"), "status", 0)) {
                long from = lng(a.get("applyUser"), 0);
                out.add(o("id", a.get("id"), "user_id", from, "nick_name", nick(from), "user_image", image(from),
                        "apply_message", a.get("applyMessage")));
            }
            return ok(out);
        });
        routes.put("/appUserTonken/getWebToken", r -> {
            JsonObject t = db.get("tokens", "token", r.s("token"));
            if (t == null) {
                return err("登录已过期，请重新登录");
            }
            String h5 = "h5" + UUID.randomUUID().toString().replace("-", "");
            db.t("webTokens").add(o("token", h5, "userId", t.get("userId")));
            return ok(o("token", h5));
        });
        routes.put("/physiqueReportLog/insertLog", r -> ok(db.add("physiqueReportLogs", "id", o("userId", r.l("userId"), "time", now()))));
        routes.put("/integralLevel/findIntegralLevelAndRule", r -> r.i("igType", 0) == 2 ? ok(o("levels", db.t("levels")))
                : ok(o("rules", db.t("rules"))));
        routes.put("/integralLevel/findSportData", r -> {
            JsonObject u = user(r.l("userId"));
            return u == null ? err("用户不存在") : ok(pick(u, "sportList,stepNum,calorie,weekList,totalSportTime"));
        });
    }

    JsonObject newUser(String phone, String password) {
        String tail = phone != null && phone.length() >= 4 ? phone.substring(phone.length() - 4) : "";
        JsonObject u = o("phone", phone, "password", password, "nickName", "用户" + tail, "userImage", "", "realName", "",
                "idCard", "", "email", "", "address", "", "qq", "", "wechat", "", "birth", "", "userHeight", "", "userWeight", "",
                "age", 0, "gender", 1, "integral", 0, "stepNum", 0, "calorie", 0, "totalSportTime", 0,
                "sportList", new ArrayList<>(), "weekList", new ArrayList<>());
        return db.add("users", "userId", u);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length && x[k].matches("\\d+") ? Long.parseLong(x[k]) : 0;
            long q = k < y.length && y[k].matches("\\d+") ? Long.parseLong(y[k]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    // ---- venues, grounds, orders, payment requests ----

    JsonObject orderView(JsonObject ord) {
        JsonObject v = pick(ord, "ordId,ordSts,ordTime,consumerCode,bookDate,bookBegin,bookEnd,totalFee,grdNo,ordType,staId");
        JsonObject s = stadium(lng(ord.get("staId"), 0));
        if (s != null) {
            v.add("staName", s.get("staName"));
            v.add("staAddr", s.get("staAddr"));
            v.add("coverPhoto", s.get("coverPhoto"));
            v.add("feesDesc", s.get("feesDesc"));
        }
        v.addProperty("ordCount", ord.has("bookDates") ? ord.getAsJsonArray("bookDates").size() : 1);
        return v;
    }

    /** The dates of a booking: date, then every day or week after it, num in all. */
    static List<String> bookDates(String date, String cycle, int num) {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String day = date == null ? "" : date.trim();
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day.length() >= 10 ? day.substring(0, 10) : day));
            for (int k = 0; k < Math.max(num, 1); k++) {
                dates.add(f.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, "week".equals(cycle) ? 7 : 1);
            }
        } catch (ParseException e) {
            dates.add(day);
        }
        return dates;
    }

    /** Whether an unpaid or paid order holds ground grdId at begin on any of the dates (a slot's own ground, or the order's). */
    boolean taken(long grdId, List<String> dates, String begin) {
        for (JsonObject ord : db.t("orders")) {
            long sts = lng(ord.get("ordSts"), 0);
            if (sts != 0 && sts != 1) {
                continue;
            }
            boolean onDate = false;
            for (JsonElement d : ord.getAsJsonArray("bookDates")) {
                onDate |= dates.contains(d.getAsString());
            }
            for (JsonElement t : ord.getAsJsonArray("times")) {
                JsonObject slot = t.getAsJsonObject();
                if (onDate && same(slot.has("grdId") ? slot.get("grdId") : ord.get("grdId"), grdId) && same(slot.get("begin"), begin)) {
                    return true;
                }
            }
        }
        return false;
    }

    List<JsonObject> grounds(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.all("grounds", "staId", r.l("staId"), "grdType", r.l("grdType"))) {
            if (r.i("inDoor", -1) < 0 || same(g.get("inDoor"), r.i("inDoor", -1))) {
                out.add(g);
            }
        }
        return out;
    }

    JsonObject charge(long staId, long grdType, String begin) {
        return db.get("charges", "staId", staId, "grdType", grdType, "beginTime", begin);
    }

    private void venuesAndOrders() {
        routes.put("/stadium/get", r -> {
            JsonObject s = stadium(r.l("id"));
            if (s == null) {
                return err("场馆不存在");
            }
            JsonObject data = pick(s, "staId,merId,staName,coverPhoto,staAddr,staInfo,staTel,staType,staMntNature,isDisable,"
                    + "businessTime,createDate,landArea");
            data.addProperty("staCoordinate", str(s.get("latitude")) + "," + str(s.get("longitude")));
            long id = r.l("id");
            int booked = 0, slots = db.all("charges", "staId", id).size() * Math.max(1, db.all("grounds", "staId", id).size());
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            List<JsonObject> orders = db.all("orders", "staId", id);
            for (JsonObject ord : orders) {
                booked += ord.getAsJsonArray("bookDates").toString().contains(today) ? ord.getAsJsonArray("times").size() : 0;
            }
            return ok(data, o("isFollow", db.get("follows", "userId", r.l("userId"), "staId", id) != null,
                    "spState", db.get("promotions", "staId", id) != null,
                    "density", slots == 0 ? 0 : Math.round(booked * 1000.0 / slots) / 10.0, "mun", orders.size()));
        });
        routes.put("/stadium/follow", r -> {
            long uid = r.l("userId"), sid = r.l("staId");
            if (user(uid) == null) {
                return err("请先登录");
            }
            if (db.get("follows", "userId", uid, "staId", sid) != null) {
                db.remove("follows", f -> same(f.get("userId"), uid) && same(f.get("staId"), sid));
                return done("已取消收藏", o("isFollow", false));
            }
            db.t("follows").add(o("userId", uid, "staId", sid));
            return done("收藏成功", o("isFollow", true));
        });
        routes.put("/stadium/followList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.all("follows", "userId", r.l("userId"))) {
                JsonObject s = stadium(lng(f.get("staId"), 0));
                if (s != null) {
                    out.add(pick(s, "photo=coverPhoto,staName,staAddr,fees,staId,staMntNature"));
                }
            }
            return ok(r.page(out));
        });
        Route byDistance = r -> {
            List<JsonObject> out = new ArrayList<>();
            boolean bookable = r.p.has("bookable");
            for (JsonObject s : db.t("stadiums")) {
                if (Store.bool(s.get("outdoor")) || bookable && !same(s.get("staMntNature"), 2) || !keyword(r, s)
                        || r.has("district") && !same(s.get("district"), r.s("district"))
                        || r.has("type") && !same(s.get("staType"), r.s("type"))
                        || r.has("distance") && dist(r, s) > r.d("distance", 50)) {
                    continue;
                }
                JsonObject row = pick(s, "photo=coverPhoto,staName,staAddr,fees,feesDesc,staId,staMntNature,staType");
                row.addProperty("dist", round2(dist(r, s)));
                out.add(row);
            }
            out.sort((a, b) -> Double.compare(Double.parseDouble(str(a.get("dist"))), Double.parseDouble(str(b.get("dist")))));
            return ok(r.page(out));
        };
        routes.put("/stadium/findStaPageByTitude", byDistance);
        routes.put("/stadium/findStaGuide", byDistance);
        routes.put("/busiStadium/findStaPageByTitude", r -> {
            r.p.addProperty("bookable", true);
            return byDistance.call(r);
        });
        routes.put("/stadium/findStaByTitude", r -> {
            List<JsonObject> out = new ArrayList<>();
            double range = r.d("distance", 0.8);
            for (JsonObject s : db.t("stadiums")) {
                if (!keyword(r, s) || r.has("district") && !same(s.get("district"), r.s("district"))
                        || r.has("type") && !same(s.get("staType"), r.s("type"))
                        || r.has("isFree") && !same(s.get("staMntNature"), "1".equals(r.s("isFree")) ? 1 : 2)
                        || dist(r, s) > range) {
                    continue;
                }
                JsonObject row = pick(s, "staName,staId,latitude,longitude,staType,staMntNature,isClosed");
                row.addProperty("dist", round2(dist(r, s)));
                out.add(row);
            }
            return ok(out);
        });
        routes.put("/stadium/outdoorsList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : db.all("stadiums", "outdoor", true)) {
                out.add(pick(s, "coverPhoto,staName,outType,staAddr,staId"));
            }
            return ok(r.page(out));
        });
        routes.put("/stadium/findStaPanorList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : db.all("stadiums", "panorama", true)) {
                out.add(pick(s, "cover_photo=coverPhoto,sta_name=staName,sta_addr=staAddr,sta_mnt_nature=staMntNature,sta_id=staId"));
            }
            return ok(r.page(out));
        });
        routes.put("/stadiumMedia/getStadiumMediaByStaId", r -> ok(db.all("media", "staId", r.l("staId"))));
        routes.put("/playgoundCommont/getCommontByStaId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(db.all("comments", "staId", r.l("staId")), "cmtDate", true)) {
                out.add(o("nick_name", nick(lng(c.get("userId"), 0)), "cmt_date", c.get("cmtDate"), "cmt_cont", c.get("cmtCont")));
            }
            return ok(r.page(out));
        });
        routes.put("/salesPromotion/discountList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : sorted(db.t("promotions"), "createTime", true)) {
                JsonObject s = stadium(lng(p.get("staId"), 0));
                out.add(o("title", p.get("title"), "sta_name", s == null ? "" : s.get("staName"),
                        "sta_addr", s == null ? "" : s.get("staAddr"), "staid", p.get("staId")));
            }
            return ok(r.page(out));
        });
        routes.put("/salesPromotion/findById", r -> {
            List<JsonObject> ps = sorted(db.all("promotions", "staId", r.l("staId")), "createTime", true);
            return ps.isEmpty() ? err("该场馆暂无促销信息")
                    : ok(pick(ps.get(0), "photo,title,content,create_time=createTime,staId"));
        });
        routes.put("/busiStadium/findGrdTypeByStaId", r -> {
            Set<Long> types = new LinkedHashSet<>();
            for (JsonObject g : db.all("grounds", "staId", r.l("staId"))) {
                types.add(lng(g.get("grdType"), 0));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement t : db.values.get("sportTypes").getAsJsonArray()) {
                if (types.contains(lng(t.getAsJsonObject().get("typeVal"), 0))) {
                    out.add(t.getAsJsonObject());
                }
            }
            return ok(out);
        });
        routes.put("/busiStadium/reservePlayground", r -> {
            List<JsonObject> grds = grounds(r);
            List<JsonObject> charges = sorted(db.all("charges", "staId", r.l("staId"), "grdType", r.l("grdType")), "beginTime", false);
            if (grds.isEmpty() || charges.isEmpty()) {
                return err("该场馆无该类型的场地");
            }
            List<String> dates = bookDates(r.s("date"), r.s("cycle"), r.i("num", 1));
            List<JsonObject> times = new ArrayList<>(), rows = new ArrayList<>();
            for (JsonObject c : charges) {
                times.add(pick(c, "beginTime,endTime"));
                List<JsonObject> cells = new ArrayList<>();
                for (JsonObject g : grds) {
                    JsonObject cell = pick(c, "fees,beginTime,endTime,chargesId");
                    cell.add("grdId", g.get("grdId"));
                    cell.add("grdNo", g.get("grdNo"));
                    cell.addProperty("flag", taken(lng(g.get("grdId"), 0), dates, str(c.get("beginTime"))) ? 1 : 0);
                    cells.add(cell);
                }
                rows.add(o("grds", cells));
            }
            List<JsonObject> cols = new ArrayList<>();
            for (JsonObject g : grds) {
                cols.add(pick(g, "grdId,grdType,grdNo"));
            }
            return ok(o("grds", cols, "times", times, "bookDates", rows));
        });
        routes.put("/busiStadium/bookPlayTimeOrder", r -> {
            List<JsonObject> grds = grounds(r);
            List<String> dates = bookDates(r.s("date"), r.s("cycle"), r.i("num", 1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(db.all("charges", "staId", r.l("staId"), "grdType", r.l("grdType")), "beginTime", false)) {
                int free = 0;
                for (JsonObject g : grds) {
                    free += taken(lng(g.get("grdId"), 0), dates, str(c.get("beginTime"))) ? 0 : 1;
                }
                JsonObject row = pick(c, "beginTime,endTime,fees,chargesId");
                row.addProperty("grdCount", free);
                out.add(row);
            }
            return ok(out);
        });
        routes.put("/busiStadium/clickGrdTimeCheck", r -> {
            List<String> dates = bookDates(r.s("date"), r.s("cycle"), r.i("num", 1));
            JsonArray times = r.a("times");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : grounds(r)) {
                double fees = 0;
                boolean free = times.size() > 0;
                for (JsonElement t : times) {
                    String begin = str(t.getAsJsonObject().get("begin"));
                    JsonObject c = charge(r.l("staId"), r.l("grdType"), begin);
                    free &= c != null && !taken(lng(g.get("grdId"), 0), dates, begin);
                    fees += c == null ? 0 : Store.dbl(c.get("fees"), 0);
                }
                if (free && out.size() < 2) {
                    out.add(o("grd_id", g.get("grdId"), "grd_no", g.get("grdNo"),
                            "begin_time", times.get(0).getAsJsonObject().get("begin"),
                            "end_time", times.get(times.size() - 1).getAsJsonObject().get("end"),
                            "fees", round2(fees * Math.max(1, dates.size()))));
                }
            }
            return out.isEmpty() ? err("所选时段已无空闲场地") : ok(out);
        });
        routes.put("/busiOrder/insertOrder", r -> {
            long uid = r.l("userId"), staId = r.l("staId"), grdId = r.l("grdId");
            JsonObject g = db.get("grounds", "grdId", grdId, "staId", staId);
            JsonArray times = r.a("times");
            if (user(uid) == null) {
                return err("请先登录");
            }
            if (g == null || times.size() == 0) {
                return err("请选择场地和时段");
            }
            String date = r.has("bookDate") ? r.s("bookDate") : r.s("date");
            List<String> dates = bookDates(date, r.s("cycle"), r.i("num", 1));
            double fee = 0;
            Set<String> begins = new LinkedHashSet<>();
            List<JsonObject> slots = new ArrayList<>();
            for (JsonElement t : times) {
                JsonObject slot = t.getAsJsonObject();
                String begin = str(slot.get("begin"));
                JsonObject sg = slot.has("grdId") ? db.get("grounds", "grdId", lng(slot.get("grdId"), -1), "staId", staId,
                        "grdType", g.get("grdType")) : g;
                if (sg == null) {
                    return err("请选择场地和时段");
                }
                JsonObject c = charge(staId, lng(g.get("grdType"), 0), begin);
                if (!begins.add(str(sg.get("grdId")) + " " + begin)) {
                    return err(begin + " 的场地重复选择");
                }
                if (c == null || taken(lng(sg.get("grdId"), 0), dates, begin)) {
                    return err(begin + " 的场地已被预订");
                }
                fee += Store.dbl(c.get("fees"), 0);
                slot.add("grdId", sg.get("grdId"));
                slot.add("grdNo", sg.get("grdNo"));
                slots.add(slot);
            }
            slots = sorted(slots, "begin", false);
            String code = String.valueOf(800000000000L + db.t("orders").size() + 1 + random.nextInt(1000) * 1000L);
            JsonObject ord = db.add("orders", "ordId", o("consumerCode", code, "userId", uid, "staId", staId, "grdId", grdId,
                    "grdNo", g.get("grdNo"), "grdType", g.get("grdType"), "bookDate", dates.get(0), "bookDates", dates,
                    "times", slots, "bookBegin", slots.get(0).get("begin"), "bookEnd", slots.get(slots.size() - 1).get("end"),
                    "totalFee", Double.parseDouble(round2(fee * dates.size())), "ordSts", 0, "ordTime", now(),
                    "ordType", r.i("ordType", 0), "num", dates.size(), "cycle", r.s("cycle"), "phone", r.s("phone")));
            award(user(uid), "场馆预订");
            return ok(o("consumerCode", code, "ordId", ord.get("ordId")));
        });
        routes.put("/busiOrder/getMyOrderInfo", r -> {
            JsonObject ord = db.get("orders", "consumerCode", r.s("consumerCode"));
            if (ord == null) {
                return err("订单不存在");
            }
            JsonObject s = stadium(lng(ord.get("staId"), 0));
            return ok(orderView(ord), o("pfId", s == null ? 0 : s.get("pfId")));
        });
        routes.put("/busiOrder/cancel", r -> {
            JsonObject ord = db.get("orders", "consumerCode", r.s("consumerCode"));
            if (ord == null || lng(ord.get("ordSts"), -1) > 1) {
                return err("该订单不能取消");
            }
            ord.addProperty("ordSts", 2);
            return done("订单已取消", orderView(ord));
        });
        routes.put("/busiOrder/findMyOrderList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : sorted(db.all("orders", "userId", r.l("userId")), "ordTime", true)) {
                if (!r.has("ordSts") || r.l("ordSts") == -1 || same(ord.get("ordSts"), r.l("ordSts"))) {
                    out.add(orderView(ord));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/playgroundOrder/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : db.t("orders")) {
                out.add(orderView(ord));
                out.get(out.size() - 1).add("userId", ord.get("userId"));
            }
            return ok(r.page(r.query(out)));
        });
        routes.put("/playgroundOrder/delete", r -> {
            JsonObject ord = db.get("orders", "ordId", r.l("ordId"));
            if (ord == null || lng(ord.get("ordSts"), 0) <= 1) {
                return err("只能删除已结束的订单");
            }
            db.remove("orders", x -> same(x.get("ordId"), r.l("ordId")));
            return ok(null);
        });
        routes.put("/busiOrder/findHistoryOrdStadium", r -> {
            Set<Long> seen = new LinkedHashSet<>();
            for (JsonObject ord : sorted(db.all("orders", "userId", r.l("userId")), "ordTime", true)) {
                seen.add(lng(ord.get("staId"), 0));
            }
            List<JsonObject> out = new ArrayList<>();
            for (long id : seen) {
                JsonObject s = stadium(id);
                if (s != null) {
                    out.add(pick(s, "coverPhoto,staName,staAddr,feesDesc,staId"));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/busiOrder/findPkOrderByUserId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : sorted(db.all("orders", "userId", r.l("userId"), "ordSts", 1), "ordTime", true)) {
                JsonObject v = orderView(ord);
                out.add(o("ord_id", v.get("ordId"), "sta_id", v.get("staId"), "sta_name", v.get("staName"),
                        "sta_addr", v.get("staAddr"), "cover_photo", v.get("coverPhoto"), "ord_time", v.get("ordTime"),
                        "book_begin", str(ord.get("bookDate")) + " " + str(ord.get("bookBegin")),
                        "book_end", str(ord.get("bookDate")) + " " + str(ord.get("bookEnd"))));
            }
            return ok(r.page(out));
        });
        Route pay = r -> {
            JsonObject p = r.o("pay");
            JsonObject ord = db.get("orders", "ordId", lng(p.get("ordId"), -1));
            if (ord == null || !same(ord.get("ordSts"), 0)) {
                return err("订单不存在或不是待付款状态");
            }
            JsonObject s = stadium(lng(ord.get("staId"), 0));
            long allowed = s == null ? 0 : lng(s.get("pfId"), 0), pf = lng(p.get("pfId"), 0);
            if (!(allowed == 3 || allowed == pf)) {
                return err("该场馆不支持此支付方式");
            }
            JsonObject req = db.add("payRequests", "payId", o("ordId", ord.get("ordId"), "pfId", pf,
                    "totalFee", ord.get("totalFee"), "body", r.o("goods").get("body"), "time", now()));
            return ok("payId=" + str(req.get("payId")) + "&ordId=" + str(ord.get("ordId")) + "&pfId=" + pf
                    + "&totalFee=" + str(ord.get("totalFee")) + "&consumerCode=" + str(ord.get("consumerCode")));
        };
        routes.put("/payplatformAccount/cloudbaePay", pay);
        routes.put("/playgroundOrderPay/prepay", pay);
    }

    static boolean keyword(Req r, JsonObject s) {
        String kw = r.s("keyword");
        // the search screen's tags: 收费/免费, sports (named in the venue's info) and districts
        return kw == null || kw.trim().isEmpty() || (str(s.get("staName")) + str(s.get("staAddr")) + str(s.get("district"))
                + str(s.get("feesDesc")) + str(s.get("staInfo")) + (same(s.get("staMntNature"), 2) ? "收费" : "")).contains(kw.trim());
    }

    // ---- PK challenges, teams, matches, coaches, clubs ----

    JsonObject pkView(JsonObject pk) {
        JsonObject v = pick(pk, "pk_id=pkId,pk_name=pkName,pk_sport=pkSport,pk_type=pkType,pk_time=pkTime,pk_addr=pkAddr,"
                + "pk_cost_type=pkCostType,pk_sports_level=pkSportsLevel,pk_people_num=pkPeopleNum,pk_msg=pkMsg,"
                + "add_time=addTime,pk_state=pkState,initiator_id=initiatorId");
        v.addProperty("num_ed", 1 + db.all("pkApplications", "pkId", pk.get("pkId"), "opaState", 1).size());
        v.addProperty("week", week(str(pk.get("pkTime"))));
        long init = lng(pk.get("initiatorId"), 0);
        JsonObject u = user(init);
        v.addProperty("nick_name", nick(init));
        v.addProperty("head_img", image(init));
        v.addProperty("phone", u == null ? "" : str(u.get("phone")));
        return v;
    }

    static String week(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
        } catch (ParseException | RuntimeException e) {
            return "";
        }
    }

    JsonObject team(long id) {
        return db.get("teams", "teamId", id);
    }

    JsonObject teamView(JsonObject t) {
        JsonObject v = pick(t, "teamId,teamName,teamLogo,teamAddr,teamSportType,teamDesc");
        int played = 0, won = 0;
        for (JsonObject pk : db.t("pks")) {
            if (pk.has("winnerTeamId") && (same(pk.get("teamId"), t.get("teamId")) || teamApplied(pk, t))) {
                played++;
                won += same(pk.get("winnerTeamId"), t.get("teamId")) ? 1 : 0;
            }
        }
        v.addProperty("winPercentage", played == 0 ? 0 : Math.round(won * 100.0 / played));
        v.addProperty("teamMenbers", db.all("teamUsers", "teamId", t.get("teamId")).size());
        return v;
    }

    boolean teamApplied(JsonObject pk, JsonObject t) {
        return db.get("pkApplications", "pkId", pk.get("pkId"), "teamId", t.get("teamId"), "opaState", 1) != null;
    }

    /** The user's role in a team: -1 none, 0 member, 1 vice-captain, 2 captain. */
    long role(long teamId, long userId) {
        JsonObject tu = db.get("teamUsers", "teamId", teamId, "userId", userId);
        return tu == null ? -1 : lng(tu.get("menberPosition"), 0);
    }

    List<JsonObject> myTeams(long userId, boolean managed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tu : db.all("teamUsers", "userId", userId)) {
            JsonObject t = team(lng(tu.get("teamId"), 0));
            if (t != null && (!managed || lng(tu.get("menberPosition"), 0) > 0)) {
                out.add(teamView(t));
            }
        }
        return out;
    }

    JsonObject applyView(JsonObject a, long viewer) {
        JsonObject pk = db.get("pks", "pkId", a.get("pkId"));
        JsonObject v = pkView(pk);
        long other = same(pk.get("initiatorId"), viewer) ? lng(a.get("userId"), 0) : lng(pk.get("initiatorId"), 0);
        v.addProperty("nick_name", nick(other));
        v.addProperty("head_img", image(other));
        v.add("opaId", a.get("opaId"));
        v.add("opa_state", a.get("opaState"));
        v.add("opa_type", a.get("opaType"));
        JsonObject ta = team(lng(pk.get("teamId"), 0)), tb = team(lng(a.get("teamId"), 0));
        v.addProperty("team_a_name", ta == null ? "" : str(ta.get("teamName")));
        v.addProperty("team_a_logo", ta == null ? "" : str(ta.get("teamLogo")));
        v.addProperty("team_b_name", tb == null ? "" : str(tb.get("teamName")));
        v.addProperty("team_b_logo", tb == null ? "" : str(tb.get("teamLogo")));
        return v;
    }

    JsonObject matchView(JsonObject m) {
        return pick(m, "mthId,mthName,mthPhoto,mthAddr,mthBeginTime,mthEndTime,mthStatus,mthInfo,sponsor,isOuter,outerUrl");
    }

    JsonObject coachView(JsonObject c) {
        JsonObject v = pick(c, "id,appUserId,cName,cPhoto,cSex,cTel,cType,cInfo,auditSts,createTime,qualifis");
        List<JsonObject> rs = db.all("coachRatings", "cId", c.get("id"));
        double sum = 0;
        for (JsonObject x : rs) {
            sum += Store.dbl(x.get("ratings"), 0);
        }
        v.addProperty("ratings", rs.isEmpty() ? 0 : Math.round(sum / rs.size()));
        return v;
    }

    JsonObject clubView(JsonObject c, long viewer) {
        JsonObject v = pick(c, "clubId,clubName,clubLogo,clubType,organizationType,clubStatus,clubAddr,applyTime,charger,"
                + "clubDesc,contacts,contactNumber");
        v.addProperty("isJoin", db.get("clubMembers", "clubId", c.get("clubId"), "userId", viewer) != null);
        return v;
    }

    private void sports() {
        routes.put("/o2oPk/create", r -> {
            long uid = r.l("initiatorId");
            int type = r.i("pkType", 0);
            if (user(uid) == null) {
                return err("请先登录");
            }
            if (!r.has("pkName") || !r.has("pkTime") || type < 1 || type > 4) {
                return err("请填写完整的约战信息");
            }
            if (type >= 3 && role(r.l("teamId"), uid) < 1) {
                return err("只有队长或副队长可以发起战队约战");
            }
            if ((type == 2 || type == 4) && r.a("peoples").size() == 0) {
                return err(type == 2 ? "请选择约战好友" : "请选择约战战队");
            }
            JsonObject pk = pick(r.p, "pkName,pkSport,pkType,pkTime,pkAddr,pkStaId,initiatorId,initiatorName,teamId,teamName,"
                    + "pkCostType,pkSportsLevel,pkPeopleNum,isReview,pkMsg,ordId");
            pk.addProperty("addTime", now());
            pk.addProperty("pkState", 0);
            db.add("pks", "pkId", pk);
            String note = nick(uid) + "向你发起了约战：" + str(pk.get("pkName"));
            for (JsonElement p : r.a("peoples")) {
                long invited = lng(p.getAsJsonObject().get("Pid"), 0);
                db.add("pkApplications", "opaId", o("pkId", pk.get("pkId"), "userId", type == 2 ? invited : 0,
                        "teamId", type == 4 ? invited : 0, "teamName", type == 4 ? p.getAsJsonObject().get("pname") : "",
                        "opaState", 0, "opaType", 0, "applyTime", now()));
                if (type == 2) {
                    message(invited, nick(uid), note, 1, 5, lng(pk.get("pkId"), 0));
                }
                for (JsonObject tu : type == 4 ? db.all("teamUsers", "teamId", invited) : new ArrayList<JsonObject>()) {
                    if (lng(tu.get("menberPosition"), 0) > 0) {
                        message(lng(tu.get("userId"), 0), nick(uid), note, 1, 5, lng(pk.get("pkId"), 0));
                    }
                }
            }
            return done("发起约战成功", o("pkId", pk.get("pkId")));
        });
        routes.put("/o2oPk/findO2oPk", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject pk : sorted(db.all("pks", "pkState", 0), "addTime", true)) {
                if (r.has("sport") && !same(pk.get("pkSport"), r.s("sport")) || r.has("cost") && !same(pk.get("pkCostType"), r.s("cost"))
                        || r.has("level") && !same(pk.get("pkSportsLevel"), r.s("level"))
                        || r.has("type") && !same(pk.get("pkType"), r.s("type"))) {
                    continue;
                }
                out.add(pkView(pk));
            }
            return ok(r.page(out));
        });
        routes.put("/o2oPk/getPKDetails", r -> {
            JsonObject pk = db.get("pks", "pkId", r.l("id"));
            return pk == null ? err("约战不存在") : ok(pkView(pk));
        });
        routes.put("/o2oPk/findO2oPkRecord", r -> {
            long uid = r.l("userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject pk : sorted(db.t("pks"), "pkTime", true)) {
                if (same(pk.get("initiatorId"), uid) || db.get("pkApplications", "pkId", pk.get("pkId"), "userId", uid, "opaState", 1) != null) {
                    out.add(pkView(pk));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/o2oPk/findO2oPkRecordByTeam", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.t("pkApplications")) {
                JsonObject pk = db.get("pks", "pkId", a.get("pkId"));
                if (pk != null && lng(a.get("teamId"), 0) > 0 && (same(pk.get("teamId"), r.l("teamId")) || same(a.get("teamId"), r.l("teamId")))) {
                    out.add(applyView(a, 0));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/o2oPkDetails/getCompetition", r -> {
            JsonObject pk = db.get("pks", "pkId", r.l("pkId"));
            if (pk == null) {
                return err("约战不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            long init = lng(pk.get("initiatorId"), 0);
            out.add(o("user_id", init, "nick_name", nick(init), "logo_src", image(init)));
            for (JsonObject a : db.all("pkApplications", "pkId", pk.get("pkId"), "opaState", 1)) {
                JsonObject t = team(lng(a.get("teamId"), 0));
                long u = lng(a.get("userId"), 0);
                out.add(t != null ? o("user_id", u, "nick_name", t.get("teamName"), "logo_src", t.get("teamLogo"))
                        : o("user_id", u, "nick_name", nick(u), "logo_src", image(u)));
            }
            return ok(r.page(out));
        });
        routes.put("/o2oPkApplications/challenge", r -> {
            JsonObject pk = db.get("pks", "pkId", r.l("pkId"));
            long uid = r.l("initiatorId"), teamId = r.has("teamId") ? r.l("teamId") : 0;
            if (user(uid) == null) {
                return err("请先登录");
            }
            if (pk == null || !same(pk.get("pkState"), 0)) {
                return err("该约战已结束");
            }
            if (same(pk.get("initiatorId"), uid) || teamId > 0 && same(pk.get("teamId"), teamId)) {
                return err("不能应战自己发起的约战");
            }
            if (teamId > 0 && role(teamId, uid) < 1) {
                return err("只有队长或副队长可以代表战队应战");
            }
            JsonObject invited = teamId > 0 ? db.get("pkApplications", "pkId", pk.get("pkId"), "teamId", teamId, "opaType", 0)
                    : db.get("pkApplications", "pkId", pk.get("pkId"), "userId", uid, "opaType", 0);
            if (invited != null && same(invited.get("opaState"), 0)) {
                invited.addProperty("opaState", 1);
                return done("应战成功");
            }
            if (invited != null || db.get("pkApplications", "pkId", pk.get("pkId"), teamId > 0 ? "teamId" : "userId",
                    teamId > 0 ? teamId : uid, "opaType", 1) != null) {
                return err("您已应战过该约战");
            }
            if (1 + db.all("pkApplications", "pkId", pk.get("pkId"), "opaState", 1).size() >= lng(pk.get("pkPeopleNum"), 2)) {
                return err("报名人数已满");
            }
            boolean review = Store.bool(pk.get("isReview"));
            db.add("pkApplications", "opaId", o("pkId", pk.get("pkId"), "userId", uid, "teamId", teamId,
                    "teamName", r.s("teamName"), "opaState", review ? 0 : 1, "opaType", 1, "applyTime", now()));
            message(lng(pk.get("initiatorId"), 0), nick(uid), nick(uid) + "应战了：" + str(pk.get("pkName")), 1, 5, lng(pk.get("pkId"), 0));
            return done(review ? "应战已提交，等待发起人审核" : "应战成功");
        });
        routes.put("/o2oPkApplications/doChallenge", r -> {
            JsonObject a = db.get("pkApplications", "opaId", r.l("applyId"));
            long uid = r.l("userId");
            JsonObject pk = a == null ? null : db.get("pks", "pkId", a.get("pkId"));
            if (pk == null || !same(a.get("opaState"), 0)) {
                return err("该申请已处理");
            }
            boolean mine = same(a.get("opaType"), 0) ? same(a.get("userId"), uid) || role(lng(a.get("teamId"), 0), uid) >= 1
                    : same(pk.get("initiatorId"), uid);
            if (!mine) {
                return err("无权处理该申请");
            }
            a.addProperty("opaState", r.i("state", 0) == 1 ? 1 : 2);
            return done(r.i("state", 0) == 1 ? "已接受" : "已拒绝");
        });
        routes.put("/o2oPkApplications/findApplyList", r -> {
            long uid = r.l("uid");
            int type = r.i("searchType", 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : sorted(db.t("pkApplications"), "applyTime", true)) {
                JsonObject pk = db.get("pks", "pkId", a.get("pkId"));
                if (pk == null || (lng(pk.get("pkType"), 1) >= 3) != (type == 2 || type == 4)) {
                    continue;
                }
                boolean mine = type <= 2 ? same(a.get("userId"), uid) || type == 2 && role(lng(a.get("teamId"), 0), uid) >= 0
                        : same(pk.get("initiatorId"), uid);
                if (mine) {
                    out.add(applyView(a, uid));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/team/listTeam", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.t("teams")) {
                if (r.has("teamAddr") && !same(t.get("teamAddr"), r.s("teamAddr"))
                        || r.has("teamSportType") && !same(t.get("teamSportType"), r.s("teamSportType"))
                        || r.has("search") && !str(t.get("teamName")).contains(r.s("search"))) {
                    continue;
                }
                out.add(teamView(t));
            }
            if (r.has("orderBy") && r.has("orderType")) {
                out = sorted(out, "winPercentage", r.i("orderType", 1) == 1);
            }
            return ok(r.page(out));
        });
        routes.put("/team/listMyTeam", r -> ok(r.page(myTeams(r.l("userId"), Store.bool(r.p.get("canAuth"))))));
        routes.put("/team/getAndCheck", r -> {
            JsonObject t = team(r.l("teamId"));
            if (t == null) {
                return err("战队不存在");
            }
            long uid = r.l("userId"), role = role(r.l("teamId"), uid);
            JsonObject v = teamView(t);
            boolean applied = db.get("teamApplies", "teamId", r.l("teamId"), "userId", uid, "applyStatus", 0) != null;
            v.addProperty("canJoin", role >= 0 ? 2 : applied ? 1 : 0);
            v.addProperty("canAuth", role >= 1 ? 1 : 0);
            for (JsonObject a : sorted(db.t("pkApplications"), "applyTime", true)) {
                JsonObject pk = db.get("pks", "pkId", a.get("pkId"));
                JsonObject ta = pk == null ? null : team(lng(pk.get("teamId"), 0)), tb = team(lng(a.get("teamId"), 0));
                if (ta != null && tb != null && same(a.get("opaState"), 1) && (ta == t || tb == t)) {
                    v.add("initiatorTeam", pick(ta, "teamId,teamName,teamLogo"));
                    v.add("responderTeam", pick(tb, "teamId,teamName,teamLogo"));
                    break;
                }
            }
            return ok(v);
        });
        routes.put("/team/listTeamUsers", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject tu : sorted(db.all("teamUsers", "teamId", r.l("teamId")), "menberPosition", true)) {
                long u = lng(tu.get("userId"), 0);
                out.add(o("userId", u, "nickName", nick(u), "userImage", image(u), "userImageSrc", image(u),
                        "menberPosition", tu.get("menberPosition")));
            }
            return ok(r.page(out));
        });
        routes.put("/teamApply/create", r -> {
            JsonObject id = r.o("id");
            long teamId = lng(id.get("teamId"), -1), uid = lng(id.get("userId"), -1);
            JsonObject t = team(teamId);
            if (t == null || user(uid) == null) {
                return err("请先登录");
            }
            if (role(teamId, uid) >= 0) {
                return err("您已是该战队成员");
            }
            if (db.get("teamApplies", "teamId", teamId, "userId", uid, "applyStatus", 0) != null) {
                return err("您已提交申请，请等待审核");
            }
            db.add("teamApplies", "applyId", o("teamId", teamId, "userId", uid, "applyStatus", 0,
                    "applyTime", r.has("applyTime") ? r.s("applyTime") : now()));
            for (JsonObject tu : db.all("teamUsers", "teamId", teamId)) {
                if (lng(tu.get("menberPosition"), 0) > 0) {
                    message(lng(tu.get("userId"), 0), nick(uid), nick(uid) + "申请加入" + str(t.get("teamName")), 1, 3, teamId);
                }
            }
            return done("申请已提交");
        });
        routes.put("/teamApply/listTeamApply", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.all("teamApplies", "teamId", r.l("teamId"))) {
                if (!r.has("applyStatus") || same(a.get("applyStatus"), r.s("applyStatus"))) {
                    long u = lng(a.get("userId"), 0);
                    out.add(o("applyId", a.get("applyId"), "userId", u, "nickName", nick(u), "userImage", image(u),
                            "applyStatus", a.get("applyStatus"), "applyTime", a.get("applyTime")));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/teamApply/authApply", r -> {
            long teamId = r.l("teamId"), uid = r.l("userId");
            if (role(teamId, r.l("authUserId")) < 1) {
                return err("只有队长或副队长可以审核");
            }
            JsonObject a = db.get("teamApplies", "teamId", teamId, "userId", uid, "applyStatus", 0);
            if (a == null) {
                return err("该申请已处理");
            }
            boolean pass = r.i("applyStatus", 0) == 1;
            a.addProperty("applyStatus", pass ? 1 : 2);
            if (pass) {
                db.t("teamUsers").add(o("teamId", teamId, "userId", uid, "menberPosition", 0));
            }
            return done(pass ? "已同意" : "已拒绝");
        });
        routes.put("/match/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.t("matches")) {
                out.add(matchView(m));
            }
            return ok(r.page(r.query(out)));
        });
        routes.put("/match/get", r -> {
            JsonObject m = db.get("matches", "mthId", r.l("id"));
            if (m == null) {
                return err("赛事不存在");
            }
            JsonObject reply = ok(matchView(m));
            reply.addProperty("applyStatu", db.get("matchApplies", "mthId", r.l("id"), "userId", r.l("userId"), "applySts", 1) != null);
            return reply;
        });
        routes.put("/matchApply/create", r -> {
            JsonObject m = db.get("matches", "mthId", r.l("mthId"));
            long uid = r.l("userId");
            if (user(uid) == null) {
                return err("请先登录");
            }
            if (m == null || !same(m.get("mthStatus"), 1)) {
                return err("该赛事不在报名时间内");
            }
            if (db.get("matchApplies", "mthId", r.l("mthId"), "userId", uid, "applySts", 1) != null) {
                return err("您已报名该赛事");
            }
            if (db.get("matchApplies", "mthId", r.l("mthId"), "userId", uid) == null) {
                award(user(uid), "赛事");
            }
            db.add("matchApplies", "applyId", o("userId", uid, "mthId", r.l("mthId"), "isCall", r.i("isCall", 0), "applySts", 1,
                    "applyTime", r.has("applyTime") ? r.s("applyTime") : now(), "sosName", r.s("sos_name"), "sosPhone", r.s("sos_phone")));
            return done("报名成功");
        });
        routes.put("/matchApply/changeSts", r -> {
            JsonObject a = db.get("matchApplies", "mthId", r.l("mthId"), "userId", r.l("userId"), "applySts", 1);
            if (a == null) {
                return err("您未报名该赛事");
            }
            a.addProperty("applySts", 0);
            return done("已取消报名");
        });
        routes.put("/matchApply/changeIsCall", r -> {
            JsonObject a = db.get("matchApplies", "applyId", r.l("applyId"));
            if (a == null) {
                return err("报名记录不存在");
            }
            a.addProperty("isCall", Store.bool(a.get("isCall")) ? 0 : 1);
            return ok(pick(a, "applyId,isCall"));
        });
        routes.put("/matchApply/findApplyListPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            int calls = 0;
            String today = now();
            for (JsonObject a : sorted(db.all("matchApplies", "userId", r.l("userId"), "applySts", 1), "applyTime", true)) {
                calls += Store.bool(a.get("isCall")) ? 1 : 0;
                if (r.has("isCall") && !same(a.get("isCall"), r.s("isCall"))) {
                    continue;
                }
                JsonObject m = db.get("matches", "mthId", a.get("mthId"));
                JsonObject v = pick(a, "applyId,applySts,applyTime,mthId,sosName,sosPhone,userId,isCall");
                v.add("match", m == null ? new JsonObject() : pick(m, "mthBeginTime,mthName,mthPhoto"));
                v.addProperty("isOverdue", m != null && str(m.get("mthBeginTime")).compareTo(today) < 0 ? 1 : 0);
                out.add(v);
            }
            return ok(r.page(out), o("isCallCount", calls));
        });
        routes.put("/matchApply/getMatchAchievement", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.all("matchApplies", "userId", r.l("userId"))) {
                JsonObject m = db.get("matches", "mthId", a.get("mthId"));
                if (m != null && !empty(a.get("matchScore"))) {
                    JsonObject v = pick(m, "mthId,mthName,mthBeginTime,mthEndTime");
                    v.add("matchScore", a.get("matchScore"));
                    out.add(v);
                }
            }
            return ok(r.page(out));
        });
        routes.put("/live/listLive", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : sorted(db.t("lives"), "addTime", true)) {
                JsonObject m = db.get("matches", "mthId", l.get("mthId"));
                JsonObject v = pick(l, "live_id=liveId,live_title=liveTitle,live_state=liveState,mth_type=liveType,add_time=addTime,mth_id=mthId");
                if (m != null) {
                    v.add("mth_name", m.get("mthName"));
                    v.add("mth_photo", m.get("mthPhoto"));
                    v.add("mth_addr", m.get("mthAddr"));
                    v.add("mth_begin_time", m.get("mthBeginTime"));
                    v.add("mth_end_time", m.get("mthEndTime"));
                    v.add("mth_info", m.get("mthInfo"));
                    v.add("sponsor", m.get("sponsor"));
                }
                out.add(v);
            }
            return ok(r.page(out));
        });
        routes.put("/coach/findCoachList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.all("coaches", "auditSts", 1)) {
                out.add(coachView(c));
            }
            return ok(r.page(out));
        });
        routes.put("/coach/getCoachDetails", r -> {
            JsonObject c = db.get("coaches", "id", r.l("cId"));
            return c == null ? err("教练不存在") : ok(coachView(c),
                    o("checkRatings", db.get("coachRatings", "cId", r.l("cId"), "uId", r.l("appUserId")) != null));
        });
        routes.put("/coach/userRating", r -> {
            if (user(r.l("uId")) == null || db.get("coaches", "id", r.l("cId")) == null) {
                return err("请先登录");
            }
            if (db.get("coachRatings", "cId", r.l("cId"), "uId", r.l("uId")) != null) {
                return err("您已评价过该教练");
            }
            db.t("coachRatings").add(o("cId", r.l("cId"), "uId", r.l("uId"), "ratings", r.d("ratings", 0)));
            return done("评价成功");
        });
        routes.put("/orgClub/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.t("clubs")) {
                out.add(clubView(c, -1));
            }
            return ok(r.page(r.query(out)));
        });
        routes.put("/orgClub/getClub", r -> {
            JsonObject c = db.get("clubs", "clubId", r.l("clubId"));
            return c == null ? err("组织不存在") : ok(clubView(c, r.l("appUserId")));
        });
        routes.put("/orgClub/getJoinAndCreateList", r -> {
            long uid = r.l("appUserId");
            List<JsonObject> created = new ArrayList<>(), joined = new ArrayList<>();
            for (JsonObject c : db.t("clubs")) {
                if (same(c.get("applyAppUserId"), uid)) {
                    created.add(clubView(c, uid));
                } else if (db.get("clubMembers", "clubId", c.get("clubId"), "userId", uid) != null) {
                    joined.add(clubView(c, uid));
                }
            }
            return ok(o("createList", created, "joinList", joined));
        });
        routes.put("/orgClubApply/ApplyJoinClub", r -> {
            long uid = r.l("app_user_id"), clubId = r.l("club_id");
            if (user(uid) == null) {
                return err("请先登录");
            }
            if (db.get("clubs", "clubId", clubId) == null || db.get("clubMembers", "clubId", clubId, "userId", uid) != null) {
                return err("您已加入该俱乐部");
            }
            db.t("clubMembers").add(o("clubId", clubId, "userId", uid, "joinTime", now()));
            return done("加入成功");
        });
        routes.put("/orgClubActivity/lists", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : sorted(db.all("clubActivities", "clubId", Store.lng(r.o("conditions").get("clubId"), -1)), "actId", true)) {
                out.add(pick(a, "id=actId,activity_name=activityName,cost_type=costType,number,enroll_start_time=enrollStartTime,"
                        + "enroll_end_time=enrollEndTime,enrNum"));
            }
            return ok(r.page(out));
        });
        routes.put("/volunteerInfo/list", r -> ok(r.page(r.query(db.t("volunteers")))));
    }

    // ---- friends, friend circle, experts, messages ----

    JsonObject momentView(JsonObject m, long viewer) {
        long uid = lng(m.get("userId"), 0);
        JsonObject v = pick(m, "id,content,address,medias");
        v.addProperty("user_id", uid);
        v.addProperty("user_image", image(uid));
        v.addProperty("nick_name", nick(uid));
        v.add("send_time", m.get("sendTime"));
        v.add("sendTime", m.get("sendTime"));
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : db.all("momentComments", "spmId", m.get("id"))) {
            long from = lng(c.get("fromUid"), 0), to = lng(c.get("toUid"), 0);
            cs.add(o("id", c.get("id"), "content", c.get("content"), "from_uid", from, "to_uid", to,
                    "formUserName", nick(from), "toUserName", to > 0 ? nick(to) : null));
        }
        v.add("commonts", Store.v(cs));
        v.addProperty("isFollow", db.get("momentLikes", "spmId", m.get("id"), "userId", viewer) != null ? 1 : 0);
        v.addProperty("follow_count", db.all("momentLikes", "spmId", m.get("id")).size());
        return v;
    }

    List<JsonObject> moments(long viewer, long onlyUser) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : sorted(db.t("moments"), "sendTime", true)) {
            long uid = lng(m.get("userId"), 0);
            if (!Store.bool(m.get("isDelete")) && db.get("blocks", "userId", viewer, "bUserId", uid) == null
                    && (onlyUser < 0 || uid == onlyUser)) {
                out.add(momentView(m, viewer));
            }
        }
        return out;
    }

    JsonObject expertView(JsonObject e, long viewer) {
        long uid = lng(e.get("userId"), 0);
        JsonObject v = pick(e, "feId,fe_id=feId,name,feIcon,fe_icon=feIcon,isTop,upTime");
        v.addProperty("user_id", uid);
        v.addProperty("userId", uid);
        v.addProperty("user_image", image(uid));
        v.addProperty("nick_name", nick(uid));
        v.addProperty("isFriend", friends(viewer, uid) ? 1 : 0);
        v.add("au", o("userId", uid, "userName", nick(uid), "userImage", image(uid)));
        return v;
    }

    private void social() {
        routes.put("/fitnessExpert/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : db.t("experts")) {
                out.add(expertView(e, r.l("userId")));
            }
            return ok(r.page(r.query(out)));
        });
        routes.put("/fitnessExpert/lists", r -> {
            long viewer = Store.lng(r.o("conditions").get("userId"), -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : sorted(db.t("experts"), "upTime", true)) {
                if (!same(e.get("userId"), viewer)) {
                    out.add(expertView(e, viewer));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/fitnessExpert/getExpertInfo", r -> {
            JsonObject e = db.get("experts", "feId", r.l("feId"));
            if (e == null) {
                return err("达人不存在");
            }
            return ok(o("expertInfo", expertView(e, r.l("userId")), "momentList", moments(r.l("userId"), lng(e.get("userId"), 0))));
        });
        routes.put("/friends/apply", r -> {
            long from = r.l("applyUser"), to = r.l("passiveUser");
            if (user(from) == null || user(to) == null) {
                return err("请先登录");
            }
            if (from == to) {
                return err("不能添加自己为好友");
            }
            if (friends(from, to)) {
                return err("你们已经是好友了");
            }
            if (db.get("friendApplies", "applyUser", from, "passiveUser", to, "status", 0) != null) {
                return err("已发送过好友申请，请等待对方处理");
            }
            JsonObject a = db.add("friendApplies", "id", o("applyUser", from, "passiveUser", to,
                    "applyMessage", r.s("applyMessage") == null ? "" : r.s("applyMessage"), "status", 0));
            message(to, nick(from), nick(from) + "请求添加你为好友", 1, 1, lng(a.get("id"), 0));
            return done("好友申请已发送");
        });
        routes.put("/friends/handleApply", r -> {
            JsonObject a = db.get("friendApplies", "id", r.l("applyId"));
            if (a == null || !same(a.get("passiveUser"), r.l("userId")) || !same(a.get("status"), 0)) {
                return err("该申请已处理");
            }
            boolean pass = Store.bool(r.p.get("isPass"));
            a.addProperty("status", pass ? 1 : 2);
            if (pass) {
                db.t("friends").add(o("userId", a.get("applyUser"), "friendId", a.get("passiveUser")));
                db.t("friends").add(o("userId", a.get("passiveUser"), "friendId", a.get("applyUser")));
            }
            return done(pass ? "已添加好友" : "已拒绝");
        });
        routes.put("/friends/getFriendList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.all("friends", "userId", r.l("userId"))) {
                JsonObject u = user(lng(f.get("friendId"), 0));
                if (u != null) {
                    out.add(pick(u, "user_id=userId,nick_name=nickName,user_image=userImage,phone,real_name=realName"));
                }
            }
            return ok(out);
        });
        routes.put("/friends/block", r -> {
            if (user(r.l("userId")) == null) {
                return err("请先登录");
            }
            if (db.get("blocks", "userId", r.l("userId"), "bUserId", r.l("bUserId")) == null) {
                db.t("blocks").add(o("userId", r.l("userId"), "bUserId", r.l("bUserId")));
            }
            return done("已屏蔽该用户的动态");
        });
        routes.put("/sportMoment/lists", r -> ok(r.page(moments(Store.lng(r.o("conditions").get("userId"), -1), -1))));
        routes.put("/movementCircle/listCircle", r -> ok(r.page(moments(r.l("userId"), -1))));
        routes.put("/sportMoment/follow", r -> {
            long uid = r.l("userId"), spm = r.l("spmId");
            if (user(uid) == null || db.get("moments", "id", spm) == null) {
                return err("请先登录");
            }
            if (db.get("momentLikes", "spmId", spm, "userId", uid) != null) {
                db.remove("momentLikes", x -> same(x.get("spmId"), spm) && same(x.get("userId"), uid));
                return done("已取消点赞", o("isFollow", 0));
            }
            db.t("momentLikes").add(o("spmId", spm, "userId", uid));
            return done("点赞成功", o("isFollow", 1));
        });
        routes.put("/sportMoment/report", r -> {
            if (user(r.l("userId")) == null) {
                return err("请先登录");
            }
            db.add("momentReports", "id", o("spmId", r.l("spmId"), "userId", r.l("userId"), "time", now()));
            return done("举报成功，我们会尽快处理");
        });
        routes.put("/sportMomentCommont/createCommont", r -> {
            long from = r.l("fromUid"), to = r.has("toUid") ? r.l("toUid") : 0;
            if (user(from) == null || db.get("moments", "id", r.l("spmId")) == null || !r.has("content")) {
                return err("评论失败");
            }
            JsonObject c = db.add("momentComments", "id", o("spmId", r.l("spmId"), "fromUid", from, "toUid", to, "content", r.s("content")));
            return ok(o("id", c.get("id"), "content", r.s("content"), "fromUid", from, "fromUname", nick(from),
                    "toUid", to, "toUname", to > 0 ? nick(to) : ""));
        });
        routes.put("/sportMomentCommont/deleteComment", r -> {
            JsonObject c = db.get("momentComments", "id", r.l("cmtId"));
            if (c == null || !same(c.get("fromUid"), r.l("userId"))) {
                return err("只能删除自己的评论");
            }
            db.remove("momentComments", x -> x == c);
            return done("删除成功");
        });
        routes.put("/pushMessage/queryListByUserId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : sorted(db.all("messages", "userId", r.l("appUserId")), "pushDate", true)) {
                if (!r.has("pushType") || same(m.get("pushType"), r.s("pushType"))) {
                    out.add(pick(m, "pm_id=pmId,push_user=pushUser,push_cont=pushCont,push_date=pushDate,push_type=pushType,"
                            + "message_type=messageType,additional"));
                }
            }
            return ok(r.page(out));
        });
        routes.put("/pushMessage/deleteMsgById", r -> {
            JsonObject m = db.get("messages", "pmId", r.l("msgId"));
            if (m == null || !same(m.get("userId"), r.l("userId"))) {
                return err("消息不存在");
            }
            db.remove("messages", x -> x == m);
            return done("删除成功");
        });
        routes.put("/pushMessage/pushMessageToPhone", r -> {
            JsonObject to = db.get("users", "phone", r.s("phone"));
            JsonObject from = db.get("users", "phone", r.s("pushUser"));
            if (from == null) {
                return err("请先登录");
            }
            if (to == null) {
                return err("该手机号未注册");
            }
            if (!r.has("pushCont")) {
                return err("请输入消息内容");
            }
            message(lng(to.get("userId"), 0), str(from.get("nickName")), r.s("pushCont"), 3, 0, lng(from.get("userId"), 0));
            return done("发送成功");
        });
    }

    // ---- news, leaders, outdoor posts, surveys ----

    /** A news row; news_type 2 (large picture) for the industry column, 1 otherwise. */
    static JsonObject newsView(JsonObject n) {
        JsonObject v = pick(n, "news_id=newsId,title,publish_time=publishTime,photo,istop,is_outer=isOuter,outer_url=outerUrl,"
                + "column_name=columnName");
        v.addProperty("news_type", same(n.get("columnName"), "体育产业") ? 2 : 1);
        return v;
    }

    private void content() {
        routes.put("/newsinfo/listByColumnName", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : sorted(db.all("news", "columnName", r.s("columnName")), "publishTime", true)) {
                out.add(newsView(n));
            }
            return ok(r.page(out));
        });
        routes.put("/newsinfo/listGoot", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : sorted(db.all("news", "hot", true), "publishTime", true)) {
                out.add(newsView(n));
            }
            return ok(r.page(out));
        });
        routes.put("/newsinfo/carouselFigure", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : db.all("news", "istop", true)) {
                out.add(o("id", n.get("newsId"), "title", n.get("title"), "photo", n.get("photo"), "type", "news",
                        "is_outer", n.get("isOuter"), "outer_url", n.get("outerUrl")));
            }
            for (JsonObject m : db.all("matches", "mthStatus", 1)) {
                out.add(o("id", m.get("mthId"), "title", m.get("mthName"), "photo", m.get("mthPhoto"), "type", "match",
                        "is_outer", m.get("isOuter"), "outer_url", m.get("outerUrl")));
            }
            return ok(out);
        });
        routes.put("/leadership/list", r -> ok(r.page(r.query(db.t("leaders")))));
        routes.put("/leadership/getById", r -> {
            JsonObject l = db.get("leaders", "ldId", r.l("id"));
            return l == null ? err("领导信息不存在") : ok(l);
        });
        routes.put("/leadershipEmail/create", r -> {
            if (user(r.l("sendId")) == null) {
                return err("请先登录");
            }
            if (db.get("leaders", "ldId", r.l("ldId")) == null || !r.has("title") || !r.has("content")) {
                return err("请填写标题和内容");
            }
            db.add("leaderEmails", "id", pick(r.p, "sendId,title,content,ldId,status,createTime"));
            return done("发送成功");
        });
        routes.put("/feedback/create", r -> {
            if (user(r.l("userId")) == null) {
                return err("请先登录");
            }
            if (!r.has("content")) {
                return err("请输入反馈内容");
            }
            db.add("feedbacks", "id", o("userId", r.l("userId"), "staId", r.has("staId") ? r.l("staId") : null,
                    "content", r.s("content"), "time", now()));
            return done("感谢您的反馈");
        });
        routes.put("/outdoorSport/outdoorList", r -> ok(r.page(sorted(db.t("outdoorPosts"), "createTime", true))));
        routes.put("/outdoorSport/getById", r -> {
            JsonObject p = db.get("outdoorPosts", "osId", r.l("osId"));
            return p == null ? err("信息不存在") : ok(p);
        });
        routes.put("/survey/querySurList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : sorted(db.t("surveys"), "surId", true)) {
                out.add(o("sur_id", s.get("surId"), "sur_name", s.get("surName"), "finish_time", s.get("finishTime"),
                        "part_sts", db.get("surveyAnswers", "surId", s.get("surId"), "userId", r.l("appUserId")) != null));
            }
            return ok(r.page(out));
        });
    }
}
