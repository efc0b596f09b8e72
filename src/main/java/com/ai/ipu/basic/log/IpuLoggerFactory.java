package com.ai.ipu.basic.log;

import com.ai.ipu.basic.log.impl.BasicLogger;
import com.ai.ipu.basic.log.impl.IpuLevel;
import com.ai.ipu.basic.reflect.ReflectUtil;

/**
 * 统一日志工厂类
 *
 */
public class IpuLoggerFactory {
    /**
     * This class is created by reflection. If creating it fails, the factory methods fall back to
     * BasicLogger on java.util.logging.
     */
    static String defauleLogger = "com.ai.ipu.common.log.Log4j2Logger";

    /**
     * 创建日志类
     *
     * @param clazz 涉及类
     * @return 日志接口的具体实现
     */
    public static ILogger createLogger(Class<?> clazz) {
        return createLogger(clazz, null);
    }

    /**
     * 创建日志类
     *
     * @param name 涉及名称
     * @return 日志接口的具体实现
     */
    public static ILogger createLogger(String name) {
        return createLogger(name, null);
    }

    /**
     * 创建日志类
     *
     * @param clazz 涉及类
     * @return 日志接口的具体实现
     */
    public static ILogger getLogger(Class<?> clazz) {
        // The getLogger variants are aliases of createLogger and have the same fallback behaviour.
        return createLogger(clazz, null);
    }

    /**
     * 创建日志类
     *
     * @param name 涉及名称
     * @return 日志接口的具体实现
     */
    public static ILogger getLogger(String name) {
        return createLogger(name, null);
    }

    /**
     * 创建日志类
     *
     * @param clazz 涉及类
     * @param level 日志最低级别打印
     * @return 日志接口的具体实现
     */
    public static ILogger createLogger(Class<?> clazz, IpuLevel level) {
        // Any exception from the reflective creation, the cast or setLevel is swallowed, and the
        // JDK-backed logger is returned instead.
        try {
            // common等有log4j实现的使用其实现
            ILogger logger = (ILogger) ReflectUtil.newInstance(defauleLogger, new Object[]{clazz});
            if (level != null) {
                logger.setLevel(level);
            }
            return logger;
        } catch (Exception e) {
            // With a null level, BasicLogger defaults to INFO, while the reflected logger keeps
            // its own default level.
            return new BasicLogger(clazz, level);
        }
    }

    /**
     * 创建日志类
     *
     * @param name 涉及名称
     * @param level 日志最低级别打印
     * @return 日志接口的具体实现
     */
    public static ILogger createLogger(String name, IpuLevel level) {
        try {
            // common等有log4j实现的使用其实现
            ILogger logger = (ILogger) ReflectUtil.newInstance(defauleLogger, new Object[]{name});
            if (level != null) {
                logger.setLevel(level);
            }
            return logger;
        } catch (Exception e) {
            return new BasicLogger(name, level);
        }
    }

    /**
     * 创建日志类
     *
     * @param clazz 涉及类
     * @param level 日志最低级别打印
     * @return 日志接口的具体实现
     */
    public static ILogger getLogger(Class<?> clazz, IpuLevel level) {
        return createLogger(clazz, level);
    }

    /**
     * 创建日志类
     *
     * @param name 涉及名称
     * @param level 日志最低级别打印
     * @return 日志接口的具体实现
     */
    public static ILogger getLogger(String name, IpuLevel level) {
        return createLogger(name, level);
    }
}
