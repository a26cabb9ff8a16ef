/*
 * Reads and writes an attributes block whose parts are gated by bits in a flags word passed in
 * from outside. Bit 2 adds a matrix. Bit 4 adds one array entry, with bit 8 choosing path data
 * over color stops. Bit 64 adds an integer triple. Reading and writing check the same bits in the
 * same order, so a block written with given flags reads back with those flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.ActionSettings;
import com.belvovio.editor.internal.pdf.model.FloatArrayObject;
import com.belvovio.editor.internal.pdf.model.IntArrayObject;
import com.belvovio.editor.internal.pdf.model.FloatArrayBase;

public final class ImageAttributesCodec {
    private ImageAttributesCodec() {
    }

    /**
     * 222 is the sum of bits 2, 4, 8, 16, 64 and 128, so this returns true when any of those bits
     * is set in v.
     */
    public static boolean hasExtendedFlags(int v) {
        return (v & 222) != 0;
    }

    public static ActionSettings readImageAttributes(int flags, BinaryReader2 reader) {
        ActionSettings attr = new ActionSettings();
        // For example, flags 0x4E (64 + 8 + 4 + 2) reads a matrix, then path data, then the
        // triple.
        if ((flags & 2) == 2) {
            attr.setInfo(MatrixCodec.read(reader));
        }

        FloatArrayBase entry = null;
        // Bit 8 matters only when bit 4 is set. On its own it reads nothing.
        if ((flags & 4) != 0) {
            if ((flags & 8) == 0) {
                entry = ColorStopsCodec.read(reader);
            } else {
                entry = PathDataCodec.read(reader);
            }
        }

        attr.setEntry(entry);
        // The triple comes after the entry, so entry parsing must consume exactly its own bytes
        // for this read to be aligned.
        if ((flags & 64) == 64) {
            attr.setOptions(IntTripleCodec.readIntTriple(reader));
        }

        return attr;
    }

    public static void writeImageAttributes(ActionSettings attr, int flags, BinaryWriter writer) {
        if ((flags & 2) == 2) {
            MatrixCodec.write(attr.getInfo(), writer);
        }

        if ((flags & 4) != 0) {
            if ((flags & 8) == 0) {
                // The cast expects the entry to be color-stop data when bit 4 is set and bit 8 is
                // clear.
                ColorStopsCodec.write(TypeHelper.cast(attr.getEntry(), IntArrayObject.class), writer);
            } else {
                PathDataCodec.write(TypeHelper.cast(attr.getEntry(), FloatArrayObject.class), writer);
            }
        }

        if ((flags & 64) == 64) {
            IntTripleCodec.writeIntTriple(attr.getOptions(), writer);
        }
    }
}
