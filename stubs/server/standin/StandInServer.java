/*
 * Stand-in for the app maker's REST server, which cannot be had. It serves every call of
 * com.telsavik.oneplace.network.api.ApiInterface, the web login pages, the print/report pages, the
 * label PDFs and the update file, from an in-memory store seeded from seed.json (see Store).
 * Only the JDK's com.sun.net.httpserver and Gson are used; it binds 127.0.0.1 only.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static standin.Store.*;

public final class StandInServer {

    /** One request: path parameters, query and form fields. */
    static final class Req {
        final String method;
        final Map<String, String> path = new HashMap<>(), query, form;
        final HttpExchange ex;

        Req(HttpExchange ex, Map<String, String> query, Map<String, String> form) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.query = query;
            this.form = form;
        }

        String p(String k) {
            return path.get(k);
        }

        String q(String k) {
            return query.get(k);
        }

        long id(String k) {
            try {
                return Long.parseLong(path.get(k).trim());
            } catch (NumberFormatException e) {
                throw Store.notFound();
            }
        }
    }

    /** A non-JSON answer (HTML, PDF, APK). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean match(String[] segs, Map<String, String> into) {
            if (segs.length != parts.length) return false;
            Map<String, String> got = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) got.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return false;
            }
            into.putAll(got);
            return true;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> accessTokens = new HashMap<>(); // access token -> refresh token
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> access token
    private final SecureRandom random = new SecureRandom();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
    }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.baseUrl());
    }

    // ------------------------------------------------------------------ routes

    private void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern, h));
    }

    private void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern, h));
    }

    private void routes() {
        Store s = store;
        // web login, token refresh, files and print pages (no bearer token needed)
        get("login", r -> Raw.html("<!DOCTYPE html><html><head><title>Sign in</title><meta http-equiv=\"refresh\" content=\"0; url=auth/callback\"></head>"
                + "<body><p>Signing in as " + esc(Store.str(s.user, "name")) + " ...</p><a id=\"continue\" href=\"auth/callback\">Continue</a></body></html>"));
        get("auth/callback", r -> Raw.html("<!DOCTYPE html><html><head><title>Signed in</title></head><body><p>Signed in.</p><pre id=\"token\">"
                + issueToken() + "</pre></body></html>"));
        post("oauth/token", this::refresh);
        get("files/app-update.apk", r -> new Raw(200, "application/vnd.android.package-archive",
                new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        get("reports/production", r -> Raw.html(Pages.production(s, r.q("startDate"), r.q("endDate"))));
        get("reports/consumption", r -> Raw.html(Pages.consumption(s, r.q("startDate"), r.q("endDate"))));
        get("invoice/print/{id}", r -> Raw.html(Pages.invoice(s, s.viewInvoice(r.id("id")))));
        get("api/v1/production/label/download/{id}/{size}/pdf", r -> new Raw(200, "application/pdf", Pages.label(s.viewPacking(r.p("id"), false), r.p("size"))));

        // common, user, notifications
        get("api/v1/user", r -> s.user());
        get("api/v1/common/getenum", r -> s.enums());
        get("api/v1/app/version", r -> s.version(baseUrl()));
        get("api/v1/notification/count", r -> s.countNotifications());
        get("api/v1/notifications", r -> s.listNotifications(r.q("page")));
        post("api/v1/notification/update", r -> s.markNotification(r.form));
        get("api/v1/template/{type}/{data}", r -> s.template(r.p("type"), r.p("data")));
        get("api/v1/dashboard/production", r -> s.dashboard());

        // look-up data (fresh/ and entry_types before the generic {type})
        get("api/v1/data/fresh/{type}", r -> s.getData(r.p("type"), ""));
        get("api/v1/data/fresh/{type}/{query}", r -> s.getData(r.p("type"), r.p("query")));
        get("api/v1/data/entry_types", r -> s.getData("entry_types", ""));
        get("api/v1/data/{type}", r -> s.getData(r.p("type"), ""));
        get("api/v1/data/{type}/{query}", r -> s.getData(r.p("type"), r.p("query")));

        // invoices
        get("api/v1/invoice/list", r -> s.listInvoices(r.q("page"), r.q("type"), r.q("query")));
        get("api/v1/invoice/view/{id}", r -> s.viewInvoice(r.id("id")));
        get("api/v1/invoice/delete/{id}", r -> s.deleteInvoice(r.id("id")));
        post("api/v1/productinvoice/create", r -> s.saveInvoice("product", null, r.form));
        post("api/v1/productinvoice/update/{id}", r -> s.saveInvoice("product", r.id("id"), r.form));
        post("api/v1/pendinginvoice/create", r -> s.saveInvoice("pending", null, r.form));
        post("api/v1/pendinginvoice/update/{id}", r -> s.saveInvoice("pending", r.id("id"), r.form));
        post("api/v1/pendinginvoice/final/{id}", r -> s.saveInvoice("final", r.id("id"), r.form));
        post("api/v1/consumableinvoice/create", r -> s.saveInvoice("consumable", null, r.form));
        post("api/v1/consumableinvoice/update/{id}", r -> s.saveInvoice("consumable", r.id("id"), r.form));

        // transactions, accounts, statement
        get("api/v1/transaction/list", r -> s.listEntries(r.q("type"), r.q("query"), r.q("page")));
        get("api/v1/transaction/view/{id}", r -> s.viewEntry(r.id("id")));
        get("api/v1/transaction/delete/{id}", r -> s.deleteEntry(r.id("id")));
        post("api/v1/transaction/create", r -> s.saveEntry(null, r.form));
        post("api/v1/transaction/update/{id}", r -> s.saveEntry(r.id("id"), r.form));
        get("api/v1/accounts/list", r -> s.listAccounts(r.q("page"), r.q("type"), r.q("query")));
        get("api/v1/accounts/delete/{id}", r -> s.deleteAccount(r.id("id")));
        post("api/v1/accounts/create", r -> s.saveAccount(null, r.form));
        post("api/v1/accounts/update/{id}", r -> s.saveAccount(r.id("id"), r.form));
        get("api/v1/statement/group", r -> s.statementGroups());
        get("api/v1/statement/accountList/{groupId}", r -> s.statementAccounts(r.p("groupId")));
        get("api/v1/statement/monthList/{accountId}", r -> s.statementMonths(r.p("accountId")));
        get("api/v1/statement/transaction/{accountId}/{month}", r -> s.statementTransactions(r.p("accountId"), r.p("month"), r.q("page")));

        // material recipes, details, production, status
        get("api/v1/material/list", r -> s.listMaterials(r.q("page"), r.q("query"), r.q("status")));
        get("api/v1/material/full/{id}", r -> s.fullMaterial(r.p("id")));
        get("api/v1/material/delete/{id}", r -> s.deleteMaterial(r.id("id")));
        get("api/v1/material/updatestatus", r -> s.updateStatus(r.q("material_id"), r.q("status")));
        post("api/v1/material/create", r -> s.saveMaterial(null, r.form));
        post("api/v1/material/update/{id}", r -> s.saveMaterial(r.id("id"), r.form));
        get("api/v1/materialdetail/list", r -> s.listDetails(r.q("page"), r.q("query"), r.q("status")));
        get("api/v1/bondMaterialRecipeDetails/delete/{id}", r -> s.deleteDetail(r.id("id")));
        post("api/v1/bondMaterialRecipeDetails/create", r -> s.saveDetail(null, r.form));
        post("api/v1/bondMaterialRecipeDetails/update/{id}", r -> s.saveDetail(r.id("id"), r.form));
        get("api/v1/production/list", r -> s.listProductions(r.q("page"), r.q("query")));
        get("api/v1/production/delete/{id}", r -> s.deleteProduction(r.id("id")));
        post("api/v1/production/create", r -> s.saveProduction(null, r.form));
        post("api/v1/production/update/{id}", r -> s.saveProduction(r.id("id"), r.form));

        // quality checks, packings, consumptions
        get("api/v1/qualitycheck/list", r -> s.listChecks(r.q("page"), r.q("query")));
        get("api/v1/qualitycheck/delete/{id}", r -> s.deleteCheck(r.id("id")));
        post("api/v1/qualitycheck/create", r -> s.saveCheck(null, r.form));
        post("api/v1/qualitycheck/update/{id}", r -> s.saveCheck(r.id("id"), r.form));
        get("api/v1/productionPackagings/list", r -> s.listPackings(r.q("page"), r.q("query")));
        // an unknown packing is an empty object, as an unknown material is one without its detail
        get("api/v1/productionPackagings/view/{id}", r -> s.packings.containsKey(r.p("id").trim()) ? s.viewPacking(r.p("id"), false) : new JsonObject());
        get("api/v1/productionPackagings/soldview/{id}", r -> s.viewPacking(r.p("id"), true));
        get("api/v1/productionPackagings/delete/{id}", r -> s.deletePacking(r.p("id")));
        post("api/v1/productionPackagings/create", r -> s.savePacking(null, r.form));
        post("api/v1/productionPackagings/update/{id}", r -> s.savePacking(r.p("id"), r.form));
        post("api/v1/productionPackagings/divide/{id}", r -> s.dividePacking(r.p("id"), r.form));
        get("api/v1/consumableConsumpations/list", r -> s.listConsumptions(r.q("page"), r.q("query")));
        get("api/v1/consumableConsumpations/delete/{id}", r -> s.deleteConsumption(r.id("id")));
        post("api/v1/consumableConsumpations/create", r -> s.saveConsumption(null, r.form));
        post("api/v1/consumableConsumpations/update/{id}", r -> s.saveConsumption(r.id("id"), r.form));

        // stock reports
        get("api/v1/stock/raw", r -> s.bondStock(false, r.q("bond_product"), r.q("product_type")));
        get("api/v1/stock/packed", r -> s.bondStock(true, r.q("bond_product"), r.q("product_type")));
        get("api/v1/consumablestock/raw", r -> s.consumableStock(r.q("category_id"), r.q("product_id")));
    }

    // ------------------------------------------------------------------ tokens

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private synchronized String issueToken() {
        String access = token(), refresh = token();
        accessTokens.put(access, refresh);
        refreshTokens.put(refresh, access);
        return obj("token_type", "Bearer", "expires_in", 31536000, "access_token", access, "refresh_token", refresh).toString();
    }

    private Object refresh(Req r) {
        String grant = r.form.get("grant_type"), refresh = r.form.get("refresh_token");
        if (!"refresh_token".equals(grant))
            throw new ApiError(400, obj("message", "The authorization grant type is not supported by the authorization server.", "error", "unsupported_grant_type"));
        synchronized (this) {
            if (refresh == null || !refreshTokens.containsKey(refresh))
                throw new ApiError(401, obj("message", "The refresh token is invalid.", "error", "invalid_request"));
            accessTokens.remove(refreshTokens.remove(refresh));
        }
        return com.google.gson.JsonParser.parseString(issueToken());
    }

    private synchronized boolean authorized(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return false;
        return accessTokens.containsKey(h.substring(7).trim());
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            List<String> segs = new ArrayList<>();
            for (String seg : raw.split("/")) segs.add(decode(seg));
            while (!segs.isEmpty() && segs.get(0).isEmpty()) segs.remove(0);
            while (!segs.isEmpty() && segs.get(segs.size() - 1).isEmpty()) segs.remove(segs.size() - 1);
            String[] parts = segs.toArray(new String[0]);
            String path = String.join("/", segs);
            boolean open = !path.startsWith("api/") || path.startsWith("api/v1/production/label/download/");
            if (!open && !authorized(ex)) {
                send(ex, 401, obj("message", "Unauthenticated."));
                return;
            }
            Route route = null;
            Map<String, String> params = new HashMap<>();
            boolean pathKnown = false;
            for (Route rt : routes) {
                Map<String, String> got = new HashMap<>();
                if (!rt.match(parts, got)) continue;
                pathKnown = true;
                if (rt.method.equals(ex.getRequestMethod())) {
                    route = rt;
                    params = got;
                    break;
                }
            }
            if (route == null) {
                if (pathKnown) send(ex, 405, obj("message", "The " + ex.getRequestMethod() + " method is not supported for this route."));
                else send(ex, 404, obj("message", "Not found."));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Req req = new Req(ex, parseForm(ex.getRequestURI().getRawQuery()), parseBody(body));
            req.path.putAll(params);
            Object out;
            synchronized (store) {
                out = route.handler.handle(req);
            }
            if (out instanceof Raw) send(ex, (Raw) out);
            else send(ex, 200, (JsonElement) out);
        } catch (ApiError e) {
            send(ex, e.status, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, obj("message", "Server Error"));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, new Raw(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange ex, Raw r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded (or a query string) into a map. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A form body, or a JSON object body (values that are not strings become their JSON text). */
    static Map<String, String> parseBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) return parseForm(text);
        Map<String, String> m = new LinkedHashMap<>();
        JsonObject o = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
