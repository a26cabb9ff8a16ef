/*
 * Holds a set of font metrics: two short version numbers, an int checksum, ten panose bytes, four
 * unicode-range bytes, selection and type bytes, two code-page bytes, ascent and descent bytes and
 * three int measures. Every setter except setMinorVersion stores its value as given; that one
 * accepts only 1. Equality compares all 26 fields, and the hash folds the same 26 in the same
 * order, so equal objects always hash alike.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class Os2Metrics extends FontStructure {
    private short majorVersion;

    public final short getMajorVersion() {
        return this.majorVersion;
    }

    public final void setMajorVersion(short value) {
        this.majorVersion = value;
    }

    /**
     * Until setMinorVersion succeeds, this keeps Java's default of 0, a value that setter would
     * reject; equals and hashCode use whatever is stored.
     */
    private short minorVersion;

    public final short getMinorVersion() {
        return this.minorVersion;
    }

    public final void setMinorVersion(short value) {
        // Any other value, including 0 or a negative number, throws ArgumentOutOfRangeException
        // and leaves the field unchanged.
        if (value == 1) {
            this.minorVersion = value;
        } else {
            throw new ArgumentOutOfRangeException("value");
        }
    }

    /**
     * A plain int with no check; it is the first of four int fields that enter the hash without a
     * helper.
     */
    private int checksum;

    public final int getChecksum() {
        return this.checksum;
    }

    public final void setChecksum(int value) {
        this.checksum = value;
    }

    /**
     * First of ten panose bytes. Each is a signed Java byte, so a value above 127 reads back
     * negative; for example, 200 cast to byte is -56. No setter checks the range.
     */
    private byte panoseFamily;

    public final byte getPanoseFamily() {
        return this.panoseFamily;
    }

    public final void setPanoseFamily(byte value) {
        this.panoseFamily = value;
    }

    private byte panoseSerif;

    public final byte getPanoseSerif() {
        return this.panoseSerif;
    }

    public final void setPanoseSerif(byte value) {
        this.panoseSerif = value;
    }

    private byte panoseWeight;

    public final byte getPanoseWeight() {
        return this.panoseWeight;
    }

    public final void setPanoseWeight(byte value) {
        this.panoseWeight = value;
    }

    private byte panoseProportion;

    public final byte getPanoseProportion() {
        return this.panoseProportion;
    }

    public final void setPanoseProportion(byte value) {
        this.panoseProportion = value;
    }

    private byte panoseContrast;

    public final byte getPanoseContrast() {
        return this.panoseContrast;
    }

    public final void setPanoseContrast(byte value) {
        this.panoseContrast = value;
    }

    private byte panoseStrokeVariation;

    public final byte getPanoseStrokeVariation() {
        return this.panoseStrokeVariation;
    }

    public final void setPanoseStrokeVariation(byte value) {
        this.panoseStrokeVariation = value;
    }

    private byte panoseArmStyle;

    public final byte getPanoseArmStyle() {
        return this.panoseArmStyle;
    }

    public final void setPanoseArmStyle(byte value) {
        this.panoseArmStyle = value;
    }

    private byte panoseLetterform;

    public final byte getPanoseLetterform() {
        return this.panoseLetterform;
    }

    public final void setPanoseLetterform(byte value) {
        this.panoseLetterform = value;
    }

    private byte panoseMidline;

    public final byte getPanoseMidline() {
        return this.panoseMidline;
    }

    public final void setPanoseMidline(byte value) {
        this.panoseMidline = value;
    }

    /**
     * Midline and x-height close the panose group, and the hash walks all ten panose bytes in
     * declaration order.
     */
    private byte panoseXHeight;

    public final byte getPanoseXHeight() {
        return this.panoseXHeight;
    }

    public final void setPanoseXHeight(byte value) {
        this.panoseXHeight = value;
    }

    /**
     * Four unicode-range bytes, compared with == and hashed through ByteHelper.hash like the
     * panose bytes; each holds only 8 bits.
     */
    private byte unicodeRange0;

    public final byte getUnicodeRange0() {
        return this.unicodeRange0;
    }

    public final void setUnicodeRange0(byte value) {
        this.unicodeRange0 = value;
    }

    private byte unicodeRange1;

    public final byte getUnicodeRange1() {
        return this.unicodeRange1;
    }

    public final void setUnicodeRange1(byte value) {
        this.unicodeRange1 = value;
    }

    private byte unicodeRange2;

    public final byte getUnicodeRange2() {
        return this.unicodeRange2;
    }

    public final void setUnicodeRange2(byte value) {
        this.unicodeRange2 = value;
    }

    private byte unicodeRange3;

    public final byte getUnicodeRange3() {
        return this.unicodeRange3;
    }

    public final void setUnicodeRange3(byte value) {
        this.unicodeRange3 = value;
    }

    /**
     * The selection and type bytes, like every byte field here, accept any value from -128 to 127.
     */
    private byte fsSelection;

    public final byte getFsSelection() {
        return this.fsSelection;
    }

    public final void setFsSelection(byte value) {
        this.fsSelection = value;
    }

    private byte fsType;

    public final byte getFsType() {
        return this.fsType;
    }

    public final void setFsType(byte value) {
        this.fsType = value;
    }

    /**
     * The low and high code-page bytes are stored and compared as two separate fields; nothing
     * here combines them into one value.
     */
    private byte codePageLow;

    public final byte getCodePageLow() {
        return this.codePageLow;
    }

    public final void setCodePageLow(byte value) {
        this.codePageLow = value;
    }

    private byte codePageHigh;

    public final byte getCodePageHigh() {
        return this.codePageHigh;
    }

    public final void setCodePageHigh(byte value) {
        this.codePageHigh = value;
    }

    /**
     * Ascent and descent are single signed bytes, so each is limited to -128 through 127.
     */
    private byte winAscent;

    public final byte getWinAscent() {
        return this.winAscent;
    }

    public final void setWinAscent(byte value) {
        this.winAscent = value;
    }

    private byte winDescent;

    public final byte getWinDescent() {
        return this.winDescent;
    }

    public final void setWinDescent(byte value) {
        this.winDescent = value;
    }

    /**
     * The last three measures are full ints and, like the checksum, enter the hash raw.
     */
    private int typoLineGap;

    public final int getTypoLineGap() {
        return this.typoLineGap;
    }

    public final void setTypoLineGap(int value) {
        this.typoLineGap = value;
    }

    private int xHeight;

    public final int getXHeight() {
        return this.xHeight;
    }

    public final void setXHeight(int value) {
        this.xHeight = value;
    }

    private int capHeight;

    public final int getCapHeight() {
        return this.capHeight;
    }

    public final void setCapHeight(int value) {
        this.capHeight = value;
    }

    /**
     * Compares all 26 primitive fields with ==, so no null case arises; equals calls this only
     * after checking that other is non-null and of the same type.
     */
    protected final boolean fieldsEqual(Os2Metrics other) {
        return this.majorVersion == other.majorVersion && this.minorVersion == other.minorVersion && this.checksum == other.checksum && this.panoseFamily == other.panoseFamily && this.panoseSerif == other.panoseSerif && this.panoseWeight == other.panoseWeight && this.panoseProportion == other.panoseProportion && this.panoseContrast == other.panoseContrast && this.panoseStrokeVariation == other.panoseStrokeVariation && this.panoseArmStyle == other.panoseArmStyle && this.panoseLetterform == other.panoseLetterform && this.panoseMidline == other.panoseMidline && this.panoseXHeight == other.panoseXHeight && this.unicodeRange0 == other.unicodeRange0 && this.unicodeRange1 == other.unicodeRange1 && this.unicodeRange2 == other.unicodeRange2 && this.unicodeRange3 == other.unicodeRange3 && this.fsSelection == other.fsSelection && this.fsType == other.fsType && this.codePageLow == other.codePageLow && this.codePageHigh == other.codePageHigh && this.winAscent == other.winAscent && this.winDescent == other.winDescent && this.typoLineGap == other.typoLineGap && this.xHeight == other.xHeight && this.capHeight == other.capHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return fieldsEqual((Os2Metrics) obj);
    }

    @Override
    public int hashCode() {
        // Starts from the major version's short hash; each later step multiplies by 397, wrapping
        // on int overflow, and XORs in the next field. Shorts go through Int16.hashInt16, bytes
        // through ByteHelper.hash, and the four ints enter raw. If hashInt16 returned 1 for the
        // major and 0 for the minor version, the value after two steps would be 1 * 397 ^ 0 = 397.
        int hashCode = Int16.hashInt16(this.majorVersion);
        hashCode = (hashCode * 397) ^ Int16.hashInt16(this.minorVersion);
        hashCode = (hashCode * 397) ^ this.checksum;
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseFamily);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseSerif);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseWeight);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseProportion);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseContrast);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseStrokeVariation);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseArmStyle);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseLetterform);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseMidline);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.panoseXHeight);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.unicodeRange0);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.unicodeRange1);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.unicodeRange2);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.unicodeRange3);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.fsSelection);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.fsType);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.codePageLow);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.codePageHigh);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.winAscent);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.winDescent);
        hashCode = (hashCode * 397) ^ this.typoLineGap;
        hashCode = (hashCode * 397) ^ this.xHeight;
        hashCode = (hashCode * 397) ^ this.capHeight;
        return hashCode;
    }
}
