/*
 * Builds the format of one chart data point in two stages. First it copies fill, line, effect and
 * 3D data from the explicit format, or from theme styles when the fill or line is not set. Then it
 * overrides colors from three fill sources: the second drives the fill color, the first drives the
 * line color, and the third drives the effect colors. Finally it applies a default color to the
 * effects. A color is only rewritten when its scheme value is 12 or -1, so the order of these
 * steps decides which source wins.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.lang.TypeCheck;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ThemeFormatBuilder extends ChartFormatSet {
    public ThemeFormatBuilder(ChartElements owner) {
        super(owner);
    }

    public final IFormat buildFormat(ParentProvider sharedColor, int pointIndex, int seriesIndex) {
        IFormat result = new Format(sharedColor);

        // Used when a fill source reports isEnd, and applied to the effects at the end.
        ColorFormat defaultColor = this.getOwner().createColorFormat(sharedColor, pointIndex, seriesIndex);

        EffectiveThemeData themeDefaults = (EffectiveThemeData) this.getOwner().getChart().createThemeEffective();

        // A fill type of -1 means the format defines no fill, so the fill is taken from the theme
        // using the shape style's slide, fill style index and fill color. If the theme returns
        // null, the result's fill is left as it was created.
        if (this.getFormat().getFill().getFillType() == -1) {
            FillStyleEffectiveData themeFill = themeDefaults.getFillStyleForSlide(
                    this.getShapeStyle().getSlide()
                    , this.getShapeStyle().getFillStyleIndex()
                    , (ColorFormat) this.getShapeStyle().getFillColor());

            if (themeFill != null) {
                ((FillFormat) result.getFill()).setEffectiveData(themeFill);
            }
        } else {
            ((FillFormat) result.getFill()).setEffectiveData(this.getFormat().getFill());
        }

        // With no line defined and a default first fill, the line is turned off. Otherwise the
        // theme line style is used, with its index masked to an unsigned 16-bit value.
        if (this.getFormat().getLine().isFormatNotDefined()) {
            if (this.getFirstFill().isDefault()) {
                result.getLine().getFillFormat().setFillType((byte) 0); // no line
            } else {
                EffectiveLineFormat themeLine = themeDefaults.getLineStyleForSlide(
                        this.getShapeStyle().getSlide()
                        , this.getShapeStyle().getLineStyleIndex() & 0xFFFF
                        , (ColorFormat) this.getShapeStyle().getLineColor());

                if (themeLine != null) {
                    ((LineFormat) result.getLine()).setEffectiveData(themeLine);
                }
            }
        } else {
            ((LineFormat) result.getLine()).setEffectiveData(this.getFormat().getLine());
        }

        // Effective data is copied before any color override, so the overrides change the copied
        // data and leave the source format untouched.
        if (!this.getSecondFill().isDefault()) {
            applyFillColor(result.getFill(), resolveColor(this.getSecondFill(), defaultColor, sharedColor, pointIndex, seriesIndex));
        }

        if (!this.getFirstFill().isDefault()) {
            applyLineColor(result.getLine().getFillFormat(), resolveColor(this.getFirstFill(), defaultColor, sharedColor, pointIndex, seriesIndex));
        }

        ((EffectFormat) result.getEffect()).setEffectiveData(this.getFormat().getEffect());

        if (!this.getThirdFill().isDefault()) {
            applyEffectColor(result.getEffect(), resolveColor(this.getThirdFill(), defaultColor, sharedColor, pointIndex, seriesIndex));
        }

        ((ThreeDFormat) result.getEffect3D()).setEffectiveData(this.getFormat().getEffect3D());

        // This runs after the third-fill step. A color that step already rewrote to a scheme value
        // other than 12 or -1 is not changed again here.
        applyEffectColor(result.getEffect(), defaultColor);

        return result;
    }

    private IColorFormat resolveColor(ValueHolder fillSource, IColorFormat themeColor, ParentProvider sharedColor, int pointIndex, int seriesIndex) {
        // For a source that is not at its end, the source's value replaces the point index when
        // the color is created. The pointIndex parameter plays no part in this.
        return fillSource.isEnd() ? themeColor : this.getOwner().createColorFormat(sharedColor, fillSource.getValue(), seriesIndex);
    }

    private static void applyFillColor(IFillFormat fill, IColorFormat themeColor) {
        // Type 1 recolors the solid color, type 2 every gradient stop, and type 3 both pattern
        // colors. Any other fill type is left unchanged.
        switch (fill.getFillType()) {
            case 1:
                applyColor(fill.getSolidFillColor(), themeColor);
                break;
            case 2:
                Iterator iterator = fill.getGradientFormat().getGradientStops().iterator();
                try {
                    while (iterator.hasNext()) {
                        applyColor(((IGradientStop) iterator.next()).getColor(), themeColor);
                    }
                } finally {
                    if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                break;
            case 3:
                applyColor(fill.getPatternFormat().getForeColor(), themeColor);
                applyColor(fill.getPatternFormat().getBackColor(), themeColor);
                break;
        }
    }

    /**
     * Works like applyFillColor but returns at once for a null color, so a null from resolveColor
     * leaves the line untouched.
     */
    private static void applyLineColor(ILineFillFormat fill, IColorFormat themeColor) {
        if (themeColor == null)
            return;

        switch (fill.getFillType()) {
            case 1:
                applyColor(fill.getSolidFillColor(), themeColor);
                break;
            case 2:
                Iterator iterator = fill.getGradientFormat().getGradientStops().iterator();
                try {
                    while (iterator.hasNext()) {
                        applyColor(((IGradientStop) iterator.next()).getColor(), themeColor);
                    }
                } finally {
                    if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                break;
            case 3:
                applyColor(fill.getPatternFormat().getForeColor(), themeColor);
                applyColor(fill.getPatternFormat().getBackColor(), themeColor);
                break;
        }
    }

    /**
     * Only effects that are present are recolored. For shadows, the shadow color is the one
     * changed.
     */
    private static void applyEffectColor(IEffectFormat effect, IColorFormat themeColor) {
        if (themeColor == null)
            return;

        // apply theme color to the glow and shadow effects
        if (effect.getGlowEffect() != null)
            applyColor(effect.getGlowEffect().getColor(), themeColor);

        if (effect.getInnerShadowEffect() != null)
            applyColor(effect.getInnerShadowEffect().getShadowColor(), themeColor);

        if (effect.getOuterShadowEffect() != null)
            applyColor(effect.getOuterShadowEffect().getShadowColor(), themeColor);

        if (effect.getPresetShadowEffect() != null)
            applyColor(effect.getPresetShadowEffect().getShadowColor(), themeColor);
    }

    private static void applyColor(IColorFormat color, IColorFormat themeColor) {
        // Colors with any other scheme value count as already set and are left completely
        // unchanged.
        if (color.getSchemeColor() == 12 || color.getSchemeColor() == -1) {
            // copy scheme color
            color.setSchemeColor(themeColor.getSchemeColor());

            // insert in reverse order at the front so the transforms keep their original order
            for (int i = themeColor.getColorTransform().size() - 1; i >= 0; i--) {
                IColorOperation opOp = themeColor.getColorTransform().get_Item(i);
                // For example, theme transforms [A, B] on a color that already has [C] result in
                // [A, B, C]. The color's own transforms stay after the theme's.
                color.getColorTransform().insert(0, opOp.getOperationType(), opOp.getParameter());
            }
        }
    }
}
