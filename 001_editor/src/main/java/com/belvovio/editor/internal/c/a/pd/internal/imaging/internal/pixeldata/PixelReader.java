package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixeldata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagedata.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;

/**
 * Reads pixel data from an <i>image</i> data source.
 */
public class PixelReader
{

    /**
     * <p>
     * The <i>dataSourceConverter</i> field.
     * </p>
     * Converts an <i>image</i> data source to a collection of data sources.
     */
    private final ImageLoader dataSourceConverter;

    /**
     * <p>
     * The <i>pixelConverter</i> field.
     * </p>
     * Converts an <i>image</i> data sources into RGB data.
     */
    private final ColorSpacePixelConverter pixelConverter;

    /**
     * Initializes a new instance of the {@link PixelReader} class.
     * 
     * @param context The rendering context.
     */
    public PixelReader(RenderContext2 context)
    {
        // Both helpers below are built from the same context. ColorSpacePixelConverter reads the
        // image's color space name there, so an unsupported name makes this constructor throw.
        if (context == null)
            throw new ArgumentNullException("context");

        dataSourceConverter = new ImageLoader(context);
        pixelConverter = new ColorSpacePixelConverter(context);
    }

    /**
     * Reads pixel data from an <i>image</i> data source.
     * 
     * @param dataSources The color data sources.
     * @param pixelData Array to write pixel data into.
     * @param offset Offset in the array to write the data into.
     * @param count Number of bytes to read.
     * @return The actual number of bytes read.
     */
    public final int readPixels(PsArray[] dataSources, byte[] pixelData, int offset, int count)
    {
        if (dataSources == null)
            throw new ArgumentNullException("dataSources");

        if (pixelData == null)
            throw new ArgumentNullException("pixelData");

        // Each PsArray source is loaded into a PsString first, because the pixel converter reads
        // bytes by position from strings.
        PsString[] converted = dataSourceConverter.loadImages(dataSources);
        // count is in output bytes, 3 per RGB pixel, and the return value is always a multiple of
        // 3.
        return pixelConverter.convertPixels(converted, pixelData, offset, count);
    }
}
