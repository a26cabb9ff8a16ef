/*
 * Parses the header of a public comment that embeds a Windows metafile: a version, a reserved
 * short, a checksum, flags and the embedded size. The embedded metafile bytes are then skipped, so
 * the returned record keeps only these header fields.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentWindowsMetaFile;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * WindowsMetaFileReader.
 */
final public class WindowsMetaFileCommentReader {
    public static EmfCommentWindowsMetaFile readWindowsMetaFile(EmfRecord result, BinaryReader2 reader, int commentIdentifier, long publicCommentIdentifier) {
        EmfCommentWindowsMetaFile wmf = new EmfCommentWindowsMetaFile(result);
        wmf.setCommentIdentifier(commentIdentifier);
        wmf.setPublicCommentIdentifier(publicCommentIdentifier);
        wmf.setVersion(reader.readShort());
        reader.readShort(); // reserved
        wmf.setChecksum(reader.readInt());
        wmf.setFlags(reader.readInt());
        wmf.setWinMetafileSize(reader.readInt());
        // A size of zero leaves the stream where it is.
        reader.getStream().seek(wmf.getWinMetafileSize(), 1); // skip the embedded metafile, relative to current position
        return wmf;
    }

    private WindowsMetaFileCommentReader() {
    }
}
