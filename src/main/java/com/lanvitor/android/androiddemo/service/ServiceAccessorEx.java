package com.lanvitor.android.androiddemo.service;

import com.lanvitor.android.utils.useragent.UserAgentUtil;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The app's back-end services. The server is the JVM system property {@code ycplatform.server}.
 */
public class ServiceAccessorEx {

    public static final String SERVER = System.getProperty("ycplatform.server", "http://ycplatform-server.example");

    private static OkHttpClient sClient;
    private static RegInfoService sRegInfoService;

    public interface RegInfoService {
        @GET("message/count")
        Call<MessageCountModel> getMessageInfo(@Header("App-Code") String appCodeHeader,
                                               @Query("userId") String userId,
                                               @Query("appCode") String appCode);
    }

    /**
     * The HTTP client of the app's services: every request carries the app's User-Agent.
     */
    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("User-Agent", UserAgentUtil.getLanvitorHttpApiUserAgent())
                            .build()))
                    .build();
        }
        return sClient;
    }

    public static synchronized RegInfoService getRegInfoService() {
        if (sRegInfoService == null) {
            sRegInfoService = new Retrofit.Builder()
                    .baseUrl(SERVER + "/")
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RegInfoService.class);
        }
        return sRegInfoService;
    }
}
