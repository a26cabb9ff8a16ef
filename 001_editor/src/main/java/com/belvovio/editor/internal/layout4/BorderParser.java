/*
 * Accumulates width, line style and color from space-separated border tokens, then converts them
 * into a Border. parse can be fed the same instance repeatedly, since it overwrites only the
 * fields its tokens touch. toBorder reads those three fields plus a distance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Parses border shorthand values from CSS.
 */
final class BorderParser {
    private double width;

    private int lineStyle;

    private ColorValue2 color;

    private BorderParser() {
        ColorValue2 emptyColor = ColorValue2.EMPTY;
        this.color = emptyColor;
    }

    /* package */ static BorderParser parse(BorderParser parser, String value) {
        // A null parser starts fresh with an empty color, zero width and line style 0.
        if (null == parser) {
            parser = new BorderParser();
        }

        // Exactly "none" resets only the line style; width and color keep earlier values.
        if ("none".equals(value)) {
            parser.lineStyle = 0;
            return parser;
        }

        String[] splited = StringFormatter.split(value, ' ');

        for (int i = 0; i < splited.length; i++) {
            String token = StringFormatter.trim(splited[i]);

            // A zero length is swapped for a small fixed length before classification, so it still
            // sets the width.
            if (CssLength.isLength(token) && CssLength.getNumber(token) == 0) {
                token = "0.0034in";
            }

            if (StringFormatter.startsWith(token, "#", StringComparison2.ORDINAL) ||
                    "transparent".equals(token)) {
                parser.color = OdfValueUtils.parseColor(token);
            } else if (CssLength.isLength(token)) {
                parser.width = CssLength.parseLength(token);
            } else if (0 == parser.lineStyle) {
                parser.lineStyle = EnumConverter.toLineStyle(token);
            }
        }

        return parser;
    }

    /* package */ static Border toBorder(BorderParser parser, double distance,
                                   boolean skipDistance) {
        Border border = new Border();

        if (null != parser) {
            border.setLineStyleRaw(parser.lineStyle);
            border.setColorValue(parser.color);
            border.setRawLineWidth(OdfValueUtils.getBorderWidthInTwips(border,
                    parser.width));
        }

        if (!skipDistance) {
            // Scaled, then capped at 31 before rounding: 0.5 gives about 14.17 and becomes 14,
            // while 2.0 gives about 56.69 and becomes 31.
            distance *= 28.34645669291339;

            if (distance > 31.0) {
                distance = 31.0;
            }

            border.setRawDistance(MapUtil.roundToInt(distance));
        }

        if (border.equals(Border.defaultBorder)) {
            border.setExplicit(true);
        }

        return border;
    }

    /* package */ static Border toBorder(BorderParser parser) {
        return toBorder(parser, 0.0, false);
    }

    /* package */ final double getWidth() {
        return this.width;
    }

    /* package */ final int getLineStyle() {
        return this.lineStyle;
    }

    /* package */ final ColorValue2 getColor() {
        return this.color;
    }
}
