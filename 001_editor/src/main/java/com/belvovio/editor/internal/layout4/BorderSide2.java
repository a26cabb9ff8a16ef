/*
 * Turns the border declarations of a style property set into one side's line style code, widths
 * and color, and copies that result into Border or Stroke objects. The load methods pick the
 * property keys for a side or inside edge. build then fetches the declarations and fills in
 * defaults, and assign decides whether the side is hidden, none, a drawn line or left unset. A
 * missing style declaration yields the shared defaultInstance instead of a new object. The static
 * styleCodes and styleNames tables are filled once in the static block and read by every instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PositionMap;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class BorderSide2 {
    /**
     * Maps keywords to line-style codes. NONE and HIDDEN both give 0, and several keywords share a
     * code: DOTTED and DOT give 6, DASHED and DASH_SMALL_GAP give 22, GROOVE and EMBOSS3D give 24,
     * RIDGE and ENGRAVE3D give 25, SOLID and SINGLE give 1.
     */
    private static PositionMap<CssValue> styleCodes;
    /**
     * The positions 0 to 7 in this array are the case labels in applyTo and indexOfStyle, so
     * reordering the array changes both methods.
     */
    private static final KeywordTable styleNames;
    /**
     * 0 means no line, and is also the code for none, hidden and unknown keywords.
     */
    private int lineStyle = 0;
    /**
     * Starts equal to space and may be divided by scaleWidth; this is the width that copyTo passes
     * on.
     */
    private double lineWidth;
    /**
     * Comes from the -aw- width key when present, else from the standard width, and is never
     * scaled. compareTo orders by it and applyTo uses it as the stroke weight.
     */
    private double space;
    /**
     * Always read from the standard width key, even when an -aw- width exists.
     */
    private double distance;
    private ColorValue2 color;
    /**
     * Set only for the hidden keyword.
     */
    private boolean isNone;
    /**
     * Holds the lower-case keyword text, or "none" when lineStyle is 0; it stays empty until
     * setStyle runs.
     */
    private String styleName = "";
    /**
     * Stays true unless assign accepts a hidden side, a none side or a drawn line.
     */
    private boolean unset;
    /**
     * One shared unset object, returned for every side without a style declaration and by resolve
     * when the sides disagree.
     */
    private static BorderSide2 defaultInstance;

    /**
     * Builds an unset side with no line, zero widths and the empty color; distance keeps its field
     * default of 0.
     */
    private BorderSide2() {
        lineWidth = 0.0D;
        space = 0.0D;
        color = ColorValue2.EMPTY;
        isNone = false;
        unset = true;
    }

    static {
        defaultInstance = new BorderSide2();
        styleCodes = new PositionMap<CssValue>();
        styleCodes.put(CssValue.NONE, 0);
        styleCodes.put(CssValue.HIDDEN, 0);
        styleCodes.put(CssValue.DOTTED, 6);
        styleCodes.put(CssValue.DASHED, 22);
        styleCodes.put(CssValue.DOUBLE, 3);
        styleCodes.put(CssValue.GROOVE, 24);
        styleCodes.put(CssValue.RIDGE, 25);
        styleCodes.put(CssValue.SOLID, 1);
        styleCodes.put(CssValue.INSET, 27);
        styleCodes.put(CssValue.OUTSET, 26);
        styleCodes.put(CssValue.SINGLE, 1);
        styleCodes.put(CssValue.THICK, 2);
        styleCodes.put(CssValue.HAIRLINE, 5);
        styleCodes.put(CssValue.DOT, 6);
        styleCodes.put(CssValue.DASH_LARGE_GAP, 7);
        styleCodes.put(CssValue.DOT_DASH, 8);
        styleCodes.put(CssValue.DOT_DOT_DASH, 9);
        styleCodes.put(CssValue.TRIPLE, 10);
        styleCodes.put(CssValue.THIN_THICK_SMALL_GAP, 11);
        styleCodes.put(CssValue.THICK_THIN_SMALL_GAP, 12);
        styleCodes.put(CssValue.THIN_THICK_THIN_SMALL_GAP, 13);
        styleCodes.put(CssValue.THIN_THICK_MEDIUM_GAP, 14);
        styleCodes.put(CssValue.THICK_THIN_MEDIUM_GAP, 15);
        styleCodes.put(CssValue.THIN_THICK_THIN_MEDIUM_GAP, 16);
        styleCodes.put(CssValue.THIN_THICK_LARGE_GAP, 17);
        styleCodes.put(CssValue.THICK_THIN_LARGE_GAP, 18);
        styleCodes.put(CssValue.THIN_THICK_THIN_LARGE_GAP, 19);
        styleCodes.put(CssValue.WAVE, 20);
        styleCodes.put(CssValue.DOUBLE_WAVE, 21);
        styleCodes.put(CssValue.DASH_SMALL_GAP, 22);
        styleCodes.put(CssValue.DASH_DOT_STROKER, 23);
        styleCodes.put(CssValue.EMBOSS3D, 24);
        styleCodes.put(CssValue.ENGRAVE3D, 25);
        styleNames = new KeywordTable(new String[]{"solid", "groove", "ridge", "inset", "outset", "double", "dotted", "dashed"});
    }

    /**
     * Side index 0 is bottom, 1 left, 2 right and 3 top; any other index returns null.
     */
    static BorderSide2 loadSide(StyleProperties4 props, int sideIndex, boolean documentMode) {
        return loadSideWithFlags(props, sideIndex, false, documentMode);
    }

    /**
     * Passes defaultOnly as true, so a line whose width converts to 0 is still kept; document mode
     * is off.
     */
    static BorderSide2 loadSideDefault(StyleProperties4 props, int sideIndex) {
        return loadSideWithFlags(props, sideIndex, true, false);
    }

    /**
     * Inside edges have no -aw- keys, so build sees no -aw- width and always applies scaleWidth to
     * drawn lines. Edges other than 4 and 5 return null.
     */
    static BorderSide2 loadInsideEdge(StyleProperties4 props, int edgeIndex) {
        String styleKey;
        String widthKey;
        String colorKey;
        switch (edgeIndex) {
            case 4:
                styleKey = "-aw-border-insideh-style";
                widthKey = "-aw-border-insideh-width";
                colorKey = "-aw-border-insideh-color";
                return build(props, styleKey, widthKey, colorKey, null, null, false, false);
            case 5:
                styleKey = "-aw-border-insidev-style";
                widthKey = "-aw-border-insidev-width";
                colorKey = "-aw-border-insidev-color";
                return build(props, styleKey, widthKey, colorKey, null, null, false, false);
            default:
                return null;
        }
    }

    /**
     * Returns the top side only when all four sides were set and share one lineStyle. For example,
     * four solid sides return the top side, while a missing left style yields defaultInstance.
     * Four hidden or four none sides also match, since each has lineStyle 0 and unset false.
     */
    static BorderSide2 resolve(StyleProperties4 props) {
        BorderSide2 leftSide = loadSideWithFlags(props, 1, false, false);
        BorderSide2 rightSide = loadSideWithFlags(props, 2, false, false);
        BorderSide2 topSide = loadSideWithFlags(props, 3, false, false);
        BorderSide2 bottomSide = loadSideWithFlags(props, 0, false, false);
        boolean allUnset = !leftSide.unset;
        allUnset = allUnset && !rightSide.unset;
        allUnset = allUnset && !topSide.unset;
        allUnset = allUnset && !bottomSide.unset;
        if (allUnset) {
            boolean allSameStyle = leftSide.lineStyle == topSide.lineStyle;
            allSameStyle = allSameStyle && rightSide.lineStyle == topSide.lineStyle;
            allSameStyle = allSameStyle && bottomSide.lineStyle == topSide.lineStyle;
            if (allSameStyle) {
                return topSide;
            }
        }

        return defaultInstance;
    }

    static BorderSide2 getDefault() {
        return defaultInstance;
    }

    /**
     * Orders two sides. A hidden side ranks highest, then a drawn line above a style of none, then
     * the larger space. When the line codes differ, it falls back to the keyword rank from
     * indexOfStyle, compared with MapUtil.compare. Equal ranks give 0, so two different keywords
     * outside styleNames count as equal, and equal codes skip the keyword check.
     */
    final int compareTo(BorderSide2 other) {
        if (this.isNone && !other.isNone) {
            return 1;
        } else if (this.isNone && other.isNone) {
            return 0;
        } else if (!this.isNone && other.isNone) {
            return -1;
        } else if (!this.isStyleNone() && other.isStyleNone()) {
            return 1;
        } else if (this.isStyleNone() && other.isStyleNone()) {
            return 0;
        } else if (this.isStyleNone() && !other.isStyleNone()) {
            return -1;
        } else if (this.space > other.space) {
            return 1;
        } else if (this.space < other.space) {
            return -1;
        } else {
            if (this.lineStyle != other.lineStyle) {
                // Keyword ranks are double 10, solid 9, dashed 8, dotted 7, ridge 6, outset 5,
                // groove 4, inset 3, and anything else 0.
                int thisStyleOrder = indexOfStyle(this.styleName);
                int otherStyleOrder = indexOfStyle(other.styleName);
                if (thisStyleOrder != otherStyleOrder) {
                    return MapUtil.compare(thisStyleOrder, otherStyleOrder);
                }
            }

            return 0;
        }
    }

    /**
     * Passes the scaled lineWidth, not space; space and distance are not copied.
     */
    final void copyTo(Border border) {
        border.setLineStyleRaw(this.lineStyle);
        border.setLineWidthUnchecked(this.lineWidth);
        border.setColorValue(this.color);
    }

    /**
     * A hidden side turns the stroke off. Otherwise the keyword picks the stroke: solid, groove,
     * ridge, inset and outset become a plain single line, and double uses line style 1. Dotted and
     * dashed keep line style 0 with dash styles 2 and 1. Any keyword outside styleNames, including
     * "none", turns the stroke off and returns before weight or color are set.
     */
    final void applyTo(Stroke stroke) {
        if (this.isNone) {
            stroke.setOn(false);
        } else {
            switch (styleNames.indexOf(this.styleName)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    stroke.setLineStyle(0);
                    stroke.setDashStyle(0);
                    break;
                case 5:
                    stroke.setLineStyle(1);
                    stroke.setDashStyle(0);
                    break;
                case 6:
                    stroke.setLineStyle(0);
                    stroke.setDashStyle(2);
                    break;
                case 7:
                    stroke.setLineStyle(0);
                    stroke.setDashStyle(1);
                    break;
                default:
                    stroke.setOn(false);
                    return;
            }

            stroke.setOn(true);
            // The weight is the unscaled space, not lineWidth.
            stroke.setWeight(this.space);
            stroke.setForeColorValue(this.color);
            stroke.setJoinStyle(1);
        }
    }

    /**
     * Indexes outside 0 to 3 leave result null.
     */
    private static BorderSide2 loadSideWithFlags(StyleProperties4 props, int sideIndex, boolean defaultOnly, boolean isDocumentMode) {
        BorderSide2 result = null;
        switch (sideIndex) {
            case 0:
                result = build(props, "border-bottom-style", "border-bottom-width", "border-bottom-color", "-aw-border-bottom-style", "-aw-border-bottom-width", defaultOnly, isDocumentMode);
                break;
            case 1:
                result = build(props, "border-left-style", "border-left-width", "border-left-color", "-aw-border-left-style", "-aw-border-left-width", defaultOnly, isDocumentMode);
                break;
            case 2:
                result = build(props, "border-right-style", "border-right-width", "border-right-color", "-aw-border-right-style", "-aw-border-right-width", defaultOnly, isDocumentMode);
                break;
            case 3:
                result = build(props, "border-top-style", "border-top-width", "border-top-color", "-aw-border-top-style", "-aw-border-top-width", defaultOnly, isDocumentMode);
        }

        return result;
    }

    private static int indexOfStyle(String styleName) {
        switch (styleNames.indexOf(StringFormatter.toLowerInvariant(styleName))) {
            case 0:
                return 9;
            case 1:
                return 4;
            case 2:
                return 6;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 10;
            case 6:
                return 7;
            case 7:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Only the style key decides whether the side exists; without it, width and color are ignored
     * and defaultInstance is returned. A missing width becomes MEDIUM (3.0 through toWidth), a
     * missing color becomes the empty color, and an -aw- style replaces the standard style. The
     * -aw- width feeds space and lineWidth while the standard width feeds distance. With no -aw-
     * width, both come from the standard width and scaleWidth is requested.
     */
    private static BorderSide2 build(StyleProperties4 props, String styleKey, String widthKey, String colorKey, String awStyleKey, String awWidthKey, boolean defaultOnly, boolean isDocumentMode) {
        StyleDeclaration styleDecl = props.getEntry(styleKey);
        if (styleDecl == null) {
            return defaultInstance;
        } else {
            StyleDeclaration widthDecl = props.getEntry(widthKey);
            StyleDeclaration colorDecl = props.getEntry(colorKey);
            StyleDeclaration awWidthDecl = StringUtils.isNotEmpty(awWidthKey) ? props.getEntry(awWidthKey) : null;
            StyleDeclaration awStyleDecl = StringUtils.isNotEmpty(awStyleKey) ? props.getEntry(awStyleKey) : null;
            ItemSet widthValues = widthDecl != null ? widthDecl.getValue() : new ItemSet(CssValue.MEDIUM);
            ItemSet awWidthValues = awWidthDecl != null ? awWidthDecl.getValue() : widthValues;
            ItemSet styleValues = awStyleDecl != null ? awStyleDecl.getValue() : styleDecl.getValue();
            ItemSet colorValues = colorDecl != null ? colorDecl.getValue() : new ItemSet(new ColorValue3(ColorValue2.EMPTY));
            BorderSide2 result = new BorderSide2();
            result.assign(styleValues, awWidthValues, colorValues, widthValues, awWidthDecl == null, defaultOnly, isDocumentMode);
            return result;
        }
    }

    /**
     * Acts only when style, -aw- width and color each hold exactly one value; otherwise the side
     * stays unset with no line. The standard width list is not counted, and only its first value
     * is read.
     */
    private void assign(ItemSet styleValues, ItemSet awWidthValues, ItemSet colorValues, ItemSet widthValues, boolean fallbackWidth,
                        boolean defaultOnly, boolean isDocumentMode) {
        if (styleValues.getCount() == 1 && awWidthValues.getCount() == 1 && colorValues.getCount() == 1) {
            if (styleValues.first().isEqualTo(CssValue.HIDDEN)) {
                this.isNone = true;
                this.unset = false;
            } else if (styleValues.first().isEqualTo(CssValue.NONE)) {
                this.unset = false;
            } else {
                this.setStyle(styleValues.first(), isDocumentMode);
                this.setSpace(awWidthValues.first());
                this.setDistance(widthValues.first());
                // The zero test uses the unscaled width. For example, style solid with width 0 and
                // defaultOnly false resets lineStyle and lineWidth to 0 and leaves the side unset,
                // while space, distance and styleName keep their parsed values.
                if (this.lineStyle != 0 && (!NumberUtil.isZero(this.lineWidth) || defaultOnly)) {
                    if (fallbackWidth) {
                        this.scaleWidth();
                    }

                    this.unset = false;
                    // Value type 2 holds an actual color. Transparent maps to the transparent
                    // constant, and any other color value leaves the empty color.
                    if (colorValues.first().getValueType() == 2) {
                        this.color = ((ColorValue3) colorValues.first()).getColor();
                    } else if (colorValues.first().isEqualTo(CssValue.TRANSPARENT)) {
                        this.color = ColorValue2.TRANSPARENT;
                    }

                } else {
                    this.lineStyle = 0;
                    this.lineWidth = 0.0D;
                }
            }
        }
    }

    private void setSpace(CssValue value) {
        this.lineWidth = this.space = toWidth(value);
    }

    private void setDistance(CssValue value) {
        this.distance = toWidth(value);
    }

    /**
     * Border.computeRenderWidth gives the factor for this line code at width 1, and only a factor
     * above 1 divides lineWidth. For example, a factor of 3 turns a space of 4.5 into a lineWidth
     * of 1.5, while a factor of 1 or less leaves lineWidth equal to space.
     */
    private void scaleWidth() {
        float scale;
        if ((scale = Border.computeRenderWidth(this.lineStyle, 1.0F)) > 1.0F) {
            this.lineWidth /= scale;
        }

    }

    /**
     * A keyword absent from styleCodes gives code 0. The name is read from the keyword text only
     * for a nonzero code. After the document-mode swap, styleName still holds the keyword as
     * written while lineStyle holds the swapped code; for example, inset keeps the name "inset"
     * with code 26.
     */
    private void setStyle(CssValue value, boolean isDocumentMode) {
        int lineStyleValue;
        if (PositionMap.isMissing(lineStyleValue = styleCodes.get(value))) {
            lineStyleValue = 0;
        }

        this.lineStyle = lineStyleValue;
        // In document mode the inset and outset styles are swapped.
        if (isDocumentMode) {
            switch (this.lineStyle) {
                case 26:
                    this.lineStyle = 27;
                    break;
                case 27:
                    this.lineStyle = 26;
            }
        }

        this.styleName = this.lineStyle != 0 ? StringFormatter.toLowerInvariant(((TextValue) value).getValue()) : "none";
    }

    final int getLineStyle() {
        return this.lineStyle;
    }

    final double getLineWidth() {
        return this.lineWidth;
    }

    final double getSpace() {
        return this.space;
    }

    final double getDistance() {
        return this.distance;
    }

    final ColorValue2 getColor() {
        return this.color;
    }

    private boolean isStyleNone() {
        return this.lineStyle == 0;
    }

    final boolean isAbsent() {
        return this.unset;
    }

    /**
     * True only for a set side that is not hidden and draws a line.
     */
    final boolean isVisible() {
        return !this.unset && !this.isNone && !this.isStyleNone();
    }

    // The thin, medium and thick keywords map to fixed widths; other values are converted.
    private static double toWidth(CssValue value) {
        double result;
        // Other values go through CssValueConverter.fontSizeOfValue. A NaN result becomes 0, which
        // assign then treats as no line unless defaultOnly is set.
        return value.isEqualTo(CssValue.THIN) ? 1.5D : (value.isEqualTo(CssValue.MEDIUM) ? 3.0D : (value.isEqualTo(CssValue.THICK) ? 4.5D : (!NumberUtil.isNaN(result = CssValueConverter.fontSizeOfValue(value)) ? result : 0.0D)));
    }
}
