/*
 * Form for creating or editing a quality-check record. newInstance stores optional JSON under
 * "data", and onViewCreated parses it into qualityCheck: non-null means edit mode and fills the
 * form. Submit validates the inputs, builds a QualityCheck and calls the presenter's add or update
 * method. The fragment is the presenter's ViewInterface and receives its success, error and
 * loading callbacks. Back press and the action button both ask before discarding, and confirming
 * pops the back stack and restores the production title.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.google.gson.Gson;

import com.telsavik.oneplace.R;
import base.BaseActivity;
import app.crud.QualityCheckPresenter;
import app.ui.MenuHidingFragment;
import app.util2.Dialogs;
import app.util2.Dialogs.DialogCallback;
import app.util2.Formatters;
import app.validation.FormValidator;
import app.validation.NonNegativeDecimalRule;
import app.validation.NotBlankRule;
import app.validation.PositiveDecimalRule;
import app.viewbinding.LoginFormBinding;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class QualityCheckFragment extends MenuHidingFragment implements
    ViewInterface<QualityCheck> {
  QualityCheckPresenter presenter;

  LoginFormBinding binding;

  /**
   * Record being edited, or null when creating a new one.
   */
  QualityCheck qualityCheck;

  /**
   * Built in setupValidator after the submit listener is attached. A click cannot run before
   * onViewCreated finishes, so it is set by then.
   */
  FormValidator validator;

  ArrayAdapter<String> reasonAdapter;

  public QualityCheckFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = LoginFormBinding.inflate(LayoutInflater.from(getActivity()));
    return binding.getRootView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Passing this as the view makes the callbacks below the presenter's outlet.
    presenter = new QualityCheckPresenter(getActivity().getApplicationContext(), this);

    if (getArguments() != null) {
      String data = getArguments().getString("data");
      if (data != null) {
        qualityCheck = new Gson().fromJson(data, QualityCheck.class);
      }
    }


    setupViews();

    binding.secondButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideKeyboard();
        // Nothing is sent unless every rule passes. The inputs map to fields as: second quantity,
        // sixth under-size, fourth over-size, fifth shape, spinner rejection reason, third
        // free-text reason.
        if (validator.validate()) {
          if (qualityCheck == null) {
            saveNewCheck(binding.firstInput.getText().toString(),
                binding.secondInput.getText().toString(),
                binding.sixthInput.getText().toString(),
                binding.fourthInput.getText().toString(),
                binding.fifthInput.getText().toString(),
                (String) binding.spinner.getSelectedItem(),
                binding.thirdInput.getText().toString());
          }
          else {
            // The id taken from the parsed record selects update over create.
            updateCheck(qualityCheck.getId(),
                binding.firstInput.getText().toString(),
                binding.secondInput.getText().toString(),
                binding.sixthInput.getText().toString(),
                binding.fourthInput.getText().toString(),
                binding.fifthInput.getText().toString(),
                (String) binding.spinner.getSelectedItem(),
                binding.thirdInput.getText().toString());
          }
        }
      }
    });
    binding.actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDiscardDialog();
      }
    });

     // The spinner uses the same DataManager array that populateForm searches, so the index it
     // picks lines up with the spinner entries.
     reasonAdapter = new ArrayAdapter<String>(getActivity(),
        R.layout.support_simple_spinner_dropdown_item,
        DataManager.getInstance().getRejectionReason());
    binding.spinner.setAdapter(reasonAdapter);

    setupValidator();
    // Runs after the spinner adapter is set, so setSelection has entries to select.
    populateForm();
    getActivity().setTitle(getString(R.string.quality_check));
  }

  private void setupViews() {
  }

  private void setupValidator() {
    // The material is required and the quantity must be a positive decimal. The three rejection
    // quantities must be non-negative decimals.
    validator = new FormValidator.Builder()
        .addRule(binding.firstInput, new NotBlankRule(getString(R.string.error_required)))
        .addRule(binding.secondInput,
            new PositiveDecimalRule(getString(R.string.error_invalid_number), false))
        .addRule(binding.fourthInput, new NonNegativeDecimalRule(getString(R.string.error_invalid_number), true))
        .addRule(binding.sixthInput, new NonNegativeDecimalRule(getString(R.string.error_invalid_number), true))
        .addRule(binding.fifthInput,
            new NonNegativeDecimalRule(getString(R.string.error_invalid_number), true))
        .build();
  }

  private void saveNewCheck(String materialId, String qty, String underSize,
      String overSize, String shape, String rejectionReason,String reason) {
    showProgressDialog();
    // An id of 0 is used for a record that does not exist yet.
    QualityCheck qualityCheck = buildQualityCheck(0, materialId, qty, underSize, overSize, shape, rejectionReason,reason);
    Disposable subscription=  presenter.addQualityCheck(
        qualityCheck);
    compositeDisposable.add(subscription);
  }

  private void updateCheck(long id, String materialId, String qty, String underSize,
      String overSize, String shape, String rejectionReason,String reason) {
    showProgressDialog();
    QualityCheck qualityCheck = buildQualityCheck(id, materialId, qty, underSize, overSize, shape, rejectionReason,reason);
    Disposable subscription =      presenter.updateQualityCheck2(
        qualityCheck);
    compositeDisposable.add(subscription);

  }

  /**
   * The quantity goes through parseDoubleOrZero, while the three rejection quantities go through
   * parseDoubleOrNull.
   */
  private QualityCheck buildQualityCheck(long id,String materialId, String qty, String underSize, String overSize, String shape, String rejectionreason,String reason) {
    QualityCheck qualityCheck = new QualityCheck();
    qualityCheck.setMaterialId(materialId);
    qualityCheck.setId(id);
    qualityCheck.setQty(Formatters.parseDoubleOrZero(qty));
    qualityCheck.setRejectionUnderSizeQty(Formatters.parseDoubleOrNull(underSize));
    qualityCheck.setRejectionOverSizeQty(Formatters.parseDoubleOrNull(overSize));
    qualityCheck.setRejectionShapeQty(Formatters.parseDoubleOrNull(shape));
    qualityCheck.setRejectionReason(rejectionreason);
    qualityCheck.setReason(reason);
    return qualityCheck;
  }

  @Override
  protected void handleBackPress() {
    // Back never leaves directly and always asks first.
    showDiscardDialog();

  }

  private void populateForm() {
    if (qualityCheck != null) {
      // Concatenating with "" turns the id into a String for setText.
      String materialId = "" + qualityCheck.getMaterialId();
      binding.firstInput.setText(materialId);
      binding.secondInput.setText(Formatters.formatAmountOrBlank(qualityCheck.getQty
          ()));
      binding.fifthInput.setText(Formatters.formatAmountOrBlank(qualityCheck.getRejectionShapeQty()));
      binding.fourthInput.setText(Formatters.formatAmountOrBlank(qualityCheck.getRejectionOverSizeQty()));
      binding.sixthInput.setText(Formatters.formatAmountOrBlank(qualityCheck.getRejectionUnderSizeQty()));
      binding.thirdInput.setText(qualityCheck.getReason());

      // Pick the last matching reason, or the first entry if none matches.
      int selectedIndex = 0;
      String[] rejectionreason = DataManager.getInstance().getRejectionReason();
      for (int i = 0; i < rejectionreason.length; i++) {
        String reason = rejectionreason[i];
        // The comparison ignores case. With reasons A, B, b and a stored value of "B", the loop
        // ends at index 2 because it does not stop at the first match. A null stored reason
        // matches nothing and leaves index 0.
        if (reason.equalsIgnoreCase(qualityCheck.getRejectionReason())) {
          selectedIndex = i;
        }
      }
      binding.spinner.setSelection(selectedIndex);
    }
  }


  @Override
  public void itemCreated(SuccessResponse message) {
    // After a create the form stays open, and the dialog only reports the server message.
    Dialogs.showSuccessDialog(getActivity(), getString(R.string.success), "" + message.getMessage(),
        new DialogCallback() {
          @Override
          public void onCancel() {
          }

          @Override
          public void onConfirm() {
          }
        });
  }

  @Override
  public void itemDeleted(int position, JSONObject response) {

  }

  @Override
  public void itemUpdated(SuccessResponse message) {
    // Unlike a create, confirming after an update hides the back button, returns to the previous
    // screen and restores the production title.
    Dialogs.showSuccessDialog(getActivity(), getString(R.string.success),  "" + message.getMessage(),
        new DialogCallback() {
          @Override
          public void onCancel() {
          }

          @Override
          public void onConfirm() {
            ((BaseActivity) getActivity()).showBackButton(false);
            getParentFragmentManager().popBackStack();
            getActivity().setTitle(getString(R.string.title_production));

          }
        });
  }

  @Override
  public void clearInputs() {
    // Only the validator state is reset; field texts are left as they are.
    validator.reset();

  }

  @Override
  public void showError(Throwable throwable, ApiResponse response) {
    String defaultMessage = response.getDefaultMessage();
    Dialogs.showDialogOnUiThread(getActivity(), getString(R.string.error), defaultMessage, null);

  }

  @Override
  public void showLoading(boolean loading) {
    if (loading) {
      showProgressDialog();
    } else {
      hideProgressDialog();
    }

  }

  @Override
  public void showSnackMessage(String message) {

  }

  @Override
  public void showPullRefreshLoading(boolean show) {

  }

  private void showDiscardDialog() {
    Dialogs.showConfirmDialog(getActivity(), getString(R.string.discard_title), getString(R.string.discard_message),
        new DialogCallback() {
          @Override
          public void onCancel() {

          }

          @Override
          public void onConfirm() {
            // Confirming drops the form without saving and returns to the production screen.
            getParentFragmentManager().popBackStack();
            getActivity().setTitle(getString(R.string.title_production));
          }
        });
  }


  /**
   * With null data no arguments are set, so onViewCreated skips parsing and the form opens empty
   * for a new record.
   */
  public static QualityCheckFragment newInstance(String data) {
    QualityCheckFragment qualityCheckFragment = new QualityCheckFragment();
    Bundle bundle = null;
    if (data != null) {
      bundle = new Bundle();
      bundle.putString("data", data);
    }
    qualityCheckFragment.setArguments(bundle);
    return qualityCheckFragment;
  }
}
