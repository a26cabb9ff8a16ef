package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.BzzDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The foreground colour palette of a DjVu page (the FGbz chunk): the palette colours, and for each
 * shape blitted on the page, in blit order, the index of its colour.
 */
public class ColorTable {
    private static final int VERSION = 0;
    private static final int HAS_INDICES = 0x80;
    private static final int MAX_COLORS = 65535;

    private final int[] colors;
    private int[] indexMap;

    /**
     * Reads the chunk: version, colour count, the colours as blue, green, red bytes, then (when the
     * version says so) the 24-bit index count and the BZZ-coded 16-bit indices.
     */
    public ColorTable(BinaryReader2 reader) {
        int version = reader.readByte() & 0xff;
        if ((version & 0x7f) > VERSION) {
            throw new SystemException("Unsupported palette version");
        }
        int count = ((reader.readByte() & 0xff) << 8) | (reader.readByte() & 0xff);
        if (count > MAX_COLORS) {
            throw new SystemException("Palette is too large");
        }
        this.colors = new int[count];
        for (int i = 0; i < count; i++) {
            int blue = reader.readByte() & 0xff;
            int green = reader.readByte() & 0xff;
            int red = reader.readByte() & 0xff;
            this.colors[i] = 0xff000000 | (red << 16) | (green << 8) | blue;
        }
        if ((version & HAS_INDICES) != 0) {
            int size = ((reader.readByte() & 0xff) << 16) | ((reader.readByte() & 0xff) << 8) | (reader.readByte() & 0xff);
            byte[] data = BzzDecoder.decode(reader.getStream());
            this.indexMap = new int[size];
            for (int i = 0; i < size; i++) {
                this.indexMap[i] = (short) (((data[2 * i] & 0xff) << 8) | (data[2 * i + 1] & 0xff));
            }
        }
    }

    /** The colour index of each blit; null when the chunk has none. */
    public int[] getIndexMap() {
        return this.indexMap;
    }

    /** The palette colours as ARGB. */
    public int[] getColors() {
        return this.colors;
    }

    /** The ARGB colour of palette entry index. */
    public int getColor(int index) {
        return this.colors[index];
    }
}
