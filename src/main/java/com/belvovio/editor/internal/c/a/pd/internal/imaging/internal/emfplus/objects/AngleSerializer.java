/*
 * Converts a rotation record between its binary form and a RotationObject: two 32-bit floats, then
 * a rectangle whose encoding depends on the isActive flag. read consumes the fields in that order
 * and configure emits them in the same order, so the two must change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.RotationObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.FixedRectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;

public class AngleSerializer extends RecordBase {
    @Override
    public boolean read(PdfObject[] model, BinaryReader2 reader, MetadataHolder codecs) {
        RotationObject compound = new RotationObject(model[0]);
        // The first float is the raw angle and stays in a local until it is normalized below; the
        // second float goes straight to the offset.
        float scale = reader.readSingle();
        compound.setOffset(reader.readSingle());
        // normalize the angle into [0, 360)
        float f = scale % 360.0F;
        if (f < 0.0F) {
            f += 360.0F;
        }

        compound.setAngle(f);
        // The flag picks the fixed or the plain rectangle layout. configure tests the same flag,
        // so it must not change between read and write or the bytes will not line up.
        if (compound.isActive()) {
            compound.setMatrix(FixedRectangleCodec.readFixedRectangle(reader));
        } else {
            compound.setMatrix(RectangleCodec.readRectangle(reader));
        }

        model[0] = compound;
        return true;
    }

    @Override
    public void configure(PdfObject model, BinaryWriter writer, WriteContext rules) {
        RotationObject compound = TypeHelper.cast(model, RotationObject.class);
        // The normalized angle is what gets written, so an input of -30 comes back out as 330.
        writer.writeSingle(compound.getAngle());
        writer.writeSingle(compound.getOffset());
        if (compound.isActive()) {
            FixedRectangleCodec.writeFixedRectangle(compound.getMatrix(), writer);
        } else {
            RectangleCodec.writeRectangle(compound.getMatrix(), writer);
        }

    }
}
