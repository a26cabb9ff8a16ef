/*
 * Holds a comment record's payload as one length-prefixed block of bytes and leaves the payload
 * itself uninterpreted. read copies the block and takes a signature from its first four bytes;
 * write emits the length and then the same bytes. isEmfPlus tests that signature against
 * EMF_PLUS_SIGNATURE. loadRecords hands the whole record to EmfPlusReader and keeps the list it
 * returns. Playback through processRecord draws nothing.
 */
package com.belvovio.editor.internal.emf.comment;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.collection.EmfPlusReader;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;
import java.util.List;

public final class GdiCommentRecord extends Record {
    public static final int NONE = 0;
    public static final int EMF_PLUS_SIGNATURE = 0x2B464D45;
    public static final int SPOOL_SIGNATURE = 0x43494447;

    /**
     * Length as read from the record; getSize and write use data.length instead, so the two can
     * differ after setData or setDataSize.
     */
    int dataSize;
    byte[] data;
    private int signature;
    private List<PropertyRecord> records;

    @Override
    public void read(byte[] data, int offset, int len) throws MetafileException, IOException {
        dataSize = ByteUtil.readInt(data, offset);
        offset += 4;
        // The declared length must fit in what follows the 4-byte length field, e.g. len 10 allows
        // up to 6 bytes, so 7 throws.
        if (dataSize < 0 || dataSize > len - 4) {
            throw new IOException("Error reading GDI Comment record");
        }
        this.data = new byte[dataSize];
        System.arraycopy(data, offset, this.data, 0, dataSize);
        //Read signature of the comment
        if (dataSize >= 4) {
            // Little-endian assembly with byte 0 lowest; masking with 0xFF keeps a negative byte
            // from sign-extending over the higher bytes.
            signature = this.data[0] & 0xFF | (this.data[1] & 0xFF) << 8 | (this.data[2] & 0xFF) << 16 | (this.data[3] & 0xFF) << 24;
        } else {
            // A block shorter than four bytes has no signature, so isEmfPlus returns false.
            signature = NONE;
        }
    }

    @Override
    public int getDeclaredSize() {
        return 70;
    }

    @Override
    public int getSize() {
        // The 4-byte length prefix plus the payload, e.g. 12 data bytes give 16.
        int size = data.length + 4;
        return size;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        // Writes data.length, not dataSize, so the written prefix always matches the bytes copied
        // next.
        ByteUtil.writeInt(buffer, offset, data.length);

        offset += 4;
        System.arraycopy(data, 0, buffer, offset, data.length);
        offset += data.length;

        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int declaredSize)
            throws MetafileException {
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int size) {
        dataSize = size;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] d) {
        data = d;
    }


    public List<PropertyRecord> getRecords() {
        return records;
    }

    public void setRecords(List<PropertyRecord> records) {
        this.records = records;
    }

    public boolean isEmfPlus() {
        return this.signature == EMF_PLUS_SIGNATURE;
    }

    /**
     * records stays null until this or setRecords is called.
     */
    public void loadRecords() {
        records = EmfPlusReader.readRecords(this);
    }
}
