package com.lorvorio.onwardssdk.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a response body that is not JSON: a String result gets the body text as it is. Other
 * result types are left to the factories added after this one.
 */
public class NotJsonResponseConverterFactory extends Converter.Factory {

    public static NotJsonResponseConverterFactory create() {
        return new NotJsonResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                return value.string();
            }
        };
    }
}
