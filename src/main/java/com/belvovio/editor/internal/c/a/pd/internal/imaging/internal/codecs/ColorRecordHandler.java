/*
 * Handles a record made of two int32 values, kept as value1 and value2 of a ColorRecord.
 * parseRecord reads them in that order and stores the typed record back in record[0]. configure
 * writes them in the same order, which is what lets its output be parsed again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Handles the records which consists of two int32 value
 */
public class ColorRecordHandler extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        // The typed record is built from the generic object the caller passed in element 0.
        ColorRecord record1 = new ColorRecord(record[0]);
        record1.setValue1(reader.readInt32());
        // The values are taken by position only, so value2 must be read after value1. Swapping
        // these reads would swap the two fields.
        record1.setValue2(reader.readInt32());

        // Element 0 is replaced so the caller receives the typed record, and true is returned
        // whatever values were read.
        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        // The cast expects the ColorRecord form created by parseRecord.
        ColorRecord colorRecord = TypeHelper.cast(record, ColorRecord.class);
        writer.writeInt32(colorRecord.getValue1());
        writer.writeInt32(colorRecord.getValue2());
    }
}
