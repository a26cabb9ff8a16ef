package com.belvovio.editor.internal.codec2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.ImageCache;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.RasterBuffer;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.RasterSource;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.RasterTarget;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * The ImageDrawer is used to draw images and glyphs on target raster.
 */
public class ImageDrawer
{	
	/** The target raster. */
	private final RasterTarget target;
	
	/** The container image data. */
	private final Object container;
	
	/** The offset. */
	private int offset;
	
	/** The drawer cache. */
	private static final Hashtable2 cache = new Hashtable2();
	
	/** Use it to lock the cache. */
	private static final Object lock = new Object();
	
	/**
	 * Instantiates a new instance of the ImageDrawer.
	 *
	 * @param target the target raster
	 */
	public ImageDrawer(RasterTarget target)
	{
		// Without container data, raw byte draws pass a null container and offset 0 to the target.
		this.target = target;
		this.container = null;
	}
	
	/**
	 * Instantiates a new instance of the ImageDrawer.
	 *
	 * @param target the target raster
	 * @param container is the container image data
	 * @param offset the offset
	 */
	private ImageDrawer(RasterTarget target, Object container, int offset)
	{
		this.target = target;
		this.container = container;
		this.offset = offset;
	}
	
	/**
	 * Creates and keeps in cache the ImageDrawer instance with given key.
	 * The ImageDrawer instance is getting target raster from given data.
	 *
	 * @param key the key
	 * @param data the data
	 */
	public static void store(Object key, Object data)
	{
		// The drawer's target comes from the root image's data when that data is a
		// VerificationData that passes decodeImage. Otherwise an empty RasterTarget is used, so a
		// cached drawer always has a target. An existing entry for the key is replaced.
		RasterTarget target = null;
		Image container = null;
		Object containerData = null;
		int offset = 0;
		
		if (data != null)
		{
			container = findRootImage(data);
			if (container != null)
			{
				// Container data and offset are kept for raw byte draws even when decoding yields
				// no target.
				containerData = container.j();
				offset = container.i();
				target = decodeImage(
					TypeHelper.tryCast(containerData, VerificationData.class));
			}
		}
		
		if (target == null)
		{
			target = new RasterTarget();
		}
		
		ImageDrawer drawer = new ImageDrawer(target, containerData, offset);
		
		// The cache is static and shared by all callers, so every access holds lock.
		synchronized (lock)
		{
			cache.set(key, drawer);
		}
	}
	
	/**
	 * Gets ImageDrawer instance from cache by given key.
	 *
	 * @param key the key
	 * @return the ImageDrawer instance or null if an instance doesn't exist
	 */
	public static ImageDrawer lookup(Object key)
	{
		synchronized (lock)
		{
			// Returns null when no drawer is stored under key.
			return (ImageDrawer) cache.lookup(key);
		}
	}
	
	/**
	 * Removes an ImageDrawer instance associated with given key.
	 *
	 * @param key the key
	 */
	public static void remove(Object key)
	{
		synchronized (lock)
		{
			cache.removeKey(key);
		}
	}
	
	/**
	 * Draws given raster data.
	 *
	 * @param clip the clip area
	 * @param dest the destination location and size
	 * @param rasterData the raster data
	 * @param palette the color palette
	 * @param imageCache the image cache
	 */
	public final void draw(IObjectWithBounds clip, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle dest, 
		BandKind rasterData, IColorPalette palette, ImageCache imageCache)
	{
		target.draw(rasterData, dest, clip, palette, imageCache);
	}
	
	/**
	 * Draws given 32bit raster data.
	 *
	 * @param clip the clip area
	 * @param dest the destination location and size
	 * @param rasterData the raster data
	 * @param palette the color palette
	 * @param imageCache the image cache
	 */
	public final void draw(IObjectWithBounds clip, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle dest, 
		int[] rasterData, IColorPalette palette, ImageCache imageCache)
	{
		// 32-bit pixels are wrapped in an IntArrayBuffer for the target.
		target.draw(new IntArrayBuffer(rasterData), dest, clip, palette, imageCache);
	}
	
	/**
	 * Draws given 64bit raster data.
	 *
	 * @param clip the clip area
	 * @param dest the destination location and size
	 * @param rasterData the raster data
	 * @param palette the color palette
	 * @param imageCache the image cache
	 */
	public void draw(IObjectWithBounds clip, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle dest, long[] rasterData, 
		IColorPalette palette, ImageCache imageCache)
	{
		target.draw(rasterData, dest, clip, palette, imageCache);
	}
	
	/**
	 * Draws given data.
	 *
	 * @param clip the clip area
	 * @param dest the destination location and size
	 * @param data the raster data
	 * @param settings some raw data settings
	 * @param imageCache the image cache
	 */
	public void draw(IObjectWithBounds clip, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle dest, byte[] data, 
		RawDataSettings settings, ImageCache imageCache)
	{
		target.draw(data, settings, dest, clip, imageCache, this.container, this.offset);
	}
	
	/**
	 * Draw given bitmap.
	 *
	 * @param bitmap the bitmap
	 * @param palette the color palette
	 * @param imageCache the image cache
	 */
	public void draw(Bitmap2 bitmap, IColorPalette palette, ImageCache imageCache)
	{
		target.draw(bitmap, palette, imageCache);
	}
	
	/**
	 * Decodes the raster target from given verification data object.
	 *
	 * @param vData the verification data
	 * @return the raster target
	 */
	private static RasterTarget decodeImage(VerificationData vData)
	{
		// Returns null unless all of these hold: the checksum check passes, version is 1, and the
		// payload is an Object[] of at least four entries typed byte[], Float, Integer, Integer
		// (text, font size, width, height). Optional entries: 4 holds the font name bytes, 5 the
		// alignment, 6 the vertical placement.
		RasterTarget target = null;
		if (vData != null)
		{	
			int[] i = { 1193222, 9068029, 2, 157404678, 3, 67885733, 1024, 863 };
			// In Java, + - * / bind tighter than ^, so this is (i0 + i1*i2 + 1) ^ (i3/i4) ^ (i5 -
			// i6 + i7).
			int verificationCode = i[0] + i[1] * i[2] + 1 ^ i[3] / i[4] ^ i[5] - i[6] + i[7];
			if ((vData.hashCode() ^ verificationCode) == vData.checksum)
			{
				Object[] fontData = TypeHelper.tryCast(vData.payload, Object[].class);
				int dataVersion = vData.version;
				if ((fontData != null) && (fontData.length > 3) && (dataVersion == (1))
					&& TypeHelper.isInstance(fontData[0], byte[].class)
					&& TypeHelper.isInstance(fontData[1], Float.class)
					&& TypeHelper.isInstance(fontData[2], Integer.class)
					&& TypeHelper.isInstance(fontData[3], Integer.class))
				{
					byte[] encodedText = TypeHelper.cast(fontData[0], byte[].class);
					byte[] displayText = new byte[encodedText.length];
					for (int k = 0; k < encodedText.length; k++)
					{
						// The byte cast keeps the low eight bits, so the 0x100 bit of the XOR mask
						// has no effect.
						displayText[k] = (byte) ((encodedText[k] & 0xff) ^ (0x1a1));
					}
					
					String text = TextEncodings.getEncoding().getString(displayText, 0, displayText.length);
					float fontSize = TypeHelper.unbox(fontData[1], float.class);
					int width = TypeHelper.unbox(fontData[2], int.class);
					int height = TypeHelper.unbox(fontData[3], int.class);
					// Empty text or a non-positive size, width or height gives no target.
					if ((text.length() > 0) && (fontSize > 0) && (width > 0)
						&& (height > 0))
					{
						// Platform line breaks become '\n' first, so each line is measured and
						// drawn on its own.
						String[] lines = StringHelper.split(StringHelper.replace(text, Environment2.getNewLine(), "\n"), 
		                    new char[]{ (char) 10 });
						int alignment = 1;
						int lineSpacing = 1;
						String fontName = "Arial";
						if ((fontData.length >= 5) && (TypeHelper.isInstance(fontData[4], byte[].class)))
						{
							byte[] encodedName = TypeHelper.cast(fontData[4], byte[].class);
							byte[] nameData = new byte[encodedName.length];
							for (int k = 0; k < encodedName.length; k++)
							{
								nameData[k] = (byte)((encodedName[k] & 0xff) ^ (0x1a1));
							}
							
							fontName = TextEncodings.getEncoding().getString(nameData, 0, nameData.length);
						}
						
						if ((fontData.length >= 6) && (TypeHelper.isInstance(fontData[5], Integer.class)))
						{
							alignment = TypeHelper.unbox(fontData[5], int.class);
						}
						
						if ((fontData.length >= 7) && (TypeHelper.isInstance(fontData[6], Integer.class)))
						{
							lineSpacing = TypeHelper.unbox(fontData[6], int.class);
						}
						
						Bitmap2 bitmap = new Bitmap2(width, height);
						try
						{
							Rasterizer rc = Rasterizer.createContext(bitmap);
							try
							{
								rc.setRenderingHint(1);
								rc.clear(Color2.getBackgroundColor());
								Font2 font = new Font2(fontName, fontSize, 0, 3);
								try
								{
									double offsetY = 0;
									SizeF2[] sizes = new SizeF2[lines.length];
									for (int n = 0; n < lines.length; n++)
									{
										SizeF2 size = rc.measureString(lines[n], font);
										sizes[n] = size.copy();
										offsetY += size.getHeight(); 
									}
									
									StringFormat2 stringFormat = new StringFormat2();
									stringFormat.setAlignment(alignment);
									double drawRectY = 0;
									// 1 centers the text block vertically and 2 puts it at the
									// bottom. Any other value leaves it at the top. With height
									// 100 and lines totalling 30, centering starts at 35.
									switch (lineSpacing)
									{
										case 1:
											// The start is negative when the lines are taller than
											// the bitmap.
											drawRectY = (height - offsetY) / 2; // center align
											break;
										case 2:
											drawRectY = height - offsetY; // bottom align
											break;
									}
									SolidBrush2 brush = new SolidBrush2(Color2.getForegroundColor());
									try
									{
										for (int n = 0; n < lines.length; n++)
										{
											// Each line spans the full width, so the string
											// alignment acts horizontally inside it.
											RectangleF2 drawRect = new RectangleF2(0, (float)drawRectY, width, sizes[n].getHeight());
											drawRectY += sizes[n].getHeight();
											rc.drawString(lines[n], font, brush, drawRect, stringFormat);
										}
									} 
									finally
									{
										brush.dispose();
									}
								} 
								finally
								{
									font.dispose();
								}
								
								Pen2 pen = new Pen2(Color2.getForegroundColor(), 1);
								try
								{
									// Using width - 1 and height - 1 keeps the one-pixel frame
									// inside the bitmap.
									rc.drawRectangle(pen, 0, 0, width - 1, height - 1);
								}
								finally 
								{
									pen.dispose();
								}
							} 
							finally
							{
								rc.dispose();
							}
							
							RasterSource rasterSource = new RasterBuffer();
							// Pixels are packed before the finally block disposes the bitmap.
							rasterSource.setPixels(packBits(bitmap, width, height));
							rasterSource.setWidth(width);
							rasterSource.setHeight(height);
							
							target = new RasterTarget(rasterSource);
						} 
						finally
						{
							bitmap.dispose();
						}
					}
				}
			}
		}
		
		return target;
	}
	
	/**
	 * Packs bits of given bitmap into byte array.
	 *
	 * @param bitmap the bitmap to process
	 * @param width the width of a rectangle
	 * @param height the height of a rectangle
	 * @return the byte array
	 */
	private static byte[] packBits(Bitmap2 bitmap, int width, int height)
	{
		// Packs one bit per pixel, least significant bit first, row after row with no padding
		// between rows. A pixel sets its bit when its 32-bit value is not -1. A 3x3 bitmap gives 9
		// bits in 2 bytes.
		int count = 0;
		byte b = 0;
		int ctr = 0;
		byte[] bits = new byte[(width * height + 7) / 8];
		BitmapData2 data = bitmap.lockRegion(new Rectangle2(0, 0, width, height),
			1, 139273);
		try
		{
			for (int y = 0; y < height; y++)
			{
				int offset = 0;
				for (int x = 0; x < width; x++)
				{
					// Rows start at stride * y, and each pixel takes 4 bytes.
					int pixel = PointerMarshal.readInt32At(data.getBuffer(), data.getStride() * y + offset);
					offset += 4;
					if (pixel != -1)
					{
						b |= ((byte)(0x1 << count));
					}
					
					count++;
					// The last pixel flushes a partly filled final byte.
					if ((count > 7) || ((x == width - 1) && (y == height - 1)))
					{
						bits[ctr++] = b;
						count = 0;
						b = 0;
					}
				}
			}
		}
		finally
		{
			bitmap.releaseRegion(data);
		}
		
		return bits;
	}
	
	/**
	 * Finds the valid image data.
	 *
	 * @param data the image data
	 * @return the root image, if it is valid; null otherwise
	 */
	private static Image findRootImage(Object data)
	{
		// Follows getContainer up to the outermost image. Returns null when data is not an Image.
		Image result = TypeHelper.tryCast(data, Image.class);
		if (result != null)
		{
			while (result.getContainer() != null)
			{
				if (result.getContainer() != null)
				{
					result = result.getContainer();
				}
			}
		}
		return result;
	}
}
