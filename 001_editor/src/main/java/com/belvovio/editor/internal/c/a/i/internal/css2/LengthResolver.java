/*
 * Converts SVG/CSS length strings such as "12pt", "2em" or "50%" into pixel floats. Each value is
 * split into a number and a trailing unit, and the unit picks a multiplier from screen metrics
 * that are fixed when the resolver is built. Results for every unit except percent are then cached
 * by the raw string. Percentages are scaled afterwards against either a size the caller passes in
 * or the viewport width and height, so the viewport setters must be called before percentages are
 * resolved. Any runtime exception during resolution yields 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.maps.FloatMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LengthResolver {
    /**
     * Keyed by the exact attribute string only, so a hit returns the stored number without looking
     * at the property or the element.
     */
    private final FloatMap<String> cache = new FloatMap<>();
    /**
     * Percentages on these properties scale by the reference width; the two lists below do the
     * same with the height and with the diagonal.
     */
    private final List<String> horizontalNames = Arrays.asList("x", "width", "bounding-box-width");
    private final List<String> verticalNames = Arrays.asList("y", "height", "bounding-box-height");
    private final List<String> diagonalNames = Collections.singletonList("xy");
    private float viewportWidth = 0.0f;
    /**
     * Unit multipliers are read once from the screen metrics when the resolver is created and stay
     * fixed for its lifetime.
     */
    private final float inchFactor = ScreenMetrics.getDeviceDpi();
    private final float cmFactor = ScreenMetrics.getPixelsPerCm();
    private final float mmFactor = ScreenMetrics.getPixelsPerMm();
    private final float picaFactor = ScreenMetrics.getPixelsPerPica();
    private final float ptFactor = ScreenMetrics.getPixelsPerPoint();
    private float viewportHeight = 0.0f;
    private final CultureInfo2 culture = new CultureInfo2("en-US");
    /**
     * Positions in this table are the case labels in resolveLength: 0 empty, 1 px, 2 pt, 3 em, 4
     * ex, 5 percent, 6 in, 7 cm, 8 mm, 9 pc. Reordering it changes which conversion each unit
     * gets.
     */
    private static final KeywordTable unitNames = new KeywordTable(
            "", "px", "pt", "em", "ex", "%", "in", "cm", "mm", "pc");

    public float getViewportWidth() {
        return this.viewportWidth;
    }

    public void setViewportWidth(float value) {
        this.viewportWidth = value;
    }

    public float getViewportHeight() {
        return this.viewportHeight;
    }

    public void setViewportHeight(float value) {
        this.viewportHeight = value;
    }

    /**
     * Resolves against the viewport by passing an empty reference size.
     */
    float resolveLength(String attributeValue, String property, SvgNode element) {
        return this.resolveLength(attributeValue, property, element, SizeF2.EMPTY);
    }

    public float resolveLength(String attributeValue, String property, SvgNode element, SizeF2 lengthToViewportFactor) {
        try {
            if (this.cache.containsKey(attributeValue))
                return this.cache.get(attributeValue);
            String unitName = StringHelper.EMPTY;
            String numberOnly = attributeValue;
            int strLen = attributeValue.length();
            // Strings under three characters keep no unit here, so "5%" relies on the percent
            // check below.
            if (strLen >= 3) {
                String secondToLastTwoChars = StringHelper.substring(attributeValue, strLen - 2, 2);
                // The last two characters count as a unit only when they fail to parse as a number
                // after dots are trimmed: "12pt" gives unit "pt" and number "12", while in "125"
                // the "25" parses and the value stays unitless.
                if (!SingleHelper.tryParse(StringHelper.trimChars(secondToLastTwoChars, new char[]{'.'}), new float[]{0.0f})) {
                    unitName = StringHelper.substring(attributeValue, strLen - 2, 2);
                    numberOnly = StringHelper.substring(attributeValue, 0, strLen - 2);
                }
            }
            // Overrides the two-character split, because "50%" first yields unit "0%" and number
            // "5"; here it becomes unit "%" and number "50".
            if (StringHelper.endsWith(attributeValue, "%")) {
                unitName = StringHelper.substring(attributeValue, strLen - 1, 1);
                numberOnly = StringHelper.substring(attributeValue, 0, strLen - 1);
            }
            // Returns before caching, so "none" is checked again on every call.
            if (numberOnly.equals("none"))
                return 0f;

            float value = HexParser.parseFloat(numberOnly, this.culture);
            boolean isAbsoluteUnit = true;
            // An empty unit and "px" match no case and leave the parsed number unchanged.
            switch (this.unitNames.indexOf(unitName))
            {
                case 2:
                    value = value * this.ptFactor;
                    break;
                case 3:
                    // em: scaled by the element's own font size
                    float fontSizeOfParent = 1.0f;
                    // Skipped for font-size itself so the call does not recurse on the same
                    // attribute; the nested call parses the element's font-size string and may
                    // cache it.
                    if (!"font-size".equals(property) && element != null &&
                            element.getAttributes().containsKey("font-size"))
                        fontSizeOfParent = this.resolveLength(element.getAttributes().get("font-size").toString(), "font-size", element);
                    value = value * fontSizeOfParent;
                    break;
                case 4:
                    value = value / 4.30554f;
                    break;
                case 6:
                    value = value * this.inchFactor;
                    break;
                case 7:
                    value = value * this.cmFactor;
                    break;
                case 8:
                    value = value * this.mmFactor;
                    break;
                case 9:
                    value = value * this.picaFactor;
                    break;
                case 5:
                    // percentages depend on the viewport, so they are not cached
                    isAbsoluteUnit = false;
                    // For font-size the percent is taken of the default font size here; font-size
                    // is in none of the axis lists, so no further scaling applies.
                    if ("font-size".equals(property))
                        value = value * (SvgRenderer2.defaultFontSize / 100.0f);
                    break;
            }
            if (isAbsoluteUnit)
                this.cache.put(attributeValue, value);
            SizeF2 viewportSize = new SizeF2(this.viewportWidth, this.viewportHeight);
            // A non-empty size from the caller takes priority over the viewport.
            SizeF2 referenceSize = lengthToViewportFactor.isEmpty() ? viewportSize : lengthToViewportFactor;

            // A percent on a property that is in none of the three lists and is not font-size
            // comes back as the bare number, so "50%" gives 50.
            if (StringHelper.endsWith(attributeValue, "%")) {
                if (this.horizontalNames.contains(property))
                    value = value * (referenceSize.getWidth() / 100.0f);
                if (this.verticalNames.contains(property))
                    value = value * (referenceSize.getHeight() / 100.0f);
                // Scales by the box diagonal divided by the square root of 2: for 300 by 400 the
                // diagonal is 500, which gives about 353.55, so "10%" becomes about 35.36.
                if (this.diagonalNames.contains(property))
                    value = value *
                            ((float) (MathUtils.sqrt(
                                    (referenceSize.getWidth() * referenceSize.getWidth() + referenceSize.getHeight() * referenceSize.getHeight())) /
                                    MathUtils.sqrt(2.0)) / 100.0f);
            }
            return value;
        } catch (RuntimeException ex) {
            return 0.0f;
        }
    }

    /**
     * Takes the given percent of the rect's width or height: a rect 200 wide at 25 with horizontal
     * set gives 200 / 100 * 25 = 50.
     */
    static float percentOf(RectangleF2 rect, float percent, boolean horizontal) {
        return (horizontal ? rect.getWidth() : rect.getHeight()) / 100.0f * percent;
    }
}
