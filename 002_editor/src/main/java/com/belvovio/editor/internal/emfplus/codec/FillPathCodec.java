/*
 * Reads and writes a fill path. Reading takes a leading int and passes it to PathCodec.readPath as
 * the count. Writing encodes the path into a memory buffer and emits the buffer's byte length
 * followed by its bytes.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusFillPath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Codec for {@link EmfPlusFillPath} objects.
 */
public final class FillPathCodec {

    private FillPathCodec() {
    }

    public static EmfPlusFillPath readFillPath(BinaryReader ms) {
        EmfPlusFillPath result = new EmfPlusFillPath();
        int npts = ms.readInt();
        result.setFillPath(PathCodec.readPath(ms, true, npts));
        return result;
    }

    public static void writeFillPath(EmfPlusFillPath record, BinaryWriter output) {
        // the path is buffered so that its byte length can precede it
        MemoryStream ms = new MemoryStream();
        try {
            BinaryWriter bw = new BinaryWriter(ms);
            try {
                PathCodec.writePath(record.getFillPath(), bw, true);
                // The length is read only after PathCodec has written everything to the buffer,
                // and both writer and buffer are disposed even if encoding throws.
                output.writeInt((int) ms.getLength());
                output.write(ms.toArray());
            } finally {
                bw.dispose();
            }
        } finally {
            ms.dispose();
        }
    }
}
