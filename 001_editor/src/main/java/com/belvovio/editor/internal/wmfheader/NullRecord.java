/*
 * Record type 0, with all other behaviour inherited from NoOpRecord.
 */
package com.belvovio.editor.internal.wmfheader;

import com.belvovio.editor.internal.wmf.base.NoOpRecord;

public final class NullRecord extends NoOpRecord {
    @Override
    public final int getRecordType() {
        return 0;
    }
}
