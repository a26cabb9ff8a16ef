/*
 * Reads and writes a structure whose parts are chosen by bits in a caller-supplied flags word. Bit
 * 2 adds a matrix header, and bits 4, 8 and 0x10 together decide which of two array slots hold
 * path data or color-stop data. The flags are not stored in the stream, so the reader and the
 * writer must get the same value. writeBrushArray walks the same branch tree as readBrushArray, so
 * each slot that is filled on read is written back in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.AnnotationPage;
import com.belvovio.editor.internal.pdf.model.FloatArrayObject;
import com.belvovio.editor.internal.pdf.model.IntArrayObject;
import com.belvovio.editor.internal.pdf.model.FloatArrayBase;

public final class BrushArrayCodec {
    private BrushArrayCodec() {
    }

    public static AnnotationPage readBrushArray(int flags, BinaryReader2 reader) {
        AnnotationPage arr = new AnnotationPage();
        // The matrix comes before any array data, so it has to be read first for the offsets that
        // follow to line up.
        if ((flags & 2) > 0) {
            arr.setHeader(MatrixCodec.read(reader));
        }

        // The two slots keep their positions: a single path read under bits 8 and 0x10 goes into
        // slot 1, not slot 0. The writer relies on this.
        FloatArrayBase[] values = new FloatArrayBase[2];
        // Without bit 4: bit 8 alone gives one path in slot 1, and bits 8 and 0x10 give paths in
        // both slots. For example, flags 0x18 reads two path blocks. If bit 8 is clear, nothing is
        // read.
        if ((flags & 4) == 0) {
            if ((flags & 8) != 0) {
                if ((flags & 0x10) == 0) {
                    values[1] = PathDataCodec.read(reader);
                } else {
                    values[0] = PathDataCodec.read(reader);
                    values[1] = PathDataCodec.read(reader);
                }
            }
        } else {
            // With bit 4 set, bit 8 must be clear for any data to be read. Bit 0x10 then picks
            // path data over color stops for slot 0. Setting both bits 4 and 8 reads nothing.
            if ((flags & 8) == 0) {
                if ((flags & 0x10) == 0) {
                    values[0] = ColorStopsCodec.read(reader);
                } else {
                    values[0] = PathDataCodec.read(reader);
                }
            }
        }
        
        // Entries stay null when no branch read anything, for example flags 0 or flags 0x0C.
        arr.setEntries(values[0] == null && values[1] == null ? null : values);
        return arr;
    }

    public static void writeBrushArray(AnnotationPage arr, int flags, BinaryWriter writer) {
        if ((flags & 2) > 0) {
            MatrixCodec.write(arr.getHeader(), writer);
        }

        FloatArrayBase[] values = arr.getEntries();
        if ((flags & 4) == 0) {
            if ((flags & 8) != 0) {
                if ((flags & 0x10) == 0) {
                    // Slot 1 is written alone to match the reader, which puts a single path in
                    // slot 1.
                    PathDataCodec.write(TypeHelper.cast(values[1], FloatArrayObject.class), writer);
                } else {
                    PathDataCodec.write(TypeHelper.cast(values[0], FloatArrayObject.class), writer);
                    PathDataCodec.write(TypeHelper.cast(values[1], FloatArrayObject.class), writer);
                }
            }
        } else {
            if ((flags & 8) == 0) {
                if ((flags & 0x10) == 0) {
                    // The cast expects slot 0 to hold color-stop data whenever bit 4 is set and
                    // bits 8 and 0x10 are clear.
                    ColorStopsCodec.write(TypeHelper.cast(values[0], IntArrayObject.class), writer);
                } else {
                    PathDataCodec.write(TypeHelper.cast(values[0], FloatArrayObject.class), writer);
                }
            }
        }
    }
}
