package com.ralnoza.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnoza.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the client for the server whose address is the string resource server_url.
 */
public class ApiClient {

    public static ApiInterface getClient(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                // Callbacks touch views and show toasts, so they run on the main thread, as Retrofit
                // does by itself only where it recognises Android.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
