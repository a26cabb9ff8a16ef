package com.belvovio.editor.internal.c.a.i.internal.A;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.mH.D;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.mH.j;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 Vector image backed by recorded vector graphics operations.
*/
public class CachedVectorImage extends VectorImage {
	private final VectorGraphics buffer;
	
	/**
	 Creates a vector image with the specified size in pixels.
	 
	 @param width The width of the image.
	 @param height The height of the image.
	*/
	public CachedVectorImage(int width, int height) {
		// Uses fresh default options, so whether a background fill is recorded depends on their
		// default background color.
		buffer = new VectorGraphics(width, height, new VectorRasterizationOptions());
		// The float size keeps the requested values, while getWidth and getHeight read them from
		// the buffer.
		widthF = width;
		heightF = height;
	}
	
	public CachedVectorImage(D raster) {
		VectorRasterizationOptions ro = new VectorRasterizationOptions();
		buffer = new VectorGraphics(raster, ro);
		// The size comes from the buffer, which derives it from the raster's dimensions.
		widthF = buffer.getWidth();
		heightF = buffer.getHeight();
	}
	
	/**
	 Returns the internal recording buffer.
	*/
	public VectorGraphics getBuffer() {
		return buffer;
	}
	
	/**
	 Always returns true.
	 
	 @return True
	*/
	@Override
	public boolean isCached() {
		return true;
	}
	
	/**
	 Not supported for vector images; always throws <exception cref="NotImplementedException"/>.
	 @throws {NotImplementedException}
	*/
	@Override
	public int getBitsPerPixel()  {
		throw new NotImplementedException("This is a vector image, not a raster!");
	}
	
	/**
	 Gets image's width.
	 @return The width of the image.
	*/
	@Override
	public int getWidth() {
		return buffer.getWidth();
	}
	
	/**
	 Gets image's height.
	 @return The height of the image.
	*/
	@Override
	public int getHeight() {
		return buffer.getHeight();
	}
	
	/**
	 Does nothing.
	*/
	@Override
	public void cacheData() {
	}
	
	/**
	 Always throws <exception cref="NotImplementedException"/> for vector images.
	 @param value Color palette to assign.
	 @param cacheData If true data will be cached after operation.
	 @throws {NotImplementedException}
	*/
	@Override
	public void setPalette(IColorPalette value, boolean cacheData)  {
		throw new NotImplementedException("This is a vector image, not a raster!");
	}
	
	/**
	 Always throws <exception cref="NotImplementedException"/> for vector images.
	 @param stream A stream to save data.
	 @throws {NotImplementedException}
	*/
	@Override
	protected void saveData(Stream stream)  {
		throw new NotImplementedException("You should export into a particular image format.");
	}
	
	/**
	 Creates a raster of this image's size holding a copy of the recorded operations.
	*/
	@Override
	public Page2 renderPage(ImageOptionsBase codecOptions, int size, Rectangle streamW) {
		// The raster gets a decoded copy of the recorded operations, so later drawing on the
		// buffer does not change a raster that was already returned.
		Page2 raster = new Page2(getWidthF(), getHeightF());
		j pdfcode = buffer.l();
		raster.a(pdfcode);
		return raster;
	}
	
	/**
	 Clears internal resources.
	*/
	@Override
	protected void releaseManagedResources() {
		// The buffer is disposed before the base class releases its own resources.
		if (buffer != null) {
			buffer.dispose();
		}
		super.releaseManagedResources();
	}
}
