/*
 * Fills rectangular regions by repeating a pattern tile taken from FillSettings. The constructor
 * builds the tile once. At a scale other than 100% it resamples the pattern's ARGB colors into a
 * buffer of the scaled size; otherwise it uses the pattern's colors at their original size.
 * handleRegion then reads only that tile and the settings' phase, and writes each filled region to
 * the shared pixel writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.RasterImageHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Resampler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A simple class presenting texture filling algorithm.
 */
public class TilePattern implements RegionHandler {
    /**
     * A scale within this distance of 1.0 counts as unscaled, so no resampling is done.
     */
    private static final double EPSILON = 0.0001;
	private final Argb32PixelWriter source;
    private int[] tilePixels;
    private final FillSettings settings;
    private final Rectangle2 rect = new Rectangle2();
    private final int tileWidth;
    private final int tileHeight;

	public TilePattern(Argb32PixelWriter source, Rectangle2 rect, FillSettings settings) {
	    this(source, rect, settings, 6);
    }

    private TilePattern(Argb32PixelWriter source, Rectangle2 rect, FillSettings settings, int interp) {
        this.source = source;
        this.settings = settings;
        // The rectangle's values are copied into this instance's own Rectangle2 rather than
        // keeping the caller's object.
        rect.CloneTo(this.rect);
        // The settings store scale in percent, so 150 becomes 1.5.
        double scale = this.settings.getScale() / 100d;
        // Tile size is rounded half to even, so a width of 3 at scale 1.5 gives 4.5 and becomes 4,
        // while a width of 2 gives exactly 3.
        tileWidth = TypeHelper.toInt(ExtendedMath.roundToEven(settings.getWidth() * scale));
        tileHeight = TypeHelper.toInt(ExtendedMath.roundToEven(settings.getHeight() * scale));
        if(ExtendedMath.abs(scale - 1) > EPSILON){
            final Rectangle2 drawingBounds = new Rectangle2(0, 0, tileWidth, tileHeight);
            RasterBuffer destImage = new RasterBuffer(drawingBounds);
            try {
                BitmapSourceAdapter adapter = new BitmapSourceAdapter(destImage);
                // The callback converts the resampler's rectangle and point types to drawing3
                // types and passes the resampled pixels to the adapter, which writes them into
                // destImage.
                Resampler imageResampler = Resampler.create(interp, settings.getWidth(), settings.getHeight(), tileWidth, tileHeight,
                        (r, pixels, start, end) -> adapter.process(new Rectangle2(r.getLeft(), r.getTop(), r.getWidth(), r.getHeight()), pixels,
                                new Point2(start.getXCoord(), start.getYCoord()), new Point2(end.getXCoord(), end.getYCoord())));
                try {
                    tilePixels = new int[tileWidth * tileHeight];
                    com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2 sourceRect = new com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2(0, 0, this.settings.getWidth(), this.settings.getHeight());
                    // The whole source pattern, from (0,0) to (width,height), is resampled from
                    // the settings' color array.
                    imageResampler.filter(sourceRect.copy(), this.settings.getColors(), new com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2(), new com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2(sourceRect.getWidth(), sourceRect.getHeight()));
                    RasterImageHolder sink = new RasterImageHolder();
                    // Reads the resized tile back out of the buffer as ARGB32 pixels.
                    destImage.loadPartialArgb32Pixels(drawingBounds, sink);
                    tilePixels = sink.getPixelData();
                } finally {
                    // The resampler is disposed and the buffer closed even if filtering throws;
                    // the resampler is released first because it writes through the adapter into
                    // the buffer.
                    imageResampler.dispose();
                }
            } finally {
                destImage.close();
            }
        } else {
            tilePixels = ArrayHelper2.cloneArray2(this.settings.getColors());
        }
    }

    @Override
    public final void handleRegion(Rectangle2 part) {
		// The result array starts as all zeros, so if the tile is empty the region is written as
		// fully transparent pixels.
		int height = part.getHeight();
		int width = part.getWidth();
		int[] result = new int[height * width];

        if (tileWidth > 0 && tileHeight > 0) {
            // The tile is aligned to the region's own top-left corner, not to absolute
            // coordinates. With tileWidth 4 and phaseX 1, hOffset is 3, so x=0 reads column 3 and
            // x=1 reads column 0, shifting the pattern right by one pixel.
            int hOffset = tileWidth - settings.getPhaseX();
            int vOffset = tileHeight - settings.getPhaseY();
            int[] tiles = tilePixels;
            for (int y = 0; y < height; y++) {
                // abs keeps the index within 0..tileHeight-1 when the phase is larger than the
                // tile and the sum goes negative.
                int tileY = ExtendedMath.abs(vOffset + y) % tileHeight;
                for (int x = 0; x < width; x++) {
                    result[y * width + x] = tiles[tileY * tileWidth + ExtendedMath.abs(hOffset + x) % tileWidth];
                }
            }
        }

        // The whole region is always written, whether it was filled from the tile or left zero.
        source.saveArgb32Pixels(part, result);
	}
}
