package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * The console of a window (window.console): the values a script logs.
 */
public interface Console {
    /**
     * Writes the given values, in order, to the console's output.
     */
    void log(Object... log);
}
