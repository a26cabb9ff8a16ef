/*
 * Turns effective line-format data into CSS border text. toCssBorder joins the width, the word
 * from dashStyleName and an rgba color.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineStyleCss {
    // Builds a CSS border value; an undefined line style or any other fill type gives an empty string.
    public static String toCssBorder(ILineFormatEffectiveData lineFormatEffectiveData) {
        if (lineFormatEffectiveData.getStyle() != -1 && lineFormatEffectiveData.getFillFormat().getFillType() == 1) {

            // The cast to LineFillFormatData relies on the fill-type check above. Example: dash
            // style 3 puts the word dashed between the width and the color.
            return StringHelper.format("{0}px {1} {2}",
                    new Object[]{Double.valueOf(lineFormatEffectiveData.getWidth()),
                    dashStyleName(lineFormatEffectiveData.getDashStyle()),
                    ColorCssFormatter.toRgbaString(((LineFillFormatData) lineFormatEffectiveData.getFillFormat()).getSolidFillColorData().getColor())});
        } else {
            return "";
        }
    }

    public static String dashStyleName(byte dashStyle) {
        // Values 1 and 8 map to dotted, and 2, 3 and 7 to dashed. Every other value, including 0
        // and negatives, maps to solid.
        switch (dashStyle) {
            case 1:
            case 8:
                return "dotted";
            case 2:
            case 3:
            case 7:
                return "dashed";
            default:
                return "solid";
        }
    }
}
