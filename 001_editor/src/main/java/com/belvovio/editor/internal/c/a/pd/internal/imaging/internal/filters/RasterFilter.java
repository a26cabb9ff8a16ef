/*
 * Runs a filter over a rectangular region either in one step or by collecting strips first.
 * processRegion filters a strip at once when the strip covers the whole region. Otherwise it
 * copies the strip into a region-sized buffer that is created on first use, and getResult later
 * filters that buffer. filterBuffer allocates an output buffer the size of the region, lets the
 * subclass's processPixels fill it, and wraps its rows as ClippedPixels through the converter. The
 * cached buffer belongs to the filter and is released in releaseManagedResources.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ClippedPixels;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;

/**
 * Base class for filters which are applied to raster images.
 */
public abstract class RasterFilter extends KernelFilter
{

    private IntRasterBuffer cachedSource;

    protected RasterFilter(Model options)
    {
        super(options);
    }

    private final boolean cacheable = false;

    public final boolean isSinglePass()
    {
        // Returns the constant field above. FilterProcessor reads it to decide whether to call
        // cacheData on its target.
        return cacheable;
    }

    protected final IntRasterBuffer getCachedSource()
    {
        return cachedSource;
    }

    protected ColorOps.PredicateFunction<ArraySegment<Integer>, ClippedPixels> converter = new ColorOps.PredicateFunction<ArraySegment<Integer>, ClippedPixels>()
    {
        @Override
        public ClippedPixels apply(ArraySegment<Integer> it)
        {
            return toClippedPixels(it);
        }
    };

    public final Iterable<ClippedPixels> processRegion(Rectangle2 area, int[] pixels)
    {
        // When the whole region arrives at once, the pixels are filtered directly and returned,
        // and nothing is cached.
        if (Rectangle2.op_Equality(area, getRegion()))
        {
            return filterBuffer(new RasterSource(pixels));
        }

        if (cachedSource == null)
        {
            cachedSource = createSource();
        }

        int actualHeight = area.getHeight();
        int actualWidth = area.getWidth();
        int actualTop = area.getTop();
        int actualLeft = area.getLeft();
        int top = cachedSource.getBounds().getTop();
        int width = cachedSource.getBounds().getWidth();
        int left = cachedSource.getBounds().getLeft();

        // When the strip spans the buffer's full width its rows are contiguous, so a single copy
        // is enough. For a region with top 0 and width 100, a strip with top 20 and height 10 goes
        // to offset 2000 with a length of 1000.
        if (actualLeft == left && actualWidth == width)
        {
            IntRasterBuffer.copyFromArray(pixels, 0, this.cachedSource, (actualTop - top) * (long)actualWidth,
                    actualWidth * (long)actualHeight);
        }
        else
        {
            // Narrower strips are copied row by row. Row i lands at (actualTop+i−top)·width +
            // (actualLeft−left). The offsets are computed in long so that large regions do not
            // overflow int.
            for (int i = 0; i < actualHeight; i++)
            {
                IntRasterBuffer.copyFromArray(pixels, actualWidth * (long)i, this.cachedSource,
                    ((long)actualTop + i - top) * width + actualLeft - left, actualWidth);
            }
        }
        // A null result tells FilterProcessor that nothing is ready to save yet. The buffered
        // pixels come out later through getResult.
        return null;
    }

    /**
     * Hook called by FilterProcessor after the memory manager and the region are set. The base
     * version does nothing.
     */
    public void prepare()
    {
    }

    public Iterable<ClippedPixels> getResult()
    {
        // Stays null when every strip matched the whole region, because then nothing was buffered.
        if (this.cachedSource == null)
            return null;
        return filterBuffer(this.cachedSource);
    }

    protected static ClippedPixels toClippedPixels(ArraySegment<Integer> pixels)
    {
        return new ClippedPixels(pixels.array, pixels.getInts());
    }

    protected Iterable<ClippedPixels> filterBuffer(CodecInfo source)
    {
        // The output buffer has the same region as the source, so processPixels can use one pixel
        // index for both.
        IntRasterBuffer result = createSource();
        processPixels(source, result.<Integer>switchToFileBuffer());
        return ConverterFactory
                .create(Integer.TYPE, result.getRows(true))
                .<ClippedPixels>withConverter(converter).iterate(result);
    }

    protected void processPixels(CodecInfo source, CodecInfo result)
    {
        // Subclasses such as MedianFilter override this. filterBuffer calls it, so a subclass that
        // does not override it makes filtering throw.
        throw new NotImplementedException();
    }

    protected final IntRasterBuffer createSource()
    {
        return getMemoryManager().<Integer>allocateIntRegion(getRegion(), true);
    }

    @Override
    protected void releaseManagedResources()
    {
        // Disposes the cached buffer only when one was created, then lets the base class release
        // its own resources.
        Disposable temp1 = cachedSource;
        if (temp1 != null)
        {
            temp1.dispose();
        }
        super.releaseManagedResources();
    }


}
