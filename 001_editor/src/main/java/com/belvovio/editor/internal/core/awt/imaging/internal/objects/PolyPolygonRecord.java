package com.belvovio.editor.internal.core.awt.imaging.internal.objects;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.DashPatterns;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LineStyle;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.io.IOException;

/**
 * Extended pen definition record.
 */
public final class PolyPolygonRecord extends Record {
    /**
     * The object index.
     */
    int objectIndex;

    /**
     * The X offset.
     */
    int offsetX;

    /**
     * The Y offset.
     */
    int offsetY;

    /**
     * The brush.
     */
    Border2 brush;

    /**
     * The polygon counts.
     */
    int[] polygonCounts;

    /**
     * The clip.
     */
    BmpImage2 clip;

    public PolyPolygonRecord() {
    }

    /**
     * Creates a new record.
     *
     * @param lineStyle Pen.
     * @param objectIndex    Object index.
     */
    public PolyPolygonRecord(LineStyle lineStyle, int objectIndex) {
        this.objectIndex = objectIndex;

        this.brush = lineStyle.getLineCap();
        this.clip = null;
        this.offsetX = lineStyle.getStyle();
        this.offsetY = lineStyle.getWidth();
        this.polygonCounts = lineStyle.getDashes();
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
        int basePos = pos - 8;

        objectIndex = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapHeaderOffset = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapHeaderSize = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapBitsOffset = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapBitsSize = ByteUtil.readInt(data, pos);
        pos += 4;

        offsetX = ByteUtil.readInt(data, pos);
        pos += 4;

        offsetY = ByteUtil.readInt(data, pos);
        pos += 4;

        brush = new Border2();
        pos += brush.readLongFields(data, pos);
        int numPoly = ByteUtil.readInt(data, pos);
        pos += 4;

        if (numPoly < 0 || ((long) numPoly * 4) > dataAvailable - (pos - basePos - 8)) {
            throw new IOException("Error reading polygon counts");
        }

        polygonCounts = new int[numPoly];
        for (int i = 0; i < polygonCounts.length; i++) {
            polygonCounts[i] = ByteUtil.readInt(data, pos);
            pos += 4;
        }

        if (bitmapHeaderOffset > 0) {
            clip = new BmpImage2();
            clip.readDib(data, basePos + bitmapHeaderOffset, bitmapHeaderSize, basePos + bitmapBitsOffset, bitmapBitsSize);
        }
    }

    @Override
    public int getDeclaredSize() {
        return 0x5F;
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        // Object index (4)
        // Clip header offset (4)
        // Clip header size (4)
        // Clip bits offset (4)
        // Clip bits size (4)
        // Offset X (4)
        // Offset Y (4)
        // Polygon count (4)
        int ilength = (polygonCounts != null) ? polygonCounts.length : 0;

        return 32 + ((brush != null) ? brush.getLongSize() : 0) + (ilength * 4) + ((clip != null) ? clip.getDataLength() : 0);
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
        int basePos = pos - 8;

        int headerSize = 0;
        int headerDataOffset = 0;
        int bitmapBitsOffset = 0;
        int bitmapBitsSize = 0;
        if (clip != null) {
            int headerDataSize = (brush != null) ? brush.getLongSize() : 0;
            int headerPolySize = ((polygonCounts != null) ? polygonCounts.length : 0) * 4;
            headerSize = 32 + headerDataSize + headerPolySize + 8;
            headerDataOffset = clip.getPaletteSize();
            bitmapBitsOffset = headerSize + headerDataOffset; // headerSize + paletteSize
            bitmapBitsSize = clip.getPixelDataLength();
        }

        ByteUtil.writeInt(data, pos, objectIndex);
        pos += 4;

        ByteUtil.writeInt(data, pos, headerSize);
        pos += 4;

        ByteUtil.writeInt(data, pos, headerDataOffset);
        pos += 4;

        ByteUtil.writeInt(data, pos, bitmapBitsOffset);
        pos += 4;

        ByteUtil.writeInt(data, pos, bitmapBitsSize);
        pos += 4;

        ByteUtil.writeInt(data, pos, offsetX);
        pos += 4;

        ByteUtil.writeInt(data, pos, offsetY);
        pos += 4;

        pos = brush.writeLongFields(data, pos);

        if (polygonCounts != null) {
            ByteUtil.writeInt(data, pos, polygonCounts.length);
            pos += 4;

            for (int i = 0; i < polygonCounts.length; i++, pos += 4) {
                ByteUtil.writeInt(data, pos, polygonCounts[i]);
            }

            if (headerSize > 0) {
                pos = clip.copyDibTo(data, bitmapBitsOffset);
            }
        } else {
            ByteUtil.writeInt(data, pos, 0);
            pos += 4;
        }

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
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int recordIndex) throws MetafileException {
        DashPatterns pen = new DashPatterns(this.offsetX, this.offsetY, this.brush, this.polygonCounts, this.clip);
        recorder.putObject(objectIndex, pen);
    }

    public BmpImage2 getClip() {
        return clip;
    }
}
