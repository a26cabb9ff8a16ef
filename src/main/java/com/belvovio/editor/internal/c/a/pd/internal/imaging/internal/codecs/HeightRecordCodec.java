/*
 * Reads and writes a HeightRecord whose value is an integer point, encoded and decoded by
 * PointIntSerializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.HeightRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HeightRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objects, BinaryReader2 r, MetadataHolder metadata) {
        // Wraps the entry in slot 0, reads the point with PointIntSerializer.readPoint, and puts
        // the new record back into slot 0; there is no failure path, so it returns true.
        HeightRecord f = new HeightRecord(objects[0]);
        f.setValue(PointIntSerializer.readPoint(r));
        objects[0] = f;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        // Writes the point through PointIntSerializer.writePoint, mirroring the read in
        // parseRecord field for field.
        PointIntSerializer.writePoint(writer, TypeHelper.castAs(objectBase, HeightRecord.class).getValue());
    }
}
