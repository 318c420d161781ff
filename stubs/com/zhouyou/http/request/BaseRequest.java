package com.zhouyou.http.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpHeaders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

/**
 * Replaces BaseRequest of RxEasyHttp (com.zhouyou:rxeasyhttp), which no registry serves: a request's settings,
 * sent by execute on an io thread with the answer given to the callback on the main thread.
 * The answer is the envelope {"Code", "Msg", "Data"}: a String callback gets the whole body; any other gets Data
 * when Code is 0, else ApiException(Code, Msg). Params with a null value are left out of the request.
 * With a cache mode, successful answers are kept under cacheKey (default: the url) in the app's cache folder
 * for cacheTime milliseconds (-1 or less: for ever).
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private long readTimeOut = -1;
    private String cacheKey;
    private long cacheTime = -1;
    private CacheMode cacheMode;
    private IDiskConverter diskConverter = new SerializableDiskConverter();

    public BaseRequest(String url) {
        this.url = url;
        cacheKey = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public R cacheDiskConverter(IDiskConverter converter) {
        diskConverter = converter;
        return self();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        final CallBack<T> callBack = proxy.getCallBack();
        final Type type = resultType(callBack.getClass());
        return onMainThread(emitter -> answer(emitter, type), callBack,
                result -> callBack.onSuccess((T) result), callBack::onCompleted);
    }

    private void answer(ObservableEmitter<Object> emitter, Type type) throws Exception {
        String cached = readCache();
        if (cached != null && cacheMode == CacheMode.CACHEANDREMOTEDISTINCT) emitter.onNext(parse(cached, type));
        String body;
        try (Response response = send(emitter)) {
            body = response.body().string();
        } catch (IOException | ApiException e) {
            // No answer from the server: FIRSTREMOTE falls back on the cache, and an answer already given stands.
            if (cached == null) throw e;
            if (cacheMode == CacheMode.FIRSTREMOTE) emitter.onNext(parse(cached, type));
            emitter.onComplete();
            return;
        }
        if (cacheMode != CacheMode.CACHEANDREMOTEDISTINCT || !body.equals(cached)) {
            Object result = parse(body, type);
            // A String callback takes any body, but an envelope with a non-zero Code is not kept as its answer.
            if (cacheMode != null && (type != String.class || isOk(body))) writeCache(body);
            emitter.onNext(result);
        }
        emitter.onComplete();
    }

    private static Object parse(String body, Type type) throws ApiException {
        if (type == String.class) return body;
        ApiResult<?> result = GSON.fromJson(body, TypeToken.getParameterized(ApiResult.class, type).getType());
        if (result == null) throw new ApiException(ApiException.PARSE_ERROR, "empty answer");
        if (!result.isOk()) throw new ApiException(result.getCode(), result.getMsg());
        if (result.getData() == null) throw new ApiException(ApiException.PARSE_ERROR, "no Data in the answer");
        return result.getData();
    }

    private static boolean isOk(String body) {
        try {
            ApiResult<?> result = GSON.fromJson(body, ApiResult.class);
            return result == null || result.isOk();
        } catch (RuntimeException notAnEnvelope) {
            return true;
        }
    }

    /** T of the callback: the generic superclasses are walked up to CallBack, filling in type variables on the way. */
    private static Type resultType(Class<?> cls) {
        Map<Type, Type> known = new HashMap<>();
        while (cls != null && cls != CallBack.class) {
            Type parent = cls.getGenericSuperclass();
            Map<Type, Type> next = new HashMap<>();
            if (parent instanceof ParameterizedType) {
                cls = (Class<?>) ((ParameterizedType) parent).getRawType();
                Type[] args = ((ParameterizedType) parent).getActualTypeArguments();
                for (int i = 0; i < args.length; i++) {
                    next.put(cls.getTypeParameters()[i], known.containsKey(args[i]) ? known.get(args[i]) : args[i]);
                }
            } else {
                cls = (Class<?>) parent;
            }
            known = next;
        }
        Type type = known.get(CallBack.class.getTypeParameters()[0]);
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }

    private File cacheFile() {
        File folder = new File(EasyHttp.getContext().getCacheDir(), "easyhttp");
        return new File(folder, ByteString.encodeUtf8(cacheKey).md5().hex());
    }

    private String readCache() {
        if (cacheMode == null) return null;
        File file = cacheFile();
        if (!file.exists() || cacheTime > -1 && System.currentTimeMillis() - file.lastModified() > cacheTime) return null;
        try (InputStream in = new FileInputStream(file)) {
            return (String) diskConverter.load(in);
        } catch (IOException | ClassCastException e) {
            return null;
        }
    }

    private void writeCache(String body) {
        File file = cacheFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            diskConverter.writer(out, body);
        } catch (IOException e) {
            EasyHttp.getInstance().log("cache not written: " + e);
        }
    }

    /** A GET with the params in the query; PostRequest sends them as a form instead. */
    protected Request.Builder createRequest() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) query.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(query.build());
    }

    /**
     * Sends the request with the common headers as they are now (its own headers win); fails on a non-2xx status.
     * As on a phone, nothing leaves a device whose ConnectivityManager has no connected network.
     */
    protected Response send(ObservableEmitter<?> emitter) throws IOException, ApiException {
        NetworkInfo network = ((ConnectivityManager) EasyHttp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) throw new UnknownHostException("no network");
        OkHttpClient client = EasyHttp.getInstance().getOkHttpClient();
        if (readTimeOut > -1) client = client.newBuilder().readTimeout(readTimeOut, TimeUnit.MILLISECONDS).build();
        Request.Builder request = createRequest();
        HttpHeaders all = EasyHttp.getInstance().getCommonHeaders();
        all.put(headers);
        for (Map.Entry<String, String> header : all.headersMap.entrySet()) {
            if (header.getValue() != null) request.header(header.getKey(), header.getValue());
        }
        Call call = client.newCall(request.build());
        emitter.setCancellable(call::cancel);
        Response response = call.execute();
        EasyHttp.getInstance().log(call.request().method() + " " + url + " -> " + response.code());
        if (!response.isSuccessful()) {
            response.close();
            throw new ApiException(response.code(), "HTTP " + response.code() + " " + response.message());
        }
        return response;
    }

    /** Runs work on an io thread; onStart comes before it, and everything it gives goes to the main thread. */
    protected <V> Disposable onMainThread(ObservableOnSubscribe<V> work, CallBack<?> callBack,
                                          Consumer<? super V> onNext, Action onComplete) {
        return Observable.create((ObservableEmitter<V> emitter) -> {
            try {
                work.subscribe(emitter);
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> callBack.onStart())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, e -> callBack.onError(ApiException.handleException(e)), onComplete);
    }
}
