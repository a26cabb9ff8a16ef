/*
 * Binds record type 73 to BoundedExtRecord, and all parsing and handling is inherited.
 */
package com.belvovio.editor.internal.presentation.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BoundedExtRecord;

public final class Record73 extends BoundedExtRecord {
    @Override
    public int getRecordType() {
        return 73;
    }
}
