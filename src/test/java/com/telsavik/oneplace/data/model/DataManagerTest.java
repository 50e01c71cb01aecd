/*
 * Feeds DataManager JSON parsed with Gson and checks the arrays and lookups it derives. The cases
 * cover enum objects, the account group list and the entry types.
 */
package com.telsavik.oneplace.data.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telsavik.oneplace.data.model.transaction.EntryType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * JUnit makes a new test instance per method, so each test gets an empty DataManager.
     */
    private final DataManager data = new DataManager();

    @Test
    public void enumArraysAreTheKeysOfTheirEnumObject() {
        data.setEnumData(new Gson().fromJson("{\"priority_enum\":{\"LOW\":\"Low\",\"HIGH\":\"High\"},"
                + "\"consumable_reason_enum\":{\"WASTAGE\":\"Wastage\"},\"production_status_enum\":[\"A\"]}", JsonObject.class));
        assertArrayEquals(new String[]{"LOW", "HIGH"}, data.getPriorityEnum());
        assertArrayEquals(new String[]{"WASTAGE"}, data.getConsumptionReason());
        // production_status_enum arrives as an array rather than an object, and its getter then
        // gives null.
        assertEquals(null, data.getProductionStatus());
    }

    @Test
    public void groupListIsIndexedAfterItsBlankEntry() {
        data.setGroupList(new Gson().fromJson("{\"4\":\"Assets\",\"9\":\"&nbsp;&nbsp;Cash\"}", JsonObject.class));
        // A blank entry comes first, then the names in JSON order, with the &nbsp; markup kept.
        assertEquals(Arrays.asList("", "Assets", "&nbsp;&nbsp;Cash"), data.getGroupFormattedList());
        // The lookup ignores case and the &nbsp; prefix and gives the list position, here 2; a
        // miss gives 0, the blank entry.
        assertEquals(2, data.fingGroupList("cash"));
        assertEquals(0, data.fingGroupList("Bank"));
        // This lookup gives the JSON key as the id, here 4, and 0 on a miss.
        assertEquals(4, data.findSelectedAccountGroupId("assets"));
        assertEquals(0, data.findSelectedAccountGroupId("Bank"));
    }

    @Test
    public void entryTypeArrayLeavesOutSalesAndPurchases() {
        List<EntryType> types = new Gson().fromJson("[{\"id\":1,\"name\":\"Sale\"},{\"id\":2,\"name\":\"Receipt\"},"
                + "{\"id\":3,\"name\":\"purchase\"},{\"id\":4,\"name\":\"Journal\"}]", new TypeToken<List<EntryType>>() {}.getType());
        data.setEntryTypeList(types);
        // "Sale" and "purchase" are dropped without regard to case; the rest keep their order.
        assertArrayEquals(new String[]{"Receipt", "Journal"}, data.getEntryTypeArray());
        assertEquals(4L, (long) data.findEntryType("JOURNAL").getId());
    }
}
