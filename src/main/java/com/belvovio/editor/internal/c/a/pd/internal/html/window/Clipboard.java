package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * The clipboard part of the window features. No caller in this library reads a member of it.
 */
public interface Clipboard {
}
