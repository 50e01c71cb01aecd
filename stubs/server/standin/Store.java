/*
 * Part of the stand-in for the app maker's REST server (see StandInServer): the in-memory store seeded from seed.json and the rules of each call.
 */
package standin;

import com.google.gson.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's data: an in-memory store seeded from /seed.json (class path). Records are kept in
 * their stored form (ids pointing at other records) and turned into the JSON the app reads on the way out,
 * so every view, list, statement, stock report and dashboard is computed from what is stored now.
 * All public methods are called under the server's lock.
 */
final class Store {

    /** An answer other than 200: status and JSON body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    static ApiError notFound() {
        return new ApiError(404, obj("message", "Not found."));
    }

    static ApiError invalid(Map<String, String> errors) {
        JsonObject errs = new JsonObject();
        errors.forEach((k, v) -> {
            JsonArray a = new JsonArray();
            a.add(v);
            errs.add(k, a);
        });
        JsonObject o = obj("message", "The given data was invalid.");
        o.add("errors", errs);
        return new ApiError(422, o);
    }

    static ApiError invalid(String field, String message) {
        return invalid(Map.of(field, message));
    }

    /** Form fields of one request, with the validation errors found while reading them. */
    static final class Form {
        final Map<String, String> m;
        final Map<String, String> errs = new LinkedHashMap<>();

        Form(Map<String, String> m) {
            this.m = m;
        }

        boolean has(String k) {
            return m.containsKey(k);
        }

        String s(String k) {
            String v = m.get(k);
            return v == null ? null : v.trim();
        }

        String req(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) err(k, "The " + k.replace('_', ' ') + " field is required.");
            return v;
        }

        Double d(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) return null;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                err(k, "The " + k.replace('_', ' ') + " must be a number.");
                return null;
            }
        }

        Double reqD(String k) {
            return req(k) == null ? null : d(k);
        }

        Long l(String k) {
            Double v = d(k);
            return v == null ? null : Math.round(v);
        }

        JsonArray arr(String k) {
            String v = req(k);
            if (v == null || v.isEmpty()) return new JsonArray();
            try {
                JsonElement e = JsonParser.parseString(v);
                if (e.isJsonArray() && e.getAsJsonArray().size() > 0) return e.getAsJsonArray();
            } catch (JsonParseException ignored) {
            }
            err(k, "The " + k + " must be a non-empty JSON array.");
            return new JsonArray();
        }

        void err(String k, String msg) {
            errs.putIfAbsent(k, msg);
        }

        void check() {
            if (!errs.isEmpty()) throw invalid(errs);
        }
    }

    final JsonObject user, enums, settings, appVersion, templates;
    final Map<String, JsonArray> data = new LinkedHashMap<>();
    final Map<Long, JsonObject> accounts = new TreeMap<>(), entries = new TreeMap<>(), invoices = new TreeMap<>(),
            materials = new TreeMap<>(), details = new TreeMap<>(), productions = new TreeMap<>(),
            checks = new TreeMap<>(), consumptions = new TreeMap<>();
    final Map<String, JsonObject> packings = new TreeMap<>(), notifications = new LinkedHashMap<>();
    final int perPage;

    Store() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        user = seed.getAsJsonObject("user");
        enums = seed.getAsJsonObject("enums");
        settings = seed.getAsJsonObject("settings");
        appVersion = seed.getAsJsonObject("app_version");
        templates = seed.getAsJsonObject("templates");
        perPage = settings.has("per_page") ? settings.get("per_page").getAsInt() : 10;
        seed.getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsJsonArray()));
        load(seed, "accounts", "id", accounts);
        load(seed, "entries", "id", entries);
        load(seed, "invoices", "id", invoices);
        load(seed, "materials", "material_id", materials);
        load(seed, "material_details", "id", details);
        load(seed, "productions", "id", productions);
        load(seed, "quality_checks", "id", checks);
        load(seed, "consumptions", "id", consumptions);
        for (JsonElement e : seed.getAsJsonArray("packings")) packings.put(str(e.getAsJsonObject(), "packing_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("notifications")) notifications.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonObject inv : invoices.values()) {
            priceInvoice(inv, new Form(Map.of()));
            postInvoice(inv);
        }
    }

    private static void load(JsonObject seed, String key, String idKey, Map<Long, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get(idKey).getAsLong(), e.getAsJsonObject());
    }

    // ------------------------------------------------------------------ small JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static Double numOrNull(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : num(o, k);
    }

    static long id(JsonObject o, String k) {
        return Math.round(num(o, k));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean contains(String q, Object... fields) {
        if (q == null || q.trim().isEmpty()) return true;
        String n = q.trim().toLowerCase(Locale.ROOT);
        for (Object f : fields) if (f != null && f.toString().toLowerCase(Locale.ROOT).contains(n)) return true;
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static final String[] DATE_PATTERNS = {"dd-MM-yyyy h:mm a", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy HH:mm", "dd-MM-yyyy",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};

    /** Parses the date forms the app sends and the seed holds; null when none fits. */
    static Date parseDate(String s) {
        if (s == null) return null;
        for (String p : DATE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ENGLISH);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s.trim(), pos);
            if (d != null && pos.getIndex() == s.trim().length()) return d;
        }
        return null;
    }

    static String fmt(Date d, String pattern) {
        return d == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    private Date checkDate(Form f, String k, boolean required) {
        String v = required ? f.req(k) : f.s(k);
        if (v == null || v.isEmpty()) return null;
        Date d = parseDate(v);
        if (d == null) f.err(k, "The " + k.replace('_', ' ') + " is not a valid date.");
        return d;
    }

    /** Pages a list: {"data":[...],"pagination":{count,current_page,per_page,total,total_pages}}. */
    JsonObject page(List<JsonObject> all, String pageParam) {
        int page = 1;
        try {
            if (pageParam != null && !pageParam.trim().isEmpty()) page = Math.max(1, Integer.parseInt(pageParam.trim()));
        } catch (NumberFormatException ignored) {
        }
        int total = all.size(), pages = Math.max(1, (total + perPage - 1) / perPage);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) rows.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("data", rows);
        o.add("pagination", obj("count", rows.size(), "current_page", page, "per_page", perPage, "total", total, "total_pages", pages));
        return o;
    }

    static <T> List<JsonObject> newestFirst(Map<T, JsonObject> m, Predicate<JsonObject> keep, Function<JsonObject, JsonObject> view) {
        List<JsonObject> l = m.values().stream().filter(keep).map(view).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    static long nextId(Map<Long, JsonObject> m, long first) {
        return m.isEmpty() ? first : Math.max(first, ((TreeMap<Long, JsonObject>) m).lastKey() + 1);
    }

    static JsonObject success(String message, JsonElement data) {
        JsonObject o = obj("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    void stamp(JsonObject rec, boolean created) {
        String t = now();
        if (created) {
            rec.addProperty("created_at", t);
            rec.addProperty("created_by", str(user, "name"));
            rec.add("updated_at", JsonNull.INSTANCE);
        } else {
            rec.addProperty("updated_at", t);
            rec.addProperty("updated_by", str(user, "name"));
        }
    }

    void audit(JsonObject out, JsonObject rec) {
        for (String k : new String[]{"created_at", "updated_at", "created_by", "updated_by"}) put(out, k, str(rec, k));
        if (str(rec, "created_by") == null) put(out, "created_by", str(user, "name"));
    }

    /** Sets an optional field: always on create, on update only when the form carries it. */
    static void opt(JsonObject rec, Form f, boolean created, String formKey, String recKey, Object value) {
        if (created || f.has(formKey)) put(rec, recKey, value);
    }

    // ------------------------------------------------------------------ look-up data

    JsonArray data(String type) {
        JsonArray a = data.get(type);
        if (a == null) throw notFound();
        return a;
    }

    JsonObject find(String type, long id) {
        for (JsonElement e : data(type)) if (id(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject ref(String type, long id) {
        JsonObject o = find(type, id);
        return o == null ? null : obj("id", id, "name", str(o, "name"));
    }

    /** Reads an id field that must name a look-up record (or an account); -1/0/absent count as missing. */
    JsonObject need(Form f, String field, String type) {
        Long v = f.l(field);
        if (f.s(field) == null || f.s(field).isEmpty() || (v != null && v <= 0)) {
            f.err(field, "The " + field.replace('_', ' ') + " field is required.");
            return null;
        }
        JsonObject o = v == null ? null : type.equals("accounts") ? accounts.get(v) : find(type, v);
        if (o == null) f.err(field, "The selected " + field.replace('_', ' ') + " is invalid.");
        return o;
    }

    JsonElement user() {
        return user;
    }

    JsonElement enums() {
        return enums;
    }

    /** GET api/v1/data/{type}/{query}: a look-up list, accounts of a group, consumable items of a category, group_list. */
    JsonElement getData(String type, String query) {
        query = query == null ? "" : query.replace("&nbsp;", "").trim();
        switch (type) {
            case "group_list":
                return groupList();
            case "accounts":
                return accountOptions(query);
            case "consumable_items": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data("consumable_items")) {
                    JsonObject it = e.getAsJsonObject();
                    JsonObject cat = find("consumable_categories", id(it, "category_id"));
                    if (query.isEmpty() || query.equalsIgnoreCase(str(cat, "name")) || query.equals(String.valueOf(id(it, "category_id"))))
                        out.add(consumableItem(it));
                }
                return out;
            }
            case "consumable_settings": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data("consumable_settings")) out.add(consumableSetting(e.getAsJsonObject()));
                return out;
            }
            case "entry_types":
                return data("entry_types");
            default: {
                JsonArray out = new JsonArray();
                for (JsonElement e : data(type)) if (contains(query, str(e.getAsJsonObject(), "name"))) out.add(e);
                return out;
            }
        }
    }

    /** {"<group id>":"<name indented with &nbsp; by depth>"} in tree order. */
    JsonObject groupList() {
        JsonObject o = new JsonObject();
        addGroups(o, 0, 0);
        return o;
    }

    private void addGroups(JsonObject into, long parent, int depth) {
        for (JsonElement e : data("account_group")) {
            JsonObject g = e.getAsJsonObject();
            if (id(g, "parent_id") != parent) continue;
            into.addProperty(String.valueOf(id(g, "id")), "&nbsp;&nbsp;".repeat(depth) + str(g, "name"));
            addGroups(into, id(g, "id"), depth + 1);
        }
    }

    /** Ids of a group and all groups below it. */
    Set<Long> groupAndBelow(long groupId) {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(groupId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : data("account_group")) {
                JsonObject g = e.getAsJsonObject();
                if (ids.contains(id(g, "parent_id")) && ids.add(id(g, "id"))) grew = true;
            }
        }
        return ids;
    }

    /** [{id,name}] of the accounts in a group (by name, with its subgroups); all accounts for "". */
    JsonArray accountOptions(String groupName) {
        Set<Long> groups = null;
        if (!groupName.isEmpty()) {
            groups = new HashSet<>();
            for (JsonElement e : data("account_group"))
                if (groupName.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) groups.addAll(groupAndBelow(id(e.getAsJsonObject(), "id")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : accounts.values())
            if (groups == null || groups.contains(id(a, "group_id"))) out.add(obj("id", id(a, "id"), "name", str(a, "name")));
        return out;
    }

    JsonObject consumableItem(JsonObject it) {
        JsonObject o = it.deepCopy();
        o.addProperty("category", str(find("consumable_categories", id(it, "category_id")), "name"));
        for (String k : new String[]{"add_spec", "weight", "updated_at"}) if (!o.has(k)) o.add(k, JsonNull.INSTANCE);
        return o;
    }

    JsonObject consumableSetting(JsonObject s) {
        JsonObject o = s.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("items")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            JsonObject it = find("consumable_items", id(d, "consumable_id"));
            d.add("item", it == null ? JsonNull.INSTANCE : consumableItem(it));
            items.add(d);
        }
        o.add("items", items);
        return o;
    }

    // ------------------------------------------------------------------ accounts

    JsonObject accountView(JsonObject a) {
        long gid = id(a, "group_id");
        double bal = num(a, "balance");
        boolean cr = "Cr".equalsIgnoreCase(str(a, "balance_type"));
        JsonObject o = obj("id", id(a, "id"), "name", str(a, "name"), "account_group", ref("account_group", gid),
                "gst_no", str(a, "gst_no"), "phone_no", str(a, "phone_no"), "email", str(a, "email"), "type", str(a, "type"),
                "reconciliation", id(a, "reconciliation"), "balance", bal, "balance_type", str(a, "balance_type"),
                "balance_cr", cr ? bal : 0.0, "balance_dr", cr ? 0.0 : bal, "billing_address", str(a, "billing_address"),
                "state", a.has("state_id") && !a.get("state_id").isJsonNull() ? ref("state", id(a, "state_id")) : null);
        audit(o, a);
        return o;
    }

    JsonObject accountShort(long id) {
        JsonObject a = accounts.get(id);
        if (a == null) return null;
        return obj("id", id, "name", str(a, "name"), "account_group", ref("account_group", id(a, "group_id")));
    }

    JsonObject listAccounts(String page, String type, String query) {
        return page(newestFirst(accounts, a -> (type == null || type.isEmpty() || type.equals(str(a, "type")))
                && contains(query, str(a, "name"), str(a, "gst_no"), str(a, "phone_no"), str(a, "email"),
                str(find("account_group", id(a, "group_id")), "name")), this::accountView), page);
    }

    JsonObject saveAccount(Long id, Map<String, String> form) {
        JsonObject a = id == null ? new JsonObject() : accounts.get(id);
        if (a == null) throw notFound();
        Form f = new Form(form);
        String name = f.req("name");
        JsonObject group = need(f, "group_id", "account_group");
        Double balance = f.d("balance");
        String bt = f.s("balance_type");
        if (bt != null && !bt.isEmpty() && !bt.equalsIgnoreCase("Cr") && !bt.equalsIgnoreCase("Dr")) f.err("balance_type", "The balance type must be Cr or Dr.");
        Long state = f.l("state_id");
        if (state != null && state > 0 && find("state", state) == null) f.err("state_id", "The selected state id is invalid.");
        for (JsonObject o : accounts.values())
            if (name != null && o != a && name.equalsIgnoreCase(str(o, "name"))) f.err("name", "The name has already been taken.");
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(accounts, 1);
            a.addProperty("id", id);
        }
        a.addProperty("name", name);
        a.addProperty("group_id", id(group, "id"));
        opt(a, f, created, "gstNo", "gst_no", Objects.toString(f.s("gstNo"), ""));
        opt(a, f, created, "phone", "phone_no", Objects.toString(f.s("phone"), ""));
        opt(a, f, created, "email", "email", Objects.toString(f.s("email"), ""));
        opt(a, f, created, "type", "type", "1".equals(f.s("type")) ? "1" : "0");
        opt(a, f, created, "reconciliation", "reconciliation", Objects.equals(f.l("reconciliation"), 1L) ? 1 : 0);
        opt(a, f, created, "balance", "balance", balance == null ? 0.0 : balance);
        opt(a, f, created, "balance_type", "balance_type", bt == null || bt.isEmpty() ? "Dr" : bt.equalsIgnoreCase("Cr") ? "Cr" : "Dr");
        opt(a, f, created, "billing_address", "billing_address", Objects.toString(f.s("billing_address"), ""));
        opt(a, f, created, "state_id", "state_id", state != null && state > 0 ? state : null);
        stamp(a, created);
        accounts.put(id, a);
        return success(created ? "Account created successfully." : "Account updated successfully.", accountView(a));
    }

    JsonObject deleteAccount(long id) {
        if (!accounts.containsKey(id)) throw notFound();
        boolean used = entries.values().stream().anyMatch(e -> itemsOf(e).stream().anyMatch(i -> id(i, "account_id") == id))
                || invoices.values().stream().anyMatch(i -> id(i, "account_id") == id)
                || id == id(settings, "sales_account_id") || id == id(settings, "purchase_account_id");
        if (used) throw new ApiError(422, obj("message", "The account is in use and cannot be deleted."));
        accounts.remove(id);
        return obj("message", "Account deleted successfully.", "success", true);
    }

    // ------------------------------------------------------------------ transactions (entries)

    static List<JsonObject> itemsOf(JsonObject e) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement i : e.getAsJsonArray("items")) l.add(i.getAsJsonObject());
        return l;
    }

    JsonObject entryType(long id) {
        return find("entry_types", id);
    }

    JsonObject entryTypeByName(String name) {
        for (JsonElement e : data("entry_types")) if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) return e.getAsJsonObject();
        return null;
    }

    JsonObject entryView(JsonObject e) {
        JsonArray items = new JsonArray();
        double cr = 0, dr = 0;
        for (JsonObject i : itemsOf(e)) {
            items.add(obj("id", id(i, "id"), "reconciliation_date", str(i, "reconciliation_date"), "dr_total", num(i, "dr_total"),
                    "cr_total", num(i, "cr_total"), "account", accountShort(id(i, "account_id"))));
            cr += num(i, "cr_total");
            dr += num(i, "dr_total");
        }
        JsonElement inv = e.has("invoice_ref_id") && !e.get("invoice_ref_id").isJsonNull() ? e.get("invoice_ref_id") : null;
        JsonObject o = obj("id", id(e, "id"), "tr_date", str(e, "tr_date"), "entry_type", entryType(id(e, "entrytype_id")),
                "ref_number", str(e, "ref_number"), "dr_total", round2(dr), "cr_total", round2(cr), "narration", str(e, "narration"),
                "entry_items", items, "invoice_ref_id", inv == null ? null : inv.getAsLong(),
                "invoice_data", inv == null || !invoices.containsKey(inv.getAsLong()) ? null : invoiceView(invoices.get(inv.getAsLong())));
        audit(o, e);
        return o;
    }

    JsonObject listEntries(String type, String query, String page) {
        return page(newestFirst(entries, e -> {
            JsonObject t = entryType(id(e, "entrytype_id"));
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase("All") && !type.equalsIgnoreCase(str(t, "name")) && !type.equalsIgnoreCase(str(t, "label")))
                return false;
            List<Object> words = new ArrayList<>(List.of(Objects.toString(str(e, "ref_number"), ""), Objects.toString(str(e, "narration"), ""), Objects.toString(str(e, "tr_date"), "")));
            for (JsonObject i : itemsOf(e)) words.add(str(accounts.get(id(i, "account_id")), "name"));
            return contains(query, words.toArray());
        }, this::entryView), page);
    }

    JsonObject viewEntry(long id) {
        JsonObject e = entries.get(id);
        if (e == null) throw notFound();
        return entryView(e);
    }

    String nextRef(JsonObject type) {
        long n = entries.values().stream().filter(e -> id(e, "entrytype_id") == id(type, "id")).count() + 1;
        String ref;
        do {
            int pad = 4;
            try {
                pad = Integer.parseInt(Objects.toString(str(type, "zero_padding"), "4"));
            } catch (NumberFormatException ignored) {
            }
            ref = Objects.toString(str(type, "prefix"), "") + String.format("%0" + Math.max(1, pad) + "d", n++) + Objects.toString(str(type, "suffix"), "");
        } while (refTaken(ref));
        return ref;
    }

    private boolean refTaken(String ref) {
        return entries.values().stream().anyMatch(e -> ref.equals(str(e, "ref_number")));
    }

    long nextItemId() {
        long max = 0;
        for (JsonObject e : entries.values()) for (JsonObject i : itemsOf(e)) max = Math.max(max, id(i, "id"));
        return max + 1;
    }

    JsonObject saveEntry(Long id, Map<String, String> form) {
        JsonObject e = id == null ? new JsonObject() : entries.get(id);
        if (e == null) throw notFound();
        if (id != null && e.has("invoice_ref_id") && !e.get("invoice_ref_id").isJsonNull())
            throw new ApiError(422, obj("message", "This entry is posted from an invoice; change the invoice instead."));
        Form f = new Form(form);
        JsonObject type = need(f, "entrytype_id", "entry_types");
        checkDate(f, "tr_date", true);
        JsonArray rows = f.arr("data");
        f.d("cr_total");
        f.d("dr_total");
        JsonArray items = new JsonArray();
        double cr = 0, dr = 0;
        long next = nextItemId();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).isJsonObject() ? rows.get(i).getAsJsonObject() : new JsonObject();
            long acc = r.has("account_id") ? Math.round(num(r, "account_id")) : -1;
            if (!accounts.containsKey(acc)) f.err("data." + i + ".account_id", "The selected account is invalid.");
            double c = num(r, "cr_total"), d = num(r, "dr_total");
            cr += c;
            dr += d;
            JsonObject old = id != null && i < e.getAsJsonArray("items").size() ? e.getAsJsonArray("items").get(i).getAsJsonObject() : null;
            items.add(obj("id", old != null ? id(old, "id") : next++, "account_id", acc, "cr_total", c, "dr_total", d,
                    "reconciliation_date", old == null ? null : str(old, "reconciliation_date")));
        }
        if (f.errs.isEmpty() && Math.abs(cr - dr) > 0.005) f.err("data", "The credit total must equal the debit total.");
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(entries, 1);
            e.addProperty("id", id);
        }
        if (created || id(e, "entrytype_id") != id(type, "id")) e.addProperty("ref_number", nextRef(type));
        e.addProperty("entrytype_id", id(type, "id"));
        e.addProperty("tr_date", f.s("tr_date"));
        opt(e, f, created, "narration", "narration", Objects.toString(f.s("narration"), ""));
        e.add("items", items);
        e.add("invoice_ref_id", JsonNull.INSTANCE);
        stamp(e, created);
        entries.put(id, e);
        return success(created ? "Transaction created successfully." : "Transaction updated successfully.", entryView(e));
    }

    JsonObject deleteEntry(long id) {
        JsonObject e = entries.get(id);
        if (e == null) throw notFound();
        if (e.has("invoice_ref_id") && !e.get("invoice_ref_id").isJsonNull())
            throw new ApiError(422, obj("message", "This entry is posted from an invoice; delete the invoice instead."));
        entries.remove(id);
        return obj("message", "Transaction deleted successfully.", "success", true);
    }

    // ------------------------------------------------------------------ invoices

    static final String[] PRICE_KEYS = {"unit_price", "qty", "amount", "cgst", "sgst", "igst", "cgst_value", "sgst_value", "igst_value",
            "net_gst", "discount", "discount_val", "net_amount"};
    static final String[] TOTAL_KEYS = {"taxable_amount", "cgst_value", "sgst_value", "igst_value", "net_gst", "total_discount", "totalAmount"};

    static boolean isProductType(String t) {
        return "PENDING".equals(t) || "PRODUCT".equals(t);
    }

    /** Fills the amounts a line or the invoice lacks from its prices; sent amounts are kept. */
    void priceInvoice(JsonObject inv, Form f) {
        double taxable = 0, cg = 0, sg = 0, ig = 0, disc = 0, total = 0;
        for (JsonElement el : inv.getAsJsonArray("lines")) {
            JsonObject ln = el.getAsJsonObject();
            if (ln.has("packing_id")) ln.addProperty("qty", packingQty(packings.get(str(ln, "packing_id"))));
            double amount = ln.has("amount") && !ln.get("amount").isJsonNull() ? num(ln, "amount") : round2(num(ln, "qty") * num(ln, "unit_price"));
            ln.addProperty("amount", amount);
            if (!ln.has("discount_val") || ln.get("discount_val").isJsonNull()) ln.addProperty("discount_val", round2(amount * num(ln, "discount") / 100));
            double base = amount - num(ln, "discount_val");
            for (String t : new String[]{"cgst", "sgst", "igst"})
                if (!ln.has(t + "_value") || ln.get(t + "_value").isJsonNull()) ln.addProperty(t + "_value", round2(base * num(ln, t) / 100));
            if (!ln.has("net_gst") || ln.get("net_gst").isJsonNull()) ln.addProperty("net_gst", round2(num(ln, "cgst_value") + num(ln, "sgst_value") + num(ln, "igst_value")));
            if (!ln.has("net_amount") || ln.get("net_amount").isJsonNull()) ln.addProperty("net_amount", round2(base + num(ln, "net_gst")));
            taxable += base;
            cg += num(ln, "cgst_value");
            sg += num(ln, "sgst_value");
            ig += num(ln, "igst_value");
            disc += num(ln, "discount_val");
            total += num(ln, "net_amount");
        }
        double[] computed = {taxable, cg, sg, ig, cg + sg + ig, disc, total + num(inv, "transport") + num(inv, "packing_charge")};
        for (int i = 0; i < TOTAL_KEYS.length; i++) {
            Double sent = f.d(TOTAL_KEYS[i]);
            inv.addProperty(TOTAL_KEYS[i], round2(sent != null ? sent : computed[i]));
        }
    }

    JsonObject invoiceView(JsonObject inv) {
        String type = str(inv, "invoice_type");
        JsonArray packs = new JsonArray(), cons = new JsonArray();
        for (JsonElement el : inv.getAsJsonArray("lines")) {
            JsonObject ln = el.getAsJsonObject(), row = new JsonObject();
            for (String k : PRICE_KEYS) put(row, k, numOrNull(ln, k));
            if (ln.has("packing_id")) {
                JsonObject p = packings.get(str(ln, "packing_id"));
                row.add("packing", p == null ? obj("packing_id", str(ln, "packing_id")) : packingView(p));
                packs.add(row);
            } else {
                JsonObject it = find("consumable_items", id(ln, "consumable_id"));
                row.add("consumable_item", it == null ? null : consumableItem(it));
                put(row, "created_at", str(inv, "created_at"));
                put(row, "updated_at", str(inv, "updated_at"));
                cons.add(row);
            }
        }
        JsonObject acc = accounts.get(id(inv, "account_id"));
        JsonObject o = obj("id", id(inv, "id"), "invoice_type", type, "invoice_number", str(inv, "invoice_number"),
                "invoice_date", str(inv, "invoice_date"), "invoice_final_date", str(inv, "invoice_final_date"),
                "narration", str(inv, "narration"), "ref_number", str(inv, "ref_number"), "place_of_supply", str(inv, "place_of_supply"),
                "account", acc == null ? obj("id", id(inv, "account_id"), "name", "(deleted account)") : accountView(acc),
                "billedAmount", num(inv, "totalAmount"), "cgst", numOrNull(inv, "cgst"), "sgst", numOrNull(inv, "sgst"), "igst", numOrNull(inv, "igst"),
                "cgst_value", num(inv, "cgst_value"), "sgst_value", num(inv, "sgst_value"), "igst_value", num(inv, "igst_value"),
                "net_gst", num(inv, "net_gst"), "discount", num(inv, "total_discount"), "taxable_amount", num(inv, "taxable_amount"),
                "totalAmount", num(inv, "totalAmount"), "transport", num(inv, "transport"), "packing_charge", num(inv, "packing_charge"),
                "eway_bill_no", str(inv, "eway_bill_no"), "transport_number", str(inv, "transport_number"), "tracking_number", str(inv, "tracking_number"),
                "isPendingToProduct", false, "packing_detail", packs, "consumable_detail", cons);
        audit(o, inv);
        return o;
    }

    JsonObject listInvoices(String page, String type, String query) {
        return page(newestFirst(invoices, i -> (type == null || type.isEmpty() || type.equalsIgnoreCase("All") || type.equalsIgnoreCase(str(i, "invoice_type")))
                && contains(query, str(i, "invoice_number"), str(i, "ref_number"), str(i, "narration"), str(accounts.get(id(i, "account_id")), "name")),
                this::invoiceView), page);
    }

    JsonObject viewInvoice(long id) {
        JsonObject inv = invoices.get(id);
        if (inv == null) throw notFound();
        return invoiceView(inv);
    }

    /** Id of the invoice that holds this packing, other than the given one; null if none. */
    Long packingInvoice(String packingId, Long except) {
        for (JsonObject inv : invoices.values()) {
            if (except != null && id(inv, "id") == except) continue;
            for (JsonElement l : inv.getAsJsonArray("lines"))
                if (packingId.equals(str(l.getAsJsonObject(), "packing_id"))) return id(inv, "id");
        }
        return null;
    }

    /**
     * Creates, updates or finalises an invoice. kind: "product" (PRODUCT), "pending" (PENDING), "consumable"
     * (CONSUMABLE or POWDER from invoice_type), "final" (a PENDING invoice becomes PRODUCT).
     */
    JsonObject saveInvoice(String kind, Long id, Map<String, String> form) {
        JsonObject inv = id == null ? new JsonObject() : invoices.get(id);
        if (inv == null) throw notFound();
        Form f = new Form(form);
        String type;
        switch (kind) {
            case "product":
                type = "PRODUCT";
                break;
            case "pending":
                type = "PENDING";
                break;
            case "final":
                type = "PRODUCT";
                if (!"PENDING".equals(str(inv, "invoice_type"))) throw new ApiError(422, obj("message", "Only a pending invoice can be finalised."));
                break;
            default:
                type = f.s("invoice_type") == null || f.s("invoice_type").isEmpty() ? "CONSUMABLE" : f.s("invoice_type").toUpperCase(Locale.ROOT);
                if (!type.equals("CONSUMABLE") && !type.equals("POWDER")) f.err("invoice_type", "The selected invoice type is invalid.");
        }
        if (id != null && !kind.equals("final") && (isProductType(type) ? !type.equals(str(inv, "invoice_type")) : isProductType(str(inv, "invoice_type"))))
            throw new ApiError(422, obj("message", "This is a " + str(inv, "invoice_type") + " invoice; use its own endpoint."));
        checkDate(f, "invoice_date", true);
        if (kind.equals("final")) checkDate(f, "invoice_final_date", false);
        JsonObject acc = need(f, "account_id", "accounts");
        JsonArray rows = f.arr("data");
        JsonArray lines = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).isJsonObject() ? rows.get(i).getAsJsonObject() : new JsonObject(), ln = new JsonObject();
            if (isProductType(type)) {
                String pid = str(r, "packing_id");
                if (pid == null || !packings.containsKey(pid)) f.err("data." + i + ".packing_id", "The selected packing id is invalid.");
                else if (!seen.add(pid) || packingInvoice(pid, id) != null) f.err("data." + i + ".packing_id", "The packing " + pid + " is already invoiced.");
                ln.addProperty("packing_id", pid);
            } else {
                long cid = r.has("consumable_id") ? Math.round(num(r, "consumable_id")) : -1;
                if (find("consumable_items", cid) == null) f.err("data." + i + ".consumable_id", "The selected consumable id is invalid.");
                ln.addProperty("consumable_id", cid);
            }
            for (String k : PRICE_KEYS) if (r.has(k) && !r.get(k).isJsonNull()) ln.addProperty(k, num(r, k));
            if (!isProductType(type) && num(ln, "qty") <= 0) f.err("data." + i + ".qty", "The qty must be greater than 0.");
            lines.add(ln);
        }
        for (String k : new String[]{"cgst", "sgst", "igst", "transport", "packing_charge"}) f.d(k);
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(invoices, 1);
            inv.addProperty("id", id);
        }
        String number = f.s("invoice_number");
        if (number == null || number.isEmpty()) number = created || kind.equals("final") ? nextInvoiceNumber(type) : str(inv, "invoice_number");
        inv.addProperty("invoice_type", type);
        inv.addProperty("invoice_number", number);
        inv.addProperty("invoice_date", f.s("invoice_date"));
        if (kind.equals("final"))
            inv.addProperty("invoice_final_date", f.s("invoice_final_date") == null || f.s("invoice_final_date").isEmpty() ? fmt(new Date(), "dd-MM-yyyy") : f.s("invoice_final_date"));
        else if (f.has("invoice_final_date")) inv.addProperty("invoice_final_date", f.s("invoice_final_date"));
        inv.addProperty("account_id", id(acc, "id"));
        for (String k : new String[]{"narration", "ref_number", "place_of_supply", "eway_bill_no", "transport_number", "tracking_number"})
            if (f.has(k) || created) inv.addProperty(k, Objects.toString(f.s(k), ""));
        for (String k : new String[]{"cgst", "sgst", "igst", "transport", "packing_charge"}) put(inv, k, f.d(k));
        inv.add("lines", lines);
        priceInvoice(inv, f);
        stamp(inv, created);
        invoices.put(id, inv);
        postInvoice(inv);
        String msg = kind.equals("final") ? "Invoice finalised successfully." : created ? "Invoice created successfully." : "Invoice updated successfully.";
        return success(msg, invoiceView(inv));
    }

    String nextInvoiceNumber(String type) {
        String prefix = Map.of("PENDING", "PI-", "PRODUCT", "INV-", "CONSUMABLE", "CI-", "POWDER", "PW-").get(type);
        int n = 1;
        while (true) {
            String candidate = prefix + String.format("%04d", n++);
            if (invoices.values().stream().noneMatch(i -> candidate.equals(str(i, "invoice_number")))) return candidate;
        }
    }

    /** Keeps the ledger entry of an invoice in step: PRODUCT is a Sale, CONSUMABLE/POWDER a Purchase, PENDING none. */
    void postInvoice(JsonObject inv) {
        long invId = id(inv, "id");
        Long entryId = null;
        for (JsonObject e : entries.values())
            if (e.has("invoice_ref_id") && !e.get("invoice_ref_id").isJsonNull() && e.get("invoice_ref_id").getAsLong() == invId) entryId = id(e, "id");
        String type = str(inv, "invoice_type");
        double total = num(inv, "totalAmount");
        if ("PENDING".equals(type) || total <= 0 || !accounts.containsKey(id(inv, "account_id"))) {
            if (entryId != null) entries.remove(entryId);
            return;
        }
        boolean sale = "PRODUCT".equals(type);
        JsonObject et = entryTypeByName(sale ? "Sale" : "Purchase");
        long party = id(inv, "account_id"), book = id(settings, sale ? "sales_account_id" : "purchase_account_id");
        JsonObject e = entryId == null ? new JsonObject() : entries.get(entryId);
        long itemId = nextItemId();
        JsonArray items = new JsonArray();
        items.add(obj("id", itemId, "account_id", sale ? book : party, "cr_total", total, "dr_total", 0.0, "reconciliation_date", null));
        items.add(obj("id", itemId + 1, "account_id", sale ? party : book, "cr_total", 0.0, "dr_total", total, "reconciliation_date", null));
        if (entryId == null) {
            entryId = nextId(entries, 1);
            e.addProperty("id", entryId);
            e.addProperty("entrytype_id", id(et, "id"));
            e.addProperty("ref_number", nextRef(et));
            put(e, "created_at", str(inv, "created_at"));
            put(e, "created_by", str(inv, "created_by"));
        }
        String date = str(inv, "invoice_final_date");
        e.addProperty("tr_date", date == null || date.isEmpty() ? str(inv, "invoice_date") : date);
        e.addProperty("narration", "Invoice " + str(inv, "invoice_number"));
        e.add("items", items);
        e.addProperty("invoice_ref_id", invId);
        entries.put(entryId, e);
    }

    JsonObject deleteInvoice(long id) {
        JsonObject inv = invoices.remove(id);
        if (inv == null) throw notFound();
        entries.values().removeIf(e -> e.has("invoice_ref_id") && !e.get("invoice_ref_id").isJsonNull() && e.get("invoice_ref_id").getAsLong() == id);
        return obj("message", "Invoice deleted successfully.", "success", true);
    }

    // ------------------------------------------------------------------ account statement

    JsonArray statementGroups() {
        return groupTree(0);
    }

    private JsonArray groupTree(long parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data("account_group")) {
            JsonObject g = e.getAsJsonObject();
            if (id(g, "parent_id") == parent)
                out.add(obj("id", String.valueOf(id(g, "id")), "name", str(g, "name"), "children", groupTree(id(g, "id"))));
        }
        return out;
    }

    /** Movements of one account: [entry, item] pairs in date order. */
    List<JsonObject[]> movements(long accountId) {
        List<JsonObject[]> l = new ArrayList<>();
        for (JsonObject e : entries.values())
            for (JsonObject i : itemsOf(e)) if (id(i, "account_id") == accountId) l.add(new JsonObject[]{e, i});
        l.sort(Comparator.comparing((JsonObject[] m) -> Optional.ofNullable(parseDate(str(m[0], "tr_date"))).orElse(new Date(0))).thenComparing(m -> id(m[0], "id")));
        return l;
    }

    static String month(JsonObject entry) {
        return fmt(parseDate(str(entry, "tr_date")), "MM");
    }

    JsonArray statementAccounts(String groupId) {
        long gid;
        try {
            gid = Long.parseLong(groupId);
        } catch (NumberFormatException ex) {
            throw notFound();
        }
        if (find("account_group", gid) == null) throw notFound();
        Set<Long> groups = groupAndBelow(gid);
        JsonArray out = new JsonArray();
        for (JsonObject a : accounts.values()) {
            if (!groups.contains(id(a, "group_id"))) continue;
            boolean opCr = "Cr".equalsIgnoreCase(str(a, "balance_type"));
            double cr = opCr ? num(a, "balance") : 0, dr = opCr ? 0 : num(a, "balance");
            for (JsonObject[] m : movements(id(a, "id"))) {
                cr += num(m[1], "cr_total");
                dr += num(m[1], "dr_total");
            }
            out.add(obj("account_id", String.valueOf(id(a, "id")), "name", str(a, "name"), "group_id", String.valueOf(id(a, "group_id")),
                    "account_group", str(find("account_group", id(a, "group_id")), "name"), "cr_total", round2(cr), "dr_total", round2(dr)));
        }
        return out;
    }

    JsonArray statementMonths(String accountId) {
        JsonObject a = accountByText(accountId);
        Map<String, double[]> byMonth = new TreeMap<>();
        for (JsonObject[] m : movements(id(a, "id"))) {
            double[] t = byMonth.computeIfAbsent(month(m[0]), k -> new double[2]);
            t[0] += num(m[1], "cr_total");
            t[1] += num(m[1], "dr_total");
        }
        boolean opCr = "Cr".equalsIgnoreCase(str(a, "balance_type"));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : byMonth.entrySet()) {
            JsonObject row = obj("month", e.getKey(), "account_id", String.valueOf(id(a, "id")), "name", str(a, "name"),
                    "cr_total", round2(e.getValue()[0]), "dr_total", round2(e.getValue()[1]), "op_balance_cr", 0.0, "op_balance_dr", 0.0);
            if (out.size() == 0) {
                row.addProperty("op_balance_cr", opCr ? num(a, "balance") : 0.0);
                row.addProperty("op_balance_dr", opCr ? 0.0 : num(a, "balance"));
            }
            out.add(row);
        }
        return out;
    }

    JsonObject statementTransactions(String accountId, String month, String page) {
        JsonObject a = accountByText(accountId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] m : movements(id(a, "id"))) {
            if (!month(m[0]).equals(month)) continue;
            JsonElement inv = m[0].get("invoice_ref_id");
            rows.add(obj("entry_id", String.valueOf(id(m[0], "id")), "entrytype", str(entryType(id(m[0], "entrytype_id")), "name"),
                    "tr_date", str(m[0], "tr_date"), "cr_total", num(m[1], "cr_total"), "dr_total", num(m[1], "dr_total"),
                    "invoice_ref_id", inv == null || inv.isJsonNull() ? null : inv.getAsString(), "name", str(m[0], "narration"),
                    "account_id", String.valueOf(id(a, "id")), "month", month));
        }
        return page(rows, page);
    }

    private JsonObject accountByText(String accountId) {
        try {
            JsonObject a = accounts.get(Long.parseLong(accountId));
            if (a != null) return a;
        } catch (NumberFormatException ignored) {
        }
        throw notFound();
    }

    // ------------------------------------------------------------------ material recipes and their details

    List<JsonObject> detailsOf(long materialId) {
        return details.values().stream().filter(d -> id(d, "material_id") == materialId).collect(Collectors.toList());
    }

    JsonObject statusOf(String key) {
        JsonObject e = enums.getAsJsonObject("production_status_enum");
        return key == null ? null : obj("name", e.has(key) ? e.get(key).getAsString() : key, "tag", key);
    }

    JsonObject bondProduct(long id) {
        JsonObject p = find("bond_product", id);
        return p == null ? null : p.deepCopy();
    }

    JsonObject materialView(JsonObject m) {
        long mid = id(m, "material_id");
        JsonArray ds = new JsonArray();
        double weight = 0, pcs = 0;
        for (JsonObject d : detailsOf(mid)) {
            ds.add(detailView(d));
            weight += num(d, "weight");
            pcs += num(d, "expected_pcs");
        }
        JsonObject product = bondProduct(id(m, "bond_product_id"));
        String lastEnd = null;
        for (JsonObject p : productions.values()) if (id(p, "material_id") == mid) lastEnd = str(p, "end_time");
        JsonObject o = obj("material_id", mid, "weight", round2(weight), "bond_process", ref("bond_process", id(m, "bond_process_id")),
                "bond_product", product, "finishing_setting", ref("finishing_settings", id(m, "finishing_setting_id")),
                "packing_setting", ref("packing_settings", id(m, "packing_setting_id")), "binder_setting", null,
                "expected_pcs", pcs, "status", statusOf(str(m, "status")), "piece_per_mould", num(product, "piece_per_mould"),
                "expected_completion_time", lastEnd, "total_piece_packing", str(m, "total_piece_packing"),
                "priority", str(m, "priority"), "powder_cost", str(m, "powder_cost"), "details", ds);
        audit(o, m);
        return o;
    }

    JsonObject listMaterials(String page, String query, String status) {
        return page(newestFirst(materials, m -> (status == null || status.isEmpty() || status.equalsIgnoreCase(str(m, "status")))
                && contains(query, id(m, "material_id"), str(find("bond_product", id(m, "bond_product_id")), "name"), str(m, "priority"), str(m, "status")),
                this::materialView), page);
    }

    JsonObject saveMaterial(Long id, Map<String, String> form) {
        JsonObject m = id == null ? new JsonObject() : materials.get(id);
        if (m == null) throw notFound();
        Form f = new Form(form);
        JsonObject product = need(f, "bond_name", "bond_product");
        JsonObject process = need(f, "bond_process", "bond_process");
        JsonObject packing = need(f, "packing_settings", "packing_settings");
        JsonObject finishing = need(f, "finishing_settings", "finishing_settings");
        f.reqD("powder_cost");
        f.reqD("total_piece_packing");
        String priority = f.req("priority");
        if (priority != null && !priority.isEmpty() && !enums.getAsJsonObject("priority_enum").has(priority)) f.err("priority", "The selected priority is invalid.");
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(materials, 10001);
            m.addProperty("material_id", id);
            m.addProperty("status", "READY_FOR_PRODUCTION");
        }
        m.addProperty("bond_product_id", id(product, "id"));
        m.addProperty("bond_process_id", id(process, "id"));
        m.addProperty("packing_setting_id", id(packing, "id"));
        m.addProperty("finishing_setting_id", id(finishing, "id"));
        m.addProperty("powder_cost", f.s("powder_cost"));
        m.addProperty("total_piece_packing", f.s("total_piece_packing"));
        m.addProperty("priority", priority);
        stamp(m, created);
        materials.put(id, m);
        return success(created ? "Material recipe created successfully." : "Material recipe updated successfully.", materialView(m));
    }

    JsonObject deleteMaterial(long id) {
        if (!materials.containsKey(id)) throw notFound();
        boolean used = productions.values().stream().anyMatch(p -> id(p, "material_id") == id)
                || checks.values().stream().anyMatch(q -> id(q, "material_id") == id)
                || packings.values().stream().anyMatch(p -> packingMaterials(p).contains(id));
        if (used) throw new ApiError(422, obj("message", "The material has production records and cannot be deleted."));
        materials.remove(id);
        details.values().removeIf(d -> id(d, "material_id") == id);
        return obj("message", "Material recipe deleted successfully.", "success", true);
    }

    JsonObject updateStatus(String materialId, String status) {
        Form f = new Form(new HashMap<>());
        if (materialId == null || materialId.trim().isEmpty()) f.err("material_id", "The material id field is required.");
        if (status == null || status.trim().isEmpty()) f.err("status", "The status field is required.");
        else if (!enums.getAsJsonObject("production_status_enum").has(status.trim())) f.err("status", "The selected status is invalid.");
        f.check();
        JsonObject m = null;
        try {
            m = materials.get(Long.parseLong(materialId.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (m == null) throw notFound();
        m.addProperty("status", status.trim());
        stamp(m, false);
        return success("Status of material " + materialId.trim() + " changed to " + statusOf(status.trim()).get("name").getAsString() + ".", materialView(m));
    }

    JsonObject detailView(JsonObject d) {
        JsonObject o = obj("id", id(d, "id"), "material_id", String.valueOf(id(d, "material_id")), "expected_pcs", String.valueOf(Math.round(num(d, "expected_pcs"))),
                "lot_no", str(d, "lot_no"), "weight", num(d, "weight"), "remark", str(d, "remark"), "mixing_date", str(d, "mixing_date"));
        audit(o, d);
        return o;
    }

    /** The status filter is the status of each detail's material. */
    JsonObject listDetails(String page, String query, String status) {
        return page(newestFirst(details, d -> (status == null || status.isEmpty() || status.equalsIgnoreCase(str(materials.get(id(d, "material_id")), "status")))
                && contains(query, id(d, "material_id"), str(d, "lot_no"), str(d, "remark")), this::detailView), page);
    }

    JsonObject saveDetail(Long id, Map<String, String> form) {
        JsonObject d = id == null ? new JsonObject() : details.get(id);
        if (d == null) throw notFound();
        Form f = new Form(form);
        Long mid = f.req("material_id") == null ? null : f.l("material_id");
        if (mid != null && !materials.containsKey(mid)) f.err("material_id", "The selected material id is invalid.");
        Double weight = f.reqD("weight");
        if (weight != null && weight <= 0) f.err("weight", "The weight must be greater than 0.");
        checkDate(f, "mixing_date", true);
        Double pcs = f.d("expected_pcs");
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(details, 1);
            d.addProperty("id", id);
            d.addProperty("lot_no", "L" + mid + "-" + (detailsOf(mid).size() + 1));
        }
        d.addProperty("material_id", mid);
        d.addProperty("weight", weight);
        d.addProperty("mixing_date", f.s("mixing_date"));
        opt(d, f, created, "expected_pcs", "expected_pcs", pcs == null ? 0 : pcs);
        opt(d, f, created, "remark", "remark", Objects.toString(f.s("remark"), ""));
        stamp(d, created);
        details.put(id, d);
        return success(created ? "Recipe detail created successfully." : "Recipe detail updated successfully.", detailView(d));
    }

    JsonObject deleteDetail(long id) {
        if (details.remove(id) == null) throw notFound();
        return obj("message", "Recipe detail deleted successfully.", "success", true);
    }

    /** GET api/v1/material/full/{id}: material_detail is null for an unknown material (the app shows "not found" then). */
    JsonObject fullMaterial(String materialId) {
        JsonObject m = null;
        try {
            m = materials.get(Long.parseLong(materialId.trim()));
        } catch (NumberFormatException ignored) {
        }
        JsonObject o = new JsonObject();
        o.add("material_detail", m == null ? JsonNull.INSTANCE : materialView(m));
        JsonArray prods = new JsonArray(), qcs = new JsonArray(), packs = new JsonArray();
        if (m != null) {
            long mid = id(m, "material_id");
            productions.values().stream().filter(p -> id(p, "material_id") == mid).forEach(p -> prods.add(productionView(p)));
            checks.values().stream().filter(q -> id(q, "material_id") == mid).forEach(q -> qcs.add(checkView(q)));
            for (JsonObject p : packings.values())
                for (JsonElement it : p.getAsJsonArray("items"))
                    if (id(it.getAsJsonObject(), "material_id") == mid)
                        packs.add(obj("packing_id", str(p, "packing_id"), "material_id", mid, "qty", num(it.getAsJsonObject(), "qty"),
                                "created_at", str(p, "created_at"), "updated_at", str(p, "updated_at")));
        }
        o.add("production_detail", prods);
        o.add("quality_check", qcs);
        o.add("packing_detail", packs);
        return o;
    }

    // ------------------------------------------------------------------ production

    static double durationSeconds(JsonObject p) {
        Date s = parseDate(str(p, "start_time")), e = parseDate(str(p, "end_time"));
        return s == null || e == null ? 0 : Math.max(0, (e.getTime() - s.getTime()) / 1000);
    }

    JsonObject productionView(JsonObject p) {
        JsonObject m = materials.get(id(p, "material_id"));
        JsonObject o = obj("id", id(p, "id"), "material_id", id(p, "material_id"),
                "bond_product", m == null ? null : str(find("bond_product", id(m, "bond_product_id")), "name"),
                "mould", num(p, "mould"), "employee", ref("employee", id(p, "employee_id")), "machine", ref("machine", id(p, "machine_id")),
                "mould_setting", ref("mould_settings", id(p, "mould_setting_id")), "start_time", str(p, "start_time"), "end_time", str(p, "end_time"),
                "duration", durationSeconds(p), "electricity_out_duration", num(p, "electricity_out_duration"),
                "other_blocker_reason", str(p, "other_blocker_reason"), "other_prod_blocker_duration", num(p, "other_prod_blocker_duration"),
                "reason", str(p, "reason"), "remaining_piece", num(p, "remaining_piece"), "weight", m == null ? 0.0 : num(materialView(m), "weight"));
        audit(o, p);
        return o;
    }

    JsonObject listProductions(String page, String query) {
        return page(newestFirst(productions, p -> {
            JsonObject v = productionView(p);
            return contains(query, id(p, "material_id"), str(v, "bond_product"), str(find("employee", id(p, "employee_id")), "name"),
                    str(find("machine", id(p, "machine_id")), "name"), str(p, "start_time"));
        }, this::productionView), page);
    }

    JsonObject saveProduction(Long id, Map<String, String> form) {
        JsonObject p = id == null ? new JsonObject() : productions.get(id);
        if (p == null) throw notFound();
        Form f = new Form(form);
        Long mid = f.req("material_id") == null ? null : f.l("material_id");
        if (mid != null && !materials.containsKey(mid)) f.err("material_id", "The selected material id is invalid.");
        Date start = checkDate(f, "start_time", true), end = checkDate(f, "end_time", true);
        if (start != null && end != null && end.before(start)) f.err("end_time", "The end time must be after the start time.");
        JsonObject emp = need(f, "employee_id", "employee"), mac = need(f, "machine_id", "machine");
        String mouldKey = f.has("mould_settings_id") ? "mould_settings_id" : "mould_setting_id";
        JsonObject mould = need(f, mouldKey, "mould_settings");
        String blocker = f.s("other_blocker_reason");
        if (blocker != null && !blocker.isEmpty() && !enums.getAsJsonObject("blocker_reason_enum").has(blocker))
            f.err("other_blocker_reason", "The selected other blocker reason is invalid.");
        String[] nums = {"mould", "electricity_out_duration", "other_prod_blocker_duration", "remaining_piece"};
        Double[] vals = new Double[nums.length];
        for (int i = 0; i < nums.length; i++) vals[i] = f.d(nums[i]);
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(productions, 1);
            p.addProperty("id", id);
        }
        p.addProperty("material_id", mid);
        p.addProperty("start_time", f.s("start_time"));
        p.addProperty("end_time", f.s("end_time"));
        for (int i = 0; i < nums.length; i++) opt(p, f, created, nums[i], nums[i], vals[i] == null ? 0.0 : vals[i]);
        opt(p, f, created, "other_blocker_reason", "other_blocker_reason", Objects.toString(blocker, ""));
        opt(p, f, created, "reason", "reason", Objects.toString(f.s("reason"), ""));
        p.addProperty("employee_id", id(emp, "id"));
        p.addProperty("machine_id", id(mac, "id"));
        p.addProperty("mould_setting_id", id(mould, "id"));
        stamp(p, created);
        productions.put(id, p);
        return success(created ? "Production created successfully." : "Production updated successfully.", productionView(p));
    }

    JsonObject deleteProduction(long id) {
        if (productions.remove(id) == null) throw notFound();
        return obj("message", "Production deleted successfully.", "success", true);
    }

    // ------------------------------------------------------------------ quality checks

    static double rejected(JsonObject q) {
        return num(q, "rejection_under_size_qty") + num(q, "rejection_over_size_qty") + num(q, "rejection_shape_qty");
    }

    JsonObject checkView(JsonObject q) {
        JsonObject m = materials.get(id(q, "material_id"));
        JsonObject o = obj("id", id(q, "id"), "material_id", String.valueOf(id(q, "material_id")), "qty", num(q, "qty"),
                "net_qty", round2(num(q, "qty") - rejected(q)), "rejection_under_size_qty", num(q, "rejection_under_size_qty"),
                "rejection_over_size_qty", num(q, "rejection_over_size_qty"), "rejection_shape_qty", num(q, "rejection_shape_qty"),
                "rejection_reason", str(q, "rejection_reason"), "reason", str(q, "reason"),
                "bond_product", m == null ? null : str(find("bond_product", id(m, "bond_product_id")), "name"));
        audit(o, q);
        return o;
    }

    JsonObject listChecks(String page, String query) {
        return page(newestFirst(checks, q -> contains(query, id(q, "material_id"), str(checkView(q), "bond_product"), str(q, "rejection_reason"), str(q, "reason")),
                this::checkView), page);
    }

    JsonObject saveCheck(Long id, Map<String, String> form) {
        JsonObject q = id == null ? new JsonObject() : checks.get(id);
        if (q == null) throw notFound();
        Form f = new Form(form);
        Long mid = f.req("material_id") == null ? null : f.l("material_id");
        if (mid != null && !materials.containsKey(mid)) f.err("material_id", "The selected material id is invalid.");
        Double qty = f.reqD("qty");
        if (qty != null && qty <= 0) f.err("qty", "The qty must be greater than 0.");
        String[] rej = {"rejection_under_size_qty", "rejection_over_size_qty", "rejection_shape_qty"};
        double rsum = 0;
        Double[] rv = new Double[3];
        for (int i = 0; i < 3; i++) {
            rv[i] = f.d(rej[i]);
            rsum += rv[i] == null ? 0 : rv[i];
        }
        if (qty != null && rsum > qty) f.err("qty", "The rejected quantity cannot exceed the checked quantity.");
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(checks, 1);
            q.addProperty("id", id);
        }
        q.addProperty("material_id", String.valueOf(mid));
        q.addProperty("qty", qty);
        for (int i = 0; i < 3; i++) opt(q, f, created, rej[i], rej[i], rv[i] == null ? 0.0 : rv[i]);
        opt(q, f, created, "rejection_reason", "rejection_reason", Objects.toString(f.s("rejection_reason"), ""));
        opt(q, f, created, "reason", "reason", Objects.toString(f.s("reason"), ""));
        stamp(q, created);
        checks.put(id, q);
        return success(created ? "Quality check created successfully." : "Quality check updated successfully.", checkView(q));
    }

    JsonObject deleteCheck(long id) {
        if (checks.remove(id) == null) throw notFound();
        return obj("message", "Quality check deleted successfully.", "success", true);
    }

    // ------------------------------------------------------------------ packings

    static double packingQty(JsonObject p) {
        double q = 0;
        if (p != null) for (JsonElement it : p.getAsJsonArray("items")) q += num(it.getAsJsonObject(), "qty");
        return q;
    }

    static Set<Long> packingMaterials(JsonObject p) {
        Set<Long> s = new LinkedHashSet<>();
        for (JsonElement it : p.getAsJsonArray("items")) s.add(id(it.getAsJsonObject(), "material_id"));
        return s;
    }

    JsonObject productOfPacking(JsonObject p) {
        for (long mid : packingMaterials(p)) {
            JsonObject m = materials.get(mid);
            if (m != null) return bondProduct(id(m, "bond_product_id"));
        }
        return null;
    }

    JsonObject packingView(JsonObject p) {
        JsonObject product = productOfPacking(p);
        String pid = str(p, "packing_id");
        JsonArray items = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            items.add(obj("qty", num(it, "qty"), "type", Objects.toString(str(it, "type"), "PACKED"), "packing_id", pid, "material_id", id(it, "material_id"),
                    "created_at", str(p, "created_at"), "updated_at", str(p, "updated_at")));
        }
        JsonObject unit = p.has("qty_unit_id") && !p.get("qty_unit_id").isJsonNull() ? find("units", id(p, "qty_unit_id")) : null;
        JsonObject o = obj("packing_id", pid, "product_name", str(product, "name"), "weight", num(p, "weight"),
                "product_desc", product == null ? null : str(product.getAsJsonObject("bond_design"), "name"),
                "bond_name", product == null ? null : str(product.getAsJsonObject("bond"), "name"), "coating_color", str(p, "coating_color"),
                "size", product == null ? null : str(product.getAsJsonObject("bond_design"), "size"), "spring_size", str(p, "spring_size"),
                "total_qty", str(p, "total_qty"), "unit", str(product, "unit"), "qty_unit", str(unit, "name"),
                "qty_unit_id", unit == null ? null : id(unit, "id"), "qty", packingQty(p), "items", items, "narration", str(p, "narration"),
                "wire_thickness", str(p, "wire_thickness"), "label_size", Objects.toString(str(p, "label_size"), "75x50"),
                "sold", packingInvoice(pid, null) != null);
        audit(o, p);
        return o;
    }

    JsonObject listPackings(String page, String query) {
        return page(newestFirst(packings, p -> contains(query, str(p, "packing_id"), str(productOfPacking(p), "name"), str(p, "narration"),
                packingMaterials(p).stream().map(String::valueOf).collect(Collectors.joining(" "))), this::packingView), page);
    }

    JsonObject viewPacking(String packingId, boolean soldOnly) {
        JsonObject p = packings.get(packingId == null ? "" : packingId.trim());
        if (p == null || (soldOnly && packingInvoice(str(p, "packing_id"), null) == null)) throw notFound();
        return packingView(p);
    }

    /** Raw pieces of a material not yet packed: net quality-checked qty minus packed qty (ignoring one packing). */
    double unpacked(long materialId, String exceptPacking) {
        double net = 0;
        for (JsonObject q : checks.values()) if (id(q, "material_id") == materialId) net += num(q, "qty") - rejected(q);
        for (JsonObject p : packings.values()) {
            if (str(p, "packing_id").equals(exceptPacking)) continue;
            for (JsonElement it : p.getAsJsonArray("items")) if (id(it.getAsJsonObject(), "material_id") == materialId) net -= num(it.getAsJsonObject(), "qty");
        }
        return round2(net);
    }

    JsonObject savePacking(String packingId, Map<String, String> form) {
        JsonObject p = packingId == null ? new JsonObject() : packings.get(packingId);
        if (p == null) throw notFound();
        Form f = new Form(form);
        Double weight = f.reqD("weight");
        Double totalQty = f.d("total_qty");
        Long unitId = f.l("qty_unit_id");
        if (unitId != null && unitId > 0 && find("units", unitId) == null) f.err("qty_unit_id", "The selected qty unit id is invalid.");
        JsonArray rows = f.arr("data");
        JsonArray items = new JsonArray();
        Map<Long, Double> wanted = new LinkedHashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).isJsonObject() ? rows.get(i).getAsJsonObject() : new JsonObject();
            long mid = r.has("material_id") ? Math.round(num(r, "material_id")) : -1;
            double qty = num(r, "qty");
            if (!materials.containsKey(mid)) f.err("data." + i + ".material_id", "The selected material id is invalid.");
            if (qty <= 0) f.err("data." + i + ".qty", "The qty must be greater than 0.");
            wanted.merge(mid, qty, Double::sum);
            items.add(obj("material_id", mid, "qty", qty, "total_qty", r.has("total_qty") ? num(r, "total_qty") : qty));
        }
        if (f.errs.isEmpty())
            for (Map.Entry<Long, Double> w : wanted.entrySet()) {
                double free = unpacked(w.getKey(), packingId);
                if (w.getValue() > free) f.err("data", "Material " + w.getKey() + " has only " + free + " checked pieces left to pack.");
            }
        f.check();
        boolean created = packingId == null;
        if (created) {
            long n = packings.keySet().stream().mapToLong(Long::parseLong).max().orElse(100000) + 1;
            packingId = String.valueOf(n);
            p.addProperty("packing_id", packingId);
            JsonObject m = materials.get(wanted.keySet().iterator().next());
            JsonObject ps = find("packing_settings", id(m, "packing_setting_id"));
            p.addProperty("label_size", Objects.toString(str(ps, "label_size"), "75x50"));
            p.addProperty("narration", "");
        }
        p.addProperty("weight", weight);
        for (String k : new String[]{"coating_color", "spring_size", "wire_thickness"}) opt(p, f, created, k, k, f.s(k) == null || f.s(k).isEmpty() ? null : f.s(k));
        double tq = totalQty == null || totalQty == 0 ? packingQtyOf(items) : totalQty;
        p.addProperty("total_qty", tq == Math.rint(tq) ? String.valueOf((long) tq) : String.valueOf(tq));
        opt(p, f, created, "qty_unit_id", "qty_unit_id", unitId != null && unitId > 0 ? unitId : null);
        p.add("items", items);
        stamp(p, created);
        packings.put(packingId, p);
        return success(created ? "Packing " + packingId + " created successfully." : "Packing " + packingId + " updated successfully.", packingView(p));
    }

    static double packingQtyOf(JsonArray items) {
        double q = 0;
        for (JsonElement e : items) q += num(e.getAsJsonObject(), "qty");
        return q;
    }

    JsonObject deletePacking(String packingId) {
        if (!packings.containsKey(packingId)) throw notFound();
        Long inv = packingInvoice(packingId, null);
        if (inv != null) throw new ApiError(422, obj("message", "The packing is on an invoice and cannot be deleted."));
        packings.remove(packingId);
        return obj("message", "Packing deleted successfully.", "success", true);
    }

    /** Splits piece_count pieces (and the given weight) off a packing into a new packing. */
    JsonObject dividePacking(String packingId, Map<String, String> form) {
        JsonObject p = packings.get(packingId);
        if (p == null) throw notFound();
        Form f = new Form(form);
        Double count = f.reqD("piece_count");
        Double weight = f.d("weight");
        double have = packingQty(p);
        if (count != null && (count <= 0 || count >= have)) f.err("piece_count", "The piece count must be between 0 and " + have + ".");
        if (weight != null && (weight < 0 || weight >= num(p, "weight"))) f.err("weight", "The weight must be less than the packing weight.");
        if (packingInvoice(packingId, null) != null) f.err("piece_count", "The packing is on an invoice and cannot be divided.");
        f.check();
        boolean loose = "1".equals(f.s("is_loose_packing"));
        double left = count, newWeight = weight != null ? weight : round2(num(p, "weight") * count / have);
        JsonArray keep = new JsonArray(), moved = new JsonArray();
        List<JsonElement> its = new ArrayList<>();
        p.getAsJsonArray("items").forEach(its::add);
        Collections.reverse(its);
        for (JsonElement e : its) {
            JsonObject it = e.getAsJsonObject();
            double take = Math.min(left, num(it, "qty"));
            left -= take;
            if (take > 0) moved.add(obj("material_id", id(it, "material_id"), "qty", take, "total_qty", take, "type", loose ? "LOOSE" : "DIVIDED"));
            if (num(it, "qty") - take > 0) {
                JsonObject rest = it.deepCopy();
                rest.addProperty("qty", num(it, "qty") - take);
                keep.add(rest);
            }
        }
        String newId = String.valueOf(packings.keySet().stream().mapToLong(Long::parseLong).max().orElse(100000) + 1);
        JsonObject n = p.deepCopy();
        n.addProperty("packing_id", newId);
        n.addProperty("weight", newWeight);
        n.addProperty("total_qty", String.valueOf(count.longValue()));
        n.addProperty("narration", (loose ? "Loose pieces" : "Divided") + " from packing " + packingId);
        n.add("items", moved);
        stamp(n, true);
        p.addProperty("weight", round2(num(p, "weight") - newWeight));
        p.addProperty("total_qty", String.valueOf((long) packingQtyOf(keep)));
        p.add("items", keep);
        stamp(p, false);
        packings.put(newId, n);
        return success("Packing " + packingId + " divided; new packing " + newId + " holds " + count.longValue() + " pieces.", packingView(n));
    }

    // ------------------------------------------------------------------ consumptions

    JsonObject consumptionView(JsonObject c) {
        JsonArray detail = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject item = find("consumable_items", id(it, "consumable_id"));
            detail.add(obj("id", id(it, "id"), "qty", num(it, "qty"), "consumed_percentage", num(it, "consumed_percentage"),
                    "consumable", item == null ? null : consumableItem(item), "created_at", str(c, "created_at"), "updated_at", str(c, "updated_at")));
        }
        JsonObject setting = find("consumable_settings", id(c, "consumable_setting_id"));
        JsonObject o = obj("id", id(c, "id"), "name", str(c, "name"), "narration", str(c, "narration"), "change_date", str(c, "change_date"),
                "change_reason", str(c, "change_reason"), "consumable_setting", setting == null ? null : consumableSetting(setting), "detail", detail);
        audit(o, c);
        return o;
    }

    JsonObject listConsumptions(String page, String query) {
        return page(newestFirst(consumptions, c -> contains(query, str(c, "name"), str(c, "narration"), str(c, "change_reason"), str(c, "change_date"),
                str(find("consumable_settings", id(c, "consumable_setting_id")), "name")), this::consumptionView), page);
    }

    JsonObject saveConsumption(Long id, Map<String, String> form) {
        JsonObject c = id == null ? new JsonObject() : consumptions.get(id);
        if (c == null) throw notFound();
        Form f = new Form(form);
        String name = f.req("name");
        checkDate(f, "change_date", true);
        String reason = f.req("change_reason");
        if (reason != null && !reason.isEmpty() && !enums.getAsJsonObject("consumable_reason_enum").has(reason)) f.err("change_reason", "The selected change reason is invalid.");
        JsonObject setting = need(f, "consumable_setting", "consumable_settings");
        JsonArray rows = f.arr("data");
        JsonArray items = new JsonArray();
        long next = 1;
        for (JsonObject x : consumptions.values())
            for (JsonElement e : x.getAsJsonArray("items")) next = Math.max(next, id(e.getAsJsonObject(), "id") + 1);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).isJsonObject() ? rows.get(i).getAsJsonObject() : new JsonObject();
            long cid = r.has("consumable_id") ? Math.round(num(r, "consumable_id")) : -1;
            if (find("consumable_items", cid) == null) f.err("data." + i + ".consumable_id", "The selected consumable id is invalid.");
            if (num(r, "qty") <= 0) f.err("data." + i + ".qty", "The qty must be greater than 0.");
            double pct = num(r, "consumed_percentage");
            if (pct < 0 || pct > 100) f.err("data." + i + ".consumed_percentage", "The consumed percentage must be between 0 and 100.");
            items.add(obj("id", next++, "consumable_id", cid, "qty", num(r, "qty"), "consumed_percentage", pct));
        }
        f.check();
        boolean created = id == null;
        if (created) {
            id = nextId(consumptions, 1);
            c.addProperty("id", id);
        }
        c.addProperty("name", name);
        c.addProperty("change_date", f.s("change_date"));
        c.addProperty("change_reason", reason);
        opt(c, f, created, "narration", "narration", Objects.toString(f.s("narration"), ""));
        c.addProperty("consumable_setting_id", id(setting, "id"));
        c.add("items", items);
        stamp(c, created);
        consumptions.put(id, c);
        return success(created ? "Consumption created successfully." : "Consumption updated successfully.", consumptionView(c));
    }

    JsonObject deleteConsumption(long id) {
        if (consumptions.remove(id) == null) throw notFound();
        return obj("message", "Consumption deleted successfully.", "success", true);
    }

    // ------------------------------------------------------------------ stock reports

    /** Raw (checked, unpacked pieces per material) or packed (unsold packings) stock, drilled down by product type and product. */
    JsonArray bondStock(boolean packed, String bondProduct, String productType) {
        List<JsonObject> rows = new ArrayList<>();
        if (packed) {
            for (JsonObject p : packings.values()) {
                if (packingInvoice(str(p, "packing_id"), null) != null) continue;
                JsonObject prod = productOfPacking(p);
                if (prod != null && packingQty(p) > 0)
                    rows.add(obj("packing_id", str(p, "packing_id"), "bond_product", str(prod, "name"), "bond_name", str(prod.getAsJsonObject("bond"), "name"),
                            "product_type", str(prod, "product_type"), "qty", packingQty(p), "unit", str(prod, "unit")));
            }
        } else {
            for (JsonObject m : materials.values()) {
                JsonObject prod = bondProduct(id(m, "bond_product_id"));
                double left = unpacked(id(m, "material_id"), null);
                if (prod == null || left <= 0) continue;
                double under = 0, over = 0, shape = 0;
                for (JsonObject q : checks.values())
                    if (id(q, "material_id") == id(m, "material_id")) {
                        under += num(q, "rejection_under_size_qty");
                        over += num(q, "rejection_over_size_qty");
                        shape += num(q, "rejection_shape_qty");
                    }
                rows.add(obj("material_id", String.valueOf(id(m, "material_id")), "bond_product", str(prod, "name"), "bond_name", str(prod.getAsJsonObject("bond"), "name"),
                        "product_type", str(prod, "product_type"), "net_qty", left, "qty", left, "unit", str(prod, "unit"),
                        "rejection_under_size_qty", under, "rejection_over_size_qty", over, "rejection_shape_qty", shape, "rejection_size_qty", under + over));
            }
        }
        JsonArray out = new JsonArray();
        if (bondProduct != null && !bondProduct.isEmpty()) {
            for (JsonObject r : rows) if (bondProduct.equalsIgnoreCase(str(r, "bond_product"))) out.add(r);
            return out;
        }
        boolean byProduct = productType != null && !productType.isEmpty();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            if (byProduct && !productType.equalsIgnoreCase(str(r, "product_type"))) continue;
            String key = byProduct ? str(r, "bond_product") : str(r, "product_type");
            JsonObject g = groups.computeIfAbsent(key, k -> byProduct
                    ? obj("bond_product", k, "bond_name", str(r, "bond_name"), "product_type", str(r, "product_type"), "qty", 0.0, "unit", str(r, "unit"))
                    : obj("product_type", k, "qty", 0.0, "product_count", 0.0, "unit", str(r, "unit"), "products", new JsonArray()));
            g.addProperty("qty", round2(num(g, "qty") + num(r, "qty")));
            if (!byProduct && !g.getAsJsonArray("products").contains(r.get("bond_product"))) {
                g.getAsJsonArray("products").add(r.get("bond_product"));
                g.addProperty("product_count", num(g, "product_count") + 1);
            }
        }
        for (JsonObject g : groups.values()) {
            g.remove("products");
            out.add(g);
        }
        return out;
    }

    /** Consumable stock: opening stock + purchased (consumable/powder invoices) - consumed, per category, item and movement type. */
    JsonArray consumableStock(String categoryId, String productId) {
        JsonArray out = new JsonArray();
        if (productId != null && !productId.isEmpty()) {
            JsonObject it;
            try {
                it = find("consumable_items", Long.parseLong(productId.trim()));
            } catch (NumberFormatException e) {
                it = null;
            }
            if (it == null) return out;
            double[] m = movementsOf(id(it, "id"));
            String[] types = {"Opening", "Purchase", "Consumed"};
            double price = num(it, "unit_price");
            for (int i = 0; i < 3; i++) {
                double q = i == 2 ? -m[i] : m[i];
                out.add(obj("type", types[i], "qty", round2(q), "unit_price", price, "stock_value", round2(q * price),
                        "category_id", String.valueOf(id(it, "category_id")), "alias", str(it, "unit")));
            }
            return out;
        }
        for (JsonElement ce : data("consumable_categories")) {
            JsonObject cat = ce.getAsJsonObject();
            String cid = String.valueOf(id(cat, "id"));
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.trim().equals(cid)) continue;
            double value = 0;
            int count = 0;
            for (JsonElement ie : data("consumable_items")) {
                JsonObject it = ie.getAsJsonObject();
                if (id(it, "category_id") != id(cat, "id")) continue;
                double[] m = movementsOf(id(it, "id"));
                double qty = round2(m[0] + m[1] - m[2]), val = round2(qty * num(it, "unit_price"));
                value += val;
                count++;
                if (categoryId != null && !categoryId.isEmpty())
                    out.add(obj("id", id(it, "id"), "consumable_name", str(it, "name"), "spec", str(it, "spec"), "qty", qty, "stock_value", val,
                            "unit_price", num(it, "unit_price"), "category_id", cid, "category", str(cat, "name"), "alias", str(it, "unit"),
                            "consumed_qty", m[2], "created_at", str(it, "created_at")));
            }
            if (categoryId == null || categoryId.isEmpty())
                out.add(obj("category_id", cid, "category", str(cat, "name"), "stock_value", round2(value), "product_count", count));
        }
        return out;
    }

    /** {opening, purchased, consumed} quantities of one consumable item. */
    double[] movementsOf(long itemId) {
        JsonObject it = find("consumable_items", itemId);
        double opening = num(it, "opening_stock"), bought = 0, used = 0;
        for (JsonObject inv : invoices.values())
            if (!isProductType(str(inv, "invoice_type")))
                for (JsonElement l : inv.getAsJsonArray("lines")) if (id(l.getAsJsonObject(), "consumable_id") == itemId) bought += num(l.getAsJsonObject(), "qty");
        for (JsonObject c : consumptions.values())
            for (JsonElement l : c.getAsJsonArray("items")) if (id(l.getAsJsonObject(), "consumable_id") == itemId) used += num(l.getAsJsonObject(), "qty");
        return new double[]{opening, bought, used};
    }

    // ------------------------------------------------------------------ dashboard, notifications, templates, version

    JsonArray dashboard() {
        JsonArray out = new JsonArray();
        Date latest = null;
        for (JsonObject p : productions.values()) {
            Date d = parseDate(str(p, "start_time"));
            if (d != null && (latest == null || d.after(latest))) latest = d;
        }
        out.add(obj("type", "header", "name", "Production", "desc", latest == null ? "No production yet" : "Last run " + fmt(latest, "dd-MM-yyyy"), "icon", null, "items", new JsonArray()));
        JsonObject statusEnum = enums.getAsJsonObject("production_status_enum");
        JsonArray statusRows = new JsonArray();
        for (String k : statusEnum.keySet()) {
            long n = materials.values().stream().filter(m -> k.equals(str(m, "status"))).count();
            statusRows.add(obj("name", statusEnum.get(k).getAsString(), "value", String.valueOf(n), "s_text", k, "scolor", null, "value_color", null));
        }
        double runSecs = 0, moulds = 0;
        for (JsonObject p : productions.values()) {
            runSecs += durationSeconds(p);
            moulds += num(p, "mould");
        }
        JsonArray runRows = new JsonArray();
        runRows.add(obj("name", "Runs", "value", String.valueOf(productions.size()), "s_text", null, "scolor", null, "value_color", null));
        runRows.add(obj("name", "Hours", "value", String.format(Locale.ROOT, "%.1f", runSecs / 3600), "s_text", null, "scolor", null, "value_color", null));
        runRows.add(obj("name", "Moulds", "value", String.format(Locale.ROOT, "%.0f", moulds), "s_text", null, "scolor", null, "value_color", null));
        JsonArray cards = new JsonArray();
        cards.add(obj("heading", "Materials", "subheading", "by status", "footer", materials.size() + " in all", "type", "status", "items", statusRows));
        cards.add(obj("heading", "Production runs", "subheading", null, "footer", null, "type", "production", "items", runRows));
        out.add(obj("type", "card", "name", "Materials and runs", "desc", null, "icon", null, "items", cards));
        double checked = 0, rej = 0;
        for (JsonObject q : checks.values()) {
            checked += num(q, "qty");
            rej += rejected(q);
        }
        double raw = 0, packedQty = 0;
        int open = 0;
        for (JsonElement e : bondStock(false, null, null)) raw += num(e.getAsJsonObject(), "qty");
        for (JsonObject p : packings.values())
            if (packingInvoice(str(p, "packing_id"), null) == null) {
                open++;
                packedQty += packingQty(p);
            }
        JsonArray qRows = new JsonArray();
        qRows.add(obj("name", "Checked", "value", String.format(Locale.ROOT, "%.0f", checked), "s_text", null, "scolor", null, "value_color", null));
        qRows.add(obj("name", "Rejected", "value", String.format(Locale.ROOT, "%.0f", rej), "s_text", null, "scolor", null, "value_color", "#C62828"));
        JsonArray sRows = new JsonArray();
        sRows.add(obj("name", "Raw pieces", "value", String.format(Locale.ROOT, "%.0f", raw), "s_text", null, "scolor", null, "value_color", null));
        sRows.add(obj("name", "Packed pieces", "value", String.format(Locale.ROOT, "%.0f", packedQty), "s_text", null, "scolor", null, "value_color", null));
        sRows.add(obj("name", "Open packings", "value", String.valueOf(open), "s_text", null, "scolor", null, "value_color", null));
        JsonArray cards2 = new JsonArray();
        cards2.add(obj("heading", "Quality", "subheading", null, "footer", null, "type", "quality", "items", qRows));
        cards2.add(obj("heading", "Stock", "subheading", null, "footer", null, "type", "stock", "items", sRows));
        out.add(obj("type", "card", "name", "Quality and stock", "desc", null, "icon", null, "items", cards2));
        long pending = invoices.values().stream().filter(i -> "PENDING".equals(str(i, "invoice_type"))).count();
        out.add(obj("type", "card_detail", "name", "Pending invoices", "desc", pending + " pending invoice(s) wait to be finalised", "icon", null, "items", new JsonArray()));
        return out;
    }

    JsonObject listNotifications(String page) {
        List<JsonObject> l = new ArrayList<>(notifications.values());
        l.sort(Comparator.comparing((JsonObject n) -> str(n, "created_at")).reversed());
        return page(l, page);
    }

    JsonObject countNotifications() {
        long n = notifications.values().stream().filter(x -> x.get("read_at").isJsonNull()).count();
        return obj("data", String.valueOf(n), "success", true);
    }

    JsonObject markNotification(Map<String, String> form) {
        Form f = new Form(form);
        String id = f.req("id");
        f.req("action");
        f.check();
        JsonObject n = notifications.get(id);
        if (n == null) throw notFound();
        n.addProperty("read_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).format(new Date()));
        n.addProperty("action", f.s("action"));
        return obj("message", "Notification updated.", "success", true, "data", n);
    }

    JsonObject template(String type, String data) {
        JsonObject t = templates.getAsJsonObject(type);
        if (t == null) throw notFound();
        if (type.equals("Invoice")) {
            try {
                if (!invoices.containsKey(Long.parseLong(data))) throw notFound();
            } catch (NumberFormatException e) {
                throw notFound();
            }
        }
        return t;
    }

    JsonObject version(String baseUrl) {
        JsonObject o = appVersion.deepCopy();
        o.addProperty("url", baseUrl + "files/app-update.apk");
        return o;
    }
}
