/*
 * Builds a tag of the form "[SimpleName]"; forClass(ApiClient.class) gives "[ApiClient]".
 */
package com.evvemex.scan.future.logging;

public final class LogTag {
    private String tag = null;

    private LogTag(Class<?> clazz) {
        this.tag = "[" + clazz.getSimpleName() + "]";
    }

    public static LogTag forClass(Class<?> clazz) {
        return new LogTag(clazz);
    }
}
