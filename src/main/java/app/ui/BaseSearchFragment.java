/*
 * A base Fragment for search screens that answers SearchView query events with do-nothing defaults
 * and gives subclasses hooks, shared helpers and one bag of Rx subscriptions. The bag is created
 * in onViewCreated, cleared in onStop and disposed in onDestroy. Lifecycle order is onStart then
 * onStartHook, and onResume then onResumeHook then updateToolbar. The back key on the root view,
 * progress calls and refresh or search requests go to handleBackPress or to the host activity cast
 * to BaseActivity. Pickers fill text fields with a date, or with a date and then a time.
 */
package app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import base.BaseActivity;
import app.adapters.AccountSpinnerAdapter;
import io.reactivex.disposables.CompositeDisposable;
import app.util2.Formatters;

import java.util.Calendar;

public class BaseSearchFragment extends Fragment implements SearchView.OnQueryTextListener {
    protected String query;
    protected CompositeDisposable subscriptions;
    // Other names of the same bag, set together with subscriptions.
    protected CompositeDisposable disposables;
    protected CompositeDisposable compositeDisposable;
    /**
     * Each holds the most recent dialog; every click on a field builds a new one and overwrites
     * the field.
     */
    DatePickerDialog datePicker;
    TimePickerDialog timePicker;

    @Override
    public void onStart() {
        super.onStart();
        onStartHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
        updateToolbar();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null until onViewCreated has run. onStop clears the current bag and keeps it usable, since
        // the view (and its bag) comes back on restart; onDestroy disposes it.
        if (this.subscriptions != null) {
            this.subscriptions.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each onViewCreated call replaces the bag with a new one.
        this.subscriptions = new CompositeDisposable();
        this.disposables = this.subscriptions;
        this.compositeDisposable = this.subscriptions;
        // The root view must be focusable in touch mode and hold focus, or its key listener
        // receives no key events and the back key never reaches handleBackPress.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press calls handleBackPress once; the
                // matching ACTION_UP falls through and returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleBackPress();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    protected void setupDropdown(final AppCompatAutoCompleteTextView autoComplete, AccountSpinnerAdapter adapter) {
        autoComplete.setAdapter(adapter);
        autoComplete.setThreshold(0);
        // Every touch event opens the dropdown, so the list shows without typing. Returning false
        // leaves normal touch handling such as focus and cursor placement to the field.
        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoComplete.showDropDown();
                return false;
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * getActivity is null when the fragment is detached, and a host that is not a BaseActivity
     * fails the cast; the same holds for the other host calls.
     */
    public void notifyParentUpdate() {
        ((BaseActivity) getActivity()).refresh();
    }

    public void requestSearch() {
        ((BaseActivity) getActivity()).startSearch();
    }

    protected void handleBackPress() {
        // Default back handling; subclasses override this to intercept the back key, and
        // onNavigateBack routes here too.
        getActivity().onBackPressed();
    }

    public void hideKeyboard() {
        // Needs a live view for its window token, so it must not be called after the view is
        // destroyed.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    public boolean isSearchActive() {
        return false;
    }

    public void onResetState() {
    }

    public void setupDatePicker(final AppCompatEditText editText) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calendar only seeds the dialog with today. selectedDate takes the pick and keeps
                // the current time of day, because only year, month and day are set. Both use
                // zero-based months, so March arrives as 2 and passes through unchanged.
                final Calendar calendar = Calendar.getInstance();
                final Calendar selectedDate = Calendar.getInstance();

                final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        selectedDate.set(year, month, dayOfMonth);
                        editText.setText(Formatters.formatDate(selectedDate.getTime()));
                    }
                };

                datePicker = new DatePickerDialog(
                        getContext(),
                        dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );

                datePicker.show();
            }
        });
    }

    public void setupDateTimePicker(AppCompatEditText editText) {
        // Same click pattern as setupDatePicker, but the listener chains a time dialog after the
        // date.
        DatePickerClickListener listener = new DatePickerClickListener(this, editText);
        editText.setOnClickListener(listener);
    }

    protected void onStartHook() {
    }

    protected void onResumeHook() {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no view was ever created; once disposed, the bag is not reused.
        if (this.subscriptions != null) {
            this.subscriptions.dispose();
        }
    }

    /**
     * The host's progress dialog; the host must be a BaseActivity.
     */
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    public void showProgressDialog() {
        showProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * Runs on every resume, after onResumeHook, for screens that set up the host's toolbar.
     */
    protected void updateToolbar() {
    }

    /**
     * Search text is acted on only while the screen is shown.
     */
    protected boolean canSearch() {
        // isVisible is true only while the fragment is added, not hidden, and its view is attached
        // and shown.
        return isVisible();
    }

    protected void onNavigateBack() {
        handleBackPress();
    }

    /**
     * Search text for screens that do not handle onQueryTextChange themselves; the host's search
     * field calls it when onQueryTextChange returns false.
     */
    public boolean onQueryChanged(String query) {
        return false;
    }

    // Picks a date first, then a time, and writes both into the field.
    class DatePickerClickListener implements View.OnClickListener {
        /**
         * Passed explicitly so the dialogs are stored on that fragment's datePicker and timePicker
         * fields.
         */
        final BaseSearchFragment fragment;
        final AppCompatEditText editText;

        DatePickerClickListener(BaseSearchFragment fragment, AppCompatEditText editText) {
            this.fragment = fragment;
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {
            // now seeds both dialogs. selectedDate gathers the date, then hour and minute, while
            // its seconds stay at the click moment. Picking 2 Jan and then 09:05 gives 2 Jan
            // 09:05, formatted with formatDateTime.
            final Calendar now = Calendar.getInstance();
            final Calendar selectedDate = Calendar.getInstance();

            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    selectedDate.set(year, month, day);
                    // The time dialog exists only after a date is set; cancelling the date dialog
                    // leaves the field unchanged.
                    fragment.timePicker = new TimePickerDialog(
                            fragment.getContext(),
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    selectedDate.set(Calendar.MINUTE, minute);
                                    // The field is written only after both picks; cancelling the
                                    // time dialog leaves it as it was.
                                    editText.setText(Formatters.formatDateTime(selectedDate.getTime()));
                                }
                            },
                            now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE),
                            false
                    );
                    fragment.timePicker.show();
                }
            };

            fragment.datePicker = new DatePickerDialog(
                    fragment.getContext(),
                    dateSetListener,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );

            fragment.datePicker.show();
        }
    }
}
