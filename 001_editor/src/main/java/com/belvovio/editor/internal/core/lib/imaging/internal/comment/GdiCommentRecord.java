/*
 * Holds a comment record's raw payload: load copies the length-prefixed bytes and takes a
 * little-endian identifier from the first four, which hasValidSignature compares against a fixed
 * value. loadRecords separately builds a nested record list through ListDeserializer, and
 * renderRecord draws nothing.
 */
package com.belvovio.editor.internal.core.lib.imaging.internal.comment;

import com.belvovio.editor.internal.c.a.e.internal.playback.ListDeserializer;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.io.IOException;
import java.util.List;

public final class GdiCommentRecord extends BaseRecord {
    int dataSize;
    byte[] data;

    private List<com.belvovio.editor.internal.formatting.BaseRecord> records;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        this.dataSize = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        // The payload may not exceed the record's bytes after the 4-byte size field; e.g.
        // recordSize 20 allows at most 16.
        if (this.dataSize > recordSize - 4) {
            throw new IOException("Error reading GDI Comment record");
        }
        data = new byte[dataSize];
        System.arraycopy(buffer, offset, data, 0, dataSize);

        // first four data bytes as a little-endian identifier
        signature = ((int) data[0] & 0x000000FF) | (((int) data[1] << 8) & 0x0000FF00)
                | (((int) data[2] << 16) & 0x00FF0000) | (((int) data[3] << 24) & 0xFF000000);
    }


    @Override
    public int getRecordType() {
        return 70;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Replacing data or dataSize does not recompute signature, which keeps describing the bytes
     * seen by load.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public List<com.belvovio.editor.internal.formatting.BaseRecord> getRecords() {
        return records;
    }

    private int signature;

    /**
     * Bytes 01 02 03 04 give 0x04030201; the masks keep a negative byte's sign bits out of the
     * higher lanes.
     */
    public boolean hasValidSignature() {
        return signature == 0x2B464D45;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
    }

    /**
     * getRecords returns null until this runs.
     */
    public void loadRecords() {
        records = ListDeserializer.readNodes(this);
    }
}
