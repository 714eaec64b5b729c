package data;

import asd.payment.alerts.upi.apps.data.model.api.googleai.GoogleAIResponse;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Google AI's generateContent call.
 */
public interface GoogleAIApi {
    @POST("v1beta/models/gemini-1.5-flash:generateContent")
    Single<GoogleAIResponse> generateContent(@Query("key") String apiKey, @Body JsonObject request);
}
