/*
 * Tracks one current version per name in a map shared across threads, and records each replaced
 * version with the time it was replaced. It also keeps a per-thread map from a name to a fixed
 * name, which is the name with the version appended: name "db" with version "1.2" gives "db1.2".
 * setFixedName records the version first and then the fixed name. getFixedName fills the calling
 * thread's entry from the shared version when that thread has none, and falls back to the bare
 * name when neither exists.
 */
package com.ai.ipu.basic.config;

import com.ai.ipu.basic.string.StringUtil;
import com.ai.ipu.basic.util.IpuUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 配置版本管理器
 *
 */
public class VersionConfig {
    protected static final String DEFAULT_VERSION = "0.0";
    protected static final String CONFIG_VERSION = "version";

    /**
     * Because this is a ThreadLocal, a fixed name cached by one thread is not refreshed when
     * another thread changes the shared version; getFixedName fills it only when it is empty.
     */
    private ThreadLocal<Map<String, String>> fixedNames = new ThreadLocal<Map<String, String>>() {
        @Override
        protected Map<String, String> initialValue() {
            return new HashMap<String, String>();
        }

    };

    /**
     * Maps a name to its replaced versions, each with the time in milliseconds when it was
     * replaced.
     */
    private ConcurrentMap<String, Map<String, Long>> versionsHisMap = new ConcurrentHashMap<>();

    private ConcurrentMap<String, String> versionsMap = new ConcurrentHashMap<>();

    protected Map<String, Map<String, Long>> getVersionHis() {
        return versionsHisMap;
    }

    protected Map<String, Long> getVersionHis(String name) {
        return getVersionHis().get(name);
    }

    protected String getVersion(String name) {
        return versionsMap.get(name);
    }

    /**
     * An empty version throws, and setting the current version again does nothing. Otherwise the
     * previous value returned by put is added to the history only if it is non-empty, so the first
     * version leaves no history. Example: setting "1.0" and then "1.1" leaves "1.1" current and
     * records "1.0" in the history.
     */
    protected void setVersion(String name, String version) {
        String oldVersion = getVersion(name);
        if(StringUtil.isEmpty(version)) {
            IpuUtility.error("没有找到可用版本！请检查配置。");
        }else if(StringUtil.isEmpty(oldVersion) || !version.equals(oldVersion)) {
        	// 记录版本变更历史
            String lastVersion = versionsMap.put(name, version);
            if(!StringUtil.isEmpty(lastVersion)) {
            	if(getVersionHis(name) == null) {
            		// putIfAbsent keeps one history map when two threads reach this point
            		// together.
            		getVersionHis().putIfAbsent(name, new ConcurrentHashMap<>());
            	}
            	getVersionHis(name).put(lastVersion, System.currentTimeMillis());
            }
        }
    }

    protected String getFixedName(String name) throws Exception {
        // This thread has no fixed name yet but a shared version exists, so the fixed name is
        // built from that version.
        if (StringUtil.isEmpty(fixedNames.get().get(name)) && !StringUtil.isEmpty(getVersion(name))) {
            setFixedName(name, getVersion(name));
        }
        return fixedNames.get().get(name) == null ? name : fixedNames.get().get(name);
    }

    protected void setFixedName(String name, String version) throws Exception {
    	setVersion(name, version);
        fixedNames.get().put(name, name + version);
    }
}
