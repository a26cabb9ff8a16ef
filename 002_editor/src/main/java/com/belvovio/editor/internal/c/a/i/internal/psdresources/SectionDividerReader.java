/*
 * Reads a section-divider block into an H. a() checks the two header words against fixed
 * constants. b() reads a length-prefixed payload of at least 4 bytes and stores its first word. A
 * longer payload also yields a checked repeat of the signature, a value from offset 8 and a word
 * from offset 12.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.A;
import com.belvovio.editor.internal.c.a.i.internal.hN.D;
import com.belvovio.editor.internal.c.a.i.internal.hT.I;
import com.belvovio.editor.internal.c.a.i.internal.hT.s;
import com.belvovio.editor.internal.c.a.i.internal.richtext.H;

public class SectionDividerReader implements s {
    @Override
    public boolean a(StreamContainer stream, int descriptor) {
        boolean result = false;

        byte[] buffer = new byte[8];
        // If fewer than 8 bytes are available, the method returns false.
        if (stream.read(buffer) == 8) {
            int resourceId = A.c(buffer, 0);
            int resourceName = A.c(buffer, 4);
            result = (resourceId == 943868237) && (1819501428 == resourceName);
        }

        return result;
    }

    @Override
    public I b(StreamContainer stream, int descriptor) {
        final int HEADER_LEN = 8;

        stream.seek(HEADER_LEN, 0);
        int count = A.c(D.a(stream, 4), 0);
        // A length below 4 cannot hold the first word, so it is rejected before any payload is
        // read.
        if (count < 4) {
            throw new PsdImageException("Invalid section divider length.");
        }
        byte[] data = D.a(stream, count);
        // Rejects a missing or short read, which happens when the stream ends before count bytes.
        if (data == null || data.length < count) {
            throw new PsdImageException("Invalid section divider length.");
        }

        H result = new H();

        result.d(A.c(data, 0));

        // Optional fields follow the length: counts 4 to 11 set only d, 12 to 15 also check the
        // signature and set a, and 16 or more also set e.
        if (count >= 12) {
            // the resource signature is repeated inside the data
            if (A.c(data, 4) != 943868237) {
                throw new PsdImageException("Invalid section divider signature.");
            }

            result.a(A.f(data, 8));
            if (count >= 16) {
                result.e(A.c(data, 12));
            }
        }

        return result;
    }
}
