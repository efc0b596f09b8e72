/*
 * Copies an object graph by writing it with Java serialization into a memory buffer and reading it
 * back. Any failure goes to IpuUtility.error, which IpuUtilityTest expects to throw.
 */
package com.ai.ipu.basic.instance;

import com.ai.ipu.basic.util.IpuUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 实例处理类
 *
 */
public class InstanceUtil {

    /**
     * 深度克隆，通过序列化复制对象
     *
     * @param obj 可序列化的对象
     * @return 克隆的对象
     */
    public static Object deepClone(Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // Closing flushes the object stream, so the byte array holds the whole graph before it
            // is read back.
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            IpuUtility.error(e);
            return null;
        }
    }
}
