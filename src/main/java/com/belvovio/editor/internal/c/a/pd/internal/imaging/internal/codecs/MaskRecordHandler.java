/*
 * Converts a record holding one point between its generic form and a MaskRecord, using
 * PointIntSerializer for both reading and writing. parseRecord builds the MaskRecord and returns
 * it through record[0]. configure writes the point of such a record, so the two stay symmetric.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.MaskRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;

/**
 * Handles records which consists of Serializable (Point) value
 */
public class MaskRecordHandler extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        // The MaskRecord is built from the generic object the caller left in element 0. It takes
        // the point read next from the stream.
        MaskRecord record1 = new MaskRecord(record[0]);
        record1.setPoint(PointIntSerializer.readPoint(reader));

        // Replacing element 0 hands the typed record to the caller. The method never reports
        // failure.
        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        // Expects the MaskRecord type that parseRecord creates.
        PointIntSerializer.writePoint(writer, TypeHelper.cast(record, MaskRecord.class).getPoint());
    }
}
