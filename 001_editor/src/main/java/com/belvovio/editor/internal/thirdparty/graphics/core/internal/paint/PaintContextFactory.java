package com.belvovio.editor.internal.thirdparty.graphics.core.internal.paint;

import com.belvovio.editor.internal.raster.RenderingHintKeys;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.TextureBrush2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Creates {@link PaintContext} instances that fill a path with a gradient brush
 *
 */
public class PaintContextFactory {

	/**
	 * Brush to be used to fill the path
	 */
	private GradientBrush brush;
	
	/**
	 * Path to be filled with the brush
	 */
	private GraphicsPath2 path;

	/**
	 * Instantiates a new instance of
	 * <seealso cref="PaintContextFactory"> for specified path and brush
	 * 
	 * @param brush
	 *            Brush to be used to fill path
	 * @param path
	 *            Path to be filled with brush
	 */
	public PaintContextFactory(GradientBrush brush, GraphicsPath2 path) {
		this.brush = brush;
		this.path = path;
	}

	/**
	 * Returns the <seealso cref="PaintContext"> used to generate a color
	 * pattern.
	 */
	public PaintContext createPaintContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		// Combine transform with brush transform
		Matrix2 matrix = Matrix2.wrap(new AffineTransform(xform));
		// The brush transform is combined with the device transform, so the path, the brush center
		// and the tile mapping all use one matrix.
		matrix.append(brush.getTransform());

		// Apply combined transform to path to use this result path later in
		// calculations
		GraphicsPath2 transformedPath = PathTransformer.transformPath(path, matrix);

		// A small clipped area is rendered directly without tiling
		if (hints.containsKey(RenderingHintKeys.GRAPHICS)) {
			// The value stored under the GRAPHICS hint must be a GraphicsContext2, or this cast
			// throws.
			Graphics2 g = (Graphics2) hints.get(RenderingHintKeys.GRAPHICS);
			// Only the part of the clip that lies inside the device bounds counts toward the area
			// limit.
			Rectangle clipBounds = g.getClipShape().getBounds().intersection(deviceBounds);

			double h = clipBounds.getHeight();
			double w = clipBounds.getWidth();
			double area = h * w;
			// 1024 * 1024 = 1,048,576 pixels. A 1000x1000 clip renders directly, while a 1100x1000
			// clip goes on to the point-count check.
			int maxRenderingArea = 1024 * 1024;

			if (area <= maxRenderingArea) {
				return new GradientPaintContext(brush, path, matrix, transformedPath);
			}
		}

		// Points count limit used to detect whether path should be tiled for
		// rendering
		int minPointsCount = 257;
		// The transformed path is already flattened, so curves count as their line points. Paths
		// with at most 257 points are rendered per pixel without tiling.
		if (transformedPath.getPoints().length <= minPointsCount) {
			return new GradientPaintContext(brush, path, matrix, transformedPath);
		}

		// Large, complex paths are rendered once into a small bitmap and then drawn as a texture.
		return createTiledContext(cm, deviceBounds, userBounds, hints, matrix, transformedPath);
	}

	/**
	 * Creates tiled gradient context to paint area onto large bitmap
	 */
	private PaintContext createTiledContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			RenderingHints hints, Matrix2 matrix, GraphicsPath2 path) {
		// Get center of brush
		FloatPoint center = brush.getCenter();

		// Get bounding rectangle of path filled with brush
		RectangleF2 clampedPathBounds = clampBounds(this.path, center);

		// Calculate size of the bitmap to render with gradient brush
		// with calculations to respect to brush center and aspect
		Size2 bitmapSize = computeTileSize(clampedPathBounds,
				clampBounds(path, GeometryUtil.transformPoint(brush.getCenter(), matrix)), matrix);

		// Calculate transformation matrix to position bitmap to render
		Matrix2 localMatrix = tileTransform(clampedPathBounds, bitmapSize);

		// Move/Scale path onto bitmap area
		GraphicsPath2 tilePath = PathTransformer.transformPath(this.path, localMatrix);

		// Transform brush center to target bitmap area onto which we want to
		// paint
		center = GeometryUtil.transformPoint(center, localMatrix);

		// Create gradient brush copy that will be painted onto bitmap area
		GradientBrush tileBrush = (GradientBrush) brush.deepClone();
		// tilePath is in untransformed path space, scaled by localMatrix. The brush transform
		// comes back through matrix in makeTileContext, so keeping it here would apply it twice.
		tileBrush.setMatrix(new Matrix2());
		// The center is moved into tile coordinates so the gradient stays aligned with the scaled
		// path.
		tileBrush.fillCenter(center);

		// Render path onto bitmap
		RasterBitmap tile = renderTile(bitmapSize, tileBrush, tilePath);

		// Initialize texture brush to draw this bitmap
		TextureBrush2 textureContext = makeTileContext(tile, localMatrix, matrix);

		// Return transformed texture brush context
		return textureContext.createContext(cm, deviceBounds, userBounds,
				new AffineTransform(), hints);
	}

	/**
	 * Returns path bounds, expanded to include the center for wrap mode 4
	 */
	private RectangleF2 clampBounds(GraphicsPath2 path, FloatPoint center) {
		Rectangle2D boundsd = path.getBounds2D();
		RectangleF2 bounds = new RectangleF2((float) boundsd.getX(), (float) boundsd.getY(), (float) boundsd.getWidth(),
				(float) boundsd.getHeight());
		// For wrap mode 4 the bounds grow to include the brush center, so the tile also covers the
		// area between the path and the center.
		if (brush.getWrapMode() == 4) {
			// Expand path bounds horizontally to reach the center
			if (center.getX() < bounds.getLeft()) {
				float oldLeft = bounds.getX();
				// The left edge moves out to the center.
				bounds.setX(center.getX());
				bounds.setWidth(bounds.getWidth() + oldLeft - center.getX());
			} else if (center.getX() > bounds.getRight()) {
				float oldLeft = bounds.getX();
				bounds.setWidth(bounds.getWidth() + center.getX() - oldLeft);
			}

			// Same for the vertical axis
			if (center.getY() < bounds.getTop()) {
				float oldTop = bounds.getY();
				// The top edge moves out to the center.
				bounds.setY(center.getY());
				bounds.setHeight(bounds.getHeight() + oldTop - center.getY());
			} else if (center.getY() > bounds.getBottom()) {
				float oldTop = bounds.getY();
				bounds.setHeight(bounds.getHeight() + center.getY() - oldTop);
			}
		}
		return bounds;
	}

	/**
	 * Compute optimal bitmap size to render path geometry with gradient
	 * brush
	 */
	private Size2 computeTileSize(RectangleF2 pathBounds, RectangleF2 clampedBounds, Matrix2 matrix) {
		// Calculate width/height for bitmap
		double maxTileSize = 256;
		double width = maxTileSize;
		double height = maxTileSize;
		// Aspect keeps the tile proportional to the path, with the longer side at 256. A 400x100
		// path gives 256x64, and a 100x400 path gives 64x256.
		double aspect = pathBounds.getWidth() / pathBounds.getHeight();
		if (aspect > 1) {
			height = height / aspect;
		} else {
			width = width * aspect;
		}

		// Scale down rendering area if previous calculation returns area larger
		// then path area
		// It prevents upscaling of path
		double pathArea = 0;
		double tileArea = width * height;
		// Without shear, the axis-aligned transformed bounds give the device area directly. With
		// shear, the area is taken from the lengths of two transformed sides of the bounds.
		if (matrix.getTransform().getShearX() == 0 && matrix.getTransform().getShearY() == 0) {
			pathArea = clampedBounds.getWidth() * clampedBounds.getHeight();
		} else {
			FloatPoint start = GeometryUtil.transformPoint(new FloatPoint(pathBounds.getLeft(), pathBounds.getTop()),
					matrix);
			FloatPoint end = GeometryUtil.transformPoint(new FloatPoint(pathBounds.getRight(), pathBounds.getTop()),
					matrix);
			FloatPoint bottomLeft = GeometryUtil
					.transformPoint(new FloatPoint(pathBounds.getLeft(), pathBounds.getBottom()), matrix);

			// Area of the transformed bounds
			pathArea = GeometryUtil.distance(start, end) * GeometryUtil.distance(start, bottomLeft);
		}

		// Scale down tile so its area does not exceed the path area
		if (tileArea > pathArea) {
			// Both sides shrink by sqrt(scale), which keeps the aspect. A 256x64 tile (16384) over
			// a path area of 4096 gives scale 4, so the tile becomes 128x32.
			double scale = tileArea / pathArea;
			width = width / Math.sqrt(scale);
			height = height / Math.sqrt(scale);
		}

		// Each side is at least 1 pixel, even when the path area is 0 and the division above
		// drives the sides to 0.
		return new Size2(Math.max(1, (int) Math.round(width)), Math.max(1, (int) Math.round(height)));
	}

	/**
	 * Calculates matrix to position path onto given bitmap area
	 */
	private Matrix2 tileTransform(RectangleF2 pathBounds, Size2 bitmapSize) {
		// Calculate scale of path
		float bmpScale = Math.max(bitmapSize.getWidth(), bitmapSize.getHeight());
		// The longer side of the bounds maps onto the longer tile side. Bounds of 400x100 with a
		// 256x64 tile give a scale of 0.64.
		float mxScale = bmpScale / Math.max(pathBounds.getWidth(), pathBounds.getHeight());

		// Scale path fill rectangle to match bitmap dimensions
		float tX = -pathBounds.getX();
		// The translation moves the bounds origin to the tile origin.
		float tY = -pathBounds.getY();
		Matrix2 localMatrix = new Matrix2();
		localMatrix.scale(mxScale, mxScale);
		localMatrix.translate3(tX, tY);
		return localMatrix;
	}

	/**
	 * Renders path on bitmap and returns this bitmap
	 */
	private RasterBitmap renderTile(Size2 bitmapSize, GradientBrush tileBrush, GraphicsPath2 tilePath) {
		// Create bitmap to render scaled path with gradient brush
		// 2498570: 32 bits per pixel ARGB format
		RasterBitmap bmp = new RasterBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(),
				2498570);
		Graphics2 g = Graphics2.create(bmp);

		// Fill path on bitmap with gradient brush
		Paint paint = new GradientPaint2(tileBrush, tilePath);
		g.getGraphics().setPaint(paint);
		// The whole tile is filled. Pixels that fall outside every segment come back from the
		// paint context as fully transparent.
		g.getGraphics().fill(new Rectangle(0, 0, bitmapSize.getWidth(), bitmapSize.getHeight()));

		return bmp;
	}

	/**
	 * Initializes texture brush to use to render calculated bitmap as a
	 * pattern
	 */
	private TextureBrush2 makeTileContext(RasterBitmap bmp, Matrix2 localMatrix, Matrix2 matrix) {
		// Calculate fill pattern transformation matrix: it's inversed local
		// matrix combined with path transformation matrix
		Matrix2 matrixClone = localMatrix.copy();
		// The inverse of localMatrix maps tile pixels back into path space, and matrix then
		// carries them into device space.
		matrixClone.invert();
		matrixClone.multiply(matrix, 1);

		// Create and return configured texture brush
		TextureBrush2 pattern = new TextureBrush2(bmp, brush.getWrapMode());
		// The texture brush reuses the gradient's wrap mode, so areas outside the tile repeat as
		// the gradient would.
		pattern.setMatrix(matrixClone);
		return pattern;
	}
}
