package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents type for storing size.
 */
public class Size2D {
	/**
	 * The format used to represent {@link Size2D} instance as string
	 */
	public static final String TO_STRING_FORMAT = "{{Width={0}, Height={1}}}";
	/**
	 * There are two modes. The public constructor uses the plain doubles below. The package
	 * constructor backs each side with a DoubleProperty. The getters read the property whenever
	 * one is present.
	 */
	private DoubleProperty widthValue;
	private DoubleProperty heightValue;
	private double width;
	private double height;

	/**
	 * Initializes a new instance of the {@link Size2D} class.
	 *
	 * @param width  The width.
	 * @param height The height.
	 */
	public Size2D(double width, double height) {
		this.width = width;
		this.height = height;
		this.widthValue = null;
		this.heightValue = null;
	}

	/**
	 * Initializes a new instance of the {@link Size2D} class backed by property values.
	 *
	 * @param width  The width.
	 * @param height The height.
	 */
	Size2D(int width, int height) {
		// Inside this package, int arguments select this constructor over the double one. So new
		// Size2D(3, 4) is property-backed, while new Size2D(3.0, 4.0) is not. The plain fields
		// stay 0.0 here.
		this.widthValue = new DoubleProperty(width);
		this.heightValue = new DoubleProperty(height);
	}

	public static Size2D create(int width, int height) {
		// width and height are ints, so this calls the property-backed constructor.
		return new Size2D(width, height);
	}

	/**
	 * Gets the width.
	 */
	public final double getWidth() {
		return widthValue == null ? this.width : this.widthValue.getValue();
	}

	/**
	 * Sets the width.
	 */
	public final void setWidth(double value) {
		// The plain field is updated even in property-backed mode, so both copies hold the last
		// value set.
		this.width = value;
		if (this.widthValue != null) {
			this.widthValue.setValue(value);
		}
	}

	/**
	 * Gets the height.
	 */
	public final double getHeight() {
		return heightValue == null ? this.height : this.heightValue.getValue();
	}

	/**
	 * Sets the height.
	 */
	public final void setHeight(double value) {
		this.height = value;
		if (this.heightValue != null) {
			this.heightValue.setValue(value);
		}
	}

	/**
	 * Gets the width value.
	 */
	public final DoubleProperty getWidthValue() {
		return widthValue;
	}

	/**
	 * Sets the width value.
	 */
	public final void setWidthValue(DoubleProperty value) {
		this.widthValue = value;
		// value must not be null, because getValue is called on it. The plain field takes the
		// property's current value.
		this.width = this.widthValue.getValue();
	}

	/**
	 * Gets the height value.
	 */
	public final DoubleProperty getHeightValue() {
		return heightValue;
	}

	/**
	 * Sets the height value.
	 */
	public final void setHeightValue(DoubleProperty value) {
		this.heightValue = value;
		// value must not be null, because getValue is called on it. The plain field takes the
		// property's current value.
		this.height = this.heightValue.getValue();
	}

	/**
	 * Converts to a drawing size with truncated integer dimensions.
	 *
	 * @return The drawing size.
	 */
	public final Size2 toDrawingSize() {
		// Each side is truncated, not rounded. For example, a width of 2.9 gives 2 and 3.0 gives
		// 3.
		return new Size2(TypeHelper.toInt(ExtendedMath.truncate(this.getWidth())),
				TypeHelper.toInt(ExtendedMath.truncate(this.getHeight())));
	}

	/**
	 * Returns a string that represents the current {@link Size2D} object.
	 *
	 * @return A string that represents the current object.
	 */
	@Override
	public String toString() {
		// The numbers are formatted with the current culture, so the decimal separator depends on
		// the locale. The text is meant for display, not parsing.
		return StringUtils.format(CultureInfo2.getCurrentCulture(), TO_STRING_FORMAT,
				new Object[]{this.getWidth(), this.getHeight()});
	}

	void unlinkAndReset(String subClassName, CadDocumentBase document) {
		document.addProperty(subClassName, this.widthValue);
		document.addProperty(subClassName, this.heightValue);
		// Only the plain fields are zeroed. In property-backed mode the getters keep returning the
		// property values.
		this.width = 0.0;
		this.height = 0.0;
	}

	void linkReferences(String subClassName, CadDocumentBase document) {
		document.addProperty(subClassName, this.widthValue);
		document.addProperty(subClassName, this.heightValue);
	}
}
