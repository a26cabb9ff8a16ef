package com.belvovio.editor.internal.core.awt.imaging.internal.objects;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.CachedFont;
import com.belvovio.editor.internal.c.a.i.internal.graphics.FontRecord;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LogFont;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.io.IOException;

/**
 * Font definition record.
 */
public final class BitmapRecord extends Record {
    /**
     * The object index.
     */
    int objectIndex;

    /**
     * The font.
     */
    FontRecord pen;

    /**
     * Extra data.
     */
    byte[] data;

    /**
     * Creates a new record.
     */
    public BitmapRecord() {
    }

    /**
     * Creates a new record.
     *
     * @param logFont     Log font.
     * @param objectIndex Object index.
     */
    public BitmapRecord(LogFont logFont, int objectIndex) {
        this.objectIndex = objectIndex;
        this.pen = new FontRecord(logFont);
        this.data = new byte[0];
    }

    /**
     * Remaps the object index to the new indices.
     *
     * @param newIndices New indices placed in the old places.
     */

    @Override
    public void setIndices(int[] newIndices) {
        objectIndex = mapIndex(newIndices, objectIndex);
    }

    /**
     * Reads record data.
     *
     * @param data          Data buffer to read data.
     * @param pos           Position to read data from.
     * @param dataAvailable Size of data available to read (may be much more than actual data to read)
     * @throws MetafileException If the record cannot be read.
     * @throws IOException       If the data cannot be read.
     */

    @Override
    public void read(byte[] data, int pos, int dataAvailable) throws MetafileException, IOException {
        objectIndex = ByteUtil.readInt(data, pos);
        pos += 4;

        pen = new FontRecord();
        pos += pen.readFrom(data, pos);

        this.data = new byte[dataAvailable - pos];
        System.arraycopy(data, pos, this.data, 0, dataAvailable - pos);
    }

    /**
     * Returns the record type.
     *
     * @return Record type.
     */

    @Override
    public int getDeclaredSize() {
        return 0x52;
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        // Object index (4) + font + extra data
        return 4 + pen.getSize() + this.data.length;
    }

    /**
     * Processes data.
     *
     * @param recorder    Recorder.
     * @param metafile    Metafile.
     * @param recordIndex Record index.
     * @throws MetafileException On a metafile error.
     */

    @Override
    public void processRecord(EmfRecorder recorder, Metafile metafile, int recordIndex) throws MetafileException {
        CachedFont pen = new CachedFont(recorder, this.pen);
        recorder.putObject(objectIndex, pen);
    }

    /**
     * Writes record data to the specified buffer.
     *
     * @param data Buffer.
     * @param pos  Position to write to.
     * @return End position.
     */

    @Override
    public int write(byte[] data, int pos) {
        ByteUtil.writeInt(data, pos, objectIndex);
        pos += 4;

        pos = pen.writeTo(data, pos);

        System.arraycopy(this.data, 0, data, pos, this.data.length);
        return pos + this.data.length;
    }
}
