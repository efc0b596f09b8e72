/*
 * Creates objects and calls methods by reflection, using the first public constructor or method
 * that accepts the given arguments. isMatch is the shared test for that. invokeMethod looks
 * methods up on a public type, so Method.invoke can reach them even when the target's own class is
 * not public.
 */
package com.ai.ipu.basic.reflect;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 反射工具类
 *
 */
public class ReflectUtil {

    /**
     * 按类名创建实例
     *
     * @param className 类名
     * @param params 构造函数参数
     * @return 实例
     * @throws Exception 类不存在、没有匹配的构造函数或构造失败
     */
    public static Object newInstance(String className, Object[] params) throws Exception {
        return newInstance(Class.forName(className), params);
    }

    /**
     * 按参数个数和类型选用public构造函数创建实例
     *
     * @param clazz 类
     * @param params 构造函数参数
     * @return 实例
     * @throws Exception 没有匹配的构造函数或构造失败
     */
    public static Object newInstance(Class<?> clazz, Object[] params) throws Exception {
        // getConstructors has no set order, so if several constructors accept the arguments, which
        // one runs is not fixed.
        for (Constructor<?> constructor : clazz.getConstructors()) {
            if (isMatch(constructor.getParameterTypes(), params)) {
                return constructor.newInstance(params);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "没有匹配参数的构造函数");
    }

    /**
     * 按方法名、参数个数和类型选用public方法并调用，方法取自调用对象最近的public类，其次取自途经非public类实现的接口
     *
     * @param target 调用对象
     * @param methodName 方法名
     * @param params 方法参数
     * @return 方法返回值
     * @throws Exception 没有匹配的方法或调用失败
     */
    public static Object invokeMethod(Object target, String methodName, Object[] params) throws Exception {
        Class<?> clazz = target.getClass();
        List<Class<?>> types = new ArrayList<>();
        // The loop climbs to the nearest public superclass and keeps the interfaces of each
        // non-public class it passes. For an anonymous PrintStream subclass it stops at
        // PrintStream.
        while (!Modifier.isPublic(clazz.getModifiers())) {
            types.addAll(Arrays.asList(clazz.getInterfaces()));
            clazz = clazz.getSuperclass();
        }
        // The public class is searched first, so its methods come before the collected interface
        // methods.
        types.add(0, clazz);
        for (Class<?> type : types) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName) && isMatch(method.getParameterTypes(), params)
                        && Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
                    return method.invoke(target, params);
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "没有匹配参数的方法：" + methodName);
    }

    /**
     * 判断参数能否传给该参数类型列表
     */
    private static boolean isMatch(Class<?>[] types, Object[] params) {
        if (types.length != params.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // For types {int, String} and params {5, null}, int wraps to Integer and 5 matches.
            // null passes for String because only primitives reject null.
            if (params[i] == null ? types[i].isPrimitive()
                    : !MethodType.methodType(types[i]).wrap().returnType().isInstance(params[i])) {
                return false;
            }
        }
        return true;
    }
}
