/*
 * Supplies the measurements TextMeasure asks for. Scaling goes through MathUtil.scale, character
 * and string widths come from the Evaluable view, and font width is taken from TextWidthCalc when
 * it has one.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.Evaluable;

class FontMetricsMeasure extends TextMeasure {


    FontMetricsMeasure(boolean underlineSpaces, boolean[] active, float bottom, float right, GeometryAdjust fillMode, float offset, double[] points) {
        super(underlineSpaces, active, bottom, right, fillMode, offset, points);
    }

    @Override
    protected float scaleValue(double scale, float value) {
        return MathUtil.scale(scale, value);
    }

    @Override
    protected float measureIndex(Evaluable view, int index, float size) throws Exception {
        return view.measureChar(index, size);
    }

    @Override
    protected float measureString(Evaluable view, String text, float size) throws Exception {
        return view.measureText(text, size);
    }

    @Override
    protected float measureFontWidth(Evaluable view, TextFragment2 item) throws Exception {
        float width = TextWidthCalc.getWidth(item.font.getName(), item.font.getDoubleSize());
        // A result above -1 is used as it is. A result of -1 or less falls back to the base class
        // measurement for the same fragment.
        if (width > -1) {
            return width;
        }

        return super.measureFontWidth(view, item);
    }

}
