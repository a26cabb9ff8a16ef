package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * An image made of pages (TIFF frames, DICOM and WebP frames, DjVu pages, page collections).
 */
public interface MultiPageImage
{
	/**
	 * Gets the number of pages.
	 */
	int getPageCount();

	/**
	 * Gets the pages.
	 */
	RasterImage2[] getPages();

	/**
	 * Gets the default page.
	 */
	RasterImage2 getDefaultPage();

	/**
	 * Gets the action run for each page as it is exported.
	 */
	PageExportingAction2 getPageExportingAction();

	/**
	 * Sets the action run for each page as it is exported.
	 */
	void setPageExportingAction(PageExportingAction2 value);
}
