/* Stand-in for the video-call SDK's backend: accounts, doctors, call orders and what the SDK
 * reports about a call, answered in the {status, data, error_msg} envelope the SDK parses. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkBackend {
    public final List<User> users;
    public final List<Doctor> doctors;
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Every log the SDK sent, as its JSON body. */
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    private int nextOrder = 1;

    public static class User {
        public long uuid;
        public String token;
        public String name;
        public String photourl;
        public String phone;
    }

    /** The SDK's HHDoctorInfo fields, plus the call types the doctor serves and whether busy. */
    public static class Doctor {
        public String name;
        public String photourl;
        public String title;
        public String department;
        public int workyear;
        public String serviceTypeStatus;
        public boolean isMobile;
        public Login login;
        public List<String> types;
        public volatile boolean busy;
    }

    public static class Login {
        public long uuid;
    }

    public static class Order {
        public String orderId;
        public long userUuid;
        public long doctorUuid;
        public String type;
        /** calling, waiting (lined up), accepted, cancelled or refused */
        public String status;
        public String cancelType;
        public int photos;
    }

    SdkBackend(JsonObject seed) {
        users = StubServer.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType());
        doctors = StubServer.GSON.fromJson(seed.get("doctors"), new TypeToken<List<Doctor>>() { }.getType());
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            Order o = StubServer.GSON.fromJson(order, Order.class);
            orders.put(o.orderId, o);
        }
    }

    void register(StubServer server) {
        server.route("POST", "/sdk/user/login", this::login);
        server.route("POST", "/sdk/user/logout", call -> ok(null));
        server.route("POST", "/sdk/call/create", this::createCall);
        server.route("POST", "/sdk/call/accept", call -> setStatus(call.json(), "accepted"));
        server.route("POST", "/sdk/call/cancel", this::cancel);
        server.route("POST", "/sdk/call/refuse", this::refuse);
        server.route("POST", "/sdk/log", call -> report(logs, call));
        server.route("POST", "/sdk/call/quality", call -> ok(null));
        server.route("GET", "/sdk/order/info", this::orderInfo);
        server.route("GET", "/sdk/doctor/detail", this::doctorDetail);
        server.route("POST", "/sdk/call/photo", this::photo);
    }

    public synchronized Doctor doctor(long uuid) {
        for (Doctor d : doctors) {
            if (d.login.uuid == uuid) return d;
        }
        return null;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    private synchronized User user(JsonObject body) {
        for (User u : users) {
            if (body.has("token") && !body.get("token").isJsonNull() && body.get("token").getAsString().equals(u.token)
                    || body.has("userId") && body.get("userId").getAsLong() == u.uuid
                    || body.has("uuid") && body.get("uuid").getAsLong() == u.uuid) {
                return u;
            }
        }
        return null;
    }

    private Object login(StubServer.Call call) {
        User user = user(call.json());
        if (user == null) return error("用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uuid", user.uuid);
        data.put("name", user.name);
        data.put("photourl", user.photourl);
        data.put("phone", user.phone);
        return ok(data);
    }

    /** A free doctor of the type takes the call; without one the order waits in line. */
    private synchronized Object createCall(StubServer.Call call) {
        JsonObject body = call.json();
        User user = user(body);
        if (user == null) return error("用户不存在");
        String type = body.get("type").getAsString();
        Doctor doctor = null;
        for (Doctor d : doctors) {
            if (!d.busy && d.types.contains(type)) {
                doctor = d;
                break;
            }
        }
        Order order = new Order();
        order.orderId = "HH" + (1000 + nextOrder++);
        order.userUuid = user.uuid;
        order.type = type;
        order.status = doctor == null ? "waiting" : "calling";
        if (doctor != null) order.doctorUuid = doctor.login.uuid;
        orders.put(order.orderId, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.orderId);
        data.put("doctor", doctor);
        data.put("lineUp", doctor == null);
        data.put("waitMessage", doctor == null ? "排队中" : "");
        return ok(data);
    }

    private synchronized Object setStatus(JsonObject body, String status) {
        Order order = orders.get(body.get("orderId").getAsString());
        if (order == null) return error("订单不存在");
        order.status = status;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderId", order.orderId);
        result.put("status", status);
        return ok(result);
    }

    private synchronized Object cancel(StubServer.Call call) {
        JsonObject body = call.json();
        Object result = setStatus(body, "cancelled");
        Order order = orders.get(body.get("orderId").getAsString());
        if (order != null) {
            order.cancelType = string(body, "cancelType");
        }
        return result;
    }

    /** Without an order id, the user's latest call still ringing is refused. */
    private synchronized Object refuse(StubServer.Call call) {
        JsonObject body = call.json();
        User user = user(body);
        if (user == null) return error("用户不存在");
        String orderId = string(body, "orderId");
        if (orderId == null) {
            for (Order o : orders.values()) {
                if (o.userUuid == user.uuid && "calling".equals(o.status)) orderId = o.orderId;
            }
        }
        if (orderId == null) return error("没有呼叫");
        body.addProperty("orderId", orderId);
        return setStatus(body, "refused");
    }

    private Object report(List<JsonObject> list, StubServer.Call call) {
        list.add(call.json());
        return ok(null);
    }

    /** An order that has ended counts as timed out for anyone invited to it. */
    private synchronized Object orderInfo(StubServer.Call call) {
        Order order = orders.get(call.query.get("orderId"));
        if (order == null) return error("订单不存在");
        User caller = null;
        for (User u : users) {
            if (u.uuid == order.userUuid) caller = u;
        }
        Map<String, Object> callUser = new LinkedHashMap<>();
        callUser.put("name", caller == null ? null : caller.name);
        callUser.put("photourl", caller == null ? null : caller.photourl);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.orderId);
        data.put("timeout", !"calling".equals(order.status) && !"accepted".equals(order.status));
        data.put("callUser", callUser);
        data.put("doctor", doctor(order.doctorUuid));
        return ok(data);
    }

    private Object doctorDetail(StubServer.Call call) {
        Doctor doctor = doctor(Long.parseLong(call.query.get("uuid")));
        return doctor == null ? error("医生不存在") : ok(doctor);
    }

    private synchronized Object photo(StubServer.Call call) {
        Order order = orders.get(call.query.get("orderId"));
        if (order == null || call.body.length == 0) return error("上传失败");
        order.photos++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.orderId);
        data.put("count", order.photos);
        return ok(data);
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", 200);
        envelope.put("data", data);
        envelope.put("error_msg", "");
        return envelope;
    }

    static Map<String, Object> error(String message) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", 400);
        envelope.put("data", null);
        envelope.put("error_msg", message);
        return envelope;
    }
}
