package com.belvovio.editor.internal.imaging.compositing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.common.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.common.graphics.imaging.internal.raster.ColorUtils;
import com.belvovio.editor.internal.common.graphics.imaging.internal.raster.ImageSource;
import com.belvovio.editor.internal.common.graphics.imaging.internal.raster.MaskSource;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Contains methods to merge and copy areas of pixels between two images.
 */
public final class PixelOps
{
	private PixelOps()
	{
	}

	/**
	 * 
	 * Blends the whole surface of the arrays.
	 * 
	 * @param destArgbPixels   The destination pixels.
	 * @param destAreaSize     The destination area size.
	 * @param sourceArgbPixels The source pixels.
	 * @param sourceAreaSize   The source area size.
	 * @param mix              The mix mode.
	 * @param alpha            The alpha multiplier.
	 */
	public static void blendPixels(int[] destArgbPixels, Rectangle destAreaSize,
			int[] sourceArgbPixels, Rectangle sourceAreaSize,
			long mix, byte alpha)
	{

		// blendPixels walks only the source area, so sourceAreaSize must lie inside destAreaSize.
		// Both arrays are row-major, and each row is as wide as its own rectangle. Each pixel is
		// handled on its own, so the column-first loop order does not change the result.
		com.belvovio.editor.internal.common.graphics.imaging.internal.blending.BlendMode mixMode = com.belvovio.editor.internal.common.graphics.imaging.internal.blending.BlendModeFactory.create(mix);

		int right = sourceAreaSize.getRight();
		int bottom = sourceAreaSize.getBottom();
		int sourceAreaSizeTop = sourceAreaSize.getTop();
		int destAreaSizeLeft = destAreaSize.getLeft();
		int sourceAreaSizeLeft = sourceAreaSize.getLeft();
		int destAreaSizeTop = destAreaSize.getTop();
		int destAreaSizeWidth = destAreaSize.getWidth();
		int sourceAreaSizeWidth = sourceAreaSize.getWidth();

		for (int x = sourceAreaSizeLeft; x < right; x++)
		{
			for (int y = sourceAreaSizeTop; y < bottom; y++)
			{
				int destPos = x - destAreaSizeLeft + (y - destAreaSizeTop) * destAreaSizeWidth;
				int sourcePos = x - sourceAreaSizeLeft + (y - sourceAreaSizeTop) * sourceAreaSizeWidth;
				// Only an exact 0 (fully transparent black) counts as empty. Such a pixel takes
				// the source colour with its alpha scaled, rather than going through the blend
				// mode. A transparent pixel whose colour bits are not zero is still blended.
				if (destArgbPixels[destPos] == 0)
				{
					// The layer alpha scales the source alpha. For example, alpha 128 and source
					// alpha 255 give 128 * 255 / 255.0 = 128.
					byte newAlpha = MathUtils.toByte((alpha & 0xff) * (sourceArgbPixels[sourcePos] >> 24 & 0xff) / 255.0);
					// If the scaled alpha is 0, the whole pixel is cleared, colour bits included.
					if ((newAlpha & 0xFF) == 0)
					{
						destArgbPixels[destPos] = 0;
					}
					else
					{
						destArgbPixels[destPos] = (newAlpha & 0xff) << 24
								| ((byte) (sourceArgbPixels[sourcePos] >> 16 & 0xff) & 0xff) << 16
								| ((byte) (sourceArgbPixels[sourcePos] >> 8 & 0xff) & 0xff) << 8
								| (byte) (sourceArgbPixels[sourcePos] & 0xff) & 0xff;
					}
				}
				else
				{
					// The blend mode receives the same scaled alpha as the copy branch, so both
					// paths honour the layer opacity.
					byte newAlpha = MathUtils.toByte((alpha & 0xff) * (sourceArgbPixels[sourcePos] >> 24 & 0xff) / 255.0);
					destArgbPixels[destPos] = mixMode.blend(
							destArgbPixels[destPos],
							sourceArgbPixels[sourcePos],
							newAlpha);
				}
			}
		}
	}

	/**
	 * 
	 * Implements the basic pixel copy without anything.
	 * 
	 * @param destArgbPixels   The destination pixels.
	 * @param destAreaSize     The destination area size.
	 * @param sourceArgbPixels The source pixels.
	 * @param sourceAreaSize   The source area size.
	 */
	public static void copyPixels(int[] destArgbPixels, Rectangle destAreaSize, int[] sourceArgbPixels,
			Rectangle sourceAreaSize)
	{
		// Only the overlap of the two areas is copied, one row at a time, because the two arrays
		// can have different row widths. Example: source (10,10,4,3) inside dest (8,8,10,10) gives
		// srcStart 0, destStart 2 + 2 * 10 = 22, and three copies of 4 pixels.
		Rectangle commonPart = Rectangle.intersect(destAreaSize, sourceAreaSize);

		int srcWidth = sourceAreaSize.getWidth();
		int srcStart = commonPart.getLeft() - sourceAreaSize.getLeft() + (commonPart.getTop() - sourceAreaSize.getTop()) * srcWidth;

		int destWidth = destAreaSize.getWidth();
		int destStart = commonPart.getLeft() - destAreaSize.getLeft() + (commonPart.getTop() - destAreaSize.getTop()) * destWidth;

		int commonHeight = commonPart.getHeight();
		int commonWidth = commonPart.getWidth();

		for (int i = 0; i < commonHeight; i++)
		{
			System.arraycopy(sourceArgbPixels, srcStart + i * srcWidth,
					destArgbPixels, destStart + i * destWidth, commonWidth);
		}
	}

	/**
	 * Creates new ARGB array with a new surface which includes the old destination
	 * layer in its old position and the new source layer
	 *
	 * @param destinationArea The destination area.
	 * @param destArgbPixels  The dest argb pixels.
	 * @param sourceArea      The source area.
	 * @param sourceArgbPixels The source argb pixels.
	 * @param mix             The mix.
	 * @param alpha           The alpha.
	 * @return A pair of combined argb array and its resulting area.
	 */
	public static Pair<int[], Rectangle> composeLayers(
			Rectangle destinationArea, int[] destArgbPixels,
			Rectangle sourceArea, int[] sourceArgbPixels,
			long mix, byte alpha)
	{
		//Create the new area size
		Rectangle unifiedArea = Rectangle.union(destinationArea, sourceArea);
		int newWidth = unifiedArea.getWidth(),
				newHeight = unifiedArea.getHeight();

		// The new array starts at 0, so any part of the union covered by neither layer stays
		// transparent.
		int[] result = new int[newWidth * newHeight];

		//Copy the source layer, then the dest layer over it
		copyPixels(result,
				unifiedArea,
				sourceArgbPixels,
				sourceArea);

		// The destination layer must be copied second. In the overlap its pixels then sit in
		// result as the base that blendPixels blends the source over. Swapping the two copies
		// would blend the source over itself.
		copyPixels(result,
				unifiedArea,
				destArgbPixels,
				destinationArea);

		//Blend the source over the common area
		Rectangle commonArea = Rectangle.intersect(destinationArea, sourceArea);
		// blendPixels indexes its source buffer using the width of the area it is given. The
		// source pixels are therefore repacked to the width of commonArea first.
		int[] commonAreaBuffer = cutIntArea(sourceArgbPixels, sourceArea, commonArea);

		blendPixels(result,
				unifiedArea,
				commonAreaBuffer,
				commonArea,
				mix, alpha);

		return new Pair<int[], Rectangle>(result, unifiedArea);
	}

	/**
	 * Extracts an area from the source array.
	 * 
	 * @param sourceArray The source array.
	 * @param sourceArea  The source area.
	 * @param destArray   The destination array.
	 * @param destArea    The destination area.
	 */
	public static void extractArea(int[] sourceArray, Rectangle sourceArea,
			int[] destArray, Rectangle destArea)
	{
		// These bounds make both offsets non-negative. destArray must hold destArea width times
		// height values, and each row copies exactly destArea width of them.
		if ((destArea.getLeft() < sourceArea.getLeft()) ||
				(destArea.getTop() < sourceArea.getTop()) ||
				(destArea.getRight() > sourceArea.getRight()) ||
				(destArea.getBottom() > sourceArea.getBottom()))
		{
			throw new ArgumentException("Destination area must be in bounds of SourceArea");
		}

		int sourceLeft = destArea.getLeft() - sourceArea.getLeft();
		int sourceTop = destArea.getTop() - sourceArea.getTop();
		int sourceStep = sourceArea.getWidth();
		int destinationStep = destArea.getWidth();
		int rows = destArea.getHeight();

		int sourcePosition, destinationPosition;
		for (int i = 0; i < rows; i++)
		{
			sourcePosition = sourceLeft + (sourceTop + i) * sourceStep;
			destinationPosition = i * destinationStep;
			System.arraycopy(sourceArray, sourcePosition, destArray, destinationPosition, destinationStep);
		}
	}

	/**
	 * Cuts the area.
	 * 
	 * @param buf      The buf.
	 * @param sourceArea The source area.
	 * @param newArea   The new area.
	 * @return The cut area.
	 */
	public static int[] cutIntArea(int[] buf, Rectangle sourceArea, Rectangle newArea)
	{
		return cutArea(Integer.TYPE, buf, sourceArea, newArea);
	}

	/**
	 * Cuts the area.
	 * 
	 * @param buf      The buf.
	 * @param sourceArea The source area.
	 * @param newArea   The new area.
	 * @return The cut area.
	 */
	public static byte[] cutByteArea(byte[] buf, Rectangle sourceArea, Rectangle newArea)
	{
		return cutArea(Byte.TYPE, buf, sourceArea, newArea);
	}

	/**
	 * cls must be the primitive component type matching buf, for example Integer.TYPE for int[].
	 * Array.newInstance then builds an array of the same kind, which makes the cast hold.
	 */
	private static <T> T cutArea(Class<?> cls, T buf, Rectangle sourceArea, Rectangle newArea)
	{
		// newArea must lie inside sourceArea, otherwise ArgumentException is thrown. The result is
		// packed at newArea width with no gaps between rows.
		if ((newArea.getLeft() < sourceArea.getLeft()) || (newArea.getTop() < sourceArea.getTop())
				|| (newArea.getRight() > sourceArea.getRight()) || (newArea.getBottom() > sourceArea.getBottom()))
		{
			throw new ArgumentException("cutArea must be in bounds of sourceArea", "cutArea");
		}

		int sourceAreaWidth = newArea.getWidth();
		T result = (T) Array.newInstance(cls, sourceAreaWidth * newArea.getHeight());

		int xOffset = newArea.getLeft() - sourceArea.getLeft();
		int yOffset = newArea.getTop() - sourceArea.getTop();
		int w = sourceArea.getWidth();

		for (int i = 0; i < newArea.getHeight(); i++)
		{
			System.arraycopy(buf, xOffset + (yOffset + i) * w, result, i * sourceAreaWidth, sourceAreaWidth);
		}

		return result;
	}

	/**
	 * Creates new array with the specified size and fills it with specified value.
	 * 
	 * @param length       Size of the array.
	 * @param filledWith The value.
	 * @return The new array.
	 */
	public static int[] createFilledArray(int length, int filledWith)
	{
		int[] res = new int[length];
		Arrays.fill(res, filledWith);
		return res;
	}

	/**
	 * Re-creates the array mixing the mask, source array and destination area.
	 * 
	 * @param destMatrix       The destination matrix.
	 * @param destinationArea  The destination area.
	 * @param sourceMatrix     The source matrix.
	 * @param mask             The mask.
	 * @param clippingRectangle The clipping rectangle.
	 * @param opacity          The mask opacity.
	 * @return The new array.
	 */
	public static int[] blendWithMask(int[] destMatrix, Rectangle destinationArea, int[] sourceMatrix, byte[] mask,
			Rectangle clippingRectangle, byte opacity)
	{
		// The mask value replaces the alpha of each pixel instead of scaling it.
		PixelBlender pixelBlender = new PixelBlender()
		{
			@Override
			public int blend(int pixel, byte maskAlpha)
			{
				return PixelOps.setAlpha(pixel, maskAlpha);
			}
		};

		return blendMaskedRegion(destMatrix, destinationArea, sourceMatrix, mask, clippingRectangle, opacity, pixelBlender);
	}

	/**
	 * Loads the ARGB pixels of the image source inside the given location and
	 * applies the mask of the image source to them. Pixels outside the image stay 0.
	 * 
	 * @param location The location to load.
	 * @param source   The image source.
	 * @return The ARGB pixels of the location.
	 */
	public static int[] extractAlphaChannel(Rectangle location, ImageSource source)
	{
		int[] result = new int[location.getWidth() * location.getHeight()];
		Rectangle imageBounds = source.getImageBounds();
		Rectangle commonPart = Rectangle.intersect(location, imageBounds);
		// loadArgb32Pixels is given the overlap translated into image-relative coordinates. The
		// data it returns is packed at the overlap width, which is why commonPart is passed as the
		// source area of copyPixels.
		Rectangle sixRange = new Rectangle(
				commonPart.getLeft() - imageBounds.getLeft(),
				commonPart.getTop() - imageBounds.getTop(),
				commonPart.getWidth(),
				commonPart.getHeight());
		if (sixRange.hasArea())
		{
			int[] argbData = source.loadArgb32Pixels(sixRange);
			copyPixels(result, location, argbData, commonPart);
			applyMaskToPixels(location, source.getMaskSource(), result);
		}
		return result;
	}

	/**
	 * Renders the source area data with the mask.
	 * 
	 * @param sourceArgb      The source data.
	 * @param sourceRectangle The source area.
	 * @param location        The destination rectangle.
	 * @param extractedMask   The mask.
	 * @return The pixel data.
	 */
	public static int[] renderWithMask(int[] sourceArgb, Rectangle sourceRectangle, Rectangle location, MaskSource extractedMask)
	{
		int[] result = new int[location.getWidth() * location.getHeight()];
		Rectangle commonPart = Rectangle.intersect(location, sourceRectangle);
		if (commonPart.isEmpty())
		{
			return result;
		}

		copyPixels(result, location, sourceArgb, commonPart);

		applyMaskToPixels(location, extractedMask, result);

		return result;
	}

	/**
	 * Applies the extracted mask on the ARGB pixels.
	 * 
	 * @param location         The data location.
	 * @param extractedMask     The extracted mask.
	 * @param pixels            The pixels.
	 */
	public static void applyMaskToPixels(Rectangle location, MaskSource extractedMask, int[] pixels)
	{
		// A missing mask source, or a null or empty mask, leaves the pixels as they are.
		if (extractedMask != null)
		{
			byte[] mask = extractedMask.getMask();
			if ((mask != null) && (mask.length > 0))
			{
				Rectangle maskArea = extractedMask.getMaskArea();

				PixelBlender pixelBlender;
				// An 8-bit mask replaces the pixel alpha. Any other bit depth multiplies it.
				if (extractedMask.getBitDepth() == 8)
				{
					pixelBlender = new PlainBlender();
				}
				else
				{
					pixelBlender = new AlphaBlender();
				}

				byte opacity = extractedMask.getOpacity();

				PixelOps.blendByMask(
						pixels,
						location,
						mask,
						maskArea,
						opacity,
						pixelBlender);
			}
		}
	}

	/**
	 * Blends the pixels in place with the mask. With a partial opacity, the pixels
	 * of the union of both areas are blended and the opacity stands in for mask
	 * values outside the mask; with an opacity of 0 or 255 only the common area
	 * is blended and the rest is cleared (0) or kept (255).
	 * 
	 * @param source       The argb pixels.
	 * @param sourceArea   The pixels area.
	 * @param mask         The mask.
	 * @param maskArea     The mask area.
	 * @param opacity      The opacity.
	 * @param pixelBlender The pixel blender.
	 */
	public static void blendByMask(
			int[] source,
			Rectangle sourceArea,
			byte[] mask,
			Rectangle maskArea,
			byte opacity,
			PixelBlender pixelBlender)
	{
		int sourceLeft = sourceArea.getLeft();
		int maskLeft = maskArea.getLeft();
		int sourceTop = sourceArea.getTop();
		int maskTop = maskArea.getTop();
		int sourceWidth = sourceArea.getWidth();
		int maskWidth = maskArea.getWidth();

		// With partial opacity the whole union is visited. A flattened mask index outside the mask
		// array falls back to opacity, and pixel indexes outside the pixel array are skipped.
		if (((opacity & 0xff) != 0) && ((opacity & 0xff) != 255))
		{
			Rectangle unionArea = Rectangle.union(sourceArea, maskArea);
			int right = unionArea.getRight();
			int bottom = unionArea.getBottom();
			for (int x = unionArea.getLeft(); x < right; x++)
			{
				for (int y = unionArea.getTop(); y < bottom; y++)
				{
					int pixelPosition = x - sourceLeft + (y - sourceTop) * sourceWidth;
					int maskPosition = x - maskLeft + (y - maskTop) * maskWidth;
					byte maskValue;
					if ((maskPosition >= 0) && (maskPosition < mask.length))
					{
						maskValue = mask[maskPosition];
					}
					else
					{
						maskValue = opacity;
					}

					if ((pixelPosition >= 0) && (pixelPosition < source.length))
					{
						source[pixelPosition] = pixelBlender.blend(source[pixelPosition], maskValue);
					}
				}
			}
		}

		if (((opacity & 0xff) == 0) || ((opacity & 0xff) == 255))
		{
			// Opacity 0 starts from an all-zero copy, so pixels outside the mask are cleared.
			// Opacity 255 starts from a full copy, so they are kept.
			int[] source1 = new int[source.length];
			if ((opacity & 0xff) == 255)
			{
				System.arraycopy(source, 0, source1, 0, source.length);
			}

			Rectangle commonRect = Rectangle.intersect(maskArea, sourceArea);
			int rightX = commonRect.getRight();
			int bottomY = commonRect.getBottom();
			int topY = commonRect.getTop();
			for (int x = commonRect.getLeft(); x < rightX; x++)
			{
				for (int y = topY; y < bottomY; y++)
				{
					int k = x - sourceLeft + (y - sourceTop) * sourceWidth;
					// Results are written to source1 while reading from the untouched source, and
					// are copied back in one step at the end.
					source1[k] = pixelBlender.blend(
							source[k],
							mask[x - maskLeft + (y - maskTop) * maskWidth]);
				}
			}

			System.arraycopy(source1, 0, source, 0, source.length);
		}
	}

	/**
	 * Applies the alpha mask values to the argb value array.
	 * 
	 * @param source The argb value array.
	 * @param brush The alpha mask array.
	 */
	public static void applyAlphaMask(int[] source, byte[] brush)
	{
		// The mask must have one entry per pixel, otherwise ArgumentException is thrown.
		if (source.length != brush.length)
		{
			throw new ArgumentException("Pixels and mask array must have the same length");
		}

		for (int i = 0; i < source.length; i++)
		{
			source[i] = applyAlpha(source[i], brush[i]);
		}
	}

	/**
	 * Applies the alpha opacity to an argb pixel.
	 * 
	 * @param argbPixel The argb pixel.
	 * @param alpha     The opacity.
	 * @return The resulting pixel.
	 */
	public static int applyAlpha(int argbPixel, byte alpha)
	{
		// Integer division truncates the result. For example, alpha 128 over pixel alpha 200 gives
		// 25600 / 255 = 100.
		return ColorUtils.toArgb(
				(byte) (argbPixel >> 16 & 0xff),
				(byte) (argbPixel >> 8 & 0xff),
				(byte) (argbPixel & 0xff),
				(byte) ((alpha & 0xff) * (argbPixel >> 24 & 0xff) / 255));
	}

	/**
	 * Replaces the alpha of an argb pixel.
	 * 
	 * @param argbPixel The argb pixel.
	 * @param alpha     The new alpha.
	 * @return The resulting pixel.
	 */
	public static int setAlpha(int argbPixel, byte alpha)
	{
		// Red, green and blue are kept, and alpha is replaced outright.
		return ColorUtils.toArgb(
				(byte) (argbPixel >> 16 & 0xff),
				(byte) (argbPixel >> 8 & 0xff),
				(byte) (argbPixel & 0xff),
				alpha);
	}

	/**
	 * 
	 * Extracts the alpha values of an area from a non raw image. If the provided
	 * area is not whole in the image, the empty space takes 0 alpha.
	 * 
	 * @param source   The original image source.
	 * @param areaRect The area to be extracted.
	 * @return The area values.
	 */
	public static Pair<byte[], Rectangle> loadArgbArea(ImageSource source, Rectangle areaRect)
	{
		// The requested area is shifted by the source offsets into source coordinates.
		Rectangle sourceArea = new Rectangle(
				areaRect.getLeft() - source.getOffsetX(),
				areaRect.getTop() - source.getOffsetY(),
				areaRect.getWidth(),
				areaRect.getHeight());

		// When the area does not overlap the source bounds, the buffer stays all 0.
		Rectangle extracted = Rectangle.intersect(sourceArea, source.getBounds());
		byte[] buffer = new byte[areaRect.getHeight() * areaRect.getWidth()];

		if (extracted.hasArea())
		{
			int[] img = source.loadArgb32Pixels(sourceArea);
			for (int i = 0; i < img.length; i++)
			{
				// Only the alpha byte of each loaded pixel is kept.
				buffer[i] = (byte) (img[i] >> 24 & 0xff);
			}
		}

		// The returned rectangle is a clone of areaRect in the caller's coordinates, not the
		// shifted one.
		Rectangle imageRect = areaRect.Clone();

		return new Pair<byte[], Rectangle>(buffer, imageRect);
	}

	private static int[] blendMaskedRegion(
			int[] lockedBits,
			Rectangle locationAndSize,
			int[] argbSource,
			byte[] mask,
			Rectangle maskArea,
			byte alpha,
			PixelBlender pixelBlender)
	{
		// Alpha 0 starts from an all-zero array. Any other alpha starts from a copy of argbSource,
		// which must be laid out over locationAndSize.
		int[] resultMatrix = (alpha & 0xff) == 0 ? new int[argbSource.length] :
				ArrayHelper.copy(argbSource);

		// An empty mask area returns that starting array as it is.
		if (maskArea.isEmpty())
			return resultMatrix;

		Rectangle intersectArea = Rectangle.intersect(maskArea, locationAndSize);

		int destinationLeft = locationAndSize.getLeft(),
				destinationRight = locationAndSize.getRight(),
				destinationTop = locationAndSize.getTop(),
				destinationBottom = locationAndSize.getBottom(),
				destinationWidth = locationAndSize.getWidth(),
				side1 = intersectArea.getLeft(),
				side2 = intersectArea.getRight(),
				side3 = intersectArea.getTop(),
				side4 = intersectArea.getBottom(),
				mLeft = maskArea.getLeft(),
				mTop = maskArea.getTop(),
				mWidth = maskArea.getWidth();

		byte maskValue;
		for (int x = destinationLeft; x < destinationRight; x++)
		{
			for (int y = destinationTop; y < destinationBottom; y++)
			{
				int destPos = x - destinationLeft + (y - destinationTop) * destinationWidth;

				if (x < side1 || x >= side2 || y < side3 || y >= side4)
				{
					// Apply the alpha modifier when the pixel is off the mask
					if ((alpha & 0xff) == 0)
					{
						// Alpha 0 clears pixels off the mask, and alpha 255 leaves the copied
						// pixel unchanged. Any other alpha stands in as the mask value.
						resultMatrix[destPos] = 0;
						continue;
					}
					else if ((alpha & 0xff) == 0xff)
					{
						continue;
					}
					else
					{
						maskValue = alpha;
					}
				}
				else
				{
					// Calculate the position in the mask. Coordinate the mask
					// and destination.
					int maskPos = x - mLeft + (y - mTop) * mWidth;
					maskValue = mask[maskPos];
				}

				// Apply the mask and alpha modifier
				resultMatrix[destPos] = pixelBlender.blend(argbSource[destPos], maskValue);
			}
		}
		return resultMatrix;
	}

	private static PixelBlender selectBlender(byte colorsPerComponent)
	{
		PixelBlender pixelBlender;
		if (colorsPerComponent == 8)
		{
			pixelBlender = new PlainBlender();
		}
		else
		{
			pixelBlender = new AlphaBlender();
		}
		return pixelBlender;
	}

	/**
	 * Combines one ARGB pixel with one mask byte and returns the new pixel.
	 */
	interface PixelBlender
	{
		int blend(int argbSource, byte maskValue);
	}
}
