/*
 * Drives the MaterialProductionStatusActivity form under Robolectric. A material id is typed into
 * remarksInput and a status is picked in statusSpinner, then the form is submitted. The result is
 * read back through the recipe test's held helper and the dialog message. The form is the fragment
 * the container shows after start.
 */
package app.ui.production;

import static app.ui.production.ProductionScreens.api;
import static app.ui.production.ProductionScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.activity.MaterialProductionStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import com.telsavik.oneplace.data.model.DataManager;

/** Updating a production's status by material id, and the material id's length rule. */
@RunWith(RobolectricTestRunner.class)
public class ProductionStatusScreenTest {

    @Before
    public void setUp() throws Exception {
        ProductionScreens.signIn();
    }

    @After
    public void tearDown() {
        ProductionScreens.reset();
    }

    static ProductionStatusFragment open() {
        return ProductionScreens.shown(ProductionScreens.start(MaterialProductionStatusActivity.class));
    }

    @Test
    public void updatesTheStatusOfAMaterial() {
        long materialId = MaterialRecipeScreensTest.newRecipe("5.00");
        ProductionStatusFragment form = open();
        form.binding.remarksInput.setText(String.valueOf(materialId));
        // The spinner position is the index of STOPPED in DataManager's production status array,
        // so it follows that array's order.
        form.binding.statusSpinner.setSelection(Arrays.asList(DataManager.getInstance().getProductionStatus()).indexOf("STOPPED"));

        click(form.binding.submitButton);
        // The stored tag is STOPPED, and the message shows it as Stopped.
        assertEquals("STOPPED", MaterialRecipeScreensTest.held(materialId).getStatus().getTag());
        assertEquals("Status of material " + materialId + " changed to Stopped.", Screens.dialogMessage());
    }

    @Test
    public void materialIdsOfFiveOrSixCharactersPassTheRuleOthersGetItsMessage() {
        ProductionStatusFragment form = open();

        form.binding.remarksInput.setText("1234");
        click(form.binding.submitButton);
        // Four characters fail, and the message is minLengthMessage formatted with 5.
        assertEquals(String.format(form.getString(R.string.minLengthMessage), 5), Screens.error(form.binding.remarksInput).toString());

        form.binding.remarksInput.setText("123456");
        click(form.binding.submitButton);
        // Six characters pass with no error.
        assertNull(Screens.error(form.binding.remarksInput));
    }
}
