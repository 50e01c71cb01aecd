/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface whose annotations
 * give each method its verb, relative path and argument encoding; Retrofit generates the
 * implementation at runtime. Reads are GET calls with filters passed as query parameters or path
 * segments, while creates and updates are form-encoded POSTs built from named fields or a
 * caller-supplied map. Each method returns an RxJava Observable, so a request is issued only when
 * it is subscribed, and each subscription issues its own request. Responses are turned into model
 * types, with paged lists wrapped in PaginationResponse and writes wrapped in SuccessResponse. The
 * interface keeps no state, and update calls take the record id as a path segment.
 */
package com.telsavik.oneplace.network.api;

import com.google.gson.JsonObject;
import com.telsavik.oneplace.data.model.UpgradeMessage;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.auth.OAuthToken;
import com.telsavik.oneplace.data.model.bondfulldetail.BondFullDetail;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.data.model.dashboard.DashboardSectionResource;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
import com.telsavik.oneplace.data.model.other.SuccessData;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.data.model.reports.bondproduct.BondProduct;
import com.telsavik.oneplace.data.model.reports.consumablestock.ConsumableStock;
import com.telsavik.oneplace.data.model.reports.print.PrinterTemplate;
import com.telsavik.oneplace.data.model.reports.statement.StatementData;
import com.telsavik.oneplace.data.model.reports.statement.TreeData;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryType;
import com.telsavik.oneplace.data.model.user.Notification;
import com.telsavik.oneplace.data.model.user.User;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Paths have no leading slash, so Retrofit resolves them beneath the base URL, which it requires
 * to end in a slash; api/v1 paths and the unversioned oauth/token path used by refreshToken both
 * sit under the same base. Query and field arguments passed as null are left out of the request,
 * while a null path value makes Retrofit throw IllegalArgumentException when the call is built.
 */
public interface ApiInterface {

    /**
     * Consumable api
     * **/
    @GET("api/v1/consumablestock/raw")
    Observable<List<ConsumableStock>> getConsumableStock(@Query("category_id") String categoryId,@Query("product_id") String productId);

    /**
     * Common api
     * **/
    @GET("api/v1/common/getenum")
    Observable<JsonObject> getEnum();

    /**
     * Takes no arguments and returns an UpgradeMessage. The refreshToken call that follows has a
     * primitive int client_id, so that field is always sent; a null secret, grant type or refresh
     * token is simply left out of the form body.
     */
    @GET("api/v1/app/version")
    Observable<UpgradeMessage> checkLatestVersion();

    /**
     * Login api
     * **/
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<OAuthToken> refreshToken(@Field("client_id") int clientId,
                                  @Field("client_secret") String clientSecret,
                                  @Field("grant_type") String grantType,
                                  @Field("refresh_token") String refreshToken);

    /**
     * No id is passed, so which user comes back depends only on what the server reads from the
     * request itself.
     */
    @GET("api/v1/user")
    Observable<User> user();

    /**
     * Fetches only a count wrapped in SuccessData, without paging through getNotifications.
     */
    @GET("api/v1/notification/count")
    Observable<SuccessData> countNotification();

    /**
     * page is a String, so a caller passes text such as "2" for the second page; with a null page
     * the URL carries no page parameter at all.
     */
    @GET("api/v1/notifications")
    Observable<PaginationResponse<Notification>> getNotifications(@Query("page") String page);

    /**
     * The result type is org.json's JSONObject, not the Gson JsonObject used by getEnum, so
     * callers of the two handle different object classes.
     */
    @FormUrlEncoded
    @POST("api/v1/notification/update")
    Observable<JSONObject> markNotification(@Field("id") String id,@Field("action") String action);

    /**
     * Both values become URL-encoded path segments, so a data value containing a slash is sent as
     * %2F inside one segment rather than adding a level; type "invoice" and data "42" give
     * api/v1/template/invoice/42.
     */
    @GET("api/v1/template/{type}/{data}")
    Observable<PrinterTemplate> getPrinterTemplate(@Path("type") String type,@Path("data") String data);

    /**
     * Data api
     * **/
    @GET("api/v1/data/{type}/{query}")
    Observable<List<CommanData>> getData(@Path("type") String type,@Path("query") String query);
    /**
     * Same URL as getData, but the body is read as a Gson JsonObject instead of a list of
     * CommanData; Gson needs a JSON object for this one and a JSON array for getData, so the
     * caller must pick the method that matches what the server returns.
     */
    @GET("api/v1/data/{type}/{query}")
    Observable<JsonObject> getStringData(@Path("type") String type,@Path("query") String query);

    /**
     * Same path layout and CommanData list result as getData, under a separate fresh prefix, so
     * callers read both results the same way.
     */
    @GET("api/v1/data/fresh/{type}/{query}")
    Observable<List<CommanData>> getFreshData(@Path("type") String type,@Path("query") String query);

    /**
     * Unlike the other data lookups, this path is fixed and takes no type or query segment.
     */
    @GET("api/v1/data/entry_types")
    Observable<List<EntryType>> getEntryTypes();


    /**
     * Invoice api**/
    @FormUrlEncoded
    @POST("api/v1/productinvoice/create")
    Observable<SuccessResponse<Invoice>> createProductInvoice(@FieldMap Map<String,String> param);

    /**
     * Update calls take the id as a path segment plus the same field map as their create call.
     * Retrofit rejects a map with a null key or value by throwing IllegalArgumentException, so
     * callers of every map-based invoice call must drop or replace nulls first.
     */
    @FormUrlEncoded
    @POST("api/v1/productinvoice/update/{id}")
    Observable<SuccessResponse<Invoice>> updateProductInvoice(@Path("id") String id,@FieldMap Map<String,String> param);

    /**
     * Pending invoices have their own create, update and final paths, separate from product
     * invoices, yet all return SuccessResponse wrapping the same Invoice model.
     */
    @FormUrlEncoded
    @POST("api/v1/pendinginvoice/create")
    Observable<SuccessResponse<Invoice>> createPendingInvoice(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("api/v1/pendinginvoice/update/{id}")
    Observable<SuccessResponse<Invoice>> updatePendingInvoice(@Path("id") String id,@FieldMap Map<String,String> param);

    /**
     * Posts the id and a field map to a separate final path, shaped like an update call, and
     * receives the resulting Invoice.
     */
    @FormUrlEncoded
    @POST("api/v1/pendinginvoice/final/{id}")
    Observable<SuccessResponse<Invoice>> finalPendingInvoice(@Path("id") String id,@FieldMap Map<String,String> param);

    /**
     * Consumable invoices follow the same create and update pair as product invoices, differing
     * only in the path prefix.
     */
    @FormUrlEncoded
    @POST("api/v1/consumableinvoice/create")
    Observable<SuccessResponse<Invoice>> createConsumableInvoice(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("api/v1/consumableinvoice/update/{id}")
    Observable<SuccessResponse<Invoice>> updateConsumableInvoice(@Path("id") String id, @FieldMap Map<String,String> param);

    /**
     * One list endpoint serves every invoice kind, filtered by the type query; a null page, type
     * or query is dropped from the URL rather than sent empty.
     */
    @GET("api/v1/invoice/list")
    Observable<PaginationResponse<Invoice>> listInvoice(@Query("page") String page,@Query("type") String type,@Query("query") String query);

    /**
     * View and delete take the id as a String, while transactions and accounts use Long ids; a
     * Long is converted with toString, so 42L and "42" give the same path.
     */
    @GET("api/v1/invoice/view/{id}")
    Observable<Invoice> viewInvoice(@Path("id") String id);

    /**
     * Deletion is a GET with no body, so the id in the path is the only input; the reply is read
     * as an org.json JSONObject.
     */
    @GET("api/v1/invoice/delete/{id}")
    Observable<JSONObject> deleteInvoice(@Path("id") String id);

    /**
     * Transaction*/

    @FormUrlEncoded
    @POST("api/v1/transaction/create")
    Observable<SuccessResponse<Entry>> createTransaction(@Field("entrytype_id") Long type,
                                       @Field("tr_date") String trDate,
                                       @Field("cr_total") Double crTotal,
                                       @Field("dr_total") Double drTotal,
                                       @Field("narration") String narration,
                                       @Field("data") String data);

    /**
     * Mirrors createTransaction with the entry id added as a path segment. Boxed Long and Double
     * fields are sent via toString and left out when null, so a crTotal of 12.5 goes out as
     * "12.5", while 10000000.0 goes out as "1.0E7" in Java's exponent form. The data field is a
     * single string, so any line detail must be serialized by the caller beforehand.
     */
    @FormUrlEncoded
    @POST("api/v1/transaction/update/{id}")
    Observable<SuccessResponse<Entry>> updateTransaction(@Path("id") Long id,
                                       @Field("entrytype_id") Long type,
                                       @Field("tr_date") String trDate,
                                       @Field("cr_total") Double crTotal,
                                       @Field("dr_total") Double drTotal,
                                       @Field("narration") String narration,
                                       @Field("data") String data);

    /**
     * Parameter order here is type, query, page, unlike listInvoice and listAccount, which take
     * page first, so positional arguments must be matched with care.
     */
    @GET("api/v1/transaction/list")
    Observable<PaginationResponse<Entry>> listTransaction(@Query("type") String type,
                                     @Query("query") String query,
                                     @Query("page") String page);

    /**
     * Takes a String id while updateTransaction and deleteTransaction take a Long; the same number
     * yields the same path text in both.
     */
    @GET("api/v1/transaction/view/{id}")
    Observable<Entry> viewTransaction(@Path("id") String id);

    /**
     * A null Long id makes Retrofit throw when the call is built, since path values may not be
     * null.
     */
    @GET("api/v1/transaction/delete/{id}")
    Observable<JSONObject> deleteTransaction(@Path("id") Long id);

    /**
     * Account*/
    @FormUrlEncoded
    @POST("api/v1/accounts/create")
    Observable<SuccessResponse<Account>> createAccount(@Field("name") String name,
                                   @Field("group_id") Long groupId,
                                   @Field("gstNo") String gstNo,
                                   @Field("phone") String phone,
                                   @Field("email") String email,
                                   @Field("type") String type,
                                   @Field("reconciliation") Long reconciliation,
                                   @Field("balance_type") String balanceType,
                                   @Field("billing_address") String address,
                                   @Field("balance") Double balance,
                                   @Field("state_id") Long stateId);

    /**
     * Same eleven form fields as createAccount, plus the id in the path. A null boxed value such
     * as groupId, reconciliation, balance or stateId is left out of the body, so the server sees
     * that field as missing rather than empty.
     */
    @FormUrlEncoded
    @POST("api/v1/accounts/update/{id}")
    Observable<SuccessResponse<Account>> updateAccount(@Path("id") Long id,
                                   @Field("name") String name,
                                   @Field("group_id") Long groupId,
                                   @Field("gstNo") String gstNo,
                                   @Field("phone") String phone,
                                   @Field("email") String email,
                                   @Field("type") String type,
                                   @Field("reconciliation") Long reconciliation,
                                   @Field("balance_type") String balanceType,
                                   @Field("billing_address") String address,
                                   @Field("balance") Double balance,
                                   @Field("state_id") Long stateId);

    /**
     * Takes the same page, type and query trio as listInvoice, in the same order.
     */
    @GET("api/v1/accounts/list")
    Observable<PaginationResponse<Account>> listAccount(@Query("page") String page,
                                 @Query("type") String type,
                                 @Query("query") String query);

    /**
     * Boxed Long id, so passing null fails in Retrofit before any request is made.
     */
    @GET("api/v1/accounts/delete/{id}")
    Observable<JSONObject> deleteAccount(@Path("id") Long id);

    /**
     * statement of account
     * **/
    @GET("api/v1/statement/group")
    Observable<List<TreeData>> getStatementOfAccountGroup();

    /**
     * Each later statement call takes as a path segment an id from the level above: a group, then
     * an account, then an account and a month.
     */
    @GET("api/v1/statement/accountList/{groupId}")
    Observable<List<StatementData>> getStatementOfAccounts(@Path("groupId") String groupId);

    /**
     * Returns a list of StatementData; the same model type is reused for the account, month and
     * transaction levels.
     */
    @GET("api/v1/statement/monthList/{accountId}")
    Observable<List<StatementData>> getStatementOfMonth(@Path("accountId") String accountId);

    /**
     * Unlike the list levels above it, this result is wrapped in PaginationResponse rather than
     * returned as a plain list.
     */
    @GET("api/v1/statement/transaction/{accountId}/{month}")
    Observable<PaginationResponse<StatementData>> getStatementOTransaction(@Path("accountId") String accountId,@Path("month") String month);

    /**
     * Packing*/
    @FormUrlEncoded
    @POST("api/v1/productionPackagings/create")
    Observable<SuccessResponse<Packing>> createPacking(@Field("weight") Double weight,
                                   @Field("coating_color") String color,
                                   @Field("spring_size") String size,
                                   @Field("total_qty") Double totalQty,
                                   @Field("qty_unit_id") Long unit,
                                   @Field("wire_thickness") String thickness,
                                   @Field("data") String packingSetting);

    /**
     * Mirrors createPacking with the id in the path. weight and totalQty are Doubles and
     * qty_unit_id a Long, each omitted when null; the packing settings travel as one
     * pre-serialized string in the data field.
     */
    @FormUrlEncoded
    @POST("api/v1/productionPackagings/update/{id}")
    Observable<SuccessResponse<Packing>> updatePacking(@Path("id") String id,
                                   @Field("weight") Double weight,
                                   @Field("coating_color") String color,
                                   @Field("spring_size") String size,
                                   @Field("total_qty") Double totalQty,
                                   @Field("qty_unit_id") Long unit,
                                   @Field("wire_thickness") String thickness,
                                   @Field("data") String packingSetting);

    /**
     * Only page and query filters; there is no type or status parameter.
     */
    @GET("api/v1/productionPackagings/list")
    Observable<PaginationResponse<Packing>> listPacking(@Query("page") String page,@Query("query") String query);

    @GET("api/v1/productionPackagings/view/{id}")
    Observable<Packing> viewPacking(@Path("id") String id);

    /**
     * Same String id and Packing result as viewPacking, under the separate soldview path.
     */
    @GET("api/v1/productionPackagings/soldview/{id}")
    Observable<Packing> viewPackingSold(@Path("id") String id);

    /**
     * Uses a String id, while most production-side deletes take a primitive long.
     */
    @GET("api/v1/productionPackagings/delete/{id}")
    Observable<JSONObject> deletePacking(@Path("id") String id);

    /**
     * count and weight are Strings, sent exactly as the caller formats them, while isLooseWeight
     * is a primitive int and so is always present, e.g. 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST("api/v1/productionPackagings/divide/{id}")
    Observable<SuccessResponse<Packing>> dividePacking(@Path("id") String id,
                                   @Field("piece_count") String count,
                                   @Field("weight") String weight,
                                   @Field("is_loose_packing") int isLooseWeight);

    /**
     * Material Recipe api....*/

    @FormUrlEncoded
    @POST("api/v1/material/create")
    Observable<SuccessResponse<MaterialRecipe>> createMaterial(@Field("bond_name") long bondName,
                                   @Field("powder_cost") String cost,
                                   @Field("packing_settings") long packingUnit,
                                   @Field("finishing_settings") long finishingUnit,
                                   @Field("total_piece_packing") String totalPieces,
                                   @Field("bond_process") long process,
                                   @Field("priority") String priority);

    /**
     * bond_name, packing_settings, finishing_settings and bond_process are primitive longs, so
     * they are always sent and cannot be omitted; cost, totalPieces and priority are Strings and
     * drop out when null. A packingUnit of 7 goes out as packing_settings=7.
     */
    @FormUrlEncoded
    @POST("api/v1/material/update/{id}")
    Observable<SuccessResponse<MaterialRecipe>> updateMaterial(@Path("id") Long id,
                                    @Field("bond_name") long bondName,
                                    @Field("powder_cost") String cost,
                                    @Field("packing_settings") long packingUnit,
                                    @Field("finishing_settings") long finishingUnit,
                                    @Field("total_piece_packing") String totalPieces,
                                    @Field("bond_process") long process,
                                    @Field("priority") String priority);

    /**
     * Adds a status filter to the usual page and query parameters, each omitted when null.
     */
    @GET("api/v1/material/list")
    Observable<PaginationResponse<MaterialRecipe>> listMaterialRecipe(@Query("page") String page,
                                          @Query("query") String query,
                                          @Query("status") String status);

    /**
     * Returns BondFullDetail rather than MaterialRecipe, a different model from the list entries.
     */
    @GET("api/v1/material/full/{materialId}")
    Observable<BondFullDetail> viewMaterialRecipe(@Path("materialId")String materialId);

    /**
     * Primitive long id, so there is no null case before the path is built.
     */
    @GET("api/v1/material/delete/{id}")
    Observable<JSONObject> deleteMaterial(@Path("id") long id);

    /**
     * Every field is a String, including weight and expected_pcs, so decimal places and date
     * format are exactly what the caller builds.
     */
    @FormUrlEncoded
    @POST("api/v1/bondMaterialRecipeDetails/create")
    Observable<SuccessResponse<MaterialRecipeDetails>> createMaterialDetail(@Field("material_id") String materialId,
                                    @Field("weight") String weight,
                                    @Field("mixing_date") String date,
                                    @Field("expected_pcs") String expectedQty,
                                    @Field("remark") String remark);

    /**
     * Same fields as createMaterialDetail with a boxed Long id in the path; a null id makes
     * Retrofit throw IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("api/v1/bondMaterialRecipeDetails/update/{id}")
    Observable<SuccessResponse<MaterialRecipeDetails>> updateMaterialDetail(@Path("id") Long id,
                                    @Field("material_id") String materialId,
                                    @Field("weight") String weight,
                                    @Field("mixing_date") String date,
                                    @Field("expected_pcs") String expectedQty,
                                    @Field("remark") String remark);

    /**
     * The list path uses materialdetail, while create, update and delete use
     * bondMaterialRecipeDetails, though all serve MaterialRecipeDetails.
     */
    @GET("api/v1/materialdetail/list")
    Observable<PaginationResponse<MaterialRecipeDetails>> listMaterialRecipeDetail(@Query("page") String page,
                                                    @Query("query") String query,
                                                    @Query("status") String status);

    @GET("api/v1/bondMaterialRecipeDetails/delete/{id}")
    Observable<JSONObject> deleteMaterialDetail(@Path("id") long id);

    /**
     * Changes state with a GET whose inputs are query parameters, so a null materialId or status
     * is dropped from the URL; the payload type is Object, so the reply's data is not mapped to
     * any model.
     */
    @GET("api/v1/material/updatestatus")
    Observable<SuccessResponse<Object>> updateProductionStatus(@Query("material_id")String materialId,@Query("status")String status);

    /**
     * Quality.
     * */

    @FormUrlEncoded
    @POST("api/v1/qualitycheck/create")
    Observable<SuccessResponse<QualityCheck>> createQualityCheck(@Field("material_id") String materialId,
                                        @Field("qty") Double qty,
                                        @Field("rejection_under_size_qty") Double underSize,
                                        @Field("rejection_over_size_qty") Double overSize,
                                        @Field("rejection_shape_qty") Double damage,
                                        @Field("rejection_reason") String reason,
                                        @Field("reason") String remark);

    /**
     * Same fields as createQualityCheck with the id in the path. Rejection quantities are boxed
     * Doubles, so 3.0 is sent as "3.0" and null leaves that field out; rejection_reason and the
     * separate reason field both come from String arguments.
     */
    @FormUrlEncoded
    @POST("api/v1/qualitycheck/update/{id}")
    Observable<SuccessResponse<QualityCheck>> updateQualityCheck(@Path("id") long id,
                                        @Field("material_id") String materialId,
                                        @Field("qty") Double qty,
                                        @Field("rejection_under_size_qty") Double underSize,
                                        @Field("rejection_over_size_qty") Double overSize,
                                        @Field("rejection_shape_qty") Double damage,
                                        @Field("rejection_reason") String reason,
                                        @Field("reason") String remark);

    /**
     * Only page and query filters, each dropped from the URL when null.
     */
    @GET("api/v1/qualitycheck/list")
    Observable<PaginationResponse<QualityCheck>> listQualityCheck(@Query("page") String page,@Query("query") String query);

    @GET("api/v1/qualitycheck/delete/{id}")
    Observable<JSONObject> deleteQualityCheck(@Path("id") long id);

    /**
     * Material Production.>>>>>>>>>>>>>>>>>>>
     * **/

    @GET("api/v1/dashboard/production")
    Observable<List<DashboardSectionResource>> getProductionDashboard();

    /**
     * The electricityReason argument is sent as other_blocker_reason, so the Java name does not
     * match the wire name. Durations, mould and remaining pieces are boxed Doubles and the three
     * ids boxed Longs, all omitted when null; start_time and end_time are sent as the caller
     * formats them.
     */
    @FormUrlEncoded
    @POST("api/v1/production/create")
    Observable<SuccessResponse<MaterialProduction>> createProduction(@Field("material_id") String materialId,
                                    @Field("start_time") String startTime,
                                    @Field("end_time") String endTime,
                                    @Field("mould") Double mould,
                                    @Field("electricity_out_duration") Double electricity,
                                    @Field("other_blocker_reason") String electricityReason,
                                    @Field("other_prod_blocker_duration") Double otherProdBlockerDuration,
                                    @Field("reason") String reason,
                                    @Field("remaining_piece") Double remaining,
                                    @Field("employee_id") Long employeeId,
                                    @Field("machine_id") Long machineId,
                                    @Field("mould_settings_id") Long mouldId);

    /**
     * Same twelve fields as createProduction, with a primitive long id in the path, so the id is
     * always present.
     */
    @FormUrlEncoded
    @POST("api/v1/production/update/{id}")
    Observable<SuccessResponse<MaterialProduction>> updateProduction(@Path("id") long id,
                                      @Field("material_id") String materialId,
                                      @Field("start_time") String startTime,
                                      @Field("end_time") String endTime,
                                      @Field("mould") Double mould,
                                      @Field("electricity_out_duration") Double electricity,
                                      @Field("other_blocker_reason") String electricityReason,
                                      @Field("other_prod_blocker_duration") Double otherProdBlockerDuration,
                                      @Field("reason") String reason,
                                      @Field("remaining_piece") Double remaining,
                                      @Field("employee_id") Long employeeId,
                                      @Field("machine_id") Long machineId,
                                      @Field("mould_settings_id") Long mouldId);

    /**
     * Paged by page and query only.
     */
    @GET("api/v1/production/list")
    Observable<PaginationResponse<MaterialProduction>> listProduction(@Query("page") String page,
                                    @Query("query") String query);

    /**
     * Primitive long id, like the other production deletes.
     */
    @GET("api/v1/production/delete/{id}")
    Observable<JSONObject> deleteProduction(@Path("id") long id);

    /**
     * Stock api..
     * **/
    @GET("api/v1/stock/raw")
    Observable<List<BondProduct>> getRawStock(@Query("bond_product") String bondProduct,
                                 @Query("product_type") String productType);

    /**
     * Same query parameters and BondProduct list as getRawStock; only the path differs.
     */
    @GET("api/v1/stock/packed")
    Observable<List<BondProduct>> getPackedStock(@Query("bond_product") String bondProduct,
                                    @Query("product_type") String productType);

    /**
     * Consumable Consumption
     * **/

    @FormUrlEncoded
    @POST("api/v1/consumableConsumpations/create")
    Observable<SuccessResponse<Consumption>> createConsumption(@Field("name") String name,
                                       @Field("change_date") String changeDate,
                                       @Field("change_reason") String reason,
                                       @Field("narration") String narration,
                                       @Field("consumable_setting") Long settingId,
                                       @Field("data") String data);

    /**
     * Same fields as createConsumption with a primitive long id. consumable_setting is a boxed
     * Long and drops out when null; the data string carries whatever detail the caller serialized.
     */
    @FormUrlEncoded
    @POST("api/v1/consumableConsumpations/update/{id}")
    Observable<SuccessResponse<Consumption>> updateConsumption(@Path("id") long id,
                                    @Field("name") String name,
                                    @Field("change_date") String changeDate,
                                    @Field("change_reason") String reason,
                                    @Field("narration") String narration,
                                    @Field("consumable_setting") Long settingId,
                                    @Field("data") String data);

    /**
     * Paged by page and query only; null values are omitted.
     */
    @GET("api/v1/consumableConsumpations/list")
    Observable<PaginationResponse<Consumption>> listConsumption(@Query("page") String page,@Query("query") String query);

    /**
     * Delete via GET with a primitive long id; the reply is read as an org.json JSONObject.
     */
    @GET("api/v1/consumableConsumpations/delete/{id}")
    Observable<JSONObject> deleteConsumption(@Path("id") long id);
}
