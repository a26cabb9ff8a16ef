package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.HashMap;
import java.util.Map;

final class ShapeBuilder3
{
	private LayoutContext2 context;

	public ShapeBuilder3(LayoutContext2 context)
	{
		this.context = context;
	}

	/**
	 * Creates a DML shape with given properties.
	 */
	public final DmlShape createShape(DrawingObject drawingObject, RectF bounds)
	{
		// Empty bounds give no shape, while a null drawing object gives the base shape without
		// transform, geometry or fill.
		if (bounds.isEmpty())
			return null;

		RectF convertedBounds = MapUtil.convertRect(bounds);

		// Start from the context's shape.
		DmlShape result = new DmlShape(0);
		result.initFrom(context.getShape());

        if (drawingObject == null)
        {
            return result;
        }

		// Calculate shape bounds.
		result.setTransform(computeBounds(convertedBounds, new Angle(drawingObject.getFill().getValue())));
		// Apply shape properties based on its style name.
		result.setPresetGeometry(resolveStyle(drawingObject));
		// Fill from the image data.
		result.setFill(createTextFrame(drawingObject));

		return result;
	}

	// Creates ECF shape properties using predefined style name.
	public static ExportState resolveStyle(DrawingObject drawingObject)
	{
		// If shape is hidden skip style.
		if (drawingObject.isHidden())
			return new ExportState();

		// Try parse shape style as preset name.
		ExportState result = GeometryReader.parsePreset(drawingObject.getName());
		if (result == null)
			return new ExportState();

		// Apply additional style attributes.
		applyProperties(drawingObject, result);

		return result;
	}
	// Applies shape additional properties.
	private static void applyProperties(DrawingObject drawingObject, ExportState shapeStyle)
	{
		// There are no adjustment values.
		if (drawingObject.getChildren() == null || drawingObject.getChildren().length == 0)
			return;

		// Create map containing unique shape adjustment values.
		HashMap<String, String> dict = new HashMap<>();

		for (IndexedValue2 value : drawingObject.getChildren())
		{
			// Child indices are 1-based. Zero or out-of-range indices yield an empty name, and
			// that child is skipped.
			String name = getNameAt(shapeStyle, value.getIndex());
			// A unit code of 0 (no match) falls back to code 2 below.
			int unitCode = findIndex(shapeStyle, name);
			// Add adjust value to the dictionary.
			if (StringUtils.isNotNullOrEmpty(name))
				dict.put(name, formatScaled(unitCode == 0 ? 2 : unitCode, value.getValue()));
		}

		// The map keeps one value per name, so a later child with the same name overwrites an
		// earlier one.
		for (Map.Entry<String, String> pair : dict.entrySet())
			shapeStyle.getSettings().setValue(pair.getKey(), pair.getValue(), false);
	}

	// Formats adjust value using measure unit code.
	private static String formatScaled(int unitCode, double value)
	{
		double ecf = scaleValue(unitCode, value);
		return StringFormatter.format("val {0}", NumberFormatter.formatNumber(ecf));
	}
	// Scales given value according to the measure unit code.
	private static double scaleValue(int unitCode, double value)
	{
		switch (unitCode)
		{
			case 1:{ return Angle.fromDegrees(value).getValue(); }
			// Scales by 100000, so 0.5 becomes "val 50000". Codes other than 1 and 2 give 0.
			case 2:{ return 100000 * value; }
			default: { return 0; }
		}
	}

	// Finds the unit code of the named value.
	private static int findIndex(ExportState shapeStyle, String name)
	{
		// Name is empty.
		if (!StringUtils.isNotNullOrEmpty(name))
			return 0;

		// Look up the unit code by name.
		for (CssNamedValue item : shapeStyle.getEntries())
		{
			int result = item.getUnitCode(name);
			// The first entry reporting a nonzero code wins.
			if (result != 0)
				return result;
		}

		// Unit code not found.
		return 0;
	}

	// Gets name by its index.
	private static String getNameAt(ExportState shapeStyle, int index)
	{
		// Bad index, cannot return name.
		if (index <= 0 || index > shapeStyle.getSettings().getAdjustValues().size())
			return "";

		return shapeStyle.getSettings().getAdjustValues().get(index - 1).getName();
	}

	/**
	 * Calculates the shape transformation that fits the rotated shape into the bounds.
	 *
	 * @param bounds The specified shape bounds.
	 * @param orientation Rotation angle.
	 * @return The specified shape transformation.
	 */
	public static ShapeTransform3 computeBounds(RectF bounds, Angle orientation)
	{
		// Finds the size of a shape that, rotated by the given angle, fits inside the bounds. At 0
		// degrees absSin is 0, so height becomes infinite, diagonal exceeds maxSize and the
		// closed-form branch gives 200x100 for 200x100 bounds.
		double absCos = Math.abs(Math.cos(orientation.toRadians()));
		double absSin = Math.abs(Math.sin(orientation.toRadians()));
		double maxSize = bounds.getWidth() > bounds.getHeight() ? bounds.getWidth() : bounds.getHeight();
		double minSize = bounds.getWidth() > bounds.getHeight() ? bounds.getHeight() : bounds.getWidth();

		double halfMinSize = minSize / 2;
		double width = halfMinSize / absCos;
		double height = halfMinSize / absSin;
		double diagonal = Math.sqrt(width * width + height * height);

		// Closed-form sizes along the short and long sides, used only when the half-min-size
		// estimate's diagonal exceeds the long side.
		double scale = (minSize * absCos - maxSize * absSin) / (absCos * absCos - absSin * absSin);
		double secondScale = (maxSize * absCos - minSize * absSin) / (absCos * absCos - absSin * absSin);

		width = diagonal > maxSize ? scale : width;
		height = diagonal > maxSize ? secondScale : height;

		// Sizes above are measured along the short and long sides, so they are swapped back when
		// the bounds are wider than tall.
		double shapeWidth = bounds.getWidth() > bounds.getHeight() ? height : width;
		double shapeHeigth = bounds.getWidth() > bounds.getHeight() ? width : height;


		ShapeTransform3 result = new ShapeTransform3();
		// Centers the shape in the bounds so the rotation keeps its center there.
		result.setOffsetX(bounds.getLeft() + (bounds.getWidth() - shapeWidth) / 2);
		result.setOffsetY(bounds.getTop() + (bounds.getHeight() - shapeHeigth) / 2);
		result.setWidth(shapeWidth);
		result.setHeight(shapeHeigth);
		result.setRotation(orientation);
		return result;
	}

	/**
	 * Creates an image fill from the image data of the specified drawing-object.
	 *
	 * @param drawingObject The specified drawing-object.
	 * @return The image fill, or null if there is no image.
	 */
	public static ShapeElement2 createTextFrame(DrawingObject drawingObject)
	{
		// Return nothing if there is no image at all.
		if (drawingObject.getImageData() == null)
			return null;

		ImageFill result = new ImageFill();
		result.setImageData(new EffectList());
		result.getImageData().setBytes(drawingObject.getImageData());

		return result;
	}

	/**
	 * Applies style from theme to the shape.
	 *
	 * @param shape The shape to apply style.
	 * @param shapeStyle The name of the shape style to apply.
	 * @param shapeChange True to keep the current fill.
	 */
	public final void applyNamedStyle(DmlShape shape, String shapeStyle, boolean shapeChange)
	{
		StyleReference style = context.getTheme().findStyle(shapeStyle);
		ColorStyleLabel styleAttributes = getOrCreateStyle(shapeStyle);

		if (style != null)
			shape.setStyle(style.getBorderFormat());

		// Replaces the fill only when the current fill type is nonzero, the caller did not ask to
		// keep it, and fill colors exist. Only the first color is used.
		if (shape.getFill().getType7() != 0 && !shapeChange && !isNullOrEmpty(styleAttributes.getFillColors()))
			shape.setFill(new ShadingReference(styleAttributes.getFillColors().getItems()[0]));

		if (!isNullOrEmpty(styleAttributes.getLineColors()))
		{
			// Creates an outline first so its fill can be set.
			if (shape.getOutline() == null)
				shape.setOutline(new LineFormat2());

			shape.getOutline().setFill(new ShadingReference(styleAttributes.getLineColors().getItems()[0]));
		}
	}

	// try get or create style attributes
	private ColorStyleLabel getOrCreateStyle(String style)
	{
		// Attempt to extract additional style line attributes.
		ColorStyleLabel styleAttributes = context.getSettings().findColorStyle(style);
		if (styleAttributes != null)
			return styleAttributes;

		// Defaults are rebuilt on each call and not stored in the settings.
		styleAttributes = new ColorStyleLabel();

		// Default colors: theme index 0 for fill and line, theme index 1 for text fill.
		ThemeColorValue line = new ThemeColorValue(); line.setThemeIndex(0);
		ThemeColorValue fill = new ThemeColorValue(); fill.setThemeIndex(1);

		styleAttributes.setFillColors(new LevelRange());
		styleAttributes.getFillColors().setEndLevel(1);
		styleAttributes.getFillColors().setItems(new ColorValue[] { line });

		styleAttributes.setLineColors(new LevelRange());
		styleAttributes.getLineColors().setEndLevel(1);
		styleAttributes.getLineColors().setItems(new ColorValue[] { line });

		// Text line colors are left unset, so the text outline step in applyTextStyle is skipped
		// when defaults are used.
		styleAttributes.setTextFillColors(new LevelRange());
		styleAttributes.getTextFillColors().setEndLevel(1);
		styleAttributes.getTextFillColors().setItems(new ColorValue[] { fill });

		return styleAttributes;
	}

	// is color style value null or empty range
	private static boolean isNullOrEmpty(LevelRange range)
	{
		return range == null || range.isEmpty();
	}

	/**
	 * Applies style from theme to the text.
	 *
	 * @param shape The text shape to apply style.
	 * @param text The text to apply style.
	 * @param style The text style to apply.
	 */
	public final void applyTextStyle(DmlShape shape, ElementSequence text, String style)
	{
		ColorStyleLabel styleAttributes = getOrCreateStyle(style);

		ColorValue color = null;

		// The shape style's font shading is used only when the found color style has no text fill
		// colors.
		if (!isNullOrEmpty(styleAttributes.getTextFillColors()))
		{
			color = styleAttributes.getTextFillColors().getItems()[0];
		}
		else if (shape.getStyle() != null)
		{
			color = shape.getStyle().getFontStyle().getShadingList();
		}

		if (color != null)
		{
			text.getCharProps().getRunFormat().setFill(
					new ShadingReference(color));
		}

		if (!isNullOrEmpty(styleAttributes.getTextLineColors()))
		{
			// Replaces any existing run outline.
			text.getCharProps().getRunFormat().setOutline(new LineFormat2());
			text.getCharProps().getRunFormat().getOutline().setFill(
					new ShadingReference(styleAttributes.getTextLineColors().getItems()[0]));
		}
	}
}
