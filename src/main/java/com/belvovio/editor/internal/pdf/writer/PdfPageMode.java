package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies how the document should be displayed when opened.
 */
public final class PdfPageMode extends Enum {
/**
 Neither document outline nor thumbnail images visible.
 */
public static final int useNone = 0;
/**
 Document outline visible.
 */
public static final int useOutlines = 1;
/**
 Thumbnail images visible.
 */
public static final int useThumbs = 2;
/**
 Full-screen mode, with no menu bar, window controls, or any other window visible.
 */
public static final int fullScreen = 3;
/**
 Optional content group panel visible.
 */
public static final int useOC = 4;

static {
	// Registers the name-to-value map for lookups by the enum base.
	register(new PageModeRegistry());
}

/**
 * Only the constants are used; no instances are created.
 */
private PdfPageMode() {
}

/**
 Holds a map of the values within the PdfPageMode enumeration.
 */
private final static class PageModeRegistry extends SimpleEnum {
	PageModeRegistry() {
		// The values must match the int constants above. The names are the PDF PageMode names.
		super(PdfPageMode.class, Integer.class);
		addConstant("UseNone", 0L);
		addConstant("UseOutlines", 1L);
		addConstant("UseThumbs", 2L);
		addConstant("FullScreen", 3L);
		addConstant("UseOC", 4L);
	}
}
}
