/*
 * Holds one character style as plain mutable fields and compares two such styles field by field.
 * Setters store values unchecked and getters return them. sameAs is the only method with logic.
 * Unlike the tolerance tests in ParagraphUtils, it matches every field exactly: doubles through
 * Double.compare, the fill colour through Color2.equals, and everything else with ==.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * The character style of one style run of the text engine data (the "StyleSheetData" entry that
 * PhotoshopEngineData.readStyleSheet fills key by key). Each accessor reads or writes one field.
 */
public class StyleSheet {
    /**
     * Any int is stored. sameAs compares this font code with ==, so two sheets naming the same
     * font by different codes are not the same.
     */
    private int font;
    private double fontSize;
    private boolean autoLeading;
    private double baselineShift;
    private double leading;
    private int tracking;
    private boolean autoKerning;
    private boolean fauxBold;
    private boolean fauxItalic;
    private boolean underline;
    private boolean strikethrough;
    private int kerning;
    private int fontCaps;
    /**
     * Stored separately from fillColor. Nothing here keeps the two consistent, and sameAs requires
     * both to match.
     */
    private int fillColorType;
    /**
     * Each new sheet starts with its own Color2 rather than null. So sameAs on two fresh sheets
     * reaches Color2.equals instead of the null branch.
     */
    private Color2 fillColor = new Color2();
    private boolean hindiNumbers;
    private boolean noBreak;
    private boolean superscript;
    private boolean subscript;
    private boolean smallCaps;

    public int getFont() {
        return font;
    }

    public void setFont(int value) {
        font = value;
    }

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double value) {
        fontSize = value;
    }

    public boolean isAutoLeading() {
        return autoLeading;
    }

    public void setAutoLeading(boolean value) {
        autoLeading = value;
    }

    public double getBaselineShift() {
        return baselineShift;
    }

    public void setBaselineShift(double value) {
        baselineShift = value;
    }

    public double getLeading() {
        return leading;
    }

    public void setLeading(double value) {
        leading = value;
    }

    public int getTracking() {
        return tracking;
    }

    public void setTracking(int value) {
        tracking = value;
    }

    public boolean isAutoKerning() {
        return autoKerning;
    }

    public void setAutoKerning(boolean value) {
        autoKerning = value;
    }

    public boolean isFauxBold() {
        return fauxBold;
    }

    public void setFauxBold(boolean value) {
        fauxBold = value;
    }

    public boolean isFauxItalic() {
        return fauxItalic;
    }

    public void setFauxItalic(boolean value) {
        fauxItalic = value;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean value) {
        underline = value;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setStrikethrough(boolean value) {
        strikethrough = value;
    }

    public int getKerning() {
        return kerning;
    }

    public void setKerning(int value) {
        kerning = value;
    }

    public int getFontCaps() {
        return fontCaps;
    }

    public void setFontCaps(int value) {
        fontCaps = value;
    }

    public int getFillColorType() {
        return fillColorType;
    }

    public void setFillColorType(int value) {
        fillColorType = value;
    }

    /**
     * Returns the stored object itself, so a change made through it, if Color2 allows one, alters
     * this sheet.
     */
    public Color2 getFillColor() {
        return fillColor;
    }

    /**
     * Accepts null. sameAs handles a null fill colour on either side, but any caller of
     * getFillColor gets the null back.
     */
    public void setFillColor(Color2 value) {
        fillColor = value;
    }

    public boolean isHindiNumbers() {
        return hindiNumbers;
    }

    public void setHindiNumbers(boolean value) {
        hindiNumbers = value;
    }

    public boolean isNoBreak() {
        return noBreak;
    }

    public void setNoBreak(boolean value) {
        noBreak = value;
    }

    public boolean isSuperscript() {
        return superscript;
    }

    public void setSuperscript(boolean value) {
        superscript = value;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public void setSubscript(boolean value) {
        subscript = value;
    }

    public boolean isSmallCaps() {
        return smallCaps;
    }

    public void setSmallCaps(boolean value) {
        smallCaps = value;
    }

    /**
     * True when both sheets hold the same values in every field (two nulls are the same; a null
     * and a sheet are not).
     */
    public static boolean sameAs(StyleSheet a, StyleSheet b) {
        // The identity shortcut also makes sameAs(null, null) true before the null check runs.
        if (a == b) {
            return true;
        }
        // Exactly one null gives false here. Without this check, the field reads below would throw
        // NullPointerException.
        if (a == null || b == null) {
            return false;
        }
        // Double.compare is stricter than ==. It treats NaN as equal to NaN, but 0.0 and -0.0 as
        // different, so baseline shifts of 0.0 and -0.0 fail. There is no tolerance: font sizes
        // 12.0 and 12.000001 also fail. Two null fill colours match. A null fill colour on one
        // side and a colour on the other fails whenever the left side is null.
        return a.font == b.font
                && Double.compare(a.fontSize, b.fontSize) == 0
                && a.autoLeading == b.autoLeading
                && Double.compare(a.baselineShift, b.baselineShift) == 0
                && Double.compare(a.leading, b.leading) == 0
                && a.tracking == b.tracking
                && a.autoKerning == b.autoKerning
                && a.fauxBold == b.fauxBold
                && a.fauxItalic == b.fauxItalic
                && a.underline == b.underline
                && a.strikethrough == b.strikethrough
                && a.kerning == b.kerning
                && a.fontCaps == b.fontCaps
                && a.fillColorType == b.fillColorType
                && (a.fillColor == null ? b.fillColor == null : a.fillColor.equals(b.fillColor))
                && a.hindiNumbers == b.hindiNumbers
                && a.noBreak == b.noBreak
                && a.superscript == b.superscript
                && a.subscript == b.subscript
                && a.smallCaps == b.smallCaps;
    }
}
