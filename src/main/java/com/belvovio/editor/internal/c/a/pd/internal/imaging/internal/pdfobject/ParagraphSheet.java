/*
 * Holds one paragraph's layout settings as plain mutable fields: indents, space before and after,
 * hyphenation limits, spacing arrays, leading and line-breaking flags. Nothing is computed or
 * checked. Each setter stores its argument as given, and each getter returns the stored value. So
 * any field not yet set keeps its Java default: 0, false, or null for the arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

/**
 * The paragraph style of one paragraph run of the text engine data (the "ParagraphSheet" entry,
 * its "Properties" and "Adjustments", that PhotoshopEngineData.readParagraphSheet fills key by
 * key). Each accessor reads or writes one field; the justification is the paragraph alignment.
 */
public class ParagraphSheet {
    /**
     * Null until setAxis is called. The getter returns this same array rather than a copy, so
     * writing into it changes the sheet. The same holds for xY and the three spacing arrays.
     */
    private double[] axis;
    private double[] xY;
    /**
     * Any int is accepted. No check against a set of alignment codes happens here, so an unknown
     * code is stored and returned unchanged.
     */
    private int justification;
    private double firstLineIndent;
    private double startIndent;
    private double endIndent;
    private double spaceBefore;
    private double spaceAfter;
    /**
     * Kept independently of the four hyphenation counts below. Those counts stay stored even while
     * this is false.
     */
    private boolean autoHyphenate;
    /**
     * hyphenatedWordSize, preHyphen, postHyphen and consecutiveHyphens are plain ints with no
     * range check, so a negative or zero count is kept as given.
     */
    private int hyphenatedWordSize;
    private int preHyphen;
    private int postHyphen;
    private int consecutiveHyphens;
    private double zone;
    /**
     * wordSpacing, letterSpacing and glyphSpacing have no length check. An array of any length, or
     * null, is stored.
     */
    private double[] wordSpacing;
    private double[] letterSpacing;
    private double[] glyphSpacing;
    private double autoLeading;
    /**
     * Stored as any int, like kinsokuOrder below. Neither is tied to autoLeading by this class.
     */
    private int leadingType;
    private boolean hanging;
    private boolean burasagari;
    private int kinsokuOrder;
    private boolean everyLineComposer;

    public double[] getAxis() {
        return axis;
    }

    /**
     * Keeps the caller's array itself. A later change the caller makes to that array shows through
     * getAxis without another set call.
     */
    public void setAxis(double[] value) {
        axis = value;
    }

    public double[] getXY() {
        return xY;
    }

    public void setXY(double[] value) {
        xY = value;
    }

    public int getJustification() {
        return justification;
    }

    public void setJustification(int value) {
        justification = value;
    }

    public double getFirstLineIndent() {
        return firstLineIndent;
    }

    public void setFirstLineIndent(double value) {
        firstLineIndent = value;
    }

    public double getStartIndent() {
        return startIndent;
    }

    public void setStartIndent(double value) {
        startIndent = value;
    }

    public double getEndIndent() {
        return endIndent;
    }

    public void setEndIndent(double value) {
        endIndent = value;
    }

    public double getSpaceBefore() {
        return spaceBefore;
    }

    public void setSpaceBefore(double value) {
        spaceBefore = value;
    }

    public double getSpaceAfter() {
        return spaceAfter;
    }

    public void setSpaceAfter(double value) {
        spaceAfter = value;
    }

    public boolean isAutoHyphenate() {
        return autoHyphenate;
    }

    public void setAutoHyphenate(boolean value) {
        autoHyphenate = value;
    }

    public int getHyphenatedWordSize() {
        return hyphenatedWordSize;
    }

    public void setHyphenatedWordSize(int value) {
        hyphenatedWordSize = value;
    }

    public int getPreHyphen() {
        return preHyphen;
    }

    public void setPreHyphen(int value) {
        preHyphen = value;
    }

    public int getPostHyphen() {
        return postHyphen;
    }

    public void setPostHyphen(int value) {
        postHyphen = value;
    }

    public int getConsecutiveHyphens() {
        return consecutiveHyphens;
    }

    public void setConsecutiveHyphens(int value) {
        consecutiveHyphens = value;
    }

    public double getZone() {
        return zone;
    }

    public void setZone(double value) {
        zone = value;
    }

    public double[] getWordSpacing() {
        return wordSpacing;
    }

    /**
     * As with setAxis, the array is shared with the caller, not copied. Two sheets given the same
     * array see each other's edits.
     */
    public void setWordSpacing(double[] value) {
        wordSpacing = value;
    }

    public double[] getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(double[] value) {
        letterSpacing = value;
    }

    public double[] getGlyphSpacing() {
        return glyphSpacing;
    }

    public void setGlyphSpacing(double[] value) {
        glyphSpacing = value;
    }

    public double getAutoLeading() {
        return autoLeading;
    }

    public void setAutoLeading(double value) {
        autoLeading = value;
    }

    public int getLeadingType() {
        return leadingType;
    }

    public void setLeadingType(int value) {
        leadingType = value;
    }

    public boolean isHanging() {
        return hanging;
    }

    public void setHanging(boolean value) {
        hanging = value;
    }

    public boolean isBurasagari() {
        return burasagari;
    }

    public void setBurasagari(boolean value) {
        burasagari = value;
    }

    public int getKinsokuOrder() {
        return kinsokuOrder;
    }

    public void setKinsokuOrder(int value) {
        kinsokuOrder = value;
    }

    public boolean isEveryLineComposer() {
        return everyLineComposer;
    }

    public void setEveryLineComposer(boolean value) {
        everyLineComposer = value;
    }
}
