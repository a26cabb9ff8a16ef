/*
 * Turns non-solid brushes into PDF pattern objects by rasterizing them into an image and handing
 * that image, as a texture brush, to the document's image cache, which builds the final pattern.
 * The static create method dispatches on the brush type. The shading and tiling paths both size an
 * image through normalizeBounds, render the brush with an identity transform, encode the pixels
 * into a byte array and rebuild the placement as a matrix on the texture brush. Instances write
 * the pattern dictionary header, and writeMatrix combines the subclass's matrix with the page tree
 * matrix captured at construction.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.common.graphics.engine.internal.compression3.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.common.graphics.engine.internal.drawing3.PatternBrushSpec;
import com.belvovio.editor.internal.common.graphics.engine.internal.drawing3.TransformMatrix;
import com.belvovio.editor.internal.common.graphics.engine.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.common.graphics.engine.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.render.internal.BoundsMeasurer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Base for pattern stream objects; subclasses supply the number written to /PatternType and the
 * matrix used by writeMatrix.
 */
abstract class BrushPattern extends StreamObject
{
	private static final int scaleLimit = 10;

	/**
	 * Hides the constructor parameter of the same name; holds a color space built from the
	 * document context and shared with the operator writer below.
	 */
	protected ColorSpace2 context;
	protected GraphicsOperatorWriter shading;

	private final Matrix2 matrix;

	BrushPattern(DocumentContext context)
	{
		super(context);
		this.context = new ColorSpace2(context);
		// Uses the inherited documentContext set by the super call, and needs this.context to be
		// assigned first.
		this.shading = new GraphicsOperatorWriter(documentContext, this.context, this);
		// Read once at construction and reused by every writeMatrix call.
		this.matrix = documentContext.getObjectStore().getSettings().getPageTree().getMatrix();
	}

	@Override
	void writeDictionaryEntries(PdfWriter2 writer)
	{
		writer.writeNameEntry("/Type", "/Pattern");
		writer.writeEntry("/PatternType", getPatternType());
	}

	/**
	 * Chooses the pattern builder from the numeric brush type: hatch (1) and texture (2) brushes
	 * become tiling pattern objects directly, type 3 is rasterized into a tile, and type 4 is
	 * rasterized as a shading; matrix is only passed on for type 4.
	 */
	static BrushPattern create(Brush2 brush, DocumentContext context, Matrix2 matrix)
	{
		BrushPattern pattern;
		switch (brush.getBrushType())
		{
			case 1:
				pattern = new TilingPatternObject(context, (HatchBrush2) brush);
				break;
			case 2:
				pattern = new TilingPatternObject(context, (TextureBrush2) brush);
				break;
			case 3:
				pattern = createTilingPattern((CustomLineCapValue) brush, context);
				break;
			case 4:
				pattern = createShadingPattern((PathGradientBrush2) brush, context, matrix);
				break;
			// Any other brush type, including 0, is rejected with NotSupportedException, so
			// callers must filter those out before calling.
			default:
				throw new NotSupportedException("Unsupported brush type.");
		}
		return pattern;
	}

	/**
	 * Rasterizes a path gradient over the bounding box of its path and returns the cached pattern
	 * for the resulting PNG. Each resource is disposed in a finally block in reverse creation
	 * order, so a failure at any step still releases the bitmap, render context, brush spec and
	 * stream.
	 */
	private static BrushPattern createShadingPattern(PathGradientBrush2 brush, DocumentContext context, Matrix2 matrix)
	{
		BrushPattern shadingPattern;
		BoundsMeasurer measurer = new BoundsMeasurer();
		brush.getPath().accept(measurer);
		// The measured bounds keep their original origin; normalizeBounds may enlarge width or
		// height to 10 and reports the compensating scale through the one-element arrays.
		RectangleF2 path = measurer.getResult().getTransform().getBounds();
		float[] numArray1 = new float[] { 0f };
		float[] numArray2 = new float[] { 0f };
		RectangleF2 rectangleF2 = BrushPattern.normalizeBounds(path, numArray1, numArray2);
		// Pixel size is the normalized width and height truncated toward zero, e.g. 120.7 by 40.2
		// gives a 120 by 40 bitmap.
		Bitmap2 bitmap2 = new Bitmap2(
			TypeHelper.toInt(MathUtils.truncate(rectangleF2.getWidth())), 
			TypeHelper.toInt(MathUtils.truncate(rectangleF2.getHeight())));
		try
		{
			Rasterizer renderContext2 = Rasterizer.createContext(bitmap2);
			try
			{
				BrushSpec brush1 = (BrushSpec) BrushFactory.create(brush);
				try
				{
					MemoryStream memoryStream = new MemoryStream();
					try
					{
						// The layout is copied before being translated and scaled, so the brush's
						// own layout is not altered.
						Matrix2 matrix1 = brush.getLayout().copy();
						// The spec is given an identity transform so the gradient fills the bitmap
						// in untransformed coordinates; the texture brush later takes this same
						// transform from the spec.
						brush1.setTransform(new TransformMatrix());
						// Shifts drawing so the path's top-left corner lands on the bitmap origin.
						renderContext2.translate(-path.getX(), -path.getY());
						renderContext2.fillWithBrush(brush1, rectangleF2.getX(), rectangleF2.getY(), rectangleF2.getWidth(), rectangleF2.getHeight());
						bitmap2.save(memoryStream, ImageFormat2.getPng());
						byte[] numArray = memoryStream.toArray();
						TextureBrush2 textureBrush2 = new TextureBrush2(numArray);
						// Places the image at the normalized origin and shrinks it by the scale
						// factors, e.g. a path 0.5 wide rendered 10 pixels wide is scaled by 0.05
						// back to 0.5.
						matrix1.translate(rectangleF2.getX(), rectangleF2.getY());
						matrix1.scale(numArray1[0], numArray2[0]);
						textureBrush2.setMatrix(matrix1);
						textureBrush2.setTransform(brush1.getTransform());
						shadingPattern = context.getImageCache().create(textureBrush2, matrix);
					}
					finally
					{
						memoryStream.dispose();
					}
				}
				finally
				{
					brush1.dispose();
				}
			}
			finally
			{
				renderContext2.dispose();
			}
		}
		finally
		{
			bitmap2.dispose();
		}
		return shadingPattern;
	}

	/**
	 * Rasterizes one tile of a type 3 brush into an image and returns the cached pattern for it.
	 * The brush's bounds and angle are changed while the tile is built and set back before
	 * returning on the normal path.
	 */
	private static BrushPattern createTilingPattern(CustomLineCapValue brush, DocumentContext context)
	{
		float factorY;
		float factorX;
		RectangleF2 bounds = brush.getBounds();
		Matrix2 matrix = brush.getLayout();
		RectangleF2 tileBounds;
		// Large tiles are scaled down to an area of at most 262144 pixels.
		if (bounds.getWidth() * bounds.getHeight() > 262144f)
		{
			// Uniform factor chosen so the scaled area equals the limit: a 1024 by 1024 tile has
			// area 1048576, the factor is sqrt(262144 / 1048576) = 0.5 and the tile becomes 512 by
			// 512, with the origin floored and the size rounded up after scaling.
			factorX = factorY = (float) MathUtils.sqrt(262144f / bounds.getWidth() / bounds.getHeight());
			tileBounds = new RectangleF2(
				(float) MathUtils.floor(bounds.getX() * factorX), 
				(float) MathUtils.floor(bounds.getY() * factorY), 
				(float) (MathUtils.ceiling(bounds.getWidth() * factorX)),
				(float) (MathUtils.ceiling(bounds.getHeight() * factorY)));
		}
		else
		{
			// Small tiles keep their scale: origin floored and size rounded up, so 10.2 by 5.5 at
			// (3.7, 1.2) becomes 11 by 6 at (3, 1).
			tileBounds = new RectangleF2(
				(float) MathUtils.floor(bounds.getX()), 
				(float) MathUtils.floor(bounds.getY()), 
				(float) MathUtils.ceiling(bounds.getWidth()), 
				(float) MathUtils.ceiling(bounds.getHeight()));
			factorY = 1f;
			factorX = 1f;
			// The angle is saved so it can be put back after the measurement below, which runs
			// with the angle set to 0 when it is not a multiple of 90.
			double rotation = brush.getAngle();
			if (brush.getAngle() % 90 != 0)
			{
				brush.setAngle(0);
			}
			PatternBrushSpec brushSpec = (PatternBrushSpec) BrushFactory.create(brush);
			try 
			{
				// Measures the tile's bottom edge before and after the spec's transform; if the
				// transform lengthens it, the tile is widened to the transformed length and
				// factorX records the shrink, e.g. width 100 measured as 141.4 gives a 142 wide
				// tile and factorX about 0.704.
				PointF2[] pointF2 = new PointF2[] { new PointF2(tileBounds.getLeft(), tileBounds.getBottom()), new PointF2(tileBounds.getRight(), tileBounds.getBottom()) };
				double tiling = distance(pointF2[0], pointF2[1]);
				brushSpec.getTransform().transformPoints(pointF2);
				double rotated = distance(pointF2[0], pointF2[1]);
				if (tiling < rotated)
				{
					tileBounds = new RectangleF2(
						(float) MathUtils.floor(bounds.getX()),
						(float) MathUtils.floor(bounds.getY()), 
						(float) (MathUtils.ceiling(rotated)), 
						(float) (MathUtils.ceiling(bounds.getHeight())));
					factorX = bounds.getWidth() / tileBounds.getWidth();
				}
			}
			finally
			{
				brushSpec.dispose();
			}

			brush.setAngle(rotation);
		}
		// The brush temporarily carries the snapped tile bounds so the spec created below draws
		// that tile; the original bounds are restored before the pattern is created.
		brush.setBounds(tileBounds);
		float[] scale = new float[1];
		float[] numArray2 = new float[1];
		RectangleF2 rectangleF2 = BrushPattern.normalizeBounds(tileBounds, scale, numArray2);
		// The normalize scale is combined with the shrink factor so the matrix below undoes both,
		// e.g. factorX 0.5 with scale 1 leads to an enlargement of 1 / 0.5 = 2.
		scale[0] *= factorX;
		numArray2[0] *= factorY;
		BrushPattern tilingPattern;
		RasterImage2 rasterImage2 = new RasterImage2(
			TypeHelper.toInt(rectangleF2.getWidth()),
			TypeHelper.toInt(rectangleF2.getHeight()));
		try
		{
			ScanLine scanLine = new ScanLine(rasterImage2);
			try
			{
				PatternBrushSpec tileBrushSpec = (PatternBrushSpec) BrushFactory.create(brush);
				try
				{
					MemoryStream memoryStream = new MemoryStream();
					try
					{
						// Keeps the spec's transform as a matrix, then draws with an identity
						// transform so the tile fills the raster image in its own coordinates.
						Matrix2 matrix1 = MatrixUtils.fromTransform(tileBrushSpec.getTransform());
						tileBrushSpec.setTransform(new TransformMatrix());
						scanLine.getCanvas().drawImage(tileBrushSpec, 0, 0, rasterImage2.getWidth(), rasterImage2.getHeight());
						rasterImage2.saveToStream(memoryStream, 5);
						byte[] numArray = memoryStream.toArray();
						TextureBrush2 textureBrush2 = new TextureBrush2(numArray);
						// Builds the tile placement: move to the normalized tile origin, enlarge
						// by the inverse scale factors, then shift by the negative original bounds
						// origin.
						matrix1.translate(rectangleF2.getX(), rectangleF2.getY(), 1);
						matrix1.scale(1 / scale[0], 1 / numArray2[0], 1);
						matrix1.translate(-bounds.getX(), -bounds.getY(), 1);
						textureBrush2.setMatrix(matrix1);
						// Puts back the layout read at the start and the caller's bounds before
						// the image cache creates the pattern with no extra matrix.
						brush.setLayout(matrix);
						brush.setBounds(bounds);
						tilingPattern = context.getImageCache().create(textureBrush2, null);
					}
					finally
					{
						memoryStream.dispose();
					}
				}
				finally
				{
					tileBrushSpec.dispose();
				}
			}
			finally
			{
				scanLine.dispose();
			}
		}
		finally
		{
			rasterImage2.dispose();
		}
		return tilingPattern;
	}

	/**
	 * Returns a rectangle whose width and height are at least 1 and writes, through the
	 * one-element arrays, the factor that maps it back. NaN width, height, x or y become 1, 1, 0
	 * and 0; negative sizes are made positive; a size below 1 is set to 10 with a scale of its old
	 * size over 10, e.g. width 0.5 gives width 10 and scale 0.05. A zero size would give scale 0,
	 * which is replaced by 1.
	 */
	private static RectangleF2 normalizeBounds(RectangleF2 path, float[] scaleX, float[] scaleY)
	{
		RectangleF2 rectangleF2;
		float single = MathUtils.abs(path.getWidth());
		float single1 = MathUtils.abs(path.getHeight());
		if (SingleHelper.isNaN(single))
		{
			single = 1;
		}
		if (SingleHelper.isNaN(single1))
		{
			single1 = 1;
		}
		scaleX[0] = 1;
		scaleY[0] = 1;
		if (single < 1f)
		{
			scaleX[0] = single / 10f;
			single = 10;
		}
		if (single1 < 1f)
		{
			scaleY[0] = single1 / 10f;
			single1 = 10;
		}
		scaleX[0] = (scaleX[0] == 0f ? 1 : scaleX[0]);
		scaleY[0] = (scaleY[0] == 0f ? 1 : scaleY[0]);
		float x = path.getX();
		float y = path.getY();
		if (SingleHelper.isNaN(x))
		{
			x = 0f;
		}
		if (SingleHelper.isNaN(y))
		{
			y = 0;
		}
		rectangleF2 = new RectangleF2(x, y, single, single1);
		return rectangleF2;
	}

	/**
	 * Writes /Matrix: without a subclass matrix, a uniform scale converting one pixel to points;
	 * otherwise a copy of the subclass matrix multiplied with the page tree matrix, so the
	 * subclass's matrix object itself is not changed.
	 */
	void writeMatrix(PdfWriter2 writer)
	{
		Matrix2 matrix;
		if (getMatrix() == null)
		{
			float pixelsToPoints = (float) UnitConverter.pixelsToPoints(1.0);
			matrix = new Matrix2(pixelsToPoints, 0f, 0f, pixelsToPoints, 0f, 0f);
		}
		else
		{
			matrix = getMatrix().copy();
			matrix.multiply(this.matrix, 1);
		}
		writer.writeEntry("/Matrix", matrix);
	}

	protected abstract int getPatternType();

	/**
	 * Matches ResourceKind.kindPattern.
	 */
	@Override
	int getResourceType()
	{
		return 2;
	}

	protected abstract Matrix2 getMatrix();

	/**
	 * Euclidean distance between two points, computed in double precision.
	 */
	private static double distance(PointF2 item, PointF2 item1)
	{
		double x = item.getX() - item1.getX();
		double y = item.getY() - item1.getY();
		return MathUtils.sqrt(x * x + y * y);
	}
}
