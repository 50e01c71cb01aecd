/*
 * Holds the app's lookup data in memory in one lazily created shared instance. Lists and JSON
 * objects go in through setters and come back out through getters, which keep and return the same
 * references. The find methods search a given list by id or by case-insensitive name and return
 * null, -1 or 0 on a miss. The group JSON is turned into a cached list of id and name entries on
 * first use, and the enum JSON yields string arrays built from an entry's keys. Methods that read
 * entryTypeList, groupList or enumData need the matching setter to have run first.
 */
package com.telsavik.oneplace.data.model;

import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.dashboard.DashboardSectionResource;
import com.telsavik.oneplace.data.model.transaction.EntryType;

import com.google.common.base.Predicate;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DataManager {

    /**
     * Set on the first getInstance call and reused after that.
     */
    private static DataManager dataManager;

    List<CommanData> accountGroups;
    List<CommanData> consumableCategories;
    List<CommanData> consumableSettings;
    List<DashboardSectionResource> dashboardSectionResources;
    List<CommanData> employeeList;
    List<CommanData> finishingSettings;
    List<CommanData> machines;
    List<CommanData> mouldSettings;
    List<CommanData> packingSettings;
    List<CommanData> bondProcessData;
    List<CommanData> bondProductData;
    List<CommanData> stateList;
    List<CommanData> units;
    /**
     * Holds one account list per entry type, as given to setAccount.
     */
    HashMap<String, List<CommanData>> accountMap = new HashMap<>();
    /**
     * Keyed by category id; getConsumableItems returns null for an id that was never added.
     */
    HashMap<String, List<CommanData>> consumableItems = new HashMap<>();
    List<EntryType> entryTypeList;
    /**
     * Filled from groupList only by a getGroupFormattedList call that finds it empty, so later
     * changes to groupList don't show up once it holds entries.
     */
    List<CommanData> formattedGroupList = new ArrayList<>();
    JsonObject groupList;
    JsonObject enumData;
    List<CommanData> accounts = new ArrayList<>();

    public void addConsumableItem(String categoryId, List<CommanData> items) {
        consumableItems.put(categoryId, items);
    }

    /**
     * Returns the first match in list order. Iterables.find throws NoSuchElementException when
     * nothing matches, and the catch turns that, or a null list, into null.
     */
    public CommanData findData(List<CommanData> commanDataList, final long id) {
        try {
            CommanData commanData = Iterables.find(commanDataList, new Predicate<CommanData>() {
                @Override
                public boolean apply(CommanData data) {
                    return id == data.getId();
                }
            });
            return commanData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The search name is the receiver of equalsIgnoreCase, so entries with a null name just fail
     * to match, while a null search name throws inside the search and ends as null.
     */
    public CommanData findData(List<CommanData> commanDataList, final String name) {
        try {
            CommanData commanData = Iterables.find(commanDataList, new Predicate<CommanData>() {
                @Override
                public boolean apply(CommanData data) {
                    return name.equalsIgnoreCase(data.getName());
                }
            });
            return commanData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matches names ignoring case and returns null on a miss. It throws if entryTypeList was never
     * set.
     */
    public EntryType findEntryType(String entryType) {
        for (EntryType type : entryTypeList) {
            if (type.getName().equalsIgnoreCase(entryType)) return type;
        }
        return null;
    }

    /**
     * Unlike findData, the comparison is called on each entry's name, so a null-named entry before
     * the match makes the search throw and return -1. The value -1 means no match.
     */
    public long findId(List<CommanData> commanDataList, final String name) {
        try {
            CommanData commanData = Iterables.find(commanDataList, new Predicate<CommanData>() {
                @Override
                public boolean apply(CommanData data) {
                    return data.getName().equalsIgnoreCase(name);
                }
            });
            if (commanData != null) return commanData.getId();
        } catch (Exception e) {

        }
        return -1L;

    }

    /**
     * Names are compared with any &nbsp; markers still in them, unlike fingGroupList. A miss
     * returns 0.
     */
    public long findSelectedAccountGroupId(String account) {
        // Fills formattedGroupList on first use
        getGroupFormattedList();
        for (CommanData data : formattedGroupList) {
            if (account.equalsIgnoreCase(data.getName())) return data.getId();
        }
        return 0;
    }

    /**
     * The index counts the leading blank entry, so the first real group is 1. "&nbsp;&nbsp;Cash"
     * matches "Cash". A miss also returns 0, the blank entry's index.
     */
    public int fingGroupList(String data) {
        List<String> groupList = getGroupFormattedList();
        int i = 0;
        for (String accountName : groupList) {
            if (accountName.replaceAll("&nbsp;", "").equalsIgnoreCase(data)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public List<CommanData> getAccountGroups() {
        return accountGroups;
    }

    /**
     * Never returns null. A missing entry type gives a new empty list that is not stored, so
     * adding to it doesn't change the map.
     */
    public List<CommanData> getAccounts(String entryType) {
        return accountMap.get(entryType) == null ? new ArrayList<CommanData>() : accountMap.get(entryType);
    }

    public List<CommanData> getBondProcessData() {
        return bondProcessData;
    }

    public List<CommanData> getBondProductData() {
        return bondProductData;
    }

    public List<CommanData> getConsumableCategories() {
        return consumableCategories;
    }

    public List<CommanData> getConsumableItems(String categoryId) {
        return consumableItems.get(categoryId);
    }

    public List<CommanData> getConsumableSettings() {
        return consumableSettings;
    }

    public String[] getConsumptionReason() {
        return getArray("consumable_reason_enum");
    }

    /**
     * Builds a new list on each call, so changes made by a caller don't carry over to the next
     * call.
     */
    public List<String> getCrDrList() {
        List<String> list = new ArrayList<>();
        list.add("Cr");
        list.add("Dr");
        return list;
    }

    public List<DashboardSectionResource> getDashboardSectionResources() {
        return dashboardSectionResources;
    }

    public List<CommanData> getEmployeeList() {
        return employeeList;
    }

    /**
     * Keeps entryTypeList order and drops Sale and Purchase in any letter case. For example,
     * [Sale, Receipt, Purchase, Journal] gives [Receipt, Journal].
     */
    public String[] getEntryTypeArray() {
        List<String> entryType = new ArrayList<>();
        for (EntryType type : entryTypeList) {
            if (type.getName().equalsIgnoreCase("Sale") || type.getName().equalsIgnoreCase("Purchase"))
                continue;
            entryType.add(type.getName());
        }
        return entryType.toArray(new String[]{});
    }

    public List<EntryType> getEntryTypeList() {
        return entryTypeList;
    }

    public JsonObject getEnumData() {
        return enumData;
    }

    public List<CommanData> getFinishingSettings() {
        return finishingSettings;
    }

    /**
     * Fills the cache only while it is empty, reading each key as a long id and each value as a
     * string name. A key that isn't a number throws NumberFormatException. The returned list is
     * new on each call and starts with an empty string, so index i+1 holds cache entry i. For
     * example, {"4":"Cash"} gives ["", "Cash"]. If groupList is empty, the cache stays empty and
     * is checked again on every call.
     */
    public List<String> getGroupFormattedList() {
        if (formattedGroupList.size() <= 0) {
            Set<Map.Entry<String, JsonElement>> entries = groupList.entrySet();
            for (Map.Entry entry : entries) {
                CommanData data = new CommanData();
                data.setId(Long.parseLong((String) entry.getKey()));
                data.setName(((JsonElement) entry.getValue()).getAsString());
                formattedGroupList.add(data);
            }
        }
        List<String> groupList = new ArrayList<>();
        groupList.add("");
        for (CommanData data : formattedGroupList)
            groupList.add((data.getName()));

        return groupList;
    }

    public JsonObject getGroupList() {
        return groupList;
    }

    public List<CommanData> getMachines() {
        return machines;
    }

    public List<CommanData> getMouldSettings() {
        return mouldSettings;
    }

    public String[] getOtherBlockerReason() {
        return getArray("blocker_reason_enum");
    }

    public List<CommanData> getPackingSettings() {
        return packingSettings;
    }

    public String[] getPriorityEnum() {
        return getArray("priority_enum");
    }

    public String[] getProductionStatus() {
        return getArray("production_status_enum");
    }

    public String[] getRejectionReason() {
        return getArray("rejection_reason_enum");
    }

    public List<CommanData> getStateList() {
        return stateList;
    }

    public List<CommanData> getUnits() {
        return units;
    }

    /**
     * Replaces any list already stored for this entry type.
     */
    public void setAccount(String entryType, List<CommanData> accounts) {
        accountMap.put(entryType, accounts);
    }

    public void setAccountGroups(List<CommanData> accountGroups) {
        this.accountGroups = accountGroups;
    }

    public void setAccounts(List<CommanData> accounts) {
        this.accounts = accounts;
    }

    public void setBondProcessData(List<CommanData> bondProcessData) {
        this.bondProcessData = bondProcessData;
    }

    public void setBondProductData(List<CommanData> bondProductData) {
        this.bondProductData = bondProductData;
    }

    public void setConsumableCategories(List<CommanData> consumableCategories) {
        this.consumableCategories = consumableCategories;
    }

    public void setConsumableSettings(List<CommanData> consumableSettings) {
        this.consumableSettings = consumableSettings;
    }

    public void setDashboardSectionResources(List<DashboardSectionResource> dashboardSectionResources) {
        this.dashboardSectionResources = dashboardSectionResources;
    }

    public void setEmployeeList(List<CommanData> employeeList) {
        this.employeeList = employeeList;
    }

    public void setEntryTypeList(List<EntryType> entryTypeList) {
        this.entryTypeList = entryTypeList;
    }

    public void setEnumData(JsonObject enumData) {
        this.enumData = enumData;
    }

    public void setFinishingSettings(List<CommanData> finishingSettings) {
        this.finishingSettings = finishingSettings;
    }

    public void setGroupList(JsonObject groupList) {
        this.groupList = groupList;
    }

    public void setMachines(List<CommanData> machines) {
        this.machines = machines;
    }

    public void setMouldSettings(List<CommanData> mouldSettings) {
        this.mouldSettings = mouldSettings;
    }

    public void setPackingSettings(List<CommanData> packingSettings) {
        this.packingSettings = packingSettings;
    }

    public void setStateList(List<CommanData> stateList) {
        this.stateList = stateList;
    }

    public void setUnits(List<CommanData> units) {
        this.units = units;
    }

    /**
     * Turns the named Gson element back into text, re-parses it as an org.json object and returns
     * only its keys, dropping the values. For example, {"low":1,"high":2} gives the names low and
     * high. It returns null when the text isn't a JSON object, and throws if enumData is unset or
     * has no such name.
     */
    private String[] getArray(String name) {
        JsonElement enumValue = getEnumData().get(name);
        String array_s = enumValue.toString();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(array_s);
            Iterator iterator = jsonObject.keys();
            List<String> items = new ArrayList<>();
            while (iterator.hasNext()) {
               items.add((String) iterator.next());
            }
            return items.toArray(new String[items.size()]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }


    /**
     * Returns the list from the last setAccounts call, or the empty list the field starts with.
     */
    public List<CommanData> getAccounts() {
        return accounts;
    }
}
