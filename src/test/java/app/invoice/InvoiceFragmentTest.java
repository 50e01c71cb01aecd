/*
 * Drives the invoice form of InvoiceActivity through the InvoiceTesting helpers. Each test opens
 * the form of a type from the screen's menu, fills the header and adds lines through the line
 * dialog, then saves. It checks on screen or against what the server stored, found by narration.
 * Every narration starts with MARK, so tearDown's cleanUp can delete the invoices a test made and
 * reset the scheduler override signIn set.
 */
package app.invoice;

import static app.invoice.InvoiceTesting.addConsumable;
import static app.invoice.InvoiceTesting.addLine;
import static app.invoice.InvoiceTesting.addPacking;
import static app.invoice.InvoiceTesting.clickDialog;
import static app.invoice.InvoiceTesting.editLine;
import static app.invoice.InvoiceTesting.fillHeader;
import static app.invoice.InvoiceTesting.find;
import static app.invoice.InvoiceTesting.idle;
import static app.invoice.InvoiceTesting.open;
import static app.invoice.InvoiceTesting.openForm;
import static app.invoice.InvoiceTesting.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;

import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.InvoiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import app.util2.ViewUtils;
import res.ViewIds;

/** The invoice form: create each type, its lines, the transport details, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceFragmentTest {
    /**
     * The prefix of every narration written here; cleanUp searches by it, so no invoice outlives
     * its test.
     */
    private static final String MARK = "form-test";
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        api = InvoiceTesting.signIn();
    }

    @After
    public void tearDown() {
        InvoiceTesting.cleanUp(api, MARK);
    }

    /**
     * Apply saves; idle lets the request and its reply run before the test reads anything.
     */
    private static void save(InvoiceFragment form) {
        form.binding.applyButton.performClick();
        idle();
    }

    @Test
    public void createsAnInvoiceOfEachTypeAndRefusesAMissingDate() {
        InvoiceActivity activity = open();
        InvoiceFragment form = openForm(activity, ViewIds.menuPending);
        fillHeader(form, "Acme Tools Pvt Ltd", MARK + " PENDING");
        // A cleared date must block the save and show the required error on that input's layout.
        form.binding.secondInput.setText("");
        save(form);
        assertEquals(form.getString(com.telsavik.oneplace.R.string.required), ViewUtils.getInputLayout(form.binding.secondInput).getError());

        form.binding.secondInput.setText("12-03-2026");
        addPacking(form, "100003", "", "");
        save(form);
        // Saving this type shows a MaterialDialog, and the test answers it with Ok.
        clickDialog(true);

        // Each further type is opened fresh from the menu and gets its own header.
        form = openForm(activity, ViewIds.menuProduct);
        fillHeader(form, "Bharat Engineering Works", MARK + " PRODUCT");
        addPacking(form, "100004", "10", "");
        save(form);

        for (int item : new int[]{ViewIds.menuConsumable, ViewIds.menuPowder}) {
            form = openForm(activity, item);
            // The narration ends with the type name, so the loop below can match each invoice's
            // narration to its type.
            fillHeader(form, "Steel Grit Suppliers", MARK + (item == ViewIds.menuPowder ? " POWDER" : " CONSUMABLE"));
            addConsumable(form, "Abrasives", "Aluminium Oxide Grit 36", "5", "120");
            save(form);
        }

        List<Invoice> saved = find(api, MARK);
        // Sorted so the check does not rest on the server's list order.
        assertEquals(List.of("CONSUMABLE", "PENDING", "POWDER", "PRODUCT"),
                saved.stream().map(Invoice::getInvoiceType).sorted().collect(Collectors.toList()));
        for (Invoice invoice : saved) assertEquals(MARK + " " + invoice.getInvoiceType(), invoice.getNarration());
        Invoice product = saved.stream().filter(i -> i.getInvoiceType().equals("PRODUCT")).findFirst().get();
        // The product line has rate 10 and no discount, so the total is ten times the packing's
        // quantity.
        assertEquals(10.0 * product.getPackingDetail().get(0).getPacking().getQty(), product.getTotalAmount(), 0.001);
    }

    @Test
    public void editsAndRemovesLines() {
        InvoiceFragment form = openForm(open(), ViewIds.menuProduct);
        fillHeader(form, "Acme Tools Pvt Ltd", MARK + " lines");
        addPacking(form, "100003", "10", "");
        addPacking(form, "100004", "20", "");
        // Only the rate of row 0 changes, to 15; its row then shows text ending in 15.00.
        editLine(form, 0, "15");
        assertTrue(row(form, 0).quantityText.getText().toString().endsWith("15.00"));

        // Deleting the first line leaves packing 100004 at rate 20 as the only saved line.
        row(form, 0).deleteButton.performClick();
        idle();
        save(form);

        Invoice saved = find(api, MARK + " lines").get(0);
        assertEquals(1, saved.getPackingDetail().size());
        assertEquals("100004", saved.getPackingDetail().get(0).getPacking().getPackingId());
        assertEquals(20.0, saved.getPackingDetail().get(0).getUnitPrice(), 0.001);
    }

    @Test
    public void savesTransportDetailsWithTheInvoiceOnly() {
        InvoiceFragment form = openForm(open(), ViewIds.menuConsumable);
        fillHeader(form, "Steel Grit Suppliers", MARK + " sent");
        addConsumable(form, "Abrasives", "Aluminium Oxide Grit 36", "1", "100");
        // resetButton opens the tracking sheet. secondIconButton takes its three values back to
        // the form, which then shows three footer children.
        form.binding.resetButton.performClick();
        idle();
        InvoiceTrackingSheet sheet = InvoiceTesting.fragment(form.getActivity(), InvoiceTrackingSheet.class);
        sheet.binding.firstInput.setText("EWB-9");
        sheet.binding.secondInput.setText("GJ-01-9");
        sheet.binding.thirdInput.setText("LR-9");
        sheet.binding.secondIconButton.performClick();
        idle();
        assertEquals(3, form.binding.footerContainer.getChildCount());
        save(form);

        // The next invoice is saved from the same form without opening the sheet. Its transport
        // fields must come back empty, so the details went with the first save only.
        fillHeader(form, "Steel Grit Suppliers", MARK + " next");
        addConsumable(form, "Abrasives", "Aluminium Oxide Grit 36", "1", "100");
        save(form);

        Invoice sent = find(api, MARK + " sent").get(0), next = find(api, MARK + " next").get(0);
        assertEquals("EWB-9 GJ-01-9 LR-9", sent.getEwayBillNo() + " " + sent.getTrackingNumber() + " " + sent.getTransportNumber());
        assertEquals("", next.getEwayBillNo() + next.getTrackingNumber() + next.getTransportNumber());
    }

    @Test
    public void totalsChargeHeaderGstOnTheDiscountedAmount() {
        InvoiceFragment form = openForm(open(), ViewIds.menuProduct);
        addPacking(form, "100003", "2", "10");
        // The 10 typed into titleInput takes 10% off the line amount, and 10% is then added on the
        // net. Example: a line of 100.00 gives net 90.00, so fourthLabel ends in 99.00 and
        // captionText in 100.00.
        form.binding.titleInput.setText("10");
        double net = 0.9 * form.packingDetails.get(0).getAmount();
        assertTrue(form.binding.fourthLabel.getText().toString().endsWith(String.format("%.2f", net * 1.1)));
        assertTrue(form.binding.captionText.getText().toString().endsWith(String.format("%.2f", net / 0.9)));
    }

    @Test
    public void showsTheDetailsOfAConsumableLine() {
        InvoiceFragment form = openForm(open(), ViewIds.menuPowder);
        addConsumable(form, "Binders", "Phenolic Resin", "2", "250");
        // Clicking a consumable row's root view opens an AlertDialog.
        row(form, 0).getRootLayout().performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void refusesAPackingNumberTheServerDoesNotKnow() {
        InvoiceFragment form = openForm(open(), ViewIds.menuProduct);
        InvoiceItemFragment line = addLine(form);
        // A packing number the server does not know.
        line.binding.tagInput.setText("999999");
        idle();
        // the server answers a packing without an id, so no quantity: the line is refused
        line.binding.closeButton.performClick();
        idle();
        // The line dialog stays open and the form's list of lines stays empty.
        assertTrue(line.isAdded());
        assertTrue(form.packingDetails.isEmpty());
    }
}
