/*
 * Holds the state shared by every kernel-based filter: the options model, the target region, a
 * memory manager, a scale value and an integer kernel matrix. It also provides factories that map
 * options types or mode numbers to concrete filter classes. The kernel queries throw
 * ArgumentException while no kernel has been set, and the sum is cached after its first nonzero
 * result. Subclasses add the pixel processing. Callers set the memory manager and the region
 * before any buffers are created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ClippedPixels;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Item;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Pattern2;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Spacing;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Transform;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Shading2;

/**
 * Base class for filters which are applied to raster images.
 */
public abstract class KernelFilter extends DisposableObject2 implements CacheableSource
{

    /**
     * The rectangle is final. getRegion hands out Clone() results and setRegion writes through
     * CloneTo, so callers work with separate rectangle objects and never replace this field.
     */
    private final Rectangle2 region = new Rectangle2();
    /**
     * Model which describes the current filter
     */
    protected final Model options;
    private double scale;
    private ClippedPixels palette;
    private int[][] kernel;

    /**
     * Gets or sets the scale.
     */
    protected double getScale()
    {
        return scale;
    }

    protected void setScale(double value)
    {
        scale = value;
    }

    /**
     * A matrix with kernel values
     */
    protected int[][] getKernel()
    {
        return kernel;
    }

    protected void setKernel(int[][] value)
    {
        kernel = value;
    }

    private MemoryManager colorModel;

    @Override
    public final MemoryManager getMemoryManager()
    {
        // Falls back to MemoryManager.root while no manager has been set, so buffer allocation
        // always has a manager to use.
        return colorModel != null ? colorModel : MemoryManager.root;
    }

    @Override
    public final void setMemoryManager(MemoryManager value)
    {
        colorModel = value;
    }

    public final Rectangle2 getRegion()
    {
        return region.Clone();
    }

    public final void setRegion(Rectangle2 value)
    {
        value.CloneTo(region);
    }

    @Deprecated
    protected ClippedPixels getPalette()
    {
        return palette;
    }

    @Deprecated
    protected void setPalette(ClippedPixels value)
    {
        palette = value;
    }

    private int kernelSum;

    /**
     * Sum of all kernel values
     */
    public int getKernelSum()
    {
        // Zero serves as the "not computed yet" mark. A kernel whose values really sum to zero is
        // therefore re-summed on every call, which still gives 0.
        if (kernelSum == 0)
        {
            int[][] lines = getKernel();
            if (lines == null)
                throw new ArgumentException("The filter is not initialized");
            for (int[] line : lines)
            {
                for (int value : line)
                {
                    kernelSum += value;
                }
            }
        }
        return kernelSum;
    }

    /**
     * Amount of rows of a kernel matrix
     */
    public int getRows()
    {
        if (getKernel() == null)
            throw new ArgumentException("The filter is not initialized");
        return getKernel().length;
    }

    /**
     * Amount of columns of a kernel matrix
     */
    public int getColumns()
    {
        if (getKernel() == null)
            throw new ArgumentException("The filter is not initialized");
        // The column count is read from the first row only, so the kernel is assumed to be
        // rectangular and to have at least one row.
        return getKernel()[0].length;
    }

    /**
     * Creates an instance of the class.
     * 
     * @param options Model which describes the current filter.
     */
    protected KernelFilter(Model options)
    {
        this.options = options;
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;

    /**
     * Creates a filter by type.
     * 
     * @param mode   One of the filter types.
     * @return The filter object.
     * @throws ArgumentException Not supported
     */
    public static KernelFilter createByType(int mode)
    {
        // Only the modes up to MODE_TWO produce a result. MODE_NONE returns null rather than a
        // filter, and MODE_THREE, MODE_FOUR and every other value throw "Not supported".
        switch (mode)
        {

            case MODE_NONE:
                return null;

            case MODE_ONE:
                return new PassThroughFilter();

            case MODE_TWO:
                return new CopyFilter();

            default:
                throw new ArgumentException("Not supported");
        }
    }

    /**
     * Creates a filter by type.
     * 
     * @param options Model which describes the current filter.
     * @return The filter object.
     * @throws ArgumentException This filter is not supported yet.
     */
    public static KernelFilter createFor(Model options)
    {
        // The checks run in a fixed order and the first type that matches wins. A model that is an
        // instance of several of the listed types therefore gets the filter of the earliest check.
        // Any other type throws ArgumentException.
        if (TypeHelper.isInstance(options, Item.class))
        {
            return new PassThroughFilter();
        }

        if (TypeHelper.isInstance(options, Handle.class))
        {
            return new CopyFilter();
        }

        if (TypeHelper.isInstance(options, Layer.class))
        {
            return new MedianFilter(options);
        }

        if (TypeHelper.isInstance(options, Spacing.class))
        {
            return new GaussianBlurFilter(options);
        }

        if (TypeHelper.isInstance(options, Transform.class))
        {
            return new MotionBlurFilter(options);
        }

        if (TypeHelper.isInstance(options, Shading2.class))
        {
            // GaussianBlurFilter2's constructor only accepts a Shading2, so this pairing must
            // stay in step with it.
            return new GaussianBlurFilter2(options);
        }

        if (TypeHelper.isInstance(options, Pattern2.class))
        {
            return new EmbossFilter(options);
        }

        if (TypeHelper.isInstance(options, Settings.class))
        {
            return new ClampFilter(options);
        }

        throw new ArgumentException("This filter is not supported yet.");
    }

    /**
     * The flag holds whether the last nonzero value examined was exactly 1. An all-zero kernel
     * gives false, and a nonzero value other than 1 clears the flag and stops the scan of that
     * row.
     */
    protected boolean isBinaryKernel()
    {
        boolean isBinary = false;
        for (int[] line : getKernel())
        {
            for (int value : line)
            {
                if (value != 0)
                {
                    isBinary = value == 1;
                    if (!isBinary)
                    {
                        break;
                    }
                }
            }
        }

        return isBinary;
    }
}
