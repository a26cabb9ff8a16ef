/*
 * Reads and writes an optional matrix followed by optional image data within a record of known
 * size. The flag bit with value 2 decides whether the matrix is present, so write must get the
 * same flags that read saw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.LayoutHolder;

public final class PatternCodec {
    public static LayoutHolder read(int flags, int size, BinaryReader2 br) {
        long startPosition = br.getStream().getPosition();
        LayoutHolder data = new LayoutHolder();

        if ((flags & 2) > 0)
            data.setHeader(MatrixCodec.read(br));

        // Bytes left for the image after the optional matrix; image data is read only when more
        // than 24 bytes remain, e.g. a size of 20 with no matrix yields no layout.
        int actualSize = size - (int) (br.getStream().getPosition() - startPosition);
        if (actualSize > 3 * 8) {
            data.setLayout(ImageDataCodec.readImageData(null
                    , actualSize
                    , actualSize
                    , br
                    , null));
        }

        return data;
    }

    public static void write(LayoutHolder value, int flags, BinaryWriter bw, WriteContext context) {
        if ((flags & 2) > 0)
            MatrixCodec.write(value.getHeader(), bw);

        if (value.getLayout() != null)
            ImageDataCodec.writeImageData(value.getLayout(), bw, context);
    }

    private PatternCodec() {
    }
}
