/*
 * Turns JSON strings into Java objects with Gson: single objects, typed lists, and lists of
 * string-keyed maps.
 */
package com.telbenix.meimeidu.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Gson 转换解析工具类
 */

public class GsonUtils {


    private static Gson sGson;


    /**
     * Created on first call and then reused; the parse methods below build their own Gson each
     * time instead of using it.
     */
    public static Gson getGsonInstance() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    public static final GsonUtils getInstance() {
        // LazyGsonUtils is loaded only on first use, and class initialization runs once, so every
        // call returns the same object.
        return LazyGsonUtils.INSTANCE;
    }


    private static class LazyGsonUtils {
        private static final GsonUtils INSTANCE = new GsonUtils();
    }


    /**
     * json--对象
     */
    public <T> T parseJson(String response, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(response, clazz);
    }

    /**
     * json数组-->泛型集合
     *
     * @param jsonArrayData 接口返回的json数据
     * @param clazz         元素类型
     * @param <T>           泛型
     * @return 集合
     */

    public <T> List<T> parseJsonArray(String jsonArrayData, Class<T> clazz) {
        Gson gson = new Gson();
        // getParameterized builds List<clazz> at runtime, so each element becomes clazz instead of
        // Gson's generic map.
        return gson.fromJson(jsonArrayData, TypeToken.getParameterized(List.class, clazz).getType());
    }


    public static <T> List<Map<String, T>> changeGsonToListMaps(String gsonString) {
        Gson gson = new Gson();
        // T is erased here, so values come out as Gson's default types, such as Double for
        // numbers, whatever T the caller names.
        return gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
        }.getType());
    }

}
