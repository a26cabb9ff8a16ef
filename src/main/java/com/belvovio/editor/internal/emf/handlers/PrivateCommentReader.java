/*
 * Builds a private comment record whose data keeps the comment identifier as its first four bytes,
 * followed by the rest of the payload. The data size is checked against the record size before any
 * data is read.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfComment;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * private comment reader.
 */
final public class PrivateCommentReader {
    public static boolean readPrivateComment(EmfRecord[] result, BinaryReader2 reader, int dataSize, int commentIdentifier) {
        EmfComment privateComment = new EmfComment(result[0]);
        privateComment.setDataSize(dataSize);

        // record header (size, id) and the data size field take 12 bytes of the record
        long maxDataSize = privateComment.getSize() - 12L;
        // dataSize must cover the four identifier bytes and fit inside the record. With a record
        // size of 40, maxDataSize is 28, so a dataSize of 30 or 3 throws.
        if (dataSize < 4 || dataSize > maxDataSize) {
            throw new ArgumentOutOfRangeException("DataSize");
        }

        byte[] data = new byte[dataSize];
        // The low byte is stored first, which restores the identifier in little-endian order.
        data[0] = (byte) (commentIdentifier & 0xFF);
        data[1] = (byte) ((commentIdentifier >> 8) & 0xFF);
        data[2] = (byte) ((commentIdentifier >> 16) & 0xFF);
        data[3] = (byte) ((commentIdentifier >> 24) & 0xFF);
        // The caller already consumed the identifier, so only dataSize - 4 bytes are read from the
        // stream.
        reader.getStream().read(data, 4, data.length - 4);
        privateComment.setPrivateData(data);
        result[0] = privateComment;

        return true;
    }

    private PrivateCommentReader() {

    }
}
