/*
 * Converts SVG length strings such as "12px", "2em" or "50%" into float values in the renderer's
 * pixel units. parseLengthWithViewport strips a two-character unit or a trailing percent from the
 * text and parses the number with en-US rules. It then scales the number by its unit's factor and,
 * for percentages of x, y, width, height or xy, by a viewport size. Results are cached by the raw
 * string alone, so a repeated string returns its first value whatever attribute or parent comes
 * with it; percentages are never cached. The viewport setters supply the size used whenever a
 * caller passes an empty size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.KeyedCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.support.internal.KeywordTable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class LengthParser {
    /**
     * Holds each cached value keyed by the exact input string, as the unit-scaled number before
     * any viewport scaling.
     */
    private final KeyedCache<String> cache = new KeyedCache<String>();
    /**
     * Percentages of these attribute names are taken of the viewport width, the next list's of its
     * height, and "xy" of the diagonal divided by √2.
     */
    private final List<String> horizontalAttributes = Arrays.asList("x", "width");
    private final List<String> verticalAttributes = Arrays.asList("y", "height");
    private final List<String> diagonalAttributes = Collections.singletonList("xy");
    private float viewportWidth = 0f;
    /**
     * Dots per unit for the absolute units, read once per instance from UnitConversion.
     */
    private final float inchesFactor = UnitConversion.getScreenDpi();
    private final float centimetersFactor = UnitConversion.getDotsPerCm();
    private final float millimetersFactor = UnitConversion.getDotsPerMm();
    private final float picasFactor = UnitConversion.getDotsPerPica();
    private final float pointsFactor = UnitConversion.getDotsPerPoint();
    private float viewportHeight = 0f;
    /**
     * A fixed en-US culture, so a period is the decimal separator whatever the system locale.
     */
    private final CultureInfo2 locale = new CultureInfo2("en-US");
    /**
     * The position of a unit in this table selects its case in the switch of
     * parseLengthWithViewport.
     */
    private static final KeywordTable UNIT_NAMES;

    public float getViewportWidth() {
        return this.viewportWidth;
    }

    public void setViewportWidth(float viewportWidth) {
        this.viewportWidth = viewportWidth;
    }

    public float getViewportHeight() {
        return this.viewportHeight;
    }

    public void setViewportHeight(float viewportHeight) {
        this.viewportHeight = viewportHeight;
    }

    /**
     * Passes an empty viewport size, so percentages use the stored viewport width and height.
     */
    float parseLength(String str, String attributeName, SvgElement parent) {
        return parseLengthWithViewport(str, attributeName, parent, SizeF2.getEmpty());
    }

    float parseLengthWithViewport(String str, String attributeName, SvgElement parent, SizeF2 viewportDimensions) {
        try {
            if (this.cache.containsKey(str)) {
                return this.cache.get(str);
            } else {
                String units = StringUtils.EMPTY;
                String numberStr = str;
                int strLen = str.length();
                // Strings shorter than three characters are parsed as bare numbers. For "12px" the
                // tail "px" is not a number, so units becomes "px" and the number text "12". "100"
                // ends in "00", which parses, so it keeps no unit. Trimming periods lets "1.5" end
                // in ".5", read as "5", so it still counts as a number.
                if (strLen >= 3) {
                    String possibleNumber = StringUtils.substring(str, strLen - 2, 2);
                    float[] parsedNumber = new float[]{0.0F};
                    // the last two characters are a unit unless they parse as a number
                    boolean isUnit = !FloatHelper.tryParse(StringUtils.trim(possibleNumber, new char[]{'.'}), parsedNumber);
                    if (isUnit) {
                        units = StringUtils.substring(str, strLen - 2, 2);
                        numberStr = StringUtils.substring(str, 0, strLen - 2);
                    }
                }

                // Runs after the two-character check and overrides its choice, so "50%" always
                // ends with unit "%" and number text "50".
                if (StringUtils.endsWith(str, "%")) {
                    units = StringUtils.substring(str, strLen - 1, 1);
                    numberStr = StringUtils.substring(str, 0, strLen - 1);
                }

                float result = NumberConverter2.parseFloat(numberStr, this.locale);
                boolean cacheResult = true;

                // Cases follow UNIT_NAMES; an empty unit and px reach the default case and leave
                // the number unchanged.
                switch (UNIT_NAMES.indexOf(units)) {
                    case 2:
                        result *= this.pointsFactor;
                        break;
                    case 3: {
                        // em multiplies by the parent's font-size, parsed recursively through this
                        // class. The factor stays 1 when the attribute is font-size itself, so
                        // font-size never looks itself up, or when the parent has no font-size.
                        // Example: a parent font-size of "10px" makes "2em" 20.
                        float fontSize = 1.0F;
                        if (!"font-size".equals(attributeName) && parent != null && parent.getAttributes()
                                .containsKey("font-size")) {
                            fontSize = this.parseLength(parent.getAttributes().get("font-size").toString(),
                                    "font-size", parent);
                        }

                        result *= fontSize;
                        break;
                    }
                    case 4:
                        result /= 4.30554F;
                        break;
                    case 5:
                        // For font-size a percentage is taken of SvgRenderer.defaultFontSize,
                        // while other attributes keep the raw number for the viewport step.
                        // Percentages skip the cache because a cache hit returns before that
                        // viewport step.
                        if ("font-size".equals(attributeName)) {
                            result *= SvgRenderer.defaultFontSize / 100.0F;
                        }

                        cacheResult = false;
                        break;
                    case 6:
                        result *= this.inchesFactor;
                        break;
                    case 7:
                        result *= this.centimetersFactor;
                        break;
                    case 8:
                        result *= this.millimetersFactor;
                        break;
                    case 9:
                        result *= this.picasFactor;
                        break;
                    default:
                        break;
                }

                if (cacheResult) {
                    this.cache.put(str, result);
                }

                // An empty viewportDimensions falls back to the size stored through the setters.
                SizeF2 viewportDim = viewportDimensions.isEmpty() ? new SizeF2(this.viewportWidth, this.viewportHeight) : viewportDimensions;
                if (StringUtils.endsWith(str, "%")) {
                    if (this.horizontalAttributes.contains(attributeName)) {
                        result *= viewportDim.getWidth() / 100.0F;
                    }

                    if (this.verticalAttributes.contains(attributeName)) {
                        result *= viewportDim.getHeight() / 100.0F;
                    }

                    // xy uses the diagonal over √2. For a 300×400 viewport, √(90000 + 160000) =
                    // 500, and 500 / 1.41421 ≈ 353.55, so "50%" gives about 176.78. Attribute
                    // names in none of the lists keep the raw percentage number.
                    if (this.diagonalAttributes.contains(attributeName)) {
                        result *= (float) (ExtendedMath.sqrt(
                                (double) (viewportDim.getWidth() * viewportDim.getWidth() + viewportDim.getHeight() *
                                        viewportDim.getHeight())) / ExtendedMath.sqrt(2.0D)) / 100.0F;
                    }
                }

                return result;
            }
        } catch (RuntimeException error) {
            // Any RuntimeException while parsing yields 0 instead of propagating.
            return 0.0F;
        }
    }

    /**
     * Takes percent of the rectangle's height or width: a width of 200 with percent 25 gives 200 /
     * 100 × 25 = 50.
     */
    static float percentOf(RectangleF2 rectangle, float percent, boolean useHeight) {
        return (useHeight ? rectangle.getHeight() : rectangle.getWidth()) / 100.0F * percent;
    }

    static {
        // The order fixes the case numbers used above: "" 0, px 1, pt 2, em 3, ex 4, % 5, in 6, cm
        // 7, mm 8, pc 9.
        UNIT_NAMES = new KeywordTable("", "px", "pt", "em", "ex", "%", "in", "cm", "mm", "pc");
    }
}
