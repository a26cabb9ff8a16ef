/*
 * Keeps the settings of a string format object as plain fields, each behind a getter and setter
 * with no validation. Counts, flags, alignments and margins are stored independently. Nothing
 * derives one from another or from the attached stringFormatData.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

public final class EmfPlusStringFormat extends EmfPlusGraphicsObjectType {
    /**
     * Both language fields are Java shorts, so they hold -32768 to 32767. A 16-bit value above
     * 32767, such as 0xFFFF cast to short, reads back as -1.
     */
    private short digitLanguage;
    private int digitSubstitution;
    /**
     * The float offsets, margins and tracking start at 0.0 and accept any float.
     */
    private float firstTabOffset;
    private int hotkeyPrefix;
    private short language;
    private float leadingMargin;
    private int lineAlign;
    /**
     * rangeCount and tabstopCount are kept apart from stringFormatData. Setting either count does
     * not change that object, and replacing the object does not update the counts.
     */
    private int rangeCount;
    private int stringAlignment;
    private EmfPlusStringFormatData stringFormatData;
    /**
     * Held as a long, so a 32-bit flag word with its top bit set, such as 0x80000000, can be kept
     * as the positive 2147483648.
     */
    private long stringFormatFlags;
    private int tabstopCount;
    private float tracking;
    private float trailingMargin;
    private int trimming;

    public short getDigitLanguage() {
        return digitLanguage;
    }

    public void setDigitLanguage(short value) {
        digitLanguage = value;
    }

    public int getDigitSubstitution() {
        return digitSubstitution;
    }

    public void setDigitSubstitution(int value) {
        digitSubstitution = value;
    }

    public float getFirstTabOffset() {
        return firstTabOffset;
    }

    public void setFirstTabOffset(float value) {
        firstTabOffset = value;
    }

    public int getHotkeyPrefix() {
        return hotkeyPrefix;
    }

    public void setHotkeyPrefix(int value) {
        hotkeyPrefix = value;
    }

    public short getLanguage() {
        return language;
    }

    public void setLanguage(short value) {
        language = value;
    }

    public float getLeadingMargin() {
        return leadingMargin;
    }

    public void setLeadingMargin(float value) {
        leadingMargin = value;
    }

    public int getLineAlign() {
        return lineAlign;
    }

    public void setLineAlign(int value) {
        lineAlign = value;
    }

    public int getRangeCount() {
        return rangeCount;
    }

    public void setRangeCount(int value) {
        rangeCount = value;
    }

    public int getStringAlignment() {
        return stringAlignment;
    }

    public void setStringAlignment(int value) {
        stringAlignment = value;
    }

    public EmfPlusStringFormatData getStringFormatData() {
        return stringFormatData;
    }

    public void setStringFormatData(EmfPlusStringFormatData value) {
        stringFormatData = value;
    }

    public long getStringFormatFlags() {
        return stringFormatFlags;
    }

    public void setStringFormatFlags(long value) {
        stringFormatFlags = value;
    }

    public int getTabstopCount() {
        return tabstopCount;
    }

    public void setTabstopCount(int value) {
        tabstopCount = value;
    }

    public float getTracking() {
        return tracking;
    }

    public void setTracking(float value) {
        tracking = value;
    }

    public float getTrailingMargin() {
        return trailingMargin;
    }

    public void setTrailingMargin(float value) {
        trailingMargin = value;
    }

    public int getTrimming() {
        return trimming;
    }

    public void setTrimming(int value) {
        trimming = value;
    }
}
