/*
 * Static helpers that paint chart elements by turning line and fill formats into pens and brushes.
 * They stroke and fill paths through the chart layout's render parameters, adding glow, outer
 * shadow and inner shadow effects around that drawing. Rectangle-based entry points wrap the
 * rectangle in a new GraphicsPath2 and forward to buffer-based variants, which call createLinePen,
 * createLineFillBrush and createFillBrush before drawing. Colours held as scheme references are
 * resolved by resolveSchemeColor against the chart's override theme or its slide. tryDrawShape
 * hands shapes with a 3D format to ThreeDShapeRenderer and reports by its result whether that path
 * drew anything. The class declares no instance fields, so copy, clone and equals treat every
 * instance alike.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

/**
 * Carries no instance state; every drawing helper is static and is called without an instance.
 */
class SenderPhoneWorkField extends PropertyBase {
    /**
     * Cache for getDpiScale; 0 means not yet computed, so it stays 0 until the first call.
     */
    private static float dpiScale;

    public SenderPhoneWorkField() {
    }

    /**
     * Strokes the segment p0 to p1 with a pen whose width defaults to 1.0 unless the format gives
     * its own width. Nothing is drawn when the line's fill type is 0. The path is disposed in the
     * finally block even if building the brush or drawing throws.
     */
    static void drawLine(PointF2 p0, PointF2 p1, Color2 color, LineFormat format, ChartLayout chartRenderer) {
        if (format.getFillFormat().getFillType() == 0) {
            return;
        }

        LineStyle2 pen = createLinePen(color.copy(), format, chartRenderer, 1.0F);
        GraphicsPath2 path = new GraphicsPath2();

        try {
            path.addLine(p0.copy(), p1.copy());
            // The pen's brush is built on this path, so fill types 2 to 4 take their frame from
            // the segment's bounds.
            pen.brush = createLineFillBrush(color.copy(), (LineFillFormat) format.getFillFormat(), chartRenderer, 1.0F, path);
            // A deep clone is what gets drawn, so the path disposed below is not the one handed to
            // drawPath, which also receives a ShapeFill of the constant Color2.ArgbConstants.
            GraphicsPath2 clonePath = (GraphicsPath2) path.deepClone();
            chartRenderer.getRenderParams().drawPath(clonePath, pen, new ShapeFill(Color2.ArgbConstants.copy()));
        } finally {
            if (path != null) {
                path.dispose();
            }

        }

    }

    /**
     * Unpacks a Format into its line, fill and effect parts and draws the rectangle with all three
     * at brightness 1.0.
     */
    static void drawFormat(Color2 color, Color2 bgColor, ChartLayout chartRenderer, RectangleF2 rect, Format format) {
        drawLineAndEffects(color.copy(), bgColor.copy(), chartRenderer, rect.copyRect(), (LineFormat) format.getLine(), (FillFormat) format.getFill(), format.getEffect());
    }

    /**
     * Same unpacking as drawFormat, but only the outer shadow is painted, and only when the format
     * has effects.
     */
    static void drawFormatEffects(Color2 color, Color2 bgColor, ChartLayout chartRenderer, RectangleF2 rect, Format format) {
        drawEffects(color.copy(), bgColor.copy(), chartRenderer, rect.copyRect(), (LineFormat) format.getLine(), (FillFormat) format.getFill(), format.getEffect());
    }

    static void drawLineAndEffects(Color2 color, Color2 bgColor, ChartLayout chartRenderer, RectangleF2 rect, LineFormat lineFormat, FillFormat fillFormat, IEffectFormat effect) {
        GraphicsPath2 buffer = new GraphicsPath2();
        // The rectangle becomes a one-rectangle path so the buffer-based code can size brushes
        // from its bounds.
        buffer.addRectanglePath(rect.copyRect());
        drawWithBufferScaled(color.copy(), bgColor.copy(), chartRenderer, buffer, lineFormat, fillFormat, effect, 1.0F);
    }

    /**
     * Paints only the outer shadow of the rectangle. No path, pen or brush is built when effects
     * is null or reports no effects.
     */
    static void drawEffects(Color2 color, Color2 bgColor, ChartLayout chartRenderer, RectangleF2 rect, LineFormat lineFormat, FillFormat fillFormat, IEffectFormat effects) {
        if (effects != null && !effects.isNoEffects()) {
            GraphicsPath2 buffer = new GraphicsPath2();
            buffer.addRectanglePath(rect.copyRect());
            drawEffectsScaled(color.copy(), bgColor.copy(), chartRenderer, buffer, lineFormat, fillFormat, effects, 1.0F);
        }
    }

    /**
     * Fills the rectangle with glow and inner shadow but draws no outline.
     */
    static void drawFillEffects(Color2 color, ChartLayout chartRenderer, RectangleF2 rect, FillFormat fillFormat, IEffectFormat effect) {
        GraphicsPath2 buffer = new GraphicsPath2();
        buffer.addRectanglePath(rect.copyRect());
        drawFillEffectsScaled(color.copy(), chartRenderer, buffer, fillFormat, 1.0F, effect);
    }

    /**
     * Wraps outerRect in a temporary path that is disposed afterwards and returns the 3D
     * renderer's result; drawingRect is passed through separately.
     */
    public static boolean tryDrawShape(RectangleF2 outerRect, RectangleF2 drawingRect, ChartLayout chartDrawingContext, IThreeDFormat threeDFormat, IFillFormat fillFormat, ILineFormat lineFormat, Color2 color, Color2 bgColor) {
        GraphicsPath2 buffer = new GraphicsPath2();

        try {
            buffer.addRectanglePath(outerRect.copyRect());
            return tryDrawShapeWithBuffer(buffer, drawingRect.copyRect(), chartDrawingContext, threeDFormat, fillFormat, lineFormat, color.copy(), bgColor.copy());
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }

        }
    }

    /**
     * Returns false without drawing when there is no 3D format, when the chart type is itself 3D,
     * or when any RuntimeException is thrown on the way. Otherwise it returns what
     * ThreeDShapeRenderer.render reports.
     */
    public static boolean tryDrawShapeWithBuffer(GraphicsPath2 buffer, RectangleF2 drawingRect, ChartLayout chartDrawingContext, IThreeDFormat threeDFormat, IFillFormat fillFormat, ILineFormat lineFormat, Color2 color, Color2 bgColor) {
        try {
            if (threeDFormat == null) {
                return false;
            }

            if (ChartTypeCharacterizer.is3DChart(chartDrawingContext.getChart().getType())) {
                return false;
            }

            // The clone is what gets its subpaths closed, so the caller's buffer is left as it
            // was.
            GraphicsPath2 modifiedBuffer = (GraphicsPath2) buffer.deepClone();

            try {
                modifiedBuffer.closeSubpaths();
                // Here color feeds the fill brush and bgColor the pen, and the pen's default width
                // is 0.75 when the line format gives none.
                ShapeFill brush = createFillBrush(color.copy(), (FillFormat) fillFormat, chartDrawingContext, 1.0F, modifiedBuffer);
                LineStyle2 pen = createLinePen(bgColor.copy(), (LineFormat) lineFormat, chartDrawingContext, 0.75F);
                return (new ThreeDShapeRenderer(2.0F)).render(chartDrawingContext, threeDFormat, drawingRect.copyRect(), brush, pen, modifiedBuffer);
            } finally {
                if (modifiedBuffer != null) {
                    modifiedBuffer.dispose();
                }

            }
        } catch (RuntimeException e) {
            // The exception is swallowed and reported as false, the same result as the early exits
            // above.
            MiscUtils.ignoreException(e);
            return false;
        }
    }

    /**
     * Draws the rectangle's outer shadow through drawFillInnerShadow only when effects are
     * present; otherwise no path is even allocated.
     */
    static void drawFillEffectsIfAny(Color2 color, ChartLayout chartRenderer, RectangleF2 rect, FillFormat fillFormat, IEffectFormat effect) {
        if (effect != null && !effect.isNoEffects()) {
            GraphicsPath2 buffer = new GraphicsPath2();
            buffer.addRectanglePath(rect.copyRect());
            drawFillInnerShadow(color.copy(), chartRenderer, buffer, fillFormat, effect);
        }
    }

    /**
     * Strokes the rectangle's outline through drawLineGlow with a 0.75 default width; no fill is
     * drawn.
     */
    static void drawLineEffects(Color2 color, ChartLayout chartRenderer, RectangleF2 rect, LineFormat lineFormat, IEffectFormat effect) {
        GraphicsPath2 buffer = new GraphicsPath2();
        buffer.addRectanglePath(rect.copyRect());
        drawLineGlow(color.copy(), chartRenderer, buffer, lineFormat, effect);
    }

    /**
     * Format-unpacking counterpart of drawWithBuffer for callers that already hold a path.
     */
    static void drawFormatWithBuffer(Color2 color, Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, Format format) {
        drawWithBuffer(color.copy(), bgColor.copy(), chartRenderer, buffer, (LineFormat) format.getLine(), (FillFormat) format.getFill(), format.getEffect());
    }

    static void drawWithBuffer(Color2 color, Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, LineFormat lineFormat, FillFormat fillFormat, IEffectFormat effect) {
        drawWithBufferScaled(color.copy(), bgColor.copy(), chartRenderer, buffer, lineFormat, fillFormat, effect, 1.0F);
    }

    /**
     * Paints in layers: glow first, then the path's fill and outline, then the inner shadow, so
     * the path covers the glow and the shadow lies over the fill. lineFormat must be non-null
     * because its effective width is read, and that width is only the fallback when the format's
     * own width is NaN.
     */
    static void drawWithBufferScaled(Color2 color, Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, LineFormat lineFormat, FillFormat fillFormat, IEffectFormat effect, float brightness) {
        LineStyle2 pen = createLinePen(color.copy(), lineFormat, chartRenderer, (float) lineFormat.getEffective().getWidth());
        pen.brush = createLineFillBrush(color.copy(), (LineFillFormat) lineFormat.getFillFormat(), chartRenderer, brightness, buffer);
        // Brightness scales the RGB of solid colours, e.g. 0.8 turns a channel of 200 into 160;
        // fill types 2 to 4 ignore it.
        ShapeFill brush = createFillBrush(bgColor.copy(), fillFormat, chartRenderer, brightness, buffer);
        drawGlow(chartRenderer, buffer, brush, pen, effect);
        chartRenderer.getRenderParams().drawPath(buffer, pen, brush);
        drawInnerShadow(chartRenderer, buffer, brush, effect);
    }

    /**
     * Builds the same pen and brush as drawWithBufferScaled but paints only the outer shadow, and
     * does nothing at all without effects.
     */
    static void drawEffectsScaled(Color2 color, Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, LineFormat lineFormat, FillFormat fillFormat, IEffectFormat effects, float brightness) {
        if (effects != null && !effects.isNoEffects()) {
            LineStyle2 pen = createLinePen(color.copy(), lineFormat, chartRenderer, (float) lineFormat.getEffective().getWidth());
            pen.brush = createLineFillBrush(color.copy(), (LineFillFormat) lineFormat.getFillFormat(), chartRenderer, brightness, buffer);
            ShapeFill brush = createFillBrush(bgColor.copy(), fillFormat, chartRenderer, brightness, buffer);
            drawOuterShadow(chartRenderer, buffer, brush, pen, effects);
        }

    }

    /**
     * Strokes the buffer without any fill; lineWidth is the fallback width, and the glow is drawn
     * with a null brush before the stroke.
     */
    static void drawLineEffectsScaled(Color2 color, Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, LineFormat lineFormat, IEffectFormat effect, float lineWidth) {
        LineStyle2 pen = createLinePen(color.copy(), lineFormat, chartRenderer, lineWidth);
        pen.brush = createLineFillBrush(color.copy(), (LineFillFormat) lineFormat.getFillFormat(), chartRenderer, 1.0F, buffer);
        drawGlow(chartRenderer, buffer, null, pen, effect);
        chartRenderer.getRenderParams().drawPath(buffer, pen, (ShapeFill) null);
    }

    /**
     * Fill-only variant with the same layering as drawWithBufferScaled: glow, then the fill with
     * no pen, then the inner shadow.
     */
    static void drawFillEffectsScaled(Color2 color, ChartLayout chartRenderer, GraphicsPath2 buffer, FillFormat fillFormat, float brightness, IEffectFormat effect) {
        ShapeFill brush = createFillBrush(color.copy(), fillFormat, chartRenderer, brightness, buffer);
        drawGlow(chartRenderer, buffer, brush, null, effect);
        chartRenderer.getRenderParams().drawPath(buffer, null, brush);
        drawInnerShadow(chartRenderer, buffer, brush, effect);
    }

    /**
     * No-op unless an inner shadow effect exists; the shadow receives the fill brush and null for
     * its last two arguments.
     */
    static void drawInnerShadow(ChartLayout chartRenderer, GraphicsPath2 buffer, ShapeFill fillBrush, IEffectFormat effect) {
        if (effect == null || effect.getInnerShadowEffect() == null) {
            return;
        }

        (new InnerShadowEffect(effect.getInnerShadowEffect())).drawShadow(chartRenderer.getRenderParams(), buffer, fillBrush, null, null);
    }

    /**
     * Builds a fill brush at brightness 1.0 and paints the buffer's outer shadow with it and no
     * pen; nothing happens when effects are absent.
     */
    static void drawFillInnerShadow(Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, FillFormat fillFormat, IEffectFormat effect) {
        if (effect == null || effect.isNoEffects()) {
            return;
        }

        ShapeFill brush = createFillBrush(bgColor.copy(), fillFormat, chartRenderer, 1.0F, buffer);
        drawOuterShadow(chartRenderer, buffer, brush, null, effect);
    }

    /**
     * Strokes the buffer with a pen built from bgColor and a 0.75 default width, with no fill.
     */
    static void drawLineGlow(Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, LineFormat lineFormat, IEffectFormat effect) {
        LineStyle2 pen = createLinePen(bgColor.copy(), lineFormat, chartRenderer, 0.75F);
        chartRenderer.getRenderParams().drawPath(buffer, pen, (ShapeFill) null);
    }

    /**
     * The brush is laid out on shadowBuffer's bounds while the filled path is buffer, so a fill of
     * types 2 to 4 can span a different area than the one painted. The outline pen has width 0 and
     * a constant colour.
     */
    static void drawFillWithShadowBuffer(Color2 color, ChartLayout chartRenderer, GraphicsPath2 buffer, GraphicsPath2 shadowBuffer, FillFormat fillFormat, float brightness) {
        ShapeFill brush = createFillBrush(color.copy(), fillFormat, chartRenderer, brightness, shadowBuffer);
        chartRenderer.getRenderParams().drawPath(buffer, new LineStyle2(Color2.ArgbConstants.copy(), 0.0F), brush);
        if (TypeHelper.isInstance2(brush, GradientFill2.class)) {
            GradientFill2 gradientFillBrush = TypeHelper.asType(brush, GradientFill2.class);
            gradientFillBrush.setWrapMode(1);
        }

    }

    /**
     * pen may be null for fill-only shadows. The renderer is enabled explicitly before drawing,
     * and nothing happens without an outer shadow effect.
     */
    static void drawOuterShadow(ChartLayout chartRenderer, GraphicsPath2 buffer, ShapeFill fillBrush, LineStyle2 pen, IEffectFormat effect) {
        if (effect == null || effect.getOuterShadowEffect() == null) {
            return;
        }

        OuterShadowRenderer shadowRenderer = new OuterShadowRenderer(effect.getOuterShadowEffect());
        shadowRenderer.setEnabled(true);
        shadowRenderer.drawPathShadow(chartRenderer.getRenderParams(), buffer, fillBrush, pen);
    }

    /**
     * Rectangle wrapper for drawShapeWithBuffer at the given brightness.
     */
    static void drawShapeWithFloat(Color2 color, Color2 bgColor, ChartLayout chartRenderer, RectangleF2 rect, LineFormat lineFormat, FillFormat fillFormat, IEffectFormat effect, float brightness) {
        GraphicsPath2 buffer = new GraphicsPath2();
        buffer.addRectanglePath(rect.copyRect());
        drawShapeWithBuffer(color.copy(), bgColor.copy(), chartRenderer, buffer, lineFormat, fillFormat, effect, brightness);
    }

    /**
     * Draws only a glow, and only when both effects and lineFormat are present: always when
     * fillFormat is null, otherwise when the brush's fill kind is 0 or -1. The glow gets the pen
     * but a null fill brush, and the shape itself is not painted here.
     */
    static void drawShapeWithBuffer(Color2 color, Color2 bgColor, ChartLayout chartRenderer, GraphicsPath2 buffer, LineFormat lineFormat, FillFormat fillFormat, IEffectFormat effects, float brightness) {
        if (effects != null && lineFormat != null) {
            LineStyle2 pen = createLinePen(color.copy(), lineFormat, chartRenderer, (float) lineFormat.getEffective().getWidth());
            pen.brush = createLineFillBrush(color.copy(), (LineFillFormat) lineFormat.getFillFormat(), chartRenderer, brightness, buffer);
            if (fillFormat == null) {
                drawGlow(chartRenderer, buffer, null, pen, effects);
            } else {
                ShapeFill brush = createFillBrush(bgColor.copy(), fillFormat, chartRenderer, brightness, buffer);
                if (brush.getFillKind() == 0 || brush.getFillKind() == -1) {
                    drawGlow(chartRenderer, buffer, null, pen, effects);
                }
            }

        }
    }

    /**
     * Skipped entirely while the layout's isEnabled is false, or when there is no glow effect.
     */
    static void drawGlow(ChartLayout chartRenderer, GraphicsPath2 buffer, ShapeFill fillBrush, LineStyle2 pen, IEffectFormat effects) {
        if (chartRenderer.isEnabled() && effects != null && effects.getGlowEffect() != null) {
            GlowRenderer glowRenderer = new GlowRenderer(effects.getGlowEffect());
            glowRenderer.drawGlow(chartRenderer.getRenderParams(), buffer, fillBrush, pen);
        }
    }

    /**
     * Pen2 counterpart of createLinePen with the same width and colour rules, with dash and join
     * set by applyDashAndJoin instead of applyLineStyle.
     */
    static Pen2 createStrokeStyle(Color2 color, LineFormat lineFormat, ChartLayout chartRenderer, float defaultLineWidth) {
        Color2 actualColor = color.copy();
        float effectiveWidth = defaultLineWidth;
        if (lineFormat != null) {
            // A NaN width keeps the caller's default; e.g. a default of 0.75 and a format width of
            // 2.0 give a 2.0 pen.
            if (!DoubleUtils.isNaN(lineFormat.getWidth())) {
                effectiveWidth = (float) lineFormat.getWidth();
            }

            // Fill type 0 uses the constant Color2.ArgbConstants, type 1 the line's resolved solid
            // colour, and every other type keeps the caller's colour. lineFormat.getFillFormat()
            // must be non-null here.
            switch (lineFormat.getFillFormat().getFillType()) {
                case 0:
                    Color2.ArgbConstants.copyTo(actualColor);
                    break;
                case 1:
                    resolveSchemeColor((ColorFormat) lineFormat.getFillFormat().getSolidFillColor(), chartRenderer.getChart()).copyTo(actualColor);
                    break;
                case 2:
                    color.copyTo(actualColor);
                    break;
                default:
                    color.copyTo(actualColor);
                    break;
            }
        }

        Pen2 pen = new Pen2(actualColor.copy(), effectiveWidth);
        applyDashAndJoin(pen, lineFormat);
        return pen;
    }

    /**
     * Only colour type 3 goes through a scheme lookup. The chart's colour mapping leads to the
     * override theme when the mapping is overridden and override themes are enabled, and otherwise
     * the colour is looked up on the chart's slide. Other types convert directly.
     */
    static Color2 resolveSchemeColor(ColorFormat color, Chart chart) {
        if (color.getColorType() == 3) {
            ColorFormat resolvedColor;
            if (chart.getColorMapping().isOverridden() && chart.getThemeManager().isOverrideThemeEnabled()) {
                byte schemeIndex = chart.getColorMapping().getSchemeIndex(color.getSchemeColor());
                resolvedColor = new ColorFormat(chart, ((ColorFormat) chart.getThemeManager().getOverrideTheme().getColorScheme().getByColorSchemeIndex(schemeIndex)).toColor().copy());
            } else {
                resolvedColor = new ColorFormat(chart, ((BaseSlide) chart.getSlide()).getSchemeColorFormat(color.getSchemeColor()).toColor().copy());
            }

            ((ColorOperationCollection) resolvedColor.getColorTransform()).addRange((ColorOperationCollection) color.getColorTransform(), false);
            return resolvedColor.toColor();
        } else {
            return color.toColor();
        }
    }

    /**
     * A null lineFormat leaves the pen unchanged.
     */
    private static void applyDashAndJoin(Pen2 pen, ILineFormat lineFormat) {
        if (lineFormat != null) {
            // Dash patterns are given in multiples of the line width
            switch (lineFormat.getDashStyle()) {
                // Code 0 maps to pen dash style 0, codes 2 to 7 to style 5 with an explicit
                // pattern, and 8 to style 2 with dash cap 2. Any other code, including 1, leaves
                // the pen's dash style as it is.
                case 0:
                    pen.setDashStyle(0);
                    break;
                case 2:
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[]{4.0F, 3.0F});
                    break;
                case 3:
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[]{8.0F, 3.0F});
                    break;
                case 4:
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[]{4.0F, 3.0F, 1.0F, 3.0F});
                    break;
                case 5:
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[]{8.0F, 3.0F, 1.0F, 3.0F});
                    break;
                case 6:
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[]{8.0F, 3.0F, 1.0F, 3.0F, 1.0F, 3.0F});
                    break;
                case 7:
                    pen.setDashStyle(5);
                    pen.setDashPattern(new float[]{3.0F, 1.0F});
                    break;
                case 8:
                    pen.setDashStyle(2);
                    pen.setDashCap(2);
                    break;
                default:
                    break;
            }

            // Join codes 1 and 2 map to pen joins 1 and 0; every other code gets join 2.
            switch (lineFormat.getJoinStyle()) {
                case 1:
                    pen.setLineJoin(1);
                    break;
                case 2:
                    pen.setLineJoin(0);
                    break;
                default:
                    pen.setLineJoin(2);
                    break;
            }

        }
    }

    /**
     * Works per RGB channel in linear light and builds the result from the three channels only, so
     * the input's alpha is not carried over.
     */
    static Color2 adjustBrightness(Color2 color, double brightnessdouble) {
        int[] rgb = new int[]{color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff};

        // Brightness is applied in linear light, then converted back to sRGB
        for (int i = 0; i < 3; ++i) {
            double linearChannel = srgbToLinear(rgb[i]);
            // For brightness of 0 or less the factor 1 + (1 - b) is at least 2; e.g. b = 0 doubles
            // a linear 0.2 to 0.4.
            double adjustedChannel = linearChannel * (1.0D + (1.0D - brightnessdouble));
            // Positive brightness replaces that with c*b + (1 - b), blending toward 1. With b = 1
            // the channel is unchanged, while b = 0.5 maps black to linear 0.5, about 187.5 before
            // rounding, and keeps white at 255.
            if (brightnessdouble > 0.0D) {
                adjustedChannel = linearChannel * (1.0D - (1.0D - brightnessdouble)) + (1.0D - brightnessdouble);
            }

            // Values pushed above 1 clamp to 255 inside linearToSrgbByte.
            rgb[i] = linearToSrgbByte(adjustedChannel);
        }

        return Color2.fromArgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * sRGB encoding with 0.41666… equal to 1/2.4. Inputs below 0 clamp to 0 and inputs of 1 or
     * more clamp to 1, so the result stays in 0..255. E.g. 0.5 gives 1.055·0.5^(1/2.4) − 0.055 ≈
     * 0.7354, about 187.5 before rounding.
     */
    private static int linearToSrgbByte(double value) {
        double c;
        if (value < 0.0D) {
            c = 0.0D;
        } else if (value <= 0.0031308D) {
            c = value * 12.92D;
        } else if (value < 1.0D) {
            c = 1.055D * MathHelper.pow(value, 0.4166666666666667D) - 0.055D;
        } else {
            c = 1.0D;
        }

        return TypeHelper.castToInt(Double.valueOf(MathHelper.round(c * 255.0D, 0, (short) 1)), 14);
    }

    /**
     * sRGB decoding. Callers pass masked 0..255 values, so the clamping branches only matter for
     * other inputs; e.g. 128 gives 0.502, then ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216.
     */
    private static double srgbToLinear(int channel) {
        double c = channel / 255.0D;
        double result;
        if (c < 0.0D) {
            result = 0.0D;
        } else if (c <= 0.04045D) {
            result = c / 12.92D;
        } else if (c <= 1.0D) {
            result = MathHelper.pow((c + 0.055D) / 1.055D, 2.4D);
        } else {
            result = 1.0D;
        }

        return result;
    }

    /**
     * Builds one tag per channel. Nothing changes unless all three tags report a nonzero position,
     * in which case they are sorted and shifted by the steps below. The result carries no alpha.
     */
    static Color2 limitColorSum(Color2 color) {
        FontFormatTags2 rFontTag = new FontFormatTags2("r", color.getR() & 0xff);
        FontFormatTags2 gFontTag = new FontFormatTags2("g", color.getG() & 0xff);
        FontFormatTags2 bFontTag = new FontFormatTags2("b", color.getB() & 0xff);
        if (rFontTag.getPosition() != 0 && gFontTag.getPosition() != 0 && bFontTag.getPosition() != 0) {
            List<FontFormatTags2> sortedTags = new List<>();
            sortedTags.addItem(rFontTag);
            sortedTags.addItem(gFontTag);
            sortedTags.addItem(bFontTag);
            sortedTags.sort();
            FontFormatTags2 first = (FontFormatTags2) sortedTags.get_Item(0);
            FontFormatTags2 second = (FontFormatTags2) sortedTags.get_Item(1);
            FontFormatTags2 third = (FontFormatTags2) sortedTags.get_Item(2);
            // startingPos is the position of the first tag after sorting; each tag's length
            // becomes that minus its own position, so the first tag always gets length 0.
            int startingPos = first.getPosition();
            Iterator iterator = sortedTags.iterator();

            try {
                while (iterator.hasNext()) {
                    FontFormatTags2 fontFormatTags = (FontFormatTags2) iterator.next();
                    fontFormatTags.setLength(startingPos - fontFormatTags.getPosition());
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // offset sums the three positions and offsetAvg is offset / 42 through
            // ChartScaleUtil.roundToInt, e.g. a sum of 210 gives 5. Nothing moves when offset is
            // 30 or less.
            int offset = first.getPosition() + second.getPosition() + third.getPosition();
            int lengthSum = first.getLength() + second.getLength() + third.getLength();
            int offsetAvg = ChartScaleUtil.roundToInt((float) offset / 42.0F);
            if (offset > 30) {
                // When the third tag's length is 0 all three positions drop by the same truncated
                // third of offsetAvg, e.g. offsetAvg 6 lowers each by 2.
                if (third.getLength() == 0) {
                    int divCoef = ChartScaleUtil.truncateToInt(offsetAvg / 3.0D);
                    first.setPosition(first.getPosition() - divCoef);
                    second.setPosition(second.getPosition() - divCoef);
                    third.setPosition(third.getPosition() - divCoef);
                } else {
                    // Otherwise the first drops by 1 and offsetAvg − 1 is left to share out. With
                    // a zero-length second tag, the second drops by 1 and the third takes what
                    // remains after one more is subtracted, or 1 if nothing remains.
                    first.setPosition(first.getPosition() - 1);
                    int remaining = offsetAvg - 1;
                    if (second.getLength() == 0) {
                        second.setPosition(second.getPosition() - 1);
                        if (--remaining > 0) {
                            third.setPosition(third.getPosition() - remaining);
                        } else {
                            third.setPosition(third.getPosition() - 1);
                        }
                    } else {
                        // The second tag's share is its length's fraction of lengthSum times
                        // remaining, truncated; e.g. a length of 20 out of a lengthSum of 80 with
                        // remaining 4 gives 1, leaving 3 for the third.
                        int secondShare = ChartScaleUtil.truncateToInt((float) second.getLength() / lengthSum * remaining);
                        second.setPosition(second.getPosition() - secondShare);
                        remaining -= secondShare;
                        // If the second share used up everything, the third still drops by 1.
                        if (remaining > 0) {
                            third.setPosition(third.getPosition() - remaining);
                        } else {
                            third.setPosition(third.getPosition() - 1);
                        }
                    }
                }
            }
        }

        // When the block above was skipped, the colour is rebuilt from the unchanged tag
        // positions.
        return Color2.fromArgb(rFontTag.getPosition(), gFontTag.getPosition(), bFontTag.getPosition());
    }

    /**
     * Builds a LineStyle2 whose format width overrides the default unless NaN, and whose colour
     * follows the line's fill type as in createStrokeStyle. dpi is fixed at 72, and cap and dash
     * come from applyLineStyle. Callers assign the pen's brush separately.
     */
    static LineStyle2 createLinePen(Color2 color, LineFormat lineFormat, ChartLayout chartRenderer, float defaultLineWidth) {
        Color2 actualColor = color.copy();
        float effectiveWidth = defaultLineWidth;
        if (lineFormat != null) {
            if (!DoubleUtils.isNaN(lineFormat.getWidth())) {
                effectiveWidth = (float) lineFormat.getWidth();
            }

            switch (lineFormat.getFillFormat().getFillType()) {
                case 0:
                    Color2.ArgbConstants.copyTo(actualColor);
                    break;
                case 1:
                    resolveSchemeColor((ColorFormat) lineFormat.getFillFormat().getSolidFillColor(), chartRenderer.getChart()).copyTo(actualColor);
                    break;
                case 2:
                    color.copyTo(actualColor);
                    break;
                default:
                    color.copyTo(actualColor);
                    break;
            }
        }

        LineStyle2 pen = new LineStyle2(actualColor.copy(), effectiveWidth);
        pen.dpi = 72.0F;
        applyLineStyle(pen, lineFormat);
        return pen;
    }

    /**
     * Lazily computes the horizontal DPI of a 1×1 RasterBitmap divided by 96, e.g. 144 dpi gives
     * 1.5. Because 0 is the marker for not computed, a platform reporting 0 dpi is queried again
     * on every call.
     */
    static float getDpiScale() {
        if (dpiScale == 0.0F) {
            RasterBitmap bitmap = new RasterBitmap(1, 1);
            dpiScale = PlatformPaths.getHorizontalDpi(bitmap) / 96.0F;
        }

        return dpiScale;
    }

    /**
     * Lines whose parent is a ChartSeries start with cap style 0. The format's dash style is then
     * copied, and its cap style overrides unless it is −1. The parent check reads lineFormat as a
     * PVIObject.
     */
    private static void applyLineStyle(LineStyle2 pen, ILineFormat lineFormat) {
        if (lineFormat != null && TypeHelper.isInstance2(TypeHelper.asType(lineFormat, PVIObject.class).getParent_ISlideComponent(), ChartSeries.class)) {
            pen.setCapStyle((byte) 0);
        }

        if (lineFormat != null) {
            pen.setDashStyle(lineFormat.getDashStyle());
            if (lineFormat.getCapStyle() != -1) {
                pen.setCapStyle(lineFormat.getCapStyle());
            }
        }

    }

    /**
     * With no fill format, or an unlisted fill type, the given colour's RGB is scaled by
     * brightness with alpha kept, e.g. ARGB (255, 200, 100, 50) at 0.5 becomes (255, 100, 50, 25).
     * Type 0 gives a default ShapeFill, type 1 the resolved solid colour scaled the same way, and
     * types 2 to 4 a fill from ShapeFill.fromFillFormat.
     */
    public static ShapeFill createFillBrush(Color2 color, FillFormat fillFormat, ChartLayout chartRenderer, float brightness, GraphicsPath2 buffer) {
        if (fillFormat == null) {
            Color2 effectiveColor = Color2.fromArgb(color.getA() & 0xff,
                    TypeHelper.castToInt(Float.valueOf((color.getR() & 0xff) * brightness), 13),
                    TypeHelper.castToInt(Float.valueOf((color.getG() & 0xff) * brightness), 13),
                    TypeHelper.castToInt(Float.valueOf((color.getB() & 0xff) * brightness), 13)).copy();
            return new ShapeFill(effectiveColor.copy());
        } else {
            switch (fillFormat.getFillType()) {
                case 0:
                    return new ShapeFill();
                case 1:
                    Color2 solidColor = resolveSchemeColor((ColorFormat) fillFormat.getSolidFillColor(), chartRenderer.getChart()).copy();
                    Color2 baseColor = Color2.fromArgb(solidColor.getA() & 0xff,
                            TypeHelper.castToInt(Float.valueOf((solidColor.getR() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((solidColor.getG() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((solidColor.getB() & 0xff) * brightness), 13));
                    baseColor.copyTo(solidColor);
                    return new ShapeFill(solidColor.copy());
                case 2:
                case 3:
                case 4:
                    // Types 2 to 4 are framed on a copy of the buffer's bounds with a fresh
                    // Matrix2 and the chart's slide, so buffer must be non-null for them.
                    RectangleF2 rectangle = buffer.getBounds();
                    rectangle = rectangle.copyRect();
                    ShapeContext3 context = new ShapeContext3(new ShapeFrame(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), (byte) 0, (byte) 0, 0.0F), new Matrix2(), null, chartRenderer.getChart().getSlide(), null);
                    return ShapeFill.fromFillFormat(context, fillFormat);
                default:
                    Color2 defaultColor = Color2.fromArgb(color.getA() & 0xff,
                            TypeHelper.castToInt(Float.valueOf((color.getR() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((color.getG() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((color.getB() & 0xff) * brightness), 13)).copy();
                    return new ShapeFill(defaultColor.copy());
            }
        }
    }

    /**
     * Same rules as createFillBrush applied to a line's fill format, so the result can become a
     * pen's brush.
     */
    static ShapeFill createLineFillBrush(Color2 color, LineFillFormat fillFormat, ChartLayout chartRenderer, float brightness, GraphicsPath2 buffer) {
        if (fillFormat == null) {
            Color2 effectiveColor = Color2.fromArgb(color.getA() & 0xff,
                    TypeHelper.castToInt(Float.valueOf((color.getR() & 0xff) * brightness), 13),
                    TypeHelper.castToInt(Float.valueOf((color.getG() & 0xff) * brightness), 13),
                    TypeHelper.castToInt(Float.valueOf((color.getB() & 0xff) * brightness), 13)).copy();
            return new ShapeFill(effectiveColor.copy());
        } else {
            switch (fillFormat.getFillType()) {
                case 0:
                    return new ShapeFill();
                case 1:
                    Color2 solidColor = resolveSchemeColor((ColorFormat) fillFormat.getSolidFillColor(), chartRenderer.getChart()).copy();
                    Color2 baseColor = Color2.fromArgb(solidColor.getA() & 0xff,
                            TypeHelper.castToInt(Float.valueOf((solidColor.getR() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((solidColor.getG() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((solidColor.getB() & 0xff) * brightness), 13));
                    baseColor.copyTo(solidColor);
                    return new ShapeFill(solidColor.copy());
                case 2:
                case 3:
                case 4:
                    // As in createFillBrush, buffer must be non-null for fill types 2 to 4.
                    RectangleF2 rectangle = buffer.getBounds();
                    rectangle = rectangle.copyRect();
                    ShapeContext3 context = new ShapeContext3(new ShapeFrame(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), (byte) 0, (byte) 0, 0.0F), new Matrix2(), null, chartRenderer.getChart().getSlide(), null);
                    return ShapeFill.fromFillFormat(context, fillFormat);
                default:
                    Color2 defaultColor = Color2.fromArgb(color.getA() & 0xff,
                            TypeHelper.castToInt(Float.valueOf((color.getR() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((color.getG() & 0xff) * brightness), 13),
                            TypeHelper.castToInt(Float.valueOf((color.getB() & 0xff) * brightness), 13)).copy();
                    return new ShapeFill(defaultColor.copy());
            }
        }
    }

    /**
     * Scales the width of the theme's first line style by chart style: above 31 ×5, 24 to 31 ×7, 8
     * to 23 ×5, 7 and below ×3. For example, a width of 0.75 with style 30 gives 5.25.
     */
    static float getChartLineWidth(IChart chart) {
        double width = chart.getSlide().createThemeEffective().getFormatScheme()
                .getLineStyles(Color2.toArgb(Color2.ArgbConstants.copy()))
                .get_Item(0).getWidth();
        double lineWidth;
        if (chart.getStyle() > 31) {
            lineWidth = width * 5.0D;
        } else if (chart.getStyle() > 23) {
            lineWidth = width * 7.0D;
        } else if (chart.getStyle() > 7) {
            lineWidth = width * 5.0D;
        } else {
            lineWidth = width * 3.0D;
        }

        return (float) lineWidth;
    }

    /**
     * With no instance fields there is nothing to transfer.
     */
    public void copyTo(SenderPhoneWorkField target) {
    }

    /**
     * Returns a new instance filled by copyTo; clone and Clone both go through here.
     */
    public SenderPhoneWorkField copy() {
        SenderPhoneWorkField copy = new SenderPhoneWorkField();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Compares no state, so any two instances count as equal.
     */
    private boolean isEqualTo(SenderPhoneWorkField obj) {
        boolean result = true;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        } else if (ObjectHelper.areSame(this, obj)) {
            return true;
        } else {
            return !(obj instanceof SenderPhoneWorkField) ? false : this.isEqualTo((SenderPhoneWorkField) obj);
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((SenderPhoneWorkField) target);
    }
}
