/*
 * Maps the character at a CharCursor2's position to small integer codes, and builds a two-flag
 * array whose first flag is true only when LicenseCheck.verify(null) and LicenseState.getState()
 * both return 0; the second flag is always false.
 */
package com.belvovio.editor.internal.shapes;

class EvaluationChecker {
    boolean[] getFlags(final Workbook workbook) {
        return new boolean[] { LicenseCheck.verify((String) null) == 0 && LicenseState.getState() == 0, false };
    }


    /**
     * A null or empty cursor gives 0; otherwise 'a' gives 1, 's' 2, 'd' 3, and any other character
     * 0.
     */
    static int parseSource(final CharCursor2 c) {
        if (c == null) {
            return 0;
        }
        if (c.isEmpty()) {
            return 0;
        }
        switch (c.chars[c.position]) {
            case 's': {
                return 2;
            }
            case 'd': {
                return 3;
            }
            case 'a': {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Checks only length, not null; 's' gives 1 when length is 1 and 2 otherwise, and unlisted
     * characters give 7.
     */
    static int parseKind(final CharCursor2 c) {
        if (c.length == 0) {
            return 0;
        }
        switch (c.chars[c.position]) {
            case 'n': {
                return 0;
            }
            case 's': {
                return (c.length == 1) ? 1 : 2;
            }
            case 'd': {
                return 3;
            }
            case 'e': {
                return 4;
            }
            case 'b': {
                return 5;
            }
            case 'i': {
                return 6;
            }
            default: {
                return 7;
            }
        }
    }
}
