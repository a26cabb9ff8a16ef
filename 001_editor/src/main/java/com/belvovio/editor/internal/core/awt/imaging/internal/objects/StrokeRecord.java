package com.belvovio.editor.internal.core.awt.imaging.internal.objects;

import com.belvovio.editor.internal.bmp.DashPatterns;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

/**
 * Pen definition record.
 */
public final class StrokeRecord extends Record {
    /**
     * The object index.
     */
    int objectIndex;

    /**
     * The width.
     */
    int width;

    /**
     * The style.
     */
    int style;

    /**
     * The color.
     */
    Color color;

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

        width = ByteUtil.readInt(data, pos);
        pos += 4;

        style = ByteUtil.readInt(data, pos);
        pos += 8;

        color = ByteUtil.readColor(data, pos);
        pos += 4;
    }

    /**
     * Returns the record type.
     *
     * @return Record type.
     */

    @Override
    public int getDeclaredSize() {
        return 0x26;
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        return 20;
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

        ByteUtil.writeInt(data, pos, width);
        pos += 4;

        ByteUtil.writeInt(data, pos, style);
        pos += 4;

        ByteUtil.writeInt(data, pos, 0);
        pos += 4;

        ByteUtil.writeColor(data, pos, color);
        pos += 4;
        return pos;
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
        Stroke stroke = DashPatterns.forStyle(style, width);
        DashPatterns pen = new DashPatterns(stroke, color);
        recorder.putObject(objectIndex, pen);
    }
}
