package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Gives the caches (TextCache, ImageCache) access to the files a layout refers to: open returns
 * the named file's stream, or null when it cannot be found; getBasePath is the folder names are
 * resolved against.
 */
public interface LayoutProvider {
    Stream open(String fileName);

    String getBasePath();
}
