/*
 * Turns a shape's theme style references into line, fill and effect formatting for the series or
 * point at a given index. The ReferenceTriple from setStyleRef holds a line reference (first), a
 * fill reference (second) and an effect reference (third). Each is resolved through the context's
 * theme provider, and the index picks a theme color and a color context from the reference's
 * arrays, wrapping around their length. One lazily created DrawingState is shared by every call;
 * its fill is set just before each line or fill is built. setStyleRef must be called before any
 * style method, since styleRef is read without a null check.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.ShapePath;

abstract class ShapeStyleRenderer implements ShapeProvider {
    private ReferenceTriple styleRef;
    private DrawingContext context;
    private PropertySet paintSet;
    private DrawingState renderer;
    private BoundsCalculator colorMapper;
    private PropertyBundle effectStyle;

    protected ShapeStyleRenderer(DrawingContext context) {
        this.context = context;
    }

    @Override
    public final ShapeElement2 getShape() {
        return null;
    }

    final void applyLineStyle(LineFormat2 line, int index) throws Exception {
        LineFormat2 lineStyle = resolveLineStyle(index);
        // When the line has no property 9 of its own, it takes the theme fill, and its color is
        // resolved through the painter with this index's color context.
        if (!line.hasProperty(9) && lineStyle != null) {
            line.setFill(lineStyle.getFill());
            getPainter().setFill(getLineDash(index));
            if (getPainter().getFill() != null) {
                line.accept(ColorValue.fromColor(line.getFill().createColor(getPainter())));
            }
        }
        // The theme weight is copied only when the line's own weight is zero and property 0 is
        // unset.
        if (lineStyle != null && NumberUtil.isZero(line.getRawWeight())) {
            if (!line.hasProperty(0)) {
                line.setRawWeight(lineStyle.getRawWeight());
            }
        }
        // Clears the painter's fill so the color context set above does not carry over into the
        // next call.
        getPainter().setFill(null);
    }

    final CharacterProperties buildLine(int index) throws Exception {
        // Returns null without a line reference; otherwise the painter gets this index's color
        // context before the theme line is built.
        if (styleRef.getFirst() == null) {
            return null;
        }
        LineFormat2 lineStyle = resolveLineStyle(index);
        if (lineStyle == null) {
            return null;
        }
        getPainter().setFill(getLineDash(index));
        return lineStyle.buildLine(getPainter(), false);
    }

    private LineFormat2 resolveLineStyle(int index) throws Exception {
        if (styleRef.getFirst() == null) {
            return null;
        }

        ThemeStyleProvider themeProvider = context.getSettings().getThemeProvider();
        LineFormat2 lineStyle = themeProvider.getLineStyle(styleRef.getFirst().getIndex());
        // A positive width on the reference overrides the theme weight; zero or a negative width
        // keeps the theme weight.
        if (styleRef.getFirst().getLineWidth() > 0.0d) {
            lineStyle.setRawWeight(styleRef.getFirst().getLineWidth());
        }
        lineStyle.accept(getLineColor(index));
        return lineStyle;
    }

    final FillResult buildFill(int index, ShapePath shape) throws Exception {
        // Requires a fill reference. The painter's geometry comes from the bounds computed for the
        // path, and its fill from this index's color context, before the default shading is
        // created.
        if (styleRef.getSecond() == null) {
            return null;
        }
        ThemeStyleProvider themeProvider = context.getSettings().getThemeProvider();
        ShapeElement2 fillStyle = themeProvider.getFillStyle(styleRef.getSecond().getIndex());
        fillStyle.accept(getFillColor(index));
        getPainter().setGeometry(getColorMapper().calculate(shape));
        getPainter().setFill(getFillGradient(index));
        return fillStyle.createDefaultShading(getPainter());
    }

    final ColorValue getLineColor(int index) throws Exception {
        if (styleRef.getFirst().getColorIndices() == null) {
            return null;
        }
        // The index wraps around the list, so with three theme indices index 4 uses slot 1.
        int slot = index % styleRef.getFirst().getColorIndices().length;
        int themeIndex = styleRef.getFirst().getColorIndices()[slot];
        return context.getSettings().getThemeProvider().getThemeColor(themeIndex);
    }

    /**
     * Picks the line reference's color context with the same wrap-around, or null when the
     * reference has none.
     */
    ColorContext getLineDash(int index) {
        if (styleRef.getFirst().getColors() == null) {
            return null;
        }
        int slot = index % styleRef.getFirst().getColors().length;
        return styleRef.getFirst().getColors()[slot];
    }

    private ColorValue getFillColor(int index) throws Exception {
        // Unlike the line lookups, the fill lookups do not test their arrays for null, so a fill
        // reference needs both the color indices and the colors.
        int slot = index % styleRef.getSecond().getColorIndices().length;
        int themeIndex = styleRef.getSecond().getColorIndices()[slot];
        return context.getSettings().getThemeProvider().getThemeColor(themeIndex);
    }

    ColorContext getFillGradient(int index) {
        int slot = index % styleRef.getSecond().getColors().length;
        return styleRef.getSecond().getColors()[slot];
    }

    final PropertyBundle getEffectStyle() throws Exception {
        // The first non-null result is cached; while there is no effect reference, the method
        // returns null and looks again on the next call.
        if (effectStyle == null) {
            if (styleRef.getThird() != null) {
                ThemeStyleProvider themeProvider = context.getSettings().getThemeProvider();
                effectStyle = themeProvider.getEffectStyle(styleRef.getThird().getIndex());
            }
        }
        return effectStyle;
    }

    // With fewer colors than series, a shade derived from the series position is added to the base color.
    final ColorContext pickStop(int index, ColorContext[] colors) {
        // The fallback applies when colors is null or shorter than the maximum series count;
        // otherwise the color at the wrapped index is returned as is.
        boolean useFallback = colors == null || colors.length < context.getMaxSeriesCount();
        if (useFallback) {
            ColorContext baseColor = null;
            if (colors != null) {
                baseColor = colors[index % colors.length];
            }
            int seriesCount = context.getMaxSeriesCount();
            // Each color then repeats with its own shade steps. With 5 series and 2 colors,
            // seriesCount becomes (5+1)/2 = 3, and index 3 becomes 1.
            if (colors != null && colors.length < seriesCount) {
                seriesCount = (seriesCount + 1) / colors.length;
                index /= colors.length;
            }
            // d climbs linearly across the -70 to 70 range. With seriesCount 3 and index 1, d =
            // -70 + 140*2/5 = -14, which gives stopFraction(86). A d of exactly 0 sets no shade.
            double d = -70.0d + (140.0d * ((((double) (index + 1)) * 1.0d) / ((double) (seriesCount + 2))));
            NumericAttribute shade = null;
            if (d > 0.0d) {
                shade = GradientStops.stopPercent(Math.abs(100.0d - d));
            }
            if (d < 0.0d) {
                shade = GradientStops.stopFraction(Math.abs(100.0d + d));
            }
            // Without a base color the shade is returned alone, and it is null when d is 0.
            if (baseColor != null && shade != null) {
                CompositeColor composite = new CompositeColor();
                composite.add(baseColor);
                composite.add(shade);
                return composite;
            }
            return shade;
        }
        return colors[index % colors.length];
    }

    final DrawingState getPainter() {
        // Built once with both scales at 1, so its property set reflects only the references
        // present on first use.
        if (renderer == null) {
            renderer = new DrawingState(this, context.getSettings(), getPaintSet());
            renderer.setScaleX(1.0d);
            renderer.setScaleY(1.0d);
        }
        return renderer;
    }

    private PropertySet getPaintSet() {
        if (paintSet == null) {
            paintSet = buildPaintSet();
        }
        return paintSet;
    }

    private PropertySet buildPaintSet() {
        // Each present reference fills one slot: the line index in the section properties, the
        // fill index in the paragraph properties, and the effect index in the character
        // properties. An absent reference leaves its slot unset.
        PropertySet props = new PropertySet();
        if (styleRef.getFirst() != null) {
            props.setSectionProps(new ThemeLineStyleRef());
            ThemeLineStyleRef lineRef = props.getSectionProps();
            lineRef.setLineStyleIndex(styleRef.getFirst().getIndex());
        }
        if (styleRef.getSecond() != null) {
            props.setParaProps(new BackgroundFillRef());
            BackgroundFillRef fillRef = props.getParaProps();
            fillRef.setFillIndex(styleRef.getSecond().getIndex());
        }
        if (styleRef.getThird() != null) {
            props.setCharProps(new EffectStyleReference());
            EffectStyleReference effectRef = props.getCharProps();
            effectRef.setIndex(styleRef.getThird().getIndex());
        }
        return props;
    }

    final ReferenceTriple getStyleRef() {
        return styleRef;
    }

    final void setStyleRef(ReferenceTriple styleRef) {
        this.styleRef = styleRef;
    }

    final DrawingContext getContext() {
        return context;
    }

    protected final boolean isFillEnabled() {
        return context.getDocument().isFillEnabled();
    }

    protected final boolean isLineEnabled() {
        return context.getDocument().isLineEnabled();
    }

    private BoundsCalculator getColorMapper() {
        if (colorMapper == null) {
            colorMapper = new BoundsCalculator();
        }
        return colorMapper;
    }
}
