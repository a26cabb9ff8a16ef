package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The `border-top` shorthand: one top style, width and color, written in the order width, style,
 * color.
 */
public final class BorderTop implements CssDeclaration {

	/**
	 * The name of the declaration in the CSS.
	 */
	@Public
	public static final String Name = "border-top";

	/**
	 * Initializes new instance of the <seealso cref="BorderTop"/> class with default
	 * values.
	 */
	public BorderTop() {
		// The style is copied into this instance's own field, while width and color refer to the
		// shared static instances.
		BorderTopStyle.fromStyle(BorderStyle2.NONE.copy()).copyTo(style);
		this.width = BorderTopWidth.thinLength;
		this.color = BorderTopColor.defaultColor;
	}

	/**
	 * Initializes new instance of the <seealso cref="BorderTop"/> class with
	 * individual values of style, width and color.
	 *
	 * @param style <seealso cref="BorderTopStyle"/> instance with a value of the
	 *             style.
	 * @param width <seealso cref="BorderTopWidth"/> instance with a value of the
	 *             width.
	 * @param color <seealso cref="BorderTopColor"/> instance with a value of the
	 *             color.
	 */
	public BorderTop(BorderTopStyle style, BorderTopWidth width, BorderTopColor color) {
		// Only the style is copied. width and color are kept by reference, and getValue()
		// dereferences them, so neither may be null.
		style.copyTo(this.style);
		this.width = width;
		this.color = color;
	}

	/**
	 * Gets the name of the declaration in the CSS.
	 * 
	 * @return The name of the declaration.
	 * 
	 */
	@Override
	public final String getName() {
		return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTop.Name;
	}

	/**
	 * Tells, whether the value of the declaration has "!important" exclamation or
	 * not.
	 *
	 * @return Returns <b>true</b>, if the declaration is "!important", otherwise -
	 *         returns <b>false</b>.
	 */
	@Override
	public final boolean isImportant() {
		return false;
	}

	/**
	 * Gets the texts value of the `border-top` declaration which is represented by
	 * this instance: width, style and color.
	 *
	 * @return The texts value of the `border-top` declaration.
	 */
	@Override
	public final String getValue() {
		// If any part throws, for example for an unknown state, the whole value fails.
		return StringExtensions.format("{0} {1} {2}", this.width.getValue(), this.style.getValue(), this.color.getValue());
	}

	/**
	 * Serializes the declaration into a string using the specified options.
	 *
	 * @param options The serialization options.
	 * @return The serialized declaration.
	 */
	@Override
	public final String setParent(SerializationOptions options) {
		return HtmlCssSerializer.serializeDeclaration(this.getName(), this.getValue(), options);
	}

	/**
	 * Serializes the declaration into the specified writer using the specified
	 * options.
	 *
	 * @param options The serialization options.
	 * @param writer  The writer to write to.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration(this.getName(), this.getValue(), options, writer);
	}

	private static boolean areEqual(BorderTop a, BorderTop b) {
		// Check for a null value and compare run-time types (if the datatypes are not
		// same).
		if (ObjectExtensions.referenceEquals(a, b)) {
			return true;
		}

		// A null on either side, with the other non-null, is unequal.
		if (ObjectExtensions.referenceEquals(null, b)) {
			return false;
		}

		if (ObjectExtensions.referenceEquals(a, null)) {
			return false;
		}

		// All three parts must match; each side declaration compares with its own rule.
		return BorderTopStyle.areEqual(a.style, b.style)
				&& BorderTopWidth.areEqual(a.width, b.width)
				&& BorderTopColor.areEqual(a.color, b.color);
	}

	/**
	 * See <seealso cref="Object.Equals"/>.
	 */
	@Override
	public boolean equals(Object o) // override
	{
		// If the specified object is null, the return value is false.
		if (ObjectExtensions.referenceEquals(null, o)) {
			return false;
		}

		// If value has other data type, the return value is false.
		BorderTop value = Operators.as(o, BorderTop.class);

		return BorderTop.areEqual(this, value);
	}

	/**
	 * The style instance must exist here because the constructors copy into it. The width and
	 * color initializers are replaced by every constructor.
	 */
	private BorderTopStyle style = new BorderTopStyle();
	private BorderTopWidth width = new BorderTopWidth();
	private BorderTopColor color = new BorderTopColor();

}
