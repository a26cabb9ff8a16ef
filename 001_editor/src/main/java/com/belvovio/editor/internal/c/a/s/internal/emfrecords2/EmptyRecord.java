/*
 * Reuses the inherited empty record behaviour and only reports record type 0x1c.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords2;

public final class EmptyRecord extends com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x1c;
    }
}
