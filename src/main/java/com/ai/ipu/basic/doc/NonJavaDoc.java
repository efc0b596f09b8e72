package com.ai.ipu.basic.doc;

/**
 * 标记不生成JavaDoc的类
 *
 */
public @interface NonJavaDoc {
}
