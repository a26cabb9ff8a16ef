/*
 * Record of type 21 holding one int through IntRecord, with no apply behavior of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.IntRecord;

public final class  Record21 extends IntRecord {
    @Override
    public int getRecordType() {
        return 21;
    }
}
