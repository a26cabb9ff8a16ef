/*
 * Extends per-row byte handling with skipping rows and resetting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

public interface RowProcessor extends ByteRowHandler {
    void seek(int numberOfRowsToSkip);

    void reset();
}
