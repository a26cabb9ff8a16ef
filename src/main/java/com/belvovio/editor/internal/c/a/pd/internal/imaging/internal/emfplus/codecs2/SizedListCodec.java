/*
 * Reads and writes a list of shapes as a 32-bit item count followed by the items, which
 * RectangleSerializer handles; the count that is read is kept on the record as its code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.pdf.model.ShapeSet;

/**
 * Implements serializer for data with specified size preamble.
 */
public final class SizedListCodec {

    private SizedListCodec() {        
    }

    /*
     * Deserializes size indexed data from the buffer
     */
    public static ShapeSet readSizedList(BinaryReader2 reader) {
        com.belvovio.editor.internal.pdf.model.ShapeSet record = new com.belvovio.editor.internal.pdf.model.ShapeSet();
        record.setCode(reader.readInt32());
        // The code just read is the number of items RectangleSerializer is asked to read.
        record.setItems(RectangleSerializer.readRectangles(record.getCode(), reader));
        return record;
    }
    
    /*
     * Serializes size indexed data to the buffer
     */
    public static void writeSizedList(ShapeSet record, BinaryWriter writer) {
        // The count written is the length of the items array, not the stored code, so the two need
        // not match before writing; a null items array throws NullPointerException here.
        writer.writeInt32(record.getItems().length);
        RectangleSerializer.writeRectangles(writer, record.getItems());
    }

}
