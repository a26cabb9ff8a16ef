/*
 * Converts a region's pixel bytes to another pixel format and passes the converted buffer to a
 * wrapped loader, as one stage in a chain of partial raw-data loaders. Both process overloads end
 * in the same conversion path.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

public class ConvertingRawDataLoader implements IPartialRawDataLoader
{
    private final PixelRowConverter converter;
    private final IPartialRawDataLoader loader;

    public ConvertingRawDataLoader(PixelRowConverter converter, IPartialRawDataLoader loader)
    {
        this.converter = converter;
        this.loader = loader;
    }

    @Override
    public void process(Rectangle area, byte[] data, Point offset, Point pageSize)
    {
        // Bits per pixel is divided by 8 before the multiply, so whole bytes per pixel are
        // assumed; a 24-bit target and a 10x2 area give 3 * 10 * 2 = 60 bytes.
        byte[] convertedData = new byte[this.converter.getDestFormat().getBitsPerPixel() / 8 * area.getWidth() *
            area.getHeight()];
        this.converter.convert(area, data, 0, convertedData, 0);
        this.loader.process(area, convertedData, offset, pageSize);
    }

    @Override
    public void process(Rectangle area, byte[] data, Point offset, Point pageSize, LoadOptions loadOptions)
    {
        // The load options are dropped here, and the wrapped loader gets the four-argument call.
        this.process(area, data, offset, pageSize);
    }
}
