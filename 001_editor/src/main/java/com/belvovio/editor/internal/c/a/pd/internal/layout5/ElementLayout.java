/*
 * Sizes and places an element's content box from its box style, the page length context and the
 * content's source size. The constructor stores the source size and runs computeLayout once.
 * computeLayout reads the preferred, minimum and maximum lengths of each side, picks a fit rule
 * per side, and scales the source size through fitSize and fitToBox. It writes its results into
 * bounds, resultSize and mirrored, which the getters return; later changes to the style are not
 * reflected until computeLayout runs again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.css2.LengthSpec;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.BoxStyle;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;

/**
 * Computes the size, offset and mirroring of an element's box from its style
 * and its source size.
 */
public class ElementLayout {
    
    /**
     * Supplies the width and height specs, fit modes, fit overrides, object fit, mirror mode and
     * alignments that computeLayout reads.
     */
    private BoxStyle context;
    /**
     * Passed to every getPreferred, getMin, getMax and toPixels call to turn length specs into
     * pixels.
     */
    private LengthContext pageInfo;
    /**
     * Filled from the constructor's size argument and read as the content's natural size.
     */
    private Extent sourceSize = new Extent();
    /**
     * Offset and drawn size of the content inside the outer box, set at the end of computeLayout.
     */
    private Rectangle2 bounds = new Rectangle2();
    /**
     * Outer box size; the initial -1 by -1 is replaced by computeLayout, which the constructor
     * always calls.
     */
    private Extent resultSize = new Extent(-1, -1);
    private boolean mirrored;
    
    /**
     * Initializes a new instance of the {@link ElementLayout} class.
     */
    public ElementLayout(BoxStyle context, LengthContext pageInfo, Extent size) {
        this.context = context;
        this.pageInfo = pageInfo;
        // The source size must be stored before computeLayout runs, because computeLayout reads
        // it.
        size.copyTo(sourceSize);
        computeLayout();
    }
    
    /**
     * Computes the layout of box.
     */
    protected void computeLayout() {
        // A value of -1 marks a side whose outer size is not yet known; later steps test for -1,
        // not 0.
        int measurableHeight = -1;
        int measurableWidth = -1;
        // Chooses between scaling through fitSize and keeping the raw source size. A fit mode
        // outside codes 125, 187 and 188 sets it back to false, even after earlier specs set it.
        boolean inSourceCoordinates = false;
        Dimension2 preferredHeight = this.context.getHeight().getPreferred(this.pageInfo).getDimension();
        // Dimensions of type 9 are skipped throughout this class; only other types are converted
        // to pixels.
        if (preferredHeight.getType() != 9) {
            measurableHeight = preferredHeight.toPixels(this.pageInfo);
            inSourceCoordinates = true;
        }

        Dimension2 maxHeight = this.context.getHeight().getMax(this.pageInfo).getDimension();
        Dimension2 minHeight = this.context.getHeight().getMin(this.pageInfo).getDimension();
        // The minimum height becomes the outer height only when no preferred height was found.
        if (measurableHeight == -1 && minHeight.getType() != 9) {
            measurableHeight = minHeight.toPixels(this.pageInfo);
            inSourceCoordinates = true;
        }

        Dimension2 preferredWidth = this.context.getWidth().getPreferred(this.pageInfo).getDimension();
        if (preferredWidth.getType() != 9) {
            measurableWidth = preferredWidth.toPixels(this.pageInfo);
            inSourceCoordinates = true;
        }

        Dimension2 maxWidth = this.context.getWidth().getMax(this.pageInfo).getDimension();
        Dimension2 minWidth = this.context.getWidth().getMin(this.pageInfo).getDimension();
        if (measurableWidth == -1 && minWidth.getType() != 9) {
            measurableWidth = minWidth.toPixels(this.pageInfo);
            inSourceCoordinates = true;
        }

        int EffectiveWidth = -1;
        int EffectiveHeight = -1;
        // The width fit override wins only when its type is not 9 and the minimum height has type
        // 9; otherwise the plain width fit is used.
        Dimension2 definedSize = this.context.getWidthFitOverride().getType() != 9 && minHeight.getType() == 9
                ? this.context.getWidthFitOverride() : this.context.getWidthFit();
        if (definedSize.getType() != 9) {
            // Code 125 takes the measured width whenever there is one. Code 187 takes it only when
            // the source is wider, and 188 only when the source is narrower. Any other type is
            // converted to pixels and turns off source coordinates. For example, with a measured
            // width of 200 and a source width of 300, code 187 gives an effective width of 200,
            // while 188 leaves it at -1.
            switch (definedSize.getType()) {
                case 125:
                    if (measurableWidth != -1) {
                        EffectiveWidth = measurableWidth;
                    }

                    inSourceCoordinates = true;
                    break;
                case 187:
                    if (measurableWidth != -1 && this.sourceSize.getWidth() > measurableWidth) {
                        EffectiveWidth = measurableWidth;
                    }

                    inSourceCoordinates = true;
                    break;
                case 188:
                    if (measurableWidth != -1 && this.sourceSize.getWidth() < measurableWidth) {
                        EffectiveWidth = measurableWidth;
                    }

                    inSourceCoordinates = true;
                    break;
                default:
                    EffectiveWidth = definedSize.toPixels(this.pageInfo);
                    inSourceCoordinates = false;
                    break;
            }
        }

        // The same choice for height; here the override depends on the minimum width having type
        // 9.
        Dimension2 definedSize2 = this.context.getHeightFitOverride().getType() != 9 && minWidth.getType() == 9
                ? this.context.getHeightFitOverride() : this.context.getHeightFit();
        if (definedSize2.getType() != 9) {
            switch (definedSize2.getType()) {
                case 125:
                    if (measurableHeight != -1) {
                        EffectiveHeight = measurableHeight;
                    }

                    inSourceCoordinates = true;
                    break;
                case 187:
                    if (measurableHeight != -1 && this.sourceSize.getHeight() > measurableHeight) {
                        EffectiveHeight = measurableHeight;
                    }

                    inSourceCoordinates = true;
                    break;
                case 188:
                    if (measurableHeight != -1 && this.sourceSize.getHeight() < measurableHeight) {
                        EffectiveHeight = measurableHeight;
                    }

                    inSourceCoordinates = true;
                    break;
                default:
                    EffectiveHeight = definedSize2.toPixels(this.pageInfo);
                    inSourceCoordinates = false;
                    break;
            }
        }

        Extent temp = new Extent();
        // With source coordinates, fitSize clamps and possibly scales the source size. Otherwise
        // the raw size is kept, and only a maximum width below the source width caps the effective
        // width.
        if (inSourceCoordinates) {
            this.fitSize(
                    this.sourceSize.copy(),
                    maxHeight,
                    preferredHeight,
                    minHeight,
                    maxWidth,
                    preferredWidth,
                    minWidth).copyTo(temp);
        } else {
            this.sourceSize.copyTo(temp);
            if (maxWidth.getType() != 9 && this.sourceSize.getWidth() > maxWidth.toPixels(this.pageInfo)) {
                EffectiveWidth = maxWidth.toPixels(this.pageInfo);
            }
        }

        // fitToBox fills each effective side still at -1 from temp, keeping temp's aspect ratio
        // when the other side is known.
        temp = this.fitToBox(EffectiveWidth, EffectiveHeight, temp.copy()).copy();
        int width = temp.getWidth();
        int height = temp.getHeight();
        // Sides with no preferred or minimum spec take the fitted size, clamped again to their own
        // limits.
        if (measurableWidth == -1) {
            measurableWidth = this.adjustForSide(width, this.context.getWidth(), this.context.getWidthFit());
        }

        if (measurableHeight == -1) {
            measurableHeight = this.adjustForSide(height, this.context.getHeight(), this.context.getHeightFit());
        }

        this.mirrored = false;
        // Codes 42 and 57 both set mirrored; every other mode leaves it false.
        switch (this.context.getMirrorMode()) {
            case 42:
                this.mirrored = true;
                break;
            case 57:
                this.mirrored = true;
        }

        // With an outer width of 200 and a fitted width of 150, horizontal code 23 gives dx = 25
        // and code 39 gives dx = 50.
        int dx = this.horizontalOffset(measurableWidth, width);
        int dy = this.verticalOffset(measurableHeight, height);
        // The outer size becomes resultSize, while bounds hold the fitted content size placed at
        // its alignment offset.
        this.resultSize = new Extent(measurableWidth, measurableHeight);
        Rectangle2.fromRectangle(new Rectangle3(dx, dy, width, height)).copyTo(this.bounds);
    }
    
    /**
     * Clamps a size to the maximum and minimum of its side; the fit mode of the
     * side decides which of the two limits apply.
     */
    private int adjustForSide(
            int value, LengthSpec sizeDescription, Dimension2 extremeSpecs) {
        // Fit mode 187 turns off the minimum and 188 turns off the maximum; any other mode applies
        // both.
        boolean applyMin = extremeSpecs.getType() != 187;
        boolean applyMax = extremeSpecs.getType() != 188;
        int extreme = -1;
        Dimension2 dimension;
        // extreme is assigned inside the condition. It is evaluated only when the maximum's type
        // is not 9, and it is used only if it is not -1 and applyMax holds.
        if ((dimension =
                sizeDescription.getMax(this.pageInfo).getDimension()).getType() != 9
                && (extreme = dimension.toPixels(this.pageInfo)) != -1 && applyMax) {
            value = MathUtil.min(value, extreme);
        }

        boolean spine;
        Dimension2 dimension2;

        spine = (dimension2 =
                sizeDescription.getMin(this.pageInfo).getDimension()).getType() != 9;
        // The minimum is applied after the maximum, so it wins when the two conflict. For example,
        // a value of 500 with a maximum of 300 and a minimum of 350 returns 350.
        if (spine) {
            extreme = dimension2.toPixels(this.pageInfo);
            if (extreme != -1 && applyMin) {
                value = MathUtil.max(value, extreme);
            }
        }

        return value;
    }
    
    /**
     * Clamps each side through adjustForSide. When object fit is 154 and any of the six specs has
     * type 9, it scales the clamped size back to the source aspect ratio. Finally it reapplies the
     * explicit minimum and maximum of each side.
     */
    private Extent fitSize(
            Extent size,
            Dimension2 maxHeight,
            Dimension2 preferredHeight,
            Dimension2 minHeight,
            Dimension2 maxWidth,
            Dimension2 preferredWidth,
            Dimension2 minWidth) {
        // Both fields set here are overwritten on every path below, so their initial order does
        // not matter.
        Extent result = new Extent(size.getHeight(), size.getWidth());
        int width = this.adjustForSide(size.getWidth(), this.context.getWidth(), this.context.getWidthFit());
        int height = this.adjustForSide(size.getHeight(), this.context.getHeight(), this.context.getHeightFit());
        int objectFit = this.context.getObjectFit();
        boolean stretch = maxHeight.getType()
                == 9 || preferredHeight.getType() == 9 || minHeight.getType()
                == 9 || maxWidth.getType() == 9 || preferredWidth.getType()
                == 9 || minWidth.getType() == 9;
        if (stretch && objectFit == 154) {
            // The smaller ratio wins so that both sides fit. For example, a 400 by 200 source
            // clamped to 200 by 150 gives ratios 0.5 and 0.75, so the result is 200 by 100.
            double ratioW = TypeHelper.toDouble(width, 9) / size.getWidth();
            double ratioH = TypeHelper.toDouble(height, 9) / size.getHeight();
            if (ratioW < ratioH) {
                result.setWidth(width);
                result.setHeight(TypeHelper.toInt(Double.valueOf(ratioW * size.getHeight()), 14));
            } else if (ratioW > ratioH) {
                result.setWidth(TypeHelper.toInt(Double.valueOf(ratioH * size.getWidth()), 14));
                result.setHeight(height);
            } else {
                result.setWidth(width);
                result.setHeight(height);
            }
        } else {
            result.setWidth(width);
            result.setHeight(height);
        }

        // These limits are applied after scaling, with the maximum last, so a scaled side can
        // still be cut and the aspect ratio can change.
        if (minWidth.getType() != 9 && result.getWidth() < minWidth.toPixels(this.pageInfo)) {
            result.setWidth(minWidth.toPixels(this.pageInfo));
        }

        if (maxWidth.getType() != 9 && result.getWidth() > maxWidth.toPixels(this.pageInfo)) {
            result.setWidth(maxWidth.toPixels(this.pageInfo));
        }

        if (minHeight.getType() != 9 && result.getHeight() < minHeight.toPixels(this.pageInfo)) {
            result.setHeight(minHeight.toPixels(this.pageInfo));
        }

        if (maxHeight.getType() != 9 && result.getHeight() > maxHeight.toPixels(this.pageInfo)) {
            result.setHeight(maxHeight.toPixels(this.pageInfo));
        }

        return result;
    }
    
    /**
     * Returns width and height as given when both are known, and the size argument when neither
     * is. If only one side is known, the missing side comes from size's aspect ratio, and a zero
     * source side gives 0 for it. For example, width 100 with height -1 on a 400 by 200 size gives
     * 100 by 50.
     */
    private Extent fitToBox(int width, int height, Extent size) {
        Extent result = new Extent(width, height);
        if (width != -1 && height != -1) {
            return result;
        } else if (width == -1 && height == -1) {
            result.setWidth(size.getWidth());
            result.setHeight(size.getHeight());
            return result;
        } else {
            if (width == -1) {
                if (size.getHeight() == 0) {
                    result.setWidth(0);
                } else {
                    // Width is the source width times height divided by the source height; a 400
                    // by 200 source with a height of 50 gives 100.
                    result.setWidth(TypeHelper.toInt(Double.valueOf(size.getWidth()
                            * TypeHelper.toDouble(Integer.valueOf(height), 9)
                            / size.getHeight()), 14));
                }

                return result;
            } else if (height == -1) {
                if (size.getWidth() == 0) {
                    result.setHeight(0);
                } else {
                    result.setHeight(TypeHelper.toInt(Double.valueOf(size.getHeight()
                            * TypeHelper.toDouble(Integer.valueOf(width), 9)
                            / size.getWidth()), 14));
                }
            } else if (size.getWidth() != 0 && size.getHeight() != 0) {
                double ratioW = TypeHelper.toDouble(width, 9) / size.getWidth();
                double ratioH = TypeHelper.toDouble(height, 9) / size.getHeight();
                if (ratioW < ratioH) {
                    result.setHeight(TypeHelper.toInt(Double.valueOf(ratioW * size.getHeight()), 14));
                } else if (ratioW > ratioH) {
                    result.setWidth(TypeHelper.toInt(Double.valueOf(ratioH * size.getWidth()), 14));
                }
            } else {
                result.setWidth(0);
                result.setHeight(0);
            }

            return result;
        }
    }
    
    /**
     * Code 23 centers the content using integer division and code 39 aligns it to the end; other
     * codes give 0. A width larger than maxWidth gives a negative offset.
     */
    public int horizontalOffset(int maxWidth, int width) {
        switch (this.context.getHorizontalAlign()) {
            case 23:
                return (maxWidth - width) / 2;
            case 39:
                return maxWidth - width;
            default:
                return 0;
        }
    }
    
    /**
     * Code 3 aligns the content to the end and code 23 centers it; other codes give 0.
     */
    public int verticalOffset(int maxHeight, int height) {
        switch (this.context.getVerticalAlign()) {
            case 3:
                return maxHeight - height;
            case 23:
                return (maxHeight - height) / 2;
            default:
                return 0;
        }
    }
    
    public Rectangle2 getBounds() {
        return this.bounds;
    }
    
    public Extent getResultSize() {
        return this.resultSize;
    }
    
    public Extent getSourceSize() {
        return this.sourceSize;
    }
    
    public boolean isMirrored() {
        return this.mirrored;
    }
}
