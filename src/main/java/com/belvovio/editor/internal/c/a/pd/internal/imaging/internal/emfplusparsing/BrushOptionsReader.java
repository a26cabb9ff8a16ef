/*
 * Reads the optional parts of a brush record, chosen by a flag word given at construction: an
 * optional transform first, then up to two shape entries in a fixed order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusShapeData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class BrushOptionsReader {
    private final int flags;

    public BrushOptionsReader(int flags) {
        this.flags = flags;
    }

    public final EmfPlusBrushData read(BinaryReader2 binaryReader) {
        EmfPlusBrushData emfPlusBrushData = new EmfPlusBrushData();

        if ((flags & 0x2) > 0) {
            emfPlusBrushData.setTransform(EmfPlusTransformReader.read(binaryReader));
        }
        // Two slots are filled by flag case, and any slot not read stays null. With 0x4 clear and
        // 0x8 set, 0x10 clear fills only slot 1 with a brush shape and 0x10 set fills both. With
        // 0x4 set and 0x8 clear, slot 0 gets a pen shape when 0x10 is clear and a brush shape when
        // it is set. With 0x4 and 0x8 both set or both clear, no shape is read.
        EmfPlusShapeData[] shapes = new EmfPlusShapeData[2];
        if ((flags & 0x4) == 0) {
            if ((flags & 0x8) == 0) {
                // no shape data follows
            } else {
                if ((flags & 0x10) == 0) {
                    shapes[1] = BrushShapeReader.read(binaryReader);
                } else {
                    shapes[0] = BrushShapeReader.read(binaryReader);
                    shapes[1] = BrushShapeReader.read(binaryReader);
                }
            }
        } else {
            if ((flags & 0x8) == 0) {
                if ((flags & 0x10) == 0) {
                    shapes[0] = PenShapeReader.read(binaryReader);
                } else {
                    shapes[0] = BrushShapeReader.read(binaryReader);
                }
            }
        }
        emfPlusBrushData.setShapes(shapes);
        return emfPlusBrushData;
    }
}
