/*
 * Applies a filter chosen from a model of options to part of a raster image and writes the
 * filtered pixels back into that image. The constructor builds the filter and configures it, and
 * then process is called once for each strip of pixels. Each strip goes to the filter, and any
 * filtered rows it hands back are saved into the target at their clip rectangles. dispose then
 * saves whatever the filter still holds and releases the filter, so it must come after the last
 * process call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ClippedPixels;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;

import java.util.Iterator;

public class FilterProcessor implements ImageProcessor, Disposable
{
    private final RasterImage4 target;
    private final RasterFilter filter;

    public FilterProcessor(RasterImage4 target, Rectangle2 area, Model options)
    {
        this.target = target;
        // createFor picks the filter class from the runtime type of options, and this cast means
        // the chosen class must be a RasterFilter. The memory manager and the region have to be
        // set before prepare, because the filter later allocates its buffers through
        // getMemoryManager() and sizes them from getRegion().
        filter = (RasterFilter)KernelFilter.createFor(options);
        filter.setMemoryManager(target.getMemoryManager());
        filter.setRegion(area);
        filter.prepare();

        if (filter.isSinglePass())
        {
            target.cacheData();
        }
    }

    @Override
    public final void process(Rectangle2 area, int[] pixels, Point2 location, Point2 offset)
    {
        // processRegion returns results only when area equals the whole filter region. A null
        // result means the strip was only copied into the filter's buffer, so nothing is written
        // back yet.
        Iterable<ClippedPixels> temp = filter.processRegion(area, pixels);
        if (temp != null)
        {
            Iterator<ClippedPixels> iterator = temp.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ClippedPixels clipped = iterator.next();
                    target.saveArgb32Pixels(clipped.getClipRect(), clipped.getPixels());
                }
            }
            finally
            {
                // Runs in finally, so a Disposable iterator is released even when saving a clipped
                // block throws.
                if (TypeHelper.is(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }
        }
    }

    @Override
    public final void dispose()
    {
        // getResult is null when no partial strip was ever buffered, for example when the whole
        // region arrived in a single process call. In that case only the filter itself is
        // disposed.
        Iterable<ClippedPixels> temp = filter.getResult();
        if (temp != null)
        {
            Iterator<ClippedPixels> iterator = temp.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ClippedPixels clipped = iterator.next();
                    target.saveArgb32Pixels(clipped.getClipRect(), clipped.getPixels());
                }
            }
            finally
            {
                if (TypeHelper.is(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }
        }

        filter.dispose();
    }
}
