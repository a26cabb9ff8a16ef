package com.belvovio.editor.internal.core.awt.imaging.internal.objects;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Border2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.io.IOException;

/**
 * Brush definition record.
 */
public final class BrushRecord extends Record {
    /**
     * The object index.
     */
    int objectIndex;

    /**
     * The brush.
     */
    Border2 brush;

    /**
     * Creates a new record.
     */
    public BrushRecord() {
    }

    /**
     * Creates a new record.
     *
     * @param brush       Brush.
     * @param objectIndex Object index.
     */
    public BrushRecord(Border2 brush, int objectIndex) {
        this.objectIndex = objectIndex;
        this.brush = brush;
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

        brush = new Border2();
        pos += brush.readLongFields(data, pos);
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

    @Override
    public int getDeclaredSize() {
        return 0x27;
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        // Object index (4) + brush
        return 4 + brush.getLongSize();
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

        return brush.writeLongFields(data, pos);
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
        recorder.putObject(objectIndex, brush.createPaint());
    }
}
