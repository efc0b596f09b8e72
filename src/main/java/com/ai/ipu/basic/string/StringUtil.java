package com.ai.ipu.basic.string;

/**
 * 字符串处理类
 *
 */
public class StringUtil {

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return 为null或""时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 参数填充，将{0}、{1}……依次替换为matcher[0]、matcher[1]……
     *
     * @param msg 含占位符的信息
     * @param matcher 填充值
     * @return 填充后的信息
     */
    public static String bind(String msg, String[] matcher) {
        for (int i = 0; i < matcher.length; i++) {
            // Every occurrence is replaced, and text inserted for an earlier placeholder is
            // scanned again for later ones.
            msg = msg.replace("{" + i + "}", matcher[i]);
        }
        return msg;
    }
}
