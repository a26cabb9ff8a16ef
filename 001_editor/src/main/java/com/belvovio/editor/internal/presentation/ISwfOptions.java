package com.belvovio.editor.internal.presentation;

// Represents SWF saving settings.
public interface ISwfOptions extends ISaveOptions {

	// Gets value which indicates whether the SWF document is compressed or not.
	public boolean getCompressed();

	// Sets value which indicates whether the SWF document is compressed or not.
	public void setCompressed(boolean value);

	// Gets value that determines whether SWF viewer will be included to SWF file
	// or not.
	public boolean getViewerIncluded();

	// Sets value that determines whether SWF viewer will be included to SWF file
	// or not.
	public void setViewerIncluded(boolean value);

	// Gets value that determines whether borders will be shown on SWF pages or
	// not.
	public boolean getShowPageBorder();

	// Sets value that determines whether borders will be shown on SWF pages or
	// not.
	public void setShowPageBorder(boolean value);

	// Gets value that determines whether hidden slides will be shown or not.
	public boolean getShowHiddenSlides();

	// Sets value that determines whether hidden slides will be shown or not.
	public void setShowHiddenSlides(boolean value);

	// Gets value that determines whether button for full screen viewing will be
	// shown or not.
	public boolean getShowFullScreen();

	// Sets value that determines whether button for full screen viewing will be
	// shown or not.
	public void setShowFullScreen(boolean value);

	// Gets value that determines whether page stepper will be shown or not.
	public boolean getShowPageStepper();

	// Sets value that determines whether page stepper will be shown or not.
	public void setShowPageStepper(boolean value);

	// Gets value that determines whether search button will be shown or not.
	public boolean getShowSearch();

	// Sets value that determines whether search button will be shown or not.
	public void setShowSearch(boolean value);

	// Gets value that determines whether top pane will be shown or not.
	public boolean getShowTopPane();

	// Sets value that determines whether top pane will be shown or not.
	public void setShowTopPane(boolean value);

	// Gets value that determines whether bottom pane will be shown or not.
	public boolean getShowBottomPane();

	// Sets value that determines whether bottom pane will be shown or not.
	public void setShowBottomPane(boolean value);

	// Gets value that determines whether left pane will be shown or not.
	public boolean getShowLeftPane();

	// Sets value that determines whether left pane will be shown or not.
	public void setShowLeftPane(boolean value);

	// Gets value that determines whether left pane will be open or not.
	public boolean getStartOpenLeftPane();

	// Sets value that determines whether left pane will be open or not.
	public void setStartOpenLeftPane(boolean value);

	// Gets value that determines whether context menu in SWF viewer will be
	// enabled or not.
	public boolean getEnableContextMenu();

	// Sets value that determines whether context menu in SWF viewer will be
	// enabled or not.
	public void setEnableContextMenu(boolean value);

	// Gets bytes of logo image.
	public byte[] getLogoImageBytes();

	// Sets bytes of logo image.
	public void setLogoImageBytes(byte[] value);

	// Gets link of logo image.
	public String getLogoLink();

	// Set link of logo image.
	public void setLogoLink(String value);

	// Gets JPEG quality.
	public int getJpegQuality();

	// Sets JPEG quality.
	public void setJpegQuality(int value);

	// Gets the page layouting options for printing notes slides and comments.
	public INotesCommentsLayoutingOptions getNotesCommentsLayouting();
}
