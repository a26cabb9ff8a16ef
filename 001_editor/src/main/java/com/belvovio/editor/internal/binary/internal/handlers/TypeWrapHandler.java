/*
 * Replaces the record in slot zero with a TypeRecord built from it and returns true, making no
 * call on the stream and so leaving its position unchanged.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.TypeRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TypeWrapHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] records, Stream stream) {
        records[0] = new TypeRecord(records[0]);
        return true;
    }
}
