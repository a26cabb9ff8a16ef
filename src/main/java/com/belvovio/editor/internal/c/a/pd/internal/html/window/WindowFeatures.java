package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents the storage of the window.
 */
public interface WindowFeatures extends StorageWriter, History, Clipboard, NavigatorInfo {
}
