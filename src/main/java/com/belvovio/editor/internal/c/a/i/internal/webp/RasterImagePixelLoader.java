package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/// <summary>
/// Supplies the ARGB32 pixels of a raster image. Raw data is not supported.
/// </summary>
public class RasterImagePixelLoader implements IRasterImageArgb32PixelLoader {
    private final com.belvovio.editor.internal.c.a.i.RasterImage rasterImage;


    /// <summary>
    /// Initializes a new instance of the <see cref="RasterImagePixelLoader"/> class.
    /// </summary>
    /// <param name="rasterImage">The image to load the pixels from.</param>
    public RasterImagePixelLoader(RasterImage rasterImage) {
        this.rasterImage = rasterImage;
    }

    /// <summary>
    /// Gets a value indicating whether raw data is available.
    /// </summary>
    /// <value>Always <c>false</c>.</value>
    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }


    /// <summary>
    /// Not supported; always throws <see cref="NotSupportedException"/>.
    /// </summary>
    @Override
    public final RawDataSettings getRawDataSettings() {
        throw new NotSupportedException();
    }

    /// <summary>
    /// Loads the ARGB32 pixels of the rectangle and passes them to the loader.
    /// Does nothing when no image is set.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    /// <param name="loader">The loader.</param>
    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
        Point point1 = new Point(rectangle.getLeft(), rectangle.getTop());
        Point point2 = new Point(rectangle.getRight(), rectangle.getBottom());
        if (this.rasterImage != null) {
            int[] pixels = this.rasterImage.loadArgb32Pixels(rectangle);
            loader.process(rectangle, pixels, point1, point2);
        }
    }

    /// <summary>
    /// Not supported; always throws <see cref="NotSupportedException"/>.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    /// <param name="defaultRawDataSettings">The default raw data settings.</param>
    /// <param name="loader">The loader.</param>
    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings defaultRawDataSettings, IPartialRawDataLoader loader) {
        throw new NotSupportedException();
    }
}
