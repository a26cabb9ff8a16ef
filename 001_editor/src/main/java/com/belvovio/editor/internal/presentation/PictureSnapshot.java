/*
 * Holds the effective state of a picture frame (link path, image, a collection of image transform
 * effects) and turns it into a ready-to-draw image entry. loadFrom fills the state: copyStateFrom
 * copies it from another snapshot, then loadFromPicture overwrites it from the picture and sets
 * the presentation. getEffectiveImage builds cache keys and checks the presentation cache. On a
 * miss it calls renderWithEffects, which applies the effects, rasterizes vector images and
 * re-encodes format 4 data as JPEG. getEffectiveImage then shrinks the result in steps of the
 * square root of two to fit the target resolution. Both image methods dereference image, so a load
 * must come first.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ColorModelRegistry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;
import com.belvovio.editor.internal.c.a.s.internal.rendercache.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.rendercache.ShapeKey;
import com.belvovio.editor.internal.c.a.s.internal.rendercache.ShapeKeyScale;
import com.belvovio.editor.internal.c.a.s.internal.rendercache.ShapeKeyText;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// <summary>
/// Effective data snapshot of a picture frame.
/// </summary>
final class PictureSnapshot extends FillFormatBase<Picture, PictureSnapshot> implements IPictureEffectiveData
{

	// region private fields
	String linkPath = null;
	/**
	 * Used without a null check by getEffectiveImage and renderWithEffects, so it must be set
	 * before either is called.
	 */
	PPImage image;
	/**
	 * Each copy or load replaces this with a new collection instead of changing the old one;
	 * clearState resets it in place.
	 */
	private ImageTransformOCollectionEffectiveData imageTransform = new ImageTransformOCollectionEffectiveData();

	// endregion
	// region public properties
	/// <summary>
	/// Gets link to picture.
	/// </summary>
	@Override
	public final String getLinkPathLong()
	{
		return linkPath;
	}

	/// <summary>
	/// Gets image to picture.
	/// </summary>
	@Override
	public final IPPImage getImage()
	{
		return image;
	}

	/// <summary>
	/// Gets image transform.
	/// </summary>
	@Override
	public final IImageTransformOCollectionEffectiveData getImageTransform()
	{
		return imageTransform;
	}

	// endregion
	// region other methods
	/// <summary>
	/// Clears layout state.
	/// </summary>
	final void clearState()
	{
		imageTransform.reset();
		linkPath = null;
		image = null;
	}

	/**
	 * Set only by loadFromPicture. While it is null the cache level falls back to 1, so the
	 * presentation cache is never read or written.
	 */
	private Presentation presentation;


	/// <summary>
	/// Gets effectively image.
	/// </summary>
	/// <param name="m">Matrix.</param>
	/// <param name="shapeSize">Shape size.</param>
	/// <param name="context">Cache context object.</param>
	/// <returns>Returns prepared image.</returns>
	@SuppressWarnings("unchecked")
	final ShapeEntry getEffectiveImage(Matrix2 m, SizeF2 shapeSize, SlideRenderContext context)
	{
		// The base key comes from the raw image bytes alone. It is extended with the transform
		// text only when the effects change the image, so identical data with no-op effects shares
		// one key.
		ShapeKey baseKey = ShapeKey.fromData(image.getRawData());
		// Key text is the image unique id, a colon, the transform hash key and the suffix PVI.
		String keyText = StringHelper.format("{0}:{1}PVI", new Object[] {image.getUniqueId().toString(), imageTransform.getHashKey()});
		if (!isNoOp(imageTransform))
		{
			baseKey = ShapeKey.combine(baseKey, new ShapeKeyText(keyText));
		}

		// The context key reflects the shape size and matrix, so latestKey is specific to this
		// placement and not just to the picture.
		String contextKey = PictureState.buildCacheKey(null, context, shapeSize.copy(), false, m);

		ShapeKey latestKey = ShapeKey.combine(baseKey, new ShapeKeyText(StringHelper.concat(new String[] {keyText, contextKey})));

		// Get context cache level:
		int cacheLevel = presentation != null ? presentation.getImageCacheLevel(latestKey) : 1;

		// Check paint state cache:
		ShapeEntry[] latestCacheEntry = new ShapeEntry[] { null };
		// Short-circuit evaluation means the presentation cache is read only at a level above 2,
		// which also guarantees presentation is non-null; tryGet writes its result into the
		// one-slot array.
		boolean foundInContextCache = cacheLevel > 2 && presentation.getImageCache().tryGet(latestKey, latestCacheEntry);

		ShapeEntry latestEntry = latestCacheEntry[0];
		if (foundInContextCache)
		{
			return latestEntry;
		}

		// One-slot array used as an out parameter: renderWithEffects may replace the key with one
		// built from the newly encoded bytes.
		ShapeKey[] shapeKeyRef = new ShapeKey[] { baseKey };
		latestEntry = renderWithEffects(context, shapeKeyRef);

		ShapeKey effectiveKey = shapeKeyRef[0];

		if (!latestEntry.isImageLoaded())
		{
			// Decode the image from its data when no image is loaded yet.
			ImageBase bitmap = ImageUtils.decode(latestEntry.getData());
			latestEntry = new ShapeEntry(bitmap, latestEntry.getData());
		}

		// Store computed image in context cache:
		if (context != null && !SingleUtils.isNaN(context.getDpi()))
		{
			// The entry goes into the context cache under the rendering key. At a level above 1,
			// the presentation also links it to the placement-specific latestKey.
			context.getImageCache().put(effectiveKey, latestEntry);
			if (cacheLevel > 1)
			{
				presentation.cacheImage(effectiveKey, latestKey, latestEntry);
			}
		}

		// Without a usable DPI there is no target resolution, so the unscaled entry is returned;
		// PNG entries are also kept as-is when the context asks to keep originals.
		if (context == null || SingleUtils.isNaN(context.getDpi())
			|| (context.keepOriginalImages() && ImageUtils.isPng(latestEntry.getImage())))
		{
			return latestEntry;
		}

		// Check resolution.
		float scaleX = Float.POSITIVE_INFINITY;
		float scaleY = Float.POSITIVE_INFINITY;
		// Transforms the unit vectors to find how much the matrix stretches each axis. For
		// example, with 96 DPI and a matrix that doubles both axes, each vector has length 2 and
		// the scale is 48.
		if (m != null)
		{
			PointF2[] vect = (PointF2[])(PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 2));
			vect[0] = new PointF2(1, 0);
			vect[1] = new PointF2(0, 1);
			MatrixHelper.transformVectors(m, vect);
			scaleX = (float)(context.getDpi() / MathHelper.sqrt(vect[0].getX() * vect[0].getX() + vect[0].getY() * vect[0].getY()));
			scaleY = (float)(context.getDpi() / MathHelper.sqrt(vect[1].getX() * vect[1].getX() + vect[1].getY() * vect[1].getY()));
		}
		else
		{
			// Without a matrix the DPI is used unchanged for both axes.
			scaleX = scaleY = context.getDpi();
		}

		double sqrt2 = MathHelper.sqrt(2);
		double neededScaleX = 1;
		double neededScaleY = 1;
		// Non-positive shape sizes count as 1 so the target never collapses to zero. Example:
		// scale 48 times width 100 gives 4800, and 4800 / 72 times the square root of 2 gives a
		// needed width of about 94.3 pixels.
		scaleX *= shapeSize.getWidth() > 0 ? shapeSize.getWidth() : 1;
		scaleY *= shapeSize.getHeight() > 0 ? shapeSize.getHeight() : 1;

		double neededWidth = scaleX / 72f * sqrt2;
		double neededHeight = scaleY / 72f * sqrt2;

		// The divisor grows by the square root of two until the image fits the needed size.
		// Example: width 400 and needed 94.3 tries 400, 282.8, 200, 141.4, 100 and stops at about
		// 70.7, leaving a divisor of about 5.66.
		while ((float)latestEntry.getImage().getWidth() / (float) neededScaleX > neededWidth)
		{
			neededScaleX *= sqrt2;
		}

		while ((float)latestEntry.getImage().getHeight() / (float) neededScaleY > neededHeight)
		{
			neededScaleY *= sqrt2;
		}

		// When the two divisors are exactly one step apart, both use the smaller one, which keeps
		// the aspect ratio at the cost of a slightly larger image.
		if (neededScaleX == neededScaleY * sqrt2)
		{
			neededScaleX = neededScaleY;
		}
		else if (neededScaleY == neededScaleX * sqrt2)
		{
			neededScaleY = neededScaleX;
		}

		// Scaling happens only when a divisor moved. The scaled copy is cached under the rendering
		// key combined with both divisors, so each step size is built once per context.
		if (neededScaleX != 1 || neededScaleY != 1)
		{
			ShapeKey scaleKey = ShapeKey.combine(effectiveKey, new ShapeKeyScale(neededScaleX, neededScaleY));
			ShapeEntry[] scaleShape = new ShapeEntry[] { null };
			boolean notFound = !context.getImageCache().tryGet(scaleKey, scaleShape);
			ShapeEntry scaledEntry = scaleShape[0];
			if (notFound)
			{
				ImageBase source = latestEntry.getImage();
				// Each side is rounded and clamped to at least one pixel; the example above gives
				// round(400 / 5.66) = 71.
				Size2 newSize =
					new Size2(TypeHelper.changeType(MathHelper.round(((float) source.getWidth() / (float) neededScaleX)), 14),
						TypeHelper.changeType(MathHelper.round(((float) source.getHeight() / (float) neededScaleY)), 14));
				if (newSize.getWidth() < 1)
				{
					newSize.setWidth(1);
				}
				if (newSize.getHeight() < 1)
				{
					newSize.setHeight(1);
				}
				RasterBitmap newuImage = new RasterBitmap(source, newSize.copy());
				scaledEntry = new ShapeEntry(newuImage);
				context.getImageCache().put(scaleKey, scaledEntry);
			}

			// Store computed image in context cache:
			if (cacheLevel > 1)
			{
				// Runs whether the scaled entry was just built or found in the context cache, so
				// the presentation always learns the link to latestKey.
				presentation.cacheImage(scaleKey, latestKey, scaledEntry);
			}
			latestEntry = scaledEntry;
		}

		return latestEntry;
	}

	/// <summary>
	/// Renders image by applying effects.
	/// </summary>
	/// <param name="context">Render context.</param>
	/// <param name="renderKey">Out: Shape key.</param>
	/// <returns>Returns rendered shape entry.</returns>
	@SuppressWarnings("unchecked")
	final ShapeEntry renderWithEffects(SlideRenderContext context, ShapeKey[] renderKey)
	{
		// Default pixel-area cap used when there is no context to supply one.
		float maxArea = 3e6f;
		ShapeEntry entry = null;
		if (context != null)
		{
			maxArea = context.getMaxImageArea();
			ShapeEntry[] entryRef = new ShapeEntry[] { entry };
			boolean cacheHit = context.getImageCache().tryGet(renderKey[0], entryRef);
			entry = entryRef[0];
			if (cacheHit)
			{
				return entry;
			}
		}

		// Hint cache hit:
		if (entry != null)
		{
			return entry;
		}

		boolean needRender = false;
		// Starts from the raw bytes; the image is decoded only when a later step needs the pixels.
		entry = new ShapeEntry(image.getRawData());

		if (context != null)
		{
			// Re-rendering is wanted only when the context asks for re-encoding and does not keep
			// originals, and never for an image already in PNG.
			if (context.shouldReencodeImages() && !context.keepOriginalImages())
			{
				entry.setImage(((PPImage) getImage()).getDecodedImage());

				if (!ImageUtils.isPng(entry.getImage()))
				{
					needRender = true;
				}
			}

			// JPEG images are rendered again only when the context allows it.
			if (needRender)
			{
				if (ImageUtils.isJpeg(entry.getImage()))
				{
					// JPEG sources stay in the re-render set only if the context separately allows
					// JPEG re-encoding.
					needRender &= context.reencodeJpegImages();
				}
			}
		}

		// With no effects and no re-render the entry holding only the raw bytes is returned.
		if (imageTransform.size() != 0 || needRender)
		{
			if (!entry.isImageLoaded())
			{
				entry.setImage(((PPImage) getImage()).getDecodedImage());
			}

			// Apply effects:
			ImageBase raster = null;
			Size2 size = entry.getImage().getSize().copy();

			boolean scaled = false;
			boolean vectorRendered = false;
			if (ImageUtils.isVectorImage(entry.getData()))
			{
				// Vector images are rasterized, scaled down when their area exceeds the cap.
				// Example: 4000 x 3000 with a cap of 3e6 gives a ratio of 0.5 and a 2000 x 1500
				// raster.
				if ((float)size.getWidth() * size.getHeight() > maxArea)
				{
					// Scale images larger than the maximum area down to it.
					scaled = true;
					float ratio = (float)MathHelper.sqrt(maxArea / size.getWidth() / size.getHeight());
					size = new Size2(TypeHelper.changeType(MathHelper.round(size.getWidth() * ratio), 14),
						TypeHelper.changeType(MathHelper.round(size.getHeight() * ratio), 14));
					if (size.getWidth() < 1)
					{
						size.setWidth(1);
					}
					if (size.getHeight() < 1)
					{
						size.setHeight(1);
					}
				}

				RasterBitmap raster1 = new RasterBitmap(size.getWidth(), size.getHeight(), 2498570);
				if (scaled)
				{
					// Resolution shrinks by the same ratio so the physical size is unchanged; 96
					// DPI at half width becomes 48.
					raster1.setResolution(
						(PlatformPaths.getHorizontalResolution(entry.getImage()) * raster1.getWidth()) / entry.getImage().getWidth(),
						(PlatformPaths.getVerticalResolution(entry.getImage()) * raster1.getHeight()) / entry.getImage().getHeight());
				}
				else
				{
					raster1.setResolution(PlatformPaths.getHorizontalResolution(entry.getImage()), PlatformPaths.getVerticalResolution(entry.getImage()));
				}
				// The graphics object is disposed in finally so it is released even if drawing
				// throws.
				RenderContext2 g = RenderContext2.forImage(raster1);
					try
					{
				    	g.drawImageAtInt(entry.getImage(), 0, 0);
				    }
				    finally
				    {
				        if (g != null)
				        {
				        	g.dispose();
				        }
				    }
				raster = raster1;
			    vectorRendered = true;
			}

			boolean affected = false;
			if (!isNoOp(imageTransform))
			{
				affected = true;
				// Effects run on the rasterized copy or on a deep clone, so the decoded image held
				// by the entry is left unchanged.
				ImageBase copy = raster;
				if (copy == null)
				{
					copy = (ImageBase)entry.getImage().deepClone();
				}
				raster = imageTransform.applyTransforms(TypeHelper.castTo(copy, RasterBitmap.class), needRender);
			}
			else if (raster == null)
			{
				// No effective transforms: the decoded image itself serves as the raster.
				raster = TypeHelper.castTo(entry.getImage(), RasterBitmap.class);
			}

			// Re-encode images of format 4 as JPEG.
			ShapeEntry tmp = null;
			// Picture data found through the context for this key takes priority over the image
			// raw bytes.
			tmp = SlideRenderContext.findPictureDataOrNull(context, renderKey[0], image);
			byte[] data = tmp != null ? tmp.getData() : image.getRawData();
			byte[] encoded = data;
			boolean dibAsJpeg = false;
			// Data detected as format 4 with no effects applied is re-encoded as JPEG at quality
			// 100. It is then decoded again so the raster matches the stored bytes.
			if (data != null && DibReader.detectFormat(data) == 4 && !affected)
			{
				MemoryStream2 ms = new MemoryStream2();
					try
					{
					DocumentInfo2 jpegCodec = ColorModelRegistry.getEncoder(ImageFormat2.getJpeg());
					ResourceArray encParams = new ResourceArray();
					encParams.getItems()[0] = new BitmapLock(EncoderParameterId.quality, 100L);
					raster.save(ms, jpegCodec, encParams);
					encoded = ms.toArray();
					raster = ImageUtils.decode(encoded);
				    }
				    finally
				    {
				        if (ms != null)
				        {
				            ms.dispose();
				        }
				    }
				dibAsJpeg = true;

			}
			else if(!affected && !vectorRendered)
			{
				// Nothing changed the pixels, so the original bytes are kept instead of being
				// re-encoded.
				encoded = entry.getData();
			}
			else
			{
				encoded = ImageUtils.encode(raster);
			}


			// A new entry is made only when the pixels or bytes changed. Its key is rebuilt from
			// the encoded bytes so the caller caches it under that key.
			if (affected || vectorRendered || dibAsJpeg)
			{
				entry = new ShapeEntry(raster, encoded);

				// Store rendered image in context cache:
				if (context != null)
				{
					renderKey[0] = ShapeKey.fromData(encoded);
					context.getImageCache().put(renderKey[0], entry);
				}
			}
		}

		return entry;
	}


	/**
	 * Effects count as no-ops when an amount is exactly 100 or brightness and contrast are both 0;
	 * any other effect type counts as active. Example: amount 100 plus brightness 0.2 gives one
	 * no-op out of two, so the result is false. Null or empty input returns true.
	 */
	static boolean isNoOp(ImageTransformOCollectionEffectiveData effects)
	{
		if (effects == null || effects.size() == 0)
		{
			return true;
		}

		int noOpCount = 0;

		Iterator iterator = effects.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IEffectEffectiveData tmp = (IEffectEffectiveData)iterator.next();
				if (TypeHelper.isInstanceOf(tmp, AmountEffectiveData.class))
				{
					if ((float)TypeHelper.castTo(tmp, AmountEffectiveData.class).getAmount() == 100)
					{
						noOpCount++;
					}
				}
				else if (TypeHelper.isInstanceOf(tmp, BrightnessContrastEffectiveData.class))
				{
					BrightnessContrastEffectiveData bc = (BrightnessContrastEffectiveData)TypeHelper.castTo(tmp, BrightnessContrastEffectiveData.class);
					if (bc.getBrightness() == 0 && bc.getContrast() == 0)
					{
						noOpCount++;
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable; the same pattern
			// follows each loop below.
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return (effects.size() - noOpCount) <= 0;
	}

	// endregion
	// region copy methods

	/// <summary>
	/// Copy picture state from layout marker to this snapshot.
	/// </summary>
	/// <param name="from">Source layout marker.</param>
	final void copyStateFrom(ILayoutMarker from)
	{
		// The cast throws ClassCastException for any marker that is not a PictureSnapshot.
		PictureSnapshot source = (PictureSnapshot)from;
		linkPath = source.getLinkPathLong();
		image = (PPImage)source.getImage();

		imageTransform = new ImageTransformOCollectionEffectiveData();
		Iterator iterator = source.getImageTransform().iterator();
		try
		{
			while (iterator.hasNext())
			{
				IEffectEffectiveData eff = (IEffectEffectiveData)iterator.next();
				imageTransform.addEffect(eff);
			}
		}
		finally
		{
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/// <summary>
	/// Loads layout information from <paramref name="marker" />.
	/// </summary>
	/// <param name="marker">
	/// Layout marker containing layout information for new snapshot.
	/// </param>
	/// <param name="shape">
	/// Shape which uses this layout information.
	/// </param>
	@Override
	void loadFrom(ILayoutMarker marker, Picture shape)
	{
		// Order matters: loadFromPicture runs second, so it overwrites the link path, image and
		// effects taken from the marker and also sets the presentation.
		this.copyStateFrom(marker);
		this.loadFromPicture(shape);
	}

	/// <summary>
	/// Loads picture state from original picture model object.
	/// </summary>
	/// <param name="picture">Picture.</param>
	final void loadFromPicture(Picture picture)
	{
		presentation = (Presentation)picture.getPresentation();
		linkPath = picture.getLinkPathLong();
		image = (PPImage)picture.getImage();
		imageTransform = new ImageTransformOCollectionEffectiveData();

		Iterator iterator = picture.getImageTransform().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ImageTransformOperation ef = (ImageTransformOperation)iterator.next();
				imageTransform.addOperation(ef);
			}
		}
		finally
		{
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/// <summary>
	/// Binds current layout marker instance to the specified parent slide.
	/// </summary>
	/// <param name="slide">
	/// Slide to apply specified layout marker on.
	/// </param>
	/// <param name="styleKey">Style Key.</param>
	@Override
	void bindSlide(IBaseSlide slide, StyleKey styleKey)
	{
		Iterator iterator = imageTransform.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IEffectEffectiveData eff = (IEffectEffectiveData)iterator.next();
				// Only effects that are slide transformers take part in binding; all others are
				// skipped.
				if (TypeHelper.isInstanceOf(eff, SlideTransformer.class))
				{
					((SlideTransformer)eff).apply(slide, styleKey);
				}
			}
		}
		finally
		{
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

	}

	/// <summary>
	/// Checks whether this instance represents the same layout information as <paramref name="other" />.
	/// </summary>
	/// <param name="other">
	/// Picture snapshot to compare with.
	/// </param>
	/// <returns>
	/// <c>true</c> if this instance represents the same layout information as <paramref name="other" />;
	/// otherwise, <c>false</c>.
	/// </returns>
	@Override
	boolean isSameAs(PictureSnapshot other)
	{
		if (other == null)
		{
			return false;
		}


		// Two null images match; otherwise equality is decided by equals on this image, then
		// effects, then link path, with link paths compared through StringHelper.areEqual.
		if (image == null && other.getImage() != null)
		{
			return false;
		}

		if (image != null && !image.equals(other.getImage()))
		{
			return false;
		}

		if (!imageTransform.isSameAs(other.imageTransform))
		{
			return false;
		}

		if (!StringHelper.areEqual(linkPath, other.linkPath))
		{
			return false;
		}

		return true;
	}

	// endregion
}
