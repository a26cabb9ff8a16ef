/*
 * Holds an inclusive digit range within 1 to 9, parsed from text such as "2-7", and answers
 * whether a digit falls inside it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringUtils;

class DigitRange {
    private int min, max;

    static DigitRange DEFAULT_RANGE = new DigitRange(1, 9);

    DigitRange() {
        min = 1;
        max = 9;
    }

    private DigitRange(int min, int max) {
        this.min = 1;
        this.max = 9;
    }

    /**
     * Matches exactly two single digits separated by at least one non-digit, with only non-digits
     * around them: "1-5" matches, "12-3" does not.
     */
    private static RegexPattern DIGIT_PATTERN = new RegexPattern("\\A\\D*(\\d)\\D+(\\d)\\D*\\z", 0);

    /**
     * Leaves the stored range unchanged and returns false on null or empty text, no match, a
     * minimum above the maximum, or a 0 digit; "5-1" fails, while "3 to 8" stores 3 and 8.
     */
    final boolean parseRange(String digitsRange) {
        if (!StringUtils.isNotNullOrEmpty(digitsRange)) {
            return false;
        }

        RegexMatch match = DIGIT_PATTERN.match(digitsRange);

        if (!match.isSuccess()) {
            return false;
        }

        int min = NumberFormatter.parseInt(match.getGroups().get(1).getValue());
        int max = NumberFormatter.parseInt(match.getGroups().get(2).getValue());

        if (min > max) {
            return false;
        }

        if (!isValidDigit(min) || !isValidDigit(max)) {
            return false;
        }

        this.min = min;
        this.max = max;

        return true;
    }

    // A minimum above the maximum leaves the range empty.
    final void reset() {
        min = 9;
        max = 1;
    }

    final boolean contains(int aDigit) {
        return (aDigit >= min) && (aDigit <= max);
    }

    static boolean isValidDigit(int digit) {
        return (digit > 0) && (digit <= 9);
    }
}
