package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Wrapper class for binary records.
 */
class BinaryRecordList extends List<BinaryRecord> {
    // 
    // The index.
    // 
    private int index = -1;

    // 
    // Gets the index.
    // 
    // 
    // The index.
    // 
    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
