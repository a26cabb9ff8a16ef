package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Defines the standard boxes in the PDF.
 */
public final class PdfBoxType extends Enum {
/**
 The default box that defines the area of the document page that the producer application considers to be important.
 */
public static final int mediaBox = 0;
/**
 The clip rectangle within the media box that conforms with the paper used as defined by the producer application
 and that viewers should clip the page contents.
 */
public static final int cropBox = 1;
/**
 The area of the page containing relevant content trimmed of printing, folding and cutting marks.
 */
public static final int bleedBox = 2;
/**
 The area of data intended to be placed on the final printed paper size within the bleed.
 */
public static final int trimBox = 3;
/**
 The logical area of the page containing intended content within a document inclusive of white margins.
 */
public static final int artBox = 4;

static {
	// Registers the name-to-value map so the enum base can look these values up.
	register(new BoxTypeRegistry());
}

/**
 * Only the constants are used; no instances are created.
 */
private PdfBoxType() {
}

/**
 Holds a map of the values within the PdfBoxType enumeration.
 */
private final static class BoxTypeRegistry extends SimpleEnum {
	BoxTypeRegistry() {
		// The numeric values must match the int constants above. The names are the PDF box key
		// names without the slash.
		super(PdfBoxType.class, Integer.class);
		addConstant("MediaBox", 0L);
		addConstant("CropBox", 1L);
		addConstant("BleedBox", 2L);
		addConstant("TrimBox", 3L);
		addConstant("ArtBox", 4L);
	}
}
}
