package com.belvovio.editor.internal.layout4;

/**
 * Behavior of building block
 *
 */
public final class BuildingBlockBehavior {
    private BuildingBlockBehavior() {
    }

    /**
     * Building block is inserted as content.
     */
    public static final int CONTENT = 0;
    /**
     * Building block is inserted as its own paragraph.
     */
    public static final int PARAGRAPH = 1;
    /**
     * Building block is inserted on its own page.
     */
    public static final int PAGE = 2;
    /**
     * Default value; same as CONTENT.
     */
    public static final int DEFAULT = 0;
    /**
     * Symbolic constant for length of the BuildingBlockBehavior symbols' scope.
     */
    public static final int length = 4;

    /**
     * CONTENT and DEFAULT share 0, so a single case returns the combined name. fromName does not
     * accept that combined string.
     */
    public static String getName(int value) {
        switch (value) {
            case CONTENT:
                return "CONTENT | DEFAULT";
            case PARAGRAPH:
                return "PARAGRAPH";
            case PAGE:
                return "PAGE";
            default:
                return "Unknown BuildingBlockBehavior value.";
        }
    }

    public static String toString(int value) {
        switch (value) {
            case CONTENT:
                return "Content | Default";
            case PARAGRAPH:
                return "Paragraph";
            case PAGE:
                return "Page";
            default:
                return "Unknown BuildingBlockBehavior value.";
        }
    }

    /**
     * Both "CONTENT" and "DEFAULT" map to 0, so a name does not survive a round trip through
     * getName.
     */
    public static int fromName(String name) {
        if ("CONTENT".equals(name)) { return CONTENT; }
        if ("PARAGRAPH".equals(name)) { return PARAGRAPH; }
        if ("PAGE".equals(name)) { return PAGE; }
        if ("DEFAULT".equals(name)) { return DEFAULT; }
        throw new IllegalArgumentException("Unknown BuildingBlockBehavior name.");
    }

    /**
     * 0 appears twice, for CONTENT and DEFAULT. length 4 counts the entries, not the three
     * distinct values.
     */
    public static int[] getValues() {
        return new int[] {
            0/*CONTENT*/,
            1/*PARAGRAPH*/,
            2/*PAGE*/,
            0/*DEFAULT*/
        };
    }
}
