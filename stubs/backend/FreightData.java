/*
 * Stand-in for the freight platform's server: a stand-in, not the real backend.
 * The data it holds (seeded from seed.json beside this file) and the answer to each of the app's
 * 26 paths. Answers are {"code":1,"message":...,"data":...}; a lookup that finds nothing or a refused
 * write answers code 0 with a message, a request with neither a userId nor a known token code 10010.
 * Only photo text (OCR) is not computed: it is the seed's "ocr" entry for the photo type.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FreightData {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> TABLES = Arrays.asList("users", "idcards", "drivers", "cars", "bindings",
            "bankCards", "captains", "orders", "shippings", "weighbridge", "icredit", "uploads", "locations",
            "appLogs", "crashFiles", "trafficLogs");
    /** Params every request carries (or that name the call, not the record): never stored in a record. */
    private static final Set<String> NOT_STORED = new HashSet<String>(Arrays.asList("appVersion", "linkType", "type"));
    /** The keys an uploaded photo's URL is answered under, per photo type (besides "url"). */
    private static final String[][] PHOTO_KEYS = {{"1", "idcardFront", "lepUrlA"}, {"14", "idcardReverse", "lepUrlB"},
            {"3", "driverLicenceImage"}, {"15", "driverLicenceReverseImage"}, {"16", "driverCertificationImage"},
            {"4", "carDrivingImage"}, {"20", "carDrivingImageSubface"}, {"19", "carTransportLicenceImg"}};

    private final JsonObject db;
    private final JsonObject ocr;

    FreightData(JsonObject seed) {
        db = seed;
        ocr = seed.remove("ocr").getAsJsonObject();
        for (String t : TABLES) {
            if (!db.has(t)) {
                db.add(t, new JsonArray());
            }
        }
        // A seeded shipping names its order, driver and car; the rest is filled in as a new one would be.
        JsonArray seeded = db.remove("shippings").getAsJsonArray();
        db.add("shippings", new JsonArray());
        for (JsonElement e : seeded) {
            JsonObject s = e.getAsJsonObject();
            rows("shippings").add(overlay(newShipping(find("orders", "orderId", str(s, "orderId")), s), s));
        }
    }

    synchronized JsonArray table(String name) {
        return rows(name).deepCopy();
    }

    /** The answer for one request, or null for an unknown path (the server calls it holding this object's lock). */
    JsonObject answer(String path, Map<String, String> p, String auth) {
        JsonObject user = user(p, auth);
        if (user == null && p.get("userId") == null) { // neither a userId nor a known token: the login has expired
            JsonObject expired = fail("登录已失效，请重新登录");
            expired.addProperty("code", 10010);
            return expired;
        }
        switch (path) {
            case "/user/v1/applog/uploadAppLogging":
                rows("crashFiles").add(record(p));
                return ok("上传成功", new JsonPrimitive(p.get("file")));
            case "/user/v1/applog/saveAppLogging":
                return add("appLogs", p, "保存成功");
            case "/user/v1/tmsAppTrafficLog/save":
                return add("trafficLogs", p, "保存成功");
            case "/order/v1/order/getByOrderCode":
                return found(find("orders", "orderCode", p.get("orderCode")), "未找到该计划单");
            case "/order/v1/tmsShipping/saveByQCode":
                return createShipping(p, "派单成功");
            case "/order/v1/tmsShipping/appRobShipping":
                return createShipping(p, "抢单成功");
            case "/user/v1/tmsUserCar/myCarList":
                return myCars(user);
            case "/user/v1/tmsUserBindBanks/list":
                return ok("查询成功", page(select("bankCards", p, "userId", "bandBankStatus", "jdBandStatus"), p));
            case "/user/v1/tmsCaptain/driverCaptainList":
                return ok("查询成功", page(select("captains", p, "driverId", "joinStatus"), p));
            case "/order/v1/order/list":
                return orderList(p);
            case "/order/v1/tmsShipping/get/onshipping":
                return ok("查询成功", page(shippings(p), p));
            case "/order/v1/tmsShipping/getById":
                return found(find("shippings", "shippingId", p.get("shippingId")), "运单不存在");
            case "/order/v1/location/get":
                return shippingLocation(p);
            case "/order/v1/qianyun/findShippingByQianYun":
                return weighbridge(p);
            case "/order/v1/tmsShipping/appupload/img":
                return signShipping(p);
            case "/order/v1/pub/upload/upLoadImg":
                return upload(p, true);
            case "/order/v1/pub/upload/upLoadPicture":
                return upload(p, false);
            case "/user/v1/register/findCarOwnerAuth":
                return ownerAuth(user, p.get("type"));
            case "/user/v1/tmsUserDriver/driverSaveStep":
                return saveAuth(user, "tmsUserIdcard".equals(p.get("type")) ? "idcards" : "drivers", p, true);
            case "/user/v1/tmsUserDriver/update":
                return saveAuth(user, "drivers", p, false);
            case "/user/v1/tmsUserIdcard/update":
                return saveAuth(user, "idcards", p, false);
            case "/order/v1/pub/findIcreditNum":
                return roadTransport(p.get("plateNum"), p.get("plateColor"));
            case "/user/v1/tmsUserCar/findByCardCode":
                return found(find("cars", "carCode", p.get("carCode")), "平台暂无该车辆");
            case "/user/v1/tmsUserCar/driverBindCar":
                return bindCar(user, find("cars", "carId", p.get("carId")));
            case "/user/v1/tmsUserCar/driverSaveCarStep":
                return saveCar(user, p);
            case "/user/api/v1/tmsLocation/save":
                return add("locations", p, "上传成功");
            default:
                return null;
        }
    }

    // ---- shippings ----

    /** saveByQCode / appRobShipping: a shipping from an order, for a car; lowers the order's waiting quantity. */
    private JsonObject createShipping(Map<String, String> p, String done) {
        JsonObject order = find("orders", "orderId", p.get("orderId"));
        if (order == null) {
            return fail("计划单不存在");
        }
        double qty = Double.parseDouble(p.get("shippingFreightTotal"));
        JsonObject goods = order.getAsJsonArray("tmsOrderGoodsList").get(0).getAsJsonObject();
        double waiting = num(goods, "goodsWaitQty");
        goods.addProperty("goodsWaitQty", Math.round((waiting - qty) * 1000) / 1000.0);
        JsonObject given = record(p);
        JsonObject s = overlay(newShipping(order, given), given);
        rows("shippings").add(s);
        return ok(num(s, "shippingStatus") == -5 ? done + "，等待审核" : done, s);
    }

    /** A shipping as the platform makes it from an order and the driver's choices (driver, car, amount, payee). */
    private JsonObject newShipping(JsonObject o, JsonObject given) {
        JsonObject rule = o.has("tmsOrderRule") ? o.getAsJsonObject("tmsOrderRule").deepCopy() : new JsonObject();
        JsonObject driver = find("users", "userId", str(given, "shippingDriverId"));
        JsonObject car = find("cars", "carId", str(given, "shippingCarId"));
        long id = given.has("shippingId") ? (long) num(given, "shippingId") : nextId("shippings", "shippingId");
        double qty = num(given, "shippingFreightTotal");
        double price = num(o, "orderSettlementUnitprice");
        double payable = money(qty * price);
        double advance = num(rule, "payInAdvanceEnable") == 1 ? num(rule, "payInAdvanceAmount") : 0;
        boolean review = num(rule, "payInAdvanceEnable") == 1 && num(rule, "payInAdvanceExamine") == 1
                && num(rule, "payInAdvanceExamineType") != 1;
        int paySource = given.has("shippingPaySource") ? (int) num(given, "shippingPaySource") : 1;
        JsonObject captain = find("captains", "userId", str(given, "shippingPayUserId"));
        JsonObject s = new JsonObject();
        s.addProperty("shippingId", id);
        stamp(s, "createTime");
        stamp(s, "updateTime");
        String day = (given.has("createTime") ? str(given, "createTime") : str(s, "createTime")).substring(0, 10);
        s.addProperty("shippingCode", "YD" + day.replace("-", "") + id);
        s.add("orderId", o.get("orderId"));
        s.add("orderCode", o.get("orderCode"));
        s.add("logisticsGroupId", o.get("groupId"));
        s.add("groupCompany", o.get("groupCompany"));
        s.addProperty("shippingDriverMobile", driver == null ? "" : str(driver, "mobile"));
        s.addProperty("shippingCarCode", car == null ? "" : str(car, "carCode"));
        s.addProperty("shippingStatus", review ? -5 : 0);
        s.addProperty("orderSource", o.has("orderSource") ? (int) num(o, "orderSource") : 1);
        s.addProperty("orderSourceType", (int) num(o, "orderSourceType"));
        s.addProperty("appraisalDriverId", 0);
        s.addProperty("shippingPaySource", paySource);
        s.addProperty("shippingPayUserName", paySource == 2 && captain != null ? str(captain, "carCaptainName")
                : driver == null ? "" : str(driver, "userRealName"));
        for (String side : new String[] {"Load", "Unload"}) {
            String low = side.toLowerCase();
            s.add("shipping" + side + "Contacter", o.get("order" + side + "Contacter"));
            s.add("shipping" + side + "Province", o.get(low + "ProvinceName"));
            s.add("shipping" + side + "City", o.get(low + "CityName"));
            s.add("shipping" + side + "Area", o.get(low + "AreaCode"));
            s.add("shipping" + side + "AreaName", o.get(low + "AreaName"));
            s.add("shipping" + side + "Address", o.get(side.equals("Load") ? "orderLoadAddress" : "orderUnloadDetail"));
            s.add("shipping" + side + "Lat", o.get(low + "Lat"));
            s.add("shipping" + side + "Lon", o.get(low + "Lon"));
        }
        s.addProperty("shippingFreightTotal", qty);
        s.addProperty("shippingSettlementUnitprice", price);
        s.addProperty("shippingPayableAmt", payable);
        s.addProperty("shippingAdvanceAmt", advance);
        s.addProperty("logisticsInfoPrice", num(o, "logisticsInfoFee"));
        s.addProperty("shippingCashAmt", money(payable - advance));
        s.addProperty("oilOrGas", 1);
        for (String k : new String[] {"DeficitWay", "DeficitValue", "DeficitUnitprice", "RiseValue", "RiseUnitprice"}) {
            s.add("shipping" + k, o.has("order" + k) ? o.get("order" + k) : new JsonPrimitive(0));
        }
        for (String k : new String[] {"shippingCardAmt", "shippingManagementAmt", "shippingFinalAmt", "shippingOtherDeduct",
                "finishLoadTotal", "finishUnloadTotal"}) {
            s.addProperty(k, 0.0);
        }
        // Text the app splits or tests with isEmpty() is never null.
        for (String k : new String[] {"shippingPayBank", "shippingOtherAmtDesc", "oilGasCardNo", "etcCardNo", "finishLoadBill",
                "finishLoadBoundNo", "loadAdress", "finishLoadTime", "finishUnloadBill", "finishUnloadBoundNo", "unLoadAdress",
                "finishUnloadTime", "finishSignTime", "financeConfirmTime"}) {
            s.addProperty(k, "");
        }
        s.add("tmsOrderRule", rule);
        JsonArray goodsList = new JsonArray();
        for (JsonElement g : o.getAsJsonArray("tmsOrderGoodsList")) {
            JsonObject item = new JsonObject();
            item.add("goodsName", g.getAsJsonObject().get("goodsName"));
            item.add("goodsSettlementUnit", g.getAsJsonObject().get("goodsSettlementUnit"));
            goodsList.add(item);
        }
        s.add("tmsShippingGoodsList", goodsList);
        return s;
    }

    /** onshipping: by driver; flag=1 means all in transit (0 and 1), else shippingStatusList ("2,12") or shippingStatus. */
    private List<JsonObject> shippings(Map<String, String> p) {
        Set<String> statuses = new HashSet<String>();
        if ("1".equals(p.get("flag"))) {
            statuses.addAll(Arrays.asList("0", "1"));
        } else if (p.get("shippingStatusList") != null) {
            statuses.addAll(Arrays.asList(p.get("shippingStatusList").split("\\s*,\\s*")));
        } else if (p.get("shippingStatus") != null) {
            statuses.add(p.get("shippingStatus"));
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject s : select("shippings", p, "shippingDriverId")) {
            if (statuses.isEmpty() || statuses.contains(str(s, "shippingStatus"))) {
                list.add(s);
            }
        }
        Collections.sort(list, (a, b) -> { // newest first
            int c = str(b, "createTime").compareTo(str(a, "createTime"));
            return c != 0 ? c : Double.compare(num(b, "shippingId"), num(a, "shippingId"));
        });
        return list;
    }

    /** appupload/img: shippingStatus=1 records the pickup (status 0 -> 1), 2 the unloading (1 -> 2). */
    private JsonObject signShipping(Map<String, String> p) {
        JsonObject s = find("shippings", "shippingId", p.get("shippingId"));
        if (s == null) {
            return fail("运单不存在");
        }
        boolean load = "1".equals(p.get("shippingStatus"));
        if (num(s, "shippingStatus") != (load ? 0 : 1)) {
            return fail(load ? "运单不是待提货状态" : "运单不是待卸货状态");
        }
        String side = load ? "Load" : "Unload";
        String bill = p.get(load ? "loadBill" : "unLoadBill");
        double total = Double.parseDouble(p.get("finish" + side + "Total"));
        double lat = p.containsKey("lat") ? Double.parseDouble(p.get("lat")) : 0;
        double lon = p.containsKey("lon") ? Double.parseDouble(p.get("lon")) : 0;
        String boundNo = p.get("finish" + side + "BoundNo");
        String address = p.get(load ? "loadAdress" : "unLoadAdress");
        s.addProperty("finish" + side + "Bill", bill);
        s.addProperty("finish" + side + "Total", total);
        s.addProperty("finish" + side + "BoundNo", boundNo == null ? "" : boundNo);
        s.addProperty(load ? "loadAdress" : "unLoadAdress", address == null ? "" : address);
        s.addProperty("finish" + side + "Lat", lat);
        s.addProperty("finish" + side + "Lon", lon);
        stamp(s, "finish" + side + "Time");
        stamp(s, "updateTime");
        s.addProperty("shippingStatus", load ? 1 : 2);
        return ok(load ? "提货成功" : "卸货成功", new JsonObject());
    }

    /** location/get: the shipping's stored route. */
    private JsonObject shippingLocation(Map<String, String> p) {
        JsonObject s = find("shippings", "shippingId", p.get("shippingId"));
        if (s == null) {
            return fail("运单不存在");
        }
        JsonObject data = new JsonObject();
        data.add("tmsShipping", s);
        return ok("查询成功", data);
    }

    /** findShippingByQianYun: the shipping with the weighbridge's figures, as JSON text; none yet: no data. */
    private JsonObject weighbridge(Map<String, String> p) {
        JsonObject s = find("shippings", "shippingId", p.get("shippingId"));
        for (JsonObject w : objects("weighbridge")) {
            if (s != null && same(w.get("shippingId"), p.get("shippingId")) && same(w.get("shippingType"), p.get("shippingType"))) {
                JsonObject pushed = overlay(s.deepCopy(), w);
                pushed.remove("shippingType");
                JsonObject data = new JsonObject();
                data.addProperty("shippingText", GSON.toJson(pushed));
                return ok("查询成功", data);
            }
        }
        return ok("请等待磅房推送消息", JsonNull.INSTANCE);
    }

    // ---- orders ----

    /** order/list: by orderTypeArray, orderStatus, orderPlanStatus; nearest loading point first when lat/lon are sent. */
    private JsonObject orderList(Map<String, String> p) {
        List<String> types = p.get("orderTypeArray") == null ? null : Arrays.asList(p.get("orderTypeArray").split("\\s*,\\s*"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : select("orders", p, "orderStatus", "orderPlanStatus")) {
            if (types == null || types.contains(str(o, "orderType"))) {
                list.add(o);
            }
        }
        if (p.get("lat") != null && p.get("lon") != null) {
            final double lat = Double.parseDouble(p.get("lat"));
            final double lon = Double.parseDouble(p.get("lon"));
            Collections.sort(list, (a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
        }
        return ok("查询成功", page(list, p));
    }

    private static double distance(JsonObject o, double lat, double lon) {
        double dLat = num(o, "loadLat") - lat;
        double dLon = (num(o, "loadLon") - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    // ---- users, attestation, cars ----

    /**
     * The user a request is for: its userId param, else the one whose token the Authorization header
     * carries ("Bearer<token>").
     */
    private JsonObject user(Map<String, String> p, String auth) {
        if (p.get("userId") != null) {
            return find("users", "userId", p.get("userId"));
        }
        return find("users", "token", auth == null ? "" : auth.replaceFirst("^Bearer\\s*", "").trim());
    }

    private JsonObject ownerAuth(JsonObject user, String type) {
        if (user == null) {
            return fail("用户不存在或登录已失效");
        }
        JsonObject data = new JsonObject();
        JsonObject tmsUser = user.deepCopy(); // with the bound car's plate and state (-1: none)
        tmsUser.remove("token");
        JsonObject car = find("cars", "carId", str(user, "carId"));
        tmsUser.addProperty("carCode", str(car, "carCode"));
        tmsUser.addProperty("carStatus", car == null ? -1 : (int) num(car, "confirmStatus"));
        data.add("tmsUser", tmsUser);
        String id = str(user, "userId");
        data.add("tmsUserIdcard", "tmsUserDriver".equals(type) ? null : find("idcards", "userId", id)); // null: JSON null
        data.add("tmsUserDriver", "tmsUserIdcard".equals(type) ? null : find("drivers", "userId", id));
        return ok("查询成功", data);
    }

    /** driverSaveStep (creates the record, or changes it) and the two update calls (change it; only the params sent). */
    private JsonObject saveAuth(JsonObject user, String table, Map<String, String> p, boolean create) {
        if (user == null) {
            return fail("用户不存在或登录已失效");
        }
        JsonObject saved = find(table, "userId", str(user, "userId"));
        if (saved == null && !create) {
            return fail(table.equals("idcards") ? "尚未提交身份证信息" : "尚未提交驾驶证信息");
        }
        if (saved == null) {
            saved = new JsonObject();
            saved.add("userId", user.get("userId"));
            rows(table).add(saved);
        }
        overlay(saved, record(p)).add("userId", user.get("userId"));
        return ok("提交成功", new JsonObject());
    }

    private JsonObject myCars(JsonObject user) {
        if (user == null) {
            return fail("用户不存在或登录已失效");
        }
        JsonArray cars = new JsonArray();
        for (JsonObject b : objects("bindings")) {
            JsonObject car = same(b.get("userId"), str(user, "userId")) ? find("cars", "carId", str(b, "carId")) : null;
            if (car != null) {
                cars.add(car);
            }
        }
        return ok("查询成功", cars);
    }

    private JsonObject bindCar(JsonObject user, JsonObject car) {
        if (user == null || car == null) {
            return fail(user == null ? "用户不存在或登录已失效" : "车辆不存在");
        }
        user.add("carId", car.get("carId")); // the bound car
        for (JsonObject b : objects("bindings")) {
            if (same(b.get("userId"), str(user, "userId")) && same(b.get("carId"), str(car, "carId"))) {
                return ok("该车辆已绑定", car);
            }
        }
        JsonObject b = new JsonObject();
        b.add("userId", user.get("userId"));
        b.add("carId", car.get("carId"));
        rows("bindings").add(b);
        return ok("绑定成功", car);
    }

    /** driverSaveCarStep: type=tmsUserCar adds a car (bound to the user), else (type=icredit) changes one (carId, else carCode). */
    private JsonObject saveCar(JsonObject user, Map<String, String> p) {
        JsonObject fields = record(p);
        fields.remove("userId");
        fields.remove("carId");
        JsonObject car;
        if ("tmsUserCar".equals(p.get("type"))) {
            if (find("cars", "carCode", p.get("carCode")) != null) {
                return fail("该车辆已在平台存在，请绑定");
            }
            car = new JsonObject();
            car.addProperty("carId", nextId("cars", "carId"));
            car.addProperty("confirmStatus", 0);
            rows("cars").add(car);
        } else {
            car = find("cars", "carId", p.get("carId"));
            car = car != null ? car : find("cars", "carCode", p.get("carCode"));
            if (car == null) {
                return fail("车辆不存在");
            }
        }
        overlay(car, fields);
        if (user != null) {
            bindCar(user, car);
        }
        return ok("保存成功", new JsonObject());
    }

    /** findIcreditNum: the registry entry for plate and colour. */
    private JsonObject roadTransport(String plate, String color) {
        String number = null;
        for (JsonObject r : objects("icredit")) {
            if (str(r, "plateNum").equals(plate) && same(r.get("plateColor"), color)) {
                number = str(r, "roadTransport");
            }
        }
        if (number == null) {
            return fail("未查询到该车辆的道路运输证号");
        }
        JsonObject data = new JsonObject();
        data.addProperty("roadTransport", number);
        return ok("查询成功", data);
    }

    /** upLoadImg / upLoadPicture: the stored file's URL; upLoadImg adds the seed's photo text for the type. */
    private JsonObject upload(Map<String, String> p, boolean withText) {
        String url = p.get("file");
        rows("uploads").add(record(p));
        String type = p.get("type") == null ? "" : p.get("type");
        JsonObject data = withText && ocr.has(type) ? ocr.getAsJsonObject(type).deepCopy() : new JsonObject();
        data.addProperty("url", url);
        for (String[] keys : PHOTO_KEYS) {
            for (int i = 1; withText && keys[0].equals(type) && i < keys.length; i++) {
                data.addProperty(keys[i], url);
            }
        }
        return ok("上传成功", data);
    }

    // ---- helpers ----

    private JsonObject add(String table, Map<String, String> p, String msg) {
        rows(table).add(record(p));
        return ok(msg, new JsonObject());
    }

    private JsonObject found(JsonObject item, String notFound) {
        return item == null ? fail(notFound) : ok("查询成功", item);
    }

    /** Rows of a table where each named param, when sent, equals the row's field. */
    private List<JsonObject> select(String table, Map<String, String> p, String... keys) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : objects(table)) {
            boolean match = true;
            for (String k : keys) {
                match &= p.get(k) == null || same(o.get(k), p.get(k));
            }
            if (match) {
                list.add(o);
            }
        }
        return list;
    }

    /** A list page {"list":[...]} for page (from 1) and rows. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int rows = p.get("rows") == null ? 10 : Math.max(1, Integer.parseInt(p.get("rows")));
        int page = p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : objects(table)) {
            if (value != null && same(o.get(key), value)) {
                return o;
            }
        }
        return null;
    }

    private JsonArray rows(String table) {
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> objects(String table) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : rows(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : objects(table)) {
            max = Math.max(max, (long) num(o, key));
        }
        return max + 1;
    }

    /** Request params as a record: ids ("...Id") that are whole numbers become numbers, the rest stay text. */
    private static JsonObject record(Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (NOT_STORED.contains(e.getKey())) {
                continue;
            }
            boolean numericId = e.getKey().endsWith("Id") && e.getValue().matches("-?\\d{1,18}");
            o.add(e.getKey(), numericId ? new JsonPrimitive(Long.parseLong(e.getValue())) : new JsonPrimitive(e.getValue()));
        }
        return o;
    }

    /** Puts every field of changes into target; text that replaces a number is stored as a number when it is one. */
    private static JsonObject overlay(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            JsonElement old = target.get(e.getKey());
            JsonElement v = e.getValue();
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() && v.isJsonPrimitive()
                    && v.getAsJsonPrimitive().isString() && v.getAsString().matches("-?\\d+(\\.\\d+)?")) {
                String t = v.getAsString();
                v = t.contains(".") ? new JsonPrimitive(Double.parseDouble(t)) : new JsonPrimitive(Long.parseLong(t));
            }
            target.add(e.getKey(), v);
        }
        return target;
    }

    private static void stamp(JsonObject o, String key) {
        o.addProperty(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /** A field compared with a param: as numbers when both are numbers (1 == "1.0"), else as text. */
    private static boolean same(JsonElement field, String value) {
        if (field == null || !field.isJsonPrimitive() || value == null) {
            return false;
        }
        String s = field.getAsString();
        if (s.equals(value)) {
            return true;
        }
        try {
            return Double.parseDouble(s) == Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static String json(JsonElement e) {
        return GSON.toJson(e);
    }
}
