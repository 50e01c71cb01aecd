package app.invoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telsavik.oneplace.StandIn;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.ui.activity.InvoiceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Test support for the invoice screens: the session login would give, and driving the screens' views. */
public final class InvoiceTesting {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in, fills DataManager as LoginActivity does, and runs network calls on the calling thread. */
    public static ApiInterface signIn() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        StandIn.start();
        StandIn.signIn(context());
        ApiInterface api = NetworkClient.getRetroClient(context());
        DataManager data = DataManager.getInstance();
        data.setAccount("Purchases", api.getFreshData("accounts", "Purchases").blockingFirst());
        data.setAccount("Sales", api.getFreshData("accounts", "Sales").blockingFirst());
        data.setAccounts(api.getFreshData("accounts", "").blockingFirst());
        data.setConsumableCategories(api.getData("consumable_categories", "").blockingFirst());
        return api;
    }

    /** Deletes the invoices whose narration holds the mark, and restores the schedulers. */
    public static void cleanUp(ApiInterface api, String mark) {
        for (Invoice invoice : find(api, mark)) api.deleteInvoice("" + invoice.getId()).blockingFirst();
        RxJavaPlugins.reset();
    }

    /** Creates an invoice through the app's API, as another session would: form A with one line. */
    public static Invoice create(ApiInterface api, String type, String narration, String line) {
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("invoice_type", type);
        form.put("invoice_date", "10-03-2026");
        form.put("account_id", type.equals("PENDING") || type.equals("PRODUCT") ? "3" : "5");
        form.put("narration", narration);
        form.put("place_of_supply", "Gujarat");
        form.put("data", "[" + line + "]");
        return (Invoice) (type.equals("PENDING") ? api.createPendingInvoice(form) : type.equals("PRODUCT")
                ? api.createProductInvoice(form) : api.createConsumableInvoice(form)).blockingFirst().getData();
    }

    public static List<Invoice> find(ApiInterface api, String query) {
        return api.listInvoice(null, null, query).blockingFirst().getData();
    }

    /** Runs the main looper's due tasks, at most a few hundred: a showing text field redraws without end here. */
    public static void idle() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 300 && !looper.isIdle(); i++) looper.runOneTask();
    }

    public static InvoiceActivity open() {
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = (T) f;
        return found;
    }

    /** Opens the form of a type from the screen's menu. */
    public static InvoiceFragment openForm(InvoiceActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
        return fragment(activity, InvoiceFragment.class);
    }

    /** Fills the header fields a save needs. */
    public static void fillHeader(InvoiceFragment form, String account, String narration) {
        form.binding.searchInput.setText(account);
        form.binding.secondInput.setText("12-03-2026");
        form.binding.fifthInput.setText(narration);
    }

    /** Opens the line dialog from the form. */
    public static InvoiceItemFragment addLine(InvoiceFragment form) {
        form.binding.cancelButton.performClick();
        idle();
        return fragment(form.getActivity(), InvoiceItemFragment.class);
    }

    /** Adds a product line: the packing number is looked up on the server; rate and discount typed. */
    public static void addPacking(InvoiceFragment form, String packingId, String rate, String discount) {
        InvoiceItemFragment line = addLine(form);
        line.binding.tagInput.setText(packingId);
        idle();
        line.binding.tagEditText.setText(rate);
        line.binding.descriptionInput.setText(discount);
        line.binding.closeButton.performClick();
        idle();
    }

    /** Adds a consumable line: the category, then an item of the category loaded from the server. */
    public static void addConsumable(InvoiceFragment form, String category, String item, String qty, String rate) {
        InvoiceItemFragment line = addLine(form);
        line.binding.searchInput.setText(category);
        line.binding.searchInput.getOnFocusChangeListener().onFocusChange(line.binding.searchInput, false);
        idle();
        line.binding.tagInput.setText(item);
        line.binding.phoneInput.setText(qty);
        line.binding.tagEditText.setText(rate);
        line.binding.closeButton.performClick();
        idle();
    }

    public static app.viewbinding.MainScreenBinding binding(InvoiceFragment form) {
        return form.binding;
    }

    /** The row of a line in the form. */
    public static app.viewbinding.DetailItemBinding row(InvoiceFragment form, int position) {
        return app.viewbinding.DetailItemBinding.bind(form.binding.itemList.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Edits a line's rate through its row's edit button and the line dialog. */
    public static void editLine(InvoiceFragment form, int position, String rate) {
        editLine(form, position, null, rate);
    }

    /** Edits a line's quantity and rate (each where not null) through its row's edit button and the line dialog. */
    public static void editLine(InvoiceFragment form, int position, String qty, String rate) {
        row(form, position).editButton.performClick();
        idle();
        InvoiceItemFragment line = fragment(form.getActivity(), InvoiceItemFragment.class);
        if (qty != null) line.binding.phoneInput.setText(qty);
        if (rate != null) line.binding.tagEditText.setText(rate);
        line.binding.closeButton.performClick();
        idle();
    }

    /** Clicks a button of the latest MaterialDialog (its Ok or Cancel). */
    public static void clickDialog(boolean positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(positive ? dev.shreyaspatil.MaterialDialog.R.id.button_positive
                : dev.shreyaspatil.MaterialDialog.R.id.button_negative);
        button.performClick();
        idle();
    }
}
