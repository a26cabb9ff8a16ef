package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

/**
 * Makes the WebRequest of one scheme; WebRequest.registerPrefix keeps one per URI prefix.
 */
public interface WebRequestCreator {

    /**
     * The request for the given URI.
     */
    WebRequest create(Uri uri);
}
