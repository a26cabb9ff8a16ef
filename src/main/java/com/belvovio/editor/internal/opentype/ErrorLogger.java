/*
 * Formats messages and exceptions into text blocks headed "Error has occured" and passes them to a
 * ResourceTracker obtained from ServiceRegistry. getLogger calls create() again on every use, so
 * the isOpen check and the write in each method come from separate create() calls.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ErrorLogger implements ErrorSink {
    private ResourceTracker getLogger() {
        return ServiceRegistry.getInstance()
                .getSecondary().create();
    }

    @Override
    public final void logMessage(String message) {
        if (getLogger().isOpen()) {
            getLogger().close(StringHelper.format("\r\nError has occured: \r\n{0}", new Object[]{message}));
        }
    }

    @Override
    public final void logError(String message, RuntimeException exception) {
        if (getLogger().isOpen()) {
            // exception must not be null, because toString is called on it.
            getLogger().open(StringHelper.format("\r\nError has occured: \r\n{0};\r\nException:\r\n{1}", new Object[]{message, exception.toString()}));
        }
    }

    @Override
    public final void logException(RuntimeException exception) {
        if (getLogger().isOpen()) {
            getLogger().open(StringHelper.format("\r\nError has occured: \r\nException:\r\n{0}", new Object[]{exception.toString()}));
        }
    }
}
