package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Page layout of the document.
 */
public final class ImageObject extends EnumBase {
    /**
     * Display one page at a time.
     */
    public static final int SINGLE_PAGE = 0;

    /**
     * Display the pages in one column.
     */
    public static final int ONE_COLUMN = 1;

    /**
     * Display the pages in two columns. The first page is on the left.
     */
    public static final int TWO_COLUMN_LEFT = 2;

    /**
     * Display the pages in two columns. The first page is on the right.
     */
    public static final int TWO_COLUMN_RIGHT = 3;

    /**
     * Display the pages two at a time. The first page is on the left.
     */
    public static final int TWO_PAGE_LEFT = 4;

    /**
     * Display the pages two at a time. The first page is on the right.
     */
    public static final int TWO_PAGE_RIGHT = 5;

    /**
     * Private so that only the constants are used; the class is never instantiated.
     */
    private ImageObject() {
    }

    private static final class PageLayoutRegistration extends EnumBase.ConstantEnumBuilder {
        /** Instantiates a new enum builder with specified enum type definition. */
        PageLayoutRegistration() {
            super(ImageObject.class, Integer.class);
            // Registered names are the PDF /PageLayout name values. Each maps to the int constant
            // above, widened to long.
            addConstant("SinglePage", (long) SINGLE_PAGE);
            addConstant("OneColumn", (long) ONE_COLUMN);
            addConstant("TwoColumnLeft", (long) TWO_COLUMN_LEFT);
            addConstant("TwoColumnRight", (long) TWO_COLUMN_RIGHT);
            addConstant("TwoPageLeft", (long) TWO_PAGE_LEFT);
            addConstant("TwoPageRight", (long) TWO_PAGE_RIGHT);
        }
    }

    static {
        // Runs when the class loads, so the names are registered before any lookup through
        // EnumBase.
        register(new PageLayoutRegistration());
    }
}
