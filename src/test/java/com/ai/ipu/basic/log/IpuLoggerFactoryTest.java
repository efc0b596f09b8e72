/*
 * Checks that the factory returns a BasicLogger that forwards to the java.util.logging logger of
 * the same name and filters records by its own level. It also checks that asking for a low level
 * writes a warning to stderr naming the console handler level property. Finally it covers how
 * IpuLevel.parse maps level names.
 */
package com.ai.ipu.basic.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.ipu.basic.log.impl.BasicLogger;
import com.ai.ipu.basic.log.impl.IpuLevel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class IpuLoggerFactoryTest {

    @Test
    public void factoryLoggerLogsAtItsLevel() {
        ILogger logger = IpuLoggerFactory.getLogger("ipu.test.factory");
        assertTrue(logger instanceof BasicLogger);
        final List<String> records = new ArrayList<>();
        // The handler goes on the JDK logger of the same name, so it sees exactly what BasicLogger
        // forwards.
        Logger.getLogger("ipu.test.factory").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        logger.info("info");
        // This is below the default level, so it never reaches the handler.
        logger.debug("dropped");
        // The expected text error:cause shows the cause's message appended to the logged message
        // after a colon.
        logger.error("error", new IllegalStateException("cause"));
        // Once the level is lowered, the next debug call passes.
        logger.setLevel(IpuLevel.DEEBUG);
        logger.debug("debug");
        assertEquals(Arrays.asList("info", "error:cause", "debug"), records);
    }

    @Test
    public void lowLevelWarnsOnStderrAndLevelsParse() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // 非public类覆盖了println，如测试框架替换的System.err
        System.setErr(new PrintStream(captured, true) {
            @Override
            public void println(String x) {
                super.println(x);
            }
        });
        try {
            IpuLoggerFactory.createLogger(IpuLoggerFactoryTest.class, IpuLevel.DEEBUG);
        } finally {
            // Restoring stderr in finally keeps a failed createLogger from leaving it redirected
            // for later tests.
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("java.util.logging.ConsoleHandler.level"));

        // The JDK name WARNING and the short name WARN both map to IpuLevel.WARN.
        assertEquals(IpuLevel.WARN, IpuLevel.parse("WARNING"));
        assertEquals(IpuLevel.WARN, IpuLevel.parse("WARN"));
        try {
            IpuLevel.parse("NOTICE");
            throw new AssertionError("unknown level parsed");
        } catch (IllegalArgumentException expected) {
        }
    }
}
