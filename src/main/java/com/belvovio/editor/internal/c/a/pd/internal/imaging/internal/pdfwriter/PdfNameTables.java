/*
 * Maps integer codes to PDF name strings for box types, page modes, page layouts and form field
 * types. A static initializer fills four AttributeMap tables from arrays that alternate a code and
 * a name. Each getter looks a code up through ConverterUtil.convertNullable. Record uses the box
 * and page-mode lookups when it writes viewer preferences.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ConverterUtil;

final class PdfNameTables {

	/**
	 * These fields are declared above the static block, so their initializers run first and the
	 * maps exist before the init methods fill them.
	 */
	private static AttributeMap boxTypeNames = new AttributeMap();
	private static AttributeMap pageModeNames = new AttributeMap();
	private static AttributeMap pageLayoutNames = new AttributeMap();
	private static AttributeMap fieldTypeNames = new AttributeMap();

	static {
		initBoxTypeNames();
		initPageModeNames();
		initPageLayoutNames();
		initFieldTypeNames();
	}

	static String getBoxTypeName(int boxType) {
		return (String) ConverterUtil.convertNullable(boxTypeNames, boxType);
	}

	static String getPageModeName(int pageMode) {
		return (String) ConverterUtil.convertNullable(pageModeNames, pageMode);
	}

	static String getPageLayoutName(int pageLayoutTypes) {
		return (String) ConverterUtil.convertNullable(pageLayoutNames, pageLayoutTypes);
	}

	static String getFieldTypeName(int fieldTypes) {
		return (String) ConverterUtil.convertNullable(fieldTypeNames, fieldTypes);
	}

	/**
	 * Private so the class is used only through its static methods.
	 */
	private PdfNameTables() {
	}

	private static void initBoxTypeNames() {
		// By code: 0 is MediaBox, 1 CropBox, 2 BleedBox, 3 TrimBox and 4 ArtBox. Record treats 1
		// as its default and omits it.
		ConverterUtil.populateBidirectional(new Object[] { 0, "/MediaBox", 1, "/CropBox", 2, "/BleedBox", 4,
				"/ArtBox", 3, "/TrimBox" }, boxTypeNames, null);
	}

	private static void initPageModeNames() {
		// Code 3 is /FullScreen, which Record.setNonFullScreenPageMode refuses; code 0, /UseNone,
		// is Record's default and is never written.
		ConverterUtil.populateBidirectional(new Object[] { 3, "/FullScreen", 0, "/UseNone", 4, "/UseOC", 1,
				"/UseOutlines", 2, "/UseThumbs" }, pageModeNames, null);
	}

	private static void initPageLayoutNames() {
		// Layout codes run from 0 for /SinglePage to 5 for /TwoPageRight, with no gaps.
		ConverterUtil.populateBidirectional(new Object[] { 1, "/OneColumn", 0, "/SinglePage", 2, "/TwoColumnLeft",
				3, "/TwoColumnRight", 4, "/TwoPageLeft", 5, "/TwoPageRight" }, pageLayoutNames, null);
	}

	private static void initFieldTypeNames() {
		// Codes 0 to 3 map to /Btn, /Tx, /Ch and /Sig in that order.
		ConverterUtil.populateBidirectional(new Object[] { 0, "/Btn", 2, "/Ch", 3, "/Sig", 1, "/Tx" },
				fieldTypeNames, null);
	}
}
