package l.f.i;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the request library's request base (not served by any registry): sends the request
 * with OkHttp and parses the JSON reply with Gson.
 */
public abstract class r {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected abstract Request request();

    /** An Observable of the reply parsed into cls, requested on an I/O thread when subscribed. */
    public <T> Observable<T> b(Class<T> cls) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), cls);
            }
        }).subscribeOn(Schedulers.io());
    }
}
