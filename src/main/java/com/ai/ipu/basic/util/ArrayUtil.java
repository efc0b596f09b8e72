package com.ai.ipu.basic.util;

/**
 * 数组处理类
 *
 */
public class ArrayUtil {
	/**
	 * 判断字节数组是否为空
	 * 
	 * @param ba<br>
	 *            参数说明：数组
	 * @return boolean<br>
	 *         返回说明：是否为空
	 */
	public static boolean isEmpty(byte[] ba) {
		// Null and zero-length arrays both count as empty.
		if (ba == null || ba.length == 0) {
			return true;
		}
		return false;
	}
}
