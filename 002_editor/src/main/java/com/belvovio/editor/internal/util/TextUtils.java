/*
 * Static string helpers that hold no state. Each method passes its text to a single call on
 * FileNameUtil or FileStreamFactory and returns that call's result unchanged, so behaviour on null
 * or empty text is theirs.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.FileNameUtil;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.FileStreamFactory;

public class TextUtils {
    public static String sanitize(String text) {
        return FileNameUtil.sanitize(text);
    }

    public static boolean isBlank(String text) {
        return FileStreamFactory.exists(text);
    }

    public static String trimSpaces(String text) {
        return FileNameUtil.trimSpaces(text);
    }

    public static String toUpper(String text) {
        return FileNameUtil.toUpper(text);
    }

    public static String toLower(String text) {
        return FileNameUtil.toLower(text);
    }
}
