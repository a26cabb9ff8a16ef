/*
 * Renders one header or footer band of a printed worksheet page. write picks the page setup,
 * taking the first chart's for chart sheets, and writeSections chooses the first-page, even-page
 * or default strings for the left, center and right sections. writeSection turns each non-empty
 * section into output through a fresh HeaderFooterBuilder fed by a HeaderFooterParser. The odd
 * flag, fixed at construction, selects headers when true and footers when false, and the resource
 * map persists across every section and page written until release drops it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import java.util.HashMap;

import com.belvovio.editor.internal.pdf.content.ContentVisitor;

class HeaderFooterWriter {
	private ContentVisitor styles;
	CellData2 context;
	private RenderOptions options;
	private Workbook workbook;
	private Worksheet worksheet;
	private PageSetup pageSetup;
	private HashMap resourceMap;
	/**
	 * True selects header strings and section style 512; false selects footer strings and style
	 * 528.
	 */
	private boolean odd;
	private HeaderFooterBuilder renderer;
	private HeaderFooterParser parser;
	private double width;
	private double height;

	HeaderFooterWriter(Workbook workbook, CellData2 context, double headerFooterWidth, double headerFooterHeight,
			ContentVisitor styles, RenderOptions options, boolean odd) {
		this.styles = styles;
		this.options = options;

		this.workbook = workbook;
		this.resourceMap = new HashMap();
		this.context = context;
		this.width = headerFooterWidth;
		this.height = headerFooterHeight;
		this.odd = odd;
	}

	/**
	 * Call write only before release, since release nulls context and resourceMap, which every
	 * section passes on.
	 */
	void write(Worksheet worksheet, int page, int pageIndex, int pageCount, SheetRef sheetRef)
			throws Exception {
		this.worksheet = worksheet;
		pageSetup = this.worksheet.getPageSetup();

		// chart sheets take the page setup of their chart
		if (worksheet.getType() == 2) {
			ChartCollection charts = this.worksheet.getCharts();
			Chart chart = charts.get(0);
			pageSetup = chart.getPageSetup();
		}

		writeSections(page, pageIndex, pageCount, sheetRef);
	}

	private void writeSections(int page, int pageIndex, int pageCount, SheetRef sheetRef)
			throws Exception {
		String left = "";
		String center = "";
		String right = "";
		// pageIndex is zero-based: first-page strings win at index 0 when enabled, even strings at
		// indexes 1, 3, 5 and so on when enabled, and every other page uses the default strings.
		if (pageSetup.isHFDiffFirst() && (pageIndex + 1 == 1)) {
			if (odd) {
				left = pageSetup.getFirstPageHeader(0);
				center = pageSetup.getFirstPageHeader(1);
				right = pageSetup.getFirstPageHeader(2);
			} else {
				left = pageSetup.getFirstPageFooter(0);
				center = pageSetup.getFirstPageFooter(1);
				right = pageSetup.getFirstPageFooter(2);
			}
		} else if (pageSetup.isHFDiffOddEven() && ((pageIndex + 1) % 2 == 0)) {
			if (odd) {
				left = pageSetup.getEvenPageHeader(0);
				center = pageSetup.getEvenPageHeader(1);
				right = pageSetup.getEvenPageHeader(2);
			} else {
				left = pageSetup.getEvenPageFooter(0);
				center = pageSetup.getEvenPageFooter(1);
				right = pageSetup.getEvenPageFooter(2);
			}
		} else {
			if (odd) {
				left = pageSetup.getPageHeader(0);
				center = pageSetup.getPageHeader(1);
				right = pageSetup.getPageHeader(2);
			} else {
				left = pageSetup.getPageFooter(0);
				center = pageSetup.getPageFooter(1);
				right = pageSetup.getPageFooter(2);
			}
		}

		// Null or empty sections are skipped, so a band with only a center string creates a single
		// builder.
		if (left != null)
			if (left.length() >= 1)
				writeSection(left, 0x101, page, pageCount, sheetRef);
		if (center != null)
			if (center.length() >= 1)
				writeSection(center, 0x70a, page, pageCount, sheetRef);
		if (right != null)
			if (right.length() >= 1)
				writeSection(right, 0x103, page, pageCount, sheetRef);
	}

	private void writeSection(String section, int alignment, int page, int pageCount, SheetRef sheetRef)
			throws Exception {
		String headerFooterString = section;
		int sectionStyle = odd ? 512 : 528;
		PageSetup ps = this.pageSetup;

		// A new builder replaces the field for each section, and the alignment code is passed
		// through unchanged.
		renderer = new HeaderFooterBuilder(context, sheetRef, options, ps, alignment, sectionStyle, workbook,
				this.width, height, styles);

		if (headerFooterString != null) {
			// The parser reads the sheet named by sheetRef.sheetIndex, not the worksheet given to
			// write, and feeds the builder; a parse result of -1 ends in CellsException 20.
			parser = new HeaderFooterParser(renderer, workbook.getWorksheets().get(sheetRef.sheetIndex), resourceMap, page, pageCount, this.width, height);
			String[] str = new String[] { headerFooterString };
			boolean isHFSupported = parser.parse(str) != -1;
			headerFooterString = str[0];

			if (isHFSupported != true)
				throw new CellsException(20, "Such header or footer is not supported yet!");
		}

		renderer.complete();
	}

	void release() {
		if (parser != null) {
			parser.dispose();
			parser = null;
		}
		if (renderer != null) {
			renderer.dispose();
			renderer = null;
		}
		context = null;
		resourceMap = null;
	}

}
