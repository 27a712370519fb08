/*
 * Declares the server's form-POST calls; every reply stays a raw ResponseBody for the caller to
 * parse. The paths have no leading slash, so they resolve under the base URL's path, and they are
 * sent with their case exactly as written.
 */
package com.norvivel.winfast.retrofit;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The API server's calls; each posts its arguments as form fields of the same names.
 */
public interface APIInterface {

    /**
     * The splash tests check that its reply supplies the app details the splash saves: the active
     * status, the privacy and terms links, upi and min_add.
     */
    @FormUrlEncoded
    @POST("app_details")
    Call<ResponseBody> app_details(@Field("app_key") String app_key);

    /**
     * A Call runs only once; calling execute or enqueue on it a second time throws.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Field("email") String email, @Field("number") String number, @Field("referrer") String referrer);

    @FormUrlEncoded
    @POST("get_logged_in")
    Call<ResponseBody> get_logged_in(@Field("email") String email, @Field("number") String number, @Field("ip") String ip,
                                     @Field("deviceid") String deviceid, @Field("token") String token, @Field("devicename") String devicename);

    @FormUrlEncoded
    @POST("SUBMIT_REFERRAL")
    Call<ResponseBody> SUBMIT_REFERRAL(@Field("email") String email, @Field("user_id") String user_id, @Field("referral_code") String referral_code);

    @FormUrlEncoded
    @POST("SKIP_REFERRAL")
    Call<ResponseBody> SKIP_REFERRAL(@Field("user_id") String user_id, @Field("email") String email);

    @FormUrlEncoded
    @POST("GENERATE_TOKEN_LATEST")
    Call<ResponseBody> GENERATE_TOKEN_LATEST(@Field("order_id") String order_id, @Field("access_token") String access_token, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("ADD_DEPOSITE")
    Call<ResponseBody> ADD_DEPOSITE(@Field("amount") String amount, @Field("payment_type") String payment_type, @Field("transaction_id") String transaction_id);

    /**
     * The withdrawal tests read back amount, plus upi_id or phone_number depending on which tab
     * filled the address.
     */
    @FormUrlEncoded
    @POST("ADD_WITHDRAWAL")
    Call<ResponseBody> ADD_WITHDRAWAL(@Field("email") String email, @Field("phone_number") String phone_number, @Field("upi_id") String upi_id, @Field("amount") String amount);
}
