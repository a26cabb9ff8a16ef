package com.belvovio.editor.internal.bytestreams.util;

import com.belvovio.editor.internal.core.platform.system.bytestreams.DataStream;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 */
public class EnvironmentInfo {

    public static String getUserName() {
        // All lookups go through DataStream.getProperty using the standard Java system property
        // names.
        return DataStream.getProperty("user.name");
    }

    public static String getSystemProperty(String name) {
        return DataStream.getProperty(name);
    }

    public static String getWorkingDirectory() {
        return DataStream.getProperty("user.dir");
    }
}
