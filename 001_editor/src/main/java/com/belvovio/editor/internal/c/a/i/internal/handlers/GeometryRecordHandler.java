package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ElementWrapperX;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Parses the SetCompositingQuality record: nothing follows the header, the value is in the flags.
 */
public class GeometryRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        r[0] = new ElementWrapperX(r[0]);
        return true;
    }
}
