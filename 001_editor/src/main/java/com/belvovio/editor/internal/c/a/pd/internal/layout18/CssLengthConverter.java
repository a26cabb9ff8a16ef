/*
 * Parses CSS length strings into points and converts between pixels and points. parseLength reads
 * a number and an optional unit, then scales by unit. The px-to-point helpers use either the fixed
 * 96-per-inch ratio or the dpi read once, at class load, from a 1x1 bitmap canvas, so the
 * device-dependent results follow that canvas's resolution.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout18;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class CssLengthConverter {
    /**
     * Optional sign, digits with an optional decimal point, then an optional unit; group 1 is the
     * number and group 2 the unit, which parseLength reads by position.
     */
    private static final String pattern = "(?<pix>[-+]?\\d*\\.?\\d+)(?<ed>pt|px|em|ex|in|cm|mm|pc|%)?";
    private static final String pixGroup = "pix";
    private static final String edGroup = "ed";
    private static final String autoKeyword = "auto";
    private static final String inheritKeyword = "inherit";

    /**
     * Positions matter: parseLength switches on 0 for px, 2 for em and 3 for %; pt at 1 has no
     * case, so its number stays as parsed.
     */
    private static final KeywordTable unitSet = new KeywordTable(
            "px",
            "pt",
            "em",
            "%");

    public static float[] fontSizeTable = {
            16.0f, 19.5f, 22.5f, 27.5f, 33.5f, 39.5f, 48.0f, 56.5f, 68.5f, 83.0f
    };

    // DPI of a 1x1 bitmap canvas
    private static float dpi;

    static {
        dpi = Canvas.create(new BitmapImage(1, 1)).getDpiX();
    }

    /**
     * The result goes into pt[0], and true is returned only when a number was parsed. Empty input
     * sets pt[0] to 0, but a failed match or an unresolvable number returns false and leaves pt[0]
     * as it was.
     */
    public static boolean parseLength(String value, float[] pt) {
        if (StringUtil.isNullOrEmpty(value)) {
            pt[0] = 0.0f;
            return false;
        }

        if (RegexUtil.isMatch(value, pattern)) {
            Match m = RegexUtil.match(value, pattern);
            final Object pix = StyleValueResolver.resolve(m.getGroups().get(1).getValue());

            if (pix == null) {
                return false;
            }

            pt[0] = TypeHelper.convert(pix, float.class);
            final String ed = StringUtil.toLower(m.getGroups().get(2).getValue(), CultureInfo.getInvariant());

            switch (unitSet.indexOf(ed)) {
                case 0:
                    pt[0] = pxToPtStandard(pt[0]);
                    break;
                case 2:
                    pt[0] = scaleBy(pt[0], 0);
                    break;
                case 3:
                    pt[0] = percentToPt(pt[0]);
                    break;
            }

            return true;
        }

        return false;
    }

    /**
     * Example: 150 gives 1.5 * 12 = 18.0.
     */
    public static float percentToPt(float percent) {
        // Percentage of a 12pt base size, rounded to one decimal place.
        return (float) MathUtil.round((double) (percent / 100.0f * 12.0f), (short) 1);
    }

    public static float percentOf(float percent, float baseFontSize) {
        return baseFontSize * (percent / 100.0f);
    }

    public static float scaleBy(float lengthPt, float scaleFactor) {
        return (float) (lengthPt * scaleFactor);
    }

    // Convert standard pixels to points.
    public static float pxToPtStandard(float px) {
        // 0.75 is 72/96, so 16px gives 12pt no matter what the display dpi is.
        return px * 0.750f;
    }

    // Convert points to pixels specific to region of displaying.
    public static float ptToPx(float pt) {
        return pt * dpi / 72.0f;
    }

    // Convert pixels to point specific to region of displaying.
    public static float pxToPt(float px) {
        return px * 72.0f / dpi;
    }

    // Convert pt to px for rendering on specific device
    public static float ptToDevicePx(float pt) {
        // Gives the same value as ptToPx up to float rounding: with dpi 96, 12pt gives 16.
        return pt / (72.0f / dpi);
    }
}
