/*
 * Handles a record made of a point followed by a color, stored as value1 and value2 of a
 * BitmapRecord. Points go through PointIntSerializer and colors through ColorIo in both
 * directions. configure writes the point first, the order parseRecord reads them, so its output
 * can be parsed back. The parsed record replaces the generic object in record[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.bundled.lib.pd.internal.graphics.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;

/**
 * Handles records which consist of a Point and a Color value
 */
public class DualIntRecordHandler extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        // Built from the object the caller placed in element 0.
        BitmapRecord record1 = new BitmapRecord(record[0]);
        record1.setValue1(PointIntSerializer.readPoint(reader));
        // The color is read after the point, matching the write order in configure.
        record1.setValue2(ColorIo.readColor(reader));

        // The typed record goes back to the caller through the array. Parsing always reports
        // success.
        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        BitmapRecord bitmapRecord = TypeHelper.cast(record, BitmapRecord.class);
        PointIntSerializer.writePoint(writer, bitmapRecord.getValue1());
        ColorIo.writeColor(writer, bitmapRecord.getValue2());
    }
}
