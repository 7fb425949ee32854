// Server stand-in for the app's backend: the parameters of one call (the JSON the RPC client
// posts, or the form fields of an upload), with the paging and query-model rules the lists share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class Req {

    final JsonObject p;
    /** Uploaded files of a multipart call: {part name, stored URL}, in the order sent. */
    final List<String[]> files;

    Req(JsonObject p, List<String[]> files) {
        this.p = p;
        this.files = files;
    }

    /** URLs of the uploaded files whose part name starts with prefix. */
    List<String> files(String prefix) {
        List<String> out = new ArrayList<>();
        for (String[] f : files) {
            if (f[0].startsWith(prefix)) {
                out.add(f[1]);
            }
        }
        return out;
    }

    boolean has(String k) {
        return p.has(k) && !p.get(k).isJsonNull() && !"".equals(Store.str(p.get(k)));
    }

    String s(String k) {
        return Store.str(p.get(k));
    }

    long l(String k) {
        return Store.lng(p.get(k), -1);
    }

    int i(String k, int def) {
        return (int) Store.lng(p.get(k), def);
    }

    double d(String k, double def) {
        return Store.dbl(p.get(k), def);
    }

    JsonObject o(String k) {
        JsonElement e = p.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonArray a(String k) {
        JsonElement e = p.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The page asked for: pageModel / PageModel {page, rows}, or page with rows / row / length. */
    int[] paging() {
        JsonObject pm = p.has("pageModel") ? o("pageModel") : o("PageModel");
        int page = (int) Store.lng(pm.has("page") ? pm.get("page") : p.get("page"), 1);
        int rows = (int) Store.lng(pm.get("rows"), -1);
        for (String k : new String[]{"rows", "row", "length"}) {
            if (rows <= 0) {
                rows = i(k, -1);
            }
        }
        return new int[]{Math.max(page, 1), rows > 0 ? rows : 10};
    }

    /** One page of rows, as {list, count, currentPage, pageSize, pages, more}. */
    JsonObject page(List<JsonObject> rows) {
        int[] pg = paging();
        int from = Math.min((pg[0] - 1) * pg[1], rows.size());
        int to = Math.min(from + pg[1], rows.size());
        int pages = (rows.size() + pg[1] - 1) / pg[1];
        return Store.o("list", new ArrayList<>(rows.subList(from, to)), "count", rows.size(),
                "currentPage", pg[0], "pageSize", pg[1], "pages", pages, "more", to < rows.size());
    }

    /** Rows kept by a query model's conditions [{key, condition, value}], in its order. */
    List<JsonObject> query(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean keep = true;
            for (JsonElement c : a("conditions")) {
                JsonObject cond = c.getAsJsonObject();
                keep &= test(row.get(Store.str(cond.get("key"))), Store.str(cond.get("condition")), cond.get("value"));
            }
            if (keep) {
                out.add(row);
            }
        }
        JsonArray cols = a("orderColumn"), types = a("orderType");
        for (int k = cols.size() - 1; k >= 0; k--) {
            boolean desc = k < types.size() && "desc".equalsIgnoreCase(types.get(k).getAsString());
            out = Store.sorted(out, cols.get(k).getAsString(), desc);
        }
        return out;
    }

    private static boolean test(JsonElement field, String op, JsonElement value) {
        if (op == null) {
            op = "=";
        }
        switch (op.trim().toLowerCase()) {
            case "like":
                String pattern = Pattern.quote(String.valueOf(Store.str(value))).replace("%", "\\E.*\\Q");
                return field != null && Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                        .matcher(Store.str(field)).matches();
            case "!=":
            case "<>":
                return !Store.same(field, value);
            case ">":
                return Store.compare(field, value) > 0;
            case ">=":
                return Store.compare(field, value) >= 0;
            case "<":
                return Store.compare(field, value) < 0;
            case "<=":
                return Store.compare(field, value) <= 0;
            default:
                return Store.same(field, value);
        }
    }
}
