/*
 * Record of type 104 that reads a small file header from the buffer and, when applied, picks a
 * default format for the metafile from the header's data offset byte. Writing emits no bytes and
 * only advances by the declared 40-byte size, so the header is never written back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.FileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.io.IOException;

public class  Record104 extends Record {
    /**
     * Created up front so read can fill its fields directly, and so apply on an unread record sees
     * FileHeader's initial values.
     */
    private FileHeader header = new FileHeader();

    @Override
    public void read(byte[] buffer, int position, int length) throws ImageFormatException, IOException {
        // Fields are read in order, two shorts, one int and one byte, each step moving position by
        // the bytes it used, nine bytes in all.
        header.reserved1 = BinaryIO.readShort(buffer, position);
        position += 2;
        header.reserved2 = BinaryIO.readShort(buffer, position);
        position += 2;
        header.fileSize = BinaryIO.readInt(buffer, position);
        position += 4;
        header.dataOffset = BinaryIO.readByte(buffer, position);
        position++;
    }

    @Override
    public int getRecordType() {
        return 104;
    }

    @Override
    public int getDataSize() {
        return 40;
    }

    // Nothing is written; only the position is advanced past the data.
    @Override
    public int write(byte[] buffer, int bufferPosition) {
        bufferPosition += getDataSize();
        return bufferPosition;
    }

    @Override
    public void apply(MetafileRenderer renderer, Metafile metafile, int state) throws ImageFormatException {
        // Only the two marker values from FileHeader select a format; any other offset leaves the
        // metafile's default format as it was.
        if (header.dataOffset == FileHeader.oneByte) {
            metafile.setDefaultFormat(198659);
        } else if (header.dataOffset == FileHeader.zeroByte) {
            metafile.setDefaultFormat(2498570);
        }
    }
}
