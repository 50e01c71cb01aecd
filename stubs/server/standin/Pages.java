/*
 * Part of the stand-in for the app maker's REST server (see StandInServer): the report and print pages and the label PDFs.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static standin.StandInServer.esc;
import static standin.Store.*;

/** The printable pages (production/consumption reports, invoice) and the packing label PDF, computed from the store. */
final class Pages {

    private static Date[] range(String start, String end) {
        Map<String, String> errs = new LinkedHashMap<>();
        Date s = parseDay(start), e = parseDay(end);
        if (s == null) errs.put("startDate", "The start date must be a date of the form yyyy-MM-dd.");
        if (e == null) errs.put("endDate", "The end date must be a date of the form yyyy-MM-dd.");
        if (!errs.isEmpty()) throw invalid(errs);
        return new Date[]{s, new Date(e.getTime() + 24L * 3600 * 1000 - 1)};
    }

    private static Date parseDay(String s) {
        if (s == null || !s.trim().matches("\\d{4}-\\d{2}-\\d{2}")) return null;
        return parseDate(s.trim());
    }

    private static boolean in(Date[] r, String date) {
        Date d = parseDate(date);
        return d != null && !d.before(r[0]) && !d.after(r[1]);
    }

    private static String page(String title, String sub, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title><style>"
                + "body{font-family:sans-serif;font-size:12px}table{border-collapse:collapse;width:100%;margin-bottom:12px}"
                + "th,td{border:1px solid #999;padding:3px 5px;text-align:left}td.n,th.n{text-align:right}tr.total td{font-weight:bold}"
                + "</style></head><body><h2>" + esc(title) + "</h2><p>" + esc(sub) + "</p>" + body + "</body></html>";
    }

    private static void row(StringBuilder b, String cls, Object... cells) {
        b.append("<tr").append(cls == null ? "" : " class=\"" + cls + "\"").append('>');
        for (Object c : cells) {
            boolean n = c instanceof Number;
            b.append(n ? "<td class=\"n\">" : "<td>").append(esc(n ? num2((Number) c) : Objects.toString(c, ""))).append("</td>");
        }
        b.append("</tr>");
    }

    private static void head(StringBuilder b, String... cols) {
        b.append("<table><thead><tr>");
        for (String c : cols) b.append("<th>").append(esc(c)).append("</th>");
        b.append("</tr></thead><tbody>");
    }

    static String num2(Number n) {
        double d = n.doubleValue();
        return d == Math.rint(d) && Math.abs(d) < 1e12 ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    static String hm(double secs) {
        long m = Math.round(secs / 60);
        return String.format(Locale.ROOT, "%d:%02d", m / 60, m % 60);
    }

    /** GET reports/production?startDate&endDate: the production runs whose start lies in the range. */
    static String production(Store s, String start, String end) {
        Date[] r = range(start, end);
        StringBuilder b = new StringBuilder();
        head(b, "Start", "End", "Material", "Product", "Employee", "Machine", "Mould setting", "Moulds", "Run (h:mm)", "Power cut", "Blocker", "Blocked", "Remaining");
        double secs = 0, moulds = 0, remaining = 0;
        int n = 0;
        Map<String, double[]> byProduct = new TreeMap<>();
        for (JsonObject p : s.productions.values()) {
            if (!in(r, str(p, "start_time"))) continue;
            JsonObject v = s.productionView(p);
            double d = num(v, "duration");
            row(b, null, str(v, "start_time"), str(v, "end_time"), id(v, "material_id"), str(v, "bond_product"), name(v, "employee"), name(v, "machine"),
                    name(v, "mould_setting"), num(v, "mould"), hm(d), num(v, "electricity_out_duration"), str(v, "other_blocker_reason"),
                    num(v, "other_prod_blocker_duration"), num(v, "remaining_piece"));
            secs += d;
            moulds += num(v, "mould");
            remaining += num(v, "remaining_piece");
            n++;
            double[] t = byProduct.computeIfAbsent(Objects.toString(str(v, "bond_product"), "-"), k -> new double[3]);
            t[0]++;
            t[1] += d;
            t[2] += num(v, "mould");
        }
        row(b, "total", "Total", n + " runs", "", "", "", "", "", moulds, hm(secs), "", "", "", remaining);
        b.append("</tbody></table><h3>By product</h3>");
        head(b, "Product", "Runs", "Run (h:mm)", "Moulds");
        byProduct.forEach((k, t) -> row(b, null, k, t[0], hm(t[1]), t[2]));
        b.append("</tbody></table>");
        return page("Production report", start + " to " + end, b);
    }

    private static String name(JsonObject v, String k) {
        JsonElement e = v.get(k);
        return e == null || e.isJsonNull() ? "" : str(e.getAsJsonObject(), "name");
    }

    /** GET reports/consumption?startDate&endDate: the consumptions whose change date lies in the range. */
    static String consumption(Store s, String start, String end) {
        Date[] r = range(start, end);
        StringBuilder b = new StringBuilder();
        head(b, "Date", "Name", "Setting", "Reason", "Item", "Category", "Qty", "Unit", "Consumed %", "Value");
        Map<String, double[]> byItem = new TreeMap<>();
        double total = 0;
        for (JsonObject c : s.consumptions.values()) {
            if (!in(r, str(c, "change_date"))) continue;
            JsonObject v = s.consumptionView(c);
            for (JsonElement e : v.getAsJsonArray("detail")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject item = d.get("consumable").isJsonNull() ? new JsonObject() : d.getAsJsonObject("consumable");
                double value = num(d, "qty") * num(item, "unit_price");
                row(b, null, str(v, "change_date"), str(v, "name"), name(v, "consumable_setting"), str(v, "change_reason"), str(item, "name"),
                        str(item, "category"), num(d, "qty"), str(item, "unit"), num(d, "consumed_percentage"), value);
                total += value;
                double[] t = byItem.computeIfAbsent(Objects.toString(str(item, "name"), "-") + " (" + Objects.toString(str(item, "unit"), "") + ")", k -> new double[2]);
                t[0] += num(d, "qty");
                t[1] += value;
            }
        }
        row(b, "total", "Total", "", "", "", "", "", "", "", "", total);
        b.append("</tbody></table><h3>By item</h3>");
        head(b, "Item", "Qty", "Value");
        byItem.forEach((k, t) -> row(b, null, k, t[0], t[1]));
        b.append("</tbody></table>");
        return page("Consumption report", start + " to " + end, b);
    }

    /** GET invoice/print/{id}: the stored invoice as a printable page. */
    static String invoice(Store s, JsonObject inv) {
        StringBuilder b = new StringBuilder();
        JsonObject acc = inv.getAsJsonObject("account");
        b.append("<table><tr><td><b>Invoice no.</b> ").append(esc(str(inv, "invoice_number"))).append("<br><b>Date</b> ").append(esc(str(inv, "invoice_date")))
                .append("<br><b>Ref.</b> ").append(esc(str(inv, "ref_number"))).append("<br><b>Place of supply</b> ").append(esc(str(inv, "place_of_supply")))
                .append("</td><td><b>Billed to</b><br>").append(esc(str(acc, "name"))).append("<br>").append(esc(str(acc, "billing_address")))
                .append("<br>GSTIN ").append(esc(str(acc, "gst_no"))).append("</td><td><b>E-way bill</b> ").append(esc(str(inv, "eway_bill_no")))
                .append("<br><b>Transport no.</b> ").append(esc(str(inv, "transport_number"))).append("<br><b>Vehicle</b> ")
                .append(esc(str(inv, "tracking_number"))).append("</td></tr></table>");
        head(b, "#", "Item", "Qty", "Rate", "Amount", "Disc.", "CGST", "SGST", "IGST", "Net");
        int i = 1;
        for (JsonElement e : inv.getAsJsonArray("packing_detail")) {
            JsonObject l = e.getAsJsonObject(), p = l.getAsJsonObject("packing");
            line(b, i++, "Packing " + str(p, "packing_id") + " - " + Objects.toString(str(p, "product_name"), ""), l);
        }
        for (JsonElement e : inv.getAsJsonArray("consumable_detail")) {
            JsonObject l = e.getAsJsonObject();
            line(b, i++, l.get("consumable_item").isJsonNull() ? "" : str(l.getAsJsonObject("consumable_item"), "name"), l);
        }
        b.append("</tbody></table><table>");
        String[][] totals = {{"Taxable amount", "taxable_amount"}, {"Discount", "discount"}, {"CGST", "cgst_value"}, {"SGST", "sgst_value"},
                {"IGST", "igst_value"}, {"Transport", "transport"}, {"Packing charge", "packing_charge"}, {"Total", "totalAmount"}};
        for (String[] t : totals) row(b, t[1].equals("totalAmount") ? "total" : null, t[0], num(inv, t[1]));
        b.append("</table><p>").append(esc(str(inv, "narration"))).append("</p>");
        JsonObject tpl = s.templates.getAsJsonObject("Invoice");
        if (tpl != null) b.append("<p>").append(esc(str(tpl, "declaration_note"))).append("</p><p>").append(esc(str(tpl, "signature_footer"))).append("</p>");
        JsonObject names = s.enums.getAsJsonObject("invoice_type_enum");
        String type = str(inv, "invoice_type"), kind = "PRODUCT".equals(type) ? "Tax invoice"
                : (names != null && names.has(type) ? names.get(type).getAsString() : type) + " invoice";
        return page(kind, Objects.toString(str(inv, "invoice_number"), ""), b);
    }

    private static void line(StringBuilder b, int n, String item, JsonObject l) {
        row(b, null, n, item, num(l, "qty"), num(l, "unit_price"), num(l, "amount"), num(l, "discount_val"), num(l, "cgst_value"),
                num(l, "sgst_value"), num(l, "igst_value"), num(l, "net_amount"));
    }

    /** A one-page PDF label of the packing, sized labelSize ("WxH" in mm, default 75x50). */
    static byte[] label(JsonObject p, String labelSize) {
        double w = 75, h = 50;
        String[] wh = labelSize == null ? new String[0] : labelSize.toLowerCase(Locale.ROOT).split("x");
        try {
            if (wh.length == 2) {
                w = Math.max(20, Double.parseDouble(wh[0]));
                h = Math.max(20, Double.parseDouble(wh[1]));
            }
        } catch (NumberFormatException ignored) {
        }
        String[] lines = {"Packing " + str(p, "packing_id"), Objects.toString(str(p, "product_name"), ""),
                Objects.toString(str(p, "bond_name"), "") + "  " + Objects.toString(str(p, "size"), ""),
                "Qty " + num2(num(p, "qty")) + " " + Objects.toString(str(p, "unit"), "") + "   Wt " + num2(num(p, "weight")) + " g",
                "Packed " + Objects.toString(str(p, "created_at"), "")};
        double pw = w * 72 / 25.4, ph = h * 72 / 25.4;
        StringBuilder c = new StringBuilder("BT /F1 9 Tf 11 TL ").append(fmt(8)).append(' ').append(fmt(ph - 16)).append(" Td ");
        for (String l : lines) c.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T* ");
        c.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + fmt(pw) + " " + fmt(ph) + "] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
