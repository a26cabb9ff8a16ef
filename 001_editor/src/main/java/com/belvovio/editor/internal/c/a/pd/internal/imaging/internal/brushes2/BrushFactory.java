/*
 * Turns drawing-model brush descriptions into renderable brushes, and also validates blends and
 * gradients and rounds geometry. createBrush reads the source brush's type code and hands it to
 * one private builder per code. Each builder converts colors, matrices and rectangles through
 * GeometryConverters and copies the transform and wrap mode onto its result. The two gradient
 * builders share createColorGradient to turn gradient stops into a color gradient. The rounding
 * helpers change their argument in place, so callers pass clones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.ColorBlendPathBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.GradientPathBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Blend2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorRemap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.ShadingBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.PathBuilder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public final class BrushFactory {
	/**
	 * Digit count passed to MathHelper.round for every coordinate and size that roundRectangle and
	 * roundPoint round.
	 */
	private static final int DECIMAL_DIGITS = 5;

	/**
	 * Returns a one-entry blend with factor 1 at position 1. validateBlend accepts it because its
	 * 0 and 1 endpoint checks only apply when there are two or more positions.
	 */
	public static Blend2 createDefaultBlend() {
		Blend2 blend = new Blend2();
		blend.setFactors(new float[] { 1.0f });
		blend.setPositions(new float[] { 1.0f });
		return blend;
	}

	public static ColorGradient createDefaultGradient() {
		ColorGradient gradient = new ColorGradient();
		gradient.setColors(new Color2[] { Color2.getBlack(), Color2.getWhite() });
		gradient.setPositions(new float[] { 0.0f, 1.0f });
		return gradient;
	}

	/**
	 * Throws on the first rule broken: a null argument, empty Factors or Positions, lengths that
	 * differ, or, with two or more positions, a first position other than 0 or a last other than
	 * 1. Positions between the ends are not checked. The parameter name is only null-checked and
	 * never appears in a message.
	 */
	public static void validateBlend(Blend2 blend, String blendParameterName) {
		if (blendParameterName == null) {
			throw new ArgumentNullException("blendParameterName");
		}

		if (blend == null) {
			throw new ArgumentNullException("blend");
		}

		if (blend.getFactors().length == 0) {
			throw new ArgumentException("Expected non empty Factors array.");
		}

		float[] positions = blend.getPositions();
		if (positions.length == 0) {
			throw new ArgumentException("Expected non empty Positions array.");
		}

		if (blend.getFactors().length != positions.length) {
			throw new ArgumentException("The Factors and Positions array should be equal in size.");
		}

		if (positions.length >= 2) {
			if (positions[0] != 0f) {
				throw new ArgumentException("The first Positions array element should be 0.");
			}

			if (positions[positions.length - 1] != 1f) {
				throw new ArgumentException("The last Positions array element should be 1.0.");
			}
		}
	}

	/**
	 * Stricter than validateBlend: it needs at least two colors and two positions of equal count,
	 * with positions starting at exactly 0 and ending at exactly 1. The default black-to-white
	 * gradient passes, while a single color fails.
	 */
	public static void validateGradient(ColorGradient gradient, String blendParameterName) {
		if (blendParameterName == null) {
			throw new ArgumentNullException("blendParameterName");
		}
		if (gradient == null) {
			throw new ArgumentNullException("blend");
		}

		int colorsCount = gradient.getColors().length;
		if (colorsCount < 2) {
			throw new ArgumentException("The colors array should contain at least 2 elements.");
		}

		float[] positions = gradient.getPositions();
		if (positions.length < 2) {
			throw new ArgumentException("The positions array should contain at least 2 elements.");
		}

		if (positions.length != colorsCount) {
			throw new ArgumentException("The positions and colors arrays should contain the same number of elements.");
		}

		if (positions[0] != 0f) {
			throw new ArgumentException("The first element in the positions array should be 0.");
		}

		if (positions[positions.length - 1] != 1f) {
			throw new ArgumentException("The last element in the positions array should be 1.0.");
		}
	}

	/**
	 * Casts the brush to the subtype matching its code. A code from 0 to 4 on an object of another
	 * subtype fails with ClassCastException, and any other code throws InvalidOperationException.
	 * The result is null when the code 3 builder finds no usable geometry.
	 */
	public static Brush2 createBrush(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2 brush) {
		switch (brush.getType()) {
		case 0: // solid
			return createSolidBrush((SolidBrush2) brush);
		case 1: // style with foreground and background colors
			return createLinearBrush((GradientPen) brush);
		case 2: // image
			return createImageBrush((TextureBrush2) brush);
		case 3: // gradient between two points or over a rectangle
			return createRadialBrush((LinearGradientBrush2) brush);
		case 4: // gradient along a path
			return createTextureBrush((PathGradientBrush2) brush);
		default:
			throw new InvalidOperationException("Unknown brush type.");
		}
	}

	/**
	 * Builds a path gradient from the source path. When gradient stops exist, the brush is filled
	 * from createColorGradient; otherwise it blends from the center color out to the surround
	 * colors. Either result then gets the matrix, wrap mode and center point.
	 */
	private static Brush2 createTextureBrush(PathGradientBrush2 brush) {
		GradientPathBase resultBrush = null;
		PathBuilder pathBuilder = new PathBuilder();
		brush.getPath().appendTo(pathBuilder);
		// Stays true until every setter has run, so an exception from the transform, wrap or
		// center setters makes the finally block close the half-built brush.
		boolean needDisposeBrush = true;
		try {
			if (brush.getFunctions() != null) {
				PathGradientWithBrush brush2 = new PathGradientWithBrush(
						pathBuilder.build());
				// Covers a failure inside createColorGradient: brush2 is closed there and
				// resultBrush cleared, so the outer finally does not close it a second time.
				boolean needDisposeBrush2 = true;
				try {
					brush2.setBrush(createColorGradient(brush, true));
					resultBrush = brush2;
					needDisposeBrush2 = false;
				} finally {
					if (needDisposeBrush2) {
						((PathGradientWithBrush) brush2).close();
						resultBrush = null;
					}
				}
			} else {
				DrawingColor[] surroundColors = brush.getSurroundColors();
				Color2[] colors = new Color2[surroundColors.length];
				for (int i = 0; i < colors.length; i++) {
					colors[i] = GeometryConverters.convertColor(surroundColors[i]);
				}

				ColorBlendPathBrush brush3 = new ColorBlendPathBrush(
						pathBuilder.build());
				brush3.setDefaultColor(GeometryConverters.convertColor(brush.getCenterColor()));
				brush3.setColors(colors);
				resultBrush = brush3;
			}

			resultBrush.setTransform(GeometryConverters.toMatrix(brush.getMatrix()));
			resultBrush.setWrapMode(brush.getWrapMode());
			resultBrush.setCenter(new PointF2(brush.getCenterPoint().getX(), brush.getCenterPoint().getY()));
			needDisposeBrush = false;
			return resultBrush;
		} finally {
			if (needDisposeBrush && resultBrush != null) {

				resultBrush.close();

			}
		}
	}

	/**
	 * Rounds in place and returns the same instance, so the caller's rectangle changes.
	 * createRadialBrush passes clones so that the source brush keeps its values.
	 */
	public static RectangleF2 roundRectangle(RectangleF2 rect) {
		rect.setX((float) MathHelper.round(rect.getX(), DECIMAL_DIGITS));
		rect.setY((float) MathHelper.round(rect.getY(), DECIMAL_DIGITS));
		rect.setWidth((float) MathHelper.round(rect.getWidth(), DECIMAL_DIGITS));
		rect.setHeight((float) MathHelper.round(rect.getHeight(), DECIMAL_DIGITS));
		return rect;
	}

	public static PointF2 roundPoint(PointF2 point) {
		point.setX((float) MathHelper.round(point.getX(), DECIMAL_DIGITS));
		point.setY((float) MathHelper.round(point.getY(), DECIMAL_DIGITS));
		return point;
	}

	/**
	 * Uses the start and end points when both are set. If either rounds to empty, it falls back to
	 * the rectangle with angle and scale angle. If that rectangle is also empty, it returns null
	 * with nothing allocated. Rounding comes first, so tiny values that round to zero count as
	 * empty.
	 */
	private static Brush2 createRadialBrush(LinearGradientBrush2 brush) {
		LinearGradientWithBrush lBrush = null;
		boolean needDisposeLBrush = true;
		try {
			RectangleF2 transform = roundRectangle(brush.getTransform().Clone());
			PointF2 startPoint = roundPoint(brush.getStartPoint().Clone());
			PointF2 endPoint = roundPoint(brush.getEndPoint().Clone());

			if (startPoint.isEmpty() || endPoint.isEmpty()) {
				if (transform.isEmpty()) {
					return null;
				}

				lBrush = new LinearGradientWithBrush(transform,
						(float) brush.getAngle(), brush.getScaleAngle());
			} else {
				lBrush = new LinearGradientWithBrush(startPoint, endPoint);
			}

			lBrush.setTransform(GeometryConverters.toMatrix(brush.getMatrix()));
			lBrush.setWrapMode(brush.getWrapMode());
			if (brush.getFunctions() != null) {
				lBrush.setBrush(createColorGradient(brush, false));
			}

			needDisposeLBrush = false;
			return lBrush;
		} finally {
			if (needDisposeLBrush && lBrush != null) {
				lBrush.close();
			}
		}
	}

	/**
	 * Copies each stop's color and position in order. Example: stops at 0 and 0.6 gain a third
	 * stop at 1 with a clone of the 0.6 color, which gives positions {0, 0.6, 1}.
	 */
	private static ColorGradient createColorGradient(ShadingBase brush, boolean isTextureBrush) {
		GradientStop[] functions = brush.getFunctions();
		ObjectList<Color2> colors = new ObjectList<Color2>(functions.length);
		FloatList positions = new FloatList(functions.length);

		for (GradientStop item : functions) {
			colors.addItem(GeometryConverters.convertColor(item.getColor()));
			positions.add(item.getPosition());
		}

		// make the gradient end at position 1 by repeating the last color
		if (positions.get(positions.size() - 1) != 1f) {
			positions.add(1.0f);
			colors.addItem(colors.get_Item(colors.size() - 1).Clone());
		}

		ColorGradient gradient = new ColorGradient();
		gradient.setColors((Color2[]) colors.toArray(new Color2[0]));
		gradient.setPositions(positions.toArray());
		return gradient;
	}

	/**
	 * Builds the color attributes first, then decodes the stored image bytes from an in-memory
	 * stream with the preserve option set. It wraps the image using the bounds from getImageBounds
	 * and copies the matrix and wrap mode last.
	 */
	private static Brush2 createImageBrush(TextureBrush2 brush) {
		ImageAttributes2 attributes = new ImageAttributes2();
		applyRemapTable(brush, attributes);
		applyColorMatrix(brush, attributes);

		LoadOptions loadOptions = new LoadOptions();
		loadOptions.setPreserveFlag(true);
		Image image = Image
				.fromStream(new MemoryStream2(brush.getImageBytes()), 0L, loadOptions);

		RectangleF bounds = getImageBounds(brush, image);

		TextureBrush textBrush = new TextureBrush(image, bounds, attributes);
		textBrush.setTransform(GeometryConverters.toMatrix(brush.getMatrix()));
		textBrush.setWrapMode(brush.getWrapMode());
		return textBrush;
	}

	/**
	 * Reads the colors as old/new pairs: entries 0 and 1 form the first remap, and 2 and 3 the
	 * second. With an odd count the last color is dropped, so 5 colors give 2 remaps. A null array
	 * leaves the attributes without a remap table.
	 */
	private static void applyRemapTable(TextureBrush2 brush, ImageAttributes2 attributes) {
		DrawingColor[] colors = brush.getColors();
		if (colors == null) {
			return;
		}

		ColorRemap[] table = new ColorRemap[colors.length / 2];
		for (int idx = 0; idx < table.length; idx++) {
			ColorRemap item = new ColorRemap();
			item.setOldColor(GeometryConverters.convertColor(colors[idx * 2]));
			item.setNewColor(GeometryConverters.convertColor(colors[idx * 2 + 1]));
			table[idx] = item;
		}

		attributes.setRemapTable(table);
	}

	/**
	 * A lower bound of -Float.MAX_VALUE means no value, and the attributes are left unchanged. Any
	 * other value goes into a new matrix at row 3, column 3.
	 */
	private static void applyColorMatrix(TextureBrush2 brush, ImageAttributes2 attributes) {
		if (brush.getLowerBound() == -Float.MAX_VALUE) {
			return;
		}

		ColorMatrix2 matrix = new ColorMatrix2();
		matrix.set_Item(3, 3, brush.getLowerBound());
		attributes.setColorMatrix(matrix, 0, 1);
	}

	/**
	 * An empty transform rectangle means the whole image, so the bounds become 0,0 with the
	 * image's width and height. Any other rectangle is used as it is.
	 */
	private static RectangleF getImageBounds(TextureBrush2 brush, Image image) {
		return RectangleF.op_Equality(GeometryConverters.toRect(brush.getTransform()), RectangleF.getEmpty())
				? new RectangleF(0f, 0f, image.getWidth(), image.getHeight())
				: GeometryConverters.toRect(brush.getTransform());
	}

	/**
	 * Makes a hatch brush. The source width value becomes the hatch style, the start color the
	 * foreground and the end color the background.
	 */
	private static Brush2 createLinearBrush(GradientPen brush) {
		HatchBrush resultBrush = new HatchBrush();
		resultBrush.setHatchStyle(brush.getWidth());
		resultBrush.setForegroundColor(GeometryConverters.convertColor(brush.getStartColor()));
		resultBrush.setBackgroundColor(GeometryConverters.convertColor(brush.getEndColor()));
		return resultBrush;
	}

	private static Brush2 createSolidBrush(SolidBrush2 brush) {
		return new SolidBrushWriter(
				GeometryConverters.convertColor(brush.getColor()));
	}

	private BrushFactory() {
	}

}
