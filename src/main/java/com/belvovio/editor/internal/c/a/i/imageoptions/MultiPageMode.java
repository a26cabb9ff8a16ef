package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines in which mode multipage image should be exported
 */
public final class MultiPageMode extends Enum {
    /**
     * Pages listed in PageIndexes must be alised.
     */
    public static final int Pages = 0;

    /**
     * PageNames contains array of new page names. If shorter then remain pages
     * will be enumerated.
     */
    public static final int Titles = 1;

    /**
     * PageIndexes contains array od range begin and ends. Each is exported to
     * separate page. Pairs values should be ordered by begin (except the last
     * pair that is neglected) and less than file total pages.
     */
    public static final int Range = 2;

    /**
     * For this mode, validateModeData checks nothing, so the time interval in MultiPageOptions may
     * still be null.
     */
    public static final int TimeInterval = 3;

    /**
     * All pages
     */
    public static final int AllPages = 4;

    static {
        // Registers the names with their values when the class is initialized. Keep this list in
        // step with the constants above.
        Enum.register(new MultiPageModeValues());
    }

    // Prevents a default instance of the MultiPageMode class from being created
    private MultiPageMode() {
    }

    private static final class MultiPageModeValues extends SimpleEnum {
        MultiPageModeValues() {
            super(MultiPageMode.class, Integer.class);
            addConstant("Pages", Pages);
            addConstant("Titles", Titles);
            addConstant("Range", Range);
            addConstant("TimeInterval", TimeInterval);
            addConstant("AllPages", AllPages);
        }
    }
}
