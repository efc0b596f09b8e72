/*
 * Exercises the coded-exception registry. Codes come from a named message file or from maps.
 * errorCode looks up a code's template, fills {0}, {1} and so on, and throws. registerCode and
 * deregisterCode refuse duplicates and unknown codes unless override is asked for. The registry is
 * reached only through static methods, so each test uses its own code names to stay independent.
 */
package com.ai.ipu.basic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class IpuUtilityTest {

    /** 调用方自己的异常类 **/
    public static class CallerException extends IpuBaseException {
        private static final long serialVersionUID = 1L;

        public CallerException(String code) {
            // Only the code is set here, so errorCode with a class and no fill values returns the
            // raw template.
            setCode(code);
        }

        public CallerException(String code, String... matcher) {
            // errorCode given this class and fill values returns an instance of it with the
            // template filled.
            setCode(code, matcher);
        }
    }

    /**
     * Returns the RuntimeException the call throws. Falling through means nothing was thrown, and
     * the test fails.
     */
    private static RuntimeException thrown(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            return e;
        }
        throw new AssertionError("nothing thrown");
    }

    @Test
    public void messageFileCodeBindsValue() {
        IpuUtility.registerCode("ipu_test_messages");
        assertEquals("用户张三不存在", thrown(() -> IpuUtility.errorCode("IPU_TEST_FILE_001", "张三")).getMessage());
        // Registering the same file name again fails, with the name shown in brackets.
        assertEquals("[ipu_test_messages]已经注册", thrown(() -> IpuUtility.registerCode("ipu_test_messages")).getMessage());
    }

    @Test
    public void duplicateOverrideAndDeregister() {
        Map<String, String> old = Collections.singletonMap("IPU_TEST_MAP_001", "旧{0}");
        IpuUtility.registerCode(old);
        assertEquals("[IPU_TEST_MAP_001]编码已经存在", thrown(() -> IpuUtility.registerCode(old)).getMessage());
        // Passing true replaces the existing code instead of failing. The new template takes two
        // values, which gives 新ab.
        IpuBaseException.registerCode(Collections.singletonMap("IPU_TEST_MAP_001", "新{0}{1}"), true);
        assertEquals("新ab", thrown(() -> IpuUtility.errorCode("IPU_TEST_MAP_001", "a", "b")).getMessage());

        IpuUtility.deregisterCode(old);
        // After deregistering, the code still throws, but with a null message.
        assertNull(thrown(() -> IpuUtility.errorCode("IPU_TEST_MAP_001")).getMessage());
        // A second deregistration reports the code as missing.
        assertEquals("[IPU_TEST_MAP_001]编码不存在", thrown(() -> IpuUtility.deregisterCode(old)).getMessage());
    }

    @Test
    public void callerExceptionClass() {
        IpuUtility.registerCode(Collections.singletonMap("IPU_TEST_CLASS_001", "{0}不可用"));
        RuntimeException bound = thrown(() -> IpuUtility.errorCode(CallerException.class, "IPU_TEST_CLASS_001", "服务"));
        assertEquals(CallerException.class, bound.getClass());
        assertEquals("服务不可用", bound.getMessage());
        RuntimeException plain = thrown(() -> IpuUtility.errorCode(CallerException.class, "IPU_TEST_CLASS_001"));
        assertEquals(CallerException.class, plain.getClass());
        // Without fill values, the placeholder is left as it is.
        assertEquals("{0}不可用", plain.getMessage());
        // 没有(String, String...)构造函数的类
        assertEquals(IpuBaseException.class,
                thrown(() -> IpuUtility.errorCode(IllegalStateException.class, "IPU_TEST_CLASS_001", "服务")).getClass());
    }

    @Test
    public void errorAndBottomMessage() {
        IpuBaseException own = new IpuBaseException("own");
        // An IpuBaseException is rethrown as the same object.
        assertSame(own, thrown(() -> IpuUtility.error(own)));
        IOException io = new IOException("io");
        // A checked exception comes back wrapped, with the original as its cause.
        assertSame(io, thrown(() -> IpuUtility.error(io)).getCause());
        // getBottomMessage returns the message of the innermost cause, here three levels down.
        assertEquals("root", IpuUtility.getBottomMessage(new RuntimeException(new IllegalStateException(new IOException("root")))));
    }

    @Test
    public void stackTraceMessageWithCause() {
        String text = IpuBaseException.getStackTraceMessage(new IpuBaseException("outer", new IllegalStateException("inner")));
        assertTrue(text.startsWith(IpuBaseException.class.getName() + ": outer" + IpuBasicConstant.LINE_SEPARATOR + "\tat "));
        assertTrue(text.contains("Caused by: java.lang.IllegalStateException: inner" + IpuBasicConstant.LINE_SEPARATOR));
        // The test expects the standard elision of frames shared with the outer trace in the
        // Caused by section.
        assertTrue(text.contains("\t... "));
    }
}
