/*
 * Record of type 73 that takes all reading, writing and applying from ExtendedRecord, adding only
 * its type number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.ExtendedRecord;

public final class  Record73 extends ExtendedRecord {
    @Override
    public int getRecordType() {
        return 73;
    }
}
