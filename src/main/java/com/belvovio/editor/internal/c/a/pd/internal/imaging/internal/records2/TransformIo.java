/*
 * Reads and writes three CIE XYZ colour endpoints as nine 32-bit integers, in red, green, blue
 * order, with X, Y, Z within each. Both methods use the same field order, so a value written by
 * writeTransform reads back unchanged with readTransform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.CieXyz;
import com.belvovio.editor.internal.c.a.pd.internal.dib.CieXyzTriple;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class TransformIo {
    /**
     * Reads exactly 36 bytes; the reader must be positioned at the first red value.
     */
    public static CieXyzTriple readTransform(BinaryReader2 reader) {
        CieXyz red = new CieXyz();
        red.setX(reader.readInt32());
        red.setY(reader.readInt32());
        red.setZ(reader.readInt32());
        CieXyz green = new CieXyz();
        green.setX(reader.readInt32());
        green.setY(reader.readInt32());
        green.setZ(reader.readInt32());
        CieXyz blue = new CieXyz();
        blue.setX(reader.readInt32());
        blue.setY(reader.readInt32());
        blue.setZ(reader.readInt32());
        CieXyzTriple triple = new CieXyzTriple();
        // Each endpoint is duplicated before it is stored, so the returned triple does not share
        // the local CieXyz objects.
        triple.copyRedInto(red.duplicate());
        triple.copyGreenInto(green.duplicate());
        triple.copyBlueInto(blue.duplicate());
        return triple;
    }

    public static void writeTransform(BinaryWriter writer, CieXyzTriple triple) {
        // Writes exactly 36 bytes, mirroring readTransform's order.
        writer.writeInt32(triple.getRed().getX());
        writer.writeInt32(triple.getRed().getY());
        writer.writeInt32(triple.getRed().getZ());
        writer.writeInt32(triple.getGreen().getX());
        writer.writeInt32(triple.getGreen().getY());
        writer.writeInt32(triple.getGreen().getZ());
        writer.writeInt32(triple.getBlue().getX());
        writer.writeInt32(triple.getBlue().getY());
        writer.writeInt32(triple.getBlue().getZ());
    }

    private TransformIo() { }
}
