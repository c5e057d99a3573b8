/*
 * A Retrofit Converter.Factory that, for each response type, gets a Gson TypeAdapter for that type
 * and wraps it in a CustomGsonResponseBodyConverter, with one Gson instance shared by all of them.
 */
package com.fenretix.sdk.wepay.net.factory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 替身（stand-in）：钱包 SDK 里 Retrofit 的转换工厂，SDK 只有 CustomGsonResponseBodyConverter 在此，
 * 这里补上创建它的工厂：返回体交给它（失败状态变成 ResultException）。应用代码不调用，只有测试用。
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The only way to get the factory; it uses a Gson with default settings.
     */
    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // No request body converter is supplied, so Retrofit looks to other registered factories
        // for request bodies.
        return new CustomGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
