package com.belvovio.editor.internal.bytestreams.util;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 */
public class EnvironmentInfo {

    public static String getUserName() {
        // All lookups go through System.getProperty using the standard Java system property
        // names.
        return System.getProperty("user.name");
    }

    public static String getSystemProperty(String name) {
        return System.getProperty(name);
    }

    public static String getWorkingDirectory() {
        return System.getProperty("user.dir");
    }
}
