package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Image made of pages. Size, depth and cache state are read from the first page only, while
 * resize, rotate/flip and palette changes are applied to every page.
 */
public abstract class RasterImage5 extends RenderContext2 implements MultiPageImage
{
	/**
	 * Determines whether source image is cached.
	 * 
	 * @return True if image is cached.
	 */
	public boolean isCached()
	{
		// A null or empty page array counts as "not cached", and the size getters below return 0
		// in that case instead of throwing.
		RasterImage2[] pages = getPages();
		return pages != null && pages.length > 0 && pages[0].isCached();
	}

	/**
	 * Gets the number of bits per pixel.
	 * 
	 * @return The number of bits per pixel.
	 */
	public int getBitsPerPixel()
	{
		RasterImage2[] pages = getPages();
		return pages != null && pages.length > 0 ? pages[0].getBitsPerPixel() : 0;
	}

	/**
	 * Gets the width in pixels.
	 * 
	 * @return The width in pixels.
	 */
	public int getWidth()
	{
		RasterImage2[] pages = getPages();
		return pages != null && pages.length > 0 ? pages[0].getWidth() : 0;
	}

	/**
	 * Gets the height in pixels.
	 * 
	 * @return The height in pixels.
	 */
	public int getHeight()
	{
		RasterImage2[] pages = getPages();
		return pages != null && pages.length > 0 ? pages[0].getHeight() : 0;
	}

	private PageExportingAction2 pageExportingAction;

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
	 * Exports to a page with preserving options.
	 * 
	 * @param options     The options.
	 * @param page        The page to export.
	 * @param sourceRect  Source rectangle.
	 * @return Exported page.
	 */
	@Override
	public Page2 createPage(ImageOptionsBase2 options, int page, Rectangle2 sourceRect)
	{
		return getDefaultPage().createPage(options, page, sourceRect);
	}

	/**
	 * Caches the image data. Do nothing if the item is already cached.
	 */
	public void cacheData()
	{
		RasterImage2[] pages = getPages();
		if (pages != null && pages.length > 0)
		{
			// Only the first page is cached. Other pages are left as they are.
			pages[0].cacheData();
		}
	}

	/**
	 * Resize raster image.
	 * 
	 * @param width       New width in pixels.
	 * @param height      New height in pixels.
	 * @param resizeType  The resize type.
	 */
	public void resize(int width, int height, int resizeType)
	{
		// The loop runs to getPageCount() but indexes getPages(), so the count must not exceed the
		// array length. A null array fails here if the count is above zero.
		int pagesCount = getPageCount();
		RasterImage2[] pages = getPages();
		for (int i = 0; i < pagesCount; i++)
		{
			pages[i].resize(width, height, resizeType);
		}
	}

	/**
	 * Resize raster image.
	 * 
	 * @param width           New width in pixels.
	 * @param height          New height in pixels.
	 * @param quantizeOptions Quantize options. If set to null then used default settings.
	 */
	public void resize(int width, int height, QuantizationOptions quantizeOptions)
	{
		int pagesCount = getPageCount();
		RasterImage2[] pages = getPages();
		for (int i = 0; i < pagesCount; i++)
		{
			pages[i].resize(width, height, quantizeOptions);
		}
	}

	/**
	 * Rotates, flips, or rotates and flips the image.
	 * 
	 * @param rotateFlipType Type of the rotate flip.
	 */
	public void rotateFlip(int rotateFlipType)
	{
		int pagesCount = getPageCount();
		RasterImage2[] pages = getPages();
		for (int i = 0; i < pagesCount; i++)
		{
			pages[i].rotateFlip(rotateFlipType);
		}
	}

	/**
	 * Sets a single palette.
	 * 
	 * @param palette   Source palette.
	 * @param clearOtherProperties True if all other properties (palette, colors and etc ) has to be cleared.
	 */
	public void setPalette(ColorPalette3 palette, boolean clearOtherProperties)
	{
		int pagesCount = getPageCount();
		RasterImage2[] pages = getPages();
		for (int i = 0; i < pagesCount; i++)
		{
			pages[i].setPalette(palette, clearOtherProperties);
		}
	}

	/**
	 * The base class runs first so that getDataLoadOptions() already returns the applied options
	 * before they are handed to each page.
	 */
	@Override
	public void applyDataLoadOptions(Object dataLoadOptions)
	{
		super.applyDataLoadOptions(dataLoadOptions);
		Object dataLoadOptionsImpl = getDataLoadOptions();
		RasterImage2[] pages = getPages();
		// There is no null check here, so getPages() must return an array when data load options
		// are applied.
		for (RasterImage2 rasterImage : pages)
		{
			rasterImage.applyDataLoadOptions(dataLoadOptionsImpl);
		}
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
		// Pages are disposed only when an exporting action is set. Without an action the page is
		// left alive for the caller.
		if (getPageExportingAction() != null)
		{
			page.dispose();
		}
	}

	protected void saveData(Stream2 stream)
	{
		int pagesCount = getPageCount();
		RasterImage2[] pages = getPages();
		for (int i = 0; i < pagesCount; i++)
		{
			pages[i].saveData(stream);
		}
	}

	protected void releaseManagedResources()
	{
		// The action reference is cleared before the base class releases its resources, so no
		// exporting callback is held after disposal.
		this.pageExportingAction = null;
		super.releaseManagedResources();
	}

}
