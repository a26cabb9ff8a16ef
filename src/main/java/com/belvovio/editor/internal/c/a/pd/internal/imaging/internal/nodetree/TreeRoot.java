package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

/**
 * Receives the message of an error met while a TreeReader reads its stream (the reader rethrows
 * the error afterwards).
 */
public interface TreeRoot {

    void reportError(String message);
}
