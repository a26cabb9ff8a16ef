package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;

/**
 * Runs an initialized color converter over a region of decoded rows and returns the converted
 * bytes, tightly packed (region width times the target channel count per row).
 */
public final class RowConverter {
    private final ColorConverterBase converter;
    private final int channelCount;
    private final int width;
    private final ArrayContainer<Byte> buffer;

    /**
     * @param converter    The initialized converter (its clip and line sizes are in force).
     * @param channelCount The number of target channels, one byte each.
     * @param width        The width of the source rows, which is also the row size of each plane.
     * @param buffer       Hands out the output arrays.
     */
    public RowConverter(ColorConverterBase converter, int channelCount, int width, ArrayContainer<Byte> buffer) {
        this.converter = converter;
        this.channelCount = channelCount;
        this.width = width;
        this.buffer = buffer;
    }

    /**
     * Converts interleaved source rows of the region.
     */
    public byte[] convert(byte[] data, Rectangle2 region) {
        byte[] result = this.createOutput(region);
        this.converter.convert(region, data, 0, result, 0);
        return result;
    }

    /**
     * Converts planar source rows of the region: one plane per component, each row of a plane
     * width bytes long.
     */
    public byte[] convert(byte[][] planes, Rectangle2 region) {
        byte[] result = this.createOutput(region);
        this.converter.convertPlanar(region, planes, 0, result, 0, this.width);
        return result;
    }

    private byte[] createOutput(Rectangle2 region) {
        int size = region.getWidth() * region.getHeight() * this.channelCount;
        byte[] result = this.buffer.get(size);
        if (result == null || result.length < size) {
            result = new byte[size];
        }
        return result;
    }
}
