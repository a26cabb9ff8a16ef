/*
 * Common base for the image filters: holds the filter options, the region to process, an integer
 * kernel with its lazily summed total, a scale and a memory manager. Subclasses set the kernel
 * through setKernel, and getKernelSum, getRows and getColumns throw ArgumentException while it is
 * still null. Static factories pick a concrete filter either from an integer kind or from the
 * runtime type of an options object, each with a parallel "alternate" family. isIdentityKernel
 * inspects the integer kernel for subclasses.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.BigRectangularFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.BilateralSmoothingFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.GaussWienerFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.GaussianBlurFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.MedianFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.MotionWienerFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.SharpenFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.SmallRectangularFilterOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.pixels.DxfObjectBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * <p>Common base class for every filter.</p>
 */
public abstract class ImageFilter extends DisposableObject implements LoadStateHolder
{
    /**
     * Kind codes for createFilterByKind and createFilterAlternate; only NONE, ONE and TWO are
     * handled there, so THREE and FOUR reach the default branch and throw.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;

    protected final FilterOptionsBase options;
    /**
     * Final and owned by the filter; setRegion copies into it instead of replacing it.
     */
    private final Rectangle region = new Rectangle();
    /**
     * Cached kernel total, computed on the first getKernelSum call; 0 means not yet computed, so a
     * kernel that sums to 0 is summed again on each call.
     */
    private int kernelSum;
    private double scale;
    private  int[][] kernel;
    /**
     * Null means the filter falls back to MemoryManager.root.
     */
    private MemoryManager colorSpace;

    private DxfObjectBase legacyContext;

    /**
     * <p>Initializes a new instance of the {@link ImageFilter} class.</p>
     *
     * @param options The filter options.
     */
    protected ImageFilter(FilterOptionsBase options)
    {
        this.options = options;
    }

    @Override
    public final MemoryManager getMemoryManager()
    {
        MemoryManager value = this.colorSpace;
        if (value == null)
        {
            value = MemoryManager.root;
        }

        return value;
    }

    @Override
    public final void setMemoryManager(MemoryManager value)
    {
        this.colorSpace = value;
    }

    public final Rectangle getRegion()
    {
        return region;
    }
    public final void setRegion(Rectangle value)
    {
        // Copying keeps the filter's region independent of later changes to the caller's
        // rectangle; a null value throws NullPointerException.
        value.CloneTo(this.region);
    }

    /**
     * <p>Gets the kernel sum.</p>
     *
     * @return The kernel sum.
     */
    public int getKernelSum()
    {
        // Sums the kernel once and keeps the result in kernelSum for later calls.
        if (this.kernelSum == 0)
        {
            if (this.getKernel() == null)
            {
                throw new ArgumentException("The filter is not initialized");
            }

            for (int[] i : this.getKernel())
            {
                for (int j : i)
                {
                    this.kernelSum += j;
                }
            }
        }

        return this.kernelSum;
    }

    /**
     * <p>Gets amount of kernel rows.</p>
     *
     * @return The amount of kernel rows.
     */
    public int getRows()
    {
        if (this.getKernel() == null)
        {
            throw new ArgumentException("The filter is not initialized");
        }

        return this.getKernel().length;
    }

    /**
     * <p>Gets amount of kernel columns.</p>
     *
     * @return The amount of kernel columns.
     */
    public int getColumns()
    {
        if (this.getKernel() == null)
        {
            throw new ArgumentException("The filter is not initialized");
        }

        // Columns are taken from the first row, so the kernel is treated as rectangular, and an
        // empty outer array throws ArrayIndexOutOfBoundsException.
        return this.getKernel()[0].length;
    }

    protected double getScale()
    {
        return this.scale;
    }
    protected void setScale(double value)
    {
        this.scale = value;
    }

    protected int[][] getKernel()
    {
        return this.kernel;
    }
    protected void setKernel(int[][] value)
    {
        this.kernel = value;
    }

    @Deprecated
    protected DxfObjectBase getLegacyContext()
    {
        return this.legacyContext;
    }

    @Deprecated
    protected void setLegacyContext(DxfObjectBase value)
    {
        this.legacyContext = value;
    }

    /**
     * <p>Create filter by specific kind.</p>
     *
     * @param kind The filter kind.
     * @return The specific filter.
     */
    public static ImageFilter createFilterByKind(int kind)
    {
        switch (kind)
        {
            case KIND_ONE:
                return new BigRectangularFilter();

            case KIND_TWO:
                return new SmallRectangularFilter();

            // KIND_NONE yields null rather than a filter, so callers must check the result before
            // use.
            case KIND_NONE:
                return null;

            default:
            {
                throw new ArgumentException("Not supported");
            }
        }
    }

    /**
     * <p>Create filter by specific options.</p>
     *
     * @param options The filter options.
     * @return The specific filter.
     */
    public static ImageFilter createFilter(FilterOptionsBase options)
    {
        // Tests run in this order and the first match wins; the rectangular filters are built
        // without the options object, while the others receive it.
        if (TypeHelper.isInstance(options, BigRectangularFilterOptions.class)) return new BigRectangularFilter();
        else if (TypeHelper.isInstance(options, SmallRectangularFilterOptions.class)) return new SmallRectangularFilter();
        else if (TypeHelper.isInstance(options, MedianFilterOptions.class)) return new MedianFilter(options);
        else if (TypeHelper.isInstance(options, GaussWienerFilterOptions.class)) return new GaussWienerFilter(options);
        else if (TypeHelper.isInstance(options, MotionWienerFilterOptions.class)) return new MotionWienerFilter(options);
        else if (TypeHelper.isInstance(options, GaussianBlurFilterOptions.class)) return new GaussianBlurFilter(options);
        else if (TypeHelper.isInstance(options, SharpenFilterOptions.class)) return new SharpenFilter(options);
        else if (TypeHelper.isInstance(options, BilateralSmoothingFilterOptions.class)) return new BilateralSmoothingFilter(options);
        else throw new ArgumentException("This filter is not supported yet.");
    }

    /**
     * <p>Create alternate filter by specific kind.</p>
     *
     * @param kind The filter kind.
     * @return The specific filter.
     */
    public static ImageFilter createFilterAlternate(int kind)
    {
        // Same kind mapping as createFilterByKind, but building the alternate classes.
        switch (kind)
        {
            case KIND_ONE:
                return new AlternateBigRectangularFilter();

            case KIND_TWO:
                return new AlternateSmallRectangularFilter();

            case KIND_NONE:
                return null;

            default:
            {
                throw new ArgumentException("Not supported");
            }
        }
    }

    /**
     * <p>Create alternate filter by specific options.</p>
     *
     * @param options The filter options.
     * @return The alternate specific filter.
     */
    public static ImageFilter createFilterAlternateFromOptions(FilterOptionsBase options)
    {
        // Mirrors createFilter with the alternate classes; bilateral options map to
        // BigBilateralSmoothingFilter.
        if (TypeHelper.isInstance(options, BigRectangularFilterOptions.class)) return new AlternateBigRectangularFilter();
        else if (TypeHelper.isInstance(options, SmallRectangularFilterOptions.class)) return new AlternateSmallRectangularFilter();
        else if (TypeHelper.isInstance(options, MedianFilterOptions.class)) return new AlternateMedianFilter(options);
        else if (TypeHelper.isInstance(options, GaussWienerFilterOptions.class)) return new AlternateGaussWienerFilter(options);
        else if (TypeHelper.isInstance(options, MotionWienerFilterOptions.class)) return new AlternateMotionWienerFilter(options);
        else if (TypeHelper.isInstance(options, GaussianBlurFilterOptions.class)) return new AlternateGaussianBlurFilter(options);
        else if (TypeHelper.isInstance(options, SharpenFilterOptions.class)) return new AlternateSharpenFilter(options);
        else if (TypeHelper.isInstance(options, BilateralSmoothingFilterOptions.class)) return new BigBilateralSmoothingFilter(options);
        else throw new ArgumentException("This filter is not supported yet.");
    }

    /**
     * <p>Determines whether the kernel is identity kernel.</p>
     *
     * @return Either kernel is identity or not.
     */
    protected boolean isIdentityKernel()
    {
        // True only when the kernel has at least one non-zero entry and every non-zero entry
        // equals 1: {{0,0,0},{0,1,0},{0,0,0}} gives true, and so does {{1,1},{1,1}}, while an
        // all-zero kernel gives false; a null kernel throws NullPointerException in the loop.
        boolean isIdentity = false;

        for (int[] i : this.getKernel())
        {
            for (int j : i)
            {
                if (j != 0)
                {
                    isIdentity = (j == 1);

                    if (!isIdentity)
                        return false;
                }
            }
        }

        return isIdentity;
    }
}
