/*
 * Writes an item as its count, an unsigned 32-bit tag, and then a body chosen by that same tag.
 * Tags 1 to 5 write a pair, which recurses back here through PairWriter; 0x10000000 writes a
 * drawing style and 0x10000001 a path.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayItem;
import com.belvovio.editor.internal.c.a.s.internal.layout3.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PairNode;

public class ItemWriter {

    public static void writeItem(ArrayItem item, BinaryWriter bw) {
        bw.writeUInt32((long) item.getCount());

        // Any other tag, 0 included, writes only the four tag bytes and no body.
        switch (item.getCount()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                PairWriter.writePair((PairNode) item.getRecord(), bw);
                break;
            case 0x10000000:
                DrawingStyleWriter.writeDrawingStyle(item.getRecord(), bw);
                break;
            case 0x10000001:
                PathWriter.writePath((FontMetrics2) item.getRecord(), bw);
                break;
        }
    }
}
