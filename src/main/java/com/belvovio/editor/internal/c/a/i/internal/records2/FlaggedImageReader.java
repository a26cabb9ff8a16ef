/*
 * Reads an element group whose optional bounds and two vertex slots depend on a flag word. Bit
 * 0x02 adds bounds, while bits 0x04, 0x08 and 0x10 together choose which slots are filled and by
 * which reader; any slot not read stays null.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.ElementGroup;
import com.belvovio.editor.internal.layout.model.Vertices;

class FlaggedImageReader {

    private final int flags;

    public FlaggedImageReader(int flags) {
        this.flags = flags;
    }

    public final ElementGroup read(BinaryReader2 reader) {
        ElementGroup obj = new ElementGroup();
        if ((flags & 0x02) > 0) {
            obj.setBounds(TransformReader.readTransform(reader));
        }

        // With only 0x08, slot 1 gets a point pair; with 0x08 and 0x10, both slots get point
        // pairs. Only 0x04 gives slot 0 a color table; 0x04 with 0x10 gives slot 0 a point pair.
        // Every other combination reads nothing.
        Vertices[] elements = new Vertices[2];

        if ((flags & 0x04) == 0) {
            if ((flags & 0x08) == 0) {
                if ((flags & 0x10) == 0) {
                    /* nothing to read for this combination */
                }
            } else {
                if ((flags & 0x10) == 0) {
                    elements[1] = PointPairReader.readPointPair(reader);
                } else {
                    elements[0] = PointPairReader.readPointPair(reader);
                    elements[1] = PointPairReader.readPointPair(reader);
                }
            }
        } else {
            if ((flags & 0x08) == 0) {
                if ((flags & 0x10) == 0) {
                    elements[0] = ColorTableReader.readColorTable(reader);
                } else {
                    elements[0] = PointPairReader.readPointPair(reader);
                }
            }
        }
        obj.setElements(elements);
        return obj;
    }
}
