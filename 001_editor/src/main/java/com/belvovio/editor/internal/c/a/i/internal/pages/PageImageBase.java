/*
 * Vector image for a single page held by a Brush2 container. The constructor fixes the page index
 * and copies width and height from the container, so later container size changes do not reach
 * this page. Page records are loaded lazily by cacheData through the container and kept in
 * records, and isCached reports whether that load has happened. Rendering builds
 * OdRasterizationOptions and hands the page to an OdVectorRasterizer, while resize, rotateFlip,
 * setPalette, saveData and getBitsPerPixel throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pages;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.ImageResizeSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdImage;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.imageoptions.OdRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.i.internal.diagnostics.CallInfo;
import com.belvovio.editor.internal.c.a.i.internal.odgexport.OdVectorRasterizer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;

public abstract class PageImageBase extends VectorImage implements PageImage {
	private final Brush2 container;
	private final int pageIndex;
	private final int width;
	private final int height;
	/**
	 * Null until cacheData runs; a non-null value is what isCached tests.
	 */
	private OdObject[] records;

	public PageImageBase(Brush2 container, int pageIndex, OdImage image) {
		this.container = container;
		this.pageIndex = pageIndex;
		width = this.container.getWidth();
		height = this.container.getHeight();
		this.a(image);
	}

	@Override
	public boolean isCached() {
		return records != null;
	}

	@Override
	public int getBitsPerPixel() {
		throw new NotImplementedException();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public OdObject[] getRecords() {
		// Returns whatever records holds, which is null if cacheData has not been called first.
		b(CallInfo.currentMethodName());
		return records;
	}

	@Override
	public void cacheData() {
		if (!this.isCached()) {
			// Loading runs under the container data stream's sync root, so it is serialized with
			// other code that locks the same object.
			synchronized (getContainer().getDataStreamContainer().getSyncRoot()) {
				records = container.loadRecords(pageIndex);
			}
		}
	}

	@Override
	public void resize(int newWidth, int newHeight, int flags) {
		throw new NotImplementedException();
	}

	@Override
	public void resize(int newWidth, int newHeight, ImageResizeSettings resizeSettings) {
		throw new NotImplementedException();
	}

	@Override
	public void rotateFlip(int rotateFlipType) {
		throw new NotImplementedException();
	}

	@Override
	public void setPalette(IColorPalette newPalette, boolean updateColors) {
		throw new NotImplementedException();
	}

	@Override
	public ImageOptionsBase getDefaultOptions(Object[] args) {
		if (getContainer() == null) {
			throw new NullReferenceException("Container image is not set for OdPageImage");
		}
		return getContainer().getDefaultOptions(args);
	}

	@Override
	protected void saveData(Stream stream) {
		throw new NotImplementedException();
	}

	@Override
	public Page2 renderPage(ImageOptionsBase imageOptions, int desiredWidth, Rectangle clipRectangle) {
		OdRasterizationOptions rasterizationOptions = null;
		// With no options, defaults are built with the page size taken from getSize; otherwise the
		// supplied vector rasterization options must be OdRasterizationOptions.
		if (imageOptions == null) {
			rasterizationOptions = new OdRasterizationOptions();
			rasterizationOptions.setPageSize(Size.to_SizeF(getSize()));
		} else {
			rasterizationOptions = TypeHelper.tryCast(imageOptions.getVectorRasterizationOptions(), OdRasterizationOptions.class);
		}

		// Reached when tryCast yields null for the supplied vector rasterization options.
		if (rasterizationOptions == null) {
			throw new ArgumentException("options is not OdRasterizationOptions", "VectorRasterizationOptions");
		}

		// A new rasterizer is built on each call with this page and desiredWidth; the clip
		// rectangle is passed straight through.
		return new OdVectorRasterizer(this, desiredWidth).rasterize(rasterizationOptions, clipRectangle);
	}
}
