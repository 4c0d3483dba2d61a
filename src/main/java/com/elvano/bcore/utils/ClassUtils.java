package com.elvano.bcore.utils;

import com.elvano.bcore.base.BCoreLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Creates the classes the settings name and calls module functions by name.
 */
public class ClassUtils {

    /**
     * The class's own public static getInstance() first, so that a singleton stays the only
     * instance; else its no-argument constructor. Null when it cannot be made as type.
     */
    public static <T> T getInstance(String className, Class<T> type) {
        try {
            Class<?> clazz = Class.forName(className);
            Object instance;
            try {
                // invoke(null) needs a static method; an instance getInstance throws, and the
                // class is not created.
                instance = clazz.getMethod("getInstance").invoke(null);
            } catch (NoSuchMethodException e) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                // setAccessible lets a private no-argument constructor be used too.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            }
            // An instance of another type throws ClassCastException here, which also ends in null.
            return type.cast(instance);
        } catch (Throwable e) {
            BCoreLog.e("can not create " + className + ": " + e);
            return null;
        }
    }

    /**
     * Calls target's public funcName(Map) and returns its result; null when there is no such
     * function or it throws.
     */
    public static Object invoke(Object target, String moduleName, String funcName, Map<String, Object> params) {
        try {
            // The parameter must be declared as exactly Map; a function taking HashMap or Object
            // is not found.
            Method method = target.getClass().getMethod(funcName, Map.class);
            return method.invoke(target, params);
        } catch (NoSuchMethodException e) {
            BCoreLog.e(moduleName + " has no function " + funcName);
        } catch (Throwable e) {
            // An exception thrown inside the function arrives wrapped in
            // InvocationTargetException, so that wrapper is what gets logged.
            BCoreLog.e(moduleName + "." + funcName + " failed: " + e);
        }
        return null;
    }
}
