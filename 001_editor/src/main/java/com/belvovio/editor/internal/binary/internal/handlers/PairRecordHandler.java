/*
 * Reads a width and then a height, both floats, into a SizeRecord built from the incoming record,
 * and returns it in slot zero of the caller's array.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.SizeRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PairRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final SizeRecord pair = new SizeRecord(r[0]);
        BinaryReader2 l;
        l = new BinaryReader2(s);
        // The order follows the stream: width first, height second.
        pair.setWidth(l.readFloat());
        pair.setHeight(l.readFloat());
        r[0] = pair;
        return true;
    }
}
