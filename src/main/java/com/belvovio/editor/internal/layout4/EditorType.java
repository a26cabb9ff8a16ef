/*
 * Maps the editor type codes 0 to 7 to constant names and display names and back, with DEFAULT as
 * a second name for 0; getName and toString turn a code into text, fromName turns text into a
 * code, and getValues lists every code.
 */
package com.belvovio.editor.internal.layout4;

public final class EditorType {
    /**
     * 0 - Unspecified.
     */
    public static final int UNSPECIFIED = 0;

    /**
     * 1 - Administrators.
     */
    public static final int ADMINISTRATORS = 1;

    /**
     * 2 - Contributors.
     */
    public static final int CONTRIBUTORS = 2;

    /**
     * 3 - Current.
     */
    public static final int CURRENT = 3;

    /**
     * 4 - Editors.
     */
    public static final int EDITORS = 4;

    /**
     * 5 - Everyone.
     */
    public static final int EVERYONE = 5;

    /**
     * 6 - None.
     */
    public static final int NONE = 6;

    /**
     * 7 - Owners.
     */
    public static final int OWNERS = 7;

    /**
     * An alias to the default member Unspecified.
     */
    public static final int DEFAULT = 0;

    /**
     * Counts the nine names, DEFAULT included, so it matches the size of the getValues array
     * rather than the eight distinct codes.
     */
    public static final int length = 9;

    private EditorType() {
    }

    /**
     * Because 0 carries both names, it yields the combined text; any code outside 0 to 7 returns
     * an error message instead of throwing.
     */
    public static String getName(int value) {
        switch (value) {
            case UNSPECIFIED:
                return "UNSPECIFIED | DEFAULT";
            case ADMINISTRATORS:
                return "ADMINISTRATORS";
            case CONTRIBUTORS:
                return "CONTRIBUTORS";
            case CURRENT:
                return "CURRENT";
            case EDITORS:
                return "EDITORS";
            case EVERYONE:
                return "EVERYONE";
            case NONE:
                return "NONE";
            case OWNERS:
                return "OWNERS";
            default:
                return "Unknown EditorType value.";
        }
    }

    /**
     * Gives the display form, e.g. 4 becomes "Editors" where getName gives "EDITORS".
     */
    public static String toString(int value) {
        switch (value) {
            case UNSPECIFIED:
                return "Unspecified | Default";
            case ADMINISTRATORS:
                return "Administrators";
            case CONTRIBUTORS:
                return "Contributors";
            case CURRENT:
                return "Current";
            case EDITORS:
                return "Editors";
            case EVERYONE:
                return "Everyone";
            case NONE:
                return "None";
            case OWNERS:
                return "Owners";
            default:
                return "Unknown EditorType value.";
        }
    }

    /**
     * Matching is exact and case-sensitive; both UNSPECIFIED and DEFAULT give 0, and null or any
     * other text, such as "Owners", ends in IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("UNSPECIFIED".equals(name))
            return UNSPECIFIED;

        if ("ADMINISTRATORS".equals(name))
            return ADMINISTRATORS;

        if ("CONTRIBUTORS".equals(name))
            return CONTRIBUTORS;

        if ("CURRENT".equals(name))
            return CURRENT;

        if ("EDITORS".equals(name))
            return EDITORS;

        if ("EVERYONE".equals(name))
            return EVERYONE;

        if ("NONE".equals(name))
            return NONE;

        if ("OWNERS".equals(name))
            return OWNERS;

        if ("DEFAULT".equals(name))
            return DEFAULT;

        throw new IllegalArgumentException("Unknown EditorType name.");
    }

    /**
     * Returns a new array on each call, with 0 appearing twice, first as UNSPECIFIED and last as
     * DEFAULT.
     */
    public static int[] getValues() {
        return new int[] { UNSPECIFIED, ADMINISTRATORS, CONTRIBUTORS, CURRENT, EDITORS, EVERYONE, NONE, OWNERS,
                           DEFAULT };
    }
}
