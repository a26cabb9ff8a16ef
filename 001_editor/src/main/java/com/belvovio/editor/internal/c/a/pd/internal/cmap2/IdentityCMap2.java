/*
 * Describes a predefined identity CMap that accepts only two-byte codes: every length check
 * answers true only for 2, one-byte lookups always fail, and every single byte counts as a
 * possible leading byte. It keeps no codespace ranges of its own and refuses to be given any. Its
 * mapping object, built in the constructor with a reference back to this CMap, is returned both as
 * the character mapping and as the CMap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.exceptions.IncorrectFontUsageException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class IdentityCMap2 extends PredefinedCMap {
    public IdentityCMap2(boolean isHorizontal) {
        setVertical(isHorizontal);

        setName(isHorizontal ? "Identity-H" : "Identity-V");
        setFont(null);

        mapping = new IdentityCMap(this);
        // Value 1 is CodespaceType.twoBytes; the base updateCodeLength would arrive at the same
        // value, since hasRanges here is true only for length 2 and hasLongerRanges then finds no
        // length 3 or 4.
        codeLength = 1;
    }

    protected IdentityCMap mapping;

    @Override
    public CharacterMapping getMapping() {
        return mapping;
    }

    @Override
    public CMap getCMap() {
        return mapping;
    }

    @Override
    public byte getMaxCodeLength() {
        return 2;
    }

    /**
     * Identity map doesn't support codespace ranges
     */
    @Override
    public void addCodespaceRange(byte[] first, byte[] second) {
        throw new IncorrectFontUsageException(StringUtil.concat(new String[]{incorrectUsageMessage, ": Identity map doesn't support codespace ranges"}));
    }

    /**
     * One byte never matches
     */
    @Override
    public boolean matchesOneByte(char singleByte) {
        return false;
    }

    @Override
    public boolean matchesChars(char[] codes, int length) {
        return length == 2;
    }

    /**
     * Matches only codes that take two bytes
     */
    @Override
    public boolean matchesCode(long code) {
        if (CMapUtils.isOneByte(code)) {
            return false;
        }

        return BitConverter2.getBytes(code).length == 2;
    }

    @Override
    public boolean matchesBytes(byte[] codes, int length) {
        return length == 2;
    }

    @Override
    public long getCodeSpaceSize() {
        return 2;
    }

    /**
     * Every byte matches
     */
    @Override
    public boolean matchesAnyRange(byte singleByte) {
        return true;
    }

    @Override
    protected boolean hasRanges(int lessSize) {
        return lessSize == 2;
    }
}
