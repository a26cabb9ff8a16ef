package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.RotationAngle;

/**
 * Reads and writes the data of a solid brush (brush type 0): one 32-bit ARGB color, kept in the
 * record's int value.
 */
final class RasterImageHolder {
    private RasterImageHolder() {
    }

    static RotationAngle read(BinaryReader2 reader) {
        RotationAngle value = new RotationAngle();
        value.setAngle(reader.readInt32());
        return value;
    }

    static void write(RotationAngle value, BinaryWriter writer) {
        writer.writeInt32(value.getAngle());
    }
}
