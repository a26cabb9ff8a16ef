package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Sends a warning to a warning callback; nothing happens when no callback is set. The message is a
 * composite format filled with the arguments, if any are given.
 */
final class WarningHelper {
    private WarningHelper() {
    }

    /** A warning of the default type (minor formatting loss) from the given source (WarningSource). */
    static void warn(IWarningCallback callback, int source, String message, Object... args) {
        warn(callback, WarningType.MINOR_FORMATTING_LOSS, source, message, args);
    }

    /** A warning of the given type (WarningType) from the given source (WarningSource). */
    static void warn(IWarningCallback callback, int warningType, int source, String message, Object... args) {
        if (callback == null) {
            return;
        }
        String description = args == null || args.length == 0 ? message : StringHelper.format(message, args);
        callback.warning(new WarningInfo(warningType, source, description));
    }
}
