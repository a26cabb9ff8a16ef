/*
 * Copies CSS-style properties onto a ParagraphFormat, either from an element context during layout
 * or from a standalone property set. Both entry points apply fill first, then a shared run of
 * padding, page-break, widow, writing-mode, indent and alignment rules, then shading and outline
 * level. Last, each hands the format to the subclass's applyStyle. Each property rule returns
 * early when its declaration is absent, so values already on the format are kept.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

abstract class ParagraphStyleApplier {
    ParagraphStyleApplier() {
    }

    final void applyParagraphFormat(ParagraphFormat format, ElementContext context) throws Exception {
        // Direction 0 leaves bidi as it was, 2 turns it on, and any other nonzero value turns it
        // off. Bidi is set first because the second fill call reads it.
        if (context.getBlockProperties().direction != 0) {
            format.setBidi(context.getBlockProperties().direction == 2);
        }
        StyleProperties4 specified = context.getSpecifiedStyle();
        StyleResolver2.applyFill(specified, format);
        StyleResolver2.applyFill(specified, format.getBidi(), format);
        applyCommonProperties(format, specified);
        applyShading(format, new BackgroundShadingHolder(context.getBox().getComputedStyle()));
        applyOutlineLevel(format);
        // The subclass hook runs last, after every shared rule has written to the format.
        applyStyle(format, context);
    }

    final void applyParagraphFormat(ParagraphFormat format, StyleProperties4 specified) throws Exception {
        StyleResolver2.applyFill(specified, format);
        // Without an element context, fill is applied as left-to-right and shading comes from the
        // given properties instead of a computed box style.
        StyleResolver2.applyFill(specified, false, format);
        applyCommonProperties(format, specified);
        applyShading(format, new BackgroundShadingHolder(specified));
        applyOutlineLevel(format);
        applyStyle(format, specified);
    }

    protected abstract void applyStyle(ParagraphFormat format, ElementContext context) throws Exception;

    protected abstract void applyStyle(ParagraphFormat format, StyleProperties4 specified) throws Exception;

    /**
     * Returns the first value of the named declaration, or null when the property is not declared.
     */
    private static CssValue findStyleValue(StyleProperties4 specified, String name) {
        StyleDeclaration entry;
        if ((entry = specified.getEntry(name)) == null) {
            return null;
        }
        entry.getValue().getCount();
        return entry.getValue().getFirst();
    }

    private static void applyCommonProperties(ParagraphFormat format, StyleProperties4 specified) throws Exception {
        applyPaddingProperties(format, specified);
        applyKeepTogether(format, specified);
        applyPageBreakBefore(format, specified);
        applyKeepWithNext(format, specified);
        applyOrphans(format, specified);
        applyWidows(format, specified);
        applyWritingMode(format, specified);
        applyFirstLineIndent(format, specified);
        applyVerticalAlignment(format, specified);
        ParagraphCssConverter.apply(specified, format);
    }

    private static void applyPaddingProperties(ParagraphFormat format, StyleProperties4 specified) throws Exception {
        // Padding becomes the distance of the matching border, using border types top 3, right 2,
        // bottom 0 and left 1.
        applyBorderWidth("padding-top", 3, format, specified);
        applyBorderWidth("padding-right", 2, format, specified);
        applyBorderWidth("padding-bottom", 0, format, specified);
        applyBorderWidth("padding-left", 1, format, specified);
    }

    private static void applyBorderWidth(String name, int type, ParagraphFormat format, StyleProperties4 specified) throws Exception {
        CssValue value;
        if ((value = findStyleValue(specified, name)) == null) {
            return;
        }
        double fontSizePoints;
        // -Double.MAX_VALUE marks a value that could not be converted; the border is then left
        // untouched.
        if (!NumberUtil.areEqual(fontSizePoints = CssValueConverter.fontSizeOfValue(value), -Double.MAX_VALUE)) {
            Border border;
            (border = format.getBorders().getByBorderType(type)).setDistanceUnchecked(fontSizePoints);
        }
    }

    private static void applyKeepTogether(ParagraphFormat format, StyleProperties4 specified) {
        CssValue cssValue;
        if ((cssValue = findStyleValue(specified, "page-break-inside")) == null) {
            return;
        }
        // Any declared value other than avoid sets keep-together to false instead of leaving it
        // alone.
        format.setKeepTogether(cssValue.isEqualTo(CssValue.AVOID));
    }

    private static void applyPageBreakBefore(ParagraphFormat format, StyleProperties4 specified) {
        CssValue cssValue;
        if ((cssValue = findStyleValue(specified, "page-break-before")) == null) {
            return;
        }
        format.setPageBreakBefore(cssValue.isEqualTo(CssValue.ALWAYS));
    }

    private static void applyKeepWithNext(ParagraphFormat format, StyleProperties4 specified) {
        CssValue cssValue;
        if ((cssValue = findStyleValue(specified, "page-break-after")) == null) {
            return;
        }
        format.setKeepWithNext(cssValue.isEqualTo(CssValue.AVOID));
    }

    private static void applyOrphans(ParagraphFormat format, StyleProperties4 specified) {
        CssValue cssValue;
        if ((cssValue = findStyleValue(specified, "orphans")) == null) {
            return;
        }
        if (cssValue.getValueType() == 3) {
            format.setWidowControl(cssValue.getDoubleValue() > 0.0d);
        }
    }

    private static void applyWidows(ParagraphFormat format, StyleProperties4 specified) {
        CssValue cssValue;
        if ((cssValue = findStyleValue(specified, "widows")) == null) {
            return;
        }
        if (cssValue.getValueType() == 3) {
            // Orphans and widows both drive the single widow-control flag; widows is applied after
            // orphans, so it wins when both are numeric (type 3). A value of 0 turns control off.
            format.setWidowControl(cssValue.getDoubleValue() > 0.0d);
        }
    }

    private static void applyWritingMode(ParagraphFormat format, StyleProperties4 specified) {
        CssValue cssValue;
        if ((cssValue = findStyleValue(specified, "writing-mode")) == null) {
            return;
        }
        // Only keyword values (type 0) are converted; other value types are ignored.
        if (cssValue.getValueType() == 0) {
            format.setVerticalMode(CssValueConverter.verticalModeCode(((TextValue) cssValue).getValue()));
        }
    }

    private static void applyFirstLineIndent(ParagraphFormat format, StyleProperties4 specified) {
        // List items keep the indent they already have.
        if (format.isListItem()) {
            return;
        }
        double indent;
        // A plain number is used as it is; failing that, a length value is scaled by 612/100, so
        // 10 gives 61.2.
        if (NumberUtil.isNaN(indent = specified.getDouble("text-indent"))) {
            double lengthValue;
            if (NumberUtil.isNaN(lengthValue = specified.getLengthValue("text-indent"))) {
                return;
            }
            indent = (lengthValue * 612.0d) / 100.0d;
        }
        if (NumberUtil.isNaN(indent)) {
            return;
        }
        short twips;
        // The indent is rounded, narrowed to short, then divided by 20: 300 gives 15.0, and 61.2
        // rounds to 61 and gives 3.05.
        format.setFirstLineIndent(((double) (twips = (short) MapUtil.roundToInt(indent))) / 20.0d);
    }

    private static void applyShading(ParagraphFormat format, BackgroundShadingHolder shadingHolder) {
        Shading shading = format.getShading();
        shadingHolder.applyShading(shading);
    }

    private static void applyOutlineLevel(ParagraphFormat format) {
        int index;
        // Style identifiers 1 to 6 map to outline levels 0 to 5, so identifier 2 gives level 1;
        // any other identifier keeps the existing level.
        if ((index = format.getStyleIdentifier() - 1) < 0 || index >= 6) {
            return;
        }
        format.setOutlineLevel(index + 0);
    }

    private static void applyVerticalAlignment(ParagraphFormat format, StyleProperties4 specified) {
        CssValue cssValue;
        if ((cssValue = findStyleValue(specified, "vertical-align")) == null) {
            return;
        }
        // As with writing-mode, only keyword values set the font alignment.
        if (cssValue.getValueType() == 0) {
            format.setFontAlignment(CssValueConverter.alignmentCode(((TextValue) cssValue).getValue()));
        }
    }
}
