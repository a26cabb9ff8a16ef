/*
 * Turns paint, image and XObject draw requests into content-stream operators appended to one
 * ContentStream, and registers each new pattern, image or XObject in the shared ResourceDictionary
 * and PdfObjectList. Stroke styles map the item's cap, join and dash codes onto the numbering the
 * operators take. Solid colours pass through optional grayscale conversion, then through alpha
 * flattening over white when the document is PDF/A. Each image draw and each drawXObject call
 * wraps its placement matrix in saveState and restoreState, so the matrix does not carry over into
 * later drawing.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.CellValueFormatter;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.engine.core.common.system.runtime.Canvas;
import com.belvovio.editor.internal.engine.core.common.system.runtime.FloatUtil;
import com.belvovio.editor.internal.engine.core.common.system.runtime.ObjectCasts;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.engine.core.common.system.runtime.drawing.Brush;
import com.belvovio.editor.internal.engine.core.common.system.runtime.drawing.GuidValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.engine.core.common.system.runtime.drawing.SolidBrush;
import com.belvovio.editor.internal.engine.core.common.system.runtime.drawing.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.engine.core.common.system.runtime.io.ByteArrayOutput;

public class PageContentWriter2
{
	private final PdfDocument document;

	private final ContentStream content;

	private final ResourceDictionary resources;

	private final PdfObjectList objects;

	private final GraphicsOperators operators;

	/**
	 * When true, solid colours are reduced to gray before any PDF/A flattening; image drawing here
	 * does not read this flag.
	 */
	private boolean grayscale = false;

	public PageContentWriter2(PdfDocument document, ResourceDictionary resources, PdfObjectList objects, GraphicsOperators operators, ContentStream content)
	{
		this.document = document;
		this.resources = resources;
		this.objects = objects;
		this.operators = operators;
		this.content = content;
	}

	public void setGrayscale(boolean value)
	{
		grayscale = value;
	}

	/**
	 * Emits colour, width, cap, join, an optional miter limit and an optional dash pattern, in
	 * that order. Pattern type 0 takes a plain colour from the item, and any other value paints
	 * with the item's brush through writeColor.
	 */
	public void writeStrokeStyle(StrokePaintItem item) throws Exception
	{
		// Write stroke color.
		if (item.getPatternType() == 0)
		{
			Color color = item.getColor();
			if (grayscale)
			{
				// Grayscale runs first, so PDF/A flattening blends the gray shade over white with
				// the original alpha.
				color = toGrayscale(color);
			}

			// Flatten colors with alpha on white background for PDF/A document.
			if (document.getOptions().isPdfA() && (color.getA() & 0xFF) < 0xFF)
			{
				color = blendColors(color, Color.fromArgb(255, 255, 255, 255));
			}

			operators.setColor(color, true, content);
		}
		else
		{
			writeColor(item.getBrush(), true);
		}

		// Write line width.
		operators.setLineWidth(item.getWidth() < 0 ? 0.0f : item.getWidth(), content);

		// Write line cap.
		int cap = getLineCap(item);
		operators.setLineCap(cap, content);

		// Write line join.
		int join = getLineJoin(item);
		operators.setLineJoin(join, content);

		// Write miter limit.
		if (item.getLineJoin() == 3)
		{
			operators.setMiterLimit(item.getMiterLimit(), content);
		}

		// Write dash array and phase.
		if (item.getDashStyle() != 0)
		{
			// When the mapped cap is 0, the cap written above is replaced by the fill-mode code,
			// so fill mode 2 ends up as cap 1.
			int fillMode = 0;
			if (cap == 0)
			{
				// Custom line caps
				fillMode = getFillMode(item);

				operators.setLineCap(fillMode, content);
			}

			// Even for the preset styles 1 to 4, no dash pattern is written unless the item also
			// carries a non-empty custom pattern.
			if (item.getDashPattern() != null && item.getDashPattern().length > 0)
			{
				// Custom line dash patterns.
				float[] dashArray = getDashArray(item, (cap != 0 || fillMode != 0));
				operators.setDashPattern(dashArray, item.getDashOffset(), content);
			}
		}
	}

	/**
	 * Solid brushes go straight to a colour operator, and texture and gradient brushes become a
	 * pattern resource selected through the Pattern colour space. Any other brush type writes
	 * nothing. The stroke flag picks SCN over scn.
	 */
	public void writeColor(Brush brush, boolean stroke) throws Exception
	{
		SolidBrush solidBrush = ObjectCasts.tryCast(brush, SolidBrush.class);
		if (solidBrush != null)
		{
			Color color = solidBrush.getColor();
			if (grayscale)
			{
				color = toGrayscale(color);
			}

			// Flatten colors with alpha on white background for PDF/A document.
			if (document.getOptions().isPdfA() && (color.getA() & 0xFF) < 0xFF)
			{
				color = blendColors(color, Color.fromArgb(255, 255, 255, 255));
			}

			operators.setColor(color, stroke, content);
			return;
		}

		TextureBrush textBrush = ObjectCasts.tryCast(brush, TextureBrush.class);
		GradientPaint2 gradient = ObjectCasts.tryCast(brush, GradientPaint2.class);
		if ((gradient != null) || (textBrush != null))
		{
			// Each call adds a pattern to the resources and the object list, and its name then
			// follows as "/name SCN" or "/name scn".
			PatternObject pattern = resources.addPattern(brush);
			objects.add(pattern);
			operators.setColorSpace(ColorSpaceType.getPattern(), stroke, content);

			// Set resource name for the pattern.
			content.append(Canvas.asString(new StringBuilder(32).append('/')
					.append(pattern.getResourceName()).append(' ')
					.append(stroke ? "SCN" : "scn"))
			);
		}
	}

	/**
	 * Reads only the pixel size from the encoded bytes, then draws the unchanged bytes as an
	 * InlineImage registered under the given id.
	 */
	public void drawEncodedImage(byte[] data, PointF2 location, SizeF2 size, long id) throws Exception
	{
		ByteArrayOutput outputStream = new ByteArrayOutput(data);
		Size2 imageSize;
		try
		{
			// The decoded image is disposed once its size is read, and the stream is closed even
			// if decoding throws, in which case nothing is drawn.
			GuidValue loadedImage = GuidValue.fromStream(outputStream);
			imageSize = loadedImage.getSize();
			loadedImage.dispose();
		}
		finally
		{
			outputStream.close();
		}

		// InlineImage reports no interpolation, so drawImageObjectById always takes its resource
		// branch for it.
		ImageSource imageObject = new InlineImage(data, imageSize);

		drawImageObjectById(imageObject, location, size, id);
	}

	public void drawImage(Bitmap2 image, PointF2 location, SizeF2 size, long id) throws Exception
	{
		ImageSource imageObject = new BitmapImage(image, document.getOptions().isPdfA());
		drawImageObjectById(imageObject, location, size, id);
	}

	/**
	 * Same steps as drawImageObjectById, except that the image is registered through addImage
	 * without a caller-supplied id.
	 */
	public void drawImageObject(ImageSource imageObject, PointF2 location, SizeF2 size) throws Exception
	{
		operators.saveState(content);

		// Maps the image unit square onto the target box with the vertical axis flipped: unit
		// point (0,1) lands at (x, y) and (0,0) at (x, y + height). For a 100 by 50 box at (10,
		// 20) this gives (100, 0, 0, -50, 10, 70).
		Matrix2 matrix = new Matrix2(
				size.getWidth(), 0, 0, -size.getHeight(), location.getX(), location.getY() + size.getHeight());
		operators.concatMatrix(matrix, content);

		// Draw the image as a resource.
		if (imageObject.isInterpolated() && imageObject.getColorType() != ColorSpaceType.getRgba())
		{
			ImageXObject.writeInline(content, imageObject);
		}
		else
		{
			ImageXObject imgObj = resources.addImage(imageObject);
			objects.add(imgObj);
			content.append('/' + imgObj.getResourceName() + " Do");
		}

		operators.restoreState(content);
		Object o = null;
	}

	public void drawImageObjectById(ImageSource imageObject, PointF2 location, SizeF2 size, long id) throws Exception
	{
		operators.saveState(content);

		Matrix2 matrix = new Matrix2(
				size.getWidth(), 0, 0, -size.getHeight(), location.getX(), location.getY() + size.getHeight());
		operators.concatMatrix(matrix, content);

		// Draw the image as a resource.
		if (imageObject.isInterpolated() && imageObject.getColorType() != ColorSpaceType.getRgba())
		{
			ImageXObject.writeInline(content, imageObject);
		}
		else
		{
			ImageXObject imgObj = resources.addImageWithId(imageObject, id);
			objects.add(imgObj);

			content.append('/' + imgObj.getResourceName() + " Do");
		}

		operators.restoreState(content);
	}

	/**
	 * For a PageContentWriter, its bounds are scaled to the requested size without a flip and
	 * moved to location, so bounds 200 wide drawn 100 wide give an x scale of 0.5. Other XObjects
	 * get the flipped unit-square matrix used for images.
	 */
	public void drawXObject(XObject xObject, PointF2 location, SizeF2 size) throws Exception
	{
		operators.saveState(content);

		Matrix2 matrix = null;
		if (xObject instanceof PageContentWriter)
		{
			PageContentWriter itemContent = (PageContentWriter)xObject;
			matrix = new Matrix2(
					size.getWidth() / itemContent.getBounds().getWidth(), 0, 0,
					size.getHeight() / itemContent.getBounds().getHeight(),
					location.getX(), location.getY());
		}
		else
		{
			matrix = new Matrix2(
					size.getWidth(), 0, 0, -size.getHeight(), location.getX(), location.getY() + size.getHeight());
		}

		operators.concatMatrix(matrix, content);

		objects.add(xObject);
		content.append('/' + xObject.getResourceName() + " Do");

		operators.restoreState(content);
	}

	/**
	 * Unlike drawXObject, this writes no save, restore or matrix, so the form is drawn under the
	 * current transformation.
	 */
	public void drawFormXObject(PageContentWriter xObject) throws Exception
	{
		objects.add(xObject);
		content.append('/' + xObject.getResourceName() + " Do");
	}

	/**
	 * Cap code 1 maps to 2 and code 2 maps to 1. A start cap of 1 or 2 decides the result;
	 * otherwise the end cap is checked, and 0 is the fallback.
	 */
	private static int getLineCap(StrokePaintItem item)
	{
		switch (item.getStartCap())
		{
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				switch (item.getEndCap())
				{
					case 1:
						return 2;
					case 2:
						return 1;
					default:
						return 0;
				}
		}
	}

	/**
	 * Swaps codes 1 and 2 and sends every other join code, including 3, to 0.
	 */
	private static int getLineJoin(StrokePaintItem item)
	{
		switch (item.getLineJoin())
		{
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * Only fill mode 2 yields 1, and the result is used as a replacement cap when the mapped cap
	 * is 0.
	 */
	private static int getFillMode(StrokePaintItem item)
	{
		switch (item.getFillMode())
		{
			case 2:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * Picks a preset by dash style 1 to 4, or the item's own pattern for style 5, then scales a
	 * clone of it. Style 0 yields an empty array, and any other style throws.
	 */
	public static float[] getDashArray(StrokePaintItem item, boolean roundLines)
			throws Exception
	{
		float[] dashPattern;
		switch (item.getDashStyle())
		{
			case 0:
				dashPattern = EMPTY_DASH;
				break;
			case 1:
				dashPattern = DASH_3_1;
				break;
			case 2:
				dashPattern = DASH_1_1;
				break;
			case 3:
				dashPattern = DASH_3_1_1_1;
				break;
			case 4:
				dashPattern = DASH_3_1_1_1_1_1;
				break;
			case 5:
				dashPattern = item.getDashPattern();
				break;
			default:
				throw CellValueFormatter.createException(6, "Unknown dash style.");
		}

		float[] scaledPattern = ObjectCasts.tryCast(ArrayHelper.cloneArray(dashPattern), float[].class);
		applyDashScale(item, scaledPattern, roundLines);
		return scaledPattern;
	}

	/**
	 * Scales every entry by the stroke width, raised to at least 1. Even indices are dashes and
	 * odd indices are gaps; with roundLines each dash loses 1 and each gap gains 1 before scaling.
	 * For example, {3, 1} at width 2 gives {6, 2}, or {4, 4} with roundLines.
	 */
	private static void applyDashScale(StrokePaintItem item, float[] dashPattern, boolean roundLines)
	{
		// Multiply dash pattern by stroke width.
		float width = Math.max(item.getWidth(), 1.0F);
		for (int i = 0; i < dashPattern.length; i++)
		{
			if (NumberHelper.isOdd(i))
			{
				// Gap width.
				dashPattern[i] = (roundLines ? dashPattern[i] + 1 : dashPattern[i]) * width;
			}
			else
			{
				// Line width;
				dashPattern[i] = (roundLines ? dashPattern[i] - 1 : dashPattern[i]) * width;
			}
		}
	}

	/**
	 * Composites color over background using color's alpha and returns an opaque, rounded result.
	 * For example, red 0 at alpha 128 over white gives 0 × 128/255 + 255 × 127/255 = 127.
	 */
	public static Color blendColors(Color color, Color background)
	{
		double alpha = (color.getA() & 0xFF) / 255d;
		return Color.fromArgb(
				255,
				(int)(FloatUtil.round(
						((color.getR() & 0xFF) * alpha)
								+ ((background.getR() & 0xFF) * (1 - alpha)))),
				(int)(FloatUtil.round(
						((color.getG() & 0xFF) * alpha)
								+ ((background.getG() & 0xFF) * (1 - alpha)))),
				(int)(FloatUtil.round(
						((color.getB() & 0xFF) * alpha)
								+ ((background.getB() & 0xFF) * (1 - alpha)))));
	}

	/**
	 * Weights red, green and blue by 0.3, 0.59 and 0.11, truncates the sum and keeps alpha, so
	 * pure red 255 gives 76.5, stored as 76.
	 */
	public static Color toGrayscale(Color color)
	{
		int grayShade = (int)(0.3 * (color.getR() & 0xFF)
				+ 0.59 * (color.getG() & 0xFF)
				+ 0.11 * (color.getB() & 0xFF));

		return Color.fromArgb(color.getA() & 0xFF, grayShade, grayShade, grayShade);
	}

	/**
	 * Preset patterns are in units of stroke width, and applyDashScale multiplies them later.
	 */
	private static final float[] EMPTY_DASH = new float[0];
	private static final float[] DASH_3_1 = new float[] { 3, 1 };
	private static final float[] DASH_1_1 = new float[] { 1, 1 };
	private static final float[] DASH_3_1_1_1 = new float[] { 3, 1, 1, 1 };
	private static final float[] DASH_3_1_1_1_1_1 = new float[] { 3, 1, 1, 1, 1, 1 };
}
