package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ChartScaling;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

/**
 * Copies the scale between view properties and a ChartScaling element in both directions.
 */
class SlideViewScaleMapper {
    /**
     * Initializes copy of scale properties from {@link ChartScaling}
     * markup element to specified properties interface.<br>
     *
     * @param properties Properties interface for initialization.
     * @param el         Source markup element for reading data.
     */
    public static void readScale(ICommonSlideViewProperties properties, ChartScaling el) {
        // Initialize scale properties
        properties.setScale(TypeHelper.toInt(el.getScale().getHorizontal().getValue(), 11));
        // The scale read above comes only from the horizontal numerator; the vertical value and
        // both denominators are ignored.
        properties.setVariableScale(el.isVarScale());
    }

    /**
     * Writes set properties from {@link ICommonSlideViewProperties} to {@link ChartScaling} markup element.
     *
     * @param properties {@link ICommonSlideViewProperties} view to copy properties from
     * @param el         {@link ChartScaling} markup element to set values
     */
    public static void writeScale(ICommonSlideViewProperties properties, ChartScaling el) {
        // Save scale properties
        el.getScale().getHorizontal().setValue(properties.getScale());
        // insert same scale value
        el.getScale().getVertical().setValue(properties.getScale());

        // Denominators of scale are always 100
        el.getScale().getHorizontal().setDenominator(100L);
        // With both denominators at 100, a scale of 150 is written as 150/100 on each axis.
        el.getScale().getVertical().setDenominator(100L);

        el.setVarScale(properties.getVariableScale());
        // reset origin when it is not a number
        if (DoubleUtils.isNaN(el.getOrigin().getX()) || DoubleUtils.isNaN(el.getOrigin().getY())) {
            // Both coordinates are reset when either one is NaN, so a valid X is replaced too.
            el.getOrigin().setX(0.0);
            el.getOrigin().setY(0.0);
        }
    }
}
