/*
 * Turns slide pictures into pieces of HTML output: image sources as either resource paths or
 * base64 PNG data URIs, cropped or converted copies written as PNG files, CSS for frame placement,
 * flips and shadows, and an SVG filter that swaps one color. Settings come from the template
 * context's global map: "embedImages" chooses between a path and an inline data URI, and
 * "slidesPath" is the base folder for written files. The cropping and TIFF-saving methods call the
 * plain imageToDataUri and reuse its result as a relative file name. All methods are static and
 * share no state.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Graphics;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.globalization.InvariantFormat;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRenderer;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeOperations;
import com.belvovio.editor.internal.c.a.s.ms.System.Convert;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Math;
import com.belvovio.editor.internal.c.a.s.ms.System.ObjectUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

/**
 * Has only static helpers; the package-private constructor creates an instance with no state.
 */
class PictureHtml
{
	public static <T> String imageToDataUri(IPPImage image, TemplateContext<T> context)
	{
		String prefix = "";

		String dataUri = "";

		// When images are not embedded, the result is a path to an existing resource, resolved
		// against the slides path, and no image bytes are read.
		if (!(boolean)context.getGlobal().get("embedImages"))
		{
			String mapKey = context.getOutput().getResourcePath(image);
			String globalMapKey = (String)context.getGlobal().get("slidesPath");
			dataUri = ShapeHtmlHelper.resolveResourcePath(mapKey, globalMapKey);
		}
		else
		{
			// Raw bytes are used unchanged for any content type other than EMF, WMF or TIFF, but
			// the URI is still labelled image/png.
			byte[] imageBytes = image.getBinaryData();
			if ("image/x-emf".equals(image.getContentType()) || "image/x-wmf".equals(image.getContentType()))
			{
				// points to pixels (96 / 72)
				float pixelsPerPoint = 1.3333334F;
				MemoryStream metaStream = new MemoryStream();
				try
				{
					// The metafile is rasterized at the picture's size converted from points to
					// pixels, so a 72 x 36 pt picture renders at 96 x 48 px.
					Bitmap metaImg = MetafileRenderer.render(image.getBinaryData(), TypeOperations.castToInt32(Float.valueOf(image.getWidth() * pixelsPerPoint), 13), TypeOperations.castToInt32(Float.valueOf(image.getHeight() * pixelsPerPoint), 13));
					try
					{
						metaImg.save(metaStream, ImageFormat.getPng());
					}
					finally
					{
						if (metaImg != null)
                            metaImg.dispose();
					}
					// The stream is flushed before toArray so the returned bytes hold the whole
					// PNG written by save.
					metaStream.flush();
					imageBytes = metaStream.toArray();
				}
				finally
				{
					if (metaStream != null)
                        metaStream.dispose();
				}
			}
			else if ("image/tiff".equals(image.getContentType()))
			{
				MemoryStream pngStream = new MemoryStream();
				try
				{
					// The decoded TIFF is disposed right after it is re-encoded into the memory
					// stream; only the resulting bytes are kept.
					IImage tiffImg = image.getImage();
					try
					{
						((ImageWriter)tiffImg).save(pngStream, 6);
					}
					finally
					{
						tiffImg.dispose();
					}
					pngStream.flush();
					imageBytes = pngStream.toArray();
				}
				finally
				{
					if (pngStream != null)
                        pngStream.dispose();
				}
			}

			// The prefix ends with a space after the comma; cropDataUri matches this exact prefix,
			// so both must change together.
			dataUri = StringUtils.concat(new String[] { "data:image/png;base64, ", Convert.toBase64String(imageBytes) });
		}
		return dataUri;
	}

	public static <T> String imageToDataUri(IPPImage image, TemplateContext<T> context, float cropLeft, float cropTop, float cropRight, float cropBottom)
	{
		// With all four crop values at zero, no cropped file is written and the uncropped source
		// is returned.
		if (cropLeft == 0 && cropTop == 0 && cropRight == 0 && cropBottom == 0)
		{
			return imageToDataUri(image, context);
		}

		Image img = Image.fromStream(new MemoryStream(image.getBinaryData()));

		// Crop values are percentages of the source size. For a 200 px wide image with cropLeft 10
		// and cropRight 20, the source rectangle starts at x 20 and is 200 * 70 / 100 = 140 px
		// wide.
		Rectangle srcRect = new Rectangle(TypeOperations.castToInt32(Float.valueOf(img.getWidth() * cropLeft / 100), 13), TypeOperations.castToInt32(Float.valueOf(img.getHeight() * cropTop / 100), 13), TypeOperations.castToInt32(Float.valueOf(img.getWidth() * (100 - cropLeft - cropRight) / 100), 13), TypeOperations.castToInt32(Float.valueOf(img.getHeight() * (100 - cropTop - cropBottom) / 100), 13));
		// The destination matches the source rectangle's size, so the cropped region is copied
		// without scaling.
		Rectangle dstRect = new Rectangle(0, 0, srcRect.getWidth(), srcRect.getHeight());

		Bitmap croppedImg = new Bitmap(dstRect.getWidth(), dstRect.getHeight());

		Graphics graphics = Graphics.fromImage(croppedImg);
		try
		{
			graphics.setInterpolationMode(7);
			graphics.setSmoothingMode(4);
			graphics.drawImage(img, dstRect.copy(), srcRect.copy(), 2);
			graphics.flush();
		}
		finally
		{
			if (graphics != null)
				graphics.dispose();
		}

		String mapKey = (String)context.getGlobal().get("slidesPath");

		Object object = context.getObject();

		// The context object is expected to be a PictureFrame; its unique id keeps cropped files
		// from different frames apart.
		PictureFrame pictureFrame = TypeOperations.tryCast(object, PictureFrame.class);

		long uniqueId = pictureFrame.getUniqueId();

		// The uncropped path has its ".png" replaced with "cr<id>.png", so a frame with id 42
		// gives "...cr42.png" next to the original.
		String resolvedKey = StringUtils.replace(imageToDataUri(image, context), ".png", StringUtils.format("cr{0}.png", new Object[] { Long.valueOf(uniqueId) }));

		String fullpath = Path.combine(mapKey, resolvedKey);

		String dirPath = Path.getDirectoryName(fullpath);

		// The target folder is created on demand so save does not fail on a missing directory.
		if (!Directory.exists(dirPath))
		{
			Directory.createDirectory(dirPath);
		}

		croppedImg.save(fullpath, ImageFormat.getPng());

		// The relative key is returned, not the full path, so the HTML refers to the file relative
		// to the slides path.
		return resolvedKey;
	}

	public static String cropDataUri(String dataUri, float cropLeft, float cropTop, float cropRight, float cropBottom)
	{
		String prefix = "data:image/png;base64, ";

		// Zero crop on every side returns the input string unchanged, whatever its format.
		if (cropLeft == 0 && cropTop == 0 && cropRight == 0 && cropBottom == 0)
		{
			return dataUri;
		}

		// Only PNG data URIs built with the same prefix as imageToDataUri can be cropped; anything
		// else, such as a file path, throws NotImplementedException.
		if (StringUtils.startsWith(dataUri, prefix))
		{
			byte[] imgBytes = Convert.fromBase64String(StringUtils.substring(dataUri, prefix.length()));

			Image img = Image.fromStream(new MemoryStream(imgBytes));

			// Same percentage-to-pixel crop as the file-writing overload.
			Rectangle srcRect = new Rectangle(TypeOperations.castToInt32(Float.valueOf(img.getWidth() * cropLeft / 100), 13), TypeOperations.castToInt32(Float.valueOf(img.getHeight() * cropTop / 100), 13), TypeOperations.castToInt32(Float.valueOf(img.getWidth() * (100 - cropLeft - cropRight) / 100), 13), TypeOperations.castToInt32(Float.valueOf(img.getHeight() * (100 - cropTop - cropBottom) / 100), 13));
			Rectangle dstRect = new Rectangle(0, 0, srcRect.getWidth(), srcRect.getHeight());

			Bitmap croppedImg = new Bitmap(dstRect.getWidth(), dstRect.getHeight());

			Graphics graphics = Graphics.fromImage(croppedImg);
			try
			{
				graphics.setInterpolationMode(7);
				graphics.setSmoothingMode(4);
				graphics.drawImage(img, dstRect.copy(), srcRect.copy(), 2);
				graphics.flush();
			}
			finally
			{
				if (graphics != null)
					graphics.dispose();
			}

			MemoryStream pngStream = new MemoryStream();
			croppedImg.save(pngStream, ImageFormat.getPng());

			// Placeholder {1} is the prefix and {0} the new base64 data, so the result has the
			// same form as the input.
			return StringUtils.format("{1}{0}", new Object[] { Convert.toBase64String(pngStream.toArray()), prefix });
		}
		throw new NotImplementedException();
	}

	public static <T> void saveTiffImage(IPPImage image, TemplateContext<T> context)
	{
		// Does nothing unless the content type is image/tiff.
		if ("image/tiff".equals(image.getContentType()))
		{
			String mapKey = (String)context.getGlobal().get("slidesPath");
			// The file name is the non-embedded resource path with ".png" appended, so it depends
			// on "embedImages" being false to give a path.
			String resolvedKey = StringUtils.concat(new String[] { imageToDataUri(image, context), ".png" });
			String fullpath = Path.combine(mapKey, resolvedKey);
			String dirPath = Path.getDirectoryName(fullpath);
			// Creates the folder on demand so the PNG can be written there.
			if (!Directory.exists(dirPath))
			{
				Directory.createDirectory(dirPath);
			}
			MemoryStream srcStream = new MemoryStream(image.getBinaryData());
			try
			{
				Image srcImg = Image.fromStream(srcStream);
				try
				{
					srcImg.save(fullpath, ImageFormat.getPng());
				}
				finally
				{
					if (srcImg != null)
                        srcImg.dispose();
				}
			}
			finally
			{
				if (srcStream != null)
                    srcStream.dispose();
			}
		}
	}

	/**
	 * Returns null for any shape that is not an AutoShape; the fill-format argument is not read.
	 */
	public static IImage extractShapeImage(Shape shape, IFillFormatEffectiveData fillFormat)
	{
		AutoShape autoShape = TypeOperations.tryCast(shape, AutoShape.class);
		if (autoShape != null)
		{
			// Texts are kept per paragraph and per portion so each can be put back at the same
			// indexes later.
			List<List<String>> textByParagraphs = new List<List<String>>();

			Iterator paragraphsIterator = autoShape.getTextFrame().getParagraphs().iterator();
			try
			{
				while (paragraphsIterator.hasNext())
				{
					IParagraph paragraph = (IParagraph)paragraphsIterator.next();
					textByParagraphs.addItem(new List<String>());
					Iterator portionsIterator = paragraph.getPortions().iterator();
					try
					{
						while (portionsIterator.hasNext())
						{
							IPortion portion = (IPortion)portionsIterator.next();
							textByParagraphs.get_Item(textByParagraphs.size() - 1).addItem(portion.getText());
							// Each portion is blanked after its text is saved, so the image below
							// is taken while the shape shows no text.
							portion.setText("");
						}
					}
					finally
					{
						if (TypeOperations.isInstance(portionsIterator, IDisposable.class))
							((IDisposable)portionsIterator).dispose();
					}
				}
			}
			finally
			{
				if (TypeOperations.isInstance(paragraphsIterator, IDisposable.class))
					((IDisposable)paragraphsIterator).dispose();
			}
			// After capture, the saved texts are written back by paragraph and portion index,
			// leaving the shape's text as it was before.
			IImage image = autoShape.getImage();
			for (int i = 0; i < textByParagraphs.size(); i++)
			{
				for (int j = 0; j < textByParagraphs.get_Item(i).size(); j++)
				{
					autoShape.getTextFrame().getParagraphs().get_Item(i).getPortions().get_Item(j).setText(textByParagraphs.get_Item(i).get_Item(j));
				}
			}
			return image;
		}
		return null;
	}

	public static String buildFrameStyle(PictureFrame pictureFrame, Matrix frameTransform)
	{
		String transform = "";
		// Rotation is converted to whole degrees; a rotation that converts to 0 adds no rotate
		// term.
		if (TypeOperations.castToInt32(Float.valueOf(pictureFrame.getRotation()), 13) != 0)
		{
			transform = StringUtils.concat(transform, StringUtils.format(" rotate({0}deg)", new Object[] { Integer.valueOf(TypeOperations.castToInt32(Float.valueOf(pictureFrame.getRotation()), 13)) }));
		}
		// A flip flag equal to 1 mirrors the frame along that axis with a negative scale.
		if (pictureFrame.getFrame().getFlipH() == 1)
		{
			transform = StringUtils.concat(transform, " scaleX(-1)");
		}
		if (pictureFrame.getFrame().getFlipV() == 1)
		{
			transform = StringUtils.concat(transform, " scaleY(-1)");
		}
		// Example: rotation 45 with a horizontal flip gives "transform: rotate(45deg)
		// scaleX(-1);". With no terms, the transform part stays empty.
		if (!StringUtils.isNullOrEmpty(transform))
		{
			transform = StringUtils.format("transform:{0};", new Object[] { transform });
		}
		String style = "";
		// Position and size are converted to integers and written as absolute pixel values,
		// followed by the transform, if any.
		style = StringUtils.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;{4}", new Object[] { Integer.valueOf(TypeOperations.castToInt32(Float.valueOf(pictureFrame.getX()), 13)), Integer.valueOf(TypeOperations.castToInt32(Float.valueOf(pictureFrame.getY()), 13)), Integer.valueOf(TypeOperations.castToInt32(Float.valueOf(pictureFrame.getWidth()), 13)), Integer.valueOf(TypeOperations.castToInt32(Float.valueOf(pictureFrame.getHeight()), 13)), transform });
		return style;
	}

	public static String buildShadowStyle(PictureFrame pictureFrame)
	{
		IOuterShadow outerShadow = pictureFrame.getEffectFormat().getOuterShadowEffect();
		if (outerShadow != null)
		{
			IOuterShadowEffectiveData shadowProperties = outerShadow.getEffective();
			// The direction in degrees becomes radians (2π / 360), then is split into x and y
			// offsets. Direction 90 with distance 4 gives dx close to 0 and dy 4.
			double dx = Math.cos(6.283185307179586 * shadowProperties.getDirection() / 360.0) * shadowProperties.getDistance();
			double dy = Math.sin(6.283185307179586 * shadowProperties.getDirection() / 360.0) * shadowProperties.getDistance();
			double blur = shadowProperties.getBlurRadius();
			// Spread is always written as 0.
			int spread = 0;
			String color = CssColorFormatter.format(((IColorAdapter)shadowProperties).getEffectiveColor().toColor());
			return StringUtils.format("box-shadow: {0}px {1}px {2}px {3}px {4};", new Object[] { NumberFormatter.format(dx, 1, true), NumberFormatter.format(dy, 1, true), NumberFormatter.format(blur, 1, true), Integer.valueOf(spread), color });
		}
		// No outer shadow effect yields an empty string, so the caller can append the result
		// without a check.
		return "";
	}

	public static String buildColorFilter(PictureFrame pictureFrame, String uId)
	{
		String svgfilter = "";
		Iterator transformationsIterator = pictureFrame.getPictureFormat().getPicture().getImageTransform().iterator();
		try
		{
			while (transformationsIterator.hasNext())
			{
				IImageTransformOperation transformation = (IImageTransformOperation)transformationsIterator.next();
				// Only transforms whose runtime type is exactly ColorChange are handled; other
				// transform operations are skipped.
				if (ObjectUtils.getType(transformation) == TypeOperations.typeOf(ColorChange.class))
				{
					ColorChange colorChange = (ColorChange)transformation;
					String rVals = "";
					String gVals = "";
					String bVals = "";
					// Each channel gets a 256-entry discrete table with a 1 only at the source
					// color's value, so after the transfer a channel is 1 only where it matched
					// that value.
					for (int i = 0; i < 256; i++)
					{
						rVals = StringUtils.concat(rVals, (i == (colorChange.getFromColor().getR() & 0xFF)) ? "1 " : "0 ");
						gVals = StringUtils.concat(gVals, (i == (colorChange.getFromColor().getG() & 0xFF)) ? "1 " : "0 ");
						bVals = StringUtils.concat(bVals, (i == (colorChange.getFromColor().getB() & 0xFF)) ? "1 " : "0 ");
					}
					rVals = StringUtils.trim(rVals);
					gVals = StringUtils.trim(gVals);
					bVals = StringUtils.trim(bVals);
					// The target color is written as a six-digit hex RGB value without alpha;
					// alpha is passed separately as flood opacity.
					String svgColor = StringUtils.format("#{0:X2}{1:X2}{2:X2}", new Object[] { Byte.valueOf(colorChange.getToColor().getR()), Byte.valueOf(colorChange.getToColor().getG()), Byte.valueOf(colorChange.getToColor().getB()) });
					// Opacity is alpha / 255 with one decimal, so alpha 255 gives "1.0" and 128
					// gives "0.5".
					String toColorOpacity = FloatFormatter.format(((((ColorFormat)colorChange.getToColor()).toInternalColor().getAlpha() & 0xFF) / 255.0F), "0.0", InvariantFormat.getInstance());

					// SVG filter that floods pixels of the source color with the target color and keeps the others
					String[] svgDeclarations = new String[] { "<svg width=\"{3}\" height=\"{4}\" viewBox=\"0 0 {3} {4}\">", "<defs>", "<filter id=\"{5}\" color-interpolation-filters=\"sRGB\">", "<feComponentTransfer>", "<feFuncR type=\"discrete\" tableValues=\"{0}\"></feFuncR>", "<feFuncG type=\"discrete\" tableValues=\"{1}\"></feFuncG>", "<feFuncB type=\"discrete\" tableValues=\"{2}\"></feFuncB>", "</feComponentTransfer>", "<feColorMatrix type=\"matrix\" values=\"1 0 0 0 0 0 1 0 0 0 0 0 1 0 0 1 1 1 1 -3\" result=\"selectedColor\"></feColorMatrix>",
							"<feComposite operator=\"out\" in=\"SourceGraphic\" result=\"notSelectedColor\"></feComposite>", "<feFlood flood-color=\"{6}\" flood-opacity=\"{7}\"></feFlood>", "<feComposite operator=\"in\" in2=\"selectedColor\"></feComposite>", "<feComposite operator=\"over\" in2=\"notSelectedColor\"></feComposite>", "</filter>",
							"</defs>", "</svg>" };
					// Placeholders 0 to 7 are the R, G and B tables, frame width and height, the
					// filter id, the target color and its opacity. The color matrix sets alpha to
					// R + G + B + A - 3, which stays above zero only where all three channels
					// matched and the pixel was fully opaque.
					String filterStr = StringUtils.concat(svgDeclarations);
					// Each ColorChange overwrites svgfilter, so with several of them only the last
					// one ends up in the output; with none, the result is an empty string.
					svgfilter = StringUtils.format(filterStr,
							new Object[] { rVals, gVals, bVals, Integer.valueOf(TypeOperations.castToInt32(Float.valueOf(pictureFrame.getWidth()), 13)), Integer.valueOf(TypeOperations.castToInt32(Float.valueOf(pictureFrame.getHeight()), 13)), uId, svgColor, toColorOpacity });
				}
			}
		}
		finally
		{
			if (TypeOperations.isInstance(transformationsIterator, IDisposable.class))
				((IDisposable)transformationsIterator).dispose();
		}
		return svgfilter;
	}

	PictureHtml()
	{
	}
}
