/*
 * Adapts an ImageProcessor to the byte-based RegionProcessor interface by packing every 3 bytes
 * into one 32-bit pixel and passing the region arguments on unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

/**
 * Packs 3-byte pixels into opaque 32-bit integer pixels and passes them to an image processor.
 */
public class RgbToBgrConverter implements RegionProcessor
{
    private final ImageProcessor processor;

    public RgbToBgrConverter(ImageProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public void process(Rectangle2 regionTotal, byte[] values, Point2 regionToProcess, Point2 processDirection)
    {
        // Rejects partial pixels, so 7 bytes throw instead of dropping the last byte.
        if (values.length % 3 != 0)
        {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }
        final int[] rgb = new int[values.length / 3];
        int idx = 0;
        for (int i = 0; i < values.length; i += 3)
        {
            // Byte i goes to bits 0-7, byte i+1 to bits 8-15 and byte i+2 to bits 16-23, with
            // alpha 0xFF: bytes 10, 20, 30 give 0xFF1E140A.
            rgb[idx++] = 0xFF000000 |
                ((values[i + 2] & 0xFF) << 16) |
                ((values[i + 1] & 0xFF) << 8) |
                (values[i] & 0xFF);
        }
        processor.process(regionTotal, rgb, regionToProcess, processDirection);
    }

    @Override
    public void process(Rectangle2 regionTotal, byte[] values, Point2 regionToProcess, Point2 processDirection, ImageLoadOptions options)
    {
        throw new NotImplementedException();
    }
}
