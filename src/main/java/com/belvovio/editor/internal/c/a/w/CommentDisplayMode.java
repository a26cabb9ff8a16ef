/*
 * Holds int constants for three comment display modes, with helpers that map a value to an
 * upper-case name (getName), to a mixed-case display string (toString), back from a name
 * (fromName), and list all values in ascending order.
 */
package com.belvovio.editor.internal.c.a.w;

public final class CommentDisplayMode {

    public static final int HIDE = 0;

    public static final int SHOW_IN_BALLOONS = 1;

    public static final int SHOW_IN_ANNOTATIONS = 2;

    /**
     * Equals the number of constants, which run from 0 to 2 without gaps.
     */
    public static final int length = 3;

    private CommentDisplayMode()
    {
    }

    public static String getName(int value) {
        switch (value) {
            case HIDE:
                return "HIDE";
            case SHOW_IN_BALLOONS:
                return "SHOW_IN_BALLOONS";
            case SHOW_IN_ANNOTATIONS:
                return "SHOW_IN_ANNOTATIONS";
        }
        // Any value outside 0 to 2 returns this message instead of throwing.
        return "Unknown CommentDisplayMode value.";
    }

    public static String toString(int value) {
        switch (value) {
            case HIDE:
                return "Hide";
            case SHOW_IN_BALLOONS:
                return "ShowInBalloons";
            case SHOW_IN_ANNOTATIONS:
                return "ShowInAnnotations";
        }
        // Unknown values give the same message as getName, so the two methods cannot be told apart
        // for bad input.
        return "Unknown CommentDisplayMode value.";
    }

    /**
     * Case-sensitive and limited to the getName form: "SHOW_IN_BALLOONS" gives 1, while
     * "ShowInBalloons" from toString(1) throws IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("HIDE".equals(name)) {
            return HIDE;
        }
        if ("SHOW_IN_BALLOONS".equals(name)) {
            return SHOW_IN_BALLOONS;
        }
        if ("SHOW_IN_ANNOTATIONS".equals(name)) {
            return SHOW_IN_ANNOTATIONS;
        }
        throw new IllegalArgumentException("Unknown CommentDisplayMode name.");
    }

    public static int[] getValues() {
        return new int[] { HIDE, SHOW_IN_BALLOONS, SHOW_IN_ANNOTATIONS };
    }

}
