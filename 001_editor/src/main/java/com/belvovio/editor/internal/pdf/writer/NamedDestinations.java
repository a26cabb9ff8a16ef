package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/** 
 Defines a document viewer preferences dictionary.
*/
class NamedDestinations extends PdfObject
{
	/**
	 * A boundary field equal to this value is left out of the written dictionary.
	 */
	private static final int DEFAULT_VALUE = 1;

	/**
	 Page boundary written as /PrintClip.
	*/
	private int _printClip = DEFAULT_VALUE;

	/**
	 Page boundary written as /PrintArea.
	*/
	private int _printArea = DEFAULT_VALUE;

	/**
	 Page boundary written as /ViewClip.
	*/
	private int _viewClip = DEFAULT_VALUE;

	/**
	 Page boundary written as /ViewArea.
	*/
	private int _viewArea = DEFAULT_VALUE;

	/**
	 The page mode in which the document is to be displayed
	 when the full-screen mode is exited.
	*/
	private int _nonFullScreenPageMode = DEFAULT_PAGE_MODE;

	/**
	 * Static, so it is already set when the instance field above is initialized.
	 */
	private static final int DEFAULT_PAGE_MODE = 0;

	/**
	 Determines whether the value of nonFullScreenPageMode was set.
	*/
	private boolean _nonFullScreenPageModeSet = false;

	private static final boolean DEFAULT_FLAG = false;

	/**
	 Flag written as /DisplayDocTitle.
	*/
	private boolean _displayDocTitle = DEFAULT_FLAG;

	/**
	 Flag written as /CenterWindow.
	 Default value: false.
	*/
	private boolean _centerWindow = DEFAULT_FLAG;

	/**
	 Flag written as /FitWindow.
	 Default value: false.
	*/
	private boolean _fitWindow = DEFAULT_FLAG;

	/**
	 Flag written as /HideWindowUI.
	 Default value: false.
	*/
	private boolean _hideWindowUI = DEFAULT_FLAG;

	/**
	 Flag written as /HideMenubar.
	 Default value: false.
	*/
	private boolean _hideMenubar = DEFAULT_FLAG;

	/**
	 Flag written as /HideToolbar.
	 Default value: false.
	*/
	private boolean _hideToolbar = DEFAULT_FLAG;

	NamedDestinations(DocumentContext context)
	{
		super(context);
	}

	/**
	 Gets or sets the /HideToolbar flag.
	 Default value: false.
	*/
	public boolean isHideToolbar()
	{
		return _hideToolbar;
	}

	/**
	 Gets or sets the /HideToolbar flag.
	 Default value: false.
	*/
	public void setHideToolbar(boolean value)
	{
		_hideToolbar = value;
	}

	/**
	 Gets or sets the /HideMenubar flag.
	 Default value: false.
	*/
	public boolean isHideMenubar()
	{
		return _hideMenubar;
	}

	/**
	 Gets or sets the /HideMenubar flag.
	 Default value: false.
	*/
	public void setHideMenubar(boolean value)
	{
		_hideMenubar = value;
	}

	/**
	 Gets or sets the /HideWindowUI flag.
	 Default value: false.
	*/
	public boolean isHideWindowUI()
	{
		return _hideWindowUI;
	}

	/**
	 Gets or sets the /HideWindowUI flag.
	 Default value: false.
	*/
	public void setHideWindowUI(boolean value)
	{
		_hideWindowUI = value;
	}

	/**
	 Gets or sets the /FitWindow flag.
	 Default value: false.
	*/
	public boolean isFitWindow()
	{
		return _fitWindow;
	}

	/**
	 Gets or sets the /FitWindow flag.
	 Default value: false.
	*/
	public void setFitWindow(boolean value)
	{
		_fitWindow = value;
	}

	/**
	 Gets or sets the /CenterWindow flag.
	 Default value: false.
	*/
	public boolean isCenterWindow()
	{
		return _centerWindow;
	}

	/**
	 Gets or sets the /CenterWindow flag.
	 Default value: false.
	*/
	public void setCenterWindow(boolean value)
	{
		_centerWindow = value;
	}

	/**
	 Gets or sets the /DisplayDocTitle flag.
	 Default value: false.
	*/
	public boolean isDisplayDocTitle()
	{
		return _displayDocTitle;
	}

	/**
	 Gets or sets the /DisplayDocTitle flag.
	 Default value: false.
	*/
	public void setDisplayDocTitle(boolean value)
	{
		_displayDocTitle = value;
	}

	/**
	 Gets or sets the page mode in which the document is to be displayed
	 when the full-screen mode is exited.
	 Allowed values: 0, 1, 2 and 4.
	 Default value: 0.
	*/
	public int getNonFullScreenPageMode()
	{
		return _nonFullScreenPageMode;
	}

	/**
	 Gets or sets the page mode in which the document is to be displayed
	 when the full-screen mode is exited.
	 Allowed values: 0, 1, 2 and 4.
	 Default value: 0.
	*/
	public void setNonFullScreenPageMode(int value)
	{
		// Only 0, 1, 2 and 4 are accepted; any other value throws and leaves the current mode
		// unchanged.
		switch (value)
		{
			case 0:
			case 1:
			case 2:
			case 4:
				_nonFullScreenPageMode = value;
				break;
			default:
				throw new ArgumentOutOfRangeException("Please report exception. Invalid PdfPageModeType value.");
		}
	}

	/**
	 * The mode is written only when this flag is true; setNonFullScreenPageMode does not set it,
	 * so callers set both.
	 */
	boolean isNonFullScreenPageModeSet()
	{
		return _nonFullScreenPageModeSet;
	}

	void setNonFullScreenPageModeSet(boolean value)
	{
		_nonFullScreenPageModeSet = value;
	}

	/**
	 Gets or sets the page boundary written as /ViewArea.
	 Default value: 1.
	*/
	public int getViewArea()
	{
		return _viewArea;
	}

	/**
	 Gets or sets the page boundary written as /ViewArea.
	 Default value: 1.
	*/
	public void setViewArea(int value)
	{
		_viewArea = value;
	}

	/**
	 Gets or sets the page boundary written as /ViewClip.
	 Default value: 1.
	*/
	public int getViewClip()
	{
		return _viewClip;
	}

	/**
	 Gets or sets the page boundary written as /ViewClip.
	 Default value: 1.
	*/
	public void setViewClip(int value)
	{
		_viewClip = value;
	}

	/**
	 Gets or sets the page boundary written as /PrintArea.
	 Default value: 1.
	*/
	public int getPrintArea()
	{
		return _printArea;
	}

	/**
	 Gets or sets the page boundary written as /PrintArea.
	 Default value: 1.
	*/
	public void setPrintArea(int value)
	{
		_printArea = value;
	}

	/**
	 Gets or sets the page boundary written as /PrintClip.
	 Default value: 1.
	*/
	public int getPrintClip()
	{
		return _printClip;
	}

	/**
	 Gets or sets the page boundary written as /PrintClip.
	 Default value: 1.
	*/
	public void setPrintClip(int value)
	{
		// The boundary setters take any int without a range check; getBoxName turns the value into
		// a name only at write time.
		_printClip = value;
	}

	/**
	 * Writes only entries that differ from their defaults, so an object left at its defaults gives
	 * an empty dictionary.
	 */
	@Override
	public void write(PdfWriter writer)
	{
		writer.beginObject(this);
		writer.beginDictionary();

		if (_printClip != DEFAULT_VALUE)
			writer.writeEntry("/PrintClip", PdfEnumNames.getBoxName(_printClip));

		if (_printArea != DEFAULT_VALUE)
			writer.writeEntry("/PrintArea", PdfEnumNames.getBoxName(_printArea));

		if (_viewClip != DEFAULT_VALUE)
			writer.writeEntry("/ViewClip", PdfEnumNames.getBoxName(_viewClip));

		if (_viewArea != DEFAULT_VALUE)
			writer.writeEntry("/ViewArea", PdfEnumNames.getBoxName(_viewArea));

		// Both the flag and a non-zero mode are needed; mode 0 is omitted even when the flag is
		// set.
		if (_nonFullScreenPageModeSet && _nonFullScreenPageMode != DEFAULT_PAGE_MODE)
			writer.writeEntry("/NonFullScreenPageMode", PdfEnumNames.getPageModeName(_nonFullScreenPageMode));

		// The flags default to false, so each one is written only when it is true.
		if (_displayDocTitle != DEFAULT_FLAG)
			writer.writeBooleanEntry("/DisplayDocTitle", _displayDocTitle);

		if (_centerWindow != DEFAULT_FLAG)
			writer.writeBooleanEntry("/CenterWindow", _centerWindow);

		if (_fitWindow != DEFAULT_FLAG)
			writer.writeBooleanEntry("/FitWindow", _fitWindow);

		if (_hideWindowUI != DEFAULT_FLAG)
			writer.writeBooleanEntry("/HideWindowUI", _hideWindowUI);

		if (_hideMenubar != DEFAULT_FLAG)
			writer.writeBooleanEntry("/HideMenubar", _hideMenubar);

		if (_hideToolbar != DEFAULT_FLAG)
			writer.writeBooleanEntry("/HideToolbar", _hideToolbar);

		writer.endDictionary();
		writer.endObject();
	}
}
