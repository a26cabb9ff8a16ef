/*
 * Lays out a base element with one superscript or subscript attached to it. The constructor builds
 * the base child from the caller's style. It then derives a style one level deeper, with the scale
 * shrunk by computeScale or fixed at 0.76 under a function layout, and builds the script child
 * from it. Metrics captured during construction are reused by computeFormat, which places the two
 * children and returns their combined extent. Superscripts and subscripts share construction and
 * differ only in which placement branch computeFormat takes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

final class ScriptLayoutBox extends MathNode {
    /**
     * Style given to the script child: depth is one higher than the working style and scale is
     * multiplied by the script factor. computeFormat also reads its offset, compact and depth.
     */
    private StyleState layoutState;
    private final MathNode base;
    private final MathNode scriptBox;
    /**
     * Metrics at the working scale, or at 1.5 times a delimiter base's height when that height is
     * larger. Both branches of computeFormat take their spacing from these metrics.
     */
    private PointMeasure fontMetrics;

    ScriptLayoutBox(MathSuperscriptElement element, SourceProvider provider, StyleState style) {
        this(element, element.getSuperscript(), provider, style.copy());
    }

    ScriptLayoutBox(MathSubscriptElement element, SourceProvider provider, StyleState style) {
        this(element, element.getSubscript(), provider, style.copy());
    }

    private ScriptLayoutBox(BaseScript script, IMathElement scriptElement, SourceProvider provider, StyleState styleCopy) {
        super(script, provider);
        layoutState = new StyleState();
        // The base is built before the italic adjustment below, so it keeps the unadjusted scale.
        base = createElement(script.getBase(), styleCopy.copy());
        // An italic style with a block script divides the scale by 0.772 before metrics are taken,
        // e.g. 10 becomes about 12.95. This enlarges both the metrics and the size the script is
        // scaled from.
        if (styleCopy.italic && TypeHelper.isInstance2(scriptElement, MathBlock.class)) {
            styleCopy.scale /= 0.772F;
        }

        fontMetrics = getMeasure().toPoints(styleCopy.scale);
        styleCopy.copyTo(layoutState);
        // After this increment layoutState.depth equals styleCopy.depth + 1, the only case in
        // which computeScale can return a font-derived factor instead of 1.
        layoutState.depth++;
        if (TypeHelper.isInstance2(base, DelimiterBox.class)) {
            ((DelimiterBox) base).offsetChildren(new PointF3());
            // When the delimiter's height exceeds the scale, metrics are retaken at 1.5 times that
            // height, e.g. height 20 with scale 12 gives metrics at 30.
            if (styleCopy.scale < base.getFormat3().fill.getHeight()) {
                fontMetrics = getMeasure().toPoints(base.getFormat3().fill.getHeight() * 1.5F);
            }
        }

        float scale = computeScale(styleCopy.depth, layoutState.depth, fontMetrics);
        if (TypeHelper.isInstance2(parent, MathFunctionLayout.class)) {
            scale = 0.76F;
        }

        // The script scale is a factor of the possibly enlarged working scale, e.g. 0.6 × 12.95 ≈
        // 7.77.
        layoutState.scale = scale * styleCopy.scale;
        scriptBox = createElement(scriptElement, layoutState.copy());
    }

    // Scripts one and two levels deep use the font's own percentage scales; deeper ones are not scaled.
    public static float computeScale(int depth, int layoutDepth, PointMeasure measure) {
        float secondLevelScale = 0.01F * measure.getColumnCount();
        float firstLevelScale = 0.01F * measure.getTabStop();
        // Example: depth 0, layoutDepth 1 and a tab stop of 60 give 0.6. Depth 1 with layoutDepth
        // 2 uses the column count instead. Any other pair returns 1.
        if (layoutDepth == depth + 1) {
            if (layoutDepth == 1) {
                return firstLevelScale;
            }

            if (layoutDepth == 2) {
                return secondLevelScale;
            }
        }

        return 1.0F;
    }

    @Override
    protected ShapeStyle2 computeFormat(PointF3 offset) {
        ShapeStyle2 shape0 = base.getFormat3().copy();
        ShapeStyle2 shape1 = scriptBox.getFormat3().copy();
        // The script starts at the base's opacity value plus 1.3 times the spacing-before metric.
        // The result's opacity later takes the larger of the base's value and the script's value
        // shifted by the same amount.
        float space1 = shape0.opacity + fontMetrics.getSpacingBefore() * 1.3F;
        ShapeStyle2 result = new ShapeStyle2();
        FloatRect rect = new FloatRect();
        if (TypeHelper.isInstance2(element, MathSuperscriptElement.class)) {
            SpacingH params = new SpacingH();
            params.textHeight = fontMetrics.getTextHeight();
            params.lineHeight = fontMetrics.getLineHeight();
            params.indentLeft = fontMetrics.getIndentLeft();
            // Nested superscripts with a positive offset that are not compact shrink all three
            // spacing values by 20%.
            if (layoutState.offset > 0 && !layoutState.compact && layoutState.depth > 0) {
                params.textHeight *= 0.8F;
                params.lineHeight *= 0.8F;
                params.indentLeft *= 0.8F;
            }

            // A fraction as superscript raises the text-height gap by a further 45%.
            if (TypeHelper.isInstance2(scriptBox, FractionLayout.class)) {
                params.textHeight *= 1.45F;
            }

            float space2 = params.textHeight;
            // top places the script's top relative to the base's top, moved by the raise space2.
            float top = shape0.fill.top - shape1.fill.top - space2;
            RectangleMath.inflate(shape0.fill.copy(), shape1.fill.copy(), space2).copyTo(rect);
            // offset2 is how far the combined rectangle's top lies from the base's top. The base
            // is shifted by it and the script gets the same shift added to top, so both stay
            // inside rect.
            float offset2 = rect.top - shape0.fill.top;
            base.setPosition(0.0F, offset2);
            scriptBox.setPosition(space1, top + offset2);
            result.opacity = MathHelper.max(shape0.opacity, shape1.opacity + space1);
            rect.copyTo(result.fill);
        } else {
            SpacingV params2 = new SpacingV();
            params2.headerHeight = fontMetrics.getHeaderHeight();
            params2.gapWidth = fontMetrics.getGapWidth();
            params2.footerHeight = fontMetrics.getFooterHeight();
            FloatRect fill = shape0.fill.copy();
            // The drop is computed from a bottom of 0 rather than the base's real bottom.
            fill.bottom = 0.0F;
            float bottom = RectangleMath.computeRightOffset(fill.bottom, shape1.fill.copy(), params2.copy());
            RectangleMath.deflate(fill.copy(), shape1.fill.copy(), bottom).copyTo(rect);
            float top = shape0.fill.top - shape1.fill.top + bottom;
            // Unlike the superscript branch, the base keeps its position and only the script is
            // moved.
            scriptBox.setPosition(space1, top);
            result.opacity = MathHelper.max(shape0.opacity, shape1.opacity + space1);
            rect.copyTo(result.fill);
        }

        return result;
    }
}
