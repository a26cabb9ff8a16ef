/*
 * Serves as the base for fill formats: create maps a type code to one concrete fill class, and
 * subclasses supply copy, createColor, toShading and getType7. Colour access goes through
 * getPrimaryFill and getSecondaryFill. Theme resolution prefers an explicitly set provider over
 * the one from the attached FillFormatAccessor. Equality and hashing depend only on the class and
 * getType7.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class ShapeElement2 implements FillFormat2, ComplexAttribute2
{
    private FillFormatAccessor fill;
    private ThemeStyleProvider themeProvider;

    /**
     * Type codes 0 to 6 each map to one concrete fill class; any other value throws
     * IllegalArgumentException.
     */
    static ShapeElement2 create(int type)
    {
        switch (type)
        {
            case 0:
                return new ImageFill();
            case 1:
                return new GradientFillFormat();
            case 2:
                return new DefaultFillFormat();
            case 3:
                return new NoFill();
            case 4:
                return new DualFill();
            case 5:
                return new ShadingReference();
            case 6:
                return new FillShadingHandler();
            default:
                throw new IllegalArgumentException(null + "\r\nParameter name: type" + "\r\nParameter value: " + type);
        }
    }

    FillResult createDefaultShading(DrawingState state) throws Exception
    {
        return FillResult.empty();
    }

    /**
     * Two fills are equal when they share a class and report the same getType7, so their colours
     * and other settings are not compared; hashCode returns that same type, so equal fills hash
     * alike.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (!MapUtil.sameClass(this, obj))
            return false;

        ShapeElement2 fillFormatEx = (ShapeElement2) obj;
        return (fillFormatEx.getType7() == this.getType7());
    }

    @Override
    public int hashCode()
    {
        return getType7();
    }

    public void applyProperty(ColorValue color)
    {
    }

    abstract ShapeElement2 copy();

    abstract ColorValue2 createColor(DrawingState drawingstate) throws Exception;

    /**
     * Only colours that are ThemeColorValue instances are replaced by references resolved against the
     * given theme. Other colours are left untouched.
     */
    void applyTheme(ThemeStyleProvider theme)
    {
        // Primary and secondary colours are checked separately, so one can be replaced while the
        // other is kept.
        ThemeColorValue themeColor = MapUtil.asInstance(this.getPrimaryFill(), ThemeColorValue.class);
        if (themeColor != null)
        {
            this.setPrimaryFill(themeColor.toColorRef(theme));
        }
        themeColor = MapUtil.asInstance(this.getSecondaryFill(), ThemeColorValue.class);
        if (themeColor != null)
        {
            this.setSecondaryFill(themeColor.toColorRef(theme));
        }
    }

    abstract int getType7();

    @Override
    public final void setImageBytes(byte[] value)
    {
        // Only type 0 stores the bytes, and the cast assumes that any instance reporting type 0 is
        // an ImageFill; other types ignore the value.
        if (this.getType7() == 0)
        {
            ((ImageFill) this).getImageData().setBytes(value);
        }
    }

    @Override
    public final ColorValue2 getForeColor()
    {
        // The colour is resolved through getThemeProvider, so a provider set on this fill or on
        // its accessor affects the result; with no primary colour, ColorValue2.DEFAULT is
        // returned.
        return getPrimaryFill() != null
                ? getPrimaryFill().transform(this.getThemeProvider(), null) : ColorValue2.DEFAULT;
    }

    @Override
    public final void setForeColor(ColorValue2 value)
    {
        setPrimaryFill(ColorValueFactory.fromColor2(value));
    }

    @Override
    public final ColorValue2 getBackColor()
    {
        return getSecondaryFill() != null
                ? getSecondaryFill().transform(this.getThemeProvider(), null) : ColorValue2.DEFAULT;
    }

    @Override
    public final void setBackColor(ColorValue2 value)
    {
        setSecondaryFill(ColorValueFactory.fromColor2(value));
    }

    @Override
    public byte[] getImageBytes() throws Exception
    {
        return null;
    }

    @Override
    public IndexedStyleKey[] getGradientStops()
    {
        return null;
    }

    @Override
    public double getOpacity()
    {
        // Opacity is the alpha modifier of the primary colour; a missing colour or modifier gives
        // 1.0.
        if (getPrimaryFill() != null)
        {
            AlphaColorValue alpha = getPrimaryFill().getAlphaModifier();
            if (alpha != null)
            {
                return alpha.getValue();
            }
        }
        return 1.0;
    }
    @Override
    public void setOpacity(double value)
    {
        // With no primary colour the value is dropped, so a later getOpacity still returns 1.0.
        if (getPrimaryFill() != null)
        {
            getPrimaryFill().setAlpha(value);
        }
    }
    @Override
    public final double getGradientAngle()
    {
        if (getSecondaryFill() != null)
        {
            AlphaColorValue alpha = getSecondaryFill().getAlphaModifier();
            if (alpha != null)
            {
                return (double)alpha.getValue();
            }
        }
        return 1.0;
    }
    @Override
    public boolean getOn()
    {
        return true;
    }

    @Override
    public double getScale() {
      return 0;
    }
    @Override
    public void setScale(double d) {
    }

    @Override
    public void setOn(boolean value)
    {
        // Passing true does nothing. Passing false swaps the accessor's fill for a new NoFill,
        // which needs an accessor supplied through setGradient beforehand.
        if (value)
        {
            return;
        }
        ShapeElement2 element = this;
        ((FillFormatAccessor)(this.getFill())).setFill(new NoFill());
    }

    @Override
    public boolean isVisible() { return false;}
    /**
     * The base method throws IllegalStateException for any value; setFillRotates forwards here, so
     * it throws too unless a subclass overrides setVisible.
     */
    @Override
    public void setVisible(boolean b) {
        throw new java.lang.IllegalStateException("The specified value is out of range.");
    }

    /** DrawingML fills keep rotWithShape in the visible flag (see FillParser). */
    @Override
    public final boolean getFillRotates() { return isVisible(); }
    @Override
    public final void setFillRotates(boolean value) { setVisible(value); }

    @Override
    public int getGradientStyle()
    {
        return -1;
    }

    @Override
    public int getGradientVariant()
    {
        return 0;
    }

    public final FillFormatAccessor getFill()
    {
        return this.fill;
    }
    /**
     * This is the only setter of the accessor that getFill, setOn and getThemeProvider read.
     */
    @Override
    public final void setGradient(FillFormatAccessor fill)
    {
        this.fill = fill;
    }

    @Override
    public final boolean isTiled()
    {
        return false;
    }
    @Override
    public final void setTiled(boolean b)
    {
    }

    @Override
    public final double getCropLeft()
    {
        return 0;
    }
    @Override
    public final double getCropTop()
    {
        return 0.0;
    }

    @Override
    public final int getPatternIndex()
    {
        return 0;
    }

    @Override
    public int getFillType()
    {
        return 0;
    }
    @Override
    public final void setFillType(int i)
    {
    }

    @Override
    public abstract Shading toShading(DrawingState drawingState) throws Exception;

    /**
     * In this base the colour getters return null and the setters ignore their value. Colour,
     * opacity and theme methods therefore only take effect in subclasses that override these four.
     */
    ColorValue getPrimaryFill()
    {
        return null;
    }

    void setPrimaryFill(ColorValue value)
    {
    }

    ColorValue getSecondaryFill()
    {
        return null;
    }

    void setSecondaryFill(ColorValue value)
    {
    }

    @Override
    public boolean isInheritedComplexAttr()
    {
        return false;
    }
    @Override
    public ComplexAttribute2 deepCloneComplexAttr()
    {
        return this.copy();
    }

    final ThemeStyleProvider getThemeProvider()
    {
        // An explicitly set provider wins; otherwise the fill accessor's provider is used, and
        // with neither the result is null.
        return (this.themeProvider == null ? (this.fill != null ? this.fill.getFillableThemeProvider() : null) : this.themeProvider);
    }

    final void setThemeProvider(ThemeStyleProvider themeStyleProvider)
    {
        this.themeProvider = themeStyleProvider;
    }


}
