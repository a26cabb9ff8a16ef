/*
 * Decodes ASCII85 groups into bytes: decodeGroups calls decodeGroup while two more characters can
 * be peeked and they are not "~>". Ascii85Tuple turns each group into its value and a kept-byte
 * count, and writeTupleBytes writes those bytes out big-endian.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85markers.Ascii85Markers;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * ASCII85 group decoding.
 *
 */
public final class Ascii85GroupDecoder {
    /**
     * Decodes ASCII85-formatted binary data.
     *
     * @param charReader Characters reader.
     * @return The decoded binary data.
     */
    public static byte[] decodeGroups(ContentReader charReader) {
        if (charReader == null) {
            throw new ArgumentNullException("charReader");
        }

        MemoryStream byteStream = new MemoryStream();
        while (Ascii85Markers.isAtEndMarker(charReader)) {
            decodeGroup(charReader, byteStream);
        }

        return byteStream.toArray();
    }

    private static void decodeGroup(ContentReader charReader, MemoryStream byteStream) {
        int[] tupleResidualSize = {0};
        // Java evaluates arguments left to right, so decodeTuple fills tupleResidualSize before
        // its first element is read.
        writeTupleBytes(Ascii85Tuple.decodeTuple(charReader, tupleResidualSize), tupleResidualSize[0], byteStream);
    }

    private static void writeTupleBytes(long tupleValue, int residualSize, MemoryStream byteStream) {
        // Writes the top residualSize bytes, most significant first: the value 0x41424344 with
        // size 2 gives 0x41 (shift 24) then 0x42 (shift 16); size 0 writes nothing.
        for (int index = 0; index < residualSize; index++) {
            byteStream.writeByte((byte)((tupleValue & 0xFFFFFFFFL) >>> ((3 - index) * 8) & 0xFFFFFFFFL));
        }
    }

    private Ascii85GroupDecoder() {
    }
}
