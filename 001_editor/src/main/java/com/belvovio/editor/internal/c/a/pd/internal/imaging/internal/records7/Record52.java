package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.BaseRecord;

/**
 * Type 52 record that uses BaseRecord's handling, with no data of its own.
 */
public final class  Record52 extends BaseRecord {
    @Override
    public int getRecordType() {
        return 52;
    }
}
