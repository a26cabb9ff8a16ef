package com.belvovio.editor.internal.core.awt.imaging.internal.objects;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.PatternBrush;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base abstract record defining an object from a device-independent bitmap.
 */
public abstract class AbstractRegionRecord extends Record {
    /**
     * The object index.
     */
    int objectIndex;

    /**
     * The object type.
     */
    int objectType;

    /**
     * The region.
     */
    BmpImage2 region;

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
        // offsets below are relative to the record start, 8 bytes before the data
        int basePos = pos - 8;

        objectIndex = ByteUtil.readInt(data, pos);
        pos += 4;

        objectType = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapHeaderOffset = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapHeaderSize = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapBitsOffset = ByteUtil.readInt(data, pos);
        pos += 4;

        int bitmapBitsSize = ByteUtil.readInt(data, pos);
        pos += 4;

        region = new BmpImage2();
        region.readDib(data, basePos + bitmapHeaderOffset, bitmapHeaderSize, basePos + bitmapBitsOffset, bitmapBitsSize);
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        // Object index (4) + object type (4) + bitmap offsets and sizes (16)
        return 24 + region.getDataLength();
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

        ByteUtil.writeInt(data, pos, objectType);
        pos += 4;

        if (region == null) {
            // null region
            Arrays.fill(data, pos, pos + 16, (byte) 0);
            pos += 16;
        } else {
            // record header (8) + fixed fields (24)
            int headerSize = 32;

            int bitmapHeaderSize = region.getPaletteSize();
            int bitmapBitsOffset = headerSize + bitmapHeaderSize;
            int bitmapBitsSize = region.getPixelDataLength();

            ByteUtil.writeInt(data, pos, headerSize);
            pos += 4;

            ByteUtil.writeInt(data, pos, bitmapHeaderSize);
            pos += 4;

            ByteUtil.writeInt(data, pos, bitmapBitsOffset);
            pos += 4;

            ByteUtil.writeInt(data, pos, bitmapBitsSize);
            pos += 4;

            pos = region.copyDibTo(data, pos);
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
    public void processRecord(EmfRecorder recorder, Metafile metafile, int recordIndex) throws MetafileException {
        PatternBrush image = new PatternBrush(region.getImage());
        recorder.putObject(objectIndex, image);
    }

    /**
     * Gets the region.
     *
     * @return The region.
     */
    public BmpImage2 getRegion() {
        return region;
    }
}
