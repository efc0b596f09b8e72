package com.ai.ipu.basic.log.impl;

import java.util.logging.Level;

/**
 * logger等级枚举
 *
 */
public enum IpuLevel {

    /**
     * 预定义错误级别
     */
    ERROR(1000, Level.SEVERE.getName()), WARN(900, Level.WARNING.getName()), INFO(800, Level.INFO.getName()), DEEBUG(500,
    		Level.FINE.getName()), OFF(Integer.MAX_VALUE, Level.OFF.getName());

    /**
     * The codes match java.util.logging Level.intValue (SEVERE 1000, WARNING 900, INFO 800, FINE
     * 500, OFF Integer.MAX_VALUE), and BasicLogger.setLevel compares against these values.
     */
    private int code;
    private String description;

	/**
     * 构造函数
     *
     * @param code 错误级别
     * @param description 错误级别描述
     */
    IpuLevel(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * 获取error code
     *
     * @return 错误级别
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误级别描述
     *
     * @return 错误级别描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 通过描述返回级别，描述不匹配时按枚举名查找
     *
     * @param description 级别描述
     * @return 对应级别枚举
     */
    public static IpuLevel parse(String description){
    	// The JDK description is tried first ("SEVERE" gives ERROR), then the enum name ("ERROR").
    	// Anything else makes valueOf throw.
    	for (IpuLevel level : values()) {
    		if (level.description.equals(description)) {
    			return level;
    		}
    	}
    	return IpuLevel.valueOf(description);
    }

}
