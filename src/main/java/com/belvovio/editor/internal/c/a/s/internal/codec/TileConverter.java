/*
 * Converts planar per-component tiles into one packed byte array through a ColorConverterBase, for
 * the channel index given at construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

public class TileConverter {
    private final ColorConverterBase converter;
    private final int channelIndex;
    private final int bytesPerPixel;

    public TileConverter(final ColorConverterBase converter, final int bytesPerPixel, final int channelIndex) {
        this.converter = converter;
        this.bytesPerPixel = bytesPerPixel;
        this.channelIndex = channelIndex;
    }

    public final byte[] convert(final byte[][] tiles, final Rectangle2 tile) {
        // Output size is height times width times bytes per pixel, so a 4 by 3 tile at 2 bytes per
        // pixel gives 24 bytes, filled from offset 0.
        final byte[] result = new byte[tile.getHeight() * tile.getWidth() * this.bytesPerPixel];
        this.converter.convertPlanar(tile.copy(), tiles, 0, result, 0, this.channelIndex);
        return result;
    }
}
