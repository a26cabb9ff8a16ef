/*
 * Reads and writes a 32-bit count followed by that many points through PointCodec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.AnnotationArrayObject;

public final class RecordArrayCodec {
    /**
     * Reads a count followed by that many points.
     *
     * @param br The binary reader.
     * @return Returns the array of objects.
     */
    public static AnnotationArrayObject read(BinaryReader2 br) {
        AnnotationArrayObject data = new AnnotationArrayObject();
        int count = br.readInt32();
        // A count of zero or below reads no points and leaves the annotations as the new object
        // holds them.
        if (count > 0) {
            data.setAnnotations(PointCodec.readPoints(count, br));
        }

        return data;
    }

    public static void write(AnnotationArrayObject value, BinaryWriter bw) {
        // The annotations array must be non-null because its length becomes the count.
        bw.writeInt32(value.getAnnotations().length);
        if (value.getAnnotations().length > 0) {
            PointCodec.writePoints(value.getAnnotations(), bw);
        }
    }

    private RecordArrayCodec() {
    }
}
