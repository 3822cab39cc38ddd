// Stand-in for the reflection helper library: proxies and method calls over java.lang.reflect.
package com.torritor.auto.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Auto {
    public static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    public static Object methodInvoke(Object target, Method method, Object[] args) throws Exception {
        return method.invoke(target, args);
    }
}
