/*
 * Adapts an Ico image to the Argb32 pixel-loader interface by forwarding each call to the image's
 * first page. The image is held only weakly, so every method first resolves that page through
 * getFirstPageImage. When the image has been collected or the page cannot be obtained, the queries
 * return false or null and the load calls do nothing.
 */
package com.belvovio.editor.internal.imaging.internal.ico;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.imaging.fileformats.ico.IcoImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.ref.WeakReference;

/**
 * Pixel loader that reads from the first page of an Ico image.
 */
public class IcoImageLoader implements IRasterImageArgb32PixelLoader
{
    /**
     * A weak reference does not keep the Ico image reachable, so this loader may outlive it and
     * must handle a null result from get().
     */
    private final WeakReference<IcoImage> firstPageImage;

    /**
     * Initializes a new instance of the {@code IcoImageLoader} class.
     *
     * @param firstPageImage the Ico image whose first page is used.
     */
    public IcoImageLoader(IcoImage firstPageImage)
    {
        this.firstPageImage = new WeakReference<IcoImage>(firstPageImage);
    }


    public final RasterImage getFirstPageImage()
    {
        IcoImage weakFirstPage = this.firstPageImage.get();
        if (weakFirstPage == null)
            return null;
        // The page count check guards the index 0 access against an image with no pages; in that
        // case null is returned just as for a collected image.
        return weakFirstPage.getPageCount() > 0 ? TypeHelper.safeCast(weakFirstPage.getPages()[0], RasterImage.class) : null;
    }

    //region "IRasterImageArgb32PixelLoader" implementation

    @Override
    public final boolean isRawDataAvailable()
    {
        // The page is resolved again on each call rather than cached, so a collected image is
        // noticed at call time.
        RasterImage firstPageImage = this.getFirstPageImage();
        if (firstPageImage == null)
            return false;
        return firstPageImage.isRawDataAvailable();
    }

    @Override
    public final RawDataSettings getRawDataSettings()
    {
        RasterImage firstImage = this.getFirstPageImage();
        if (firstImage == null)
            return null;
        return firstImage.getRawDataSettings();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader)
    {
        RasterImage firstImage = this.getFirstPageImage();
        // With no page available the method returns silently, so pixelLoader receives no pixel
        // data and no error is raised.
        if (firstImage == null)
            return;

        firstImage.loadPartialArgb32Pixels(rectangle, pixelLoader);
    }

    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader)
    {
        RasterImage firstImage = this.getFirstPageImage();
        // Same silent return as in loadPartialArgb32Pixels, so the loader receives nothing when
        // there is no page.
        if (firstImage == null)
            return;

        firstImage.loadRawData(rectangle, rawDataSettings, loader);
    }

    //endregion
}
