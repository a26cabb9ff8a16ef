/*
 * Converts legacy image attributes into CSS parts added to the result with addOrReplace. The
 * conversion covers type, align, height, width, hspace, vspace and border. Later steps overwrite
 * parts set by earlier steps, so the order of the steps matters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * &lt;summary&gt;
 * Maps image attributes (type, align, height, width, hspace, vspace, border) to CSS styles.
 * &lt;/summary&gt;
 */
final class ImageAttrHandler extends BlockStyle2 {

    /**
     * Only variant 2 adds the extra side margin next to a left or right float.
     */
    private int variant;

    private final static KeywordTable ALIGN_VALUES;

    static {
        // The switch below relies on these positions, so reordering the table changes which CSS
        // each keyword produces.
        ALIGN_VALUES = new KeywordTable(new String[]{"left", "right", "top", "baseline",
                "texttop", "center", "middle", "absmiddle", "abscenter", "bottom"});
    }

    ImageAttrHandler(int variant) {
        this.variant = variant;
    }

    /**
     * &lt;summary&gt;
     * Applies CSS styles for the element's attributes.
     * &lt;/summary&gt;
     */
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList result) {
        //display
        String type = flags.getAttributeValue("type", "");
        // The type is compared ignoring case, so "HIDDEN" also yields display: none.
        if (StringFormatter.equalsWithComparison(type, "hidden", StringComparison2.ORDINAL_IGNORE_CASE)) {
            result.addOrReplace(new NamedPart("display", CssValue.NONE));
        }

        //float
        String alignValue = flags.getAttributeValue("align", "");
        // Lower-casing lets "Left" or "LEFT" find index 0.
        String alignKey = StringFormatter.toLowerInvariant(alignValue);
        switch (ALIGN_VALUES.indexOf(alignKey)) {
            case 0:
                result.addOrReplace(new NamedPart("float", CssValue.LEFT));
                // Example: align="left" with variant 2 gives float: left plus a 3-unit (unit code
                // 6) margin-right on the side away from the float.
                if (variant == 2) {
                    LengthValue unitVal = new LengthValue(3d, 6);
                    result.addOrReplace(new NamedPart("margin-right", unitVal));
                }
                break;
            case 1:
                result.addOrReplace(new NamedPart("float", CssValue.RIGHT));
                if (variant == 2) {
                    LengthValue unitVal = new LengthValue(3d, 6);
                    result.addOrReplace(new NamedPart("margin-left", unitVal));
                }
                break;
            case 2:
                result.addOrReplace(new NamedPart("vertical-align", CssValue.TOP));
                break;
            case 3:
                result.addOrReplace(new NamedPart("vertical-align", CssValue.BASELINE));
                break;
            case 4:
                result.addOrReplace(new NamedPart("vertical-align", CssValue.TEXT_TOP));
                break;
            // center, middle, absmiddle and abscenter all map to middle
            case 5:
            case 6:
            case 7:
            case 8:
                result.addOrReplace(new NamedPart("vertical-align", CssValue.MIDDLE));
                break;
            case 9:
                result.addOrReplace(new NamedPart("vertical-align", CssValue.BOTTOM));
                break;
        }

        //height
        applyHeight(flags, result);
        //width
        applyWidth(flags, result);


        //margin-left/right
        CssValue unitVal;
        // The hspace margins are applied after align, so they replace the variant-2 float margin.
        // For example, align="left" hspace="5" ends with both side margins at 5.
        if ((unitVal = CssValue.parseNumber(flags.getAttribute("hspace"))) != null) {
            result.addOrReplace(new NamedPart("margin-left", unitVal));
            result.addOrReplace(new NamedPart("margin-right", unitVal));
        }

        //margin-top/bottom
        if ((unitVal = CssValue.parseNumber(flags.getAttribute("vspace"))) != null) {
            result.addOrReplace(new NamedPart("margin-top", unitVal));
            result.addOrReplace(new NamedPart("margin-bottom", unitVal));
        }

        //border
        int borderWidth = CssMapper.parseInteger(flags.getAttribute("border"));
        // A border of 0 or less adds nothing. A border of 2 sets a width of 2 (unit code 6) and a
        // solid style on all four sides.
        if (borderWidth > 0) {
            LengthValue bwVal = new LengthValue(borderWidth, 6);
            result.addOrReplace(new NamedPart("border-top-width", bwVal));
            result.addOrReplace(new NamedPart("border-right-width", bwVal));
            result.addOrReplace(new NamedPart("border-bottom-width", bwVal));
            result.addOrReplace(new NamedPart("border-left-width", bwVal));
            result.addOrReplace(new NamedPart("border-top-style", CssValue.SOLID));
            result.addOrReplace(new NamedPart("border-right-style", CssValue.SOLID));
            result.addOrReplace(new NamedPart("border-bottom-style", CssValue.SOLID));
            result.addOrReplace(new NamedPart("border-left-style", CssValue.SOLID));
        }
    }

}
