package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * The session history of a window, as its script sees it (window.history). The window component
 * factory makes it; no caller in this library reads a member of it.
 */
public interface History {
}
