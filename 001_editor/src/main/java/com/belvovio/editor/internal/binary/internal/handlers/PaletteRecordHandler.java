/*
 * Reads a list of rectangles into a ListProperties built from the incoming record. The list's
 * value gives how many rectangles there are. isFilled chooses the coordinate width: each
 * rectangle's left, top, right and bottom come from four bytes when filled and from four shorts
 * otherwise. The array is attached as segments and replaces slot zero.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ListProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PaletteRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final ListProperties l = new ListProperties(r[0]);
        final BinaryReader2 l2 = new BinaryReader2(s);
        // The array length comes from getValue. For example, a value of 3 reads 12 coordinates: 12
        // bytes when filled, or 12 shorts when not.
        final IntRectangle[] segments = (IntRectangle[])ArrayHelper2.unwrap(ArrayHelper2.createArray(TypeHelper.typeOf(IntRectangle.class), l.getValue()));
        if (l.isFilled()) {
            for (int i = 0; i < segments.length; ++i) {
                segments[i].setLeft(TypeHelper.toInt((Object)l2.readByte(), 6));
                segments[i].setTop(TypeHelper.toInt((Object)l2.readByte(), 6));
                segments[i].setRight(TypeHelper.toInt((Object)l2.readByte(), 6));
                segments[i].setBottom(TypeHelper.toInt((Object)l2.readByte(), 6));
            }
        }
        else {
            for (int i = 0; i < segments.length; ++i) {
                segments[i].setLeft(l2.readShort());
                segments[i].setTop(l2.readShort());
                segments[i].setRight(l2.readShort());
                segments[i].setBottom(l2.readShort());
            }
        }
        l.setSegments(segments);
        r[0] = l;
        return true;
    }
}
