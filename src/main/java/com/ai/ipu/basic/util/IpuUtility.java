/*
 * Static helpers for raising and inspecting exceptions. Every error and errorCode method ends by
 * throwing and never returns normally. The error methods wrap their input in IpuBaseException, and
 * the errorCode methods build an exception that carries a code, either an IpuBaseException or a
 * caller-chosen class. getBottomException follows getCause down to the deepest throwable. The
 * registerCode and deregisterCode methods pass straight through to IpuBaseException's shared code
 * registry.
 */
package com.ai.ipu.basic.util;

import com.ai.ipu.basic.reflect.ReflectUtil;

import java.util.Map;

/**
 * 统一异常处理工具类
 *
 */
public class IpuUtility {

	/**
	 * Returns "" for a null input, but may return null when the deepest throwable has no message.
	 */
	public static String getBottomMessage(Throwable exception) {
		Throwable throwable = getBottomException(exception);
		if (throwable != null) {
			return throwable.getMessage();
		}
		return "";
	}

	public static Throwable getBottomException(Throwable exception) {
		if (exception == null) {
			return null;
		}
		if (exception.getCause() != null) {
			return getBottomException(exception.getCause());
		}
		return exception;
	}

    public static void error(Throwable throwable) {
		// An IpuBaseException is rethrown unchanged instead of being wrapped a second time.
		if(throwable instanceof IpuBaseException) {
			throw (IpuBaseException)throwable;
		}
    	throw new IpuBaseException(throwable);
    }

    public static void error(String message, Throwable throwable) {
    	throw new IpuBaseException(message, throwable);
    }

    public static void error(String message) {
    	throw new IpuBaseException(message);
    }

    public static void errorCode(String code){
    	IpuBaseException e =  new IpuBaseException();
    	e.setCode(code);
    	throw e;
    }

    public static void errorCode(String code, String ...matcher){
    	IpuBaseException e = new IpuBaseException();
    	e.setCode(code, matcher);
    	throw e;
    }

	public static void errorCode(Class<? extends RuntimeException> clazz, String code) {
    	RuntimeException excep = null;
		try {
			// clazz is built through ReflectUtil.newInstance with the code as the only argument;
			// if that fails, the failure's message is thrown as an IpuBaseException instead.
			excep = (RuntimeException)ReflectUtil.newInstance(clazz, new Object[]{code});
		} catch (Exception e) {
			error(e.getMessage());
		}
		throw excep;
    }

    public static void errorCode(Class<? extends RuntimeException> clazz, String code, String ...matcher) {
    	RuntimeException excep = null;
		try {
			// The matcher array is passed as a single second constructor argument after the code.
			excep = (RuntimeException)ReflectUtil.newInstance(clazz, new Object[]{code, matcher});
		} catch (Exception e) {
			error(e.getMessage());
		}
		throw excep;
    }

    public static void registerCode(String messagesConfig) {
    	IpuBaseException.registerCode(messagesConfig);
    }

    public static void registerCode(Map<String, String> messageMap) {
    	IpuBaseException.registerCode(messageMap);
    }

    public static void deregisterCode(Map<String, String> messageMap) {
    	IpuBaseException.deregisterCode(messageMap);
    }
}
