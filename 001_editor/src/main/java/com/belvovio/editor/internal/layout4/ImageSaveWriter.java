/*
 * Renders a graphics element either to a stream, in the form chosen by the save options' format
 * code, or into a returned bitmap. Both static entry points build a one-use writer that holds the
 * graphics, a packed size, the options and the render context. Code 44 goes through VectorWriter
 * and code 103 goes through RasterRenderer, both straight to the stream. Each other accepted code
 * creates a bitmap via createRasterBitmap, writes it and disposes it in a finally block. Bitmap
 * creation sizes the image from calculatePixelSize, draws with a DrawingSession, then applies
 * color mode, brightness and contrast.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DrawingSession;
import com.belvovio.editor.internal.support.internal.ExportSettings;
import com.belvovio.editor.internal.support.internal.ImageAdjustments;
import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.ImageRenderer;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RasterRenderer;
import com.belvovio.editor.internal.support.internal.RenderContext2;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.VectorWriter;

final class ImageSaveWriter
{
	// fields
	
	private ShapeElement2 graphics;
	// size packed into a long: low 32 bits and high 32 bits
	private long handle = 0;
	private ImageSaveOptions saveOptions;
	private RenderContext2 renderContext;
	
	
	// constructors
	
	private ImageSaveWriter(ShapeElement2 graphics, long handle, ImageSaveOptions saveOptions, RenderContext2 renderContext)
	{
		this.graphics = graphics;
		this.handle = handle;
		this.saveOptions = saveOptions;
		this.renderContext = renderContext;
	}
	
	
	// methods
	static void save(ShapeElement2 graphics, long size, DataStream stream, ImageSaveOptions options, RenderContext2 renderContext) throws Exception
	{
		ImageSaveWriter writer = new ImageSaveWriter(graphics, size, options, renderContext);
		writer.saveTo(stream);
	}
	
	static Bitmap2 render(ShapeElement2 graphics, long size, ImageSaveOptions options, RenderContext2 renderContext) throws Exception
	{
		ImageSaveWriter writer = new ImageSaveWriter(graphics, size, options, renderContext);
		// The bitmap is returned undisposed, so releasing it falls to the caller.
		return writer.createRasterBitmap();
	}
	
	static long calculatePixelSize(long handleSize, float scale, float hDpi, float vDpi, int format)
	{
		// Only format 104 takes the scaled size calculation. Every other code uses calculateSize
		// with the same inputs.
		return format == 104 ? MapUtil.calculateScaledSize(handleSize, scale, hDpi, vDpi) : MapUtil.calculateSize(handleSize, scale, hDpi, vDpi);
	}
	
	private void saveTo(DataStream destination) throws Exception
	{
		switch (this.saveOptions.getSaveFormat())
		{
			case 44:
			{
				renderVector(destination);
				break;
			}
			case 100:
			{
				Bitmap2 bitmap = createRasterBitmap();
				try
				{
					this.saveOptions.getNativePixelFormat();
					// The dithered write receives the TIFF compression, the binarization method
					// and the dithering threshold from the options.
					bitmap.writeDithered(destination, this.saveOptions.getNativeTiffCompression(), this.saveOptions.getNativeBinarizationMethod(), this.saveOptions.getThresholdForFloydSteinbergDithering());
				}
				finally
				{
					bitmap.dispose();
				}
				break;
			}
			case 101:
			{
				Bitmap2 bitmap = createRasterBitmap();
				try
				{
					bitmap.writeBuffered(destination);
				}
				finally
				{
					bitmap.dispose();
				}
				break;
			}
			case 102:
			{
				Bitmap2 bitmap = createRasterBitmap();
				try
				{
					bitmap.writeRaw(destination);
				}
				finally
				{
					bitmap.dispose();
				}
				break;
			}
			case 103:
			{
				renderRaster(destination);
				break;
			}
			case 104:
			{
				Bitmap2 bitmap = createRasterBitmap();
				try
				{
					bitmap.writeWithQuality(destination, this.saveOptions.getJpegQuality());
				}
				finally
				{
					bitmap.dispose();
				}
				break;
			}
			case 105:
			{
				Bitmap2 bitmap = createRasterBitmap();
				try
				{
					bitmap.writeSimple(destination);
				}
				finally
				{
					bitmap.dispose();
				}
				break;
			}
			default:
			{
				// Any unlisted code throws here before anything is written to the stream.
				throw new IllegalStateException("Unexpected image save format requested.");
			}
		}
	}
	
	private Bitmap2 createRasterBitmap() throws Exception
	{
		long pixelSize = ImageSaveWriter.calculatePixelSize(this.handle, this.saveOptions.getScale(), this.saveOptions.getHorizontalResolution(), this.saveOptions.getVerticalResolution(), this.saveOptions.getSaveFormat());
		
		// The low 32 bits give the first dimension and the high 32 bits, via unsigned shift, give
		// the second. For example, (600L << 32) | 800 gives 800 and 600.
		Bitmap2 image = new Bitmap2((int) pixelSize, (int) (pixelSize >>> 32), this.saveOptions.getHorizontalResolution(), this.saveOptions.getVerticalResolution(), this.saveOptions.getNativePixelFormat());
		
		// The session is disposed before the adjustments run, even if drawing throws.
		DrawingSession session = new DrawingSession(image);
		try
		{
			drawContent(session, pixelSize);
		}
		finally
		{
			session.dispose();
		}
	
		image.applyAdjustments(new ImageAdjustments(this.saveOptions.getNativeColorMode(), this.saveOptions.getImageBrightness(), this.saveOptions.getImageContrast()));
	
		// Conversion builds a new Bitmap2 from the adjusted data and converts that one, so the
		// returned bitmap is the new instance.
		if (needsPixelConversion())
		{
			image = new Bitmap2(image.getBitmapData());
			image.convertPixelFormat();
		}
	
		return image;
	}
	
	private boolean needsPixelConversion()
	{
		// Example: pixel format 10, save format 101 and TIFF compression 0 give true. Save format
		// 100, or compression 3 or 4, gives false.
		return this.saveOptions.getPixelFormat() == 10 && this.saveOptions.getSaveFormat() != 100 && this.saveOptions.getNativeTiffCompression() != 3 && this.saveOptions.getNativeTiffCompression() != 4;
	}
	
	private void renderVector(DataStream destination) throws Exception
	{
		// The low 32 bits of the handle are read as a float's bit pattern, while UnitConverter
		// takes the whole handle. This path uses the handle, not the pixel size.
		ImageInfo info = new ImageInfo(Float.intBitsToFloat((int) this.handle), UnitConverter.fromHandle(this.handle));
		info.add(this.graphics);
		
		ExportSettings settings = this.saveOptions.createRenderer(this.renderContext);
		
		VectorWriter writer = new VectorWriter(destination, settings, null, CodePage.getDefault());
		writer.begin();
		writer.writeImageInfo(info);
		writer.end();
	}
	
	private void renderRaster(DataStream destination) throws Exception
	{
		// The rasterizer gets the raw handle rather than a computed pixel size. Scaling is applied
		// through setScale after the optional flags.
		RasterRenderer rasterizer = new RasterRenderer(destination, this.handle, this.saveOptions.getHorizontalResolution(), this.saveOptions.getVerticalResolution());
		rasterizer.initialize();
		
		if (this.saveOptions.getUseAntiAliasing())
		{
			rasterizer.setAntiAliasing(2);
		}
		if (this.saveOptions.getUseHighQualityRendering())
		{
			rasterizer.setQuality(7);
		}
		if (this.saveOptions.hasPaperColor())
		{
			rasterizer.setBackground(this.saveOptions.getPaperColorValue());
		}
		
		rasterizer.setScale(this.saveOptions.getScale());
		
		this.graphics.renderTo(rasterizer);
		
		// finish is called only after renderTo returns.
		rasterizer.finish();
	}
	
	private void drawContent(DrawingSession g, long size) throws Exception
	{
		g.beginDrawing();
		
		if (this.saveOptions.getUseAntiAliasing())
		{
			g.enableAntiAliasing();
		}
		if (this.saveOptions.getUseHighQualityRendering())
		{
			g.enableHighQualityRendering();
		}
		if (this.saveOptions.hasPaperColor())
		{
			// The background covers the full pixel size from the origin and is drawn before
			// setScale is called.
			g.fillBackground(this.saveOptions.getPaperColorValue(), 0.0F, 0.0F, (int) size, (int) (size >>> 32));
		}
		
		g.setScale(this.saveOptions.getScale());
		
		// Metafile options are resolved against the render context and the optimize flag. The
		// quality argument is null when no graphics quality options are set.
		ImageRenderer renderer = new ImageRenderer(this.renderContext.getRenderTarget(), this.saveOptions.getMetafileRenderingOptions().resolve(this.renderContext, this.saveOptions.getOptimizeOutput()), this.saveOptions.getGraphicsQualityOptions() != null ? this.saveOptions.getGraphicsQualityOptions().getQuality() : null);
		renderer.render(this.graphics, g);
	}
}
