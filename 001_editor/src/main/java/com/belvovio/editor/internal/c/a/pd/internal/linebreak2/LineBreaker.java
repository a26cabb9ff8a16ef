/*
 * Decides, one character at a time, what action applies between a character and the context before
 * it, returning a byte whose literal values match the CODE_ constants. Each character is mapped to
 * a rule class through MarkupRule.classOf, and a few classes are folded together. nextAction keeps
 * two pieces of state: the class that forms the current context, and a one-shot flag set by
 * class-33 characters. Characters must be fed in text order, and reset must be called before a new
 * run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreak2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class LineBreaker {

    static public final byte CODE_DIRECT = 0;
    static public final byte CODE_INDIRECT = 1;
    static public final byte CODE_COMBINING_INDIRECT = 2;
    static public final byte CODE_COMBINING_PROHIBITED = 3;
    static public final byte CODE_PROHIBITED = 4;
    static public final byte CODE_EXPLICIT = 5;

    /**
     * True when CharHelper.getUnicodeCategory gives any category from 20 through 24.
     */
    static public boolean isAlphaClass(char ch) {
        int clz = CharHelper.getUnicodeCategory(ch);
        return (clz == 20)
                | (clz == 21)
                | (clz == 22)
                | (clz == 23)
                | (clz == 24);
    }

    /**
     * Class of the character that forms the current context, or -1 before any character has been
     * seen.
     */
    private byte previousClass;
    /**
     * Set by a class-33 character and consumed by the next character that reaches the pair lookup;
     * reset also clears it.
     */
    private boolean pendingMarker;

    /**
     * Starts in the reset state so that the first nextAction call takes the start-of-text branch.
     */
    public LineBreaker() {
        this.reset();
    }

    public void reset() {
        previousClass = -1;
        pendingMarker = false;
    }

    public byte nextAction(char ch) {
        byte ruleClass = MarkupRule.classOf(ch);
        // Classes 0, 1, 32 and 36 become 2; class 31 becomes 9 for Unicode categories 5 and 6, and
        // 2 for any other category.
        switch (ruleClass) {
            case 0:
            case 1:
            case 36:
            case 32:
                ruleClass = 2;
                break;

            case 31:
                switch (CharHelper.getUnicodeCategory(ch)) {
                    case 5:
                    case 6:
                        ruleClass = 9;
                        break;
                    default:
                        ruleClass = 2;
                }
                break;

            default:
                break;
        }

        // At the start (nothing to our left) the rule class becomes the
        // previous class, with class 9 mapped to 2.
        if (previousClass == -1) {
            previousClass = ruleClass;
            if (TypeHelper.castTo(Byte.valueOf(previousClass), 6)
                    == TypeHelper.castTo(Byte.valueOf((byte) 9), 6)) {
                previousClass = 2;
            }
            // The first character always yields 4, the value of CODE_PROHIBITED.
            return 4;
        }

        // After a class 6, 23 or 24 character the next one always yields 5, the value of
        // CODE_EXPLICIT; reset also drops any pending marker.
        if (previousClass == 6 || previousClass == 23 || previousClass == 24) {
            reset();
            previousClass = ruleClass;
            return 5;
        }

        // For example, 11 then 23 stores 23 and returns 4 below, and the character after that
        // returns 5 through the check above.
        if (previousClass == 11) {
            if (TypeHelper.castTo(Byte.valueOf(ruleClass), 6)
                    != TypeHelper.castTo(Byte.valueOf((byte) 23), 6)) {
                reset();
                previousClass = ruleClass;
                return 5;
            }
        }

        switch (ruleClass) {
            case 6:
            case 11:
            case 23:
            case 24:
                previousClass = ruleClass;
                return 4;

            // previousClass is left untouched, so the character after the marker is paired with
            // the class before it.
            case 33:
                pendingMarker = true;
                return 4;
        }

        boolean isRTL = pendingMarker;
        pendingMarker = false;

        byte newClass = MarkupRule.pairAction(
                TypeHelper.castTo(Byte.valueOf(previousClass), 6),
                TypeHelper.castTo(Byte.valueOf(ruleClass), 6));

        // With the marker pending, a 26 followed by 19 is forced to 1, so this step returns 1 and
        // stores 19.
        if (isRTL
                && TypeHelper.castTo(Byte.valueOf(previousClass), 6) == 26
                && TypeHelper.castTo(Byte.valueOf(ruleClass), 6) == 19) {
            newClass = 1;
        }

        /* remember the class for next time */
        switch (newClass) {
            case 1:
                previousClass = ruleClass;
                return isRTL ? (byte) 1 : (byte) 4;

            // Without the marker this returns 4 and keeps previousClass, so the next character is
            // still paired with the older class.
            case 2:
                if (isRTL) {
                    previousClass = ruleClass;
                    return 2;
                }
                return 4;

            case 0:
            case 4:
                previousClass = ruleClass;
                return newClass;

            case 3:
                if (isRTL) {
                    previousClass = ruleClass;
                }
                return 3;
        }
        // Any other lookup result is returned as is and leaves previousClass unchanged.
        return newClass;
    }
}
