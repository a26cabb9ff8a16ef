package com.belvovio.editor.internal.opentype;

/**
 * Writes a message to the error sink that the font engine's services provide (the same sink the
 * font programs and their interpreters log to).
 */
class LogHelper
{
    public static void log(String message)
    {
        ServiceRegistry.getInstance().getPrimary().getTable().logMessage(message);
    }
}
