/*
 * Resolves a block's bounds and inner size once, in the constructor, from its ElementStyle's width
 * and height sources and the container size. layout first derives a size per axis from the
 * preferred item, else the minimum, then picks a preferred or fallback spec per axis to decide a
 * target width and height. The container size is then either fitted to the limits by fitSize or
 * kept as is, clampSize fills target sizes still unset, and derived sizes still missing are taken
 * from the result pushed into the limits. Alignment turns the gap between derived and resolved
 * size into an x and y offset, and float or clear mode 57 sets the reversed flag. Throughout, -1
 * marks a size not yet determined.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.values.ValueSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Computes the resolved position and size of a block from its width and
 * height settings and the size of its container.
 * An item of type 9 is treated as unset throughout.
 */
public class LayoutEngine
{
    /**
     * Holds the container size copied in by the constructor; the fit path starts from a copy of
     * it.
     */
    private Extent outerSize = new Extent();
    /**
     * The resolved rectangle; layout copies into this instance instead of replacing it.
     */
    private Rectangle2 bounds = new Rectangle2();
    /**
     * Stays (-1, -1) until layout replaces it with the derived width and height.
     */
    private Extent innerSize = new Extent(-1, -1);
    private boolean reversed;

    private ElementStyle document;
    private LayoutContext context;

    /**
     * Layout runs at construction, so every getter has its result as soon as the constructor
     * returns.
     */
    public LayoutEngine(ElementStyle document, LayoutContext context,
                        Extent containerSize)
    {
        this.document = document;
        this.context = context;
        containerSize.copyTo(this.outerSize);

        layout();
    }

    protected void layout()
    {
        // -1 means no derived size yet; fit records whether the container size goes through
        // fitSize.
        int derivedHeight = -1;
        int derivedWidth = -1;
        boolean fit = false;

        LayoutItem preferredHeight =
                    this.document.getHeightSource().getPreferred(context).getItem();

        // The preferred height wins; the minimum is consulted only when the preferred item is
        // unset.
        if (preferredHeight.getType() != 9)
        {
            derivedHeight = preferredHeight.resolve(context);
            fit = true;
        }

        LayoutItem maximumHeight = this.document.getHeightSource().getMaximum(context).getItem();
        LayoutItem minimumHeight = this.document.getHeightSource().getMinimum(context).getItem();

        if (derivedHeight == -1 && minimumHeight.getType() != 9)
        {
            derivedHeight = minimumHeight.resolve(context);
            fit = true;
        }

        LayoutItem preferredWidth =
                this.document.getWidthSource().getPreferred(context).getItem();

        // Width follows the same rule as height: preferred first, then minimum.
        if (preferredWidth.getType() != 9)
        {
            derivedWidth = preferredWidth.resolve(context);
            fit = true;
        }

        LayoutItem maximumWidth = this.document.getWidthSource().getMaximum(context).getItem();
        LayoutItem minimumWidth = this.document.getWidthSource().getMinimum(context).getItem();

        if (derivedWidth == -1 && minimumWidth.getType() != 9)
        {
            derivedWidth = minimumWidth.resolve(context);
            fit = true;
        }

        // A size left at -1 is later derived by clampSize from the other axis.
        int width = -1;

        int height = -1;

        // The preferred width is used only when it is set and the minimum height is unset;
        // otherwise the fallback width applies.
        LayoutItem widthSpec = this.document.getPreferredWidth().getType() != 9 &&
                        minimumHeight.getType() == 9 ? this.document.getPreferredWidth() :
                        this.document.getFallbackWidth();

        if (widthSpec.getType() != 9)
            switch (widthSpec.getType())
            {
                // Type 125 takes the derived width whenever one exists.
                case 125:
                    if (derivedWidth != -1)
                    {
                        width = derivedWidth;
                    }
                    fit = true;
                    break;
                // Type 187 takes the derived width only when the container is wider: container 500
                // and derived 300 give 300, container 200 leaves -1.
                case 187:
                    if (derivedWidth != -1 && this.outerSize.getWidth() > derivedWidth)
                    {
                        width = derivedWidth;
                    }
                    fit = true;
                    break;
                // Type 188 is the reverse: the derived width is taken only when the container is
                // narrower.
                case 188:
                    if (derivedWidth != -1 && this.outerSize.getWidth() < derivedWidth)
                    {
                        width = derivedWidth;
                    }
                    fit = true;
                    break;
                default:
                    // Any other type resolves directly and clears fit, though the height switch
                    // below runs later and may set it again, so the height spec decides last.
                    width = widthSpec.resolve(context);
                    fit = false;
                    break;
            }

        // The same cross-axis rule as for width: the preferred height needs the minimum width to
        // be unset.
        LayoutItem heightSpec = this.document.getPreferredHeight().getType() != 9 &&
                        minimumWidth.getType() == 9 ? this.document.getPreferredHeight() :
                        this.document.getFallbackHeight();

        if (heightSpec.getType() != 9)
            switch (heightSpec.getType())
            {
                case 125:
                    if (derivedHeight != -1)
                    {
                        height = derivedHeight;
                    }
                    fit = true;
                    break;
                case 187:
                    if (derivedHeight != -1 && this.outerSize.getHeight() > derivedHeight)
                    {
                        height = derivedHeight;
                    }
                    fit = true;
                    break;
                case 188:
                    if (derivedHeight != -1 && this.outerSize.getHeight() < derivedHeight)
                    {
                        height = derivedHeight;
                    }
                    fit = true;
                    break;
                default:
                    height = heightSpec.resolve(context);
                    fit = false;
                    break;
            }

        Extent fitted = new Extent();

        if (fit)
        {
            // Fitting starts from a copy, so outerSize stays the plain container size.
            this.fitSize(this.outerSize.copy(), maximumHeight, preferredHeight, minimumHeight, maximumWidth,
                         preferredWidth, minimumWidth).copyTo(fitted);
        }
        else
        {
            this.outerSize.copyTo(fitted);
            // Without fitting, a container wider than the maximum width caps the width: container
            // 800 and maximum 600 give 600, replacing any width the spec resolved.
            if (maximumWidth.getType() != 9 && this.outerSize.getWidth() > maximumWidth.resolve(context))
            {
                width = maximumWidth.resolve(context);
            }
        }

        // clampSize keeps set sizes and fills -1 ones from the fitted size's proportions.
        Extent resolved = this.clampSize(width, height, fitted.copy()).copy();
        int resolvedWidth = resolved.getWidth();
        int resolvedHeight = resolved.getHeight();

        // A size not derived earlier becomes the resolved size pushed into the limits of its
        // source.
        if (derivedWidth == -1)
        {
            derivedWidth = this.adjustForLimits(resolvedWidth, this.document.getWidthSource(),
                                           this.document.getFallbackWidth());
        }
        if (derivedHeight == -1)
        {
            derivedHeight = this.adjustForLimits(resolvedHeight, this.document.getHeightSource(),
                                           this.document.getFallbackHeight());
        }

        reversed = false;

        int floatMode = this.document.getFloatMode();
        int clearMode = this.document.getClearMode();


        // Mode 57 in either the float or the clear setting sets reversed.
        if (floatMode == 57 || clearMode == 57)
        {
            reversed = true;
        }

        // Offsets place the resolved size within the derived size according to the alignment
        // settings.
        int x = this.horizontalOffset(derivedWidth, resolvedWidth);
        int y = this.verticalOffset(derivedHeight, resolvedHeight);

        this.innerSize = new Extent(derivedWidth, derivedHeight);

        Rectangle2.of(new Rectangle3(x, y, resolvedWidth, resolvedHeight)).copyTo(this.bounds);
    }

    private int adjustForLimits(int size, ValueSource source, LayoutItem aLimit)
    {
        // A fallback of type 187 disables the minimum and type 188 disables the maximum; a limit
        // resolving to -1 is ignored.
        boolean allowMinimum = aLimit.getType() != 187;
        boolean allowMaximum = aLimit.getType() != 188;
        LayoutItem item = source.getMaximum(this.context).getItem();

        if (item.getType() != 9)
        {
            int maximum = item.resolve(context);

            if (maximum != -1 && allowMaximum)
            {
                size = MathUtil.min(size, maximum);
            }
        }

        // The minimum is applied after the maximum, so it wins when they conflict: size 900,
        // maximum 600, minimum 700 gives 700.
        item = source.getMinimum(this.context).getItem();

        if (item.getType() != 9)
        {
            int minimum = item.resolve(context);

            if (minimum != -1 && allowMinimum)
            {
                size = MathUtil.max(size, minimum);
            }
        }

        return size;
    }

    private Extent fitSize(Extent size, LayoutItem maximumHeight, LayoutItem preferredHeight, LayoutItem minimumHeight,
                           LayoutItem maximumWidth, LayoutItem preferredWidth, LayoutItem minimumWidth)
    {
        // These swapped starting values are always replaced by one of the branches below.
        Extent result = new Extent(size.getHeight(), size.getWidth());

        int adjustedWidth = this.adjustForLimits(size.getWidth(), this.document.getWidthSource(),
                                             this.document.getFallbackWidth());
        int adjustedHeight = this.adjustForLimits(size.getHeight(), this.document.getHeightSource(),
                                              this.document.getFallbackHeight());

        int mode = this.document.getSizingMode();

        boolean anyUnset = false;

        if (maximumHeight.getType() == 9 || preferredHeight.getType() == 9 || minimumHeight.getType() == 9 ||
                maximumWidth.getType() == 9 || preferredWidth.getType() == 9 || minimumWidth.getType() == 9)
        {
            anyUnset = true;
        }

        // In mode 154 with any item unset, both axes scale by the smaller ratio to keep
        // proportions.
        if (anyUnset && mode == 154)
        {
            // Example: size 1000x500 limited to 800x500 gives r 0.8 and r2 1.0, so width 800 and
            // height round(0.8 * 500) = 400.
            double r = (double)adjustedWidth / size.getWidth();
            double r2 = (double)adjustedHeight / size.getHeight();

            if (r < r2)
            {
                result.setWidth(adjustedWidth);
                result.setHeight(TypeHelper.round(Double.valueOf(r * size.getHeight()), 14));

            }
            else if (r > r2)
            {
                result.setWidth(TypeHelper.round(Double.valueOf(r2 * size.getWidth()), 14));
                result.setHeight(adjustedHeight);

            }
            else
            {
                result.setWidth(adjustedWidth);
                result.setHeight(adjustedHeight);
            }
        }
        else
        {
            result.setWidth(adjustedWidth);
            result.setHeight(adjustedHeight);
        }

        // Explicit limits are applied after scaling and can change the ratio; maximum follows
        // minimum, so maximum wins on conflict.
        if (minimumWidth.getType() != 9 && result.getWidth() < minimumWidth.resolve(this.context))
        {
            result.setWidth(minimumWidth.resolve(this.context));
        }

        if (maximumWidth.getType() != 9 && result.getWidth() > maximumWidth.resolve(this.context))
        {
            result.setWidth(maximumWidth.resolve(this.context));
        }

        if (minimumHeight.getType() != 9 && result.getHeight() < minimumHeight.resolve(this.context))
        {
            result.setHeight(minimumHeight.resolve(this.context));
        }

        if (maximumHeight.getType() != 9 && result.getHeight() > maximumHeight.resolve(this.context))
        {
            result.setHeight(maximumHeight.resolve(this.context));
        }

        return result;
    }

    private Extent clampSize(int width, int height, Extent outer)
    {
        // Set sizes are kept; -1 sizes are filled from outer's proportions, and a zero outer
        // dimension yields 0 instead of dividing by it.
        Extent size = new Extent(width, height);

        if (width == -1 || height == -1)
        {
            // With both sizes unset, the outer size is used unchanged.
            if (width == -1 && height == -1)
            {
                size.setWidth(outer.getWidth());
                size.setHeight(outer.getHeight());
            }
            else if (width == -1)
            {
                if (outer.getHeight() == 0)
                {
                    size.setWidth(0);
                }
                else
                {
                    // Example: height 300 with outer 800x600 gives width round(800 * 300 / 600) =
                    // 400.
                    size.setWidth(TypeHelper.round(Double.valueOf((double)outer.getWidth()
                                                                      * height / outer.getHeight()), 14));
                }
            }
            else if (height == -1)
            {
                if (outer.getWidth() == 0)
                {
                    size.setHeight(0);
                }
                else
                {
                    size.setHeight(TypeHelper.round(Double.valueOf((double)outer.getHeight()
                                                                      * width / outer.getWidth()), 14));
                }
            }
            else
            {
                if (outer.getWidth() == 0 || outer.getHeight() == 0)
                {
                    size.setWidth(0);
                    size.setHeight(0);
                }
                else
                {
                    // With both sizes set, the axis with the larger ratio is cut back to match:
                    // width 400 and height 600 in outer 800x600 give r 0.5, r2 1.0, so height
                    // becomes 300.
                    double r = (double)width / outer.getWidth();
                    double r2 = (double)height / outer.getHeight();

                    if (r < r2)
                    {
                        size.setHeight(TypeHelper.round(Double.valueOf(r * outer.getHeight()), 14));
                    }
                    else if (r > r2)
                    {
                        size.setWidth(TypeHelper.round(Double.valueOf(r2 * outer.getWidth()), 14));
                    }
                }
            }
        }

        return size;
    }

    /**
     * Types 23 and 251 center, type 120 pushes to the far side, and others give 0: dw 1000 and ow
     * 600 give 200 or 400; a larger ow gives a negative offset.
     */
    public int horizontalOffset(int dw, int ow)
    {
        int x = 0;

        switch (this.document.getHorizontalAlign())
        {
            case 23:
            case 251:
                x = (dw - ow) / 2;
                break;
            case 120:
                x = dw - ow;
                break;
            default:
                break;
        }

        return x;
    }

    /**
     * Type 3 gives the full difference and type 23 half of it; others give 0.
     */
    public int verticalOffset(int dh, int oh)
    {
        int y = 0;

        switch (this.document.getVerticalAlign())
        {
            case 3:
                y = dh - oh;
                break;
            case 23:
                y = (dh - oh) / 2;
                break;
            default:
                break;
        }

        return y;
    }

    public Rectangle2 getBounds()
    {
        // Returns the field itself, the same instance layout filled.
        return bounds;
    }

    public Extent getInnerSize()
    {
        return innerSize;
    }

    public Extent getOuterSize()
    {
        return outerSize;
    }

    public boolean isReversed()
    {
        return reversed;
    }
}
