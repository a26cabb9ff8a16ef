/*
 * Stores viewer preferences for a PDF document and writes them as one dictionary object. They are
 * four box-type choices, a page mode used outside full-screen display, and six window and toolbar
 * flags. Setters only record values. write looks up PDF names in PdfNameTables for the integer box
 * types and page mode, and it leaves out every entry still at its default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public class Record extends Color2 {

	private static final int defaultPrintFlag = 1;

	/**
	 * Box type 1 maps to /CropBox in PdfNameTables, so these four entries are written only after a
	 * caller picks a different box.
	 */
	private int printClip = defaultPrintFlag;
	private int printArea = defaultPrintFlag;
	private int viewClip = defaultPrintFlag;
	private int viewArea = defaultPrintFlag;
	/**
	 * Kept apart from nonFullScreenModeSet; write needs both that flag set to true and a non-zero
	 * mode before it emits the entry.
	 */
	private int nonFullScreenPageMode = 0;

	private static final int defaultPageMode = 0;

	private boolean nonFullScreenModeSet = false;

	private static final boolean defaultNonFullScreenModeSet = false;

	private boolean displayDocTitle = false;
	private boolean centerWindow = false;
	private boolean fitWindow = false;
	private boolean hideWindowUI = false;
	private boolean hideMenubar = false;
	private boolean hideToolbar = false;

	Record(ContentContext context) {
		super(context);
	}

	public boolean getHideToolbar() {
		return this.hideToolbar;
	}

	public void setHideToolbar(boolean value) {
		this.hideToolbar = value;
	}

	public boolean getHideMenubar() {
		return this.hideMenubar;
	}

	public void setHideMenubar(boolean value) {
		this.hideMenubar = value;
	}

	public boolean getHideWindowUI() {
		return this.hideWindowUI;
	}

	public void setHideWindowUI(boolean value) {
		this.hideWindowUI = value;
	}

	public boolean getFitWindow() {
		return this.fitWindow;
	}

	public void setFitWindow(boolean value) {
		this.fitWindow = value;
	}

	public boolean getCenterWindow() {
		return this.centerWindow;
	}

	public void setCenterWindow(boolean value) {
		this.centerWindow = value;
	}

	public boolean getDisplayDocTitle() {
		return this.displayDocTitle;
	}

	public void setDisplayDocTitle(boolean value) {
		this.displayDocTitle = value;
	}

	public int getNonFullScreenPageMode() {
		return this.nonFullScreenPageMode;
	}

	public void setNonFullScreenPageMode(int value) {
		// Accepts page mode codes 0, 1, 2 and 4. Code 3, which PdfNameTables maps to /FullScreen,
		// is rejected along with any unknown value.
		switch (value) {
		case 0:
		case 1:
		case 2:
		case 4:
			this.nonFullScreenPageMode = value;
			break;
		default:
			throw new ArgumentOutOfRangeException("Please report exception. Invalid PdfPageModeType value.");
		}
	}

	boolean isNonFullScreenModeSet() {
		return nonFullScreenModeSet;
	}

	/**
	 * Must be set to true for a non-default page mode to appear in the output;
	 * setNonFullScreenPageMode does not set it.
	 */
	void setNonFullScreenModeSet(boolean value) {
		nonFullScreenModeSet = value;
	}

	public int getViewArea() {
		return viewArea;
	}

	/**
	 * The box setters take any int without checking. write passes the value to
	 * PdfNameTables.getBoxTypeName, so setViewArea(0) leads to /ViewArea /MediaBox.
	 */
	public void setViewArea(int value) {
		viewArea = value;
	}

	public int getViewClip() {
		return viewClip;
	}

	public void setViewClip(int value) {
		viewClip = value;
	}

	public int getPrintArea() {
		return printArea;
	}

	public void setPrintArea(int value) {
		printArea = value;
	}

	public int getPrintClip() {
		return printClip;
	}

	public void setPrintClip(int value) {
		printClip = value;
	}

	// Only entries that differ from their defaults are written.
	@Override
	public void write(ColorConverter3 converter) {
		// The object and the dictionary are opened in this order and closed in reverse, so every
		// entry lands inside the dictionary.
		converter.beginObject(this);
		converter.beginDictionary();
		if (printClip != defaultPrintFlag) {
			converter.writeNameAndValue("/PrintClip", PdfNameTables.getBoxTypeName(printClip));
		}
		if (printArea != defaultPrintFlag) {
			converter.writeNameAndValue("/PrintArea", PdfNameTables.getBoxTypeName(printArea));
		}
		if (viewClip != defaultPrintFlag) {
			converter.writeNameAndValue("/ViewClip", PdfNameTables.getBoxTypeName(viewClip));
		}
		if (viewArea != defaultPrintFlag) {
			converter.writeNameAndValue("/ViewArea", PdfNameTables.getBoxTypeName(viewArea));
		}
		if (nonFullScreenModeSet && (nonFullScreenPageMode != defaultPageMode)) {
			converter.writeNameAndValue("/NonFullScreenPageMode", PdfNameTables.getPageModeName(nonFullScreenPageMode));
		}
		// Boolean flags are written only when true, so each emitted flag carries the value true
		// and false ones never appear.
		if (displayDocTitle) {
			converter.writeBooleanEntry("/DisplayDocTitle", displayDocTitle);
		}
		if (centerWindow) {
			converter.writeBooleanEntry("/CenterWindow", centerWindow);
		}
		if (fitWindow) {
			converter.writeBooleanEntry("/FitWindow", fitWindow);
		}
		if (hideWindowUI) {
			converter.writeBooleanEntry("/HideWindowUI", hideWindowUI);
		}
		if (hideMenubar) {
			converter.writeBooleanEntry("/HideMenubar", hideMenubar);
		}
		if (hideToolbar) {
			converter.writeBooleanEntry("/HideToolbar", hideToolbar);
		}
		converter.endDictionary();
		converter.endObject();
	}
}
