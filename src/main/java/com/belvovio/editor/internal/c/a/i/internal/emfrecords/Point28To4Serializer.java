package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfBitFix28To4;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfPoint28To4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * A reader of an {@link EmfPoint28To4} object.
 */
public final class Point28To4Serializer {

    private Point28To4Serializer() {
    }

    /**
     * Reads a point of two packed 28.4 fixed point numbers, x then y, 32 bits each.
     */
    public static EmfPoint28To4 readPoint28To4(BinaryReader2 reader) {
        EmfPoint28To4 point = new EmfPoint28To4();
        point.setX(new EmfBitFix28To4(reader.readInt32()));
        point.setY(new EmfBitFix28To4(reader.readInt32()));
        return point;
    }
}
