/*
 * Supplies a block-based decode path for unpackers whose source and target colour types match.
 * decodeRows wraps the destination image region in a RasterCursor and the input bytes in a raster
 * from createRaster, then lets a BlockWalker drive the subclass's callback over that region.
 * Samples pass through the conversion path unchanged, because mapSample returns its argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;

public abstract class AbstractDirectUnpacker extends AbstractRasterUnpacker {
    protected AbstractDirectUnpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected void decodeRows() {
        // Cursor and walker get the same region bounds, so each read from input and each write to
        // output in the callback refer to the same rectangle.
        RasterCursor drawable = new RasterCursor(regionLeft, regionTop, regionWidth, regionHeight, getImage());
        PackedRaster input = createRaster(getInputBytes());

        BlockWalker blockWalker = new BlockWalker(regionLeft, regionTop, regionWidth, regionHeight, drawable, input);
        blockWalker.forEachBlock(createBlockCallback());
    }

    /**
     * Only decodeRows above calls this hook, so a subclass that replaces decodeRows with its own
     * copy loop never has its callback used.
     */
    protected abstract BlockWalker.BlockCallback createBlockCallback();


    /**
     * Identity mapping: the value readPixel assembled goes straight to the ColorModel. For
     * example, 0xFF102030 stays 0xFF102030.
     */
    @Override
    protected int mapSample(int sample) {
        return sample;
    }
}
