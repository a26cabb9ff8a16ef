/*
 * Rewrites date and time format patterns and turns them into formatter parts, and formats
 * booleans, serial date numbers and DateTime values. normalizePattern fixes letter case in place
 * and decides whether a one- or two-letter m run is a month or minutes from the h and s letters
 * around it, recording what it finds in the shared formatFlags bit set. tokenizePattern runs
 * normalizePattern first and then swaps in the culture's date separator and month and day name
 * patterns. resolvePattern builds sample text, and parseTokens splits a pattern into component and
 * literal parts. The token helpers return either the next position or -(next + 1) once they have
 * written output up to next, and callers then move their copy start to that point.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Subclasses can override usesLocalTime and usesSignedOffset to change how DateTime values and
 * negative serial numbers reach formatWithOffset; parseTokens passes the flags gathered while
 * normalizing to CompositeDateFormat, and getCategory and getYearDigits read them back.
 */
abstract class DateTimePatternParser extends FormatCharHandler {
    /**
     * Half a second before DateTime.BASE_DATE, computed once when the class loads and shared by
     * every instance.
     */
    protected static final DateTime minDateTime = DateTime.BASE_DATE.addMilliseconds(-500.0);
    /**
     * Bit set filled while patterns are scanned: 1 for y or e letters, 2 for m runs of four or
     * more, 4 for three or five, 8 for one or two taken as months, 16 for d, 32 for h, 64 for
     * minutes, 128 for s, 256 for an am/pm marker and 512 for g. Bits 27 to 29 (mask 939524096)
     * hold a three-bit code picked from which of these were seen first; it is written only while
     * all three bits are zero, so the first choice sticks.
     */
    protected int formatFlags;

    /**
     * Copies the definition and the flags gathered so far, so the new parser starts from the same
     * state; the int is copied by value, so later flag changes on either object stay separate.
     */
    protected DateTimePatternParser(DateTimePatternParser copyFrom) {
        super(copyFrom.definition);
        this.formatFlags = copyFrom.formatFlags;
    }

    /**
     * Flags start at zero, so the code in bits 27 to 29 is still free to be set.
     */
    DateTimePatternParser(FormatDefinition definition) {
        super(definition);
    }

    /**
     * Request types 9 and 14 both reach the double overload of formatSerialDate, because the int
     * is widened to double. In the boolean and default cases the base class answers first, and
     * only a result with status 7 goes on to formatBoolean or formatValue; any other status is
     * returned as it is.
     */
    @Override
    public ParseResult format(FormatSettings settings, int requestType, Object value) {
        switch (requestType) {
            case 3:
                ParseResult result = super.format(settings, requestType, value);
                if (result.getStatus() != 7) {
                    return result;
                }
                formatBoolean(settings, ((Boolean) value).booleanValue(), result);
                return result;
            case 9:
                return formatSerialDate(settings, ((Integer) value).intValue());
            case 14:
                return formatSerialDate(settings, ((Double) value).doubleValue());
            case 16:
                return formatDate(settings, (DateTime) value);
            default:
                ParseResult result2 = super.format(settings, requestType, value);
                if (result2.getStatus() != 7) {
                    return result2;
                }
                formatValue(value, requestType, result2);
                return result2;
        }
    }

    /**
     * Formats the DateTime through the base class as request type 16. When that gives status 7, a
     * negative encodedValue swaps in the settings' overflow value, but only while usesSignedOffset
     * is true. Example: encodedValue -2.0 with the default usesSignedOffset gives the overflow
     * value, and 0.0 leaves the base result as it was built.
     */
    ParseResult formatWithOffset(FormatSettings settings, DateTime dateTime, double encodedValue, boolean forceSign) {
        ParseResult result = super.format(settings, 16, dateTime);
        if (result.getStatus() != 7) {
            return result;
        }
        // The same status-7 result is returned on both paths; only its value differs.
        if (encodedValue < 0.0d && usesSignedOffset()) {
            result.setValue(settings.getOverflowValue());
            return result;
        }
        return result;
    }

    /**
     * Unlike formatWithOffset, a status-7 result has its value replaced by the overflow value
     * whatever the date.
     */
    protected ParseResult formatDateTime(FormatSettings settings, DateTime dateTime) {
        ParseResult result = super.format(settings, 16, dateTime);
        if (result.getStatus() != 7) {
            return result;
        }
        result.setValue(settings.getOverflowValue());
        return result;
    }

    /**
     * With the default usesLocalTime of false the encoded value is 0.0, which is never negative,
     * so formatWithOffset never picks the overflow value here. A subclass returning true passes
     * toSerial(dateTime) instead, and a negative serial then overflows when usesSignedOffset is
     * also true.
     */
    private ParseResult formatDate(FormatSettings settings, DateTime dateTime) {
        return formatWithOffset(settings, dateTime, usesLocalTime() ? toSerial(dateTime) : 0.0d, true);
    }

    /**
     * Three ranges: above 2958465.999994 the overflow value is used, below zero the result depends
     * on whether the options allow negative dates, and from zero up fromSerial builds the DateTime
     * when usesSignedOffset is true, else DateTime.MIN_VALUE is formatted.
     */
    private ParseResult formatSerialDate(FormatSettings settings, double serialDate) {
        if (serialDate > 2.958465999994E6d) {
            // The base class still formats the request as type 14, so the result keeps its normal
            // status and only its value is swapped for the overflow value.
            ParseResult result = super.format(settings, 14, Double.valueOf(serialDate));
            result.setValue(settings.getOverflowValue());
            return result;
        }
        if (serialDate < 0.0d) {
            // Negative dates are formatted by their size and then signed: -1.5 formats
            // fromSerial(1.5) with encoded value 1.5, which is not negative and so does not
            // overflow, and a '-' is inserted at index 0.
            if (this.definition.getOptions().isNegativeDateAllowed()) {
                ParseResult result2 = formatWithOffset(settings, usesSignedOffset() ? fromSerial(-serialDate) : DateTime.MIN_VALUE, -serialDate, true);
                // An overflow result keeps its value without the sign.
                if (!result2.isOverflow()) {
                    result2.insert(0, '-');
                }
                return result2;
            }
            // Without negative-date support the negative value is passed on unchanged, so with
            // usesSignedOffset true formatWithOffset turns, for example, -1.5 into the overflow
            // value.
            return formatWithOffset(settings, DateTime.MIN_VALUE, serialDate, true);
        }
        return formatWithOffset(settings, usesSignedOffset() ? fromSerial(serialDate) : DateTime.MIN_VALUE, serialDate, true);
    }

    /**
     * Returns true when result received a rewritten pattern, and false when nothing changed and
     * result is left as it was. normalizePattern runs first. If it appended text, that text is
     * taken back out of result and scanned in place of inChars, so only the final form stays in
     * result. If it only changed letters in place, inChars already holds those changes.
     */
    protected boolean tokenizePattern(char[] inChars, int inStart, int inLength, StringBuilder result) {
        boolean wasModified = false;
        int initialLength = result.length();
        if (normalizePattern(inChars, inStart, inLength, result)) {
            // Without this step the half-normalized text would stay in result ahead of the
            // tokenized copy.
            if (result.length() > initialLength) {
                int newLen = result.length() - initialLength;
                inChars = result.substring(initialLength, initialLength + newLen).toCharArray();
                result.setLength(initialLength);
            }
            wasModified = true;
        }
        // The scan covers the whole array from index 0 to its length, whether that is the caller's
        // array or the copy taken from result.
        int inPos = 0;
        int outLen = inChars.length;
        int outPos = 0;
        while (inPos < outLen) {
            // OR-ing with a space (0x20) folds an ASCII capital to lower case, so this matches
            // both 'a' and 'A' (97 is 'a').
            if ((inChars[inPos] | ' ') == 97) {
                int newInPos = DateFormatter.findLiteralEnd(inChars, inPos, outLen);
                if (newInPos > inPos) {
                    // Text between the last copy point and the literal is flushed first, so the
                    // output keeps the input's order.
                    if (outPos < inPos) {
                        result.append(inChars, outPos, inPos - outPos);
                    }
                    DateFormatter.appendLiteral(result, inChars, inPos, newInPos);
                    inPos = newInPos;
                    outPos = newInPos;
                    continue;
                }
            }
            // tokenizeToken either returns the next position and leaves the text for a later bulk
            // copy, or returns -(next + 1) after writing output up to next. Decoding the value
            // moves outPos there so that text is not copied twice; for example, -8 decodes to 7.
            inPos = tokenizeToken(inChars, inPos, outLen, outPos, result);
            if (inPos < 0) {
                inPos = -inPos - 1;
                outPos = inPos;
            }
        }
        // outPos above 0 means tokenizeToken wrote output, so only the uncopied tail is appended.
        // If it wrote nothing but normalizePattern changed the pattern, the whole array is
        // appended.
        if (outPos > 0) {
            if (outPos < outLen) {
                result.append(inChars, outPos, outLen - outPos);
            }
            return true;
        } else if (wasModified) {
            result.append(inChars);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans inChars from inStart while the index is below inLength, used as an end index rather
     * than a count. Letters are rewritten in place: d, y and s to lower case, month runs to M and
     * minute runs to m. formatFlags is filled along the way. Text goes into result only when a run
     * changes length (six or more m) or normalizeToken escapes a literal; outPos marks how far
     * inChars has been copied. Returns true if anything changed.
     */
    protected boolean normalizePattern(char[] inChars, int inStart, int inLength, StringBuilder result) {
        int inPos = inStart;
        int outPos = inStart;
        int outLen = inLength;
        // tokenStartPos is the output index (in result plus the uncopied part of inChars) of a
        // pending one- or two-letter m run, or -1 when none is pending. Such a run is written as a
        // month but becomes minutes if an s follows.
        int tokenStartPos = -1;
        int tokenLength = 0;
        // prevChar starts as a space, so a first short m run counts as a month.
        int prevChar = 32;
        boolean minuteSeen = false;
        boolean wasModified = false;
        while (inPos < outLen) {
            switch (inChars[inPos]) {
                // a or A is passed over here, so the m of an am/pm marker can test the character
                // before it.
                case 'A':
                case 'a':
                    inPos++;
                    break;
                case 'D':
                case 'd':
                    // A d settles a pending m run as a month: its length sets the month-form bit
                    // and, if the ordering bits are empty, they get 4 when bit 1 is set or 2
                    // otherwise.
                    if (tokenStartPos > -1) {
                        setLengthFlag(tokenLength);
                        if ((this.formatFlags & 939524096) == 0) {
                            if (hasFlag(1)) {
                                this.formatFlags |= 536870912;
                            } else {
                                this.formatFlags |= 268435456;
                            }
                        }
                        tokenStartPos = -1;
                    }
                    // wasModified turns true only when a letter really changes case, not merely
                    // because it was rewritten.
                    if (!wasModified && inChars[inPos] != 'd') {
                        wasModified = true;
                    }
                    inChars[inPos] = 'd';
                    prevChar = 100;
                    this.formatFlags |= 16;
                    // Ordering code for d: 2 if a month bit (2, 4 or 8) is already set, else 5 if
                    // bit 1 is.
                    if ((this.formatFlags & 939524096) == 0) {
                        if (hasFlag(14)) {
                            this.formatFlags |= 268435456;
                        } else if (hasFlag(1)) {
                            this.formatFlags |= 671088640;
                        }
                    }
                    inPos++;
                    break;
                case 'E':
                case 'e':
                    // e and E count as date letters like y: they set bit 1 and possibly the
                    // ordering code.
                    applyDateFlags();
                    inPos++;
                    break;
                case 'G':
                case 'g':
                    this.formatFlags |= 512;
                    inPos++;
                    break;
                case 'H':
                case 'h':
                    // A pending run before an h is settled as a month; only runs after h are read
                    // as minutes.
                    if (tokenStartPos > -1) {
                        setLengthFlag(tokenLength);
                        applyDefaultFlags();
                        tokenStartPos = -1;
                    }
                    // The h keeps its case, and its own character goes into prevChar so the next m
                    // run can test for it.
                    prevChar = inChars[inPos];
                    this.formatFlags |= 32;
                    inPos++;
                    break;
                case 'M':
                case 'm':
                    // The test is false only for the m of an am/pm marker: an 'a' before it and
                    // "/pm" after, compared without case. That marker sets bit 256 and skips the
                    // four characters "m/pm"; any other m starts a run.
                    if (inPos <= 0 || inPos + 3 >= outLen || inChars[inPos + 1] != '/' || ((inChars[inPos - 1] | ' ') != 97 || (inChars[inPos + 2] | ' ') != 112) || (inChars[inPos + 3] | ' ') != 109) {
                        int startPos = inPos;
                        inPos++;
                        // The run is counted without regard to case, so "mM" is a run of two.
                        while (inPos < outLen && (inChars[inPos] | ' ') == 109) {
                            inPos++;
                        }
                        tokenLength = inPos - startPos;
                        switch (tokenLength) {
                            case 1:
                            case 2:
                                char replaceChar = 'M';
                                boolean isMinute = false;
                                // A run of one or two is a month unless the previous letter was h,
                                // which always makes it minutes, or s, which makes it minutes only
                                // if no minute run was seen yet. Either way a run after h or s is
                                // final and not left pending.
                                switch (prevChar) {
                                    case 'H':
                                    case 'h':
                                        replaceChar = 'm';
                                        minuteSeen = true;
                                        isMinute = true;
                                        this.formatFlags |= 64;
                                        prevChar = 'm';
                                        break;
                                    case 's':
                                        if (!minuteSeen) {
                                            replaceChar = 'm';
                                            minuteSeen = true;
                                            this.formatFlags |= 64;
                                        }
                                        prevChar = 'm';
                                        isMinute = true;
                                        break;
                                }
                                // Only the last one or two letters are rewritten, since
                                // tokenLength is 1 or 2 in this branch.
                                if (!wasModified && inChars[inPos - 1] != replaceChar) {
                                    wasModified = true;
                                }
                                inChars[inPos - 1] = replaceChar;
                                if (tokenLength > 1) {
                                    if (!wasModified && inChars[inPos - 2] != replaceChar) {
                                        wasModified = true;
                                    }
                                    inChars[inPos - 2] = replaceChar;
                                }
                                if (isMinute) {
                                    tokenStartPos = -1;
                                    break;
                                } else {
                                    // Maps the run to its output index: inPos + result.length() -
                                    // outPos is where inPos lands, and tokenLength steps back to
                                    // the run's start. Example: "MM:ss" scanned from index 0 with
                                    // an empty result gives 2 + 0 - 0 - 2 = 0.
                                    tokenStartPos = (inPos + result.length()) - outPos;
                                    tokenStartPos -= tokenLength;
                                    break;
                                }
                            // Three, four and five letters are settled at once with the upper-case
                            // month form (bit 4, 2 and 4), and any pending short run is dropped.
                            case 3:
                                tokenStartPos = -1;
                                if (inChars[inPos - 1] != 'M') {
                                    inChars[inPos - 1] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 2] != 'M') {
                                    inChars[inPos - 2] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 3] != 'M') {
                                    inChars[inPos - 3] = 'M';
                                    wasModified = true;
                                }
                                this.formatFlags |= 4;
                                applyDefaultFlags();
                                break;
                            case 4:
                                tokenStartPos = -1;
                                if (inChars[inPos - 1] != 'M') {
                                    inChars[inPos - 1] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 2] != 'M') {
                                    inChars[inPos - 2] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 3] != 'M') {
                                    inChars[inPos - 3] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 4] != 'M') {
                                    inChars[inPos - 4] = 'M';
                                    wasModified = true;
                                }
                                this.formatFlags |= 2;
                                applyDefaultFlags();
                                break;
                            case 5:
                                tokenStartPos = -1;
                                if (inChars[inPos - 1] != 'M') {
                                    inChars[inPos - 1] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 2] != 'M') {
                                    inChars[inPos - 2] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 3] != 'M') {
                                    inChars[inPos - 3] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 4] != 'M') {
                                    inChars[inPos - 4] = 'M';
                                    wasModified = true;
                                }
                                if (inChars[inPos - 5] != 'M') {
                                    inChars[inPos - 5] = 'M';
                                    wasModified = true;
                                }
                                this.formatFlags |= 4;
                                applyDefaultFlags();
                                break;
                            // Six or more letters are cut to four: text before the run is flushed,
                            // outPos skips the run, and "MMMM" is written in its place, so
                            // "MMMMMMM" becomes "MMMM".
                            default:
                                tokenStartPos = -1;
                                if (outPos < startPos) {
                                    result.append(inChars, outPos, startPos - outPos);
                                }
                                outPos = startPos + tokenLength;
                                result.append("MMMM");
                                this.formatFlags |= 2;
                                applyDefaultFlags();
                                break;
                        }
                    } else {
                        this.formatFlags |= 256;
                        inPos += 4;
                    }
                    break;
                case 'S':
                case 's':
                    // An s after a pending m run turns it into minutes. If the run was already
                    // copied into result, it is rewritten there. Otherwise its output index is
                    // mapped back into inChars by adding outPos - result.length(). Example: for
                    // "MM:ss" with nothing copied, tokenStartPos 0 is not below result.length() 0,
                    // so inChars[0] and inChars[1] become 'm', giving "mm:ss".
                    if (tokenStartPos > -1) {
                        this.formatFlags |= 64;
                        if (tokenStartPos < result.length()) {
                            int toReplace = tokenStartPos + tokenLength;
                            while (tokenStartPos < toReplace) {
                                result.setCharAt(tokenStartPos, 'm');
                                tokenStartPos++;
                            }
                        } else {
                            int toReplace2 = tokenStartPos + (outPos - result.length()) + tokenLength;
                            int toReplace3 = tokenStartPos + (outPos - result.length());
                            while (toReplace3 < toReplace2) {
                                inChars[toReplace3] = 'm';
                                toReplace3++;
                            }
                        }
                        tokenStartPos = -1;
                        minuteSeen = true;
                    }
                    if (!wasModified && inChars[inPos] != 's') {
                        wasModified = true;
                    }
                    inChars[inPos] = 's';
                    prevChar = 115;
                    this.formatFlags |= 128;
                    inPos++;
                    break;
                case 'Y':
                case 'y':
                    // A y settles a pending m run as a month; the ordering code is 3 if a d was
                    // seen, else 6.
                    if (tokenStartPos > -1) {
                        setLengthFlag(tokenLength);
                        if ((this.formatFlags & 939524096) == 0) {
                            if (hasFlag(16)) {
                                this.formatFlags |= 402653184;
                            } else {
                                this.formatFlags |= 805306368;
                            }
                        }
                        tokenStartPos = -1;
                    }
                    if (!wasModified && inChars[inPos] != 'y') {
                        wasModified = true;
                    }
                    inChars[inPos] = 'y';
                    prevChar = 121;
                    applyDateFlags();
                    inPos++;
                    break;
                // A bracket before h or m records the hour or minute bit, and a minute counts as
                // seen. The bracketed text then goes to normalizeToken like any other token.
                case '[':
                    if (inPos + 1 < outLen) {
                        switch (inChars[inPos + 1]) {
                            case 'H':
                            case 'h':
                                prevChar = inChars[inPos + 1];
                                this.formatFlags |= 32;
                                break;
                            case 'M':
                            case 'm':
                                minuteSeen = true;
                                this.formatFlags |= 64;
                                break;
                        }
                    }
                    // falls through
                default:
                    // Same return rule as tokenizeToken: a negative value -(next + 1) means text
                    // up to next has been written to result.
                    inPos = normalizeToken(inChars, inPos, outLen, outPos, result);
                    if (inPos < 0) {
                        inPos = -inPos - 1;
                        outPos = inPos;
                    }
                    break;
            }
        }
        // A run still pending at the end is a month.
        if (tokenStartPos > -1) {
            setLengthFlag(tokenLength);
            applyDefaultFlags();
        }
        // outPos past inStart means result holds part of the pattern, so the rest is appended and
        // the new form must be read from result. Otherwise only in-place edits may have happened,
        // and wasModified reports them.
        if (outPos > inStart) {
            if (outPos < outLen) {
                result.append(inChars, outPos, outLen - outPos);
            }
            return true;
        }
        return wasModified;
    }

    /**
     * Maps a month run length to its bit: 1 or 2 give 8, 3 or 5 give 4, and anything else (4, or 6
     * and more) gives 2.
     */
    private void setLengthFlag(int len) {
        switch (len) {
            case 1:
            case 2:
                this.formatFlags |= 8;
                return;
            case 3:
            case 5:
                this.formatFlags |= 4;
                return;
            default:
                this.formatFlags |= 2;
                return;
        }
    }

    /**
     * Sets the ordering code only while bits 27 to 29 are zero: 4 if bit 1 is set, else 3 if the d
     * bit (16) is set. With neither, the field stays empty.
     */
    private void applyDefaultFlags() {
        if ((this.formatFlags & 939524096) == 0) {
            if (hasFlag(1)) {
                this.formatFlags |= 536870912;
            } else if (hasFlag(16)) {
                this.formatFlags |= 402653184;
            }
        }
    }

    /**
     * Always sets bit 1. Then, if the ordering bits are still empty, it writes 6 when a month bit
     * is set, or 7 when only d was seen.
     */
    private void applyDateFlags() {
        this.formatFlags |= 1;
        if ((this.formatFlags & 939524096) == 0) {
            if (hasFlag(14)) {
                this.formatFlags |= 805306368;
            } else if (hasFlag(16)) {
                this.formatFlags |= 939524096;
            }
        }
    }

    /**
     * A literal run found by DateFormatter.findLiteralEnd is written again with a backslash before
     * each character, after pending text is flushed. The return value -(end + 1) lets the caller
     * resume after the literal with outPos there. Every other token goes to the base class.
     */
    @Override
    protected int normalizeToken(char[] inChars, int inPos, int inLen, int outPos, StringBuilder result) {
        int newInPos = DateFormatter.findLiteralEnd(inChars, inPos, inLen);
        if (newInPos > inPos) {
            if (outPos < inPos) {
                result.append(inChars, outPos, inPos - outPos);
            }
            while (inPos < newInPos) {
                result.append('\\');
                result.append(inChars[inPos]);
                inPos++;
            }
            return -newInPos - 1;
        }
        return super.normalizeToken(inChars, inPos, inLen, outPos, result);
    }

    // A negative result -(next + 1) means the output was written up to position next.
    @Override
    protected int tokenizeToken(char[] inChars, int inPos, int inLen, int outPos, StringBuilder result) {
        // Applies the culture: '/' becomes the culture's date separator, and M runs of three or of
        // four and more become DateFormatter month patterns chosen by whether d was seen. Runs of
        // three or more d become day patterns; one or two M only set bits.
        String formatValue;
        switch (inChars[inPos]) {
            case '/':
                char separator = this.definition.getOptions().getCulture().getDateSeparator();
                // When the separator differs, the slash is replaced, and -inPos - 2, which is
                // -((inPos + 1) + 1), says output is written up to just after the slash.
                if (separator != '/') {
                    if (outPos < inPos) {
                        result.append(inChars, outPos, inPos - outPos);
                    }
                    result.append(separator);
                    return -inPos - 2;
                }
                return inPos + 1;
            case 'M':
                int newInPos = inPos + 1;
                // Only upper-case M counts here; after normalizePattern, month runs are M and
                // minute runs are m.
                while (newInPos < inLen && inChars[newInPos] == 'M') {
                    newInPos++;
                }
                switch (newInPos - inPos) {
                    case 1:
                        this.formatFlags |= 8;
                        return newInPos;
                    case 2:
                        this.formatFlags |= 8;
                        return newInPos;
                    case 3:
                        this.formatFlags |= 4;
                        // getMonthName picks the abbreviated pattern with or without a day. If it
                        // is still "MMM", nothing is written and the run stays for the bulk copy.
                        String formatValue2 = getMonthName(this.formatFlags);
                        if ("MMM".equals(formatValue2)) {
                            return newInPos;
                        }
                        if (outPos < inPos) {
                            result.append(inChars, outPos, inPos - outPos);
                        }
                        result.append(formatValue2);
                        return -(newInPos + 1);
                    case 5:
                        this.formatFlags |= 4;
                        return newInPos;
                    // Four letters, or six and more, set bit 2 and take a full pattern from
                    // getDayName. A different length replaces the run outright. The same length is
                    // compared from the end, and any mismatch replaces the run; -(inPos + length +
                    // 1) then equals -(newInPos + 1). An exact match leaves the run in place.
                    default:
                        this.formatFlags |= 2;
                        formatValue = getDayName(this.formatFlags);
                        if (formatValue.length() != newInPos - inPos) {
                            if (outPos < inPos) {
                                result.append(inChars, outPos, inPos - outPos);
                            }
                            result.append(formatValue);
                            return -(newInPos + 1);
                        }
                        for (int i2 = formatValue.length() - 1; i2 > -1; i2--) {
                            if (inChars[inPos + i2] != formatValue.charAt(i2)) {
                                if (outPos < inPos) {
                                    result.append(inChars, outPos, inPos - outPos);
                                }
                                result.append(formatValue);
                                return -(inPos + formatValue.length() + 1);
                            }
                        }
                        return newInPos;
                }
            case 'd':
                int newInPos2 = inPos + 1;
                // The increment inside the condition means dd returns inPos + 2, and a single d
                // returns inPos + 1, when no third d follows.
                if (newInPos2 < inLen && inChars[newInPos2] == 'd' && (newInPos2 = newInPos2 + 1) < inLen && inChars[newInPos2] == 'd') {
                    int newInPos3 = newInPos2 + 1;
                    if (outPos < inPos) {
                        result.append(inChars, outPos, inPos - outPos);
                    }
                    // Exactly three d give the abbreviated day pattern; four or more give the full
                    // one, and the whole run is consumed.
                    if (newInPos3 < inLen && inChars[newInPos3] == 'd') {
                        newInPos3++;
                        while (newInPos3 < inLen && inChars[newInPos3] == 'd') {
                            newInPos3++;
                        }
                        result.append(DateFormatter.getFullDayPattern());
                    } else {
                        result.append(DateFormatter.getAbbreviatedDayPattern());
                    }
                    return -(newInPos3 + 1);
                }
                return newInPos2;
            default:
                // Other literals are skipped unchanged; anything else goes to the base class.
                int newInPos4 = DateFormatter.findLiteralEnd(inChars, inPos, inLen);
                if (newInPos4 > inPos) {
                    return newInPos4;
                }
                return super.tokenizeToken(inChars, inPos, inLen, outPos, result);
        }
    }

    /**
     * Builds sample text by replacing numeric parts with fixed values. M becomes "1", MM "01", and
     * three or more M become textElement.format of that run for new DateTime(1900, 1, 1). d
     * becomes "0", dd "00", y runs of four or more "1900", and shorter y runs "00". Runs of three
     * or more d stay as they are. Values are added as literals through DateFormatter, and null is
     * returned when nothing was replaced.
     */
    protected String resolvePattern(char[] datePattern, TextElement textElement) {
        StringBuilder result = null;
        int outPos = 0;
        int inPos = 0;
        while (inPos < datePattern.length) {
            switch (datePattern[inPos]) {
                case 'M':
                    // The builder is created while outPos is still 0, which holds until the first
                    // replacement, and the text before that replacement is copied from index 0.
                    if (outPos == 0) {
                        result = new StringBuilder(datePattern.length);
                    }
                    if (inPos > outPos) {
                        DateFormatter.appendRange(result, datePattern, outPos, inPos);
                    }
                    inPos++;
                    String monthValue;
                    if (inPos < datePattern.length && datePattern[inPos] == 'M') {
                        inPos++;
                        if (inPos < datePattern.length && datePattern[inPos] == 'M') {
                            int mOutPos = inPos - 2;
                            inPos++;
                            while (inPos < datePattern.length && datePattern[inPos] == 'M') {
                                inPos++;
                            }
                            // mOutPos is the index of the first M in the run.
                            monthValue = textElement.format(new String(datePattern, mOutPos, inPos - mOutPos), new DateTime(1900, 1, 1));
                        } else {
                            monthValue = "01";
                        }
                    } else {
                        monthValue = "1";
                    }
                    outPos = inPos;
                    if (monthValue.length() == 1) {
                        DateFormatter.appendLiteralChar(result, monthValue.charAt(0));
                        break;
                    } else {
                        char[] valueChars = monthValue.toCharArray();
                        DateFormatter.appendLiteral(result, valueChars, 0, valueChars.length);
                        break;
                    }
                case 'd':
                    int ddStart = inPos;
                    inPos++;
                    if (inPos < datePattern.length && datePattern[inPos] == 'd') {
                        inPos++;
                        if (inPos < datePattern.length && datePattern[inPos] == 'd') {
                            inPos++;
                            while (inPos < datePattern.length && datePattern[inPos] == 'd') {
                                inPos++;
                            }
                            // Three or more d leave outPos alone, so the run is later copied with
                            // the text around it.
                            break;
                        }
                    }
                    if (outPos == 0) {
                        result = new StringBuilder(datePattern.length);
                    }
                    if (ddStart > outPos) {
                        DateFormatter.appendRange(result, datePattern, outPos, ddStart);
                    }
                    outPos = inPos;
                    DateFormatter.appendLiteralChar(result, '0');
                    // A second zero is added for dd.
                    if (inPos > ddStart + 1) {
                        DateFormatter.appendLiteralChar(result, '0');
                    }
                    break;
                case 'y':
                    if (outPos == 0) {
                        result = new StringBuilder(datePattern.length);
                    }
                    if (inPos > outPos) {
                        DateFormatter.appendRange(result, datePattern, outPos, inPos);
                    }
                    inPos++;
                    boolean hasFourYear = false;
                    // The assignment inside the condition moves inPos past the second y, so y and
                    // yy both end after their run and get "00"; yyy also gets "00", and four or
                    // more get "1900".
                    if (inPos < datePattern.length && datePattern[inPos] == 'y' && (inPos = inPos + 1) < datePattern.length && datePattern[inPos] == 'y') {
                        inPos++;
                        if (inPos < datePattern.length && datePattern[inPos] == 'y') {
                            hasFourYear = true;
                            inPos++;
                            if (inPos < datePattern.length && datePattern[inPos] == 'y') {
                                inPos++;
                                while (inPos < datePattern.length && datePattern[inPos] == 'y') {
                                    inPos++;
                                }
                            }
                        }
                    }
                    outPos = inPos;
                    if (hasFourYear) {
                        DateFormatter.appendLiteral(result, new char[]{'1', '9', '0', '0'}, 0, 4);
                        break;
                    } else {
                        DateFormatter.appendLiteral(result, new char[]{'0', '0'}, 0, 2);
                        break;
                    }
                default:
                    inPos = DateFormatter.skipToken(datePattern, inPos, datePattern.length);
                    break;
            }
        }
        // Without any replacement the builder was never created, so null is returned before it is
        // used.
        if (outPos == 0) {
            return null;
        }
        if (outPos < datePattern.length) {
            DateFormatter.appendRange(result, datePattern, outPos, datePattern.length);
        }
        return HexParser.asString(result);
    }

    /**
     * Splits the pattern into parts: a DateComponentFormat for each numeric component, and a text
     * literal from textElement.createLiteral for other text. Component types are 1 for y, 8 for
     * one or two M, 16 for one or two d, 32 for h, 64 for m and 128 for s, plus 4 or 2 for month
     * names when the definition supports them. tokenType is the component waiting to be emitted (0
     * for none), tokenStart and tokenLength locate it, and segmentStart is the first character not
     * yet given to a part. Text between two components becomes the prefix of the second; only the
     * last component gets a suffix.
     */
    DateTimePatternParser parseTokens(char[] pattern, TextElement textElement) {
        ArrayList list = new ArrayList<>();
        int tokenType = 0;
        int tokenLength = 0;
        int segmentStart = 0;
        int tokenStart = -1;
        int pos = 0;
        while (pos < pattern.length) {
            switch (pattern[pos]) {
                case 'H':
                case 'h':
                    // With a time precision below 1, h, m and s are not components and drop to the
                    // text handling after the switch.
                    if (this.definition.getTimePrecision() < 1) {
                        break;
                    }
                    // The waiting component is emitted with the text from segmentStart to its
                    // start as prefix, or null when that is empty. Its flag is true when the run
                    // is longer than two letters for a year or one letter otherwise, so yyyy and
                    // dd give true and yy and d give false. Pending text with no component is
                    // emitted as a literal instead.
                    if (tokenType != 0) {
                        ListUtil.add(list,
                                new DateComponentFormat(this.definition,
                                segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart), null, tokenType,
                                tokenLength > (tokenType == 1 ? 2 : 1)));
                        segmentStart = tokenStart + tokenLength;
                    } else if (tokenStart > -1) {
                        ListUtil.add(list, textElement.createLiteral(new String(pattern, segmentStart, pos - segmentStart)));
                        segmentStart = pos;
                    }
                    tokenStart = pos;
                    tokenType = 32;
                    pos++;
                    // An hour run is at most four letters of either case; a fifth h starts a new
                    // token.
                    if (pos < pattern.length && (pattern[pos] | ' ') == 104) {
                        pos++;
                        if (pos < pattern.length && (pattern[pos] | ' ') == 104) {
                            pos++;
                            if (pos < pattern.length && (pattern[pos] | ' ') == 104) {
                                pos++;
                            }
                        }
                    }
                    tokenLength = pos - tokenStart;
                    continue;
                case 'M':
                    // M and d emit the waiting component and clear it before reading their own
                    // run.
                    if (tokenType != 0) {
                        ListUtil.add(list,
                                new DateComponentFormat(this.definition,
                                segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart), null, tokenType,
                                tokenLength > (tokenType == 1 ? 2 : 1)));
                        segmentStart = tokenStart + tokenLength;
                        tokenType = 0;
                        tokenStart = -1;
                    }
                    pos++;
                    if (pos < pattern.length && pattern[pos] == 'M') {
                        pos++;
                        if (pos < pattern.length && pattern[pos] == 'M') {
                            // Without month-name support, a run of three or more M is only marked
                            // as text and skipped, so it stays inside a later literal or prefix.
                            if (!this.definition.supportsMonthNames()) {
                                tokenStart = pos - 2;
                                pos++;
                                while (pos < pattern.length && pattern[pos] == 'M') {
                                    pos++;
                                }
                                continue;
                            }
                            // Pending text is emitted as a literal ending where the name run
                            // starts, and the run begins a new segment.
                            if (tokenStart > -1) {
                                tokenStart = pos - 2;
                                ListUtil.add(list,
                                        textElement.createLiteral(new String(pattern, segmentStart, tokenStart - segmentStart)));
                                segmentStart = tokenStart;
                            } else {
                                tokenStart = pos - 2;
                            }
                            pos++;
                            while (pos < pattern.length && pattern[pos] == 'M') {
                                pos++;
                            }
                            // Three letters give type 4; four or more give type 2.
                            tokenType = pos - tokenStart < 4 ? 4 : 2;
                            continue;
                        }
                        tokenLength = 2;
                    } else {
                        tokenLength = 1;
                    }
                    // A one- or two-letter month becomes component 8, and any pending text before
                    // it is emitted first.
                    if (tokenStart > -1) {
                        tokenStart = pos - tokenLength;
                        ListUtil.add(list, textElement.createLiteral(new String(pattern, segmentStart, tokenStart - segmentStart)));
                        segmentStart = tokenStart;
                    } else {
                        tokenStart = pos - tokenLength;
                    }
                    tokenType = 8;
                    continue;
                case 'd':
                    if (tokenType != 0) {
                        ListUtil.add(list,
                                new DateComponentFormat(this.definition,
                                segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart), null, tokenType,
                                tokenLength > (tokenType == 1 ? 2 : 1)));
                        segmentStart = tokenStart + tokenLength;
                        tokenType = 0;
                        tokenStart = -1;
                    }
                    pos++;
                    tokenLength = 1;
                    if (pos < pattern.length && pattern[pos] == 'd') {
                        pos++;
                        // Three or more d are never a component; they are marked as text and
                        // skipped.
                        if (pos < pattern.length && pattern[pos] == 'd') {
                            tokenStart = pos - 2;
                            pos++;
                            while (pos < pattern.length && pattern[pos] == 'd') {
                                pos++;
                            }
                            continue;
                        }
                        tokenLength = 2;
                    }
                    if (tokenStart > -1) {
                        tokenStart = pos - tokenLength;
                        ListUtil.add(list, textElement.createLiteral(new String(pattern, segmentStart, tokenStart - segmentStart)));
                        segmentStart = tokenStart;
                    } else {
                        tokenStart = pos - tokenLength;
                    }
                    tokenType = 16;
                    continue;
                case 'm':
                    if (this.definition.getTimePrecision() < 1) {
                        break;
                    }
                    if (tokenType != 0) {
                        ListUtil.add(list,
                                new DateComponentFormat(this.definition,
                                segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart), null, tokenType,
                                tokenLength > (tokenType == 1 ? 2 : 1)));
                        segmentStart = tokenStart + tokenLength;
                    } else if (tokenStart > -1) {
                        ListUtil.add(list, textElement.createLiteral(new String(pattern, segmentStart, pos - segmentStart)));
                        segmentStart = pos;
                    }
                    tokenStart = pos;
                    tokenType = 64;
                    pos++;
                    if (pos < pattern.length && pattern[pos] == 'm') {
                        pos++;
                        if (pos < pattern.length && pattern[pos] == 'm') {
                            pos++;
                            while (pos < pattern.length && pattern[pos] == 'm') {
                                pos++;
                            }
                        }
                    }
                    tokenLength = pos - tokenStart;
                    continue;
                case 's':
                    if (this.definition.getTimePrecision() < 1) {
                        break;
                    }
                    if (tokenType != 0) {
                        ListUtil.add(list,
                                new DateComponentFormat(this.definition,
                                segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart), null, tokenType,
                                tokenLength > (tokenType == 1 ? 2 : 1)));
                        segmentStart = tokenStart + tokenLength;
                    } else if (tokenStart > -1) {
                        ListUtil.add(list, textElement.createLiteral(new String(pattern, segmentStart, pos - segmentStart)));
                        segmentStart = pos;
                    }
                    tokenStart = pos;
                    tokenType = 128;
                    pos++;
                    if (pos < pattern.length && pattern[pos] == 's') {
                        pos++;
                        if (pos < pattern.length && pattern[pos] == 's') {
                            pos++;
                            while (pos < pattern.length && pattern[pos] == 's') {
                                pos++;
                            }
                        }
                    }
                    tokenLength = pos - tokenStart;
                    continue;
                case 'y':
                    if (tokenType != 0) {
                        ListUtil.add(list,
                                new DateComponentFormat(this.definition,
                                segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart), null, tokenType,
                                tokenLength > (tokenType == 1 ? 2 : 1)));
                        segmentStart = tokenStart + tokenLength;
                    } else if (tokenStart > -1) {
                        ListUtil.add(list, textElement.createLiteral(new String(pattern, segmentStart, pos - segmentStart)));
                        segmentStart = pos;
                    }
                    tokenStart = pos;
                    tokenType = 1;
                    pos++;
                    if (pos < pattern.length && pattern[pos] == 'y') {
                        pos++;
                        if (pos < pattern.length && pattern[pos] == 'y') {
                            pos++;
                            if (pos < pattern.length && pattern[pos] == 'y') {
                                pos++;
                                if (pos < pattern.length && pattern[pos] == 'y') {
                                    pos++;
                                    while (pos < pattern.length && pattern[pos] == 'y') {
                                        pos++;
                                    }
                                }
                            }
                        }
                    }
                    tokenLength = pos - tokenStart;
                    continue;
                default:
                    break;
            }
            // After a non-component character: if a component is waiting, a literal run found by
            // findLiteralEnd closes it and starts pending text at this point. If nothing is
            // pending, such a run begins pending text. Other characters are stepped over by
            // skipToken and end up in a prefix, suffix or literal.
            if (tokenType != 0) {
                int literalEnd = DateFormatter.findLiteralEnd(pattern, pos, pattern.length);
                if (literalEnd > pos) {
                    ListUtil.add(list,
                            new DateComponentFormat(this.definition, segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart),
                            null, tokenType, tokenLength > (tokenType == 1 ? 2 : 1)));
                    segmentStart = tokenStart + tokenLength;
                    tokenType = 0;
                    tokenStart = pos;
                    pos = literalEnd;
                    continue;
                }
            } else if (tokenStart < 0) {
                int literalEnd = DateFormatter.findLiteralEnd(pattern, pos, pattern.length);
                if (literalEnd > pos) {
                    tokenStart = pos;
                    pos = literalEnd;
                    continue;
                }
            }
            pos = DateFormatter.skipToken(pattern, pos, pattern.length);
        }
        // The last component takes everything after it as its suffix. A lone component is returned
        // by itself; otherwise all parts go into a CompositeDateFormat with the gathered flags.
        // Example: for "yyyy-MM", with findLiteralEnd finding no literal at the dash, the year
        // gets no prefix and the month gets prefix "-".
        if (tokenType != 0) {
            DateComponentFormat lastPart = new DateComponentFormat(this.definition, segmentStart == tokenStart ? null : DateFormatter.copyText(pattern, segmentStart, tokenStart),
                    tokenStart + tokenLength < pattern.length ? DateFormatter.copyText(pattern, tokenStart + tokenLength, pattern.length) : null,
                    tokenType, tokenLength > (tokenType == 1 ? 2 : 1));
            if (list.size() < 1) {
                return lastPart;
            }
            FormatPart[] parts = new FormatPart[list.size() + 1];
            for (int i = parts.length - 2; i > -1; i--) {
                parts[i] = (FormatPart) list.get(i);
            }
            parts[parts.length - 1] = lastPart;
            return new CompositeDateFormat(this.definition, parts, this.formatFlags);
        }
        // Trailing text after the last emitted part becomes a final literal when at least one part
        // exists. A pattern with no component at all reaches the null return.
        if (tokenStart > -1 && list.size() > 0) {
            TextElement lastText = textElement.createLiteral(new String(pattern, segmentStart, pattern.length - segmentStart));
            if (list.size() < 1) {
                return lastText;
            }
            FormatPart[] parts = new FormatPart[list.size() + 1];
            for (int i = parts.length - 2; i > -1; i--) {
                parts[i] = (FormatPart) list.get(i);
            }
            parts[parts.length - 1] = lastText;
            return new CompositeDateFormat(this.definition, parts, this.formatFlags);
        }
        return null;
    }

    /**
     * Bit 16 (a d in the pattern) selects the abbreviated month pattern meant for use with a day;
     * otherwise the plain abbreviated pattern is used.
     */
    static String getMonthName(int flags) {
        return (flags & 16) != 0 ? DateFormatter.getAbbreviatedMonthWithDayPattern() : DateFormatter.getAbbreviatedMonthPattern();
    }

    /**
     * Makes the same choice as getMonthName, but between DateFormatter's full month patterns.
     */
    static String getDayName(int flags) {
        return (flags & 16) != 0 ? DateFormatter.getFullMonthWithDayPattern() : DateFormatter.getFullMonthPattern();
    }

    /**
     * Bits are OR-ed in; no method of this class clears one.
     */
    void addFlags(int flags) {
        this.formatFlags |= flags;
    }

    /**
     * True when any bit of the mask is set, so hasFlag(14) asks whether any month bit (2, 4 or 8)
     * is set.
     */
    boolean hasFlag(int flag) {
        return (this.formatFlags & flag) != 0;
    }

    /**
     * Reads the three-bit code in bits 27 to 29, and 0 or 1 yields 2. Example: flags holding
     * 536870912 give (536870912 >> 27) & 7 = 4.
     */
    int getYearDigits() {
        int digits = (this.formatFlags >> 27) & 7;
        return digits > 1 ? digits : 2;
    }

    /**
     * The default false makes formatDate pass 0.0, so DateTime input never reaches the overflow
     * branch of formatWithOffset.
     */
    public boolean usesLocalTime() {
        return false;
    }

    /**
     * The default true converts nonnegative serials with fromSerial and makes negative encoded
     * values overflow. Returning false formats DateTime.MIN_VALUE instead and skips that overflow.
     */
    public boolean usesSignedOffset() {
        return true;
    }

    /**
     * The same type code, 3, whatever the pattern.
     */
    @Override
    public int getType() {
        return 3;
    }

    /**
     * 543 covers bits 1, 2, 4, 8, 16 and 512 (y or e, the month forms, d and g); any of them gives
     * 3, and a pattern with only time bits, or none, gives 4.
     */
    @Override
    public int getCategory() {
        return (this.formatFlags & 543) != 0 ? 3 : 4;
    }
}
