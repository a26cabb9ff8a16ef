/*
 * Registered under type 16385, rebuilds the header record as FontProperties and fills it from four
 * consecutive ints, consuming 16 bytes after the header.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.layout.model.PackedIndexRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.FontProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class ExtendedRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] record, Stream stream) {
        FontProperties font = new FontProperties(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        font.setFont(new PackedIndexRecord());
        // The first int is boxed and handed to a fresh PackedIndexRecord's visit; the next three
        // go to script flags, width and height, in that fixed order.
        font.getFont().visit(Integer.valueOf(reader.readInt()));
        font.setScriptFlags(reader.readInt());
        font.setWidth(reader.readInt());
        font.setHeight(reader.readInt());
        record[0] = font;
        return true;
    }
}
