/*
 * Detects image formats from their leading magic bytes, renders metafile bytes to raster bitmaps
 * through MetafileRenderer, finds opaque content bounds by scanning alpha, and converts between
 * DPI values and image byte formats. Rendering passes from loadImage or renderBytes into
 * renderWithOptions, which loads a Metafile, fills RenderSettings either from a RenderContext2 or
 * from fixed defaults, and renders to a size. renderToBytes instead runs renderInto on a fresh
 * bitmap, and renderInto hands off to drawTransformed, which draws through a temporary bitmap
 * placed in device space. Temporary metafiles, bitmaps and render contexts are disposed in finally
 * blocks, and renderInto puts back the caller context's seven properties and format state before
 * it returns.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.color2.ShapeImageBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * Image utils
 */
public class ImageUtils {

	/**
	 * Fully opaque white, with all four channels at 255, shared as a frozen instance.
	 */
	public static final Color2 WHITE = Color2.fromArgb(255, 255, 255, 255).freeze();
	/**
	 * The eight leading bytes that isPng compares against. Values above 0x7F need the byte cast to
	 * fit Java's signed byte range.
	 */
	private static final byte[] PNG_SIGNATURE = new byte[] {
			(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A
	};

	public static boolean isWmf(byte[] bytes)
	{
		// Anything shorter than the four bytes compared below is rejected before indexing, so
		// short or empty input gives false rather than an exception.
		if (bytes.length < 4)
		{
			return false;
		}
		
		// Two distinct four-byte headers are accepted, and a match on either one is enough.
		if ((bytes[0] & 0xff) == 0xD7 && (bytes[1] & 0xff) == 0xCD && (bytes[2] & 0xff) == 0xC6 && (bytes[3] & 0xff) == 0x9A)
		{
			return true;
		}
		
		if ((bytes[0] & 0xff) == 0x01 && (bytes[1] & 0xff) == 0x00 && (bytes[2] & 0xff) == 0x09 && (bytes[3] & 0xff) == 0x00)
		{
			return true;
		}
		
		return false;
	}

	public static boolean isEmf(byte[] bytes)
	{
		// The signature sits at offsets 40 to 47, so at least 48 bytes are needed before any index
		// is read.
		if (bytes.length < 48)
		{
			return false;
		}
		// If it is EMF, it must have the signature " EMF" followed by 0x00 0x00 0x01 0x00 at the bytes 0x28
		if ((bytes[40] & 0xff) == 0x20
				&& (bytes[41] & 0xff) == 0x45
				&& (bytes[42] & 0xff) == 0x4D
				&& (bytes[43] & 0xff) == 0x46
				&& (bytes[44] & 0xff) == 0x00
				&& (bytes[45] & 0xff) == 0x00
				&& (bytes[46] & 0xff) == 0x01
				&& (bytes[47] & 0xff) == 0x00)
		{
			return true;
		}
		return false;
	}

	public static boolean isPng(byte[] bytes)
	{
		if (bytes.length < 8)
		{
			return false;
		}
		// Only the first eight bytes are copied, and each is then compared with its place in
		// PNG_SIGNATURE as signed bytes, so no masking is needed.
		byte[] start = new byte[8];
		System.arraycopy(bytes, 0, start, 0, 8);

		return start[0] == PNG_SIGNATURE[0]
				&& start[1] == PNG_SIGNATURE[1]
				&& start[2] == PNG_SIGNATURE[2]
				&& start[3] == PNG_SIGNATURE[3]
				&& start[4] == PNG_SIGNATURE[4]
				&& start[5] == PNG_SIGNATURE[5]
				&& start[6] == PNG_SIGNATURE[6]
				&& start[7] == PNG_SIGNATURE[7];
	}

	public static boolean isJpeg(byte[] bytes)
	{
		// At least four bytes are required, although only the first two are compared.
		if (bytes.length < 4)
		{
			return false;
		}
		if ((bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8)
		{
			return true;
		}
		return false;
	}

	public static boolean isTiff(byte[] bytes)
	{
		if (bytes.length < 4)
		{
			return false;
		}
		
		// Either of two two-byte markers is accepted. Only bytes 0 and 1 are inspected, behind a
		// four-byte minimum length.
		if ((bytes[0] & 0xff) == 0x49 && (bytes[1] & 0xff) == 0x49)
		{
			return true;
		}
		
		if ((bytes[0] & 0xff) == 0x4D && (bytes[1] & 0xff) == 0x4D)
		{
			return true;
		}
		return false;
	}

	public static RasterBitmap loadImage(ImageFile imageFile, SizeF2 size)
	{
		// The image file is re-encoded in its own format into memory so that its bytes can go
		// through the metafile rendering path.
		MemoryStream2 outputStream = new MemoryStream2();
		try
		{
			imageFile.saveTo(outputStream, imageFile.getImageFormat());
			// The size is copied, so the caller's SizeF2 is never changed when renderWithOptions
			// fills in an empty size.
			return renderBytes(outputStream.toArray(), size.copy());
		}
		finally
		{
			if (outputStream != null)
				outputStream.dispose();
		}
	}

	public static RasterBitmap loadImageSized(byte[] bytesImage, int width, int height)
	{
		Metafile metafileImage = Metafile.load(new MemoryStream2(bytesImage));
		try
		{
			// Integer.MIN_VALUE in either dimension acts as a sentinel. The renderer then uses
			// default settings and its own default size, and the other dimension is ignored.
			boolean flag = width == Integer.MIN_VALUE || height == Integer.MIN_VALUE;
			MetafileRenderer renderer = MetafileRenderer.create(
				metafileImage,
				flag ? RenderSettings.getInstance() : new RenderSettings(new Size2(width, height)));
			return flag ? renderer.getDefaultSize() : renderer.renderToSize(width, height);
		}
		finally
		{
			if (metafileImage != null)
				metafileImage.dispose();
		}
	}

	public static RasterBitmap renderBytes(byte[] bytesImage, SizeF2 sizeImage)
	{
		// A unit scale of 1x1 makes an empty size resolve to the metafile's renderable dimensions.
		// The copy keeps the caller's object from being written to.
		return renderWithOptions(bytesImage, null, sizeImage.copy(), new SizeF2(1f, 1f));
	}

	public static RasterBitmap renderWithOptions(byte[] bytesImage, RenderContext2 contextImage, SizeF2 sizeImage,
												 SizeF2 scaleImage)
	{
		Metafile metafileImage = Metafile.load(new MemoryStream2(bytesImage));
		try
		{
			// An empty size is filled in here. With a scale of exactly 1x1 it takes the
			// renderable's width and height; for any other scale it takes the metafile's width and
			// height times 4, so a 100x50 metafile becomes 400x200.
			if (sizeImage.isEmpty())
			{
				if (scaleImage.getWidth() == 1f && scaleImage.getHeight() == 1f)
				{
					sizeImage.setWidth(metafileImage.getRenderable().getWidth());
					sizeImage.setHeight(metafileImage.getRenderable().getHeight());
				}
				else
				{
					sizeImage.setWidth(metafileImage.getWidth()*4f);
					sizeImage.setHeight(metafileImage.getHeight()*4f);
				}
			}
			
			RenderSettings settings;
			// Only when getValue() returns 1 are the settings given an explicit pixel size, made
			// from the requested size. Otherwise the settings carry only the empty colour.
			if (metafileImage.getValue() == 1)
			{
				settings = new RenderSettings(Color2.empty.freeze(),
				                              new Size2(TypeHelper.toInt(sizeImage.getWidth(), 13), TypeHelper.toInt(sizeImage.getHeight(), 13)));
			}
			else
			{
				settings = new RenderSettings(Color2.empty.freeze());
			}
			
			// With a context, its seven properties seed the seven settings stacks one to one, for
			// example width to pen and height to brush. Without one, the same fixed defaults as in
			// renderInto are used.
			if (contextImage != null)
			{ 
				settings.copyPenStackTo(new Nullable<>(contextImage.getWidth()));
				settings.copyBrushStackTo(new Nullable<>(contextImage.getHeight()));
				settings.copyFontStackTo(new Nullable<>(contextImage.getFlags()));
				settings.copyTextStackTo(new Nullable<>(contextImage.getOriginY()));
				settings.copyMapModeStackTo(new Nullable<>(contextImage.getCount()));
				settings.copyPolyFillStackTo(new Nullable<>(contextImage.getIndex()));
				settings.copyStretchStackTo(new Nullable<>(contextImage.getMode()));
			}else{
				settings.copyPenStackTo(new Nullable<>(0));
				settings.copyBrushStackTo(new Nullable<>(0));
				settings.copyFontStackTo(new Nullable<>(3));
				settings.copyTextStackTo(new Nullable<>(0));
				settings.copyMapModeStackTo(new Nullable<>(3));
				settings.copyPolyFillStackTo(new Nullable<>(3));
				settings.copyStretchStackTo(new Nullable<>(4));
			}
			// The scale is copied into the settings after the stacks are set up, and rendering
			// then runs at the resolved size, which is never empty at this point.
			settings.copyScaleTo(scaleImage.copy());
			return MetafileRenderer.create(
				metafileImage, settings).renderToSize(sizeImage.getWidth(), sizeImage.getHeight());
		}
		finally
		{
			if (metafileImage != null)
				metafileImage.dispose();
		}
	}

	/**
	 * Metafile renderer.
	 *
	 * @param contextImage the rendering context to render into.
	 * @param bytesImage   the bytes of the metafile image to render.
	 * @param region       the region inside the context to render to.
	 */

	public static void renderInto(RenderContext2 contextImage, byte[] bytesImage, RectangleF2 region)
	{
		// The seven context properties are saved before rendering so that the finally block can
		// write them back. drawTransformed overwrites them on the caller's context.
		int widthImage = contextImage.getWidth();
		int heightPenImage = contextImage.getHeight();
		int flagsImage = contextImage.getFlags();
		int originYImage = contextImage.getOriginY();
		int countImage = contextImage.getCount();
		int indexImage = contextImage.getIndex();
		int modeImage = contextImage.getMode();
		Metafile metafileImage = Metafile.load(new MemoryStream2(bytesImage));
		try
		{
			// The format state is captured inside the metafile try block and restored last, after
			// the seven properties.
			GraphicsState formatState = contextImage.getFormat();
			try
			{
				RenderSettings settings;
				// The choice of size mirrors renderWithOptions, but the region's width and height
				// stand in for a requested size.
				if (metafileImage.getValue() == 1)
				{
					settings = new RenderSettings(Color2.empty.freeze(),
					                              new Size2(TypeHelper.toInt(region.getWidth(), 13), TypeHelper.toInt(region.getHeight(), 13)));
				}
				else
				{
					settings = new RenderSettings(Color2.empty.freeze());
				}
				
				settings.copyPenStackTo(new Nullable<>(0));
				settings.copyBrushStackTo(new Nullable<>(0));
				settings.copyFontStackTo(new Nullable<>(3));
				settings.copyTextStackTo(new Nullable<>(0));
				settings.copyMapModeStackTo(new Nullable<>(3));
				settings.copyPolyFillStackTo(new Nullable<>(3));
				settings.copyStretchStackTo(new Nullable<>(4));
				// A copy of the region is passed, so drawTransformed cannot change the caller's
				// rectangle.
				drawTransformed(MetafileRenderer.create(
					metafileImage, settings), contextImage, region.copyRect());
			}
			finally
			{
				contextImage.setWidth(widthImage);
				contextImage.setHeight(heightPenImage);
				contextImage.setFlags(flagsImage);
				contextImage.setOriginY(originYImage);
				contextImage.setCount(countImage);
				contextImage.setIndex(indexImage);
				contextImage.setMode(modeImage);
				contextImage.setFormat(formatState);
			}
		}
		finally
		{
			if (metafileImage != null)
				metafileImage.dispose();
		}
	}

	private static void drawTransformed(MetafileRenderer rendererImage, RenderContext2 contextImage, RectangleF2 regionImage)
	{
		// The caller's transform is kept and then reset to identity, so that drawImageAtInt later
		// places the temporary bitmap at device-pixel offsets.
		Matrix2 matrixImage = contextImage.getTransform();
		contextImage.setTransform(new Matrix2());
		Matrix2 matrix2Image = matrixImage.copy();
		matrix2Image.invert();
		// The region is mapped into device space. The clip is taken through the inverse matrix,
		// intersected with the region in user space, then mapped forward by the original matrix.
		ClipRegion clipRegionImage = new ClipRegion();
		clipRegionImage.applyMatrix(matrix2Image);
		clipRegionImage.intersectRect(regionImage.copyRect());
		clipRegionImage.applyMatrix(matrixImage);

		// The device-space bounding box gives the integer offsets where the temporary bitmap will
		// be drawn on the caller's context.
		RectangleF2 bounds = clipRegionImage.getBounds(contextImage).copyRect();
		int offsetX = TypeHelper.toInt(bounds.getX(), 13);
		int offsetY = TypeHelper.toInt(bounds.getY(), 13);
		// Translating by the negative offset and then applying the inverse gives the bounds in the
		// temporary context's user space. That context renders with the original transform into a
		// bitmap whose origin is at the offset.
		clipRegionImage.applyMatrix(new Matrix2(1f, 0f, 0f, 1f, -offsetX, -offsetY));
		clipRegionImage.applyMatrix(matrix2Image);
		RectangleF2 localBounds = clipRegionImage.getBounds(contextImage).copyRect();

		// The temporary bitmap is the device bounds plus 3 pixels in each dimension, so a 100.4 x
		// 50.2 box yields roughly 103 x 53 pixels, depending on how toInt converts.
		RasterBitmap rasterBitmapImage = new RasterBitmap(3 + TypeHelper.toInt(bounds.getWidth(), 13), 3 + TypeHelper.toInt(bounds.getHeight(), 13));

		try
		{
			RenderContext2 context2 = RenderContext2.forImage(rasterBitmapImage);

			try
			{
				// The temporary context inherits the caller's seven properties and its original
				// transform, so the metafile draws as it would have on the caller's surface.
				context2.setWidth(contextImage.getWidth());
				context2.setHeight(contextImage.getHeight());
				context2.setFlags(contextImage.getFlags());
				context2.setOriginY(contextImage.getOriginY());
				context2.setCount(contextImage.getCount());
				context2.setIndex(contextImage.getIndex());
				context2.setMode(contextImage.getMode());
				context2.setTransform(matrixImage);

				rendererImage.renderInRect(context2, rasterBitmapImage, localBounds.copyRect());
				// The bitmap is drawn while the caller still has its identity transform. Any state
				// the renderer changed is then copied back, and the original transform is
				// restored.
				contextImage.drawImageAtInt(rasterBitmapImage, offsetX, offsetY);

				contextImage.setWidth(context2.getWidth());
				contextImage.setHeight(context2.getHeight());
				contextImage.setFlags(context2.getFlags());
				contextImage.setOriginY(context2.getOriginY());
				contextImage.setCount(context2.getCount());
				contextImage.setIndex(context2.getIndex());
				contextImage.setMode(context2.getMode());
				contextImage.setTransform(matrixImage);
			}
			finally
			{
				if (context2 != null)
					context2.dispose();
			}
		}
		finally
		{
			if (rasterBitmapImage != null)
				rasterBitmapImage.dispose();
		}
	}

	public static byte[] renderToBytes(byte[] bytesImage, SizeF2 sizeImage, RectangleTransform transformImage)
	{
		byte[] array2;
		RasterBitmap rasterBitmapImage = null;

		// Fractional sizes are rounded up to whole pixels, so 100.2 x 50 becomes a 101 x 50
		// bitmap.
		rasterBitmapImage = new RasterBitmap(TypeHelper.toInt(MathHelper.ceiling(sizeImage.getWidth()), 14), TypeHelper.toInt(MathHelper.ceiling(sizeImage.getHeight()), 14));
		try
		{
			RenderContext2 context2 = RenderContext2.forImage(rasterBitmapImage);
			try
			{
				// These property values are set on the fresh context before renderInto saves and
				// later restores them.
				context2.setWidth(0);
				context2.setHeight(0);
				context2.setFlags(3);
				context2.setOriginY(0);
				context2.setCount(3);
				context2.setMode(4);
				context2.setIndex(4);
				// The metafile fills the whole bitmap, starting at the origin with the requested
				// size.
				renderInto(context2, bytesImage, new RectangleF2(new PointF2(0f, 0f), sizeImage.copy()));
				MemoryStream2 stream = new MemoryStream2();
				try
				{
					// The bitmap is encoded as PNG, the stream is rewound, and its full length is
					// read into a new array before the stream is cleared and disposed.
					rasterBitmapImage.saveToStream(stream, ImageFormat2.getPng());
					stream.setPosition(0L);
					int len = (int) stream.getLength();
					byte[] array = new byte[(len)];
					stream.read(array, 0, array.length);
					stream.setLength(0L);
					array2 = array;
				}
				finally
				{
					if (stream != null)
						stream.dispose();
				}
			}
			finally
			{
				if (context2 != null)
					context2.dispose();
			}
		}
		finally
		{
			if (rasterBitmapImage != null)
				rasterBitmapImage.dispose();
		}
		return array2;
	}

	public static boolean isMetafile(byte[] bytes)
	{
		// The WMF headers are checked first with only four bytes required, so inputs of 4 to 47
		// bytes can still match. The EMF check below needs 48 bytes.
		if (bytes.length < 4)
		{
			return false;
		}

		if ((bytes[0] & 0xff) == 0xD7 && (bytes[1] & 0xff) == 0xCD && (bytes[2] & 0xff) == 0xC6 && (bytes[3] & 0xff) == 0x9A)
		{
			return true;
		}

		// These comparisons use raw signed bytes. That works because every expected value here is
		// below 0x80.
		if (bytes[0] == 0x01 && bytes[1] == 0x00 && bytes[2] == 0x09 && bytes[3] == 0x00)
		{
			return true;
		}

		if (bytes.length < 48)
		{
			return false;
		}

		if (bytes[40] == 0x20
				&& bytes[41] == 0x45
				&& bytes[42] == 0x4D
				&& bytes[43] == 0x46
				&& bytes[44] == 0x00
				&& bytes[45] == 0x00
				&& bytes[46] == 0x01
				&& bytes[47] == 0x00)
		{
			return true;
		}
		return false;
	}

	public static boolean isGif(byte[] bytesImage)
	{
		if (bytesImage.length < 6)
		{
			return false;
		}
		// Six header bytes are compared, and position 4 accepts either of two values.
		if ((bytesImage[0] & 0xff) == 71 && (bytesImage[1] & 0xff) == 73 && (bytesImage[2] & 0xff) == 70 && (bytesImage[3] & 0xff) == 0x38 && ((bytesImage[4] & 0xff) == 0x37 || (bytesImage[4] & 0xff) == 0x39) && (bytesImage[5] & 0xff) == 0x61)
		{
			return true;
		}
		return false;
	}

	public static boolean isAnimatedGif(byte[] bytesImage)
	{
		if (!isGif(bytesImage))
		{
			return false;
		}
		// The stream is wrapped with false as its second argument. The first property item's GUID
		// is used as the frame dimension, and more than one frame in it counts as animated.
		ImageBase imageBaseImage = ImageBase.loadStream(new MemoryStream2(bytesImage, false));
		return imageBaseImage.getFrameCount(new FrameDimension2(imageBaseImage.getPropertyItems()[0].getGuidValue())) > 1;
	}

	public static RasterBitmap trimTransparent(RasterBitmap rasterBitmapImage)
	{
		// The whole bitmap is locked with a fixed mode and pixel format, and it is unlocked in the
		// finally block even if the scan throws.
		RawBitmap bitmapData = rasterBitmapImage.lockRegion(new Rectangle2(0, 0, rasterBitmapImage.getWidth(), rasterBitmapImage.getHeight()), 3, 2498570);
		int width = rasterBitmapImage.getWidth();
		// Minimums start at the full width and height and maximums start at 0, so any opaque pixel
		// narrows them.
		int minX = rasterBitmapImage.getWidth();
		int minY = rasterBitmapImage.getHeight();
		int maxX = 0;
		int maxY = 0;
		try
		{
			byte[] bytesImage = new byte[(bitmapData.getStride() * bitmapData.getHeight())];
			System.arraycopy((byte[]) (byte[]) bitmapData.getPixelData().getBuffer().toArray(), 0, bytesImage, 0, bytesImage.length);

			// scan the alpha channel of each 4-byte pixel for the opaque bounds
			for (int offset = 0; offset < bytesImage.length; offset += 4)
			{
				if ((bytesImage[offset + 3] & 0xff) != 0)
				{
					// The pixel index is the byte offset divided by 4. With width 10, offset 52 is
					// pixel 13, which gives x 3 and y 1.
					int xImage = offset / 4 % width;
					int yImage = offset / 4 / width;
					if (xImage < minX)
					{
						minX = xImage;
					}
					if (xImage > maxX)
					{
						maxX = xImage;
					}
					if (yImage < minY)
					{
						minY = yImage;
					}
					if (yImage > maxY)
					{
						maxY = yImage;
					}
				}
			}
		}
		finally
		{
			rasterBitmapImage.unlockRegion(bitmapData);
		}
		// The result is null when both maximums are still 0. This covers a fully transparent
		// bitmap, and also one whose only opaque pixels lie at column 0 and row 0.
		if (maxX == 0 && maxY == 0)
		{
			return null;
		}
		// The +1 makes the bounds inclusive. Opaque pixels spanning x 2 to 5 give a width of 4.
		RasterBitmap trimmed = new RasterBitmap(maxX - minX + 1, maxY - minY + 1, 2498570);
		trimmed.setBackground(Color2.transparent().freeze());
		RenderContext2 context2Image = RenderContext2.forImage(trimmed);
		try
		{
			RectangleF2 sourceRect = new RectangleF2(minX, minY, maxX - minX + 1f, maxY - minY + 1f);
			// The source rectangle of opaque content is copied onto the full area of the trimmed
			// bitmap, which has a transparent background.
			context2Image.drawPathMasked(rasterBitmapImage, new RectangleF2(0f, 0f, trimmed.getWidth(), trimmed.getHeight()).copyRect(), sourceRect.copyRect(), 2);
			return trimmed;
		}
		finally
		{
			if (context2Image != null)
				context2Image.dispose();
		}
	}

	public static Rectangle2 getContentBounds(RasterBitmap rasterBitmapImage)
	{
		RawBitmap bitmapData = rasterBitmapImage.lockRegion(new Rectangle2(0, 0, rasterBitmapImage.getWidth(), rasterBitmapImage.getHeight()), 3, 2498570);
		int width = rasterBitmapImage.getWidth();
		int minX = rasterBitmapImage.getWidth();
		int minY = rasterBitmapImage.getHeight();
		int maxX = 0;
		int maxY = 0;
		try
		{
			byte[] bytesImage = new byte[(bitmapData.getStride() * bitmapData.getHeight())];
			// The scan matches the one in trimTransparent, but the pixels are copied through
			// BufferCopy and the method returns only the rectangle.
			BufferCopy.copyBytesFrom(bitmapData.getPixelData(), bytesImage, 0, bytesImage.length);

			// scan the alpha channel of each 4-byte pixel for the opaque bounds
			for (int offset = 0; offset < bytesImage.length; offset += 4)
			{
				if ((bytesImage[offset + 3] & 0xff) != 0)
				{
					int xImage = offset / 4 % width;
					int yImage = offset / 4 / width;
					if (xImage < minX)
					{
						minX = xImage;
					}
					if (xImage > maxX)
					{
						maxX = xImage;
					}
					if (yImage < minY)
					{
						minY = yImage;
					}
					if (yImage > maxY)
					{
						maxY = yImage;
					}
				}
			}
		}
		finally
		{
			rasterBitmapImage.unlockRegion(bitmapData);
		}
		// Rectangle2.empty is returned when both maximums stay 0, in the same cases where
		// trimTransparent returns null.
		if (maxX == 0 && maxY == 0)
		{
			return Rectangle2.empty;
		}
		// Opaque pixels spanning x 2 to 5 and y 1 to 3 give Rectangle2(2, 1, 4, 3).
		return new Rectangle2(minX, minY, maxX - minX + 1, maxY - minY + 1);
	}

	/**
	 * Returns new size in points due to scale factor
	 *
	 * @param dpi        the resolution dots per inch
	 * @param targetSize current size
	 * @return scaled size
	 */
	public static SizeF2 scaleToDpi(int dpi, SizeF2 targetSize)
	{
		// Negative dpi throws. With 0 or 72 the same targetSize instance comes back unscaled.
		if (dpi < 0)
		{
			throw new ArgumentException("dpi");
		}
		if (dpi != 0 && dpi != 72)
		{
			// The factor is 12700 divided by the EMUs per pixel. For 96 dpi, toEmu gives 9525, so
			// the factor is about 1.3333 and a size of 96 x 96 becomes 128 x 128.
			int num1 = toEmu(dpi);
			float num2 = 12700f / num1;
			return new SizeF2(targetSize.getWidth() * num2, targetSize.getHeight() * num2);
		}
		return targetSize;
	}

	/**
	 * Determines resolution dots per inch based on source image size and
	 * usual 4x3 slide size.
	 *
	 * @param width  source image width in pixels
	 * @param height source image height in pixels
	 * @return resolution dpi
	 */
	public static int computeDpi(float width, float height)
	{
		float aspectRatio = 0.75f;

		float presentWidthPt = 720;

		float presentHeightPt = 540f; // usual 4x3 slide size

		// Each scale is the source size over a 720 x 540 point slide, and 72 times that scale is
		// the dpi along that axis.
		float scaleX = width / presentWidthPt;
		float scaleY = height / presentHeightPt;

		float dpiX = 72f * scaleX;
		float dpiY = 72f * scaleY;

		// The result works out to dpiY squared times 0.75 divided by dpiX. A 960 x 720 image gives
		// 96 and 96, then a skew of 0.75, and returns 72. A 720 x 540 image returns 54.
		float skew = dpiY * aspectRatio / dpiX;

		return TypeHelper.toInt(dpiY * skew, 13);
	}

	/**
	 * Retrieves image dimensions by loading the bytes as a metafile.
	 *
	 * @param bytes image bytes
	 * @return image bounds
	 */
	public static Rectangle2 getImageBounds(byte[] bytes)
	{
		// The stream and the metafile are disposed in nested finally blocks, inner first. The
		// bounds always start at 0,0.
		MemoryStream2 s = new MemoryStream2(bytes);
		try
		{
			Metafile mf = Metafile.load(s);
			try
			{
				return new Rectangle2(0, 0, mf.getWidth(), mf.getHeight());
			} finally
			{
				if (mf != null) mf.dispose();
			}
		} finally
		{
			if (s != null) s.dispose();
		}
	}

	/**
	 * Loads an image from the given byte array; if that fails, renders the bytes as a metafile.
	 *
	 * @param data binary data for the loading image.
	 * @return the loaded image
	 */
	public static ImageBase tryLoadImage(byte[] data)
	{
		if (data == null)
		{
			throw new ArgumentNullException("bytes");
		}

		// Only the imported Exception type is caught. It is logged, and the bytes are then
		// rendered as a metafile with a new SizeF2 and unit scale.
		try
		{
			return ImageBase.loadStream(new MemoryStream2(data));
		} catch (Exception ex)
		{
			ExceptionLogger.logException(ex);
			return renderBytes(data, new SizeF2());
		}
	}

	/**
	 * Saves the image to byte array.
	 *
	 * @param image the image to process.
	 * @return bytes of the rendered result.
	 */
	public static byte[] saveToBytes(ImageBase image)
	{
		return saveToBytesWithOptions(image, ImageFormat2.getPng());
	}

	/**
	 * Saves the image to byte array.
	 *
	 * @param image    image to process
	 * @param format   image format to save in.
	 * @return bytes of the rendered result.
	 */
	public static byte[] saveToBytesWithOptions(ImageBase image, ImageFormat2 format)
	{
		MemoryStream2 s = new MemoryStream2();
		try
		{
			// The whole encoded stream is returned as an array before the stream is disposed.
			image.saveToStream(s, format);
			return s.toArray();
		} finally
		{
			if (s != null) s.dispose();
		}
	}

	/**
	 * Checks the image format and whether the image has more than one frame.
	 *
	 * @param image the image to check
	 * @return false if the format cannot be read or matches the checked format, else whether there are several frames
	 */
	public static boolean isValidImage(ImageBase image)
	{
		Guid2 formatGuid = new Guid2();
		try
		{
			// If reading the format GUID throws a RuntimeException, the exception is logged and
			// the method returns false.
			image.getImageFormat().getGuid().writeTo(formatGuid);
		} catch (RuntimeException ex)
		{
			ExceptionLogger.logException(ex);
			return false;
		}

		if (Guid2.areEqual(formatGuid, ImageFormat2.getGif().getGuid()))
		{
			return false;
		}

		// For any format other than GIF, the result is whether the first property item's frame
		// dimension holds more than one frame.
		return image.getFrameCount(new FrameDimension2(image.getPropertyItems()[0].getGuidValue())) > 1;
	}

	public static boolean isHeaderTypeMatch(ImageBase image)
	{
		// The pixel format is compared with a single fixed code.
		return image.getPixelFormat() == 8207;
	}

	public static boolean isSpecialColorSpace(ImageBase image)
	{
		// true for WMF and EMF images
		return Guid2.areEqual(image.getImageFormat().getGuid(), ImageFormat2.getWmf().getGuid()) ||
				Guid2.areEqual(image.getImageFormat().getGuid(), ImageFormat2.getEmf().getGuid());
	}

	/**
	 * Returns the number of English Metric Units (914400 per inch) in one pixel.
	 *
	 * @param pixelPerInch pixels per inch.
	 * @return EMUs per pixel.
	 */
	private static int toEmu(int pixelPerInch)
	{
		// Integer division truncates, so 96 gives 9525 and 7 gives 130628. A value of 0 would
		// throw ArithmeticException, which is why scaleToDpi never passes it.
		return 914400/pixelPerInch;
	}

	public static byte[] convertToFormat(byte[] imageData, String extension, boolean allowRaster, SeekableStream target)
	{
		// The stream is built before the branch. It is read only when the data is not a DIB, or
		// when raster output is not allowed.
		MemoryStream2 stream = new MemoryStream2(imageData);
		
		if (allowRaster)
		{
			RasterBitmap raster;
			// DIB data is rendered as a metafile at 256 x 256. Other data is loaded and cast to
			// RasterBitmap, so a loaded image of any other type would throw ClassCastException.
			if (DibReader.isDib(imageData))
				raster = ImageUtils.renderBytes(imageData, new SizeF2(256, 256));
			else
				raster = (RasterBitmap) ImageBase.loadStream(stream);
			
			imageData = ShapeImageBuilder.buildPageBytes(raster, extension, target);
		} else
		{
			// Without raster output, the builder reads the stream directly, along with the
			// extension and the target.
			imageData = ShapeImageBuilder.buildPageBytesFromText(extension, stream, target);
		}
		

		return imageData;
	}

	public static byte[] applyFilters(byte[] imageData, String[] filterTypes)
	{
		// The bytes are wrapped in a memory stream and passed with the filter names to
		// ShapeImageBuilder, whose result is returned unchanged.
		return ShapeImageBuilder.buildBytesFromStrings(new MemoryStream2(imageData),filterTypes);
	}
	
	public static byte[] applyFilterOptions(byte[] imageData, String[] filterOptions)
	{
		// This matches applyFilters but calls buildBytesWithImages with the option strings.
		return ShapeImageBuilder.buildBytesWithImages(new MemoryStream2(imageData), filterOptions);
	}
}
