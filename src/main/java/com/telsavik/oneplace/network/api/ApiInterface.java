package com.telsavik.oneplace.network.api;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import j4.e_2;

import java.util.Map;

public interface ApiInterface {

    /**
     * Consumable api
     * **/
    @GET("api/v1/consumablestock/raw")
    e_2 getConsumableStock(@Query("category_id") String categoryId,@Query("product_id") String productId);

    /**
     * Common api
     * **/
    @GET("api/v1/common/getenum")
    e_2 getEnum();

    @GET("api/v1/app/version")
    e_2 checkLatestVersion();

    /**
     * Login api
     * **/
    @FormUrlEncoded
    @POST("oauth/token")
    e_2 refreshToken(@Field("client_id") int clientId,
                                  @Field("client_secret") String clientSecret,
                                  @Field("grant_type") String grantType,
                                  @Field("refresh_token") String refreshToken);

    /**
     * This takes no arguments, so the server identifies the user only from whatever the HTTP
     * client adds to each request.
     */
    @GET("api/v1/user")
    e_2 user();

    @GET("api/v1/notification/count")
    e_2 countNotification();

    /**
     * The page is passed as a String. A null page is dropped from the query, so the server's own
     * default page applies.
     */
    @GET("api/v1/notifications")
    e_2 getNotifications(@Query("page") String page);

    /**
     * Both fields are plain Strings, so a null id or action is silently left out of the form
     * instead of failing on the client.
     */
    @FormUrlEncoded
    @POST("api/v1/notification/update")
    e_2 markNotification(@Field("id") String id,@Field("action") String action);

    @GET("api/v1/template/{type}/{data}")
    e_2 getPrinterTemplate(@Path("type") String type,@Path("data") String data);

    /**
     * Data api
     * **/
    @GET("api/v1/data/{type}/{query}")
    e_2 getData(@Path("type") String type,@Path("query") String query);
    /**
     * This has the same method and path as getData, so both send identical requests and the two
     * differ only in name.
     */
    @GET("api/v1/data/{type}/{query}")
    e_2 getStringData(@Path("type") String type,@Path("query") String query);

    @GET("api/v1/data/fresh/{type}/{query}")
    e_2 getFreshData(@Path("type") String type,@Path("query") String query);

    @GET("api/v1/data/entry_types")
    e_2 getEntryTypes();


    /**
     * Invoice api**/
    @FormUrlEncoded
    @POST("api/v1/productinvoice/create")
    e_2 createProductInvoice(@FieldMap Map<String,String> param);

    /**
     * Each map entry becomes one form field. Keys must match the server's field names exactly,
     * because nothing here checks them.
     */
    @FormUrlEncoded
    @POST("api/v1/productinvoice/update/{id}")
    e_2 updateProductInvoice(@Path("id") String id,@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("api/v1/pendinginvoice/create")
    e_2 createPendingInvoice(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("api/v1/pendinginvoice/update/{id}")
    e_2 updatePendingInvoice(@Path("id") String id,@FieldMap Map<String,String> param);

    /**
     * This uses the same id-in-path plus field map shape as the update calls above it.
     */
    @FormUrlEncoded
    @POST("api/v1/pendinginvoice/final/{id}")
    e_2 finalPendingInvoice(@Path("id") String id,@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("api/v1/consumableinvoice/create")
    e_2 createConsumableInvoice(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("api/v1/consumableinvoice/update/{id}")
    e_2 updateConsumableInvoice(@Path("id") String id, @FieldMap Map<String,String> param);

    /**
     * Null page, type or query values are dropped from the URL rather than sent empty.
     */
    @GET("api/v1/invoice/list")
    e_2 listInvoice(@Query("page") String page,@Query("type") String type,@Query("query") String query);

    @GET("api/v1/invoice/view/{id}")
    e_2 viewInvoice(@Path("id") String id);

    /**
     * Like every delete in this interface, this is a GET with the id carried only in the path and
     * no body.
     */
    @GET("api/v1/invoice/delete/{id}")
    e_2 deleteInvoice(@Path("id") String id);

    /**
     * Transaction*/

    @FormUrlEncoded
    @POST("api/v1/transaction/create")
    e_2 createTransaction(@Field("entrytype_id") Long type,
                                       @Field("tr_date") String trDate,
                                       @Field("cr_total") Double crTotal,
                                       @Field("dr_total") Double drTotal,
                                       @Field("narration") String narration,
                                       @Field("data") String data);

    /**
     * This takes the same fields as createTransaction plus the id in the path. A null boxed Long
     * or Double is omitted, so the server gets a partial form. Doubles are sent via toString, so
     * 10000000.0 goes out as "1.0E7" and 12 goes out as "12.0".
     */
    @FormUrlEncoded
    @POST("api/v1/transaction/update/{id}")
    e_2 updateTransaction(@Path("id") Long id,
                                       @Field("entrytype_id") Long type,
                                       @Field("tr_date") String trDate,
                                       @Field("cr_total") Double crTotal,
                                       @Field("dr_total") Double drTotal,
                                       @Field("narration") String narration,
                                       @Field("data") String data);

    @GET("api/v1/transaction/list")
    e_2 listTransaction(@Query("type") String type,
                                     @Query("query") String query,
                                     @Query("page") String page);

    @GET("api/v1/transaction/view/{id}")
    e_2 viewTransaction(@Path("id") String id);

    /**
     * The id is a Long here but a String in viewTransaction. A null Long fails on the path, just
     * as a null String would.
     */
    @GET("api/v1/transaction/delete/{id}")
    e_2 deleteTransaction(@Path("id") Long id);

    /**
     * Account*/
    @FormUrlEncoded
    @POST("api/v1/accounts/create")
    e_2 createAccount(@Field("name") String name,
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
     * The field list matches createAccount, with the id moved into the path. The "gstNo" key is
     * camel case, unlike the other keys, and is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("api/v1/accounts/update/{id}")
    e_2 updateAccount(@Path("id") Long id,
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

    @GET("api/v1/accounts/list")
    e_2 listAccount(@Query("page") String page,
                                 @Query("type") String type,
                                 @Query("query") String query);

    @GET("api/v1/accounts/delete/{id}")
    e_2 deleteAccount(@Path("id") Long id);

    /**
     * statement of account
     * **/
    @GET("api/v1/statement/group")
    e_2 getStatementOfAccountGroup();

    @GET("api/v1/statement/accountList/{groupId}")
    e_2 getStatementOfAccounts(@Path("groupId") String groupId);

    @GET("api/v1/statement/monthList/{accountId}")
    e_2 getStatementOfMonth(@Path("accountId") String accountId);

    @GET("api/v1/statement/transaction/{accountId}/{month}")
    e_2 getStatementOTransaction(@Path("accountId") String accountId,@Path("month") String month);

    /**
     * Packing*/
    @FormUrlEncoded
    @POST("api/v1/productionPackagings/create")
    e_2 createPacking(@Field("weight") Double weight,
                                   @Field("coating_color") String color,
                                   @Field("spring_size") String size,
                                   @Field("total_qty") Double totalQty,
                                   @Field("qty_unit_id") Long unit,
                                   @Field("wire_thickness") String thickness,
                                   @Field("data") String packingSetting);

    /**
     * The id is a String here, while other updates take Long. Either way a null id throws, because
     * it is a path value.
     */
    @FormUrlEncoded
    @POST("api/v1/productionPackagings/update/{id}")
    e_2 updatePacking(@Path("id") String id,
                                   @Field("weight") Double weight,
                                   @Field("coating_color") String color,
                                   @Field("spring_size") String size,
                                   @Field("total_qty") Double totalQty,
                                   @Field("qty_unit_id") Long unit,
                                   @Field("wire_thickness") String thickness,
                                   @Field("data") String packingSetting);

    @GET("api/v1/productionPackagings/list")
    e_2 listPacking(@Query("page") String page,@Query("query") String query);

    @GET("api/v1/productionPackagings/view/{id}")
    e_2 viewPacking(@Path("id") String id);

    @GET("api/v1/productionPackagings/soldview/{id}")
    e_2 viewPackingSold(@Path("id") String id);

    @GET("api/v1/productionPackagings/delete/{id}")
    e_2 deletePacking(@Path("id") String id);

    /**
     * is_loose_packing is a primitive int, so it is always sent, for example 0 as "0". A null
     * count or weight is omitted.
     */
    @FormUrlEncoded
    @POST("api/v1/productionPackagings/divide/{id}")
    e_2 dividePacking(@Path("id") String id,
                                   @Field("piece_count") String count,
                                   @Field("weight") String weight,
                                   @Field("is_loose_packing") int isLooseWeight);

    /**
     * Material Recipe api....*/

    @FormUrlEncoded
    @POST("api/v1/material/create")
    e_2 createMaterial(@Field("bond_name") long bondName,
                                   @Field("powder_cost") String cost,
                                   @Field("packing_settings") long packingUnit,
                                   @Field("finishing_settings") long finishingUnit,
                                   @Field("total_piece_packing") String totalPieces,
                                   @Field("bond_process") long process,
                                   @Field("priority") String priority);

    /**
     * The long fields are primitives and are always sent, so an unset value reaches the server as
     * "0" rather than being absent.
     */
    @FormUrlEncoded
    @POST("api/v1/material/update/{id}")
    e_2 updateMaterial(@Path("id") Long id,
                                    @Field("bond_name") long bondName,
                                    @Field("powder_cost") String cost,
                                    @Field("packing_settings") long packingUnit,
                                    @Field("finishing_settings") long finishingUnit,
                                    @Field("total_piece_packing") String totalPieces,
                                    @Field("bond_process") long process,
                                    @Field("priority") String priority);

    /**
     * A null status is left out of the query, so the server applies no status value from the
     * client.
     */
    @GET("api/v1/material/list")
    e_2 listMaterialRecipe(@Query("page") String page,
                                          @Query("query") String query,
                                          @Query("status") String status);

    /**
     * There is no space before the String type, but the annotation still binds materialId to
     * {materialId} as usual.
     */
    @GET("api/v1/material/full/{materialId}")
    e_2 viewMaterialRecipe(@Path("materialId")String materialId);

    @GET("api/v1/material/delete/{id}")
    e_2 deleteMaterial(@Path("id") long id);

    /**
     * These fields are Strings, including weight and expected_pcs, so the caller controls their
     * text format and a null simply drops the field.
     */
    @FormUrlEncoded
    @POST("api/v1/bondMaterialRecipeDetails/create")
    e_2 createMaterialDetail(@Field("material_id") String materialId,
                                    @Field("weight") String weight,
                                    @Field("mixing_date") String date,
                                    @Field("expected_pcs") String expectedQty,
                                    @Field("remark") String remark);

    @FormUrlEncoded
    @POST("api/v1/bondMaterialRecipeDetails/update/{id}")
    e_2 updateMaterialDetail(@Path("id") Long id,
                                    @Field("material_id") String materialId,
                                    @Field("weight") String weight,
                                    @Field("mixing_date") String date,
                                    @Field("expected_pcs") String expectedQty,
                                    @Field("remark") String remark);

    @GET("api/v1/materialdetail/list")
    e_2 listMaterialRecipeDetail(@Query("page") String page);

    @GET("api/v1/bondMaterialRecipeDetails/delete/{id}")
    e_2 deleteMaterialDetail(@Path("id") long id);

    /**
     * The status change is sent as a GET with both values in the query string rather than in a
     * form body.
     */
    @GET("api/v1/material/updatestatus")
    e_2 updateProductionStatus(@Query("material_id")String materialId,@Query("status")String status);

    /**
     * Quality.
     * */

    @FormUrlEncoded
    @POST("api/v1/qualitycheck/create")
    e_2 createQualityCheck(@Field("material_id") String materialId,
                                        @Field("qty") Double qty,
                                        @Field("rejection_under_size_qty") Double underSize,
                                        @Field("rejection_over_size_qty") Double overSize,
                                        @Field("rejection_shape_qty") Double damage,
                                        @Field("rejection_reason") String reason,
                                        @Field("reason") String remark);

    /**
     * The id is a primitive long, so it is always present in the path and cannot trigger the
     * null-path failure.
     */
    @FormUrlEncoded
    @POST("api/v1/qualitycheck/update/{id}")
    e_2 updateQualityCheck(@Path("id") long id,
                                        @Field("material_id") String materialId,
                                        @Field("qty") Double qty,
                                        @Field("rejection_under_size_qty") Double underSize,
                                        @Field("rejection_over_size_qty") Double overSize,
                                        @Field("rejection_shape_qty") Double damage,
                                        @Field("rejection_reason") String reason,
                                        @Field("reason") String remark);

    @GET("api/v1/qualitycheck/list")
    e_2 listQualityCheck(@Query("page") String page,@Query("query") String query);

    @GET("api/v1/qualitycheck/delete/{id}")
    e_2 deleteQualityCheck(@Path("id") long id);

    /**
     * Material Production.>>>>>>>>>>>>>>>>>>>
     * **/

    @GET("api/v1/dashboard/production")
    e_2 getProductionDashboard();

    /**
     * Start and end times are Strings passed through unchanged. Null Double or Long fields are
     * omitted from the form.
     */
    @FormUrlEncoded
    @POST("api/v1/production/create")
    e_2 createProduction(@Field("material_id") String materialId,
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

    @FormUrlEncoded
    @POST("api/v1/production/update/{id}")
    e_2 updateProduction(@Path("id") long id,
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
                                      @Field("mould_setting_id") Long mouldId);

    @GET("api/v1/production/list")
    e_2 listProduction(@Query("page") String page,
                                    @Query("query") String query);

    @GET("api/v1/production/delete/{id}")
    e_2 deleteProduction(@Path("id") long id);

    /**
     * Stock api..
     * **/
    @GET("api/v1/stock/raw")
    e_2 getRawStock(@Query("bond_product") String bondProduct,
                                 @Query("product_type") String productType);

    /**
     * This uses the same query keys as getRawStock, so one set of filter values can serve both
     * stock views.
     */
    @GET("api/v1/stock/packed")
    e_2 getPackedStock(@Query("bond_product") String bondProduct,
                                    @Query("product_type") String productType);

    /**
     * Consumable Consumption
     * **/

    @FormUrlEncoded
    @POST("api/v1/consumableConsumpations/create")
    e_2 createConsumption(@Field("name") String name,
                                       @Field("change_date") String changeDate,
                                       @Field("change_reason") String reason,
                                       @Field("narration") String narration,
                                       @Field("consumable_setting") Long settingId,
                                       @Field("data") String data);

    /**
     * This mirrors createConsumption, with a primitive long id in the path. A null settingId drops
     * consumable_setting from the form.
     */
    @FormUrlEncoded
    @POST("api/v1/consumableConsumpations/update/{id}")
    e_2 updateConsumption(@Path("id") long id,
                                    @Field("name") String name,
                                    @Field("change_date") String changeDate,
                                    @Field("change_reason") String reason,
                                    @Field("narration") String narration,
                                    @Field("consumable_setting") Long settingId,
                                    @Field("data") String data);

    @GET("api/v1/consumableConsumpations/list")
    e_2 listConsumption(@Query("page") String page,@Query("query") String query);

    @GET("api/v1/consumableConsumpations/delete/{id}")
    e_2 deleteConsumption(@Path("id") long id);
}
