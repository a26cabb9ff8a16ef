package com.belvovio.editor.internal.thirdparty.graphics.core.internal.paint;

import com.belvovio.editor.internal.gradient.AxialSegmentMapper;
import com.belvovio.editor.internal.gradient.AxialStepMapper;
import com.belvovio.editor.internal.gradient.ColorMapper;
import com.belvovio.editor.internal.gradient.MeshGradientMapper;
import com.belvovio.editor.internal.gradient.PolarGradientMapper;
import com.belvovio.editor.internal.gradient.RadialPaint;
import com.belvovio.editor.internal.gradient.RadialSegmentMapper;
import com.belvovio.editor.internal.gradient.RadialStepMapper;
import com.belvovio.editor.internal.gradient.SolidColorMapper;
import com.belvovio.editor.internal.gradient.TriColorMapper;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.hittest.AbstractHitTest;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.wrapping.BrushWrapper;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.drawing.FloatArrayHolder;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathData;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Paint context that rasterizes a gradient brush over a path.
 */
public class GradientPaintContext implements PaintContext {

	/**
	 * Paint context brush
	 */
	private GradientBrush brush;

	/**
	 * Path to be filled
	 */
	private GraphicsPath2 path;
	
	/**
	 * Flattened path geometry
	 */
	private PathData pathPoints;
	
	/**
	 * Geometry center
	 */
	private FloatPoint origin;
	
	/**
	 * Holds boolean value indicating whether brush renders nonuniform colors
	 */
	private boolean nonUniform = false;

	/**
	 * Maps device points to source path coordinates
	 */
	private BrushWrapper mapper;

	/**
	 * Paint fill strategy to use to calculate pixel colors inside segments
	 */
	private ColorMapper paintStrategy;

	/**
	 * Predefined set of paths data to be used to perform hit test calculations
	 */
	private List<AbstractHitTest> segments;

	/**
	 * Colors for path lines
	 */
	private Color32[] stopColors;

	/**
	 * Initializes instance of the <seealso cref="GradientPaintContext"> with
	 * specified source path and final path geometry
	 * 
	 * @param brush
	 *            Paint context brush
	 * @param srcPath
	 *            Source path
	 * @param matrix
	 *            Path transformation matrix
	 * @param path
	 *            Flattened transformed path
	 */
	GradientPaintContext(GradientBrush brush, GraphicsPath2 srcPath, Matrix2 matrix, GraphicsPath2 path) {
		this.brush = brush;
		this.path = path;
		this.pathPoints = this.path.getPathData();
		// The brush center is placed in device space. It becomes the shared corner of every
		// segment.
		this.origin = GeometryUtil.transformPoint(brush.getCenter(), matrix);

		// This must run before buildSegments, which reads nonUniform to choose between plain and
		// triangle segments.
		this.nonUniform = hasVaryingColors(this.brush);
		// stopColors must be filled before buildSegments and createPaintStrategy, which both read
		// it.
		this.stopColors = expandStops(this.brush, this.pathPoints);
		this.segments = buildSegments(this.brush, this.pathPoints, this.stopColors);

		this.mapper = new BrushWrapper(brush, srcPath, matrix);
		this.paintStrategy = createPaintStrategy();
	}

	/**
	 * Frees paint context's resources.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Gets the {@link ColorModel} of the output.
	 * 
	 * @return Always the default RGB color model.
	 */
	@Override
	public ColorModel getColorModel() {
		return ColorModel.getRGBdefault();
	}

	/**
	 * Returns a <seealso cref="WritableRaster"> which contains the requested
	 * rectangle of the dst.
	 * 
	 * @param x
	 *            The top-left X coordinate of the rectangle in the dst
	 *            coordinate system.
	 * @param y
	 *            The top-left Y coordinate of the rectangle in the dst
	 *            coordinate system.
	 * @param w
	 *            The width of the rectangle to return.
	 * @param h
	 *            The height of the rectangle to return.
	 * @return The {@link WritableRaster} containing the data.
	 */
	@Override
	public Raster getRaster(int x, int y, int w, int h) {
		WritableRaster dstRaster = getColorModel().createCompatibleWritableRaster(w, h);

		// Four ints per pixel in R, G, B, A order, which matches the bands of the default RGB
		// model.
		int[] data = new int[w * h * 4];

		FloatPoint pt = new FloatPoint();
		for (int py = 0; py < h; py++) {
			for (int px = 0; px < w; px++) {
				pt.setX(x + px);
				pt.setY(y + py);
				Color32 color = pixelAt(pt);

				// Masking keeps each channel within 0..255.
				int r = color.getRed() & 0xff;
				int g = color.getGreen() & 0xff;
				int b = color.getBlue() & 0xff;
				int a = color.getAlpha() & 0xff;

				// For w=10, the pixel at px=3, py=2 starts at (2*10+3)*4 = 92.
				int pixelNum = (py * w + px) * 4;
				data[pixelNum + 0] = r;
				data[pixelNum + 1] = g;
				data[pixelNum + 2] = b;
				data[pixelNum + 3] = a;
			}
		}
		dstRaster.setPixels(0, 0, w, h, data);

		return dstRaster;
	}

	/**
	 * Generates color for specified pixel
	 * 
	 * @param topologyPoint
	 *            Pixel coordinates.
	 * @return Returns <see cref="Color32"> which represents pixel color
	 */
	private Color32 pixelAt(FloatPoint topologyPoint) {
		// Get point in root path coordinates
		FloatPoint point = mapper.wrap(topologyPoint);

		// Find segment containing the point
		AbstractHitTest segment = findSegment(point.getX(), point.getY());
		// Points outside every segment are fully transparent (all channels 0).
		if (segment == null) {
			return Color32.fromArgbValue(0);
		}

		// Obtain pixel color
		Color32 color = this.paintStrategy.colorAt(point.getX(), point.getY(), segment);

		if (color == null) {
			return Color32.fromArgbValue(0);
		}

		return color;
	}

	/**
	 * Checks whether brush renders nonuniform colors
	 * 
	 * @param brush
	 *            Brush to disassemble
	 * @return Returns <b>true</b> when brush renders nonuniform colors
	 */
	private boolean hasVaryingColors(GradientBrush brush) {
		Color32[] colors = brush.getPresetColors();

		// When colors set is not empty, we need to check for multiple colors
		// Insufficient number of colors will be expanded with last one
		int n = colors.length;
		// Fewer than two preset colors, including an empty array, count as uniform.
		for (int i = 0; i < n - 1; i++) {
			if (!colors[i].equals(colors[i + 1])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Expands brush stop colors to vertices of flattened path
	 * 
	 * @param brush
	 *            Brush
	 * @param pathData
	 *            Path data
	 * @return Buffer with expanded stop colors for brush
	 */
	private Color32[] expandStops(GradientBrush brush, PathData pathData) {
		// Expand stops according to number of points in transformed path
		Color32[] buffer = new Color32[pathData.getPoints().length];

		// Fill stops array
		Color32[] colors = brush.getPresetColors();
		int presetColorCount = colors.length;
		// Colors past the preset count repeat the last preset. Three presets over five points give
		// c0, c1, c2, c2, c2, and extra presets beyond the point count are dropped.
		for (int i = 0; i < buffer.length; i++) {
			if (i < presetColorCount) {
				buffer[i] = colors[i];
			} else {
				// Initialize rest with single color
				buffer[i] = buffer[presetColorCount - 1];
			}
		}

		return buffer;
	}

	/**
	 * Divides path into triangular or linear segments
	 * 
	 * @param brush
	 *            Brush
	 * @param pathData
	 *            Path data
	 * @param colors
	 *            Color buffer
	 * @return Returns prepared set of paths
	 */
	private List<AbstractHitTest> buildSegments(GradientBrush brush, PathData pathData, Color32[] colors) {
		// One segment per path edge
		FloatPoint[] points = pathData.getPoints();

		List<AbstractHitTest> paths = new ArrayList<AbstractHitTest>();
		for (int i = 0; i < points.length; i++) {
			// The last point wraps to the first, closing the polygon. Four points give edges 0-1,
			// 1-2, 2-3 and 3-0.
			int next = (i < points.length - 1) ? i + 1 : 0;
			FloatPoint p1 = points[i];
			FloatPoint p2 = points[next];

			// Triangle segments are built only for uniform colors with a non-zero focus. These are
			// the same conditions under which createPaintStrategy can return RadialPaint, which
			// requires TriangleHitTest segments.
			if (nonUniform || !hasAlpha()) {
				// Plain segment
				AbstractHitTest segment = new SegmentHitTest(this.origin, p1, p2, colors[i], colors[next]);
				paths.add(segment);
			} else {
				// Triangle segment with brush focus
				AbstractHitTest triangle = new TriangleHitTest(this.origin, p1, p2, colors[i], colors[next],
						brush.getFocus());
				paths.add(triangle);
			}
		}

		return paths;
	}

	/**
	 * Creates strategy for this context
	 * 
	 * @return Returns paint/coloring strategy
	 */
	private ColorMapper createPaintStrategy() {
		FloatArrayHolder blend = brush.getBlend();
		// Without a blend the choice is polar, radial segment or radial step. A single blend
		// factor of 1 at position 0 gives tri-color, RadialPaint or solid. Any other blend gives
		// mesh, axial segment or axial step.
		if (blend == null) {
			if (nonUniform) {
				return new PolarGradientMapper(brush);
			}

			return hasAlpha() ? (ColorMapper) new RadialSegmentMapper(brush) : (ColorMapper) new RadialStepMapper(brush);
		}

		float[] factors = blend.getSecondValues();
		float[] positions = blend.getFirstValues();

		if (factors.length == 1 && factors[0] == 1 && positions.length == 1 && positions[0] == 0) {
			if (nonUniform) {
				return new TriColorMapper(brush);
			}

			return hasAlpha() ? (ColorMapper) new RadialPaint(brush) : (ColorMapper) new SolidColorMapper(brush, this.stopColors);
		}

		if (nonUniform) {
			return new MeshGradientMapper(brush);
		}

		return hasAlpha() ? (ColorMapper) new AxialSegmentMapper(brush) : (ColorMapper) new AxialStepMapper(brush);
	}

	/**
	 * Checks whether brush focus has a non-zero component
	 * 
	 * @return Returns <b>true</b> if focus X or Y is not zero
	 */
	private boolean hasAlpha() {
		return brush.getFocus().getX() != 0 || brush.getFocus().getY() != 0;
	}

	/**
	 * Searches for segment in diagram which contains specified point
	 * 
	 * @param x
	 *            Point X coordinate
	 * @param y
	 *            Point Y coordinate
	 * @return Returns found segment or null if segment was not found
	 */
	private AbstractHitTest findSegment(double x, double y) {
		// Search for interior segment
		ListIterator<AbstractHitTest> iter = segments.listIterator(segments.size());
		while (iter.hasPrevious()) {
			AbstractHitTest segment = iter.previous();
			if (segment.containsPoint(x, y)) {
				return segment;
			}
		}

		// Search for edge segment
		iter = segments.listIterator(segments.size());
		while (iter.hasPrevious()) {
			AbstractHitTest segment = iter.previous();
			if (segment.hitsEdge(x, y)) {
				return segment;
			}
		}

		return null;
	}
}
