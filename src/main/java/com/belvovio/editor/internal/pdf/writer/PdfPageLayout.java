package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the page layout when the document is opened in a viewer.
 */
public final class PdfPageLayout extends Enum {
/**
 Display one page at a time.
 */
public static final int singlePage = 0;
/**
 Display the pages in one column.
 */
public static final int oneColumn = 1;
/**
 Display the pages in two columns, with odd-numbered pages on the left.
 */
public static final int twoColumnLeft = 2;
/**
 Display the pages in two columns, with odd-numbered pages on the right.
 */
public static final int twoColumnRight = 3;
/**
 Display the pages two at a time, with odd-numbered pages on the left.
 */
public static final int twoPageLeft = 4;
/**
 Display the pages two at a time, with odd-numbered pages on the right.
 */
public static final int twoPageRight = 5;

static {
	// Registers the name-to-value map so the enum base can look these values up.
	register(new PageLayoutRegistry());
}

/**
 * Only the constants are used; no instances are created.
 */
private PdfPageLayout() {
}

/**
 Holds a map of the values within the PdfPageLayout enumeration.
 */
private final static class PageLayoutRegistry extends SimpleEnum {
	PageLayoutRegistry() {
		// The numeric values must match the int constants above. The names are the PDF PageLayout
		// names.
		super(PdfPageLayout.class, Integer.class);
		addConstant("SinglePage", 0L);
		addConstant("OneColumn", 1L);
		addConstant("TwoColumnLeft", 2L);
		addConstant("TwoColumnRight", 3L);
		addConstant("TwoPageLeft", 4L);
		addConstant("TwoPageRight", 5L);
	}
}
}
