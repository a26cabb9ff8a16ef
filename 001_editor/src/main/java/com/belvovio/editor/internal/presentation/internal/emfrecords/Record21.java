/*
 * Binds record type 21 to IntRecord without overriding its processing.
 */
package com.belvovio.editor.internal.presentation.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;

public final class Record21 extends IntRecord {
    @Override
    public int getRecordType() {
        return 21;
    }
}
