/*
 * Swaps the record in slot zero for a FlagByteProperties built from it and returns true. Nothing
 * is read from the stream, so its position is unchanged.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagByteProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SimpleWrapHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] records, Stream stream) {
        records[0] = new FlagByteProperties(records[0]);
        return true;
    }
}
