package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.ColorBlendPathBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.GradientPathBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.ColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.ColorMatrix;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.ImageAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.BrushBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.BrushColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.HatchBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.ImageBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.RadialBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.ShadingBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.SolidBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushmodel.TextureBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.PointValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.RectValue;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4.PathBuilder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public final class BrushFactory {
	/**
	 * Coordinates are rounded to 5 decimal places, so 0.1234567 becomes 0.12346.
	 */
	private static final int DECIMAL_DIGITS = 5;

	public static Blend createDefaultBlend() {
		Blend blend = new Blend();
		blend.setFactors(new float[] { 1.0f });
		blend.setPositions(new float[] { 1.0f });
		return blend;
	}

	public static ColorBlend createDefaultGradient() {
		ColorBlend gradient = new ColorBlend();
		gradient.setColors(new Color[] { Color.getBlack(), Color.getWhite() });
		gradient.setPositions(new float[] { 0.0f, 1.0f });
		return gradient;
	}

	/**
	 * A single-element Positions array skips the 0 and 1 end checks, which lets
	 * createDefaultBlend's one position at 1 pass validation.
	 */
	public static void validateBlend(Blend blend, String blendParameterName) {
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
	 * A gradient needs at least two colors with matching positions. The positions must run from
	 * exactly 0 to exactly 1.
	 */
	public static void validateGradient(ColorBlend gradient, String blendParameterName) {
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

	public static Brush2 createBrush(BrushBase brush) {
		// Each type code must come with the matching data subclass, or the cast throws
		// ClassCastException.
		switch (brush.getBrushType()) {
		case 0: // solid
			return createSolidBrush((SolidBrushData) brush);
		case 1: // style with foreground and background colors
			return createLinearBrush((HatchBrushData) brush);
		case 2: // image
			return createImageBrush((ImageBrushData) brush);
		case 3: // gradient between two points or over a rectangle
			return createRadialBrush((RadialBrushData) brush);
		case 4: // gradient along a path
			return createTextureBrush((TextureBrushData) brush);
		default:
			throw new InvalidOperationException("Unknown brush type.");
		}
	}

	private static Brush2 createTextureBrush(TextureBrushData brush) {
		GradientPathBase resultBrush = null;
		PathBuilder pathBuilder = new PathBuilder();
		brush.getPath().appendTo(pathBuilder);
		// Each flag is cleared only once the brush is handed to the caller, so a throw partway
		// through closes the brush instead of leaking it.
		boolean needDisposeBrush = true;
		try {
			if (brush.getFunctions() != null) {
				PathGradientWithBrush brush2 = new PathGradientWithBrush(
						pathBuilder.build());
				boolean needDisposeBrush2 = true;
				try {
					brush2.setBrush(createColorGradient(brush, true));
					resultBrush = brush2;
					needDisposeBrush2 = false;
				} finally {
					if (needDisposeBrush2) {
						((PathGradientWithBrush) brush2).close();
						// Clearing resultBrush stops the outer finally from closing the same brush
						// a second time.
						resultBrush = null;
					}
				}
			} else {
				BrushColor[] surroundColors = brush.getSurroundColors();
				Color[] colors = new Color[surroundColors.length];
				for (int i = 0; i < colors.length; i++) {
					colors[i] = GeometryConverters.toColor(surroundColors[i]);
				}

				ColorBlendPathBrush brush3 = new ColorBlendPathBrush(
						pathBuilder.build());
				brush3.setDefaultColor(GeometryConverters.toColor(brush.getCenterColor()));
				brush3.setColors(colors);
				resultBrush = brush3;
			}

			// These settings apply to both branches, so they come after the brush is chosen.
			resultBrush.setTransform(GeometryConverters.toMatrix(brush.getMatrix()));
			resultBrush.setWrapMode(brush.getWrapMode());
			resultBrush.setCenter(new PointF(brush.getCenterPoint().getX(), brush.getCenterPoint().getY()));
			needDisposeBrush = false;
			return resultBrush;
		} finally {
			if (needDisposeBrush && resultBrush != null) {

				resultBrush.close();

			}
		}
	}

	public static RectValue roundRectangle(RectValue rect) {
		rect.setX((float) MathHelper.round(rect.getX(), DECIMAL_DIGITS));
		rect.setY((float) MathHelper.round(rect.getY(), DECIMAL_DIGITS));
		rect.setWidth((float) MathHelper.round(rect.getWidth(), DECIMAL_DIGITS));
		rect.setHeight((float) MathHelper.round(rect.getWidth(), DECIMAL_DIGITS));
		return rect;
	}

	public static PointValue roundPoint(PointValue point) {
		point.setX((float) MathHelper.round(point.getX(), DECIMAL_DIGITS));
		point.setY((float) MathHelper.round(point.getY(), DECIMAL_DIGITS));
		return point;
	}

	/**
	 * Returns null when both points and the transform rectangle are empty, so callers must handle
	 * a null brush.
	 */
	private static Brush2 createRadialBrush(RadialBrushData brush) {
		LinearGradientWithBrush lBrush = null;
		boolean needDisposeLBrush = true;
		try {
			// Rounding happens before the emptiness checks, so those checks see the rounded
			// values.
			RectValue transform = roundRectangle(brush.getTransform());
			PointValue startPoint = roundPoint(brush.getStartPoint());
			PointValue endPoint = roundPoint(brush.getEndPoint());

			// If either point is empty, the rectangle-and-angle form is used instead of the
			// two-point form.
			if (startPoint.isEmpty() || endPoint.isEmpty()) {
				if (transform.isEmpty()) {
					return null;
				}

				lBrush = new LinearGradientWithBrush(GeometryConverters.toRect(transform),
						(float) brush.getAngle(), brush.getScaleAngle());
			} else {
				lBrush = new LinearGradientWithBrush(GeometryConverters.toPoint(startPoint), GeometryConverters.toPoint(endPoint));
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
	 * Expects at least one color stop, because the last position is read unconditionally.
	 */
	private static ColorBlend createColorGradient(ShadingBase brush, boolean isTextureBrush) {
		ColorStop[] functions = brush.getFunctions();
		ObjectList<Color> colors = new ObjectList<Color>(functions.length);
		FloatList positions = new FloatList(functions.length);

		for (ColorStop item : functions) {
			colors.addItem(GeometryConverters.toColor(item.getColor()));
			positions.add(item.getPosition());
		}

		// make the gradient end at position 1 by repeating the last color
		if (positions.get(positions.size() - 1) != 1f) {
			positions.add(1.0f);
			// The repeated color is a clone, so the two entries do not share one object.
			colors.addItem(colors.get_Item(colors.size() - 1).Clone());
		}

		ColorBlend gradient = new ColorBlend();
		gradient.setColors((Color[]) colors.toArray(new Color[0]));
		gradient.setPositions(positions.toArray());
		return gradient;
	}

	private static Brush2 createImageBrush(ImageBrushData brush) {
		ImageAttributes attributes = new ImageAttributes();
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
	 * Colors come in (old, new) pairs. With an odd count, the last color is ignored, so 5 colors
	 * give 2 mappings.
	 */
	private static void applyRemapTable(ImageBrushData brush, ImageAttributes attributes) {
		BrushColor[] colors = brush.getColors();
		if (colors == null) {
			return;
		}

		ColorMap[] table = new ColorMap[colors.length / 2];
		for (int idx = 0; idx < table.length; idx++) {
			ColorMap item = new ColorMap();
			item.setOldColor(GeometryConverters.toColor(colors[idx * 2]));
			item.setNewColor(GeometryConverters.toColor(colors[idx * 2 + 1]));
			table[idx] = item;
		}

		attributes.setRemapTable(table);
	}

	private static void applyColorMatrix(ImageBrushData brush, ImageAttributes attributes) {
		// -Float.MAX_VALUE marks "no value", and in that case no color matrix is set.
		if (brush.getLowerBound() == -Float.MAX_VALUE) {
			return;
		}

		ColorMatrix matrix = new ColorMatrix();
		// Only entry (3,3) is changed, which is the alpha scale in a 5x5 color matrix.
		matrix.set_Item(3, 3, brush.getLowerBound());
		attributes.setColorMatrix(matrix, 0, 1);
	}

	private static RectangleF getImageBounds(ImageBrushData brush, Image image) {
		// An empty transform rectangle means the texture covers the whole image.
		return RectangleF.op_Equality(GeometryConverters.toRect(brush.getTransform()), RectangleF.getEmpty())
				? new RectangleF(0f, 0f, image.getWidth(), image.getHeight())
				: GeometryConverters.toRect(brush.getTransform());
	}

	private static Brush2 createLinearBrush(HatchBrushData brush) {
		HatchBrush resultBrush = new HatchBrush();
		resultBrush.setHatchStyle(brush.getHatchStyle());
		resultBrush.setForegroundColor(GeometryConverters.toColor(brush.getForeColor()));
		resultBrush.setBackgroundColor(GeometryConverters.toColor(brush.getBackColor()));
		return resultBrush;
	}

	private static Brush2 createSolidBrush(SolidBrushData brush) {
		return new SolidBrushWriter(
				GeometryConverters.toColor(brush.getColor()));
	}

	private BrushFactory() {
	}

}
