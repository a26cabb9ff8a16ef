/*
 * Models a shape fill as a fore color, a back color and a fill kind, and builds the matching fill
 * from several kinds of format source. The static factories switch on a fill type code. Where a
 * factory handles a code, 1 gives a solid ShapeFill, 2 a GradientFill2, 3 a PatternFill, 4 a
 * PictureFillBrush and 0 a default fill; -1 and unknown codes give an empty fill bound to the
 * context. Static helpers tint colors by shade type, pad gradient stops to span 0..1, round bounds
 * outward and normalize rotations. Every copy goes through cloneFill, which gives the clone its
 * own color objects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.globalization.MathHelper;

class ShapeFill implements IGenericCloneable, Cloneable {
    private Color2 foreColor = new Color2();
    private Color2 backColor = new Color2();
    /**
     * Track whether each color was assigned; until then the getters return a new empty color
     * instead of the stored field.
     */
    private boolean foreColorSet = false;
    private boolean backColorSet = false;

    /**
     * fill={-1 - not set; 0 - default; 1 - solid color}
     */
    protected byte fillKind = -1;
    protected RectangleTransform fillSource;
    protected IImageTransformOCollectionEffectiveData effectiveFormat;
    /**
     * Set by the context constructors; the color-only and no-argument constructors leave it null.
     */
    protected ShapeContext3 context;

    /**
     * Solid fill with no context: marks the fore color as set, writes the argument into the owned
     * foreColor and sets kind 1.
     */
    public ShapeFill(Color2 color) {
        this("_default");
        foreColorSet = true;
        color.copyTo(this.foreColor);
        this.fillKind = 1;
    }

    /**
     * The solid-fill constructor the factories use for type 1, so that the result also carries the
     * context.
     */
    private ShapeFill(Color2 color, ShapeContext3 context) {
        this(context);
        foreColorSet = true;
        color.copyTo(this.foreColor);
        this.fillKind = 1;
    }

    /**
     * Chains through the solid constructor, so the default color stays marked as set while the
     * kind is overridden to 0.
     */
    public ShapeFill() {
        this(Color2.defaultColor.copy());
        this.fillKind = 0;
    }

    /**
     * Empty fill: kind stays -1, both colors are unset and only the context is stored.
     */
    public ShapeFill(ShapeContext3 context) {
        this("_default");
        this.context = context;
    }

    /**
     * A FillSourceContext is unwrapped recursively to its inner source, null gives an empty fill,
     * and any other source type throws NotSupportedException.
     */
    public static ShapeFill fromSource(ShapeContext3 c, IFillParamSource source) {
        ShapeFill ret;

        if (TypeHelper.isInstance2(source, FillFormat.class)) {
            ret = fromFillFormat(c, (FillFormat) source);
        } else if (TypeHelper.isInstance2(source, FillSourceContext.class)) {
            ret = ShapeFill.fromSource(c, ((FillSourceContext) source).source);
        } else if (source == null) {
            ret = new ShapeFill(c);
        } else {
            throw new NotSupportedException();
        }

        return ret;
    }

    public static ShapeFill fromFillData(ShapeContext3 context, FillFormatEffectiveDataImpl fillData) {
        if (fillData == null) {
            return new ShapeFill(context);
        }
        // For gradient, pattern and picture fills, the rotate flag passed on is the negation of
        // getRotateWithShape.
        switch (fillData.getFillType()) {
            case 1:
                return new ShapeFill(fillData.getSolidFillColorData().copy(), context);
            case 2:
                EffectiveGradientFormat gradientData = (EffectiveGradientFormat) fillData.getGradientFormat();
                // Without gradient data the result falls back to an empty context-bound fill; case
                // 4 does the same for missing picture data.
                if (gradientData != null) {
                    return new GradientFill2(context, gradientData, !fillData.getRotateWithShape());
                }
                return new ShapeFill(context);
            case 3:
                IPatternFormatEffectiveData patternData = fillData.getPatternFormat();
                return new PatternFill(context, ((PatternFillFormat) patternData).getForeColorData().copy(),
                        ((PatternFillFormat) patternData).getBackColorData().copy(), patternData.getPatternStyle(),
                        !fillData.getRotateWithShape());
            case 4:
                PictureFillData pictureFillFormatEffectiveData = (PictureFillData) fillData.getPictureFillFormat();
                if (pictureFillFormatEffectiveData != null) {
                    return new PictureFillBrush(context, pictureFillFormatEffectiveData, !fillData.getRotateWithShape());
                }
                return new ShapeFill(context);
            case 0:
                return defaultFill(context);
            default:
                return new ShapeFill(context);
        }
    }

    /**
     * Both pattern colors are resolved against the context's slide, and each result is copied.
     */
    private static PatternFill fromPatternFormat(ShapeContext3 c, IPatternFormat value, boolean rotateShade) {
        return new PatternFill(c,
                ((ColorFormat) value.getForeColor()).getColorData(c.slide).getColor().copy(),
                ((ColorFormat) value.getBackColor()).getColorData(c.slide).getColor().copy(),
                value.getPatternStyle(), rotateShade);
    }

    public static ShapeFill fromLineFormat(ShapeContext3 context, LineFillFormat lineFillFormat) {
        if (lineFillFormat == null) {
            return new ShapeFill(context);
        }
        // Unlike fromFillFormat, there is no picture case, so type 4 falls to the empty default.
        switch (lineFillFormat.getFillType()) {
            case 1:
                Color2 solidFillColor = ((ColorFormat) lineFillFormat.getSolidFillColor()).getColorData(context.slide).getColor().copy();
                return new ShapeFill(solidFillColor.copy(), context);
            case 2:
                IGradientFormat gradientFormat = lineFillFormat.getGradientFormat();
                // A gradient needs at least two stops. With fewer, the line becomes a solid of its
                // solid fill color, read with getColor rather than resolved against the slide as
                // in case 1.
                if (gradientFormat.getGradientStops().size() >= 2) {
                    return new GradientFill2(context, gradientFormat);
                } else {
                    Color2 solidColor = ((ColorFormat) lineFillFormat.getSolidFillColor()).getColor().copy();
                    return new ShapeFill(solidColor, context);
                }
            case -1:
                return new ShapeFill(context);
            case 0:
                return defaultFill(context);
            case 3:
                // Line patterns always pass false as the rotate flag.
                return fromPatternFormat(context, lineFillFormat.getPatternFormat(), false);
            default:
                return new ShapeFill(context);
        }
    }

    public static ShapeFill fromFillFormat(ShapeContext3 context, FillFormat fillFormat) {
        if (fillFormat == null) {
            return new ShapeFill(context);
        }
        // Here getRotateWithShape is an integer, and the flag passed on is true only when it
        // equals 0.
        switch (fillFormat.getFillType()) {
            case 1:
                Color2 solidFillColor = ((ColorFormat) fillFormat.getSolidFillColor()).getColorData(context.slide).getColor().copy();
                return new ShapeFill(solidFillColor.copy(), context);
            case 2:
                GradientFormat gradient = (GradientFormat) fillFormat.getGradientFormat();
                if (gradient != null) {
                    return new GradientFill2(context, gradient, fillFormat.getRotateWithShape() == 0);
                }
                return new ShapeFill(context);
            case 4:
                PictureFillFormat picFillFormat = (PictureFillFormat) fillFormat.getPictureFillFormat();
                return new PictureFillBrush(context, picFillFormat, fillFormat.getRotateWithShape() == 0);
            case -1:
                return new ShapeFill(context);
            case 0:
                return defaultFill(context);
            case 3:
                return fromPatternFormat(context, fillFormat.getPatternFormat(), fillFormat.getRotateWithShape() == 0);
            default:
                return new ShapeFill(context);
        }
    }

    /**
     * Differs from fromFillFormat only for type -1: it returns a solid fill of the empty color, so
     * the fore color counts as set and the kind is 1 rather than -1.
     */
    public static ShapeFill fromFillFormatOrDefault(ShapeContext3 context, FillFormat fillFormat) {
        if (fillFormat == null) {
            return new ShapeFill(context);
        }
        switch (fillFormat.getFillType()) {
            case -1:
                return new ShapeFill(Color2.empty().copy(), context);
            default:
                return ShapeFill.fromFillFormat(context, fillFormat);
        }
    }

    /**
     * Does nothing; the other constructors chain to it, so fields keep their initial values (kind
     * -1, colors unset, no context).
     */
    private ShapeFill(String signature) {
    }

    public static ShapeFill fromEffectData(ShapeContext3 c, IFillFormatEffectiveData format, byte shadeType,
                                           EffectFormat effectFormat) {
        // Shade type 0 is rejected with ArgumentException.
        if (shadeType == 0)
            throw new ArgumentException();

        switch (format.getFillType()) {
            case 1:
                Color2 color = ((FillFormatEffectiveDataImpl) format).getSolidFillColorData().copy();
                // applyTint works on a copy and its result is written back into color; shade types
                // outside 2..5 leave the color as read.
                if (needsTint(shadeType))
                    applyTint(color.copy(), shadeType).copyTo(color);
                return new ShapeFill(color.copy(), c);
            case 2:
                EffectiveGradientFormat gradientFormat = (EffectiveGradientFormat) format.getGradientFormat();
                // Gradient and picture fills receive the shade type itself instead of pre-tinted
                // colors.
                return new GradientFill2(c, gradientFormat, shadeType, !format.getRotateWithShape());
            case 3:
                IPatternFormatEffectiveData patternFormat = format.getPatternFormat();

                Color2 foreColor = ((PatternFillFormat) patternFormat).getForeColorData().copy();
                Color2 backColor = ((PatternFillFormat) patternFormat).getBackColorData().copy();
                // Both pattern colors get the same tint, so the pattern keeps its contrast
                // direction.
                if (needsTint(shadeType)) {
                    applyTint(foreColor.copy(), shadeType).copyTo(foreColor);
                    applyTint(backColor.copy(), shadeType).copyTo(backColor);
                }
                return new PatternFill(c, foreColor.copy(),
                        backColor.copy(),
                        patternFormat.getPatternStyle(),
                        !format.getRotateWithShape());
            case 4:
                PictureFillData fillFormat = (PictureFillData) format.getPictureFillFormat();
                return new PictureFillBrush(c, fillFormat, shadeType, effectFormat, !format.getRotateWithShape());
            case 0:
                return defaultFill(c);
            default:
                return new ShapeFill(c);
        }
    }

    /**
     * Unlike the no-argument constructor, this leaves the fore color unset, so getForeColor
     * returns an empty color.
     */
    private static ShapeFill defaultFill(ShapeContext3 c) {
        ShapeFill ret = new ShapeFill(c);
        ret.fillKind = 0;
        return ret;
    }

    public static ShapeFill fromEffectiveFill(ShapeContext3 context, LineFillFormatData lineFillFormat) {
        switch (lineFillFormat.getFillType()) {
            case 1:
                return new ShapeFill(lineFillFormat.getSolidFillColorData().copy(), context);
            case 2:
                EffectiveGradientFormat gradientFormat = (EffectiveGradientFormat) lineFillFormat.getGradientFormat();
                // With fewer than two stops, the line becomes a solid of the first stop's color.
                if (gradientFormat.getGradientStops().size() >= 2) {
                    return new GradientFill2(context, gradientFormat, 0);
                }

                return new ShapeFill(((GradientStopEffectiveData) gradientFormat.getGradientStops().get_Item(0)).getColorValue().copy(),
                        context);
            case 3:
                IPatternFormatEffectiveData patternFormat = lineFillFormat.getPatternFormat();
                return new PatternFill(context,
                        ((PatternFillFormat) patternFormat).getForeColorData().copy(),
                        ((PatternFillFormat) patternFormat).getBackColorData().copy(),
                        patternFormat.getPatternStyle(),
                        false);
            case -1:
                return new ShapeFill(context);
            case 0:
                return defaultFill(context);
            default:
                return new ShapeFill(context);
        }
    }

    public static ShapeFill fromEffectiveFillData(ShapeContext3 context, FillFormatEffectiveDataImpl fillFormat) {
        switch (fillFormat.getFillType()) {
            case 1:
                return new ShapeFill(fillFormat.getSolidFillColorData().copy(), context);
            case 2:
                EffectiveGradientFormat gradientFormat = (EffectiveGradientFormat) fillFormat.getGradientFormat();
                if (gradientFormat.getGradientStops().size() >= 2) {
                    return new GradientFill2(context, gradientFormat);
                }

                return new ShapeFill(((GradientStopEffectiveData) gradientFormat.getGradientStops().get_Item(0)).getColorValue().copy(),
                        context);
            case 3:
                IPatternFormatEffectiveData patternFormat = fillFormat.getPatternFormat();
                return new PatternFill(context,
                        ((PatternFillFormat) patternFormat).getForeColorData().copy(),
                        ((PatternFillFormat) patternFormat).getBackColorData().copy(),
                        patternFormat.getPatternStyle(),
                        false);
            case 4:
                PictureFillData picFormat = (PictureFillData) fillFormat.getPictureFillFormat();
                // Unlike the other picture factories, no rotate flag is passed here.
                return new PictureFillBrush(context, picFormat);
            case -1:
                return new ShapeFill(context);
            case 0:
                return defaultFill(context);
            default:
                return new ShapeFill(context);
        }
    }

    /**
     * Adds 90 degrees and wraps a negative result once by 360: -150 becomes -60, then 300. Only
     * one wrap is applied, so inputs below -450 stay negative and inputs of 270 or more give 360
     * or more.
     */
    public final short normalizeRotation(float rotation) {
        short ret = TypeHelper.toShort(Float.valueOf(rotation + 90), 13);
        if (ret < 0)
            ret += 360;
        return ret;
    }

    /**
     * Floors left and top and ceils right and bottom, so the result covers the input with
     * whole-number edges: left 1.2 and right 3.1 give left 1 and width 3.
     */
    public static RectangleF2 roundBounds(RectangleF2 bounds) {
        int l = TypeHelper.toInt(Double.valueOf(MathHelper.floor(bounds.getLeft())), 14);
        int t = TypeHelper.toInt(Double.valueOf(MathHelper.floor(bounds.getTop())), 14);
        int r = TypeHelper.toInt(Double.valueOf(MathHelper.ceil((double) bounds.getRight())), 14);
        int b = TypeHelper.toInt(Double.valueOf(MathHelper.ceil((double) bounds.getBottom())), 14);
        return new RectangleF2(l, t, (float) r - l, (float) b - t);

    }

    /**
     * The frame is ignored; the result is the same as copy().
     */
    public final ShapeFill copyForFrame(IShapeFrame frame) {
        return this.copy();
    }

    public final Color2 getForeColor() {
        // When set, this returns the field object itself, not a copy.
        return foreColorSet ? foreColor : Color2.empty().copy();
    }

    public final void setForeColor(Color2 value) {
        foreColorSet = true;
        value.copyTo(this.foreColor);
    }

    public final Color2 getBackColor() {
        return backColorSet ? backColor : Color2.empty().copy();
    }

    public final void setBackColor(Color2 value) {
        backColorSet = true;
        value.copyTo(this.backColor);
    }

    public final IImageTransformOCollectionEffectiveData getEffectiveFormat() {
        return effectiveFormat;
    }

    public final byte getFillKind() {
        // The unset value -1 is reported as 0, so callers cannot tell an unset fill from a default
        // one.
        return fillKind != -1 ? fillKind : 0;
    }

    final RectangleTransform getFillSource() {
        return fillSource;
    }

    static boolean needsTint(byte shadeType) {
        // True exactly for the shade types that applyTint changes; other values return the color
        // unchanged.
        return shadeType == 4 || shadeType == 5 || shadeType == 2 || shadeType == 3;
    }

    // 2 and 3 lighten the color towards white, 4 and 5 darken it
    static Color2 applyTint(Color2 color, byte shadeType) {
        // Channels are read as unsigned bytes and the math uses integer division, and alpha is
        // kept. Shade 2 keeps 60% of the distance to 255, so red 55 gives 255 - 200*6/10 = 135.
        // Shade 4 keeps 60% of the value, so 200 gives 120. Shades 3 and 5 use 80%.
        switch (shadeType) {
            case 2:
                return Color2.fromArgb(color.getAlpha() & 255, 255 - ((255 - (color.getRed() & 255)) * 6 / 10), 255 - ((255 - (color.getGreen() & 255)) * 6 / 10), 255 - ((255 - (color.getBlue() & 255)) * 6 / 10));
            case 3:
                return Color2.fromArgb(color.getAlpha() & 255, 255 - ((255 - (color.getRed() & 255)) * 8 / 10), 255 - ((255 - (color.getGreen() & 255)) * 8 / 10), 255 - ((255 - (color.getBlue() & 255)) * 8 / 10));
            case 4:
                return Color2.fromArgb(color.getAlpha() & 255, (color.getRed() & 255) * 6 / 10, (color.getGreen() & 255) * 6 / 10, (color.getBlue() & 255) * 6 / 10);
            case 5:
                return Color2.fromArgb(color.getAlpha() & 255, (color.getRed() & 255) * 8 / 10, (color.getGreen() & 255) * 8 / 10, (color.getBlue() & 255) * 8 / 10);
            default:
                return color;

        }
    }

    // pads the stops with the edge colors so that positions span 0..1
    static PointBuffer buildGradientStops(SortedList<java.lang.Float, Color2> stops) {
        if (stops == null) {
            return null;
        }
        int count = stops.size();
        int totalCount = count;
        int offset = 0;
        // The keys are read as ascending positions. Keys 0.2 and 0.7 with colors A and B give 4
        // points, positions 0, 0.2, 0.7 and 1, with colors A, A, B and B.
        if ((stops.getKeys().get_Item(0)) > 0.0F) {
            totalCount++;
            offset = 1;
        }
        if ((stops.getKeys().get_Item(count - 1)) < 1.0F) {
            totalCount++;
        }
        PointBuffer pointBuffer = new PointBuffer(totalCount);

        if (offset > 0) {
            pointBuffer.getValues()[0] = 0.0F;
            stops.getValues().get_Item(0).copyTo((pointBuffer.getPoints())[0]);
        }
        for (int i = 0; i < count; i++) {
            pointBuffer.getValues()[offset + i] = (stops.getKeys().get_Item(i));
            stops.getValues().get_Item(i).copyTo((pointBuffer.getPoints())[offset + i]);
        }
        // True only when a closing stop was counted, that is, when the last key is below 1.
        if (offset + count < totalCount) {
            pointBuffer.getValues()[offset + count] = 1.0F;
            stops.getValues().get_Item(count - 1).copyTo((pointBuffer.getPoints())[offset + count]);
        }
        return pointBuffer;
    }

    public final ShapeContext3 getContext() {
        return context;
    }

    public final ShapeFill copy() {
        return (ShapeFill) this.cloneFill();
    }

    /**
     * A copy whose kind is forced to solid (1), whatever the original kind was.
     */
    public final ShapeFill copyAsStroke() {
        ShapeFill ret = (ShapeFill) this.cloneFill();
        ret.fillKind = 1;
        return ret;
    }


    protected Object cloneFill() {
        try {
            // Field-by-field copy; context, fillSource and effectiveFormat stay shared with the
            // original.
            ShapeFill clone = (ShapeFill) super.clone();
            // the colors are mutable, so give the clone its own copies
            if (this.foreColor != null)
                clone.foreColor = this.foreColor.copy();
            if (this.backColor != null)
                clone.backColor = this.backColor.copy();
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the checked
            // exception is only wrapped to satisfy the compiler.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object cloneT() {
        // Satisfies IGenericCloneable by delegating to copy, so subclasses that override cloneFill
        // are copied the same way.
        return copy();
    }
}
