package com.belvovio.editor.internal.layout4;

/// <summary>
/// Specifies how comments are displayed in a rendered document.
/// </summary>
public final class CommentDisplayMode
{
    private CommentDisplayMode(){ }

    /**
     * Returns the constant's name in the form fromName accepts; an unknown value returns a message
     * string instead of throwing.
     */
    public static String getName(int value) {
        switch (value) {
            case 0: return "HIDE";
            case 1: return "SHOW_IN_BALLOONS";
            case 2: return "SHOW_IN_ANNOTATIONS";
            default: return "Unknown CommentDisplayMode value.";
        }
    }

    /**
     * Returns the display form, which fromName does not accept; unknown values give the same
     * message as getName.
     */
    public static String toString(int value) {
        switch (value) {
            case 0: return "Hide";
            case 1: return "ShowInBalloons";
            case 2: return "ShowInAnnotations";
            default: return "Unknown CommentDisplayMode value.";
        }
    }

    /**
     * Matching is exact and case-sensitive; null or any other text throws
     * IllegalArgumentException.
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
        return new int[] {
                HIDE,
                SHOW_IN_BALLOONS,
                SHOW_IN_ANNOTATIONS
        };
    }

    /// <summary>
    /// Hides all comments.
    /// </summary>
    public static final int HIDE = 0;

    /// <summary>
    /// Shows comments in balloons.
    /// </summary>
    public static final int SHOW_IN_BALLOONS = 1;

    /// <summary>
    /// Shows comments as annotations.
    /// </summary>
    public static final int SHOW_IN_ANNOTATIONS = 2;

    /// <summary>
    /// Length of array constant.
    /// </summary>
    public static final int length = 3;
}
