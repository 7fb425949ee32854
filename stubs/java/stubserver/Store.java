// Server stand-in for the app's backend (none is served anywhere): the in-memory store, seeded
// from stubs/data/seed.json, with the JSON helpers the routes share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    /** Tables of records (JSON arrays in the seed) and single values (objects and strings). */
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, JsonElement> values = new LinkedHashMap<>();

    Store(String seedPath) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray() && !e.getKey().equals("sportTypes")) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                    tables.put(e.getKey(), rows);
                } else {
                    values.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Records whose fields equal the given key/value pairs. */
    List<JsonObject> all(String table, Object... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) {
            if (matches(row, kv)) {
                out.add(row);
            }
        }
        return out;
    }

    JsonObject get(String table, Object... kv) {
        for (JsonObject row : t(table)) {
            if (matches(row, kv)) {
                return row;
            }
        }
        return null;
    }

    /** Adds a record, giving it the next id in idKey. */
    JsonObject add(String table, String idKey, JsonObject row) {
        long max = 0;
        for (JsonObject r : t(table)) {
            max = Math.max(max, lng(r.get(idKey), 0));
        }
        row.addProperty(idKey, max + 1);
        t(table).add(row);
        return row;
    }

    void remove(String table, Predicate<JsonObject> which) {
        t(table).removeIf(which);
    }

    private static boolean matches(JsonObject row, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (!same(row.get((String) kv[i]), kv[i + 1])) {
                return false;
            }
        }
        return true;
    }

    // ---- JSON helpers ----

    /** Equal as text, or as numbers when both are numbers (1 and "1" and 1.0 are the same). */
    static boolean same(JsonElement a, Object b) {
        String x = str(a);
        String y = b instanceof JsonElement ? str((JsonElement) b) : b == null ? null : String.valueOf(b);
        if (x == null || y == null) {
            return x == null && y == null;
        }
        if (x.equals(y)) {
            return true;
        }
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The same JSON with whole numbers written without a fraction (1.0 becomes 1). */
    static JsonElement norm(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            BigDecimal d = e.getAsBigDecimal();
            return d.signum() == 0 || d.stripTrailingZeros().scale() <= 0 ? new JsonPrimitive(d.longValue()) : e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(norm(x));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                out.add(x.getKey(), norm(x.getValue()));
            }
            return out;
        }
        return e;
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonElement e, long def) {
        try {
            String s = str(e);
            return s == null || s.isEmpty() ? def : new BigDecimal(s).longValue();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static double dbl(JsonElement e, double def) {
        try {
            String s = str(e);
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static boolean bool(JsonElement e) {
        String s = str(e);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static JsonElement v(Object o) {
        if (o == null) {
            return JsonNull.INSTANCE;
        }
        if (o instanceof JsonElement) {
            return (JsonElement) o;
        }
        if (o instanceof Number) {
            Number n = (Number) o;
            if (n instanceof Double || n instanceof Float) {
                double d = n.doubleValue();
                return d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
            }
            return new JsonPrimitive(n);
        }
        if (o instanceof Boolean) {
            return new JsonPrimitive((Boolean) o);
        }
        if (o instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) o) {
                a.add(v(item));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(o));
    }

    /** An object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            obj.add((String) kv[i], v(kv[i + 1]));
        }
        return obj;
    }

    /**
     * A copy of some fields of src: spec "a,b=c" copies a as a, and c as b. A field src lacks is
     * left out.
     */
    static JsonObject pick(JsonObject src, String spec) {
        JsonObject out = new JsonObject();
        for (String part : spec.split(",")) {
            String[] ab = part.trim().split("=");
            JsonElement val = src.get(ab.length > 1 ? ab[1] : ab[0]);
            if (val != null) {
                out.add(ab[0], val.deepCopy());
            }
        }
        return out;
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String key, boolean desc) {
        List<JsonObject> out = new ArrayList<>(rows);
        Comparator<JsonObject> c = (a, b) -> compare(a.get(key), b.get(key));
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    static int compare(JsonElement a, JsonElement b) {
        String x = str(a), y = str(b);
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
