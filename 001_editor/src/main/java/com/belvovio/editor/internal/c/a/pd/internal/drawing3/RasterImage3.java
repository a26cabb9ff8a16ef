package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Cached raster image made of pages (TIFF, DjVu, DICOM, WebP). The pixel operations of the base
 * act on the image's own cached data; the pages and the default page come from the subclass. As
 * in {@link RasterImage5}, a page exporting action set on the image runs before each page is
 * exported, and the page is disposed after its export.
 */
public abstract class RasterImage3 extends RasterCachedImage2 implements MultiPageImage
{
	private PageExportingAction2 pageExportingAction;

	protected RasterImage3()
	{
		super();
	}

	protected RasterImage3(ColorPalette3 palette)
	{
		super(palette);
	}

	/**
	 * Determine a mechanism of exporting pages.
	 *
	 * @return A page exporting action.
	 */
	public PageExportingAction2 getPageExportingAction()
	{
		return pageExportingAction;
	}

	/**
	 * Determine a mechanism of exporting pages.
	 *
	 * @param value A page exporting action.
	 */
	public void setPageExportingAction(PageExportingAction2 value)
	{
		this.pageExportingAction = value;
	}

	/**
	 * Gets the number of bits per pixel: that of the default page, or 0 when there is none.
	 *
	 * @return The number of bits per pixel.
	 */
	@Override
	public int getBitsPerPixel()
	{
		RasterImage2 page = getDefaultPage();
		return page != null ? page.getBitsPerPixel() : 0;
	}

	/**
	 * Resizes the width, keeping the proportions: the new height is the current height scaled
	 * by newWidth / width.
	 *
	 * @param newWidth   The new width.
	 * @param resizeType The resize type.
	 */
	public void resizeWidthProportionally(int newWidth, int resizeType)
	{
		int newHeight = (int) Math.round((double) getHeight() * newWidth / getWidth());
		resize(newWidth, newHeight, resizeType);
	}

	/**
	 * Resizes the height, keeping the proportions: the new width is the current width scaled
	 * by newHeight / height.
	 *
	 * @param newHeight  The new height.
	 * @param resizeType The resize type.
	 */
	public void resizeHeightProportionally(int newHeight, int resizeType)
	{
		int newWidth = (int) Math.round((double) getWidth() * newHeight / getHeight());
		resize(newWidth, newHeight, resizeType);
	}

	/**
	 * Calls an export action if one is set.
	 * @param index Page index in pages array.
	 * @param page Page object.
	 */
	public final void onPageExporting(int index, RasterImage2 page)
	{
		PageExportingAction2 action = getPageExportingAction();
		if (action != null)
		{
			action.invoke(index, page);
		}
	}

	/**
	 * Disposes a page if page exporting action set.
	 * @param index Page index.
	 * @param page Page object.
	 */
	public final void disposeExportedPage(int index, RasterImage2 page)
	{
		if (getPageExportingAction() != null)
		{
			page.dispose();
		}
	}

	@Override
	protected void releaseManagedResources()
	{
		this.pageExportingAction = null;
		super.releaseManagedResources();
	}
}
