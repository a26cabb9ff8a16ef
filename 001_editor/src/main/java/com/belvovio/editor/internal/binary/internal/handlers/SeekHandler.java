/*
 * Leaves the record in slot zero as it is and uses its count as the distance to move the stream
 * forward. For example, a count of 16 moves the position 16 ahead.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class SeekHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        // Skips the record's payload relative to the current position
        s.seek(r[0].getCount(), 1);
        return true;
    }
}
