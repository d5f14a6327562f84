/*
 * Retrofit service interface listing the HTTP calls made to the PHP backend. Retrofit builds the
 * implementation at runtime and resolves each relative path against the base URL given when the
 * Retrofit instance is built. Each method only returns a Call, and nothing is sent until execute()
 * or enqueue() runs it. A Call can run once, so a retry needs clone(). POST bodies are turned into
 * JSON by the converter registered on that Retrofit instance, and each reply is parsed into the
 * method's declared type.
 */
package com.zenvetec.bbmrafkalyani.api;

import com.zenvetec.bbmrafkalyani.model.Basic_SendData;
import com.zenvetec.bbmrafkalyani.model.DashboardResponse;
import com.zenvetec.bbmrafkalyani.model.Forget_Response;
import com.zenvetec.bbmrafkalyani.model.Forget_SendData;
import com.zenvetec.bbmrafkalyani.model.GameResultResponse;
import com.zenvetec.bbmrafkalyani.model.GameResultSendData;
import com.zenvetec.bbmrafkalyani.model.LoginResponse;
import com.zenvetec.bbmrafkalyani.model.Login_SendData;
import com.zenvetec.bbmrafkalyani.model.MembershipSendData;
import com.zenvetec.bbmrafkalyani.model.PaymentResponse;
import com.zenvetec.bbmrafkalyani.model.PaymentSendData;
import com.zenvetec.bbmrafkalyani.model.PaymentSettings;
import com.zenvetec.bbmrafkalyani.model.RegistrationResponse;
import com.zenvetec.bbmrafkalyani.model.Registration_SendData;
import com.zenvetec.bbmrafkalyani.model.TransferSendData;
import com.zenvetec.bbmrafkalyani.model.UpdateResponse;
import com.zenvetec.bbmrafkalyani.model.mpinForgetResponse;
import com.zenvetec.bbmrafkalyani.model.mpinForgetSendData;
import com.zenvetec.bbmrafkalyani.model.mpinResponse;
import com.zenvetec.bbmrafkalyani.model.mpinsenddata;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface api
{
    @POST("dashboard.php")
    @Headers({"Content-Type: application/json"})
    Call<DashboardResponse> Dashboard(@Body Basic_SendData basic_sendData);

    /**
     * The path is sent exactly as written, so it must match the server's file name character for
     * character.
     */
    @POST("resgiter.php") //RegistrationResponse
    @Headers({"Content-Type: application/json"})
    Call<RegistrationResponse> REGISTRATION_RESPONSE_CALL(@Body Registration_SendData registration_sendData);

    @POST("login.php") //LoginResponse
    @Headers({"Content-Type: application/json"})
    Call<LoginResponse> LOGIN_RESPONSE_CALL(@Body Login_SendData login_sendData);

    /**
     * Three methods here reach payment.php: PAYMENT_RESPONSE_CALL, PAYMENTT_RESPONSE_CALL and
     * SubscribeMembership. They differ in body type or reply type, so the server sees whichever
     * JSON the chosen body class produces.
     */
    @POST("payment.php")
    @Headers({"Content-Type: application/json"})
    Call<PaymentResponse> PAYMENT_RESPONSE_CALL(@Body MembershipSendData membershipSendData);

    /**
     * A plain GET with no body and no extra headers; the reply is parsed into PaymentSettings.
     */
    @GET("get_payment_settings.php")
    Call<PaymentSettings> getPaymentSettings();

    @POST("forgot.php")
    @Headers({"Content-Type: application/json"})
    Call<Forget_Response> FORGET_RESPONSE_CALL(@Body Forget_SendData forget_sendData);

    @POST("mpin.php") //mpinResponse
    @Headers({"Content-Type: application/json"})
    Call<mpinResponse> mpins(@Body mpinsenddata session);

    @POST("mpinforget.php")
    @Headers({"Content-Type: application/json"})
    Call<mpinForgetResponse> FORGETmpin(@Body mpinForgetSendData basic_sendData);

    /**
     * filterss.php takes the same PaymentSendData body and returns the same PaymentResponse type
     * as PAYMENTT_RESPONSE_CALL; only the path differs.
     */
    @POST("filterss.php")
    @Headers({"Content-Type: application/json"})
    Call<PaymentResponse> Filter_RESPONSE_CALL(@Body PaymentSendData paymentSendData);

    @POST("payment.php")
    @Headers({"Content-Type: application/json"})
    Call<PaymentResponse> PAYMENTT_RESPONSE_CALL(@Body PaymentSendData paymentSendData);

    @POST("payment.php")
    @Headers({"Content-Type: application/json"})
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData basic_sendData);

    /**
     * The reply is parsed into GameResultSendData, the same type as the request body. Gson by
     * default ignores reply keys that match none of that class's fields.
     */
    @POST("game.php")
    @Headers({"Content-Type: application/json"})
    Call<GameResultSendData> GAME(@Body GameResultSendData game_resultSendData);

    /**
     * This method and the next four share one body type and one reply type. Only the path decides
     * which server script handles the request.
     */
    @POST("games.php")
    @Headers({"Content-Type: application/json"})
    Call<GameResultResponse> GAMES(@Body GameResultSendData game_resultSendData);

    @POST("gamess.php")
    @Headers({"Content-Type: application/json"})
    Call<GameResultResponse> GAMESS(@Body GameResultSendData game_resultSendData);

    @POST("gamesnew.php")
    @Headers({"Content-Type: application/json"})
    Call<GameResultResponse> GAMESNEW(@Body GameResultSendData game_resultSendData);

    @POST("games2.php")// jodi game
    @Headers({"Content-Type: application/json"})
    Call<GameResultResponse> GAMESJODI(@Body GameResultSendData game_resultSendData);

    @POST("games_gali.php")// gali game
    @Headers({"Content-Type: application/json"})
    Call<GameResultResponse> GAMES_GALI(@Body GameResultSendData game_resultSendData);

    @POST("update-profile.php")
    @Headers({"Content-Type: application/json"})
    Call<UpdateResponse> UPDATE(@Body UpdateSendData updateSendData);

    /**
     * TRANSFER and WHATSAPP both send TransferSendData and read RegistrationResponse, but go to
     * transfer.php and dashboards.php respectively.
     */
    @POST("transfer.php")
    @Headers({"Content-Type: application/json"})
    Call<RegistrationResponse> TRANSFER(@Body TransferSendData transferSendData);

    @POST("dashboards.php")
    @Headers({"Content-Type: application/json"})
    Call<RegistrationResponse> WHATSAPP(@Body TransferSendData transferSendData);

    @GET("pay/index.php")
    Call<LoginResponse> ADDFUND(@Query("token") String finalToken, @Query("mobile") String mobile, @Query("subdomain") String subdomain, @Query("amount") String amount, @Query("orderid") String mobile2, @Query("tid") String subdomain2);

    /**
     * Posts to dashboard.php like Dashboard, but takes a free-form String map, so the JSON keys
     * are whatever the caller puts in the map. The reply is read as RegistrationResponse rather
     * than DashboardResponse; getDashboardData below does the same.
     */
    @Headers("Content-Type: application/json")
    @POST("dashboard.php")
    Call<RegistrationResponse> getNotifications(@Body Map<String, String> request);

    @Headers("Content-Type: application/json")
    @POST("dashboard.php")
    Call<RegistrationResponse> getDashboardData(@Body Map<String, String> request);

    /**
     * Sends the same Login_SendData as LOGIN_RESPONSE_CALL, but to logins.php.
     */
    @POST("logins.php") //LoginResponse
    @Headers({"Content-Type: application/json"})
    Call<LoginResponse> LOGIN_CHECK(@Body Login_SendData login_sendData);

}
