/*
 * Logging contract with plain and throwable-carrying calls for four levels, plus a setter for the
 * lowest level that is printed.
 */
package com.ai.ipu.basic.log;

import com.ai.ipu.basic.log.impl.IpuLevel;

/**
 * 统一的日志接口
 *
 */
public interface ILogger {

    void info(String msg);

    void info(String msg, Throwable tr);

    void debug(String msg);

    void debug(String msg, Throwable tr);

    void warn(String msg);

    void warn(String msg, Throwable tr);

    void error(String msg);

    void error(String msg, Throwable tr);

    void setLevel(IpuLevel level);

}
