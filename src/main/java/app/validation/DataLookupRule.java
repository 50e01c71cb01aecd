/*
 * Accepts text only when DataManager.getInstance().findData, given the stored list and the text as
 * typed (untrimmed), returns a non-null result.
 */
package app.validation;

import com.telsavik.oneplace.data.model.DataManager;

import java.util.List;

public class DataLookupRule extends ValidationRule {
    List values;

    public DataLookupRule(String errorMessage, List values) {
        super(errorMessage);
        this.values = values;
    }

    @Override
    public boolean validate(String text) {
        return DataManager.getInstance().findData(values, text) != null;
    }
}
