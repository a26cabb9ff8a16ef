/*
 * Builds the placeholder text for a run of digit slots in a number format section. Each slot shows
 * as '0' when zero fill is on, or as a space otherwise, and the settings' group separator is
 * inserted where the grouping arithmetic puts it. All state lives in one packed int whose fields
 * the setters fill in before formatting. format produces the characters and getLength returns the
 * same width without building them, so the two switch statements must stay in step.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cells.engine.core.common.util.ArrayHelper;

class DigitPattern extends FormatToken {
    // bits 0-7: total digits, 8-15: digits of this token, 16-18: grouping mode, bit 28: zero fill
    private int flags;

    DigitPattern(FormatSection format, boolean showZeros) {
        super(format);
        // Both cases start with total digits 1, digit count 0 and grouping mode 6, which is above
        // 3 and so turns grouping off; only bit 28 differs between them.
        flags = showZeros ? 0x10060001 : 0x00060001;
    }

    /**
     * Chooses the text by this token's digit count i. Grouping applies when the mode is at most 3
     * and either the mode is above 0 or the total exceeds i. Cases 2 and above then derive m =
     * (mode + total - i) % 3, reading 0 as 3, to place the separator. The context, position,
     * pattern and flags arguments are not read.
     */
    @Override
    public FormattedText format(FormatContext context, int position, Object pattern, int flags) {

        int i, count, k, m;
        char[] chars;

        i = getDigitCount();

        switch (i) {
            case 0:
                return FormattedText.create(2, section.getStyle());
            case 1:
                count = getGroupingMode();
                k = getTotalDigits();
                // One digit gets a trailing separator only when the remainder is 0: e.g. mode 0
                // and total 4 give (0 + 4 - 1) % 3 = 0, so "0" plus separator, or two spaces
                // without zero fill.
                if (count <= 3 && (count > 0 || k > i) && (count + k - i) % 3 == 0) {
                    if (isZeroFill()) {
                        return FormattedText.create(2, section.getStyle(), new char[] { '0', section.getSettings().getNumberFormat().getGroupSeparator() });
                    }
                    return FormattedText.create(2, section.getStyle(), "  ");
                }
                return FormattedText.create(2, section.getStyle(), isZeroFill() ? "0" : " ");
            case 2:
                count = getGroupingMode();
                if (count <= 3) {
                    k = getTotalDigits();
                    // Mode 0 with no more total digits than this token holds means no separator (m
                    // = 0); m = 3 puts it after both digits, m = 2 between them, and m = 1 adds
                    // none.
                    if (count <= 0 && k <= i) {
                        m = 0;
                    } else {
                        m = (count + k - i) % 3;
                        if (m == 0) {
                            m = 3;
                        }
                    }
                    if (isZeroFill()) {
                        if (m == 3) {
                            return FormattedText.create(2, section.getStyle(), new char[] { '0', '0', section.getSettings().getNumberFormat().getGroupSeparator() });
                        }
                        if (m == 2) {
                            return FormattedText.create(2, section.getStyle(), new char[] { '0', section.getSettings().getNumberFormat().getGroupSeparator(), '0' });
                        }
                    } else if (m == 2 || m == 3) {
                        // Without zero fill only the width matters, so three spaces keep the width
                        // of two digits plus a separator.
                        return FormattedText.create(2, section.getStyle(), "   ");
                    }
                }
                return FormattedText.create(2, section.getStyle(), isZeroFill() ? "00" : "  ");
            case 3:
                count = getGroupingMode();
                if (count <= 3) {
                    k = getTotalDigits();
                    if (count <= 0 && k <= i) {
                        m = 0;
                    } else {
                        m = (count + k - i) % 3;
                        if (m == 0) {
                            m = 3;
                        }
                    }
                } else {
                    // A mode above 3 disables grouping.
                    m = 0;
                }
                if (m == 0) {
                    return FormattedText.create(2, section.getStyle(), isZeroFill() ? "000" : "   ");
                } else if (!isZeroFill()) {
                    return FormattedText.create(2, section.getStyle(), "    ");
                }
                // m is 1, 2 or 3 here, so the separator overwrites index m of four zeros; e.g. m =
                // 1 gives '0', separator, '0', '0'.
                chars = new char[] { '0', '0', '0', '0' };
                chars[m] = section.getSettings().getNumberFormat().getGroupSeparator();
                return FormattedText.create(2, section.getStyle(), chars);
            default:
                count = getGroupingMode();
                // Modes above 3 give i fill characters and no separator.
                if (count > 3) {
                    chars = new char[i];
                    ArrayHelper.fill(chars, 0, chars.length, isZeroFill() ? '0' : ' ');
                    return FormattedText.create(2, section.getStyle(), chars);
                }
                k = getTotalDigits();
                if (count <= 0 && k <= i) {
                    m = 0;
                } else {
                    m = (count + k - i) % 3;
                    if (m == 0) {
                        m = 3;
                    }
                }
                // One extra slot per separator: e.g. i = 4, mode 0 and total 6 give m = (0 + 6 -
                // 4) % 3 = 2 and 4 + (4 + 2 - 1) / 3 = 5 characters.
                chars = new char[i + (i + m - 1) / 3];
                if (isZeroFill()) {
                    ArrayHelper.fill(chars, 0, chars.length, '0');
                    char ch = section.getSettings().getNumberFormat().getGroupSeparator();
                    // Index of the rightmost separator: in that example 5 - (4 - 2) = 3, giving
                    // "000", separator, "0". The loop then steps left by 3 and stops once the
                    // index is below 4.
                    m = chars.length - (4 - m);
                    while (true) {
                        chars[m] = ch;
                        if (m >= 4) {
                            m -= 3;
                        } else {
                            break;
                        }
                    }
                } else {
                    ArrayHelper.fill(chars, 0, chars.length, ' ');
                }
                return FormattedText.create(2, section.getStyle(), chars);
        }
    }

    /**
     * Returns the character count format would produce for the same flags, using the same m rule;
     * e.g. three digits under active grouping always gain one separator, so 4.
     */
    int getLength() {
        int count, k, i;

        i = getDigitCount();
        switch (i) {
            case 0:
                return 0;
            case 1:
                if ((count = getGroupingMode()) <= 3) {
                    k = getTotalDigits();
                    if (count > 0 || k > i) {
                        k = (count + k - i) % 3;
                        if (k == 0) {
                            return 2;
                        }
                    }
                }
                return 1;
            case 2:
                if ((count = getGroupingMode()) <= 3 && (count > 0 || getTotalDigits() > i)) {
                    k = (count + getTotalDigits() - i) % 3;
                    if (k == 0 || k == 2) {
                        return 3;
                    }
                }
                return 2;
            case 3:
                if ((count = getGroupingMode()) <= 3 && (count > 0 || getTotalDigits() > i)) {
                    return 4;
                }
                return 3;
            default:
                if ((count = getGroupingMode()) > 3) {
                    return i;
                }
                // When grouping is inactive, k keeps the mode, which can only be 0 on this path,
                // matching m = 0 in format.
                k = count;
                if (count > 0 || getTotalDigits() > i) {
                    k = (count + getTotalDigits() - i) % 3;
                    if (k == 0) {
                        k = 3;
                    }
                }
                return i + (i + k - 1) / 3;
        }
    }

    boolean isZeroFill() {
        return (flags & 0x10000000) != 0;
    }

    int getGroupingMode() {
        return (flags & 458752) >> 16;
    }

    /**
     * Replaces bits 16-18; only values 0..7 fit the three-bit field.
     */
    void setGroupingMode(int value) {
        flags &= -458753;
        flags |= value << 16;
    }

    /**
     * Total digits minus this token's digits; negative if the digit count was set above the total.
     */
    int getRemainingDigits() {
        return (flags & 255) - ((flags & 65280) >> 8);
    }

    int getTotalDigits() {
        return flags & 255;
    }

    /**
     * Saturates at 255 so the increment never carries into the digit-count byte.
     */
    void incrementTotalDigits() {
        if ((flags & 255) < 255) {
            flags++;
        }
    }

    int getDigitCount() {
        return (flags & 65280) >> 8;
    }

    /**
     * Clamps to 255 to keep the value inside bits 8-15; the other fields are untouched.
     */
    void setDigitCount(int decimals) {
        flags &= -65281;
        flags |= Math.min(255, decimals) << 8;
    }

    /**
     * Copies the low byte into bits 8-15, so this token then covers every counted digit and
     * getRemainingDigits returns 0.
     */
    void setDigitCountToTotal() {
        flags &= -65281;
        flags |= (flags & 255) << 8;
    }

    void clearDigitCount() {
        flags &= -65281;
    }

    @Override
    public int getTokenType() {
        return 7;
    }

    @Override
    public int getCategory() {
        return 2;
    }
}
