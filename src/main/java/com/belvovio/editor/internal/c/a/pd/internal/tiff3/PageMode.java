package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The constants are plain ints, not a Java enum; PAGES is 0, the same as an unset int field.
 */
public final class PageMode extends EnumBase {
    /**
     * Seek pages by page indexes
     */
    public static final int PAGES = 0;

    /**
     * Seek pages by matching to the titles
     */
    public static final int TITLES = 0x01;
    /**
     * Seek pages which are in specified ranges
     */
    public static final int RANGE = 0x02;
    /**
     * Seek pages by time intervals
     */
    public static final int TIME_INTERVAL = 0x03;
    /**
     * Whole pages will be processed from available pages in given document
     */
    public static final int ALL_PAGES = 0x04;

    static {
        // Registration runs when the class is first initialized.
        EnumBase.register(new PageModeConstants());
    }

    /**
     * Private constructor, so no instances are created outside this class.
     */
    private PageMode() {
    }

    private static final class PageModeConstants extends ConstantEnumBuilder {
        PageModeConstants() {
            super(PageMode.class, Integer.class);
            addConstant("Pages", PAGES);
            addConstant("Titles", TITLES);
            addConstant("Range", RANGE);
            addConstant("TimeInterval", TIME_INTERVAL);
            addConstant("AllPages", ALL_PAGES);
        }
    }
}
