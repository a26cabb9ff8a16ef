/*
 * Forwards messages to Debug2.writeVerbose, which logs them through Log.log.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

public class Trace {

    public static void write(String message) {
        Debug2.writeVerbose(message);
    }
}
