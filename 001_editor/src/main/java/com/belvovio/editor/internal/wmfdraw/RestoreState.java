/*
 * Declares record type 298; its word value and behaviour all come from WordRecord.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.wmf.base.WordRecord;

public final class RestoreState extends WordRecord {
    @Override
    public final int getRecordType() {
        return 298;
    }
}
