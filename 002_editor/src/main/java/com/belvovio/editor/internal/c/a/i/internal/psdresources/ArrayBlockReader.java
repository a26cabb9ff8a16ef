/*
 * Recognises one kind of tagged block and loads its payload into a K. a() checks that the first
 * two 32-bit words equal fixed constants. b() then reads the length word after them and that many
 * bytes. b() seeks to offset 8 itself, so it works no matter where a() left the stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging.A;
import com.belvovio.editor.internal.c.a.i.internal.hN.D;
import com.belvovio.editor.internal.c.a.i.internal.hT.I;
import com.belvovio.editor.internal.c.a.i.internal.hT.s;
import com.belvovio.editor.internal.c.a.i.internal.richtext.K;

public class ArrayBlockReader implements s {

    @Override
    public final boolean a(StreamContainer stream, int descriptor) {
        boolean result = false;

        byte[] buffer = new byte[8];
        // A read of fewer than 8 bytes leaves result false instead of throwing.
        if (stream.read((buffer)) == 8) {
            int resourceId = A.c(buffer, 0);
            int resourceName = A.c(buffer, 4);
            result = (resourceId == 943868237) && (1818455154 == resourceName);
        }

        return result;
    }

    @Override
    public final I b(StreamContainer stream, int descriptor) {

        final int HEADER_LEN = 8;

        stream.seek(HEADER_LEN, 0);
        // The length word sizes the next read: a value of 20 makes D.a take 20 bytes, which leaves
        // the stream at offset 32.
        long count = A.c(D.a(stream, 4), 0);

        byte[] data = D.a(stream, count);

        return new K(data);
    }
}
