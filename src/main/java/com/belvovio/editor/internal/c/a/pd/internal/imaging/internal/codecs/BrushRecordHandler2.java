/*
 * Converts a record whose payload is one color between its generic form and a BrushRecord. Both
 * directions use ColorIo, so the bytes read and the bytes written share one layout. parseRecord
 * fills record[0], and configure writes the color back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;

/**
 * Handles the records which consist of Color value
 */
public class BrushRecordHandler2 extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        // The typed record is built from the object the caller put in element 0. It then takes the
        // color read at the reader's current position.
        BrushRecord record1 = new BrushRecord(record[0]);
        record1.setColor(ColorIo.readColor(reader));

        // The array is an in/out slot, so replacing element 0 is how the caller receives the typed
        // record. No check is made on the color, so the result is always true.
        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        // The cast expects the BrushRecord form that parseRecord produces.
        ColorIo.writeColor(writer, TypeHelper.cast(record, BrushRecord.class).getColor());
    }
}
