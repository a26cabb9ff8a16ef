/*
 * Reads picture and background image fills from markup into PictureFillFormat, and writes them
 * back through a PictureFillFormatWriter. On load, the image comes from the document relationships
 * or an image reference, and repeat code 3 selects fill mode 1. Otherwise, loadPictureFill selects
 * mode 0 and derives tile alignment, scale and size from point lengths and the image DPI. On save,
 * mode 0 writes tile alignment, size and percentages, and the image is written as stored when
 * nothing changes it. When something does change it, the image is rendered with its effects,
 * redrawn over the shape bounds if the tile rectangle calls for that, and added as a new image
 * reference.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ColorModelRegistry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.HyperlinkElement2;
import com.belvovio.editor.internal.markup.elements.ImageFill;
import com.belvovio.editor.internal.presentation.internal.pictures.ShapeEntry;
import com.belvovio.editor.internal.presentation.internal.pictures.ShapeKey;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Provides methods for serialization of a picture fill format.
 */
class PictureFillSerializer
{
	/**
	 * The ElementInfo fields carry the attributes: index is the repeat code, flags the reference
	 * point, path and mime the tile width and height lengths, text and href the scale percentages.
	 */
	public static void loadPictureFill(
			PictureFillFormat pictureFillFormat,
			ElementInfo pictureFillFormatDeserializationContext,
			SlideStyleIndex slideDeserializationContext)
	{
		if (pictureFillFormat == null) throw new ArgumentNullException("pictureFillFormat");
		if (pictureFillFormatDeserializationContext == null) throw new ArgumentNullException("pictureFillFormatDeserializationContext");
		// The image is replaced only when the label is a relationship key; otherwise the format
		// keeps its current image.
		if (slideDeserializationContext.getDocument().getRelationships().containsKey(pictureFillFormatDeserializationContext.getLabel()))
		{
			HyperlinkElement2 hyperlinkElement2 = (HyperlinkElement2)slideDeserializationContext.getDocument().getRelationships().get_Item(pictureFillFormatDeserializationContext.getLabel());
			pictureFillFormat.getPicture().setImage(slideDeserializationContext.getOwner().getImage(hyperlinkElement2.getHref()));
		}

		// Repeat code 3 selects fill mode 1 and skips all tile settings.
		if (pictureFillFormatDeserializationContext.getIndex() == 3)
		{
			pictureFillFormat.setPictureFillMode(1);
		}
		else
		{
			pictureFillFormat.setPictureFillMode(0);
			// toRefPointIndex throws for any reference point outside 0..9.
			pictureFillFormat.getTile().setAlignment(toRefPointIndex(pictureFillFormatDeserializationContext.getFlags()));
			if (pictureFillFormat.getPicture().getImage() != null)
			{
				// Lengths are parsed and converted from points to pixels; a NaN or zero length
				// keeps the default scale of 1 on that axis.
				double scaleX = UnitConverter.pointsToPixels(CssValues.parseLength(pictureFillFormatDeserializationContext.getPath()));
				double scaleY = UnitConverter.pointsToPixels(CssValues.parseLength(pictureFillFormatDeserializationContext.getMime()));
				PPImage pictureFillFormatImage = (PPImage)pictureFillFormat.getPicture().getImage();
				final PointF2 resolution = pictureFillFormatImage.getResolutionInfo().getDpi();
				final Size2 subSize = pictureFillFormatImage.getImageBase().getFrameInfo().getSize();
				PointF3 point = PointF3.One.copy();

				if (!DoubleUtils.isNaN(scaleX) && scaleX != 0)
				{
					// Scale compares the length, taken at the image DPI, with the frame width: 96
					// pixels at 192 DPI on a 100-pixel-wide frame gives 96 * 192 / 96 / 100 =
					// 1.92.
					point.x = (float)(scaleX * resolution.getX() / 96 / subSize.getWidth());
				}

				if (!DoubleUtils.isNaN(scaleY) && scaleY != 0)
				{
					point.y = (float)(scaleY * resolution.getY() / 96 / subSize.getHeight());
				}

				pictureFillFormat.getTile().setScale(point.copy());

				double scaleXInPercents = CssValues.parseInt(pictureFillFormatDeserializationContext.getText());
				double scaleYInPercents = CssValues.parseInt(pictureFillFormatDeserializationContext.getHref());
				// A size is set only when either percentage differs from 100. subWidth is the
				// scaled frame width in 96-DPI pixels, so 200 px at 96 DPI with scale 1 and 50%
				// gives 100.
				if (scaleXInPercents != 100.0 || scaleYInPercents != 100.0)
				{
					float subWidth = subSize.getWidth() * 96 / resolution.getX() * point.x;
					float subHeight = subSize.getHeight() * 96 / resolution.getY() * point.y;
					pictureFillFormat.getTile().setSize(new PointD2(scaleXInPercents / 100.0 * subWidth, scaleYInPercents / 100.0 * subHeight));
				}
			}
		}
	}
	
	public static void loadBackgroundImage(
			PictureFillFormat pictureFillFormat,
			ImageFill backgroundImageElementData,
			SlideStyleIndex slideDeserializationContext)
	{
		if (pictureFillFormat == null) throw new ArgumentNullException("pictureFillFormat");
		if (backgroundImageElementData == null) throw new ArgumentNullException("backgroundImageElementData");
		// The image is replaced only when the reference resolves, and repeat mode 3 is the only
		// mode that changes the fill mode.
		IPPImage imageById = slideDeserializationContext.getOwner().getImage(backgroundImageElementData.getHref());
		if (imageById != null)
		{
			pictureFillFormat.getPicture().setImage(imageById);
		}

		if (backgroundImageElementData.getRepeatMode() == 3)
		{
			pictureFillFormat.setPictureFillMode(1);
		}
	}

	/**
	 * Maps the reference point index of the markup to the tile alignment value.
	 */
	private static byte toRefPointIndex(int index)
	{
		// Values 0..9 map to alignments -1..8 by subtracting one, so 5 gives 4; any other value
		// throws ArgumentOutOfRangeException.
		switch (index)
		{
		case 0:
			return -1;
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		case 5:
			return 4;
		case 6:
			return 5;
		case 7:
			return 6;
		case 8:
			return 7;
		case 9:
			return 8;
		default:
			throw new ArgumentOutOfRangeException("fillImageRefPoint");
		}
	}

	/**
	 * Transfers fill data from the object model into the markup model.
	 */
	public static void savePictureFill(
			IPictureFillFormatEffectiveData pictureFillFormat,
			Shape shape,
			PictureFillFormatWriter fillFormatContext,
			OdpSerializationContext pptxSerializationContext)
	{
		if (pictureFillFormat == null) throw new ArgumentNullException("pictureFillFormat");
		if (fillFormatContext == null) throw new ArgumentNullException("fillFormatContext");
		// Mode 0 writes the tile settings with code 2, mode 1 writes code 3, and any other mode
		// writes code 1, each through setAlpha.
		switch (pictureFillFormat.getPictureFillMode())
		{
		case 0:
		{
			saveTileFill(pictureFillFormat, fillFormatContext);
			break;
		}
		case 1:
			fillFormatContext.setAlpha(3);
			break;
		default:
			fillFormatContext.setAlpha(1);
			break;
		}

		PictureSnapshot picture = (PictureSnapshot)pictureFillFormat.getPicture();
		PPImage ppImgFmt = (PPImage)picture.getImage();
		if (ppImgFmt != null)
		{
			TransformState tileRect = ((PictureFillData)pictureFillFormat).getTileRect();
			// The picture is re-rendered when a shape is given and isDefault holds for the tile
			// matrix bounds, or when the image transform is not a no-op. Otherwise the stored
			// image is written unchanged.
			boolean applyTransform = shape != null && TransformState.isDefault(tileRect.getMatrix().getBounds());
			boolean pictureIsSimple = !applyTransform && PictureSnapshot.isNoOp((ImageTransformOCollectionEffectiveData) picture.getImageTransform());
			if (pictureIsSimple)
			{
				pptxSerializationContext.writePictureFill(fillFormatContext, ppImgFmt);
			}
			else
			{
				// The one-element key array is an out-parameter for renderWithEffects, which is
				// called without a render context.
				ShapeKey[] key = new ShapeKey[] { null };
				ShapeEntry data = picture.renderWithEffects((SlideRenderContext) null, key);
				// applyShapeTransform returns the rendered bytes unchanged on failure. The chosen
				// bytes become a new image reference whose content type is read from those same
				// bytes.
				byte[] bytes = applyTransform
					? applyShapeTransform(data.getData(), tileRect, shape)
					: data.getData();
				pptxSerializationContext.writePictureFill(
					fillFormatContext,
					pptxSerializationContext.createImageReference(
						PPImage.fromBytes(bytes),
						PPImage.readInfo(bytes).getContentType(),
						bytes,
						null));
			}
		}
	}

	private static void saveTileFill(
			IPictureFillFormatEffectiveData pictureFillFormat,
			PictureFillFormatWriter fillFormatContext)
	{
		PictureFillData pictureFillFormatImpl = (PictureFillData)pictureFillFormat;
		// Code 2 marks a tiled fill, and the tile alignment is translated through lookupToCodeA
		// before it is written.
		fillFormatContext.setAlpha(2);
		fillFormatContext.setBrightness(ColorCodeTables.lookupToCodeA.get_Item(Byte.valueOf(pictureFillFormatImpl.getAlignment())).intValue());
		PPImage ppImage = (PPImage)pictureFillFormat.getPicture().getImage();
		if (ppImage != null)
		{
			PointF2 resolution = ppImage.getResolutionInfo().getDpi();
			PointF3 scale = pictureFillFormatImpl.getEffectList().copy();
			
			// Tile extent in 96-DPI pixels: a 300-pixel image at 300 DPI with scale 1 gives 96
			// pixels, which is 72 points before formatCm formats it.
			double oaWidth = ppImage.getWidth() * 96 / resolution.getX() * scale.x;
			double oaHeight = ppImage.getHeight() * 96 / resolution.getY() * scale.y;

			fillFormatContext.setDescription(CssValues.formatCm(UnitConverter.pixelsToPoints(oaWidth)));
			fillFormatContext.setName(CssValues.formatCm(UnitConverter.pixelsToPoints(oaHeight)));

			PointD2 effectiveTileSize = pictureFillFormatImpl.getEffects().getSize();
			// A zero tile size ends here and leaves the percentage attributes unset.
			if (!PointD2.areNotEqual(effectiveTileSize, PointD2.ZERO))
			{
				return;
			}

			// Each axis is the tile size over the scaled image size, rounded to a whole percent,
			// so a tile of 48 over 96 gives 50.
			int num3 = TypeHelper.toInt(Double.valueOf(MathHelper.round(effectiveTileSize.x / oaWidth * 100.0)), 14);
			int num4 = TypeHelper.toInt(Double.valueOf(MathHelper.round(effectiveTileSize.y / oaHeight * 100.0)), 14);
			fillFormatContext.setHref(CssValues.formatIntPercent(num3));
			fillFormatContext.setBitmapUrl(CssValues.formatIntPercent(num4));
		}
	}

	/**
	 * Redraws the image so it covers the shape bounds the way the tile rectangle places it, and
	 * returns the input bytes if any step throws a RuntimeException.
	 */
	private static byte[] applyShapeTransform(
			byte[] bytes,
			TransformState tileRect,
			Shape shape)
	{
		try
		{
			ImageBase image = ImageUtils.tryLoadImage(bytes);
			try
			{
				RectangleF2 shapeBounds = ((ShapeFrame)shape.getFrame()).getBounds().copyRect();
				// The shape bounds are moved to the origin so the tile rectangle is applied in the
				// shape's own coordinates.
				shapeBounds.setLocation(Vector2.copyOf(new Vector2(0, 0)).toPoint());
				RectangleF2 tilesBounds = tileRect.transformRect(shapeBounds.copyRect()).copyRect();
				TransformState compensatesTileBounds = new TransformState();
				// Expresses the shape in tile units: a tile at x 10 with width 200 over a shape
				// 100 wide gives x = -(10 - 0) / 200 = -0.05 and width 100 / 200 = 0.5.
				compensatesTileBounds.copyTo(new BoundsF(
					-(tilesBounds.getX() - shapeBounds.getX()) / tilesBounds.getWidth(),
					-(tilesBounds.getY() - shapeBounds.getY()) / tilesBounds.getHeight(),
					shapeBounds.getWidth() / tilesBounds.getWidth(),
					shapeBounds.getHeight() / tilesBounds.getHeight()));

				// Mapping the full image rectangle through that transform gives the output bitmap
				// size and the drawing rectangle in pixels.
				RectangleF2 targetBounds = compensatesTileBounds.transformRect(new RectangleF2(
					0f,
					0f,
					image.getWidth(),
					image.getHeight()).copyRect()).copyRect();

				RasterBitmap bmpImage = new RasterBitmap(
					TypeHelper.toInt(Float.valueOf(targetBounds.getWidth()), 13),
					TypeHelper.toInt(Float.valueOf(targetBounds.getHeight()), 13));
				try
				{
					RenderContext2 context = RenderContext2.forImage(bmpImage);
					try
					{
						context.setIndex(3);
						context.setOriginY(2);
						context.drawPathMasked(
							image,
							new RectangleF2(
								0f,
								0f,
								targetBounds.getWidth(),
								targetBounds.getHeight()),
							targetBounds.copyRect(),
							2);
					}
					finally
					{
						if (context != null) context.dispose();
					}

					DocumentInfo2 encoder = ColorModelRegistry.findModel(ImageFormat2.getJpeg());
					// JPEG sources are re-encoded as JPEG at quality 99 when an encoder is found;
					// every other source goes through ImageUtils.saveToBytes.
					if (Guid2.areEqual(image.getImageFormat().getGuid(), ImageFormat2.getJpeg().getGuid()) &&
						encoder != null)
					{
						MemoryStream2 stream = new MemoryStream2();
						try
						{
							ResourceArray encoderParams = new ResourceArray();
							encoderParams.getItems()[0] = new BitmapLock(EncoderParameterId.quality, 99L);

							bmpImage.writeTo(stream, encoder, encoderParams);
							return stream.toArray();
						}
						finally
						{
							if (stream != null) stream.dispose();
						}
					}

					return ImageUtils.saveToBytes((ImageBase) bmpImage);
				}
				finally
				{
					// The nested finally blocks dispose the context, stream, bitmap and source
					// image even on the early returns.
					if (bmpImage != null) bmpImage.dispose();
				}
			}
			finally
			{
				if (image != null) image.dispose();
			}
		}
		catch (RuntimeException e)
		{
			// on failure the untransformed image data is used
			return bytes;
		}
	}
}
