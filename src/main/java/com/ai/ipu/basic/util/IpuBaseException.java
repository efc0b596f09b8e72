/*
 * RuntimeException that can carry an error code and fill-in values, and resolves its message from
 * a static registry of code texts shared by all instances. Codes are registered from a
 * ResourceBundle or a map, and duplicates are refused unless override is requested. deregisterCode
 * removes codes by editing a copy of the registry and then swapping the copy in. getMessage
 * prefers the registered text, bound with the matcher values, and otherwise returns the plain
 * detail message. The stack trace helpers render the whole cause chain, folding trailing frames
 * that a cause shares with its enclosing trace into a "... n more" line.
 */
package com.ai.ipu.basic.util;

import com.ai.ipu.basic.instance.InstanceUtil;
import com.ai.ipu.basic.string.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * 统一异常处理
 *
 */
public class IpuBaseException extends RuntimeException {

    /** 版本号 **/
    private static final long serialVersionUID = -6785077853905531741L;

    /** 系统换行符**/
    private static final String LINE_SEPARATOR = IpuBasicConstant.LINE_SEPARATOR;

    /**编码对应错误信息**/
    protected static Map<String, String> messages = new HashMap<>();

    /**公共编码配置文件**/
    protected static Set<String> messagesConfigs = new HashSet<>();

    /**编码**/
    protected String code;

    /**参数填充**/
    protected String[] matcher;

    /**
     * 构造函数
     */
    public IpuBaseException() {
    }

    /**
     * 构造函数
     * @param detailMessage
     */
    public IpuBaseException(String detailMessage) {
        super(detailMessage);
    }

    /**
     *  构造函数
     * @param throwable
     */
    public IpuBaseException(Throwable throwable) {
        super(throwable);
    }

    /**
     * 构造函数
     * @param detailMessage
     * @param throwable
     */
    public IpuBaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * 获取异常信息
     */
    @Override
    public String getMessage() {
    	// Registered text wins only when a code is set and has an entry in messages.
    	if(getCode() != null) {
    		String msg = messages.get(code);
    		if(msg != null) {
    			if(matcher != null) {
    				// StringUtil.bind fills the matcher values into the registered text.
    				return StringUtil.bind(msg, matcher);
    			} else {
    				return msg;
    			}
    		}
    	}
		// Used when no code is set or the code has no entry; for the no-argument constructor this
		// gives null.
		return super.getMessage();
    }

    /**
     * 获取异常堆栈信息
     *
     * @param throwable 异常对象
     * @return String 返回字符串
     */
    public static String getStackTraceMessage(Throwable throwable) {
        return appendStackTrace(throwable);
    }

    /**
     * 打印堆栈
     */
    private static String appendStackTrace(Throwable thr) {
        StringBuilder msg = new StringBuilder();
        // The output starts with the class and message line, then one "at" line per frame, then
        // the cause chain.
        msg.append(getToString(thr)).append(LINE_SEPARATOR);
        StackTraceElement[] trace = thr.getStackTrace();

        for (int i = 0; i < trace.length; i++) {
            msg.append("\tat " + trace[i]).append(LINE_SEPARATOR);
        }
        Throwable ourCause = thr.getCause();
        if (ourCause != null) {
            appendStackTraceAsCause(ourCause, msg, trace);
        }
        return msg.toString();
    }

    /**
     * 打印堆栈
     */
    private static void appendStackTraceAsCause(Throwable cause, StringBuilder msg, StackTraceElement[] causedTrace) {

        StackTraceElement[] trace = cause.getStackTrace();

        // Both traces are walked backwards while their frames match, so m ends on the cause's last
        // unshared frame. Example: a 5-frame cause whose last 3 frames match the enclosing trace
        // gives m=1 and framesInCommon=3, so frames 0 and 1 are printed followed by "... 3 more".
        int m = trace.length - 1;
        int n = causedTrace.length - 1;
        while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = trace.length - 1 - m;

        msg.append("Caused by: " + getToString(cause)).append(LINE_SEPARATOR);
        for (int i = 0; i <= m; i++) {
            msg.append("\tat " + trace[i]).append(LINE_SEPARATOR);
        }
        if (framesInCommon != 0) {
            msg.append("\t... " + framesInCommon + " more").append(LINE_SEPARATOR);
        }
        // Recurse if we have a cause
        Throwable ourCause = cause.getCause();
        if (ourCause != null) {
            // The cause's own trace becomes the enclosing trace for the next level down.
            appendStackTraceAsCause(ourCause, msg, trace);
        }
    }

    /**
     * 打印堆栈
     */
    private static String getToString(Throwable thr) {
        String s = thr.getClass().getName();
        // getLocalizedMessage calls getMessage by default, so an IpuBaseException in the chain
        // shows its registered code text.
        String message = thr.getLocalizedMessage();
        return (message != null) ? (s + ": " + message) : s;
    }
    
    /**
     * 获取错误码
     */
    public String getCode() {
        return this.code;
    }

    /**
     * 设置错误码
     * 
     * @param code  错误码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置错误码
     * 
     * @param code	错误码
     * @param matcher	错误信息需要替换的值
     */
    public void setCode(String code, String... matcher) {
        // The single-argument setCode does not reset matcher, so values set earlier through this
        // method remain.
        this.code = code;
        this.matcher = matcher;
    }

    /**
     * 编码注册
     * @param messagesConfig 配置文件名
     */
    public static void registerCode(String messagesConfig) {
    	registerCode(messagesConfig, false);
    }

    /**
     * 编码注册
     * @param messagesConfig 配置文件名
     * @param isOverride 是否覆盖
     */
    public static void registerCode(String messagesConfig, boolean isOverride) {
    	// Registering the same bundle name twice throws before the bundle is read.
    	if(messagesConfigs.contains(messagesConfig)) {
			IpuUtility.error("["+messagesConfig+"]已经注册");
    	}
		ResourceBundle messageBundle = ResourceBundle.getBundle(messagesConfig, new Locale("zh", "CN"));
		for (Iterator<String> it =  messageBundle.keySet().iterator(); it.hasNext();) {
			String code = it.next();
			// A duplicate code throws partway through the loop; entries already stored stay
			// registered, and the bundle name is not recorded.
			if (!isOverride && messages.containsKey(code)) {
				IpuUtility.error("["+code+"]编码已经存在");
			}
	    	try {
	    		// The value's ISO-8859-1 bytes are decoded again as UTF-8, which rebuilds UTF-8
	    		// text that was read as one character per byte.
	    		messages.put(code, new String(messageBundle.getString(code).getBytes("ISO-8859-1"), "UTF-8"));
	    	} catch (Exception e) {
	    		IpuUtility.error(e);
	    	}
		}
		// The bundle name is recorded only after all of its codes are stored.
		messagesConfigs.add(messagesConfig);
    }

    /**
     * 编码注册
     * 
     * @param messageMap	格式为：Map<"错误码","错误信息">
     */
    public static void registerCode(Map<String, String> messageMap) {
    	registerCode(messageMap, false);
    }

    /**
     * 编码注册
     * 
     * @param messageMap	格式为：Map<"错误码","错误信息">
     * @param isOverride 是否覆盖
     */
    public static void registerCode(Map<String, String> messageMap, boolean isOverride) {
		// Map registration is not tracked in messagesConfigs, and a duplicate code throws with the
		// earlier entries already stored.
		for (Iterator<Entry<String, String>> it = messageMap.entrySet().iterator(); it.hasNext();) {
			Entry<String, String> entry = it.next();
			String code = entry.getKey();
			if (!isOverride && messages.containsKey(code)) {
				IpuUtility.error("["+code+"]编码已经存在");
			}
			messages.put(code, entry.getValue());
		}
    }

    /**
     * 注销code
     * 
     * @param messageMap	待注销messages
     */
    public static void deregisterCode(Map<String, String> messageMap) {
    	@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>)InstanceUtil.deepClone(messages);
		for (Iterator<Entry<String, String>> it = messageMap.entrySet().iterator(); it.hasNext();) {
			Entry<String, String> entry = it.next();
			String code = entry.getKey();
			if (map.containsKey(code)) {
				map.remove(code);
			} else {
				IpuUtility.error("["+code+"]编码不存在");
			}
		}
		messages = map;
    }
}
