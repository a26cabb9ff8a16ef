package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.SimpleRecord;

/**
 * Type 52 record that uses SimpleRecord's handling, with no data of its own.
 */
public final class  Record52 extends SimpleRecord {
    @Override
    public int getRecordType() {
        return 52;
    }
}
