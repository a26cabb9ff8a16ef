package com.belvovio.editor.internal.layout4;

/// <summary>
/// Holds the type and the formatting parts of a shape format.
/// </summary>
/// <seealso cref="T:ChartBase"/>
final class ShapeFormat extends ChartBase {
	/**
	 * Type defaults to 0, and the formatting parts stay null until set.
	 */
	private int type;
	private TableGrid2 border;
	private ShapeGeometry fill;
	private ChartGroup shadow;
	private ShapeTextElement outline;

	/// <summary>
	/// Initializes a new instance of the {@link ShapeFormat} class.
	/// </summary>
	/// <param name="parent">The parent passed to the base class.</param>
	public ShapeFormat(StyleCache parent) {
		super(parent);
	}

	/// <summary>
	/// Gets the type of the current format.
	/// </summary>
	public final int getType() {
		return type;
	}

	/**
	 * The setters store values as given, with no checks.
	 */
	public final void setType(int value) {
		type = value;
	}

	/// <summary>
	/// Gets the border formatting properties of the current format.
	/// </summary>
	public final TableGrid2 getBorder() {
		return border;
	}

	/**
	 * Null is accepted and clears the border.
	 */
	public final void setBorder(TableGrid2 value) {
		border = value;
	}

	/// <summary>
	/// Gets the fill formatting properties of the current format.
	/// </summary>
	public final ShapeGeometry getFill() {
		return fill;
	}

	public final void setFill(ShapeGeometry value) {
		fill = value;
	}

	/// <summary>
	/// Gets the shadow formatting properties of the current format.
	/// </summary>
	public final ChartGroup getShadow() {
		return shadow;
	}

	public final void setShadow(ChartGroup value) {
		shadow = value;
	}

	/// <summary>
	/// Gets the outline formatting properties of the current format.
	/// </summary>
	public final ShapeTextElement getOutline() {
		return outline;
	}

	public final void setOutline(ShapeTextElement value) {
		outline = value;
	}

}
