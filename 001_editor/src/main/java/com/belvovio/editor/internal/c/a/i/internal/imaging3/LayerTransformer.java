/*
 * Rotates or flips, resizes and scales, adds a drop shadow to, or offsets ("crop") a PSD layer,
 * either alone or, when a LayerGroupManager puts it in a group with a positive id, together with
 * every non-empty layer of that group. In group mode each member is first padded to the union of
 * all group rectangles, then transformed, then trimmed back to its visible content, so members
 * keep their placement relative to each other. Pixel rotation renders the layer into an
 * orientation-specific writer, remaps user and real mask bytes through index functions, re-encodes
 * them as RLE channel data, and then gives the layer a new rectangle and pixel loader. Text
 * matrices, smart object transforms, shape boxes and vector path points are adjusted alongside so
 * they follow the pixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.i.internal.StringHelper.Functions.Func4;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.IntegerHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PathRecordBase;
import com.belvovio.editor.internal.c.a.i.internal.curves2.VectorOriginResource;
import com.belvovio.editor.internal.c.a.i.internal.geometry3.PathMaskBuilder;
import com.belvovio.editor.internal.imaging.internal.raster.Argb32RasterImage;
import com.belvovio.editor.internal.imaging.internal.raster.CachedRasterImage;
import com.belvovio.editor.internal.imaging.internal.raster.ContentBoundsTracker;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;
import com.belvovio.editor.internal.licensing.metering.LicenseManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IRasterTransform;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterLoadCoordinator;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamPixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.AntiTransposeArgb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.BufferedArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.FlipHorizontalArgb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.FlipVerticalArgb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.Rotate180Argb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.Rotate270Argb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.Rotate90Argb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.pixels2.TransposeArgb32Writer;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdRleDataWriter;
import com.belvovio.editor.internal.shapes2.ShapeProperties;
import com.belvovio.editor.internal.shapes2.UnitRectangle;
import com.belvovio.editor.internal.smartobject.SmartObjectLayer;
import com.belvovio.editor.internal.c.a.i.internal.transform.PointRotateFlip;
import com.belvovio.editor.internal.c.a.i.internal.transform.RectangleRotateFlip;
import com.belvovio.editor.internal.zlib.stream.RleEncoder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Arrays;

/**
 * Instance state is one target layer, an optional group manager and the expected bounds; the
 * public instance methods only choose single-layer or group mode and delegate to static helpers,
 * several of which are public and work on any layer.
 */
public final class LayerTransformer implements IRasterTransform
{
	/**
	 * The layer that single-layer operations act on, and whose group id selects group mode.
	 */
	private final PsdLayer layer;

	/**
	 * Starts empty; while empty, scaleLayer re-centers each scaled layer on its old center instead
	 * of placing it here. getBounds returns this same object, so changes made through it reach
	 * later scale calls.
	 */
	private final Rectangle bounds = new Rectangle();

	/**
	 * May be null; null, or a group id of zero or less, means every operation touches only the one
	 * layer.
	 */
	private final LayerGroupManager layerGroups;
	/**
	 * Scale factors whose magnitude is at or below this count as zero, and resizeLayers then
	 * leaves masks and the text matrix unscaled.
	 */
	private static final double EPSILON = 1e-7;

	/**
	 Channel ID used to identify the user mask in {@link PsdLayer#getChannels()}
	 */
	public static final int USER_MASK_CHANNEL_ID = -2;
	/// <summary>
	/// Channel ID used to identify the real user mask in <see cref="PsdLayer.Channels"/>
	/// </summary>
	public static final int REAL_USER_MASK_CHANNEL_ID = -3;

	/**
	 Initializes a new instance of the <see cref="LayerTransformer"/> class for the specified layer.
	 @param layer The Layer this class operates on.
	 */
	public LayerTransformer(PsdLayer layer, LayerGroupManager layerGroups)
	{
		this.layer = layer;
		Rectangle.getEmpty().CloneTo(this.bounds);
		this.layerGroups = layerGroups;
	}

	/// <summary>
	/// Gets or sets the expected layer bounds. When not empty, scaled layers are placed into these bounds.
	/// </summary>
	/// <value>The bounds.</value>
	public Rectangle getBounds()
	{
		return this.bounds;
	}

	public void setBounds(Rectangle value)
	{
		value.CloneTo(this.bounds);
	}

	@Override
	public void rotateFlip(int rotateFlipType)
	{
		// Group mode: padding every member to one shared rectangle before rotating makes all of
		// them turn about the same anchor, which keeps their relative positions.
		if (this.layerGroups != null && this.layerGroups.getGroupId(this.layer) > 0)
		{
			PsdLayer[] layers = this.layerGroups.getGroupLayers(this.layerGroups.getGroupId(this.layer));
			Rectangle bounds = unionBounds(layers);
			for (PsdLayer l : layers)
			{
				if (l.getBounds().isEmpty())
					continue;

				cropLayerTo(l, bounds);
				// The anchor comes from the union's width and height and the offset from the
				// union's location, so every member gets identical geometry.
				Point rotateAnchor = PointRotateFlip.flipOrigin(bounds.getWidth(), bounds.getHeight(), rotateFlipType);
				rotateFlipAndUpdate(l, rotateFlipType, bounds.getLocation(), rotateAnchor);
				// Trimming shrinks each padded layer back to the box of pixels that differ from
				// the empty color.
				trimTransparent(l);
			}
		}
		else
		{
			// Single layer: the anchor comes from the real mask bounds, else the mask bounds, else
			// the layer bounds, and the layer's own location is the offset.
			Point rotationAnchor = getRotationAnchor(this.layer, rotateFlipType);
			rotateFlipAndUpdate(this.layer, rotateFlipType, this.layer.getRectangle().getLocation(), rotationAnchor);
		}
	}

	@Override
	public void resize(int width, int height, int resampleMode)
	{
		// Factors are old size over requested size, so resizing a 200-pixel-wide layer to 100
		// gives 2.0 and to 400 gives 0.5.
		scale(width, height, (double) this.layer.getWidth() / width, (double) this.layer.getHeight() / height, resampleMode);
	}

	@Override
	public void scale(double scaleX, double scaleY, int resampleMode)
	{
		// The factor divides the size, so values above 1 shrink. New size is ceil(old / factor)
		// but at least 1: width 101 with factor 2.0 gives ceil(50.5) = 51, and width 1 with factor
		// 10 stays 1.
		resizeLayers(
			MathUtils.max(TypeHelper.round(MathUtils.ceil((double) this.layer.getWidth() / scaleX)), 1),
			MathUtils.max(TypeHelper.round(MathUtils.ceil((double) this.layer.getHeight() / scaleY)), 1),
			scaleX,
			scaleY,
			resampleMode);
	}

	@Override
	public void applyShadow(float directionAngle, boolean useAbsoluteDirection, Color color)
	{

		// Same group pattern as rotateFlip: pad each member to the union, apply the shadow, then
		// trim.
		if (this.layerGroups != null && this.layerGroups.getGroupId(this.layer) > 0)
		{
			PsdLayer[] layers = this.layerGroups.getGroupLayers(this.layerGroups.getGroupId(this.layer));
			Rectangle unionRect = unionBounds(layers);
			for (PsdLayer l : layers)
			{
				if (l.getBounds().isEmpty())
					continue;

				cropLayerTo(l, unionRect);
				applyShadowTo(l, directionAngle, useAbsoluteDirection, color);
				trimTransparent(l);
			}
		}
		else
		{
			applyShadowTo(this.layer, directionAngle, useAbsoluteDirection, color);
		}
	}

	@Override
	public void crop(Rectangle rectangle)
	{
		// No pixels are cut here: moveLayerBy hands the rectangle to the layer and shifts its
		// edges by the rectangle's X and Y. In group mode members are still padded to the union
		// before the move and trimmed after it.
		if (this.layerGroups != null && this.layerGroups.getGroupId(this.layer) > 0)
		{
			PsdLayer[] layers = this.layerGroups.getGroupLayers(this.layerGroups.getGroupId(this.layer));
			Rectangle unionRect = unionBounds(layers);
			for (PsdLayer l : layers)
			{
				if (l.getBounds().isEmpty())
					continue;

				cropLayerTo(l, unionRect);
				moveLayerBy(l, rectangle);
				trimTransparent(l);
			}
		}
		else
		{
			moveLayerBy(this.layer, rectangle);
		}
	}

	/**
	 * Rotates or flips one layer in place: the text matrix first, then pixels and mask channels
	 * through a writer and its matching index function, then the vector path. Each pair of codes
	 * in the switch shares one writer; the pairs routed through rotateFlipRenderFull with swap
	 * true trade width and height. p1 seeds the rectangle rotator and p2 is added to every rotated
	 * rectangle.
	 */
	public static void rotateFlipLayer(PsdLayer layer, int rotateFlipType, Point p1, Point p2)
	{
		rotateTransform(layer, rotateFlipType);
		// && binds tighter than ||, so a layer with a mask enters this block even when it is a
		// LayerGroup2 or has no area.
		if (!TypeHelper.isInstance(layer, LayerGroup2.class) && layer.getBounds().hasArea() || layer.getMask() != null)
		{
			BufferedArgb32Loader writer = null;
			try
			{
				switch (rotateFlipType)
				{
					// Codes 0 and 14 return from the whole method, so the vector path step below
					// is skipped for them too; the finally block still runs with a null writer.
					case 0:
					case 14:
						return;// no rotation or flipping
					case 1:
					case 15:
						// These orientations swap the axes, so the writer is sized (height, width)
						// and the index function receives that swapped destination size.
						writer = new Rotate90Argb32Writer(layer.getHeight(), layer.getWidth());
						rotateFlipRenderFull(layer, writer, rotateFlipType, new Func4<Integer, Integer, Integer, Integer, Integer>()
						{
							@Override
							public Integer invoke(Integer x, Integer y, Integer w, Integer h)
							{
								return rotate90Index(x, y, w, h);
							}
						}, p1, p2, true);
						break;
					case 2:
					case 12:
						// Flips and the 180 turn keep the size, so the writer gets (width, height)
						// and no swap is requested.
						writer = new Rotate180Argb32Writer(layer.getWidth(), layer.getHeight());
						rotateFlipRender(layer, writer, rotateFlipType, new Func4<Integer, Integer, Integer, Integer, Integer>()
						{
							@Override
							public Integer invoke(Integer x, Integer y, Integer w, Integer h)
							{
								return rotate180Index(x, y, w, h);
							}
						}, p1, p2);
						break;
					case 3:
					case 13:
						writer = new Rotate270Argb32Writer(layer.getHeight(), layer.getWidth());
						rotateFlipRenderFull(layer, writer, rotateFlipType, new Func4<Integer, Integer, Integer, Integer, Integer>()
						{
							@Override
							public Integer invoke(Integer x, Integer y, Integer w, Integer h)
							{
								return rotate270Index(x, y, w, h);
							}
						}, p1, p2, true);
						break;
					case 4:
					case 10:
						writer = new FlipHorizontalArgb32Writer(layer.getWidth(), layer.getHeight());
						rotateFlipRender(layer, writer, rotateFlipType, new Func4<Integer, Integer, Integer, Integer, Integer>()
						{
							@Override
							public Integer invoke(Integer x, Integer y, Integer w, Integer h)
							{
								return flipHorizontalIndex(x, y, w, h);
							}
						}, p1, p2);
						break;
					case 5:
					case 11:
						writer = new TransposeArgb32Writer(layer.getHeight(), layer.getWidth());
						rotateFlipRenderFull(layer, writer, rotateFlipType, new Func4<Integer, Integer, Integer, Integer, Integer>()
						{
							@Override
							public Integer invoke(Integer x, Integer y, Integer w, Integer h)
							{
								return transposeIndex(x, y, w, h);
							}
						}, p1, p2, true);
						break;
					case 6:
					case 8:
						writer = new FlipVerticalArgb32Writer(layer.getWidth(), layer.getHeight());
						rotateFlipRender(layer, writer, rotateFlipType, new Func4<Integer, Integer, Integer, Integer, Integer>()
						{
							@Override
							public Integer invoke(Integer x, Integer y, Integer w, Integer h)
							{
								return flipVerticalIndex(x, y, w, h);
							}
						}, p1, p2);
						break;
					case 7:
					case 9:
						writer = new AntiTransposeArgb32Writer(layer.getHeight(), layer.getWidth());
						rotateFlipRenderFull(layer, writer, rotateFlipType, new Func4<Integer, Integer, Integer, Integer, Integer>()
						{
							@Override
							public Integer invoke(Integer x, Integer y, Integer w, Integer h)
							{
								return antiTransposeIndex(x, y, w, h);
							}
						}, p1, p2, true);
						break;
					default:
						// Thrown before any writer exists, so the finally block has nothing to
						// close.
						throw new ImageException("Unsupported rotate flip operation.");
				}

				layer.setModified(true);
			}
			finally
			{
				// Closes the writer on normal exit and on exception, after its content has been
				// streamed into the layer's new loader.
				if (writer != null)
				{
					writer.close();
				}
			}
		}

		// Reached even when the block above is skipped, so a path on an empty, maskless layer is
		// still rotated, using the layer's width and height at this point.
		applyRotationToMask(layer, rotateFlipType);
	}


	/**
	 * Pads or clips the layer to rect: the current pixels are copied into a rect-sized buffer at
	 * the layer's offset from rect's origin. Example: a 5x5 layer at (10,20) with rect (0,0,30,30)
	 * lands at buffer offset (10,20).
	 */
	public static void cropLayerTo(PsdLayer layer, Rectangle rect)
	{
		// crop layer content to the specified bounds
		int[] pixels = layer.loadArgb32Pixels(layer.getBounds());
		// Java zero-fills the array, so any part of rect the layer did not cover holds 0, which is
		// fully transparent in ARGB.
		int[] srcContent = new int[rect.getWidth() * rect.getHeight()];

		Rectangle destRect = new Rectangle(new Point(), rect.getSize());
		Point contentOffset = new Point(layer.getLeft() - rect.getX(), layer.getTop() - rect.getY());
		Rectangle srcRect = new Rectangle(contentOffset, layer.getSize());

		PixelOperations.copyPixels(srcContent, destRect, pixels, srcRect);

		// The rectangle is set before saving so the save covers the new rect-sized area, addressed
		// from (0,0).
		layer.setRectangle(rect);
		layer.saveArgb32Pixels(new Rectangle(new Point(), rect.getSize()), srcContent);
	}

	public static void trimTransparent(PsdLayer layer)
	{
		trimToColor(layer, Color.getEmpty());

	}

	/**
	 * Shrinks the layer to the box of pixels that differ from color. The box is found in
	 * layer-local coordinates, pixels are cut to it, and it is then moved into document space: a
	 * layer at (100,50) with content at (3,4) sized 10x8 becomes (103,54,10,8).
	 */
	public static void trimToColor(PsdLayer layer, Color color)
	{
		int[] pixels = layer.loadArgb32Pixels(layer.getBounds());
		Rectangle bounds = findContentBounds(layer, color);
		pixels = PixelOperations.cutPixels(pixels, layer.getBounds(), bounds);
		bounds.setX(bounds.getX() + layer.getRectangle().getX());
		bounds.setY(bounds.getY() + layer.getRectangle().getY());
		layer.setRectangle(bounds);
		layer.saveArgb32Pixels(new Rectangle(new Point(), bounds.getSize()), pixels);
	}

	/**
	 * Rebuilds the mask channels from the current mask: existing user-mask (ID -2) and real-mask
	 * (ID -3) channels are replaced by freshly RLE-encoded ones. With no mask, newChannels stays
	 * empty and the merge just drops any old mask channels; when the mask data is null the method
	 * returns and leaves the channels as they are.
	 */
	public static void updateChannels(PsdLayer layer)
	{
		MaskBase fakeMask = layer.getMask();
		Dictionary<Integer, PsdChannel> newChannels = new Dictionary<Integer, PsdChannel>(2);

		boolean hasMask = fakeMask != null;
		if (hasMask)
		{
			byte[] maskData;
			PsdChannel maskChannel;
			Rectangle maskBounds;

			RealLayerMask realMask = TypeHelper.tryCast(fakeMask, RealLayerMask.class);
			if (realMask == null)
			{
				// set user mask
				if (fakeMask.getMaskData() == null)
					return;

				// Flag bit 8 marks a vector mask, whose bytes are regenerated from the layer's
				// path resource at document size.
				if ((fakeMask.getFlags() & 8) != 0)
				{
					// vector mask
					PsdLayerReader.applyLayerMask(layer,
						(PathRecordBase) layer.findResourceMatching(TypeHelper.descriptorOf(PathRecordBase.class)),
						layer.getHeader().getWidth(),
						layer.getHeader().getHeight());
					// Re-read so the encoding below uses whatever mask the layer holds after
					// applyLayerMask.
					fakeMask = layer.getMask();
				}
			}
			else
			{
				// set the real mask
				if (realMask.getRealMaskData() == null)
					return;

				// we'll generate a new user mask
				extractMask(layer);

				// copy real mask to a separate channel
				maskBounds = realMask.getRealBounds();
				// The real mask is encoded at its own real bounds size, which can differ from the
				// user mask size encoded below.
				maskChannel = buildChannelInfo(layer.getHeader().getBitsPerChannel(),
					layer.getHeader().getVersion(),
					maskBounds.getWidth(),
					maskBounds.getHeight(),
					realMask.getRealMaskData(),
					(short) REAL_USER_MASK_CHANNEL_ID);
				newChannels.set_Item(REAL_USER_MASK_CHANNEL_ID, maskChannel);
			}

			// In the real-mask branch fakeMask is the same object as realMask, so this reads the
			// data extractMask just stored on it.
			maskData = fakeMask.getMaskData();

			maskChannel = buildChannelInfo(layer.getHeader().getBitsPerChannel(),
				layer.getHeader().getVersion(),
				fakeMask.getWidth(),
				fakeMask.getHeight(),
				maskData,
				(short) USER_MASK_CHANNEL_ID);
			newChannels.set_Item(USER_MASK_CHANNEL_ID, maskChannel);
		}

		// obtain new channel data
		layer.setChannels(mergeChannels(layer.getChannels(), newChannels));
	}

	/**
	 * Rebuilds the user mask of a real mask from the layer's path resource, rasterized at document
	 * size. If real flag bit 2 is clear, the result spans the union of real and path bounds:
	 * filled with the default color, overlaid with the real mask bytes, then combined with the
	 * path mask; otherwise the path mask alone is used. The data is stored on the mask and
	 * returned; null comes back, with nothing changed, when the real data is null. The layer's
	 * mask must be a RealLayerMask or the cast throws.
	 */
	public static byte[] extractMask(PsdLayer layer)
	{
		// pull the fake user mask from real one

		RealLayerMask realMask = (RealLayerMask) layer.getMask();
		if (realMask.getRealMaskData() == null)
			return null;

		int w = layer.getHeader().getWidth();
		int h = layer.getHeader().getHeight();

		// obtain path mask
		PathRecordBase path =
			(PathRecordBase) layer.findResourceMatching(
				TypeHelper.descriptorOf(PathRecordBase.class));
		PathMaskBuilder pathMask = new PathMaskBuilder(path, w, h);
		Rectangle pathBounds = pathMask.getBounds();
		byte[] maskData = pathMask.build(true);

		if ((realMask.getRealFlags() & 2) == 0)
		{
			// merge fake mask with real mask
			Rectangle realBounds = realMask.getRealBounds();
			// Target spans both rectangles, e.g. real (0,0,10,10) and path (5,5,10,10) give a
			// 15x15 buffer.
			Rectangle target = Rectangle.union(realMask.getRealBounds(), pathBounds);
			byte[] targetData = new byte[target.getWidth() * target.getHeight()];

			// Only the low byte of the default color is tested; zero leaves the buffer at its zero
			// fill.
			if ((realMask.getRealDefaultColor() & 255) != 0)
				fillBytes(targetData, realMask.getRealDefaultColor());

			// copy real mask to target
			copyRegion(targetData, target, realMask.getRealMaskData(), realBounds);

			ArrayUtils.copyArray(realMask.getRealMaskData());

			// copy path mask to target
			MaskedPixelLoader alphaLoader = new MaskedPixelLoader(maskData, pathBounds);

			// The path mask, positioned at pathBounds, is applied onto the target buffer in target
			// coordinates.
			alphaLoader.applyMask(target, targetData);

			realMask.setBounds(target);
			maskData = targetData;
		}
		else
		{
			realMask.setBounds(pathBounds);
		}

		realMask.setMaskData(maskData);
		return maskData;
	}

	/**
	 * Only smart object layers change. One transform, centered on screenCenter, is rotated once to
	 * produce the transform matrix and again to produce the placed transform, each result passed
	 * through transformPoint(screenDelta); the header is rebuilt after both are stored.
	 */
	public static void rotateAboutPoint(PsdLayer layer, int rotateFlipType, PointD2 screenCenter, PointD2 screenDelta)
	{
		// set smart layer transform
		SmartObjectLayer smartObject = TypeHelper.tryCast(layer, SmartObjectLayer.class);
		if (smartObject != null)
		{
			// apply rotation transform about center
			RotateFlipTransform transform = new RotateFlipTransform(screenCenter.getX(), screenCenter.getY(), true);
			transform.setFlipped(smartObject.findTimestampResource());
			transform.rotateFlip(rotateFlipType);
			smartObject.setTransformMatrix(transform.getTransformedQuad().transformPoint(screenDelta));
			transform.setFlipped(smartObject.findOpacityResource());
			transform.setFlipped(false);
			transform.rotateFlip(rotateFlipType);
			smartObject.setPlacedTransform(transform.getTransformedQuad().transformPoint(screenDelta));

			smartObject.createHeader();
		}
	}

	/**
	 * Same two-pass pattern as rotateAboutPoint, but with a free rotation by angle instead of a
	 * rotate/flip code; applyShadowTo passes the shadow direction angle here.
	 */
	public static void scaleAboutPoint(PsdLayer layer, double angle, PointD2 shapeCenter, PointD2 shapeDelta)
	{
		// set smart layer transform
		SmartObjectLayer smartObject = TypeHelper.tryCast(layer, SmartObjectLayer.class);
		if (smartObject != null)
		{
			// apply rotation transform about center
			RotateFlipTransform transform = new RotateFlipTransform(shapeCenter.getX(), shapeCenter.getY(), true);
			transform.setFlipped(smartObject.findTimestampResource());

			transform.rotate((float) angle, false, Color.getEmpty());
			smartObject.setTransformMatrix(transform.getTransformedQuad().transformPoint(shapeDelta));
			transform.setFlipped(smartObject.findOpacityResource());
			transform.setFlipped(false);
			transform.rotate((float) angle, false, Color.getEmpty());
			smartObject.setPlacedTransform(transform.getTransformedQuad().transformPoint(shapeDelta));

			smartObject.createHeader();
		}
	}

	/**
	 * Only smart object layers are touched, and only by rebuilding their header.
	 */
	public static void updateTransform(PsdLayer layer, Rectangle bounds)
	{
		SmartObjectLayer obj = TypeHelper.tryCast(layer, SmartObjectLayer.class);
		if (obj != null)
		{
			// update header
			obj.createHeader();
		}
	}

	/**
	 * Rotates whatever source was set on transform, then offsets it: a result of (0,0,20,10) with
	 * position (5,7) becomes (5,7,20,10).
	 */
	private static Rectangle transformBounds(RectangleRotateFlip transform, int rotateFlipType, Point position)
	{
		transform.rotateFlip(rotateFlipType);
		Rectangle r = transform.getResult();
		return new Rectangle(
			r.getLeft() + position.getX(),
			r.getTop() + position.getY(),
			r.getWidth(),
			r.getHeight());
	}

	/**
	 * Text layers only: the matrix is rotated about the half size rounded down (width 7 gives 3).
	 * The array from syncPosition is cloned, so that array itself is not modified.
	 */
	private static void rotateTransform(PsdLayer layer, int rotateFlipType)
	{
		TextElement text = TypeHelper.tryCast(layer, TextElement.class);
		if (text == null)
			return;

		MatrixTransform transform = new MatrixTransform(layer.getWidth() / 2, layer.getHeight() / 2);
		transform.setTransform((double[]) text.syncPosition().clone());
		transform.rotateFlip(rotateFlipType);
		text.setTransformMatrix(transform.getTransformed());
	}

	/**
	 * Rotates the layer's vector path resource, if present, within the layer's current width and
	 * height.
	 */
	private static void applyRotationToMask(PsdLayer layer, int rotateFlipType)
	{
		// rotate the vector path, if any
		PathRecordBase path = TypeHelper.tryCast(layer.findResourceMatching(TypeHelper.descriptorOf(PathRecordBase.class)),
			PathRecordBase.class);
		if (path != null)
		{
			new VectorPathRotator(path, layer.getWidth(), layer.getHeight()).rotateFlip(rotateFlipType);
		}
	}

	/**
	 * Index functions map source (x, y) to a row-major index in the destination, with w and h as
	 * the destination size. Example, 3x2 source turned into a 2x3 destination: (0,0) maps to 1,
	 * the top-right cell, and (2,1) maps to 0 + 2*2 = 4, row 2 column 0.
	 */
	private static int rotate90Index(int x, int y, int w, int h)
	{
		return w - y - 1 + x * w;
	}

	/**
	 * Opposite turn: in the same 2x3 destination, source (0,0) maps to 0 + 2*2 = 4, the
	 * bottom-left cell.
	 */
	private static int rotate270Index(int x, int y, int w, int h)
	{
		return y + (h - x - 1) * w;
	}

	/**
	 * Mirrors columns only; with w = 3, source (0,1) maps to 2 + 3 = 5.
	 */
	private static int flipHorizontalIndex(int x, int y, int w, int h)
	{
		return w - x - 1 + y * w;
	}

	private static int flipVerticalIndex(int x, int y, int w, int h)
	{
		// Mirrors rows only; with w = 3 and h = 2, source (1,0) maps to 1 + 3 = 4.
		return x + (h - y - 1) * w;
	}

	private static int rotate180Index(int x, int y, int w, int h)
	{
		// Mirrors both axes; with w = 3 and h = 2, source (0,0) maps to 5, the last cell.
		return w - x - 1 + (h - y - 1) * w;
	}

	private static int transposeIndex(int x, int y, int w, int h)
	{
		// Destination row is source x and column is source y; w here equals the source height, so
		// for a 3x2 source (2,1) maps to 1 + 2*2 = 5.
		return y + (x * w);
	}

	private static int antiTransposeIndex(int x, int y, int w, int h)
	{
		// Transposes across the other diagonal; in a 2x3 destination, source (0,0) maps to 1 + 2*2
		// = 5, the last cell.
		return w - y - 1 + (h - x - 1) * w;
	}

	/**
	 * Full rotate/flip of one layer: records the old size, rotates pixels and masks, re-centers so
	 * the new rectangle shares the old center, then rotates any smart object transform about the
	 * old center measured from clipOffset. clipSize receives the anchor point computed by the
	 * caller.
	 */
	private static void rotateFlipAndUpdate(PsdLayer layer, int rotateFlipType, Point clipOffset, Point clipSize)
	{
		// Same no-op codes as rotateFlipLayer; returning here also skips re-centering and the
		// smart object update.
		if (rotateFlipType == 14 || rotateFlipType == 0)
			return;

		int oldWidth = layer.getWidth();
		int oldHeight = layer.getHeight();

		rotateFlipLayer(layer, rotateFlipType, clipOffset, clipSize);

		centerLayer(layer, oldWidth, oldHeight);

		// rotate about image center
		rotateAboutPoint(layer,
			rotateFlipType,
			new PointD2(clipOffset.getX() + (double) oldWidth / 2, clipOffset.getY() + (double) oldHeight / 2),
			new PointD2());
	}

	/**
	 * Variant for flips and the 180 turn, where width and height are not swapped.
	 */
	private static void rotateFlipRender(PsdLayer layer, BufferedArgb32Loader writer, int rotateFlipType, Func4<Integer, Integer, Integer, Integer, Integer> transformCallback, Point clipOffset, Point clipSize)
	{
		rotateFlipRenderFull(layer, writer, rotateFlipType, transformCallback, clipOffset, clipSize, false);
	}

	/**
	 * Order matters: current pixels are rendered into the writer before any rectangle changes,
	 * masks are remapped next, and only then does applyRotatedRender give the layer its rotated
	 * rectangle and a loader filled from the writer.
	 */
	private static void rotateFlipRenderFull(PsdLayer layer, BufferedArgb32Loader writer, int rotateFlipType, Func4<Integer, Integer, Integer, Integer, Integer> transformCallback, Point clipOffset, Point clipSize, boolean swap)
	{
		renderLayerTo(layer, writer);

		RectangleRotateFlip rotateFlipRectangle =
			new RectangleRotateFlip(clipOffset.getX(), clipOffset.getY());
		rotateFlipChannels(layer, rotateFlipRectangle, rotateFlipType, transformCallback, clipSize, swap);

		applyRotatedRender(layer, writer, rotateFlipRectangle, rotateFlipType, clipSize);
	}

	/**
	 * Skipped for layers without area, leaving the writer unfilled.
	 */
	private static void renderLayerTo(PsdLayer layer, BufferedArgb32Loader writer)
	{
		if (layer.getBounds().hasArea())
		{
			// render the layer pixels into the writer
			RasterLoadCoordinator processor = RasterLoadCoordinator.getInstance();

			// add reference to allow fast context access
			processor.addReference(layer, processor.hashCode() ^ layer.hashCode());
			processor.loadPartial(layer, layer.getBounds(), writer);
		}
	}

	/**
	 * Rotates the layer rectangle with the rotator seeded by clipOffset, adds clipSize to the
	 * rotated position, then rebuilds the pixel loader at the new width and height from the
	 * writer.
	 */
	private static void applyRotatedRender(PsdLayer layer, BufferedArgb32Loader writer, RectangleRotateFlip rotateFlipRectangle, int rotateFlipType, Point clipSize)
	{
		if (layer.getRectangle().hasArea())
		{
			// transform layer with new bounds
			RasterLoadCoordinator processor = RasterLoadCoordinator.getInstance();

			// add reference to allow fast context access
			processor.addReference(layer, processor.hashCode() ^ layer.hashCode());
			processor.loadPartial(layer, layer.getBounds(), writer);

			rotateFlipRectangle.setSource(layer.getRectangle());
			rotateFlipRectangle.rotateFlip(rotateFlipType);
			Rectangle bounds = rotateFlipRectangle.getResult();
			// Example: a rotated result at (-40,0,40,100) with clipSize (60,0) places the layer at
			// (20,0,40,100).
			layer.setRectangle(new Rectangle(
				bounds.getLeft() + clipSize.getX(),
				bounds.getTop() + clipSize.getY(),
				bounds.getWidth(),
				bounds.getHeight()));

			renderPixels(layer, layer.getWidth(), layer.getHeight(), writer);
		}
	}

	/**
	 * Creates an ARGB raster of the new size attached to the layer, streams the writer's pixels
	 * into it over the full area, then makes it the layer's loader. On a RuntimeException a
	 * disposable raster is disposed before the exception is rethrown.
	 */
	private static void renderPixels(PsdLayer layer, int width, int height, BufferedArgb32Loader writer)
	{
		PixelLoaderAdapter dest = null;
		try
		{
			dest = new Argb32RasterImage(width, height, layer.getPalette(), layer.getPixelOptions());
			dest = ((CachedRasterImage) dest).attachImage(layer);
			StreamPixelProcessor streamProcessor = new StreamPixelProcessor(writer, dest, width, height);

			// rasterize the whole bitmap
			RegionProcessor.process(new Rectangle(0, 0, width, height), streamProcessor);

			layer.setPixelLoader(dest); // associate the loader
		}
		catch (RuntimeException e)
		{
			if (TypeHelper.isInstance(dest, IDisposable.class))
				((IDisposable) dest).dispose();
			throw e;
		}
	}

	/**
	 * Remaps mask bytes for the rotation: the real mask first (data, bounds, channel -3) when the
	 * mask is a RealLayerMask, then the user mask (data, channel -2, bounds). Returns at once when
	 * there is no mask or its data is empty. Each part uses its own bounds size, so real and user
	 * masks of different sizes are remapped independently.
	 */
	private static void rotateFlipChannels(PsdLayer layer, RectangleRotateFlip rotateFlipRectangle, int rotateFlipType, Func4<Integer, Integer, Integer, Integer, Integer> indexCallback, Point clipSize, boolean swap)
	{
		MaskBase mask = layer.getMask();
		if (mask == null || mask.getMaskData().length == 0)
			return;

		// find real mask
		RealLayerMask realMask = null;
		int realW = 0, realH = 0, realW2 = 0, realH2 = 0;

		realMask = TypeHelper.tryCast(mask, RealLayerMask.class);
		if (realMask != null)
		{
			// compute source and rotated sizes
			int[] w_ref = new int[] {realW};
			int[] h_ref = new int[] {realH};
			int[] w2_ref = new int[] {realW2};
			int[] h2_ref = new int[] {realH2};
			computeRotatedSize(realMask.getRealBounds().getSize(),
				swap,
				w_ref,
				h_ref,
				w2_ref,
				h2_ref);
			realW = w_ref[0];
			realH = h_ref[0];
			realW2 = w2_ref[0];
			realH2 = h2_ref[0];

			// remap pixels
			byte[] realData = remapPixels(indexCallback, realW, realH, realW2, realH2, realMask.getRealMaskData());
			realMask.setRealMaskData(realData);

			// update rectangle
			rotateFlipRectangle.setSource(realMask.getRealBounds());
			// Bounds go through the same rotator, then get clipSize added.
			realMask.setRealBounds(transformBounds(rotateFlipRectangle, rotateFlipType, clipSize));

			// set channel
			writeChannelData(layer, realW2, realH2, realData, REAL_USER_MASK_CHANNEL_ID);
		}

		// user mask
		// compute source and rotated sizes
		int[] w_ref_1 = new int[] {realW};
		int[] h_ref_1 = new int[] {realH};
		int[] w2_ref_1 = new int[] {realW2};
		int[] h2_ref_1 = new int[] {realH2};
		computeRotatedSize(mask.getBounds().getSize(),
			swap,
			w_ref_1,
			h_ref_1,
			w2_ref_1,
			h2_ref_1);
		realW = w_ref_1[0];
		realH = h_ref_1[0];
		realW2 = w2_ref_1[0];
		realH2 = h2_ref_1[0];

		// remap pixels
		byte[] maskData = remapPixels(indexCallback, realW, realH, realW2, realH2, mask.getMaskData());
		// The channel write that follows throws FormatException if the layer has no channel with
		// ID -2, after the mask data has already been replaced.
		mask.setMaskData(maskData);

		// set channel
		writeChannelData(layer, realW2, realH2, maskData, USER_MASK_CHANNEL_ID);

		// update rectangle
		rotateFlipRectangle.setSource(mask.getBounds());
		mask.setBounds(transformBounds(rotateFlipRectangle, rotateFlipType, clipSize));
	}

	/**
	 * Splits the size into source and destination dimensions; with swap, a 30x10 source gives a
	 * 10x30 destination.
	 */
	private static void computeRotatedSize(Size srcSize, boolean swap, int[] srcWidth, int[] srcHeight,
		int[] destWidth, int[] destHeight)
	{
		srcWidth[0] = srcSize.getWidth();
		srcHeight[0] = srcSize.getHeight();
		if (swap)
		{
			destWidth[0] = srcSize.getHeight();
			destHeight[0] = srcSize.getWidth();
		}
		else
		{
			destWidth[0] = srcSize.getWidth();
			destHeight[0] = srcSize.getHeight();
		}
	}

	/**
	 * Copies each source byte, walked row by row, to the index the callback gives for the
	 * destination size. component must hold at least srcWidth*srcHeight bytes, and callback
	 * indices past its length throw ArrayIndexOutOfBoundsException. Destination bytes the loop
	 * does not reach stay 0.
	 */
	private static byte[] remapPixels(Func4<Integer, Integer, Integer, Integer, Integer> transformCallback,
		int srcWidth, int srcHeight, int destWidth, int destHeight, byte[] component)
	{
		// Both offsets stay zero, so the callback sees plain source coordinates.
		int offsetX = 0;
		int offsetY = 0;

		byte[] dest = new byte[component.length];
		int srcIndex = 0;
		for (int y = 0; y < srcHeight; y++)
		{
			for (int x = 0; x < srcWidth; x++)
			{
				int destIndex = transformCallback.invoke(x + offsetX, y + offsetY, destWidth, destHeight);
				dest[destIndex] = component[srcIndex++];
			}
		}

		return dest;
	}

	/**
	 * Passes the right and bottom edges of the chosen rectangle, whereas group mode passes the
	 * union's width and height.
	 */
	private static Point getRotationAnchor(PsdLayer layer, int rotateFlipType)
	{
		MaskBase mask = layer.getMask();
		RealLayerMask realMask = TypeHelper.tryCast(mask, RealLayerMask.class);
		Rectangle anchorRect = realMask != null ? realMask.getRealBounds() : mask != null ? mask.getBounds() : layer.getBounds();

		return PointRotateFlip.flipOrigin(anchorRect.getRight(), anchorRect.getBottom(), rotateFlipType);
	}


	/**
	 * Masks and the text matrix are scaled only for this.layer, and only when both factors exceed
	 * EPSILON in magnitude; pixels are scaled for this layer alone or for each group member.
	 */
	private void resizeLayers(int width, int height, double scaleX, double scaleY, int resampleMode)
	{
		if (MathUtils.abs(scaleX) > EPSILON && MathUtils.abs(scaleY) > EPSILON)
		{
			resizeChannels(this.layer, scaleX, scaleY);
			translateTransform(this.layer, scaleX, scaleY);
		}

		if (this.layerGroups == null || this.layerGroups.getGroupId(this.layer) <= 0)
		{
			// scale single layer only
			scaleLayer(this.layer, width, height, resampleMode, this.bounds);
			return;
		}

		// get layers in group
		PsdLayer[] layers = this.layerGroups.getGroupLayers(this.layerGroups.getGroupId(this.layer));
		Rectangle bounds = unionBounds(layers);
		for (PsdLayer l : layers)
		{
			if (l.getBounds().isEmpty())
				continue;

			// crop layer to a compound bounds
			cropLayerTo(l, bounds);
			// All members were just padded to one union size, so the single target size computed
			// from this.layer applies to each.
			scaleLayer(l, width, height, resampleMode, this.bounds);
			trimTransparent(l); // remove transparent pixels after scaling
		}
	}

	/**
	 * Keeps the layer centered where it was while the shadow changes its size, then rotates any
	 * smart object transform about the old center by the direction angle. With absolute direction
	 * the offset passed along is the new center minus the old one after re-centering; otherwise it
	 * stays zero.
	 */
	private static void applyShadowTo(PsdLayer layer, float directionAngle, boolean useAbsoluteDirection, Color color)
	{
		Rectangle oldBounds = layer.getRectangle();
		PointD2 oldPosition = new PointD2();

		PointD2 center = new PointD2(oldBounds.getLeft() + (double) oldBounds.getWidth() / 2, oldBounds.getTop() + (double) oldBounds.getHeight() / 2);

		layer.applyShadow(directionAngle, useAbsoluteDirection, color);
		layer.setBackgroundColor(color);

		// keep the layer centered at the same place
		centerLayer(layer, oldBounds.getWidth(), oldBounds.getHeight());

		if (useAbsoluteDirection)
		{
			PointD2 newLocation = new PointD2(layer.getLeft() + (double) layer.getWidth() / 2, layer.getTop() + (double) layer.getHeight() / 2);

			PointD2.subtract(newLocation, center).copyTo(oldPosition);
		}

		scaleAboutPoint(layer, directionAngle, center, oldPosition);
	}

	/**
	 * Shifts all four edges by the rectangle's X and Y, keeping width and height; the rectangle's
	 * size reaches the layer only through setBounds. The smart object header is then rebuilt.
	 */
	private static void moveLayerBy(PsdLayer layer, Rectangle bounds)
	{
		layer.setBounds(bounds);

		layer.setLeft(layer.getLeft() + bounds.getX());
		layer.setRight(layer.getRight() + bounds.getX());
		layer.setTop(layer.getTop() + bounds.getY());
		layer.setBottom(layer.getBottom() + bounds.getY());

		updateTransform(layer, Rectangle.fromLeftTopRightBottom(
			-bounds.getLocation().getX(),
			-bounds.getLocation().getY(),
			0,
			0));
	}

	/**
	 * Resamples the mask to the scaled size: new size is max(1, ceil(old / factor)) and new
	 * position ceil(position / factor), so a 50x30 mask at (10,5) with factor 2 becomes 25x15 at
	 * (5,3). A plain mask updates channel -2; a real mask updates its data and channel -3, then
	 * derives the user mask by applying a path mask rebuilt at the new size and stores it in
	 * channel -2. Bounds are set last in both cases.
	 */
	private static void resizeChannels(PsdLayer layer, double scaleX, double scaleY)
	{
		MaskBase mask = layer.getMask();
		// Masks without a positive width and height are left alone.
		if (mask == null || mask.getWidth() <= 0 || mask.getHeight() <= 0)
			return;

		RealLayerMask realMask = TypeHelper.tryCast(mask, RealLayerMask.class);

		int realNewWidth = TypeHelper.round(MathUtils.max(1.0, MathUtils.ceil((double) mask.getWidth() / scaleX)));
		int realNewHeight = TypeHelper.round(MathUtils.max(1.0, MathUtils.ceil((double) mask.getHeight() / scaleY)));
		Rectangle realBounds = new Rectangle(0, 0, mask.getWidth(), mask.getHeight());
		Rectangle realNewBounds = new Rectangle(
			TypeHelper.round(MathUtils.ceil((double) mask.getLeft() / scaleX)),
			TypeHelper.round(MathUtils.ceil((double) mask.getTop() / scaleY)),
			realNewWidth,
			realNewHeight);

		ResizableByteBuffer writer = new ResizableByteBuffer(realNewWidth, realNewHeight);

		if (realMask == null)
		{
			writer.resize(realBounds, mask.getMaskData());
			mask.setMaskData(writer.getPixels());

			// -2 here and -3 below are the same IDs as USER_MASK_CHANNEL_ID and
			// REAL_USER_MASK_CHANNEL_ID.
			writeChannelData(layer, realNewWidth, realNewHeight, mask.getMaskData(), -2);
		}
		else
		{
			writer.resize(realBounds, realMask.getRealMaskData());
			realMask.setRealMaskData(writer.getPixels());

			writeChannelData(layer,
				realNewWidth,
				realNewHeight,
				realMask.getRealMaskData(),
				-3);

			PathRecordBase path = (PathRecordBase) layer.findResourceMatching(TypeHelper.descriptorOf(PathRecordBase.class));
			PathMaskBuilder pathMask = new PathMaskBuilder(path, realNewWidth, realNewHeight);
			byte[] maskPixels = pathMask.build(true);

			byte[] realMaskData = ArrayUtils.copyArray(realMask.getRealMaskData());
			MaskedPixelLoader alphaLoader = new MaskedPixelLoader(maskPixels, pathMask.getBounds());
			alphaLoader.applyMask(realNewBounds, realMaskData);

			mask.setMaskData(realMaskData);
			writeChannelData(layer, realNewWidth, realNewHeight, realMaskData, USER_MASK_CHANNEL_ID);
		}

		mask.setBounds(realNewBounds);
	}

	/**
	 * Text layers only: scales the matrix about the half size rounded up (width 7 gives 4), unlike
	 * the rounded-down center in rotateTransform.
	 */
	private static void translateTransform(PsdLayer layer, double scaleX, double scaleY)
	{
		TextElement text = TypeHelper.tryCast(layer, TextElement.class);
		if (text == null)
			return;

		MatrixTransform transform = new MatrixTransform(TypeHelper.round(MathUtils.ceil((double) layer.getWidth() / 2.0)),
			TypeHelper.round(MathUtils.ceil((double) layer.getHeight() / 2.0)));
		transform.setTransform((double[]) text.syncPosition().clone());
		transform.scale(scaleX, scaleY, 0);
		text.setTransformMatrix(transform.getTransformed());
	}

	/**
	 * Resizes the pixels (LayerGroup2 layers keep theirs), then either scales shapes and paths
	 * about the old center and re-centers the layer, when bounds is empty, or places the layer at
	 * bounds. The smart object transform gets the inverse factor, old over new; its center stays
	 * zero when bounds is used.
	 */
	private static void scaleLayer(PsdLayer layer, int width, int height, int resampleMode, Rectangle bounds)
	{
		if (layer.getBounds().isEmpty())
			return;

		int oldWidth = layer.getWidth();
		int oldHeight = layer.getHeight();

		if (!TypeHelper.isInstance(layer, LayerGroup2.class))
		{
			layer.resizeLayer(width, height, resampleMode);
			layer.setClipping(LicenseManager.currentMethodName());
		}

		// apply smart object transform as well
		PointD2 shapeCenter = PointD2.Zero();
		if (bounds.isEmpty())
		{
			Rectangle bounds2 = layer.getRectangle();
			shapeCenter = new PointD2(
				(double) bounds2.getX() + (double) oldWidth / 2,
				(double) bounds2.getY() + (double) oldHeight / 2);

			// resize shape components manually as well
			PointD2 factor = new PointD2((double) width / oldWidth, (double) height / oldHeight);
			// transformShapes may replace the center with the center of the shape's bounding box;
			// the path step below uses whichever center comes back.
			transformShapes(layer, shapeCenter.clone(), factor.clone()).copyTo(shapeCenter);
			PsdHeader header = layer.getHeader();
			// Path points are clamped to 0..1 below, so the center is divided by the document
			// width and height: 500 on a 1000-wide document becomes 0.5.
			transformPaths(layer,
				new PointD2((double) shapeCenter.getX() / header.getWidth(),
					(double) shapeCenter.getY() / header.getHeight()).clone(),
				factor.clone());

			centerLayer(layer, oldWidth, oldHeight);
		}
		else
		{
			// With target bounds set, the layer is placed there and shapes, paths and re-centering
			// are not touched.
			layer.setRectangle(bounds);
		}

		applyTransform(layer,
			new PointD2((double) oldWidth / width, (double) oldHeight / height),
			shapeCenter);
	}

	/**
	 * Shifts the rectangle so the size change from width x height to the current size is spread
	 * over both sides. Old 100x40, new 40x100: dX = -30 and dY = 30, so left moves right by 30 and
	 * top moves up by 30. Integer division truncates, so odd differences lose half a pixel.
	 */
	private static void centerLayer(PsdLayer layer, int width, int height)
	{
		Rectangle rect = layer.getRectangle();
		int dX = (layer.getWidth() - width) / 2;
		int dY = (layer.getHeight() - height) / 2;
		rect.setLeft(rect.getLeft() - dX);
		rect.setRight(rect.getRight() - dX);
		rect.setTop(rect.getTop() - dY);
		rect.setBottom(rect.getBottom() - dY);
		layer.setRectangle(rect);
	}

	/**
	 * Copies the overlap of two row-major byte buffers row by row, each index measured from its
	 * own buffer's origin. Example: dest (0,0,10,10) and src (2,3,4,4) overlap at (2,3,4,4), so
	 * copying starts at src index 0 and dest index 2 + 3*10 = 32.
	 */
	private static void copyRegion(byte[] dest, Rectangle destBounds, byte[] src, Rectangle srcBounds)
	{
		Rectangle commonBounds = Rectangle.intersect(destBounds, srcBounds);

		int srcIndex = (commonBounds.getLeft() - srcBounds.getLeft()) + (commonBounds.getTop() - srcBounds.getTop()) * srcBounds.getWidth();
		int destIndex = (commonBounds.getLeft() - destBounds.getLeft()) + (commonBounds.getTop() - destBounds.getTop()) * destBounds.getWidth();

		for (int y = 0; y < commonBounds.getHeight(); y++)
		{
			System.arraycopy(src, srcIndex + y * srcBounds.getWidth(), dest, destIndex + y * destBounds.getWidth(), commonBounds.getWidth());
		}
	}

	/**
	 * Grows the first layer's rectangle by every other member's; the array must not be empty.
	 * Layers with empty bounds still take part, even though callers skip them afterwards.
	 */
	private static Rectangle unionBounds(PsdLayer[] layers)
	{
		Rectangle bounds = layers[0].getRectangle();
		for (int i = 1; i < layers.length; i++)
		{
			Rectangle.union(bounds, layers[i].getRectangle()).CloneTo(bounds);
		}
		return bounds;
	}

	/**
	 * Scans the whole image for pixels that differ from the color's ARGB. Right and bottom from
	 * the tracker are inclusive, hence the +1: left 3 and right 12 give width 10. Without content
	 * the values fall back to 0 and the image's own right and bottom.
	 */
	private static Rectangle findContentBounds(RasterImage image, Color backTColor)
	{
		// When source image has content, calculate the size of content
		ContentBoundsTracker contentBoundsTracker = new ContentBoundsTracker(image, backTColor.toArgb());
		RegionProcessor.process(image.getBounds(), contentBoundsTracker);

		// get the rectangle that represents image bounds
		int top = contentBoundsTracker.hasContent() ? contentBoundsTracker.getTop() : 0;
		int left = contentBoundsTracker.hasContent() ? contentBoundsTracker.getLeft() : 0;
		int bottom = contentBoundsTracker.hasContent() ? contentBoundsTracker.getBottom() : image.getBounds().getBottom();
		int right = contentBoundsTracker.hasContent() ? contentBoundsTracker.getRight() : image.getBounds().getRight();

		// create a new rectangle
		return new Rectangle(left, top, right - left + 1, bottom - top + 1);
	}

	private static void fillBytes(byte[] buffer, byte item)
	{
		Arrays.fill(buffer, 0, buffer.length, item);
	}

	/**
	 * Builds a new channel with the given ID by RLE-encoding the data: row lengths take 2 bytes
	 * per row (4 for version 2, which also doubles the per-row maximum), so height 100 needs 200
	 * or 400 length bytes. Lengths and then data go into one stream, and the extra field holds the
	 * uncompressed bytes.
	 */
	private static PsdChannel buildChannelInfo(short bpc, short version, int width, int height, byte[] data, short channelID)
	{
		StreamContainer lengthsWriter = new StreamContainer(new MemoryStream(), true);
		try
		{
			// calculate number of bytes needed for uncompressed row
			int rowBytes = PsdLayer.computeRowBytes(bpc, width);

			// maximum length of compressed data
			int rowMaxBytes = RleEncoder.bytesPerRow(rowBytes, height);

			// number of bytes needed for row lengths
			int numBytes = height * 2;

			if (version == 2)
			{
				rowMaxBytes *= 2;
				numBytes *= 2;
			}

			PsdRleDataWriter.BufferSink[] lengthsSinks = {null};
			PsdRleDataWriter.BufferSink[] dataSinks = {null};
			PsdRleDataWriter.allocateBuffers(numBytes, rowMaxBytes, lengthsSinks, dataSinks);
			PsdRleDataWriter.BufferSink lengthsSink = lengthsSinks[0];
			PsdRleDataWriter.BufferSink dataSink = dataSinks[0];

			// compress the data
			RleEncoder encoder = new RleEncoder(rowMaxBytes, rowBytes, height, height, dataSink, lengthsSink, version == 2);
			encoder.encode(data, 0, data.length);

			// copy contents of buffers to stream
			lengthsSink.writeTo(lengthsWriter);
			dataSink.writeTo(lengthsWriter);

			// create channel object
			PsdChannel channel = new PsdChannel();
			channel.setChannelId(channelID);
			channel.setExtra(data);
			// compression type 1 (RLE) only when it is smaller than the raw data (0)
			channel.setCompressionType(lengthsWriter.getLength() < data.length ? (short) 1 : (short) 0);
			channel.setData(channel.getCompressionType() == 1 ? lengthsWriter.toBytes(0L, lengthsWriter.getLength()) : data);

			return channel;
		}
		finally
		{
			// Closed on every path, including a failed encode.
			lengthsWriter.close();
		}
	}

	/**
	 * Keeps every other channel in its original order, drops old mask channels, and appends the
	 * new user mask and then the new real mask, each only if supplied.
	 */
	private static PsdChannel[] mergeChannels(PsdChannel[] channels, Dictionary<Integer, PsdChannel> newChannels)
	{
		// update channels
		List<PsdChannel> updatedChannels = new List<PsdChannel>();
		for (PsdChannel c : channels)
		{
			if (c.getChannelId() != USER_MASK_CHANNEL_ID && c.getChannelId() != REAL_USER_MASK_CHANNEL_ID)
				updatedChannels.addItem(c);
		}

		// add new channels
		if (newChannels.containsKey(USER_MASK_CHANNEL_ID))
			updatedChannels.addItem(newChannels.get_Item(USER_MASK_CHANNEL_ID));
		if (newChannels.containsKey(REAL_USER_MASK_CHANNEL_ID))
			updatedChannels.addItem(newChannels.get_Item(REAL_USER_MASK_CHANNEL_ID));
		return (PsdChannel[]) updatedChannels.toArray(new PsdChannel[] {});
	}

	/**
	 * Same encoding as buildChannelInfo but driven by the layer's header, and the result updates
	 * the first existing channel with channelId in place. If no such channel exists a
	 * FormatException is thrown; the stream is closed either way.
	 */
	private static void writeChannelData(PsdLayer layer, int width, int height, byte[] maskData, int channelId)
	{
		StreamContainer lengthsWriter = new StreamContainer(new MemoryStream(), true);
		try
		{
			// calculate number of bytes needed for uncompressed row
			int rowBytes = PsdLayer.computeRowBytes(layer.getHeader().getBitsPerChannel(), width);

			// maximum length of compressed data
			int rowMaxBytes = RleEncoder.bytesPerRow(rowBytes, height);

			// number of bytes needed for row lengths
			int numBytes = height * 2;

			if (layer.getHeader().getVersion() == 2)
			{
				rowMaxBytes *= 2;
				numBytes *= 2;
			}

			PsdRleDataWriter.BufferSink[] lengthsSinks = {null};
			PsdRleDataWriter.BufferSink[] dataSinks = {null};
			PsdRleDataWriter.allocateBuffers(numBytes, rowMaxBytes, lengthsSinks, dataSinks);
			PsdRleDataWriter.BufferSink lengthsSink = lengthsSinks[0];
			PsdRleDataWriter.BufferSink dataSink = dataSinks[0];

			// compress the data
			RleEncoder encoder = new RleEncoder(rowMaxBytes, rowBytes, height, height, dataSink, lengthsSink, layer.getHeader().getVersion() == 2);
			encoder.encode(maskData, 0, maskData.length);

			// copy contents of buffers to stream
			lengthsSink.writeTo(lengthsWriter);
			dataSink.writeTo(lengthsWriter);

			// find and update channel
			for (PsdChannel channel : layer.getChannels())
			{
				if (channel.getChannelId() == channelId)
				{
					channel.setExtra(maskData);
					// compression type 1 (RLE) only when it is smaller than the raw data (0)
					channel.setCompressionType(lengthsWriter.getLength() < maskData.length ? (short) 1 : (short) 0);
					channel.setData(channel.getCompressionType() == 1 ? lengthsWriter.toBytes(0L, lengthsWriter.getLength()) : maskData);
					return;
				}
			}

			throw new FormatException(StringHelper.concat(new String[] {"Layer does not contain channelInformation with ChannelID ", IntegerHelper.format(channelId)}));
		}
		finally
		{
			lengthsWriter.close();
		}
	}

	/**
	 * Smart objects only: the transform is scaled about shapeCenter by shapeDelta once for the
	 * transform matrix and again for the placed transform, then the header is rebuilt.
	 */
	private static void applyTransform(PsdLayer layer, PointD2 shapeDelta, PointD2 shapeCenter)
	{
		SmartObjectLayer smartObject = TypeHelper.tryCast(layer, SmartObjectLayer.class);
		if (smartObject != null)
		{
			RotateFlipTransform transform = new RotateFlipTransform(shapeCenter.getX(), shapeCenter.getY());
			transform.setFlipped(smartObject.findTimestampResource());
			transform.scale(shapeDelta.getX(), shapeDelta.getY(), 0);
			smartObject.setTransformMatrix(transform.getTransformedQuad());
			transform.setFlipped(smartObject.findOpacityResource());
			transform.scale(shapeDelta.getX(), shapeDelta.getY(), 0);
			smartObject.setPlacedTransform(transform.getTransformedQuad());

			smartObject.createHeader();
		}
	}

	/**
	 * Only the first shape origin setting changes. With a bounding box, the center becomes that
	 * box's center and its edges are scaled about it; box corners, stored as x,y pairs, are scaled
	 * about the same center. Returns the center in use, which is the input when there is no box.
	 */
	private static PointD2 transformShapes(PsdLayer layer, PointD2 shapeCenter, PointD2 shapeDelta)
	{
		// modify layer shapes, if any
		VectorOriginResource shapeLayer = findShapeLayer(layer);
		if (shapeLayer != null && shapeLayer.getShapeOriginSettings().length > 0)
		{
			ShapeProperties shape = shapeLayer.getShapeOriginSettings()[0];
			if (shape.hasOriginShapeBBox())
			{
				UnitRectangle shapePath = shape.getOriginShapeBBox();
				shapeCenter = new PointD2(
					shapePath.getLeft() + (double) shapePath.getWidth() / 2,
					shapePath.getTop() + (double) shapePath.getHeight() / 2);

				// scaleCoordinate keeps the center fixed: 10 with center 50 and factor 0.5 gives
				// (10-50)*0.5+50 = 30.
				shapePath.setLeft(scaleCoordinate(shapePath.getLeft(), shapeCenter.getX(), shapeDelta.getX()));
				shapePath.setRight(scaleCoordinate(shapePath.getRight(), shapeCenter.getX(), shapeDelta.getX()));
				shapePath.setTop(scaleCoordinate(shapePath.getTop(), shapeCenter.getY(), shapeDelta.getY()));
				shapePath.setBottom(scaleCoordinate(shapePath.getBottom(), shapeCenter.getY(), shapeDelta.getY()));
			}

			if (shape.hasOriginBoxCorners())
			{
				double[] corners = shape.getOriginBoxCorners();
				for (int i = 0; i < corners.length; i += 2)
				{
					corners[i + 0] = scaleCoordinate(corners[i + 0], shapeCenter.getX(), shapeDelta.getX());
					corners[i + 1] = scaleCoordinate(corners[i + 1], shapeCenter.getY(), shapeDelta.getY());
				}
			}
		}

		return shapeCenter;
	}

	private static void transformPaths(PsdLayer layer, PointD2 shapeCenter, PointD2 shapeDelta)
	{
		// modify layer paths, if any
		PathRecordBase pathLayer = findPathLayer(layer);
		if (pathLayer != null)
		{
			transformPathPoints(pathLayer, shapeCenter.clone(), shapeDelta.clone());
		}
	}

	/**
	 * Returns the first VectorOriginResource, or null when there are no resources or none match; a
	 * null layer throws InvalidValueException.
	 */
	private static VectorOriginResource findShapeLayer(PsdLayer layer)
	{
		if (layer == null)
			throw new InvalidValueException("layer should not be null.");
		if (layer.getResources() == null)
			return null;

		VectorOriginResource shapeLayer = null;
		for (ResourceBlock res : layer.getResources())
		{
			if (TypeHelper.isInstance(res, VectorOriginResource.class))
			{
				shapeLayer = (VectorOriginResource) res;
				break;
			}
		}

		return shapeLayer;
	}

	private static double scaleCoordinate(double coordinate, double center, double factor)
	{
		return ((coordinate - center) * factor) + center;
	}

	/**
	 * Returns the first resource that casts to PathRecordBase; later resources are still visited
	 * but do not replace it.
	 */
	private static PathRecordBase findPathLayer(PsdLayer layer)
	{
		if (layer == null)
			throw new InvalidValueException("layer should not be null.");

		PathRecordBase pathLayer = null;
		for (ResourceBlock res : layer.getResources())
		{
			if (pathLayer == null)
			{
				pathLayer = TypeHelper.tryCast(res, PathRecordBase.class);
			}
		}

		return pathLayer;
	}

	/**
	 * Bezier knot records get new point arrays with every point scaled about the center and
	 * clamped to 0..1; other record types are left as they are. Example: 0.9 with center 0.5 and
	 * factor 2 gives 1.3, clamped to 1.0.
	 */
	private static void transformPathPoints(PathRecordBase pathLayer, PointD2 shapeCenter, PointD2 shapeDelta)
	{
		VectorPathRecord[] records = pathLayer.getPaths();
		for (VectorPathRecord r : records)
		{
			BezierKnotRecord knot = TypeHelper.tryCast(r, BezierKnotRecord.class);
			if (knot != null)
			{
				// transform coordinates
				PointF[] newPoints = (PointF[]) ArrayHelper2.unwrap(
					ArrayHelper2.createInstance(TypeHelper.descriptorOf(PointF.class), knot.getPathPoints().length));
				for (int i = 0; i < knot.getPathPoints().length; i++)
				{
					PointF pathPoint = knot.getPathPoints()[i].Clone();
					double rX = scaleCoordinate(pathPoint.getX(), shapeCenter.getX(), shapeDelta.getX());
					double rY = scaleCoordinate(pathPoint.getY(), shapeCenter.getY(), shapeDelta.getY());

					// clamp values
					float x = (float) MathUtils.min(1.0, MathUtils.max(0.0, rX));
					float y = (float) MathUtils.min(1.0, MathUtils.max(0.0, rY));
					newPoints[i] = new PointF(x, y);
				}

				knot.setPathPoints(newPoints);
			}
		}
	}
}
