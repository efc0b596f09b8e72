/*
 * Implements ILogger on java.util.logging, with one JDK Logger per class name or plain name. Every
 * constructor goes through initBasicLogger, which fetches the JDK logger and applies the given
 * level or INFO. debug is written at CONFIG. The throwable variants append only the throwable's
 * message and print no stack trace. setLevel turns an IpuLevel description into a JDK Level. It
 * also prints a notice on System.err when the console handler level set in LogManager would still
 * filter the new level.
 */
package com.ai.ipu.basic.log.impl;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.basic.string.StringUtil;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * jdk自带日志实现
 *
 */
public class BasicLogger implements ILogger {

    private Logger logger;

    /**
     * 构造函数
     *
     * @param clazz 涉及类
     */
    public BasicLogger(Class<?> clazz) {
        initBasicLogger(clazz, null);
    }

    /**
     * 构造函数
     *
     * @param name 涉及名称
     */
    public BasicLogger(String name) {
        initBasicLogger(name, null);
    }

    /**
     * 构造函数
     *
     * @param clazz 涉及类
     * @param level 日志最低级别打印
     */
    public BasicLogger(Class<?> clazz, IpuLevel level) {
        initBasicLogger(clazz, level);
    }

    /**
     * 构造函数
     *
     * @param name 涉及名称
     * @param level 日志最低级别打印
     */
    public BasicLogger(String name, IpuLevel level) {
        initBasicLogger(name, level);
    }

    @Override
    public void info(String msg) {
        logger.info(msg);
    }

    @Override
    public void info(String msg, Throwable tr) {
        // tr must be non-null because its getMessage is appended after a colon.
        logger.info(msg + ":" + tr.getMessage());
    }

    @Override
    public void debug(String msg) {
        // Debug output goes to Level.CONFIG, so it is printed only when the logger's level is
        // CONFIG or lower, for example FINE from IpuLevel.DEEBUG.
        logger.config(msg);
    }

    @Override
    public void debug(String msg, Throwable tr) {
        logger.config(msg + ":" + tr.getMessage());
    }

    @Override
    public void warn(String msg) {
        logger.warning(msg);
    }

    @Override
    public void warn(String msg, Throwable tr) {
        logger.warning(msg + ":" + tr.getMessage());
    }

    @Override
    public void error(String msg) {
        logger.severe(msg);
    }

    @Override
    public void error(String msg, Throwable tr) {
        logger.severe(msg + ":" + tr.getMessage());
    }

    @Override
    public void setLevel(IpuLevel newLevel) {
        // Level.parse accepts the JDK level names that IpuLevel descriptions hold.
        logger.setLevel(Level.parse(newLevel.getDescription()));
        // 处理jdk告警
        LogManager manager = LogManager.getLogManager();
        String consoleLevel = manager.getProperty("java.util.logging.ConsoleHandler.level");
        // IpuLevel codes use the same scale as JDK level values. Example: a console level of INFO
        // (800) with new level DEEBUG (500) gives 800 > 500, so the notice is printed because the
        // handler would still drop the FINE records.
        if(!StringUtil.isEmpty(consoleLevel) && Level.parse(consoleLevel).intValue() > newLevel.getCode()) {
            // jdk日志问题处理。由jdk打印的永远无法跳过，只能采用异交互式的方式打印提示，使用反射打印避免编译器告警
            try {
                // Printing goes through reflection, and any failure here is swallowed so that
                // setting the level never throws for this reason.
                ReflectUtil.invokeMethod(System.err, "println", new String[]{"jdk logging配置文件logging.properties里java.util.logging.ConsoleHandler.level项配置错误。请调整后重启应用！"
                         + "否则只输出" + Level.parse(consoleLevel).getName() + "日志，" + newLevel + "日志将丢失"});
            } catch (Exception e) {
                // 忽略所有异常。日志都定位不到，没办法
            }
        }
    }

    /**
     * 初始化
     *
     * @param clazz 涉及类
     * @param level 日志最低级别打印
     */
    void initBasicLogger(Class<?> clazz, IpuLevel level){
    	// Logger.getLogger returns the shared JDK logger for this name, so the level set next also
    	// applies to every other user of that name.
    	logger = Logger.getLogger(clazz.getName());
        if (level != null) {
            setLevel(level);
        } else {
        	// 默认info
            setLevel(IpuLevel.INFO);
        }
    }

    /**
     * 初始化
     *
     * @param name 涉及类
     * @param level 日志最低级别打印
     */
    void initBasicLogger(String name, IpuLevel level){
    	logger = Logger.getLogger(name);
        if (level != null) {
            setLevel(level);
        } else {
        	// 默认info
            setLevel(IpuLevel.INFO);
        }
    }

}
