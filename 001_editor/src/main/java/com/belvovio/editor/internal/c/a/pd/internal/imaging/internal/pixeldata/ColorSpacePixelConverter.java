package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixeldata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace2.ColorSpaces;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;

/**
 * Reads pixel data from an <i>image</i> data source.
 */
public class ColorSpacePixelConverter
{

    /**
     * <p>
     * The <i>colorConverter</i> field.
     * </p>
     * Converter for the color space of the image.
     */
    private final ColorConverter colorConverter;

    /**
     * Initializes a new instance of the {@link ColorSpacePixelConverter} class.
     * 
     * @param context The rendering context.
     */
    public ColorSpacePixelConverter(RenderContext2 context)
    {
        if (context == null)
            throw new ArgumentNullException("context");

        // The converter is fixed once, from the image's color space name. Null, empty or unknown
        // names throw here, not during conversion.
        colorConverter = ColorSpaces.createColorSpace(context.getApsContext().getState().getColorSpaceName());
    }

    /**
     * Converts pixel data from an <i>image</i> data source.
     * 
     * @param dataSources The color data sources.
     * @param pixelData Array to write pixel data into.
     * @param offset Offset in the array to write the data into.
     * @param count Number of bytes to read.
     * @return The actual number of bytes read.
     */
    public final int convertPixels(PsString[] dataSources, byte[] pixelData, int offset, int count)
    {
        if (dataSources == null)
            throw new ArgumentNullException("dataSources");

        if (pixelData == null)
            throw new ArgumentNullException("pixelData");

        // Only whole pixels are written, and only the first source's length is checked; the other
        // sources must be at least as long. For example, count=10 with a 5-byte source gives
        // min(5, 3) = 3 pixels, which is 9 bytes.
        int pixelCount = ExtendedMath.min(dataSources[0].length(), count / 3);
        for (int col = 0; col < pixelCount; col++)
        {
            // col indexes every source, while offset advances through the output 3 bytes at a
            // time.
            convertPixel(dataSources, pixelData, col, offset);

            // Move forward to the next pixel (nColors)
            offset += 3;
        }

        // Bytes actually written, which can be less than count.
        return 3 * pixelCount;
    }

    /**
     * <p>
     * Converts a pixel using the <i>colorConverter</i> color space converter.</p>
     * 
     * @param dataSources The color data sources.
     * @param pixelData The byte array containing pixel data.
     * @param position The position in the data sources.
     * @param octet The pixel offset.
     */
    private void convertPixel(PsString[] dataSources, byte[] pixelData, int position, int octet)
    {
        // These are one-element arrays acting as out parameters for the converter.
        byte[] red = { 0 };
        byte[] green = { 0 };
        byte[] blue = { 0 };

        // Convert the colours
        colorConverter.convert(dataSources, position, red, green, blue);

        // Output is interleaved R, G, B at octet, so octet + 2 must be inside pixelData.
        pixelData[octet] = red[0];
        pixelData[octet + 1] = green[0];
        pixelData[octet + 2] = blue[0];
    }
}
