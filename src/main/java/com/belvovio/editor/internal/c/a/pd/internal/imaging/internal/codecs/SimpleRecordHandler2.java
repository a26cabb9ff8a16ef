/*
 * Reads and writes a record body made of a single rectangle, using ShortRecord as the typed
 * record. parseRecord wraps records[0], reads the rectangle and puts the new record back in that
 * slot. configure writes only the rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShortRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SimpleRecordHandler2 extends SizedObjectFactory {
    /**
     * Consumes exactly one rectangle from the body and returns true on every path.
     */
    @Override
    public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
        ShortRecord record = new ShortRecord(records[0]);
        record.setExtent(RectangleSerializer.readRectangle(reader));
        records[0] = record;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        RectangleSerializer.writeRectangle(writer, TypeHelper.cast(obj, ShortRecord.class).getExtent());
    }
}
