/*
 * Checks through a bare subclass how BaseConfig handles versioned names. setVersion sets the
 * current version and keeps earlier ones as history, and getFixedName appends the version to the
 * name. setFixedName affects only the calling thread. Confs, data sources and tenant ids each
 * follow their own rules for duplicates and empty input. The last test covers ArrayUtil.isEmpty on
 * byte arrays.
 */
package com.ai.ipu.basic.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.ipu.basic.util.ArrayUtil;
import com.ai.ipu.basic.util.IpuBaseException;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class BaseConfigTest {

    /** 调用方自己的配置类 **/
    static class DbConfig extends BaseConfig {
    }

    @Test
    public void versionsGiveFixedNameAndHistory() throws Exception {
        DbConfig config = new DbConfig();
        // Before any setVersion, the fixed name is just the bare name.
        assertEquals("db", config.getFixedName("db"));
        config.setVersion("db", "1.0");
        config.setVersion("db", "2.0");
        // Setting 2.0 again adds nothing. The history keys hold only the replaced 1.0, never the
        // current version.
        config.setVersion("db", "2.0");
        assertEquals("db2.0", config.getFixedName("db"));
        assertEquals(Collections.singleton("1.0"), config.getVersionHis("db").keySet());
    }

    @Test
    public void emptyVersionRefusedAndFixedNamePerThread() throws Exception {
        final DbConfig config = new DbConfig();
        try {
            // An empty version is refused with an IpuBaseException and does not become current;
            // the fixed name is checked only after a real version is set.
            config.setVersion("db", "");
            throw new AssertionError("empty version accepted");
        } catch (IpuBaseException e) {
            assertTrue(e.getMessage().startsWith("没有找到可用版本"));
        }

        config.setVersion("db", "1.0");
        assertEquals("db1.0", config.getFixedName("db"));
        final AtomicReference<String> other = new AtomicReference<>();
        // The worker sets 2.0 for its own thread. After join, the main thread still reads db1.0,
        // which shows the fixed name is kept per thread.
        Thread thread = new Thread(() -> {
            try {
                config.setFixedName("db", "2.0");
                other.set(config.getFixedName("db"));
            } catch (Exception e) {
                // Any exception is stored as text, so a failure in the worker shows up as a
                // mismatch in the assertion below instead of being lost on that thread.
                other.set(e.toString());
            }
        });
        thread.start();
        thread.join();
        assertEquals("db2.0", other.get());
        assertEquals("db1.0", config.getFixedName("db"));
    }

    @Test
    public void confsDataSourcesAndTenantIds() throws Exception {
        DbConfig config = new DbConfig();
        config.setConfs("db1.0", "first");
        try {
            // A second value for an existing conf key is refused, and the first value stays.
            config.setConfs("db1.0", "second");
            throw new AssertionError("duplicate config accepted");
        } catch (IpuBaseException e) {
            assertTrue(e.getMessage().startsWith("配置已经存在"));
        }
        assertEquals("first", config.getConfs("db1.0"));

        config.setDataSource("db", "ds1");
        // Both data sources are kept, unlike confs, which refuse a second value for a key.
        config.setDataSource("db", "ds2");
        assertEquals(2, config.getDataSource("db").size());

        config.setTenantId("db", "t1");
        // An empty tenant id is ignored rather than clearing t1.
        config.setTenantId("db", "");
        assertEquals("t1", config.getTenantId("db"));
    }

    @Test
    public void byteArrayIsEmpty() {
        assertTrue(ArrayUtil.isEmpty(null));
        assertTrue(ArrayUtil.isEmpty(new byte[0]));
        // Emptiness depends only on length, so a one-element array counts as non-empty.
        assertFalse(ArrayUtil.isEmpty(new byte[]{0}));
    }
}
