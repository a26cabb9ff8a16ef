/*
 * Turns a shape or group into an image reference string for layout output. encode sends groups
 * straight to rendering, while single shapes may become a link, their stored bytes reused as is,
 * or a freshly rendered image. renderShapeKey and prepareImage decide which, sharing a
 * ShapeImageState that carries the detected format, any bytes fetched from the source, and the
 * needsRendering flag. All byte output ends in encodeData, which either inlines a base64 data URI
 * or saves through the ImageSaver once per cached byte range.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.ByteArrayKey;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ImageFormatHelper;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.InvalidSizeException;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class ShapeImageEncoder
{
	/**
	 * Maps image byte ranges to the URI they were saved under, so a repeated image is saved once
	 * per encoder instance.
	 */
	private ObjectCache<String> cache = new ObjectCache<String>();
	private ImageSaver imageHandler;
	private boolean preserveSource;
	private KindleResourceNamer uriTransformer;
	private boolean rasterizeAll;

	ShapeImageEncoder(ImageSaver imageHandler, boolean preserveSource, KindleResourceNamer uriTransformer)
	{
		this.imageHandler = imageHandler;
		this.preserveSource = preserveSource;
		this.uriTransformer = uriTransformer;
		// When the namer's save format is 54, renderShapeKey forces every image through rendering
		// into format 5.
		rasterizeAll = this.uriTransformer != null && this.uriTransformer.getSaveFormat() == 54;
	}

	final FontInfo4 encode(ShapeBase shape, XamlLayoutOptions options) throws Exception
	{
		try
		{
			// Type -1 takes the group path, which always renders; any other type is handled as a
			// single Shape.
			if (shape.getShapeType() == -1)
				return encodeGroup((GroupShape)shape, options);
			else
				return encodeShape((Shape)shape, options);
		}
		catch (InvalidSizeException e)
		{
			// Warning type 1 goes to the document's callback when one is set, and the null result
			// lets the caller skip this shape instead of failing the whole layout.
			warn(shape, 1, "Shape has invalid size or other parameters and cannot be rendered.");
			return null;
		}
	}

	final String encodeBytes(byte[] data, Shape shape, int format, boolean saveAsSingleImage) throws Exception
	{
		// Passes the whole array and marks the image as available.
		return encodeData(shape, data, 0, data.length, format, true, saveAsSingleImage);
	}

	private FontInfo4 encodeShape(Shape shape, XamlLayoutOptions options) throws Exception
	{
		Shape shapeCopy = shape;
		// A shape with a visible border is measured on a clone whose stroke is off and whose image
		// borders are cleared, so the original shape is not modified.
		if (HtmlShapeWriter.hasVisibleBorder(shape))
		{
			shapeCopy = (Shape)shape.deepClone(false);
			shapeCopy.getStroke().setOn(false);
			if (shapeCopy.getImageData() != null)
				shapeCopy.getImageData().getBorders().clearFormatting();
		}

		ShapeRenderer renderer = shapeCopy.getShapeRenderer();
		ShapeResult layout = renderer.getLayout();
		RectF bounds = renderer.getBounds();
		// Empty bounds are accepted if the opaque bounds are non-empty; only when both are empty
		// does the shape produce no image.
		if (bounds.isEmpty())
		{
			RectF opaqueBounds = renderer.getOpaqueBounds();
			if (opaqueBounds.isEmpty())
				return null;
		}

		boolean isBaseImage = shapeCopy.getShapeType() == 75
							  || shapeCopy.getShapeType() == -2
							  || shapeCopy.getShapeType() == 201;
		// Only childless shapes of types 75, -2 or 201, with source preservation off, can resolve
		// to a link: there must be no stored bytes and a source name that is a URI, and the format
		// is then taken from the file name.
		if (isBaseImage && !preserveSource && !shapeCopy.hasChildNodes())
		{
			// handle linked images
			if (!com.belvovio.editor.internal.support.internal.ArrayUtil.isNotEmpty(shapeCopy.getImageData().getImageBytes())
				&& com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(shapeCopy.getImageData().getSourceFullName())
				&& com.belvovio.editor.internal.support.internal.UriHelper.isUri(shapeCopy.getImageData().getSourceFullName()))
			{
				int pixelFormat = com.belvovio.editor.internal.support.internal.ImageUtil.getFormatFromFileName(shapeCopy.getImageData().getSourceFullName());

				// shape image is linked, use the link instead of the inline image
				return new FontInfo4(shapeCopy.getImageData().getSourceFullName(), pixelFormat, bounds, layout);
			}
		}

		// The original shape is passed for property and image checks, but the renderer comes from
		// the borderless copy, so any rendering omits the border.
		KeyIndexPair2 res = renderShapeKey(shape, renderer, options);
		return new FontInfo4(res.getKey(), res.getIndex(), bounds, layout);
	}

	private FontInfo4 encodeGroup(GroupShape group, XamlLayoutOptions options) throws Exception
	{
		ShapeRenderer renderer = group.getShapeRenderer();
		String cssName = renderImage(group, renderer, 6, true, options);
		return new FontInfo4(cssName, 6, renderer.getBounds(), renderer.getLayout());
	}

	private KeyIndexPair2 renderShapeKey(Shape shape, ShapeRenderer renderer, XamlLayoutOptions options) throws Exception
	{
		// Each check below can only switch needsRendering on; once it is on, the shape is
		// re-rendered instead of having its bytes reused.
		ShapeImageState state = new ShapeImageState();
		state.needsRendering = shape.hasChildNodes();

		if (hasVisibleProperties(shape.getAttributes()))
			state.needsRendering = true;

		if (shape.getShapeType() != 75 && shape.getShapeType() != -2 && shape.getShapeType() != 201)
			state.needsRendering = true;
		else
			prepareImage(shape, renderer, state, options);

		// Any format outside isRasterFormat's list makes the state clear its image.
		if (!isRasterFormat(state.format))
			state.clearImage();

		// In rasterize-all mode even reusable bytes are re-rendered unless they are already format
		// 5.
		if (rasterizeAll && state.format != 5)
			state.needsRendering = true;

		if (!state.needsRendering)
		{
			// Bytes fetched from the source take priority; otherwise the shape's stored image
			// bytes are reused unchanged.
			byte[] data = (state.rawBytes != null || shape.getImageData() == null) ? state.rawBytes : shape.getImageData().getImageBytes();
			String fileName = encodeData(shape, data, 0, data.length, state.format, state.isImageAvailable(), options.saveAsSingleImage);
			return new KeyIndexPair2(fileName, state.format);
		}
		else
		{
			Shape shapeToRender = shape;
			// Bytes fetched from the source are put on a clone as attribute 4102 and the renderer
			// is rebuilt from that clone, so rendering draws those bytes.
			if (state.rawBytes != null)
			{
				shapeToRender = (Shape)shape.deepClone(false);
				shapeToRender.setShapeAttr(4102, state.rawBytes);
				renderer = shapeToRender.getShapeRenderer();
			}

			// The order of these steps matters: vector becomes 6, then format 5 with transparency
			// becomes 6 with a warning, and rasterizeAll overrides everything to 5; a vector
			// source in rasterize-all mode goes 6 then 5.
			if (com.belvovio.editor.internal.support.internal.ImageUtil.isVectorFormat(state.format))
			{
				state.format = 6;
			}

			if (!rasterizeAll && state.format == 5 && hasTransparency(shapeToRender))
			{
				warn(shape, 65536, "JPEG images with transparent areas are not supported. The image is converted to PNG.");
				state.format = 6;
			}

			if (rasterizeAll)
				state.format = 5;

			String cssName = renderImage(shape, renderer, state.format, state.isImageAvailable(), options);
			return new KeyIndexPair2(cssName, state.format);
		}
	}

	private String renderImage(ShapeBase shape, ShapeRenderer renderer, int format, boolean isImageAvailable, XamlLayoutOptions options) throws Exception
	{
		if (options == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: options");

		// Resolution starts at options.quality; without antialiasing a group takes the highest
		// resolution of its raster images, unless findMaxResolution returns Integer.MAX_VALUE,
		// which keeps quality.
		int resolution = options.quality;
		if (!options.useAntialias && shape instanceof GroupShape)
		{
			int pathResolution = findMaxResolution((GroupShape)shape, resolution);
			if (pathResolution != Integer.MAX_VALUE)
				resolution = pathResolution;
		}

		ImageSaveOptions saveOptions = new ImageSaveOptions(FileFormatUtil.imageFormatToSaveFormat(format));
		saveOptions.setOptimizeOutput2(format == 5);
		saveOptions.setResolution(resolution);
		saveOptions.setScale(options.imageScale);
		saveOptions.setUseAntiAliasing(options.isEmbedded);
		saveOptions.getMetafileRenderingOptions().setRenderingMode(MetafileRenderingMode.VECTOR_WITH_FALLBACK);

		// JPEG quality depends on the smaller side: bounds of 200 by 400 give 100, while 300 by
		// 400 give 85.
		if (format == 5)
		{
			// the packed size keeps the width's float bits in its low 32 bits
			float minSize = Math.min(Float.intBitsToFloat((int)renderer.getBounds().getSize()), com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(renderer.getBounds().getSize()));
			saveOptions.setJpegQuality(minSize < 256.0f ? 100 : 85);
		}

		ByteStream2 stream = new ByteStream2();
		try
		{
			renderer.renderTo(stream, saveOptions);
			stream.getLength();
			// The format is read back from the save options, so the stored or inlined data is
			// labelled with the format actually written.
			return encodeData(shape, stream.getBuffer(), 0, (int)stream.getLength(), FileFormatUtil.saveFormatToImageFormat(saveOptions.getSaveFormat()), isImageAvailable, options.saveAsSingleImage);
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Returns the larger of the start value and each raster image's rounded DPI, recursing into
	 * child groups; children 96 and 300 DPI with start 150 give 300, and any other node that is
	 * not ignorable gives Integer.MAX_VALUE.
	 */
	private int findMaxResolution(GroupShape group, int resolution) throws Exception
	{
		for (Object child : group.getChildNodes(NodeType.ANY, false))
		{
			Node node = (Node)child;

			if (node instanceof Shape)
			{
				// localMax stays Integer.MAX_VALUE unless the shape is type 75 with raster bytes,
				// so any other child shape ends the walk with that value.
				int localMax = Integer.MAX_VALUE;

				Shape subshape = (Shape)node;
				if (subshape.getShapeType() == 75)
				{
					byte[] imageBytes = subshape.getImageData().getImageBytes();
					if (imageBytes != null && !com.belvovio.editor.internal.support.internal.ImageUtil.isVectorImage(imageBytes))
					{
						ImageInfo2 info = com.belvovio.editor.internal.support.internal.ImageUtil.getImageInfo(imageBytes);
						// An image with unknown resolution counts as the current value; otherwise
						// the larger of the horizontal and vertical DPI is used.
						localMax = info.isResolutionUnknown() ? resolution : Math.max(com.belvovio.editor.internal.support.internal.MapUtil.round(info.getHorizontalResolution()), com.belvovio.editor.internal.support.internal.MapUtil.round(info.getVerticalResolution()));
					}
				}

				resolution = Math.max(resolution, localMax);
			}
			else if (node instanceof GroupShape)
			{
				resolution = findMaxResolution((GroupShape)node, resolution);
			}
			else if (!NodeTypeChecker.isIgnorableNodeType(node.getNodeType()))
			{
				resolution = Integer.MAX_VALUE;
			}

			if (resolution == Integer.MAX_VALUE)
				break;
		}

		return resolution;
	}

	private static void warn(ShapeBase shape, int type, String message)
	{
		IWarningCallback warningCallback = shape.getDocument().getWarningCallback();
		if (warningCallback != null)
			warningCallback.warning(new WarningInfo(type, 8, message));
	}

	private static boolean hasTransparency(Shape shape)
	{
		if (shape.getImageData() != null && shape.getImageData().isTransparent())
			return true;

		return false;
	}

	private static void prepareImage(Shape shape, ShapeRenderer renderer, ShapeImageState state, XamlLayoutOptions options) throws Exception
	{
		// The format comes from the stored bytes first, then from bytes fetched through the source
		// name, with an empty fetch clearing the image state; with neither, the shape must be
		// rendered.
		if (com.belvovio.editor.internal.support.internal.ArrayUtil.isNotEmpty(shape.getImageData().getImageBytes()))
		{
			state.format = com.belvovio.editor.internal.support.internal.ImageUtil.detectFormat(shape.getImageData().getImageBytes());
		}
		else if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(shape.getImageData().getSourceFullName()))
		{
			state.rawBytes = shape.getImageData().getSourceBytes();
			if (com.belvovio.editor.internal.support.internal.ArrayUtil.isNotEmpty(state.rawBytes))
				state.format = com.belvovio.editor.internal.support.internal.ImageUtil.detectFormat(state.rawBytes);
			else
				state.clearImage();
		}
		else
		{
			state.needsRendering = true;
		}

		if (!state.needsRendering)
		{
			// Vector images are kept only when options.imageType is 2; otherwise they are rendered
			// to format 6.
			if (com.belvovio.editor.internal.support.internal.ImageUtil.isVectorFormat(state.format))
			{
				if (options.imageType != 2)
				{
					state.needsRendering = true;
					state.format = 6;
				}
			}
			else if (options.useAntialias)
			{
				byte[] bytes = state.rawBytes != null ? state.rawBytes : shape.getImageData().getImageBytes();
				ImageInfo2 info = com.belvovio.editor.internal.support.internal.ImageUtil.readImageInfo(bytes, state.format);
				long size = MapUtil.scaleSize(renderer.getBounds().getSize(), options.imageScale, options.quality, options.quality);
				if (!com.belvovio.editor.internal.support.internal.ListUtil.sameSize(info.getSize(), size))
					state.needsRendering = true;
			}
		}

		if (!state.needsRendering && state.rawBytes == null)
		{
			byte[] bytes = shape.getImageData().getImageBytes();
		}
	}

	private static boolean isRasterFormat(int format)
	{
		switch (format)
		{
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Skips ignored ids. Ids 256 to 258 always count, border ids count when visible, flag ids when
	 * true, and 4096 when non-zero; any other id counts unless isSpecialProperty lists it.
	 */
	private static boolean hasVisibleProperties(ShapeProperties4 properties)
	{
		for (int idx = 0; idx < properties.getCount(); idx++)
		{
			int propertyId = properties.getKey(idx);
			if (isIgnoredProperty(propertyId))
				continue;

			Object propertyValue = properties.getValue(idx);
			switch (propertyId)
			{
				case 256:
				case 257:
				case 258:
					return true;
				case 4106:
				case 4107:
				case 4108:
				case 4109:
					if (((Border)propertyValue).isVisible())
						return true;
					break;
				case 317:
				case 318:
				case 441:
				case 442:
				case 443:
				case 508:
					if ((Boolean)propertyValue)
						return true;
					break;
				case 4096:
					if (((Integer)propertyValue).intValue() != 0)
						return true;
					break;
				default:
					if (isSpecialProperty(propertyId))
						return true;
					break;

			}
		}
		return false;
	}

	/**
	 * Returns false only for the listed ids, so hasVisibleProperties treats them as not changing
	 * appearance; every other id counts.
	 */
	private static boolean isSpecialProperty(int propertyId)
	{
		if (propertyId == 4155 ||
			propertyId == 4102 ||
			propertyId == 4104 ||
			propertyId == 260 ||
			propertyId == 261 ||
			propertyId == 446 ||
			propertyId == 447 ||
			propertyId == 1988 ||
			propertyId == 1989 ||
			propertyId == 4122 ||
			propertyId == 1984 ||
			propertyId == 1985)
			return false;

		return true;
	}

	private static boolean isIgnoredProperty(int propertyId)
	{
		// Ids matched here are skipped by hasVisibleProperties before their value is read.
		if (
			(propertyId >= 64 && propertyId <= 127) ||
			propertyId == 128 ||
			propertyId == 267 ||
			propertyId == 319 ||
			propertyId == 509 ||
			propertyId == 827 ||
			propertyId == 828 ||
			propertyId == 829 ||
			propertyId == 830 ||
			propertyId == 772 ||
			(propertyId >= 896 && propertyId <= 914) ||
			(propertyId >= 919 && propertyId <= 922) ||
			(propertyId >= 937 && propertyId <= 945) ||
			(propertyId >= 949 && propertyId <= 959) ||
			propertyId == 4157 ||
			propertyId == 897 ||
			propertyId == 4097 ||
			propertyId == 4098 ||
			propertyId == 4099 ||
			propertyId == 4103 ||
			propertyId == 4112 ||
			propertyId == 4113 ||
			propertyId == 4114 ||
			propertyId == 4115 ||
			propertyId == 4116 ||
			propertyId == 4117 ||
			propertyId == 4118 ||
			propertyId == 4119 ||
			propertyId == 4120 ||
			propertyId == 4124 ||
			propertyId == 4129 ||
			propertyId == 4130 ||
			propertyId == 4131 ||
			propertyId == 4132 ||
			propertyId == 4154 ||
			propertyId == 4155 ||
			(propertyId >= 4140 && propertyId <= 4146)
			)
		{
			return true;
		}

		return false;
	}

	private String encodeData(ShapeBase shape, byte[] data, int offset, int count, int format, boolean isImageAvailable, boolean saveAsSingleImage) throws Exception
	{
		// The data-URI path bypasses the cache, so each use inlines its own copy of the bytes.
		return saveAsSingleImage ? toBase64Uri(shape, data, 0, count, format, isImageAvailable)
				: encodeCached(shape, data, 0, count, format, isImageAvailable);
	}

	private String toBase64Uri(ShapeBase shape, byte[] data, int offset, int count, int format, boolean isImageAvailable) throws Exception
	{
		// The saver is still notified for each inlined image, even though nothing is written
		// through it.
		imageHandler.notifyImageSaving(shape, format, isImageAvailable);

		StringBuilder builder = new StringBuilder();
		// The result has the form data:<mime>;base64,<payload>.
		MapUtil.append(builder, "data:");
		MapUtil.append(builder, ImageFormatHelper.getMimeType(format));
		MapUtil.append(builder, ";base64,");
		MapUtil.append(builder, MapUtil.toBase64(data, offset, count));

		return builder.toString();
	}

	private String encodeCached(ShapeBase shape, byte[] data, int offset, int count, int format, boolean isImageAvailable) throws Exception
	{
		ByteArrayKey key = new ByteArrayKey(data, offset, count);
		// On a hit the earlier URI is returned without saving again.
		String uri = cache.get(key);
		if (uri == null)
		{
			uri = imageHandler.saveImage(shape, data, offset, count, format, isImageAvailable);
			// With a namer the image is still saved, but the namer's next name for the MIME type
			// replaces the saver's URI, and that name is what gets cached.
			if (uriTransformer != null)
			{
				String mime = ImageFormatHelper.getMimeType(format);
				uri = uriTransformer.nextEmbedWithMime(mime);
			}

			cache.put(key, uri);
		}
		return uri;
	}


}
