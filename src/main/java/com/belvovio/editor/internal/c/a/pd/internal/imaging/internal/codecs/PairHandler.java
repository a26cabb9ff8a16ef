/*
 * Reads and writes a GradientShape as three fields in fixed order: a point through
 * PointIntSerializer, a color through ColorIo and an Int32 caps value. parseRecord wraps the
 * object in objectRef[0] and returns the filled shape through that slot. configure writes the same
 * three fields in the same order, so the two stay symmetric.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.GradientShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;

public class PairHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectRef, BinaryReader2 reader, MetadataHolder context) {
        GradientShape pair = new GradientShape(objectRef[0]);
        pair.setPoint(PointIntSerializer.readPoint(reader));
        pair.setColor(ColorIo.readColor(reader));
        // Caps is read last, after the point and color, and configure writes it last as well.
        int caps = reader.readInt32();
        pair.setCaps(caps);
        // The original object is kept only as the constructor argument; the caller sees the
        // GradientShape.
        objectRef[0] = pair;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        GradientShape pair = TypeHelper.cast(obj, GradientShape.class);
        // Any change to this order must be matched in parseRecord, or the point, color and caps
        // would be read from the wrong bytes.
        PointIntSerializer.writePoint(writer, pair.getPoint());
        ColorIo.writeColor(writer, pair.getColor());
        writer.writeInt32(pair.getCaps());
    }
}
