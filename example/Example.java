/*
 * Shows one run through the library's logging, coded-exception and version-config APIs. main logs
 * a line and registers the template USER_001. It then raises that code with one fill value and
 * prints the message it catches. Last, it moves a BaseConfig subclass through two versions.
 */
import com.ai.ipu.basic.config.BaseConfig;
import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.basic.util.IpuUtility;

import java.util.Collections;

/**
 * ipu-basic使用示例：日志、编码异常、版本配置
 *
 */
public class Example {

    /** 调用方自己的配置类 **/
    static class DbConfig extends BaseConfig {
        void run() throws Exception {
            setVersion("db", "1.0");
            setVersion("db", "2.0");
            // BaseConfigTest expects db2.0 here after these two calls, and a history holding only
            // 1.0.
            System.out.println("fixed name: " + getFixedName("db"));
            System.out.println("version history: " + getVersionHis("db").keySet());
        }
    }

    public static void main(String[] args) throws Exception {
        ILogger logger = IpuLoggerFactory.getLogger(Example.class);
        logger.info("hello from ipu-basic");

        IpuUtility.registerCode(Collections.singletonMap("USER_001", "用户{0}不存在"));
        try {
            IpuUtility.errorCode("USER_001", "张三");
        } catch (IpuBaseException e) {
            System.out.println("caught: " + e.getMessage());
        }

        new DbConfig().run();
    }
}
