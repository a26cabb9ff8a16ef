/*
 * Reads an EPS stream into a vector image by trying two pooled decoders in turn, returning each
 * decoder to EpsPools in a finally block. A decoder's result counts only when it has the expected
 * type, so null or another type makes read fall through to the next attempt. When both attempts
 * fail, an InvalidOperationException is thrown.
 */
package com.belvovio.editor.internal.imaging.internal.eps;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.EpsBitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.vectors.EpsImage;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.VectorImage2;

public class EpsReader {
    public EpsReader() {
    }

    public VectorImage2 read(Stream srcStream) {
        // Rewinds so the first decoder starts at byte zero wherever the caller left the stream.
        srcStream.setPosition(0L);
        // the EPS image codec is tried first, the interchange parser second
        VectorImage2 image = tryReadImage(srcStream);
        if (image == null) {
            image = tryReadInterchange(srcStream);
        }

        if (image == null) {
            throw new InvalidOperationException("Provided stream doesn't contain any supported EPS subformat data");
        } else {
            return image;
        }
    }

    private static EpsImage tryReadImage(Stream srcStream) {
        EpsImageCodec context = EpsPools.acquireContext();

        try {
            return TypeHelper.as(context.readImageStream(srcStream), EpsImage.class);
        } finally {
            EpsPools.releaseContext(context);
        }
    }

    private EpsBitmapImage tryReadInterchange(Stream srcStream) {
        EpsParser reader = EpsPools.acquireReader();

        try {
            return TypeHelper.as(reader.readImageStream(srcStream), EpsBitmapImage.class);
        } finally {
            EpsPools.releaseReader(reader);
        }
    }
}
