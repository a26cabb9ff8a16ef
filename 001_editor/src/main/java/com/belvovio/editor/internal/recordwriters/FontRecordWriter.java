/*
 * Writes the body of a WinMetafileHeader comment: the version as its low 16 bits, the reserved
 * value, checksum, flags and size, then the embedded metafile.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.WinMetafileHeader;

public class FontRecordWriter {
    public final boolean writeRecord(CommentRecord2 record, BinaryWriter writer) {
        WinMetafileHeader rec = (WinMetafileHeader) record;
        writer.write(rec.getVersion() & 0xffff);
        writer.write(rec.getReserved());
        writer.write(rec.getChecksum() & 0xffffffffL);
        writer.writeInt(rec.getFlags());
        writer.write(rec.getWinMetafileSize() & 0xffffffffL);
        // The metafile writes itself straight to writer.getOutput() rather than going through the
        // writer.
        rec.getWinMetafile().writeTo(writer.getOutput());
        WinMetafileHeader alias = rec;
        return true;
    }
}
