/*
 * Keeps configuration objects, data source records and tenant ids per name, on top of the version
 * tracking it inherits from VersionConfig. Each data source is stored under its config name
 * together with the time it was recorded. setConfs throws through IpuUtility.error when a name
 * already has an object. setTenantId ignores empty ids, so an earlier id stays in place.
 */
package com.ai.ipu.basic.config;

import com.ai.ipu.basic.doc.NonJavaDoc;
import com.ai.ipu.basic.string.StringUtil;
import com.ai.ipu.basic.util.IpuUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@NonJavaDoc
public class BaseConfig extends VersionConfig {
    protected static final String LOCAL_FILE = "localFile";
    protected static final String CONFIG_TENANTID = "tenantId";

    private Map<String, Object> confsMap = new HashMap<>();
    private Map<String, Map<String, Long>> dataSourcesMap = new HashMap<>();
    private ConcurrentMap<String, String> tenantIds = new ConcurrentHashMap<>();

    /**
     * A second call with the same name throws IpuBaseException and leaves the first object in
     * place; nothing is ever replaced here.
     */
    protected void setConfs(String fixedName, Object obj) throws Exception {
        if (confsMap.containsKey(fixedName)) {
            IpuUtility.error("配置已经存在！请检查配置：" + obj);
        } else {
            confsMap.put(fixedName, obj);
        }
    }

    protected Object getConfs(String fixedName) {
        return getConfs().get(fixedName);
    }

    protected Map<String, Object> getConfs() {
        return confsMap;
    }

    /**
     * The inner map for a config name is created on first use; recording the same data source
     * again only overwrites its timestamp with the current time.
     */
    protected void setDataSource(String configName, String dataSource) {
        if (getDataSource().containsKey(configName)) {
            getDataSource().get(configName).put(dataSource, System.currentTimeMillis());
        } else {
            Map<String, Long> map = new HashMap<>();
            map.put(dataSource, System.currentTimeMillis());
            getDataSource().put(configName, map);

        }
    }

    protected Map<String, Long> getDataSource(String configName) {
        return getDataSource().get(configName);
    }

    protected Map<String, Map<String, Long>> getDataSource() {
        return dataSourcesMap;
    }

    protected String getTenantId(String name) throws Exception {
        return tenantIds.get(name);
    }

    /**
     * Values that StringUtil.isEmpty reports as empty are skipped, so an id already stored for the
     * name is kept rather than cleared.
     */
    protected void setTenantId(String name, String tenantId) throws Exception {
        if (!StringUtil.isEmpty(tenantId)) {
            tenantIds.put(name, tenantId);
        }
    }
}
