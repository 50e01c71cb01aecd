/*
 * Checks BaseActivity's fragment navigation on Host, a bare activity that has only the fragment
 * container. replaceFragment shows a list without a back stack entry. addFragment puts a form over
 * it with one entry, and adding the same form again adds no second entry. Back then returns to the
 * list, and back again finishes the activity.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen with just the fragment container, as the app's layouts provide it. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // BaseActivity's fragment methods put fragments in the view with this id, which the
            // test queries.
            container.setId(ViewIds.fragment_container);
            setContentView(container);
        }
    }

    @Test
    public void aFormOpensOnceOverItsListAndBackReturnsToTheList() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        Fragment list = new Fragment();
        Fragment form = new Fragment();

        host.replaceFragment(list);
        // Replacing adds nothing to the back stack, so back from the list leaves the screen.
        assertEquals(0, fragments.getBackStackEntryCount());
        host.addFragment(form, "list");
        // A second tap on the add button while the form is open.
        host.addFragment(form, "list");
        assertSame(form, fragments.findFragmentById(ViewIds.fragment_container));
        // The repeated add left a single entry, so one back press is enough to return to the list.
        assertEquals(1, fragments.getBackStackEntryCount());

        host.onBackPressed();
        assertSame(list, fragments.findFragmentById(ViewIds.fragment_container));
        assertFalse(host.isFinishing());
        // Back from the list leaves the screen.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
