/*
 * A version matcher that holds a major number and an optional minor. tryParse accepts one or two
 * dot-separated groups of decimal digits, and matches compares against another ExactMatcher using
 * the relation selected by validFlags.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class ExactMatcher extends ValueMatcher {

    private int major;
    private int minor;

    ExactMatcher(int major) {
        this.major = major;
        // A minor of -1 means none was given; hasMinor checks for a value of 0 or more.
        minor = -1;
    }

    ExactMatcher(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * The version written as "major" or "major.minor" in decimal digits, or null for any other text.
     */
    static ExactMatcher tryParse(String text) {
        // The -1 limit keeps empty parts, so "1." splits into "1" and "" and is rejected instead
        // of being read as 1.
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length > 2)
            return null;
        for (String part : parts) {
            // Allowing at most nine ASCII digits keeps Integer.parseInt within the int range; the
            // largest accepted part is 999999999.
            if (part.length() == 0 || part.length() > 9)
                return null;
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9')
                    return null;
            }
        }
        return parts.length == 1 ? new ExactMatcher(Integer.parseInt(parts[0]))
                : new ExactMatcher(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    private boolean hasMinor() {
        return minor >= 0;
    }

    @Override
    final boolean matches(ValueMatcher other, int validFlags) {
        ExactMatcher em = MapUtil.safeCast(other, ExactMatcher.class);
        if (em == null)
            return false;
        // diff is this version compared with other. Flags 0 to 4 mean equal, greater, greater or
        // equal, less, and less or equal; for example, 2.1 matches 2.0 under flag 1. Any other
        // flag throws.
        int diff = compare(em);
        switch (validFlags) {
            case 0:
                return diff == 0;
            case 1:
                return diff > 0;
            case 2:
                return diff >= 0;
            case 3:
                return diff < 0;
            case 4:
                return diff <= 0;
            default:
                throw new IllegalStateException();
        }

    }

    @Override
    public String toString() {
        String result = NumberFormatter.format(major);
        if (hasMinor())
            result = StringFormatter.concat(result, "." + NumberFormatter.format(minor));
        return result;
    }

    private int compare(ExactMatcher matcher) {
        int result = MapUtil.compare(major, matcher.major);
        // Minors are compared only when both sides have one, so 2 and 2.5 are equal under flag 0.
        if (result == 0 && hasMinor() && matcher.hasMinor())
            result = MapUtil.compare(minor, matcher.minor);
        return result;
    }
}
