package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Compositor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Returned by the factory when greyscale is 2 and a compositor is given. All pixel work is handed
 * to that compositor.
 */
public class PaletteColorConverter extends Disposable2
{
    private final Compositor colorConverter;

    public PaletteColorConverter(int width, int height, int stride, PixelFormat2 sourceFormat, Rectangle2 source, PixelFormat2 destinationFormat, int remapToIndex, Compositor colorConverter)
    {
        super(width, height, stride, sourceFormat, source.Clone(), destinationFormat, remapToIndex);

        // This check runs after the base constructor, so a null compositor still fails
        // construction with ArgumentNullException.
        if (colorConverter == null)
        {
            throw new ArgumentNullException("colorConverter");
        }

        this.colorConverter = colorConverter;
    }

    // / Converts the pixel information of the specified raw pixel buffer.
    // / <param name="pixelSource">The raw pixel buffer source.</param>
    // / <param name="sourceOffset">The source offset to begin.</param>
    // / <param name="sourceStride">The source stride.</param>
    // / <param name="width">The width.</param>
    // / <param name="height">The height.</param>
    // / <param name="destinationBytes">The raw pixel buffer destination.</param>
    // / <param name="destinationOffset">The destination offset to begin.</param>
    // / <param name="destinationStride">The destination stride.</param>
    @Override
    protected void convertRows(byte[] pixelSource, int sourceOffset, int sourceStride, int width, int height, byte[] destinationBytes, int destinationOffset, int destinationStride)
    {
        // The whole block of rows is converted in one call, with both formats passed on.
        this.colorConverter.compose(this.sourceFormat, pixelSource, sourceOffset, sourceStride, width, height, this.destinationFormat, destinationBytes, destinationOffset);
    }
}
