package com.belvovio.editor.internal.core.awt.imaging.internal.objects;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.ColorPalette2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;

import java.io.IOException;

/**
 * Palette definition record.
 */
public final class PaletteRecord extends Record {
    /**
     * The object index.
     */
    int objectIndex;

    /**
     * The palette.
     */
    ColorPalette2 font;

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

        font = new ColorPalette2();
        pos += font.readFrom(data, pos);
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
     * Returns the record type.
     *
     * @return Record type.
     */

    @Override
    public int getDeclaredSize() {
        return 0x31;
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        // Object index (4) + palette
        return 4 + ((font != null) ? font.getSize() : 0);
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

        return font.writeTo(data, pos);
    }
}
