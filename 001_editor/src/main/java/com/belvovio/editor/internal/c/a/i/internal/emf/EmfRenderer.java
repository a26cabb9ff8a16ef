/*
 * Converts metafile drawing calls into a tree of vector elements built on VectorCanvas. Each
 * drawing call reads the current DeviceContext (transform, text alignment, colours, modes) and the
 * objects selected in the GdiObjectTable. It converts them through the brush, pen, font, region
 * and bitmap converters and appends the resulting Path2, TextFragment2, RasterImage2 or
 * CanvasShape nodes to contentRoot. saveState and restoreState keep the savedStates stack, the
 * table's saved handles and the savedLayers stack in step, and each save opens a nested content
 * root. Bitmaps are either rasterized and drawn with a raster operation, or serialized, flipped or
 * cropped and embedded as streams; text is laid out by the nested TextRunLayout or outlined from
 * glyph indices.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf;

import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfBlendFunction;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapCoreHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.copy.ObjectCloner;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.brushes.DibPatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.ImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.emf.player.GraphicsOperations;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.EmfBrushConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.EmfRegionConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.FontConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.CellStyle;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.WmfBitmapConverter;
import com.belvovio.editor.internal.glyphpath.GlyphOutlines;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.GeometryBuilder;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.rendering.core.imaging.internal.containers.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterLoadCoordinator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.drawing.RasterImageEncoder;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.c.a.i.internal.in.WmfBitmapSerializer;
import com.belvovio.editor.internal.c.a.i.internal.util.ImageUtils;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.util.TextElements;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * graphicsState, contentRoot, pageRoot, pendingOperations and currentPath are not declared here
 * and come from VectorCanvas; every drawing method below writes into whatever contentRoot
 * currently points to.
 */
public class EmfRenderer extends VectorCanvas {
	public final MetaObject metaObject;
	/**
	 * savedStates and savedLayers are pushed together in saveState and popped together in
	 * restoreState, so entry N of one stack belongs with entry N of the other.
	 */
	private final ElementStack<DeviceContext> savedStates = new ElementStack<DeviceContext>();
	private final ElementStack<CanvasShape> savedLayers = new ElementStack<CanvasShape>();
	/**
	 * Holds the selected pen, brush and font plus objects by index; its saveHandles/restoreHandles
	 * calls are paired with the two stacks above.
	 */
	private final GdiObjectTable objectTable;
	/**
	 * Extra spacing added to each character's advance; any nonzero value switches drawText to
	 * per-character layout, even when the record has no dx values.
	 */
	private int charExtra;

	/**
	 * A null metaObject is replaced by a new EmfHeaderObject, so the DeviceContext is never built
	 * from null here.
	 */
	public EmfRenderer(MetaObject metaObject, VectorRasterizationOptions rasterizationOptions) {
		super(new ObjectCloner(), rasterizationOptions);
		if (metaObject == null) {
			metaObject = new EmfHeaderObject();
		}
		this.metaObject = metaObject;
		objectTable = new GdiObjectTable();
		// With null options the integer 16777215 is used as the background; otherwise the options'
		// background colour converted to ARGB.
		int background = rasterizationOptions != null ? rasterizationOptions.getBackgroundColor().toArgb() : 16777215;
		// The DeviceContext receives a callback that runs finishPath on this renderer, so the
		// context can end the open path without holding the renderer itself.
		this.graphicsState = new DeviceContext(metaObject, new GraphicsState.ActionDelegate() {
			@Override
			public void invoke() {
				finishPath();
			}
		}, background);
	}

	/**
	 * Rebuilds a renderer over an existing page: every child of the page is reattached to a new
	 * pageRoot, and drawing continues into one of its CanvasShape children.
	 */
	public EmfRenderer(MetaObject metaObject, Page2 page) {
		super(new ObjectCloner(), new MetafileRasterizationOptions());
		this.metaObject = metaObject;
		objectTable = new GdiObjectTable();
		this.graphicsState = new DeviceContext(metaObject, new GraphicsState.ActionDelegate() {
			@Override
			public void invoke() {
				finishPath();
			}
		}, ArgbColorUtils.getWhite());
		this.contentRoot = new CanvasShape();
		this.pageRoot = new CanvasShape();
		pageRoot.setVisible(page.isVisible());
		pageRoot.setName(page.getName());
		// Each CanvasShape child overwrites contentRoot, so the last one in child order becomes
		// the drawing target; with none, contentRoot stays the new empty shape that is not a child
		// of pageRoot.
		for (int i = 0, n = page.getChildCount(); i < n; i++) {
			VisualElement element = page.getChild(i);
			if (element instanceof CanvasShape)
				contentRoot = (CanvasShape) element;
			pageRoot.addChild(element);
		}
	}

	public final GdiObjectTable getObjectTable() {
		return objectTable;
	}

	/**
	 * Casts the inherited graphicsState; the constructors store a DeviceContext there, and
	 * saveState and restoreState swap in duplicates and popped entries.
	 */
	public final DeviceContext getState() {
		return (DeviceContext) this.graphicsState;
	}

	/**
	 * Rasterizes the bitmap, alpha-blends it onto a blank image the size of destinationRect and
	 * draws that image; both intermediate images are disposed even when conversion or blending
	 * throws.
	 */
	public final void drawBitmap(WmfDeviceIndependentBitmap bitmap, Rectangle destinationRect, Rectangle dimSource, Matrix transform, EmfBlendFunction blendFunction, int colorUsage) {
		RasterImage bitmapImage = null;
		RasterImage backgroundImage = null;
		try {
			// One-element array used as an out parameter: the converter may replace the source
			// rectangle, and the updated value is read back on the next line.
			Rectangle[] sourceRect = new Rectangle[] { dimSource };
			bitmapImage = WmfBitmapConverter.toRasterImage(bitmap, destinationRect, sourceRect, transform, colorUsage,
					getState().getStretchMode());
			dimSource = sourceRect[0];
			// The blank target has the destination's width and height; its position is ignored by
			// createBlankImage.
			backgroundImage = createBlankImage(destinationRect);
			// A null conversion result skips blending and drawing entirely.
			if (bitmapImage != null)
				blendImage(bitmapImage, dimSource, backgroundImage, destinationRect, blendFunction);
		} finally {
			if (bitmapImage != null)
				bitmapImage.dispose();
			if (backgroundImage != null)
				backgroundImage.dispose();
		}
	}

	/**
	 * Builds a bitmap image and draws it according to the raster operation code; the destination
	 * rectangle takes the source's width and height, so no stretching is requested.
	 */
	public final void drawBitmapWithRop(WmfDeviceIndependentBitmap bitmap, int dimSourceX, int dimSourceY,
			int dimSourceW, int dimSourceH, int rop, int destinationX, int destinationY, Matrix transform, int colorUsage,
			int textJustification) {
		Rectangle sourceRect = new Rectangle(dimSourceX, dimSourceY, dimSourceW, dimSourceH);
		Rectangle destRect = new Rectangle(destinationX, destinationY, dimSourceW, dimSourceH);
		Rectangle[] destRectOut = new Rectangle[] { destRect };
		RasterImage image = WmfBitmapConverter.toRasterImage(bitmap, sourceRect, destRectOut, transform, colorUsage,
				getState().getStretchMode());
		// The converter may have replaced destRectOut[0]; copying it back keeps destRect current
		// for the pattern branches.
		destRectOut[0].CloneTo(destRect);
		try {
			switch (rop) {
			// PATINVERT
			case 5898313: {
				// The pattern branches pass destRect again so createBrushImage gets the same
				// out-parameter treatment as the main conversion.
				destRectOut[0] = destRect;
				RasterImage bitmapForPattern = createBrushImage(sourceRect, destRectOut, transform, colorUsage);
				destRectOut[0].CloneTo(destRect);
				if (bitmapForPattern != null) {
					drawRasterImage(RectangleF.to_RectangleF(sourceRect), bitmapForPattern, 0x660046);
					bitmapForPattern.close();
				}
				break;
			}

			// SRCINVERT
			case 6684742:
				drawRasterImage(RectangleF.to_RectangleF(sourceRect), image, rop);
				break;

			// SRCAND
			case 8913094:
				drawRasterImage(RectangleF.to_RectangleF(sourceRect), image, rop);
				break;

			// SRCPAINT: combines the colors of the source and destination
			// images
			case 15597702:
				drawRasterImage(RectangleF.to_RectangleF(sourceRect), image, rop);
				break;

			// brush pattern combined with the destination using SRCAND
			case 10485961: {
				destRectOut[0] = destRect;
				RasterImage bitmapForPatCopy = createBrushImage(sourceRect, destRectOut, transform, colorUsage);
				destRectOut[0].CloneTo(destRect);
				if (bitmapForPatCopy != null) {
					drawRasterImage(RectangleF.to_RectangleF(sourceRect), bitmapForPatCopy, 0x8800C6);
					bitmapForPatCopy.close();
				}
				break;
			}

			// SRCCOPY
			case 13369376:
				// When conversion yielded no image, the source rectangle is stroked instead of
				// drawing nothing.
				if (image == null) {
					strokeRectangle(RectangleF.to_RectangleF(sourceRect));
				} else
					drawRasterImage(RectangleF.to_RectangleF(sourceRect), image, rop);
				break;

			// PATCOPY
			case 15728673:
				strokeRectangle(RectangleF.to_RectangleF(sourceRect));
				break;

			// Any other raster operation code draws nothing; the converted image is still disposed
			// in finally.
			default:
				break;
			}
		} finally {
			if (image != null)
				image.dispose();
		}
	}

	/**
	 * Embeds the bitmap as a BMP stream instead of rasterizing it; negative sizes are turned into
	 * flips only when the bitmap has a header.
	 */
	public final void drawImageAt(WmfDeviceIndependentBitmap bitmap, PointF2 destinationFloat, SizeF2 heightWidthFloat,
			int colorUsage) {
		Stream stream = WmfBitmapSerializer.toStream(bitmap, true);
		if (bitmap.getHeader() != null) {
			// Copies are taken because rotateImageIfNeeded changes the size and point in place,
			// and the caller's objects must stay unchanged.
			heightWidthFloat = heightWidthFloat.copy();
			destinationFloat = destinationFloat.copy();
			stream = rotateImageIfNeeded(stream, heightWidthFloat, destinationFloat);
		}
		RasterImage2 element = new RasterImage2(destinationFloat, heightWidthFloat, stream);
		// The colour-usage value travels with the element through setMagic.
		element.setMagic(colorUsage);
		addElement(element);
	}

	/**
	 * Like drawImageAt, but flips only when the transformed destination differs from the clip, and
	 * then crops the embedded image to the clip.
	 */
	public final void drawClippedBitmap(WmfDeviceIndependentBitmap bitmap, Rectangle2 clip, PointF2 destinationFloat,
			SizeF2 heightWidthFloat, int colorUsage) {
		Stream stream = WmfBitmapSerializer.toStream(bitmap, true);
		// Rewinds the serialized stream so a later read starts at the bitmap data.
		stream.setPosition(0);

		// check whether image is flipped on device
		if (!getState().getCombinedTransform().transformRect(new RectangleF2(destinationFloat, heightWidthFloat))
				.equals(RectangleF2.fromRectangle(clip))) {
			heightWidthFloat = heightWidthFloat.copy();
			destinationFloat = destinationFloat.copy();
			stream = rotateImageIfNeeded(stream, heightWidthFloat, destinationFloat);
		}
		// Sizes are forced positive even when no flip was applied, so a negative extent never
		// reaches RasterImage2.
		heightWidthFloat.setWidth(MathUtils.abs(heightWidthFloat.getWidth()));
		heightWidthFloat.setHeight(MathUtils.abs(heightWidthFloat.getHeight()));

		RasterImage2 element = new RasterImage2(destinationFloat, heightWidthFloat, stream);
		element.setMagic(colorUsage);
		resizeImageIfNeeded(bitmap, clip, element);
		addElement(element);
	}

	/**
	 * Wraps each image in its own CanvasShape carrying the current combined transform, so later
	 * transform changes do not affect images already added.
	 */
	private void addElement(RasterImage2 element) {
		CanvasShape canvas = new CanvasShape();
		canvas.addChild(element);
		canvas.setMatrix(getState().getCombinedTransform());
		contentRoot.addChild(canvas);
	}

	/// <summary>
	/// Crops the image held by <paramref name="element"/> when
	/// <paramref name="clip" /> does not cover the whole bitmap.
	/// </summary>
	/// <param name="bitmap">
	/// The bitmap that contains the image.
	/// </param>
	/// <param name="clip">
	/// A <see cref="Rectangle2"/> that represents resulting image size and its
	/// place within the bitmap.
	/// </param>
	/// <param name="element">
	/// A <see cref="RasterImage2"/> that contains the image to crop.
	/// </param>
	private static void resizeImageIfNeeded(WmfDeviceIndependentBitmap bitmap, Rectangle2 clip, RasterImage2 element) {
		// Check whether bitmap header exists.
		if (bitmap.getHeader() == null)
			return;

		// Check if argument rect describes the whole bitmap.
		if (bitmap.getHeader() instanceof WmfBitmapInfoHeader) {
			WmfBitmapInfoHeader header = (WmfBitmapInfoHeader) bitmap.getHeader();
			if (clip.getX() == 0 && clip.getY() == 0 && (clip.getWidth() == header.getWidth())
					&& (clip.getHeight() == header.getHeight()))
				return; // Bitmap has the same size (image rect and bitmap rect)
		} else if (bitmap.getHeader() instanceof WmfBitmapCoreHeader) {
			WmfBitmapCoreHeader header = (WmfBitmapCoreHeader) bitmap.getHeader();
			if (clip.getX() == 0 && clip.getY() == 0 && (clip.getWidth() == header.getWidth())
					&& (clip.getHeight() == header.getHeight()))
				return; // Bitmap has the same size (image rect and bitmap rect)
		}

		// The stream is rewound because it may already have been read while the element was built.
		Stream stream = element.getStream();
		stream.setPosition(0);
		Bitmap2 bitmap2;
		try {
			// Any read failure leaves the element's stream uncropped instead of propagating.
			bitmap2 = (Bitmap2) ImageHelper.readImage(stream);
		} catch (Exception e) {
			return;
		}

		if (bitmap2 != null) {
			Extent2D sizeF = bitmap2.getSizeF();
			// Crops when the clip is offset or smaller in either dimension; e.g. a 100x80 bitmap
			// with clip (0,0,50,80) is cropped to 50x80.
			if (clip.getX() != 0 || clip.getY() != 0 || (clip.getWidth() < sizeF.getWidth())
					|| (clip.getHeight() < sizeF.getHeight())) {
				Bitmap2 bitmap3 = ImageUtils.cropBitmap(bitmap2, clip);
				try {
					MemoryStream ms = new MemoryStream();
					bitmap3.save(ms, ImageFormat2.getBmp());
					// The cropped bitmap is saved as BMP and becomes the element's new stream,
					// rewound for later reading.
					element.setStream(ms);
					ms.setPosition(0);
				} finally {
					bitmap2.dispose();
				}
			}
		} else {
			// A null result from ImageHelper falls back to the general image loader and region
			// encoding.
			RasterImage image;
			try {
				image = (RasterImage) Image.loadFromStream(stream);
			} catch (Exception e) {
				Trace.writeTraceLine("Can not load the image");
				Trace.writeException(e);
				return;
			}

			try {
				// clip image if needed
				if (clip.getX() != 0 || clip.getY() != 0 || clip.getWidth() < image.getWidth()
						|| clip.getHeight() < image.getHeight()) {
					// Encodes only the clip rectangle of the loaded image; the loaded image is
					// closed afterwards in either case.
					MemoryStream ms = RasterImageEncoder.encodeRegion(image, RectangleConverter.toRectangle(clip),
							null);
					ms.setPosition(0);
					element.setStream(ms);
				}
			} finally {
				image.close();
			}
		}
	}

	/**
	 * Returns the same stream untouched when both sizes are non-negative; otherwise decodes it,
	 * flips it and returns a new BMP stream, moving the point so the flipped image covers the same
	 * area.
	 */
	private static Stream rotateImageIfNeeded(Stream stream, SizeF2 heightWidthFloat, PointF2 destinationFloat) {
		float width = heightWidthFloat.getWidth();
		float height = heightWidthFloat.getHeight();
		if (width >= 0 && height >= 0) {
			return stream;
		}

		// rotate/flip mode passed to the image
		int mode;
		// Example: width -40, height 30, x 100 gives mode 4, x 60 and width 40; both negative
		// gives mode 2 and moves both coordinates; only height negative gives mode 6.
		if (width < 0 && height < 0) {
			mode = 2;
			heightWidthFloat.setWidth(MathUtils.abs(width));
			heightWidthFloat.setHeight(MathUtils.abs(height));
			destinationFloat.setY(destinationFloat.getY() + height);
			destinationFloat.setX(destinationFloat.getX() + width);
		} else if (height < 0) {
			mode = 6;
			destinationFloat.setY(destinationFloat.getY() + height);
			heightWidthFloat.setHeight(MathUtils.abs(height));
		} else {
			mode = 4;
			destinationFloat.setX(destinationFloat.getX() + width);
			heightWidthFloat.setWidth(MathUtils.abs(width));
		}

		BaseImage image;
		try {
			// The input stream is closed as soon as it has been decoded, whether or not decoding
			// succeeds.
			image = ImageUtils.readImage(stream);
		} finally {
			stream.close();
		}

		Stream memoryStream = new MemoryStream();
		try {
			image.rotateFlip(mode);
			image.save(memoryStream, ImageFormat2.getBmp());
		} catch (RuntimeException exception) {
			Trace.writeTraceLine(StringHelper.concat(new String[] { "RotateImageIfNeed:", exception.getMessage() }));
		} finally {
			image.dispose();
		}
		// Rewound so the caller reads the result from its start.
		memoryStream.setPosition(0);
		return memoryStream;
	}

	/// <summary>
	/// Draws the text using a specified font.
	/// </summary>
	/// <param name="text">An <see cref="EmfText" /> that represents
	/// the text to draw.</param>
	/// <param name="graphicsMode">Specifies the value for the graphics
	/// mode.</param>
	/// <param name="exScale">Specifies the horizontal axis
	/// scaling multiplier value.</param>
	/// <param name="eyScale">Specifies the vertical axis scaling multiplier
	/// value.</param>
	/// <param name="returnRectangle">Whether to measure the text instead of
	/// adding it to the content.</param>
	/// <returns>An array of rectangles which correspond to symbols in the
	/// text string, or null when returnRectangle is false</returns>
	public final Rectangle[] drawText(EmfText text, int graphicsMode, float exScale, float eyScale, boolean returnRectangle) {
		// sy carries the vertical direction into the glyph path and the escapement rotation; sx
		// and stretchValue stay 1.
		int sy = 1;
		float sx = 1;
		float stretchValue = 1;
		DeviceContext dc = getState();
		int textAlign = dc.getTextAlign();
		// When bit 1 of getTextAlign() is set, text starts at the current position, the record's
		// reference point is ignored, and sy stays 1.
		boolean updateCurrentPoint = (textAlign & 1) == 1;
		PointF location;
		if (updateCurrentPoint) {
			location = dc.getTranslation();
		} else {
			location = Point.to_PointF(text.getReference());
			// In graphics mode 1 with an explicit reference point, sy follows the sign of eyScale,
			// and a zero scale counts as positive.
			if (graphicsMode == 1) {
				int direction = MathUtils.sign(eyScale);
				sy = direction == 0 ? 1 : direction;
			}
		}

		int options = text.getOptions();
		// A background shape is produced when getBkMode() returns 2 or options bit 2 is set.
		boolean createShape = dc.getBkMode() == 2 || ((options & 2) == 2);
		// With options bit 0x10 and a glyph buffer, the record is drawn as glyph outlines and the
		// rest of this method is skipped.
		if (((options & 0x10) == 16) && text.getGlyphIndexBuffer() != null)
			return drawGlyphs(text, location, sy, updateCurrentPoint, createShape);

		// Copied because the flips and rotation below must not change the device context's
		// transform.
		Matrix2 combinedTransform = dc.getCombinedTransform().copy();
		if (graphicsMode == 1) {
			boolean flipped = false;
			// Example: M11 = -2 gives scaleX -1, location.x 100 becomes -100, and the copy is
			// scaled by (-1, 1), so text is not drawn mirrored.
			float scaleX = normalizeScale(combinedTransform.getM11());
			float scaleY = normalizeScale(combinedTransform.getM22());
			if (scaleX < 0) {
				location.setX(location.getX() * scaleX);
				scaleX = -1;
				flipped = true;
			}
			if (scaleY < 0) {
				location.setY(location.getY() * scaleY);
				scaleY = -1;
				flipped = true;
			}
			if (flipped) {
				combinedTransform.scale(scaleX, scaleY);
			}
		}

		// The low byte of the underline value decides whether the underline pen takes the brush
		// colour.
		EmfLogFont font = objectTable.getSelectedFont();
		int lineWidth = 0;
		if (font != null)
			lineWidth = font.getUnderline() & 0xFF;
		FontInfo2 fontPicture = getFont();
		PointF position = location.Clone();
		// Right-to-left comes from text-align bit 0x100 or option bit 0x80.
		boolean rightToLeft = (textAlign & 0x100) != 0
				|| (options & 0x80) == 128;
		int[] dx = text.getDxBuffer();
		// With dx values or charExtra, every text element is placed separately instead of as one
		// run.
		boolean fixedSize = dx.length > 0 || charExtra != 0;
		String textToWrite = applyTextReplacements(text.getStringBuffer());
		int length = TextElements.countTextElements(textToWrite);
		Rectangle textrectangle = text.getRectangle();
		// When both vertical align bits (0x18) are set, the position is shifted for steep
		// escapements.
		if ((textAlign & 0x18) == 24)
			adjustForEscapement(font, fontPicture, position);

		boolean dxInterval = (options & 0x2000) == 8192;
		SizeF2 size = measureText(textToWrite, fontPicture, fixedSize, dxInterval, dx);
		// One rectangle per text element in per-character mode, one for the whole run otherwise;
		// null when only drawing.
		Rectangle[] bounds = returnRectangle ? new Rectangle[fixedSize ? length : 1] : null;
		// Moves the reference point by the horizontal and vertical alignment offsets, so the run
		// starts at its left top edge.
		PointF textOrigin = getTextOrigin(position, fontPicture, size, rightToLeft);

		// The escapement is divided by 10 into degrees and rotated about the reference point; e.g.
		// 450 with a positive y rotates by -45, while 0 and 3600 skip rotation.
		if ((font.getEscapement() != 0) && (font.getEscapement() != 3600)) {
			combinedTransform.rotate(
					-1 * ((objectTable.getSelectedFont().getEscapement()) * MathUtils.sign(location.getY() * sy))
							/ ((float) (10)),
					(new PointF2(location.getX(), location.getY())), 0);
		}
		combinedTransform.scale(sx, stretchValue);

		// The background uses the record's rectangle when it is non-empty with non-negative sizes,
		// else a rectangle around the measured text.
		if (createShape) {
			Path2 bg;
			if (!textrectangle.isEmpty() && (textrectangle.getWidth() >= 0) && (textrectangle.getHeight() >= 0)) {
				bg = Path2.fromRect(new RectangleF2(textrectangle.getX(), textrectangle.getY(), textrectangle.getWidth(),
						textrectangle.getHeight()));
			} else {
				// The fallback starts one unit left of the origin and an ascent above it and is
				// two units wider than the text.
				bg = Path2.fromRect(new RectangleF2(textOrigin.getX() - 1, textOrigin.getY() - fontPicture.getAscent(),
						size.getWidth() + 2, fontPicture.getMinX()));
			}
			bg.setBrush(new SolidBrush2(new Color2(dc.getTextColor())));
			bg.setMatrix(combinedTransform);
			contentRoot.addChild((VisualElement) bg);
		}

		// The aligned origin replaces the position, so the run starts there.
		textOrigin.CloneTo(position);
		Brush2 brush = getTextBrush();
		// getTextBrush always returns a SolidBrush2, so this cast holds whenever an underline is
		// requested.
		Color2 penColor = lineWidth > 0 ? ((SolidBrush2) brush).getColor() : Color2.DEFAULT_COLOR;
		TextRunLayout run = new TextRunLayout(fontPicture, brush,
				new Pen2(penColor), GeometryConverter.toFloatPoint(position.Clone()).copy(),
				rightToLeft, combinedTransform, contentRoot, returnRectangle);
		// Whole-string layout uses the measured size and no extra advance.
		if (!fixedSize) {
			Rectangle rect;
			rect = run.layoutRun(textToWrite, size, 0);
			if (returnRectangle) {
				bounds[0] = rect;
			}
		}

		else {
			// Shared index into dx, advanced by advanceText across characters.
			int[] index = new int[] { 0 };
			SizeF2 cs = new SizeF2();
			int i = 0;

			for (String ch : TextElements.enumerateTextElements(textToWrite)) {
				// advanceText fills cs and returns the spacing offset; layoutRun then places the
				// character and moves the run position by cs's width.
				Rectangle rect = run.layoutRun(ch, cs, run.advanceText(ch, charExtra, dx, dxInterval, index, cs));
				if (returnRectangle) {
					bounds[i++] = rect;
				}
			}
		}

		// Only when the current-position bit is set, the position after the last character becomes
		// the new current point.
		if (updateCurrentPoint)
			dc.setTranslation(GeometryConverter.toPointF(run.position));

		// Null when returnRectangle is false; when true, layoutRun measures fragments and does not
		// add them, though a background shape may still be added.
		return bounds;
	}

	public final void drawTextDefault(EmfText text, int graphicsMode, float exScale, float eyScale) {
		drawText(text, graphicsMode, exScale, eyScale, false);
	}

	/**
	 * Builds the transform for outlined glyphs: alignment offsets are applied, mirrored axes are
	 * turned positive, and the escapement rotation is applied about the aligned reference point.
	 */
	protected final Matrix2 computeGlyphTransform(PointF[] maxY, SizeF2 sizeF, FontInfo2 d2dFontStyle,
			int zoomY) {

		Matrix2 combinedTransform = getState().getCombinedTransform().copy();
		// Shifts left by the horizontal offset and vertically by the vertical offset in the
		// direction of M22's sign.
		combinedTransform.translate(-1 * getHorizontalAlignOffset(sizeF),
				MathUtils.sign(combinedTransform.getM22()) * getVerticalAlignOffset(d2dFontStyle),
				0);

		float[] elements = combinedTransform.getElements();

		// Signs of the scale and translation parts; multiplying a scale by its own sign makes it
		// positive.
		float sx = MathUtils.sign(elements[0]);
		float sy = MathUtils.sign(elements[3]);
		float dx = MathUtils.sign(elements[4]);
		float dy = MathUtils.sign(elements[5]);

		// A translation takes its own sign only when its axis is mirrored; e.g. M11 -2 and offset
		// -50 become 2 and 50, while unmirrored axes keep their offsets.
		dx = sx < 0 ? dx : 1;
		dy = sy < 0 ? dy : 1;

		// maxY is an in/out parameter: its point is flipped on mirrored axes and left that way for
		// the caller.
		maxY[0] = new PointF(sx * maxY[0].getX(), sy * maxY[0].getY());
		PointF location = maxY[0];
		Matrix2 glyphTransform = new Matrix2(sx * elements[0], elements[1], elements[2], sy * elements[3],
				dx * elements[4], dy * elements[5]);

		// Escapement is in tenths of degrees, signed by the reference y times zoomY, rotated about
		// the point with the alignment offsets undone.
		glyphTransform.rotate(-objectTable.getSelectedFont().getEscapement()
				* MathUtils.sign(location.getY() * zoomY) / 10.0F,
				new PointF2(location.getX() + getHorizontalAlignOffset(sizeF),
						location.getY() - getVerticalAlignOffset(d2dFontStyle)),
				0);

		return glyphTransform;
	}

	/**
	 * Horizontal align bits: value 2 gives the full width, 6 gives half; e.g. width 80 with bits 6
	 * gives 40, and any other value gives 0.
	 */
	private float getHorizontalAlignOffset(SizeF2 size) {
		// horizontal text-align bits of the device context
		switch (6 & getState().getTextAlign()) {
		case 2:
			return size.getWidth();

		case 6:
			return size.getWidth() / 2;

		default:
			return 0;
		}
	}

	/**
	 * Takes effect for every later drawText call until changed.
	 */
	public final void setCharExtra(int charExtra) {
		this.charExtra = charExtra;
	}

	/**
	 * Vertical align bits: 0 gives the ascent, 8 the negated descent, any other value 0.
	 */
	private float getVerticalAlignOffset(FontInfo2 d2dFontStyle) {
		// vertical text-align bits of the device context
		switch (0x18 & getState().getTextAlign()) {
		case 0:
			return d2dFontStyle.getAscent();

		case 8:
			return -d2dFontStyle.getDescent();

		default:
			return 0;
		}
	}

	/**
	 * Adds the points to the open path, or to a new figure when no path is
	 * open, following the EMF point types (move, line and Bezier points;
	 * a close flag ends the figure).
	 */
	public final void drawPath(PointF[] points, byte[] types, boolean log) {
		// Points go into currentPath while a path is open; otherwise into a new figure added as
		// its own path at the end.
		PathFigure path;
		if (pathOpen) {
			ensurePath();
			path = currentPath;
		} else
			path = new PathFigure();

		PointF current = getState().getTranslation();
		for (int i = 0; i < types.length; i++) {
			byte type = types[i];
			// Types with both bits 2 and 4 only move the current point. Example: types {6,2,4,4,4}
			// move to p0, draw a line to p1, then one Bezier through p2, p3 and p4.
			if ((type & 6) == 6) {
				points[i].CloneTo(current);
			} else if ((type & 2) == 2) {
				// Lines run from the current point; bit 1 on a line point stops the loop, and
				// later points are ignored.
				path.addLine(GeometryConverter.toFloatPoint(current), GeometryConverter.toFloatPoint(points[i]));
				points[i].CloneTo(current);
				if ((type & 1) == 1) {
					break;
				}
			} else if ((type & 4) == 4) {
				// A Bezier needs the two following types to be exactly 4, so a close bit on those
				// points fails this check.
				boolean hasBezierPoints = (i + 2 < types.length) && (types[i + 1] == 4)
						&& (types[i + 2] == 4);

				if (hasBezierPoints) {
					path.addBezier(GeometryConverter.toFloatPoints(
							new PointF[] { current, points[i], points[i + 1], points[i + 2] }));
					points[i + 2].CloneTo(current);
					i += 2;
					if ((type & 1) == 1) {
						break;
					}
				}

				else {
					// Incomplete Bezier triples throw only when log is true; otherwise the point
					// is skipped and the loop continues.
					if (log) {
						throw new EmfException("Invalid EmfPointEnum value, PT_BEZIERTO expected.");
					}
				}
			}
		}
		// The last point reached becomes the device context's current point.
		getState().setTranslation(current);
		if (!pathOpen)
			addPath(path);
	}

	/**
	 * Converts the region through the current combined transform and fills it with the brush
	 * stored at objectId; a null conversion adds nothing.
	 */
	public final void fillRegion(EmfRegionData regionData, int objectId) {
		Region2 region = EmfRegionConverter.convertRegion(regionData, getState().getCombinedTransform());
		if (region != null) {
			Path2 element = GeometryConverter.toBuffer(region);
			element.setBrush(getBrushFromObject(objectId));
			contentRoot.addChild((VisualElement) element);
		}
	}

	/// <param name="xWidth">number of logical units by which to increase or
	/// decrease outlined rectangle </param>
	/// <param name="yHeight">number of logical units by which to increase or
	/// decrease outlined rectangle </param>
	public final void fillRegionOutline(int xWidth, int yHeight, EmfRegionData region, int objectId) {
		// The object at objectId must be an EmfLogBrushEx, or the cast in getBrushFromObject
		// throws ClassCastException.
		Brush2 brush = getBrushFromObject(objectId);
		Path2 element = new Path2();
		element.setBrush(brush);
		PathFigure path = new PathFigure();
		for (Rectangle rect : region.getData()) {
			PointF[] points = (PointF[]) ArrayHelper2.toJavaArray(
					ArrayHelper2.createInstance(TypeHelper.typeOf(PointF.class), 8));
			// First four points are the rectangle's corners clockwise from top left.
			points[0].setX(rect.getLeft());
			points[0].setY(rect.getTop());
			points[1].setX(rect.getRight());
			points[1].setY(rect.getTop());
			points[2].setX(rect.getRight());
			points[2].setY(rect.getBottom());
			points[3].setX(rect.getLeft());
			points[3].setY(rect.getBottom());
			// Next four are the corners pushed outward by xWidth and yHeight; e.g. rect
			// (10,10)-(20,20) with 2 and 3 gives (8,7)-(22,23).
			points[4].setX((float) rect.getLeft() - xWidth);
			points[4].setY((float) rect.getTop() - yHeight);
			points[5].setX((float) rect.getRight() + xWidth);
			points[5].setY((float) rect.getTop() - yHeight);
			points[6].setX((float) rect.getRight() + xWidth);
			points[6].setY((float) rect.getBottom() + yHeight);
			points[7].setX((float) rect.getLeft() - xWidth);
			points[7].setY((float) rect.getBottom() + yHeight);
			// All eight points of each rectangle join one polyline in a single figure, so a region
			// of n rectangles adds n polylines.
			path.addPolyline(GeometryConverter.toFloatPoints(points));
		}
		element.addChild(path);
		// Queued through the inherited addOperations instead of going straight into contentRoot.
		addOperations(element);
	}

	/**
	 * The rectangle is transformed into device space first, then applied to the context's clip
	 * with operation code 4.
	 */
	public final void excludeClipRect(Rectangle rectangle) {
		// prepareContent runs before each clip change so content drawn so far is settled before
		// the clip changes.
		prepareContent();
		GraphicsOperations.applyMatrixOperation(getState(), 4,
				GeometryConverter.transformRectangle(GeometryConverter.toDoubleRectangle(rectangle),
						getState().getCombinedTransform()));
	}

	/**
	 * Same as excludeClipRect with operation code 1.
	 */
	public final void intersectClipRect(Rectangle rectangle) {
		prepareContent();
		try {
			GraphicsOperations.applyMatrixOperation(getState(), 1,
					GeometryConverter.transformRectangle(GeometryConverter.toDoubleRectangle(rectangle),
							getState().getCombinedTransform()));
		}

		catch (RuntimeException exception) {
			// Failures are traced and swallowed, leaving the clip as it was before the call.
			Trace.writeException(exception);
		}
	}

	/**
	 * The region is converted without a transform, unlike fillRegion, and combined using the mode
	 * mapped by CellStyle.fromValue.
	 */
	public final void applyClipRegion(int mode, EmfRegionData region) {
		prepareContent();
		GraphicsOperations.applyPathOperation(getState(), CellStyle.fromValue(mode),
				EmfRegionConverter.convertRegion(region, null));
	}

	/// Applies the pending path with the given mode and clears it.
	public final void closePath(int mode) {
		// Does nothing when no path is pending; otherwise the pending path is committed, detached
		// and applied once with the given mode.
		if (this.pendingOperations == null) {
			return;
		}

		// Committing first ensures the figure still being built is part of pendingOperations
		// before it is taken.
		commitPath(true);
		Path2 path = this.pendingOperations;
		// Cleared before applying so a later call cannot apply the same path twice.
		this.pendingOperations = null;
		prepareContent();
		GraphicsOperations.applyFrameOperation(getState(), CellStyle.fromValue(mode), path);
	}

	public final void resetClipPath() {
		getState().setClipPath((Region2) null);
	}

	/**
	 * Moves the existing clip by logical deltas scaled by the transform's M11 and M22; without a
	 * clip nothing happens.
	 */
	public final void translatePath(int xDelta, int yDelta) {
		Region2 region = graphicsState.getClipPath();
		if (region != null) {
			prepareContent();
			Matrix2 matrix = graphicsState.getCombinedTransform();
			// Example: xDelta 5 with M11 2 moves the clip 10 units; rotation and shear terms are
			// not used.
			region.translate(xDelta * matrix.getM11(), yDelta * matrix.getM22());
			graphicsState.setClipPath(region);
		}
	}

	/**
	 * Adds each rectangle of the region as a rectangle of one figure, painted with the selected
	 * brush, through the operation queue.
	 */
	public final void addRegionPath(EmfRegionData region) {
		Path2 element = new Path2();
		element.setBrush(getClipBrush());
		PathFigure path = new PathFigure();
		Rectangle[] rects = region.getData();
		for (Rectangle rect : rects) {
			path.addRect(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(rect)));
		}
		element.addChild(path);
		addOperations(element);
	}

	/**
	 * Blends the source's top-left area, sized like sourceRect, into target through the pixel
	 * loader, then draws target at destRect.
	 */
	private void blendImage(RasterImage bitmapImage, Rectangle sourceRect, RasterImage target, Rectangle destRect,
			EmfBlendFunction blendFunction) {
		AlphaBlendPixelLoader blendLoader = new AlphaBlendPixelLoader(target, blendFunction);

		RasterLoadCoordinator coordinator = RasterLoadCoordinator.getInstance();
		// The image is registered with the shared coordinator under a key made from both hash
		// codes before partial loading.
		coordinator.addReference(bitmapImage, coordinator.hashCode() ^ bitmapImage.hashCode());
		coordinator.loadPartial(bitmapImage, new Rectangle(0, 0, sourceRect.getWidth(), sourceRect.getHeight()),
				blendLoader);

		drawRasterImage(RectangleF.to_RectangleF(destRect), target, 0x00CC0020);
	}

	/// <summary>
	/// Save the current dc state.
	/// Save the current content to prepare to clip it.
	/// </summary>
	public final void saveState() {
		// The current context is pushed and a duplicate becomes current, so changes after this
		// call can be discarded by restoreState.
		savedStates.push(getState());
		this.graphicsState = getState().duplicate();
		objectTable.saveHandles();
		savedLayers.push(contentRoot);
		// A new child root nests later drawing, so clip operations after the save can act on that
		// layer alone.
		CanvasShape newRoot = new CanvasShape();
		contentRoot.addChild(newRoot);
		contentRoot = newRoot;
	}

	/// <summary>
	/// Restore the previously saved dc.
	/// </summary>
	/// <param name="savedDc">specifies to restore device context.</param>
	public final void restoreState(int savedDc) {
		// Zero is rejected. A negative value pops that many levels: -1 returns to the last save,
		// -2 to the one before.
		if (savedDc == 0) {
			throw new ArgumentOutOfRangeException("savedDC", "This value must be nonzero.");
		}

		ensureContent();
		// Each pass restores the layer, handles and context together; the stacks are not checked
		// for emptiness here.
		if (savedDc < 0) {
			do {
				contentRoot = savedLayers.pop();
				objectTable.restoreHandles();
				this.graphicsState = savedStates.pop();
			} while (++savedDc < 0);
		}

		else {
			// With no saved layers, a positive value leaves everything unchanged.
			if (savedLayers.size() == 0)
				return;

			// Discards newer levels until the stack size equals savedDc, then restores that one;
			// e.g. size 3 and savedDc 2 pops one level, restores the next and leaves size 1.
			while (savedLayers.size() > savedDc) {
				savedLayers.pop();
				objectTable.restoreHandles();
				savedStates.pop();
			}

			contentRoot = savedLayers.pop();
			objectTable.restoreHandles();
			this.graphicsState = savedStates.pop();
		}
	}

	/**
	 * Only the width and height of bounds are used; the image starts blank.
	 */
	public static RasterImage createBlankImage(Rectangle bounds) {
		return new CachingRasterImage(null, bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Otherwise the selected pen is converted with the text colour passed to the converter.
	 */
	@Override
	public Pen2 getFillBrush() {
		// ROP2 11 (R2_NOP) yields a white pen of width -1 instead of the selected pen.
		if (getState().getRop2() == 11) {
			return new Pen2(Color2.WHITE, -1.0F);
		}
		return PenConverter.createPen(objectTable.getSelectedPen(), getState().getTextColor());
	}

	/**
	 * Outlines and fills share the same pen, including the ROP2 11 case.
	 */
	@Override
	public Pen2 getOutlineBrush() {
		return getFillBrush();
	}

	/**
	 * Returns null when no brush is selected or it is neither an EmfLogBrushEx nor a
	 * DibPatternBrush.
	 */
	@Override
	public Brush2 getClipBrush() {
		MetaObject obj = objectTable.getSelectedBrush();
		if (obj == null)
			return null;

		EmfLogBrushEx brushEx = TypeHelper.cast(obj, EmfLogBrushEx.class);
		if (brushEx != null)
			return EmfBrushConverter.createBrush(brushEx, getState().getTextColor(),
					getState().getBkColor());
		DibPatternBrush patternBrush;
		// Pattern brushes get a copy of the transform, so the brush cannot change the device
		// context's matrix.
		if ((patternBrush = TypeHelper.cast(obj, DibPatternBrush.class)) != null)
			return EmfBrushConverter.loadBrush(patternBrush,
					getState().getCombinedTransform().copy());

		return null;
	}

	/**
	 * Reads an object by index instead of the selected brush.
	 */
	protected final Brush2 getBrushFromObject(int obj) {
		return EmfBrushConverter.createBrush((EmfLogBrushEx) objectTable.getObject(obj), getState().getTextColor(),
				getState().getBkColor());
	}

	/**
	 * Built anew from the selected font on each call.
	 */
	@Override
	public FontInfo2 getFont() {
		return FontConverter.createFont(objectTable.getSelectedFont());
	}

	/**
	 * A new SolidBrush2 from getBkColor on every call; drawText and drawGlyphs rely on it being a
	 * SolidBrush2.
	 */
	@Override
	public Brush2 getTextBrush() {
		return new SolidBrush2(new Color2(getState().getBkColor()));
	}

	/**
	 * Turns the selected brush into a raster image for the pattern raster operations; returns null
	 * for other brush types or a texture without image data.
	 */
	private RasterImage createBrushImage(Rectangle sourceRect, Rectangle[] destRectOut, Matrix transform,
			int colorUsage) {
		Brush2 brush = getClipBrush();
		// A solid brush becomes a 1x1 24-bit bitmap passed through the same converter as real
		// bitmaps.
		if (TypeHelper.isInstance(brush, SolidBrush2.class)) {
			WmfDeviceIndependentBitmap dib = new WmfDeviceIndependentBitmap();
			WmfBitmapInfoHeader infoHeader = new WmfBitmapInfoHeader();
			infoHeader.setBitCount((short) 24);
			infoHeader.setColorUsed(0);
			infoHeader.setHeight(1);
			infoHeader.setWidth(1);
			infoHeader.setPlanes((short) 1);
			infoHeader.setHeaderSize(40);

			dib.setHeader(infoHeader);
			Color2 color = ((SolidBrush2) brush).getColor();
			// The pixel bytes are in blue, green, red order.
			dib.setAData(new byte[] { (byte) color.getBlue(), (byte) color.getGreen(), (byte) color.getRed() });
			return WmfBitmapConverter.toRasterImage(dib, sourceRect, destRectOut, transform, colorUsage,
					getState().getStretchMode());
		}
		// A texture brush is tiled over a new BMP the size of sourceRect.
		if (TypeHelper.isInstance(brush, TextureBrush2.class)) {
			TextureBrush2 textureBrush = (TextureBrush2) brush;
			if (textureBrush.getImageData() != null) {
				MemoryStream stream = new MemoryStream(textureBrush.getImageData());
				BmpImage image;
				try {
					Image textureImage = Image.loadFromStream(stream);
					try {
						// If filling throws, the new image is closed before the exception leaves;
						// on success it is returned open and owned by the caller.
						boolean failed = true;
						BmpImage backgroundImage = new BmpImage(sourceRect.getWidth(), sourceRect.getHeight());
						try {
							TextureBrush textureImageBrush = new TextureBrush(textureImage,
									textureImage.getBounds());
							new Graphics(backgroundImage).fillRectangle(textureImageBrush, sourceRect);
							failed = false;
							image = backgroundImage;
						} finally {
							if (failed) {
								backgroundImage.close();
							}
						}
					} finally {
						textureImage.close();
					}
				} finally {
					stream.dispose();
				}
				return image;
			}
		}
		return null;
	}

	/**
	 * Draws text from glyph indices as outlines; returns one rounded rectangle for the whole
	 * outline even when measuring.
	 */
	private Rectangle[] drawGlyphs(EmfText text, PointF location, int sy, boolean updateCurrentPoint,
			boolean createShape) {

		EmfLogFont font = objectTable.getSelectedFont();
		int lineWidth = 0;
		if (font != null)
			lineWidth = font.getUnderline() & 0xFF;
		FontInfo2 fontPicture = getFont();

		Brush2 brush = getTextBrush();
		Color2 penColor = lineWidth > 0 ? ((SolidBrush2) brush).getColor() : Color2.DEFAULT_COLOR;

		location = location.Clone();
		DeviceContext dc = getState();

		CanvasShape shape = GlyphOutlines.outlineGlyphIds(text.getGlyphIndexBuffer(), fontPicture,
				fontPicture.getLineHeight(), new Pen2(penColor), brush, GeometryConverter.toFloatPoint(location));

		// buildPath gives the outline's bounds, used for alignment, background and the return
		// value, and leaves the builder's current point after the last glyph.
		GeometryBuilder builder = new GeometryBuilder();
		RectangleF2 r = builder.buildPath((VisualElement) shape);
		Matrix2 transform = computeGlyphTransform(new PointF[] { location }, r.getSize(), fontPicture, sy);
		// The glyph transform is combined into the shape's own matrix.
		shape.getMatrix().multiply(transform, 1);

		if (createShape) {
			Path2 bg = Path2.fromRect(r);
			bg.setBrush(new SolidBrush2(new Color2(dc.getTextColor())));
			// The background gets a copy of the final matrix so it lines up with the glyphs.
			bg.setMatrix(shape.getMatrix().copy());
			contentRoot.addChild((VisualElement) bg);
		}

		contentRoot.addChild(shape);

		if (updateCurrentPoint)
			dc.setTranslation(GeometryConverter.toPointF(builder.getCurrentPoint()));

		return new Rectangle[] { Rectangle.round(GeometryConverter.toRectangleF(r)) };
	}

	/**
	 * Reduces a scale to its sign, treating zero as 1; e.g. -3 gives -1, 0 gives 1.
	 */
	private static float normalizeScale(float value) {
		float sign = MathUtils.sign(value);
		return sign == 0 ? 1 : sign;
	}

	/**
	 * Left-to-right text moves left by the horizontal offset, right-to-left moves right; e.g.
	 * width 80 with align bits 2 moves x by -80 or +80.
	 */
	private PointF getTextOrigin(PointF reference, FontInfo2 fontPicture, SizeF2 size, boolean rightToLeft) {
		float dx = getHorizontalAlignOffset(size) * (rightToLeft ? 1 : -1);
		float dy = getVerticalAlignOffset(fontPicture);
		return new PointF(reference.getX() + dx, reference.getY() + dy);
	}

	/**
	 * Measures with the font unless fixedSize, then widths come from dx values plus charExtra, or
	 * from per-element measurement when dx is too short.
	 */
	private SizeF2 measureText(String text, FontInfo2 fontPicture, boolean fixedSize, boolean dxInterval,
			int[] dx) {
		SizeF2 size = fontPicture.measureSize(text);
		if (!fixedSize)
			return size;

		int pdyTotal = 0;
		int length = text.length();
		// Example: dx {10,3,12,5}, length 4, dxInterval, charExtra 0: the loop reads indexes 0 and
		// 2, giving width 22, and keeps the largest odd entry, 5, as height.
		if (length <= dx.length) {
			int sum = 0;
			for (int i = 0; i < length; i++) {
				sum += dx[i] + charExtra;
				if (dxInterval) {
					if (i + 1 < dx.length)
						pdyTotal = Math.max(pdyTotal, dx[i + 1]);
					i++;
				}
			}

			size.setWidth(sum);
		} else {
			// With fewer dx values than characters, each text element is measured and charExtra
			// added.
			float width = 0;
			for (String ch : TextElements.enumerateTextElements(text))
				width += fontPicture.measureString(ch) + charExtra;
			size.setWidth(width);
		}

		// Height is replaced only by a positive vertical advance.
		if (dxInterval && pdyTotal > 0)
			size.setHeight(pdyTotal);

		return size;
	}

	/**
	 * Raises the position by the excess of getMinX over the line height when the escapement
	 * exceeds 900 in either direction and is not 0 or 3600.
	 */
	private static void adjustForEscapement(EmfLogFont font, FontInfo2 fontPicture, PointF position) {
		if (font == null)
			return;

		int escapement = font.getEscapement();
		int absEscapement = Math.abs(escapement);
		// Clamped at zero, so a smaller getMinX never moves the text down.
		float diff = Math.max(0, fontPicture.getMinX() - fontPicture.getLineHeight());

		if (absEscapement != 0 && absEscapement != 3600 && diff != 0) {
			if (escapement > 900 || escapement < -900)
				position.setY(position.getY() - diff);
		}
	}

	/**
	 * Places one run of text, a single string or one character at a time, and advances the shared
	 * pen position after each piece.
	 */
	private static final class TextRunLayout {
		private final FontInfo2 metrics;
		private final Brush2 brush;
		private final Pen2 pen;
		/**
		 * Moved by every layoutRun call; drawText reads it afterwards as the new current point.
		 */
		private final PointF2 position;
		private final boolean rightToLeft;
		private final Matrix2 transform;
		private final CanvasShape layer;
		private final boolean collectBounds;

		public TextRunLayout(FontInfo2 metrics, Brush2 brush, Pen2 pen, PointF2 position, boolean rightToLeft,
				Matrix2 transform, CanvasShape layer, boolean collectBounds) {
			this.metrics = metrics;
			this.brush = brush;
			this.pen = pen;
			this.position = position;
			this.rightToLeft = rightToLeft;
			this.transform = transform;
			this.layer = layer;
			this.collectBounds = collectBounds;
		}

		/**
		 * Fills size for one element and returns how far the dx spacing differs from the measured
		 * width; index[0] carries the dx position between calls.
		 */
		private int advanceText(String text, int charExtra, int[] dx, boolean dxInterval, int[] index,
				SizeF2 size) {
			metrics.measureSize(text).copyTo(size);
			size.setWidth(size.getWidth() + charExtra);
			int offset = charExtra;
			int pdxIndex = index[0];

			// Once dx is used up, the offset is just charExtra and the width is measured plus
			// charExtra.
			if (dx.length > pdxIndex) {
				int sum = 0;
				int step = dxInterval ? 2 : 1;
				int length = text.length();
				for (int i = 0; i < length && pdxIndex + i < dx.length; i += step) {
					sum += dx[pdxIndex + i] + charExtra;
				}
				// Example: measured width 10, dx 12, charExtra 0 gives width 12 and offset 2.
				offset = Math.round(sum - size.getWidth());
				size.setWidth(sum);
				if (dxInterval) {
					int pdyTotal = 0;
					int pdyIndex = pdxIndex + 1;
					for (int i = 0; i < length && pdyIndex + i < dx.length; i += 2) {
						pdyTotal += Math.max(0, dx[pdyIndex + i]);
					}

					size.setHeight(pdyTotal);
					// With paired x/y values the index moves past both halves, two entries per
					// character, via this and the next addition.
					pdxIndex += length;
				}

				pdxIndex += length;
			}

			index[0] = pdxIndex;
			return offset;
		}

		/**
		 * Builds a fragment at the current position; when collecting bounds it is measured but not
		 * added to the layer. Either way the position then advances.
		 */
		private Rectangle layoutRun(String text, SizeF2 size, int advance) {
			Rectangle bounds = null;
			TextFragment2 fragment = new TextFragment2(metrics, brush, pen, position,
					text, size, advance);
			fragment.setRightToLeft(rightToLeft);
			fragment.setExtent(transform.copy());
			if (!collectBounds) {
				layer.addChild(fragment);
			} else {
				RectangleF2 boundsRect = fragment.getBoundsRect();
				Matrix2 extent = fragment.getMatrix();
				if (extent != null && !extent.isIdentity()) {
					// A transform can mirror the rectangle, so corners are reordered to keep width
					// and height positive.
					boundsRect = normalizeBounds(extent.transformRect(boundsRect));
				}

				bounds = new Rectangle(TypeHelper.toInt(MathUtils.round(boundsRect.getX())),
						TypeHelper.toInt(MathUtils.round(boundsRect.getY())),
						TypeHelper.toInt(MathUtils.round(boundsRect.getWidth())),
						TypeHelper.toInt(MathUtils.round(boundsRect.getHeight())));
			}

			// Right-to-left runs move left by the run width, others move right.
			position.setX(position.getX() + (rightToLeft ? -1 : 1) * size.getWidth());
			return bounds;
		}

		/**
		 * Example: x 10 with width -30 has right -20, giving left -20 and right 10.
		 */
		private static RectangleF2 normalizeBounds(RectangleF2 extent) {
			PointF2 corner = extent.getLocation();
			PointF2 oppositeCorner = new PointF2(extent.getRight(), extent.getBottom());
			return RectangleF2.fromLeftTopRightBottom(Math.min(corner.getX(), oppositeCorner.getX()),
					Math.min(corner.getY(), oppositeCorner.getY()), Math.max(corner.getX(), oppositeCorner.getX()),
					Math.max(corner.getY(), oppositeCorner.getY()));
		}
	}
}
