// Stand-in for the maker's midware RPC client (com.telnenia.midware, not served anywhere).
// A call posts its parameters as JSON to {server.url}{path} and returns the reply body, the
// envelope {returnCode, message, data, freeParam}; no connection or an HTTP error throws
// RemoteInvokeException. server.url comes from initSettings.
package com.telnenia.midware.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.RMIResult;
import com.telnenia.midware.framework.exception.RemoteInvokeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class RMIClient {

    public static final String SERVER_URL = "server.url";

    private static final Gson GSON = new Gson();
    private static volatile String serverUrl;

    private RMIClient() {
    }

    /** Loads the settings; a failed load keeps the settings there were. */
    public static void initSettings(RMIClientSettingsInitializer initializer) {
        Properties settings = new Properties();
        try {
            initializer.initialize(settings);
        } catch (IOException | RuntimeException e) {
            return;
        }
        String url = settings.getProperty(SERVER_URL);
        if (url != null && !url.trim().isEmpty()) {
            serverUrl = url.trim();
        }
    }

    public static String invoke(PublicParams publicParams, Object params) throws RemoteInvokeException {
        return post(publicParams.getPath(), params);
    }

    /** The call options of this form change nothing in how the stand-in sends the call. */
    public static String invoke(PublicParams publicParams, Object params, int[] options) throws RemoteInvokeException {
        return post(publicParams.getPath(), params);
    }

    /** A reply whose returnCode is not 0 throws, with the reply's message. */
    public static <T> RMIResult<T> invoke(PublicParams publicParams, Object params, Class<T> type)
            throws RemoteInvokeException {
        String body = post(publicParams.getPath(), params);
        try {
            JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
            String message = reply.has("message") && !reply.get("message").isJsonNull()
                    ? reply.get("message").getAsString() : null;
            int returnCode = reply.get("returnCode").getAsInt();
            if (returnCode != 0) {
                throw new RemoteInvokeException(publicParams.getPath() + ": " + returnCode + " " + message);
            }
            T data = GSON.fromJson(reply.get("data"), type);
            Map<String, Object> freeParam = new LinkedHashMap<>();
            JsonElement free = reply.get("freeParam");
            if (free != null && free.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : free.getAsJsonObject().entrySet()) {
                    freeParam.put(e.getKey(), toJava(e.getValue()));
                }
            }
            return new RMIResult<>(returnCode, message, data, freeParam);
        } catch (RemoteInvokeException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new RemoteInvokeException("unreadable reply from " + publicParams.getPath(), e);
        }
    }

    private static String post(String path, Object params) throws RemoteInvokeException {
        String base = serverUrl;
        if (base == null) {
            throw new RemoteInvokeException("RMIClient settings not initialized");
        }
        HttpURLConnection conn = null;
        try {
            byte[] body = GSON.toJson(params).getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RemoteInvokeException(path + ": HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RemoteInvokeException(path + ": " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** JSON to plain Java values; whole numbers become Long so that their text has no ".0". */
    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                BigDecimal d = p.getAsBigDecimal();
                return d.scale() <= 0 || d.stripTrailingZeros().scale() <= 0 ? (Object) d.longValue() : d.doubleValue();
            }
            return p.getAsString();
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }
}
