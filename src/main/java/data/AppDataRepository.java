package data;

import android.content.Context;

import app.dynamicdata.DynamicDataSource;
import app.localdata.LocalDataSource;
import app.preference.PreferenceAccess;
import app.repository.CompositeDataRepository;
import asd.payment.alerts.upi.apps.data.model.api.googleai.GoogleAIResponse;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's repository: the composite of local data, preferences and dynamic entries, plus the
 * Google AI endpoint, whose base URL and key are the GOOGLE_AI_BASE_URL and GOOGLE_AI_API_KEY
 * settings.
 */
public class AppDataRepository extends CompositeDataRepository {
    public static final String DEFAULT_GOOGLE_AI_BASE_URL = "https://generativelanguage.googleapis.com/";

    public AppDataRepository(Context context, LocalDataSource localDataSource, PreferenceAccess preferenceDataSource, DynamicDataSource dynamicDataSource) {
        super(context, localDataSource, preferenceDataSource, dynamicDataSource);
    }

    /**
     * Sends the question as the single text part of a generateContent request.
     */
    public Single<GoogleAIResponse> askGoogleAI(String question) {
        GoogleAIApi api = new Retrofit.Builder()
                .baseUrl(getString(PreferenceData.GOOGLE_AI_BASE_URL.toString(), DEFAULT_GOOGLE_AI_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(GoogleAIApi.class);
        JsonObject part = new JsonObject();
        part.addProperty("text", question);
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonObject content = new JsonObject();
        content.add("parts", parts);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject request = new JsonObject();
        request.add("contents", contents);
        return api.generateContent(getString(PreferenceData.GOOGLE_AI_API_KEY.toString(), ""), request);
    }
}
