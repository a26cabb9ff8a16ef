package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Holds the objects of a document being built (page contents, paths) outside the live object
 * graph: serialize hands an object to the context and returns the copy to keep using;
 * takeSession hands the caller whatever the context must release when the document is done.
 */
public interface DocumentContext {
    <T> T serialize(T object);

    Disposable takeSession();
}
