/*
 * Adapts a WebP frame block to the ARGB32 pixel-loader interface. Raw-data requests go to the
 * frame block unchanged. ARGB requests load the whole rectangle in one call and hand it to the
 * partial loader as a single region.
 */
package com.belvovio.editor.internal.c.a.i.internal.webp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.webp.WebPFrameBlock;

/**
 * Pixel loader that delegates to a WebP frame block
 */
public class FrameBlockPixelLoader implements IRasterImageArgb32PixelLoader {
    private final WebPFrameBlock frameBlock;
    private boolean rawDataReady = false;

    public FrameBlockPixelLoader(WebPFrameBlock frameBlock) {
        this.frameBlock = frameBlock;
    }

    @Override
    public boolean isRawDataAvailable() {
        return rawDataReady;
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        return null;
    }

    @Override
    public void loadRawData(Rectangle rect, RawDataSettings settings, IPartialRawDataLoader loader) {
        frameBlock.loadRawData(rect, settings, loader);
    }

    /**
     * The end point is the corner just past the rectangle, taken from getRight and getBottom; e.g.
     * a rectangle at (10,20) sized 4x3 is reported with start (10,20) and end (14,23).
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle rect, IPartialArgb32PixelLoader loader) {
        loader.process(rect, frameBlock.loadArgb32Pixels(rect), rect.getLocation(),
                new Point(rect.getRight(), rect.getBottom()));
    }
}
