/*
 * Walks a text one character at a time and returns a break action for the position before each
 * character. Between calls it keeps the previous effective line-break class and whether a class-33
 * character is pending. nextAction first normalises the class from LineBreakTable and handles hard
 * breaks and the start of text. It then looks up the pair action for the previous and current
 * classes and adjusts it by the pending flag. Feed characters in order and call reset before a new
 * text, since both fields carry over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreaking;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * State machine that decides the break action between consecutive characters of a text.
 */
public class LineBreakStateMachine {

    public static final byte DIRECT_BREAK = 0;
    public static final byte INDIRECT_BREAK = 1;
    public static final byte PROHIBITED_BREAK = 2;
    public static final byte COMBINING_INDIRECT_BREAK = 3;
    public static final byte COMBINING_PROHIBITED_BREAK = 4;
    public static final byte MANDATORY_BREAK = 5;

    /**
     * -1 means no character seen yet; otherwise it is the left side of the next pair lookup. Class
     * 33 never lands here through the normal path, so a run of them leaves the class from before
     * the run in place.
     */
    private byte previousClass;
    /**
     * Set by a class-33 character and cleared by reset or by the next character that reaches the
     * pair lookup. Classes 6, 11, 23 and 24 return before it is cleared, so the flag survives
     * them.
     */
    private boolean pendingCombine;

    public LineBreakStateMachine() {
        reset();
    }

    public void reset() {
        previousClass = -1;
        pendingCombine = false;
    }

    public byte nextAction(char c) {
        // Classes 0, 1, 32 and 36 collapse to 2, and class 31 is split by Unicode category, before
        // any state check or lookup.
        byte cls = LineBreakTable.getLineBreakClass(c);
        switch (cls) {
            case 0:
            case 1:
            case 32:
            case 36:
                cls = 2;
                break;
            case 31:
                // Characters of Unicode categories 5 and 6 are mapped to class 9, the rest to class 2.
                switch (CharHelper.getUnicodeCategory(c)) {
                    case 5:
                    case 6:
                        cls = 9;
                        break;
                    default:
                        cls = 2;
                        break;
                }
                break;
        }

        // A previous class of 6, 23 or 24 forces a mandatory break before whatever follows. The
        // reset clears the pending flag, and even a class-33 character then becomes previousClass.
        switch (previousClass) {
            case 6:
            case 23:
            case 24:
                reset();
                previousClass = cls;
                return LineBreakStateMachine.MANDATORY_BREAK;

            case -1:
                previousClass = cls;
                // A text that opens with a class-9 character is stored as class 2, so the second
                // character is paired with 2.
                if (TypeHelper.castToInt32(Byte.valueOf(previousClass), 6) == TypeHelper.castToInt32(Byte.valueOf((byte) 9), 6)) {
                    previousClass = 2;
                }

                return LineBreakStateMachine.COMBINING_PROHIBITED_BREAK; // Never break at the start of text.

            // Class 11 followed by anything but 23 is a mandatory break. When 23 follows, it is
            // stored below with no break, and the mandatory break comes after the 23.
            case 11:
                if (TypeHelper.castToInt32(Byte.valueOf(cls), 6) != TypeHelper.castToInt32(Byte.valueOf((byte) 23), 6)) {
                    reset();
                    previousClass = cls;
                    return LineBreakStateMachine.MANDATORY_BREAK;

                }

                break;
        }

        switch (cls) {
            case 33: // Remember the space; the break is decided by the next character.
                pendingCombine = true;
                return LineBreakStateMachine.COMBINING_PROHIBITED_BREAK;

            // These classes store themselves and never break before themselves; the break falls on
            // the next character through the previousClass switch above.
            case 6:
            case 11:
            case 23:
            case 24:
                previousClass = cls;
                return LineBreakStateMachine.COMBINING_PROHIBITED_BREAK;
        }

        // The flag is read and then cleared, so it affects exactly one pair lookup.
        boolean wasCombine = pendingCombine;
        pendingCombine = false;
        byte ruleAction =
                LineBreakTable.getPairAction(
                        TypeHelper.castToInt32(Byte.valueOf(previousClass), 6),
                        TypeHelper.castToInt32(Byte.valueOf(cls), 6));
        switch (ruleAction) {
            case LineBreakStateMachine.DIRECT_BREAK:
            case LineBreakStateMachine.COMBINING_PROHIBITED_BREAK:
                previousClass = cls;
                return ruleAction;

            case LineBreakStateMachine.INDIRECT_BREAK:
                previousClass = cls;
                // The indirect break is taken only when a class-33 character came between the
                // pair; otherwise it is reported as COMBINING_PROHIBITED_BREAK.
                return wasCombine ? LineBreakStateMachine.INDIRECT_BREAK : LineBreakStateMachine.COMBINING_PROHIBITED_BREAK;

            // Without a class-33 character in between, previousClass stays as it was, so the next
            // character is still paired with the older class.
            case LineBreakStateMachine.PROHIBITED_BREAK:
                if (wasCombine) {
                    previousClass = cls;
                    return LineBreakStateMachine.PROHIBITED_BREAK;
                }

                return LineBreakStateMachine.COMBINING_PROHIBITED_BREAK;

            case LineBreakStateMachine.COMBINING_INDIRECT_BREAK:
                if (wasCombine) {
                    previousClass = cls;
                }

                return LineBreakStateMachine.COMBINING_INDIRECT_BREAK;
        }

        // Reached only for an action outside 0 to 4, for example 5. It is returned as is, and
        // previousClass is not updated.
        return ruleAction;
    }
}
