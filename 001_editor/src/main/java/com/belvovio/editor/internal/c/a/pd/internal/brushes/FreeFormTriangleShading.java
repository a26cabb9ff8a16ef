/*
 * Decodes a bit-packed stream of triangle records, each a flag followed by vertex coordinates and
 * color components, into triangles with one color per vertex, and paints them. The decoding chain
 * is readBits, then readVertex with interpolate for coordinates in the decode ranges, then
 * readColor for RGB colors. shade paints each triangle straight over the page rectangle with a
 * PatternPaint, while shadeFunction, used when the text render mode is 1, first collects every
 * triangle, renders them into a bitmap scaled five times over their bounding box and paints that
 * image. Both entry points rewind the shared stream to 0, read it to its end, set currentPath and
 * return the cleared inherited shading cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.colorconv.DefaultColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.ErrorReporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.paint.Paint2;
import com.belvovio.editor.internal.c.a.pd.internal.paint.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.paint.PatternContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.DataStream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the bit widths and decode ranges needed to parse the stream, plus per-call state
 * (currentPath) that the shading methods overwrite on every call.
 */
public class FreeFormTriangleShading extends Shading2 implements Cloneable
{

	/**
	 * Lazily computes 2^bitsPerCoordinate and caches it in maxCoordinate, using 0 as the "not yet
	 * computed" marker; for 8 bits this is 256. The return is unconditional despite its
	 * indentation.
	 */
	private long getCoordinateRange()
	{
		if (maxCoordinate == 0L)
			maxCoordinate = Convert2.toInt64(MathUtil.pow(2, bitsPerCoordinate));
			return maxCoordinate;
	}
	/**
	 * Zero until getCoordinateRange first runs; after that it keeps the divisor interpolate uses.
	 */
	private long maxCoordinate;
	
	/*! Number of bits of a vertex coordinate.*/
	private final int bitsPerCoordinate;
	/*! Number of bits of a vertex color component.*/
	private final int bitsPerComponent;
	/*! Number of bits of edge flags specifying connection of vertexes.*/
	private final int bitsPerFlag;
	
	/**
	 * The decode getters read entries 0..3 as x minimum, x maximum, y minimum and y maximum, each
	 * converted to int, so fractional decode bounds do not reach the coordinate mapping.
	 */
	private int getDecodeXMin() {
		return Convert2.toInt32(decodeArray.get_Item(0)); 
	}
	private int getDecodeXMax() {
		return Convert2.toInt32(decodeArray.get_Item(1)); 
	}
	private int getDecodeYMin() {
		return Convert2.toInt32(decodeArray.get_Item(2)); 
	}
	private int getDecodeYMax() {
		return Convert2.toInt32(decodeArray.get_Item(3)); 
	}
	
	/**
	 * Must hold at least four entries, because the decode getters index 0 through 3 without a
	 * bounds check.
	 */
	private final GenericList<Double> decodeArray;
	/*! Data stream of encoded triangles.*/
	private final DataStream stream;
	/**
	 * The inherited colorSpace viewed as a BitReader; readColor takes the component count from it
	 * and passes it on for color conversion.
	 */
	private final BitReader reader ;
	private final DefaultColorConverter evaluator = new DefaultColorConverter();
	/**
	 * Overwritten at the start of each shade or shadeFunction call; shade uses it for the builder
	 * transform and the brush matrix.
	 */
	private Matrix2 currentPath;

	/**
	 * Zero bit widths and a null decode list are rejected up front, since a zero width would make
	 * every read empty and the range 2^0 = 1. The stream itself is stored without a check.
	 */
	public FreeFormTriangleShading(ColorFunction function, Object[] functions, Object background, PatternContext context, int bitsPerCoordinate, int bitsPerComponent, int bitsPerFlag, GenericList<Double> decode, Paint2 backgrounds, Matrix2 matrix, DataStream stream)
	{
		super(function, functions, background, context, null, backgrounds, matrix);

		if (bitsPerCoordinate == 0)
		{
			throw new ArgumentNullException2("BitsPerCoordinate");
		}

		if (bitsPerComponent == 0)
		{
			throw new ArgumentNullException2("BitsPerComponent");
		}

		if (bitsPerFlag == 0)
		{
			throw new ArgumentNullException2("BitsPerFlag");
		}

		if (decode == null)
		{
			throw new ArgumentNullException2("Decode");
		}

		this.bitsPerCoordinate = bitsPerCoordinate;
		this.bitsPerComponent = bitsPerComponent;
		this.bitsPerFlag = bitsPerFlag;

		this.decodeArray = decode;
		this.stream = stream;
		// Resolved once here, so the color space cannot change between shading calls.
		this.reader = TypeHelper.as(colorSpace, BitReader.class);
	}

	/**
		Reads the bit sequence and builds an integer value.

		@param values Value in a binary format.
		@return Integer value.
	*/
	public static int readBits(boolean[] values)
	{
		// Builds the integer with the first element as the most significant bit: {true, false,
		// true} gives 0b101 = 5.
		int res = 0;
		for (int i = 0; i < values.length; i++)
		{
			if (values[i])
			{
				res |= (1 << (values.length - 1 - i));
			}
		}
		return res;
	}

	/**
		Reads color values from the stream.

		@return Color instance.
	*/
	private Color2 readColor()
	{
		// Each call reads exactly componentCount fields of bitsPerComponent bits, in order, from
		// the current stream position.
		int componentCount = this.reader.getComponentCount();

		double[] values = new double[componentCount];
		boolean[] bits = new boolean[bitsPerComponent];
		for (int j = 0; j < componentCount; j++)
		{
			stream.readBits(bits);
			// The mask keeps the value unsigned before it becomes a double.
			values[j] = readBits(bits) & 0xffffffffL;
			// Divides by 255 whatever bitsPerComponent is: with 8 bits, 255 becomes 1.0 and 128
			// about 0.502.
			values[j] /= 255.0;
		}
		// Wraps the normalized components with the reader, so the converter can turn them into an
		// RgbColor.
		com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 cs = PdfObjectFactory.createColorSpace(values, this.reader);
		RgbColor rgb = (RgbColor) evaluator.convert(cs, this.reader);
		// Scales each RGB channel of the converted color back up by 255 and converts it to int to
		// build the Color2.
		return Color2.fromRgb(Convert2.toInt32(rgb.getRed() * 255), Convert2.toInt32(rgb.getGreen() * 255), Convert2.toInt32(rgb.getBlue() * 255));
	}

	/**
		Allows to convert a value from the encoded range to the normalized range.

		@param value The value to convert.
		@param from Minimum of a range.
		@param to Maximum of a range.
		@return Interpolated value.
	*/
	private float interpolate(long value, float from, float to)
	{
		// Maps an unsigned coordinate linearly into [from, to]: with 8 bits, value 128 and range
		// 0..100 gives 0 + 128 * 100 / 256 = 50.
		return from + (value & 0xffffffffL) * (to - from) / getCoordinateRange();
	}

	/**
		Reads a vertex coordinates from the stream.

		@return Vertex coordinates.
	*/
	private PointF2 readVertex()
	{
		long x;

		boolean[] values = new boolean[bitsPerCoordinate];
		PointF2 result = new PointF2();

		// X is read before y, and both share one buffer of bitsPerCoordinate bits, so a vertex
		// uses 2 * bitsPerCoordinate bits of the stream.
		stream.readBits(values);
		x = readBits(values);
		result.setX(interpolate(x, getDecodeXMin(), getDecodeXMax()));
		stream.readBits(values);
		result.setY(interpolate(readBits(values), getDecodeYMin(), getDecodeYMax()));
		return result;
	}

	/**
		Gets a shading pattern.

		@param state Current graphics state of a PDF document.
		@param index Flag passed on to the path matrix lookup.
		@return Shading cache.
	*/
	@Override
	public ShadingCache shade(GraphicsStateWriter state, boolean index) {
		// Text render mode 1 goes to the bitmap path instead of painting triangle by triangle.
		if (state.getTextRenderMode() == 1) {
			return shadeFunction(state, index);
		}
		currentPath = getPathMatrix(state, index);
		getShadingCache().clear();
		boolean[] values;
		PointF2[] vertexes;
		Color2[] colors;
		// Outlines the decode rectangle; after this only the builder's transform is set, and the
		// builder is never painted.
		PathBuilder builder = GraphicsHelper.getPathBuilder(state.getTextRenderMode());
		builder.moveTo(getDecodeXMin(), getDecodeYMin());
		builder.lineTo(getDecodeXMin(), getDecodeYMax());
		builder.lineTo(getDecodeXMax(), getDecodeYMax());
		builder.lineTo(getDecodeXMax(), getDecodeYMin());
		// Rewinding is required because the same stream is read again on every shading call.
		stream.setPosition(0L);
		// A single three-slot vertex array and color array are reused for every triangle; cases 0
		// and 2 overwrite them in place.
		vertexes = (PointF2[]) Array2
				.getDataOf(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), 3));
		colors = (Color2[]) Array2
				.getDataOf(Array2.createOneDim(TypeHelper.typeOf(Color2.class), 3));
		// Parsing stops only when the position exactly equals the length, so the stream must end
		// on a record boundary.
		while (stream.getPosition() != stream.getLength()) {
			values = new boolean[bitsPerFlag];
			stream.readBits(values);
			int flag = readBits(values);
			switch (flag) {
			case 0:
				// Beginning of a new triangle strip.
				readVertex().copyTo(vertexes[0]);
				readColor().copyTo(colors[0]);
				// Each vertex after the first in a new triangle is preceded by its own flag field,
				// which is read and discarded here to keep the stream aligned.
				stream.readBits(values);

				readVertex().copyTo(vertexes[1]);
				readColor().copyTo(colors[1]);
				stream.readBits(values);

				readVertex().copyTo(vertexes[2]);
				readColor().copyTo(colors[2]);
				break;
			// Flag 2 keeps vertex 0, shifts the last vertex into slot 1 and reads a new slot 2, so
			// consecutive records fan around the first vertex.
			case 2:
				vertexes[2].copyTo(vertexes[1]);
				colors[2].copyTo(colors[1]);

				readVertex().copyTo(vertexes[2]);
				readColor().copyTo(colors[2]);
				break;
			// Any other flag, including 1, aborts the whole shading with an exception that reports
			// the flag as an unsigned value.
			default:
				throw new SystemException2(StringUtil.format(new Object[]{"Flag should be 0, but current values is ",
						Long.valueOf(flag & 0xFFFFFFFFL)}));
			}
			GeometryPath ap = new GeometryPath();
			ap.addLine(vertexes[0].toPoint(), vertexes[1].toPoint());
			ap.addLine(vertexes[1].toPoint(), vertexes[2].toPoint());
			ap.addLine(vertexes[2].toPoint(), vertexes[0].toPoint());
			PatternPaint brush = null;
			// If the brush cannot be built for this triangle, the failure is logged and reported,
			// and only that triangle is skipped.
			try {
				brush = new PatternPaint(ap);
			} catch (SystemException2 e) {
				logger.log(Level.INFO, "Exception occur", e);
				ErrorReporter.report(e);
			} catch (OutOfMemoryError e) {
				logger.log(Level.INFO, "Exception occur", e);
			}
			if (brush == null) {
				continue;
			}
			// The center uses vertex 0's color, with the three vertex colors around it.
			brush.setCenterColor(colors[0]);
			brush.setSurroundColors(new Color2[] { colors[0], colors[1], colors[2] });
			builder.setTransform(currentPath);
			brush.setMatrix((GeometryMatrix) (currentPath.getNative()));
			// The fill area is the rectangle from (0, 0) to (getSaveDepth, getSegmentCount), and
			// the triangle brush clips what shows inside it.
			PathBuilder pageBuilder = GraphicsHelper.getPathBuilder(state.getTextRenderMode());
			pageBuilder.moveTo(0, 0);
			pageBuilder.lineTo(0, state.getSegmentCount());
			pageBuilder.lineTo(state.getSaveDepth(), state.getSegmentCount());
			pageBuilder.lineTo(state.getSaveDepth(), 0);
			LinearGradientBrush2.paint((GeometryPath) pageBuilder.toPath(), brush);
		}
		return getShadingCache();
	}

	/**
		Renders the triangles into a scaled bitmap and paints it over the page area.
	*/
	public final ShadingCache shadeFunction(GraphicsStateWriter state, boolean index) {
		// Takes the matrix from the stroke style's brush rather than from getPathMatrix as shade
		// does.
		currentPath = state.getStrokeStyle().getBrush().getMatrix();
		getShadingCache().clear();
		boolean[] values;

		// Matrix in which page coordinates are transformed to bitmap coordinates that start from 0.
		AffineMatrix pageToBitmap = (AffineMatrix) currentPath.getNative();
		// A copy, so the translate and scale applied later do not change the matrix behind
		// currentPath.
		pageToBitmap = pageToBitmap.copy();
		// EMPTY marks that no triangle has been measured yet; the first triangle replaces it
		// rather than being joined to it.
		Rectangle2 boundingBox = Rectangle2.EMPTY.copy();
		GenericList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[]> vertexList = new GenericList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[]>();
		GenericList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[]> colorList = new GenericList<com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[]>();
		stream.setPosition(0L);

		while (stream.getPosition() != stream.getLength()) {

			values = new boolean[bitsPerFlag];
			stream.readBits(values);

			// A fresh three-slot entry is added for every record, before the flag is checked, so
			// the lists hold one triangle per record.
			vertexList.addItem((com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[]) Array2
					.getDataOf(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), 3)));
			colorList.addItem((com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[]) Array2
					.getDataOf(Array2.createOneDim(TypeHelper.typeOf(Color2.class), 3)));

			// Cases 1 and 2 read the entry at size() - 2, so they need a previous triangle; a
			// stream that opens with flag 1 or 2 fails.
			long flag = readBits(values);
			switch ((int) flag) {
			case 0:
				// Beginning of a new triangle strip.
				readVertex().copyTo(vertexList.get_Item(vertexList.size() - 1)[0]);
				readColor().copyTo(colorList.get_Item(colorList.size() - 1)[0]);
				stream.readBits(values);

				readVertex().copyTo(vertexList.get_Item(vertexList.size() - 1)[1]);
				readColor().copyTo(colorList.get_Item(colorList.size() - 1)[1]);
				stream.readBits(values);

				readVertex().copyTo(vertexList.get_Item(vertexList.size() - 1)[2]);
				readColor().copyTo(colorList.get_Item(colorList.size() - 1)[2]);
				break;
			// Flag 1 reuses the previous triangle's vertices 1 and 2 as this one's 0 and 1, then
			// reads a new vertex 2.
			case 1:
				vertexList.get_Item(vertexList.size() - 2)[1].copyTo(vertexList.get_Item(vertexList.size() - 1)[0]);
				colorList.get_Item(colorList.size() - 2)[1].copyTo(colorList.get_Item(colorList.size() - 1)[0]);

				vertexList.get_Item(vertexList.size() - 2)[2].copyTo(vertexList.get_Item(vertexList.size() - 1)[1]);
				colorList.get_Item(colorList.size() - 2)[2].copyTo(colorList.get_Item(colorList.size() - 1)[1]);

				readVertex().copyTo(vertexList.get_Item(vertexList.size() - 1)[2]);
				readColor().copyTo(colorList.get_Item(colorList.size() - 1)[2]);
				break;
			// Flag 2 copies only the previous vertex 2 into slot 1 and reads slot 2; slot 0 keeps
			// the content of the newly created entry.
			case 2:
				vertexList.get_Item(vertexList.size() - 2)[2].copyTo(vertexList.get_Item(vertexList.size() - 1)[1]);
				colorList.get_Item(colorList.size() - 2)[2].copyTo(colorList.get_Item(colorList.size() - 1)[1]);

				readVertex().copyTo(vertexList.get_Item(vertexList.size() - 1)[2]);
				readColor().copyTo(colorList.get_Item(colorList.size() - 1)[2]);
				break;
			default:
				throw new SystemException2(
						StringUtil.format(new String[]{"Flag should be 0, but current values is ", LongFormatter.toText(flag)}));
			}

			// Computing triangle rectangle borders and expanding the found values into some bounding box rectangle
			PointF2[] array = TypeHelper.cast(Array2.wrap(
							(PointF2[]) vertexList.get_Item(vertexList.size() - 1)).deepClone(), PointF2[].class);
			// The transform is applied to a deep clone, so the stored vertices stay in their
			// original coordinates until the drawing pass.
			pageToBitmap.transformPoints(array);
			Rectangle2 tmp = computeBounds(array).copy();

			// Comparing with EMPTY keeps the empty starting rectangle out of the union.
			if (Rectangle2.isEqual(boundingBox, Rectangle2.EMPTY)) {
				tmp.copyTo(boundingBox);
			} else {
				Rectangle2 trueBoundingRectangle = Rectangle2.union(boundingBox.copy(), tmp.copy());
				trueBoundingRectangle.copyTo(boundingBox);
			}
		}

		// Increasing the size of a bounding rectangle to cover a current clip (no intersection with clip needed for correct view).
		boundingBox.include(new Rectangle2(0, 0, state.getSaveDepth(), state.getSegmentCount()));


		// A scale of 5 makes the bitmap five times the bounding box; a 100 x 50 box gives about
		// 500 x 250 pixels before roundTo.
		float scale = 5;

		// Converting page coordinates to bitmap coordinates and changing bitmap scale.
		AffineMatrix m = null;
		Bitmap2 outputImage = null;
		// After this translate and scale, the matrix maps page points into bitmap pixels starting
		// at 0.
		pageToBitmap.translate(-boundingBox.getX(), -boundingBox.getY(), 1);
		pageToBitmap.scale(scale, scale, 1);

		BitmapImage bitmap = new BitmapImage(TypeHelper.roundTo(MathUtil.round((double)(boundingBox.getWidth() * scale)), 14), TypeHelper.roundTo(MathUtil.round((double)(boundingBox.getHeight() * scale)), 14));
	    Canvas g2d;
		try {
			// The canvas draws into the bitmap created above and is disposed in the inner finally
			// once drawing stops.
			g2d = Canvas.create(bitmap);

			try 
			{
				for (int i=0; i < vertexList.size(); i++) 
				{
					// Transforms the stored points in place, using the final matrix, just once per
					// triangle.
					pageToBitmap.transformPoints(vertexList.get_Item(i));
					GeometryPath ap = new GeometryPath();
					ap.addPolygon(new PointF2[]{vertexList.get_Item(i)[0], vertexList.get_Item(i)[1], vertexList.get_Item(i)[2]});
					ap.closeFigure();

					PatternPaint brush = null;
					try 
					{
						// The brush is built from the already transformed points, so its shape
						// lines up with the path in bitmap space.
						brush = new PatternPaint(vertexList.get_Item(i));
					} 
					catch (OutOfMemoryException2 error) 
					{
						logger.log(Level.INFO, "Exception occur", error);
					}
					 catch (RuntimeException e) {
						logger.log(Level.INFO, "Exception occur", e);
						ErrorReporter.report(e);
					}

					// Fallback: each edge is stroked in the color of the vertex it starts from.
					if (brush == null) 
					{
						// Draw border lines if shading failed.
						g2d.drawLine(new Pen2(colorList.get_Item(i)[0].toArgb()), vertexList.get_Item(i)[0].toPoint(), vertexList.get_Item(i)[1].toPoint());
						g2d.drawLine(new Pen2(colorList.get_Item(i)[1].toArgb()), vertexList.get_Item(i)[1].toPoint(), vertexList.get_Item(i)[2].toPoint());
						g2d.drawLine(new Pen2(colorList.get_Item(i)[2].toArgb()), vertexList.get_Item(i)[2].toPoint(), vertexList.get_Item(i)[0].toPoint());
					} else 
					{
						// The center color is the integer average of the three vertices' channels:
						// reds 255, 0 and 30 give 285 / 3 = 95.
						brush.setCenterColor(Color2.fromRgb(
								((colorList.get_Item(i)[0].getRed() & 0xff) + (colorList.get_Item(i)[1].getRed() & 0xff) + (colorList.get_Item(i)[2].getRed() & 0xff)) / 3, 
								((colorList.get_Item(i)[0].getGreen() & 0xff) + (colorList.get_Item(i)[1].getGreen() & 0xff) + (colorList.get_Item(i)[2].getGreen() & 0xff)) / 3,
								((colorList.get_Item(i)[0].getBlue() & 0xff) + (colorList.get_Item(i)[1].getBlue() & 0xff) + (colorList.get_Item(i)[2].getBlue() & 0xff)) / 3));
						brush.setSurroundColors(new Color2[] { colorList.get_Item(i)[0], colorList.get_Item(i)[1], colorList.get_Item(i)[2] });
						g2d.fillPath(brush, ap);
						// The outline is also stroked with the same brush, so edge pixels get the
						// shading and not just the fill.
						g2d.drawPath(new Pen2(brush), ap);
					}
				}
			} 
			catch (ArgumentException2 e)
			{
				// An ArgumentException2 ends the loop, so later triangles are not drawn, but the
				// image is still saved.
				DebugUtil.logError(e);
			} 
			finally {
				if (g2d != null) 
				{
					g2d.dispose();
				}
			}
			byte[] bytes;
			// This local stream shadows the data stream field and only holds the PNG encoding of
			// the bitmap.
			MemoryStream2 stream = new MemoryStream2();
			try {
				bitmap.save(stream, ImageFormat2.getPng());
				bytes = stream.toArray();
			} finally {
				if (stream != null) {
					stream.dispose();
				}
			}
			outputImage = new Bitmap2(bytes, 4);
			// Maps bitmap pixels back to page space: pixel (500, 250) with scale 5 lands at (100,
			// 50) plus the bounding box origin.
			m = new AffineMatrix(1 / scale, 0, 0, 1 / scale,
					boundingBox.getX(), boundingBox.getY());
			outputImage.setTransform(m);
		} finally {
			if (bitmap != null) {
				bitmap.dispose();
			}
		}
		// outputImage is set whenever the try block completes, so this return is a guard only.
		if (outputImage == null) {
			return getShadingCache();
		}
		PathBuilder builder;
		builder = GraphicsHelper.getPathBuilder(state.getTextRenderMode());
		builder.moveTo(0, 0);
		builder.lineTo(0, state.getSegmentCount());
		builder.lineTo(state.getSaveDepth(), state.getSegmentCount());
		builder.lineTo(state.getSaveDepth(), 0);
		// Paints the page rectangle with the rendered image, whose transform places it back over
		// the bounding box.
		LinearGradientBrush2.paint((PathObject) builder.toPath(), (Bitmap2) outputImage);
		return getShadingCache();
	}

	/**
	*     Computes the bounding rectangle of the given points.
	* @param vertexList Points to enclose.
	* @return Rectangle spanning the minimal and maximal coordinates.
	*/
	private Rectangle2 computeBounds(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] vertexList) {
		// Needs at least one point, since element 0 seeds both the minimum and the maximum.
		float minimalX = vertexList[0].getX();
		float minimalY = vertexList[0].getY();

		float maximalX = vertexList[0].getX();
		float maximalY = vertexList[0].getY();

		// For points (1, 4), (3, 2) and (2, 5), the bounds run from (1, 2) to (3, 5).
		for (int i = 1; i < vertexList.length; i++) {
			minimalX = MathUtil.min(minimalX, vertexList[i].getX());
			minimalY = MathUtil.min(minimalY, vertexList[i].getY());

			maximalX = MathUtil.max(maximalX, vertexList[i].getX());
			maximalY = MathUtil.max(maximalY, vertexList[i].getY());
		}
		return Rectangle2.fromBounds(minimalX, minimalY, maximalX, maximalY);
	}

	/**
	 * Shared by all instances; both shading paths log brush creation failures here at INFO level.
	 */
	private static final Logger logger = DebugUtil.createLogger(FreeFormTriangleShading.class.getName());

	/**
	 * The copy comes from clone(), and the result is cast to Paint2.
	 */
	@Override
	public Paint2 copy() {
		return (Paint2) cloneInternal();
	}

	protected Object cloneInternal() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			// A CloneNotSupportedException is rethrown unchecked, so copy either returns a clone
			// or throws.
			throw new IllegalStateException(e);
		}
	}

}
