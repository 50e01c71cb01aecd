/*
 * View helpers for text input layouts, HTML text, the soft keyboard and a plain text table.
 * fillTable clears a TableLayout and rebuilds it as one header row followed by data rows. Each
 * cell comes from createCell, which picks a header or body background and applies a shared text
 * color and padding.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.text.HtmlCompat;

import com.google.android.material.textfield.TextInputLayout;

import res.ColorIds;
import res.DialogResourceIds;

public abstract class ViewUtils {
   /**
    * The view's grandparent must be a TextInputLayout, or the cast throws ClassCastException. The
    * value 8 is View.GONE, so the layout also stops taking up space.
    */
   public static void hideInputLayout(View view) {
      TextInputLayout inputLayout = (TextInputLayout)view.getParent().getParent();
      inputLayout.setVisibility(8);
   }

   /**
    * Null text leaves the view's current text unchanged; otherwise the string is parsed as HTML,
    * so tags render and entities decode.
    */
   public static void setTextSafely(TextView textView, String text) {
      if (text != null) {
         textView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
      }

   }

   public static TextInputLayout getInputLayout(AppCompatEditText editText) {
      return (TextInputLayout)editText.getParent().getParent();
   }

   public static void hideKeyboard(Context context, View view) {
      // input_method is Context.INPUT_METHOD_SERVICE, and flag 2 is HIDE_NOT_ALWAYS, so a keyboard
      // shown with SHOW_FORCED stays up.
      InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
      imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
   }

   public static void fillTable(Context context, TableLayout table, String[] headers, String[][] data) {
      // Clearing first lets callers refill the table with new data without stacking rows, and
      // shrinking every column keeps wide content within the view width.
      table.removeAllViews();
      table.setShrinkAllColumns(true);

      TableRow tbRow = new TableRow(context);
      tbRow.setBackgroundColor(context.getResources().getColor(ColorIds.tableBackground));
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and wraps
      // its height.
      tbRow.setLayoutParams(new TableLayout.LayoutParams(-1, -2));

      for (int col = 0; col < headers.length; ++col) {
         tbRow.addView(createCell(context, headers[col], true));
      }

      table.addView(tbRow, new TableLayout.LayoutParams(-1, -1));

      // Rows may differ in length, since each row gets as many cells as its own array holds; no
      // row may be null.
      for (int row = 0; row < data.length; ++row) {
         tbRow = new TableRow(context);
         tbRow.setBackgroundColor(context.getResources().getColor(ColorIds.tableBackground));
         tbRow.setLayoutParams(new TableLayout.LayoutParams(-2, -2));

         for (int col = 0; col < data[row].length; ++col) {
            tbRow.addView(createCell(context, data[row][col], false));
         }

         table.addView(tbRow, new TableLayout.LayoutParams(-1, -1));
      }

   }

   private static TextView createCell(Context context, String text, boolean isHeader) {
      TextView cell = new TextView(context);
      cell.setText(text);
      cell.setEllipsize(TextUtils.TruncateAt.MIDDLE);
      if (isHeader) {
         cell.setBackground(context.getResources().getDrawable(DialogResourceIds.headerCellBackground));
      } else {
         cell.setBackground(context.getResources().getDrawable(DialogResourceIds.cellBackground));
      }

      cell.setTextColor(context.getResources().getColor(ColorIds.tableText));
      // Padding is in pixels, so it looks smaller on denser screens.
      cell.setPadding(5, 5, 5, 5);
      return cell;
   }
}
