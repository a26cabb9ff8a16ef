/*
 * Reads and writes a fixed block of twelve 16-bit color-adjustment fields, 24 bytes in all, with
 * no checks on any value. Both methods walk the fields in one shared order, so a field added or
 * moved in one method must be matched in the other for written data to read back correctly.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfColorAdjustment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class ColorAdjustmentSerializer {
    private ColorAdjustmentSerializer() {
    }

    /**
     * The stored size field is read like any other value and does not limit how much is consumed;
     * exactly 24 bytes are always read.
     */
    public static EmfColorAdjustment readColorAdjustment(BinaryReader2 reader) {
        EmfColorAdjustment colorAdjustment = new EmfColorAdjustment();
        colorAdjustment.setSize(reader.readInt16());
        colorAdjustment.setValues(reader.readInt16());
        colorAdjustment.setIlluminantIndex(reader.readInt16());
        colorAdjustment.setRedGamma(reader.readInt16());
        colorAdjustment.setGreenGamma(reader.readInt16());
        colorAdjustment.setBlueGamma(reader.readInt16());
        colorAdjustment.setReferenceBlack(reader.readInt16());
        colorAdjustment.setReferenceWhite(reader.readInt16());
        colorAdjustment.setContrast(reader.readInt16());
        colorAdjustment.setBrightness(reader.readInt16());
        colorAdjustment.setColorfullness(reader.readInt16());
        colorAdjustment.setRedGreenTint(reader.readInt16());

        return colorAdjustment;
    }

    public static void writeColorAdjustment(BinaryWriter writer, EmfColorAdjustment colorAdjustment) {
        writer.writeInt16(colorAdjustment.getSize());
        // The values and illuminant index are narrowed with a cast, so only their low 16 bits are
        // written; 0x12345, for example, goes out as 0x2345.
        writer.writeInt16((short)colorAdjustment.getValues());
        writer.writeInt16((short)colorAdjustment.getIlluminantIndex());
        writer.writeInt16(colorAdjustment.getRedGamma());
        writer.writeInt16(colorAdjustment.getGreenGamma());
        writer.writeInt16(colorAdjustment.getBlueGamma());
        writer.writeInt16(colorAdjustment.getReferenceBlack());
        writer.writeInt16(colorAdjustment.getReferenceWhite());
        writer.writeInt16(colorAdjustment.getContrast());
        writer.writeInt16(colorAdjustment.getBrightness());
        writer.writeInt16(colorAdjustment.getColorfullness());
        writer.writeInt16(colorAdjustment.getRedGreenTint());
    }
}
