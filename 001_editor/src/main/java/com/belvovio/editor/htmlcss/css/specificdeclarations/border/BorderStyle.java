package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The `border-style` CSS declaration.
 */
public final class BorderStyle implements CssDeclaration {

	/**
	 * The name of the declaration in the CSS.
	 */
	@Public
	public static final String Name = "border-style";

	/**
	 * No style is set. Value not specified.
	 */
	public static final BorderStyle none = new BorderStyle();

	/**
	 * The value of the border style is inherited from the parent element.
	 */
	public static final BorderStyle inherit = new BorderStyle((byte) 1);

	/**
	 * The value of the border style is initialized to default value.
	 */
	public static final BorderStyle initial = new BorderStyle((byte) 2);

	/**
	 * Represents the `unset` global value of the declaration.
	 */
	public static final BorderStyle unset = new BorderStyle((byte) 3);

	/**
	 * Initializes new instance of the <seealso cref="BorderStyle"/> with default
	 * values.
	 */
	public BorderStyle() {
		// State 0 with NONE on all four sides is the value the `none` constant holds.
		this.state = 0;

		// NONE is copied into this instance's own fields rather than assigned, so the shared
		// constant is never aliased.
		BorderStyle2.NONE.copyTo(topStyle);
		BorderStyle2.NONE.copyTo(rightStyle);
		BorderStyle2.NONE.copyTo(bottomStyle);
		BorderStyle2.NONE.copyTo(leftStyle);
	}

	/**
	 * Initializes new instance of the class as a global.
	 *
	 * @param state Defines the state.
	 */
	private BorderStyle(byte state) {
		// The four sides keep their field-initializer values. getValue() reads state first, so for
		// a global they are not serialized.
		this.state = state;
	}

	/**
	 * Initializes new instance of the <seealso cref="BorderStyle"/> with
	 * individual values.
	 *
	 * @param top    The border top style individual value.
	 * @param right  The border right style individual value.
	 * @param bottom The border bottom style individual value.
	 * @param left   The border left style individual value.
	 */
	public BorderStyle(BorderTopStyle top, BorderRightStyle right, BorderBottomStyleDeclaration bottom,
			BorderLeftStyle left) {
		// A global side is rejected up front with an ArgumentException naming that parameter. For
		// the right side, getStyle() would otherwise throw InvalidOperationException.
		if (top.isCssWideKeyword())
		{
			throw new ArgumentException("Cannot set a global value", "top");
		}

		if (right.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "right");
		}

		if (bottom.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "bottom");
		}

		if (left.isKeyword()) {
			throw new ArgumentException("Cannot set a global value", "left");
		}

		// Assign values.
		top.getStyle().copyTo(topStyle);
		// Each side is copied into this instance's own field, so later changes to the arguments do
		// not reach it.
		right.getStyle().copyTo(rightStyle);
		bottom.getStyle().copyTo(bottomStyle);
		left.getStyle().copyTo(leftStyle);

		this.state = 0;
	}

	/**
	 * Initializes new instance of the <seealso cref="BorderStyle"/> with
	 * individual values.
	 *
	 * @param top    The border top style individual value.
	 * @param right  The border right style individual value.
	 * @param bottom The border bottom style individual value.
	 * @param left   The border left style individual value.
	 */
	public BorderStyle(com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 top,
			com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 right,
			com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 bottom,
			com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 left) {
		// Assign values.
		top.copyTo(topStyle);
		// No global check is made here; the four styles are copied as given and the state is
		// always 0.
		right.copyTo(rightStyle);
		bottom.copyTo(bottomStyle);
		left.copyTo(leftStyle);

		this.state = 0;
	}

	/**
	 * Gets the name of the declaration in the CSS.
	 * 
	 * @return The name of the declaration.
	 * 
	 */
	@Override
	public final String getName() {
		return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle.Name;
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
	 * Determines whether declaration has a value which is default for given CSS
	 * property or not.
	 *
	 * @return Returns `true` if value is a default value of given CSS property,
	 *         otherwise - `false`.
	 */
	public final boolean isDefault() {
		// Only a style-defined value can be default. A global is never default, even if its sides
		// look default.
		if ((int) (byte) this.state == (int) (byte) 0)
		{
			return this.topStyle.isDefault() && this.rightStyle.isDefault() && this.bottomStyle.isDefault()
					&& this.leftStyle.isDefault();
		} else {
			return false;
		}
	}

	/**
	 * Tells, whether the value of the declaration is a global value or not.
	 * 
	 * @return Returns `true` if declaration has a global value, otherwise - `false`
	 *         .
	 */
	public final boolean isGlobal() {
		return ((int) (byte) this.state & 255) >= (int) (byte) 1 && ((int) (byte) this.state & 255) <= (int) (byte) 3;
	}

	/**
	 * Tells, whether the style is uniform (has equal styles for all borders) or
	 * not. Default and global values are also counted as "uniform".
	 *
	 * @return `true`, if border is uniform, otherwise - `false`.
	 */
	public final boolean isUniform() {
		// Default and global values count as uniform without comparing the sides.
		if (this.isDefault() || this.isGlobal()) {
			return true;
		} else {
			// The sides are compared by their text, so two styles with the same string value count
			// as equal.
			return InputValidator.areEqualObjects(new String[] { this.topStyle.getStringValue(), this.rightStyle.getStringValue(),
					this.bottomStyle.getStringValue(), this.leftStyle.getStringValue() });
		}
	}

	/**
	 * Gets the declaration of the "TOP" border style.
	 * 
	 * @return The declaration of the "TOP" border style.
	 * 
	 */
	public final BorderTopStyle getTopStyle() {
		// Returns a new declaration built from a copy, so changing it does not change this
		// instance.
		return BorderTopStyle.fromStyle(this.topStyle.copy());
	}

	/**
	 * Gets the declaration of the "RIGHT" border style.
	 * 
	 * @return The declaration of the "RIGHT" border style.
	 * 
	 */
	public final BorderRightStyle getRightStyle() {
		return BorderRightStyle.fromStyle(this.rightStyle.copy());
	}

	/**
	 * Gets the declaration of the "BOTTOM" border style.
	 * 
	 * @return The declaration of the "BOTTOM" border style.
	 * 
	 */
	public final BorderBottomStyleDeclaration getBottomStyle() {
		return BorderBottomStyleDeclaration.fromStyle(this.bottomStyle.copy());
	}

	/**
	 * Gets the declaration of the "LEFT" border style.
	 * 
	 * @return The declaration of the "LEFT" border style.
	 * 
	 */
	public final BorderLeftStyle getLeftStyle() {
		return BorderLeftStyle.fromStyle(this.leftStyle.copy());
	}

	/**
	 * Gets the texts value of the border style.
	 * 
	 * @return The texts value of the border style.
	 */
	@Override
	public final String getValue() {
		// Default is tested first and implies state 0, so it never shadows a global.
		if (this.isDefault()) {
			return "none";
		} else {
			if (this.isGlobal()) {
				switch (this.state) {
				case (byte) 1:
					return "inherit";
				case (byte) 2:
					return "initial";
				case (byte) 3:
					return "unset";
				default:
					throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.state));
				}
			} else {
				// All four sides are equal, so one value suffices. For example, A A A A gives "A".
				if (this.isUniform()) {
					// Return only texts value of the Style for "top" side.
					return this.topStyle.getStringValue();
				} else {
					// Two-value form (top/bottom, then right/left). For example, A B A B gives "A
					// B".
					if (com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isEqual(this.topStyle, this.bottomStyle) && com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isEqual(this.leftStyle, this.rightStyle)) {
						// Styles of "TOP" and "BOTTOM" as well as "LEFT" and "RIGHT" sides are same.
						return StringExtensions.format("{0} {1}", this.topStyle.getStringValue(),
								this.rightStyle.getStringValue());
					} else {
						// Three-value form (top, right/left, bottom) is valid only when left
						// equals right. For example, A B C B gives "A B C".
						if (com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isNotEqual(this.topStyle, this.bottomStyle) && com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isEqual(this.leftStyle, this.rightStyle)) {
							// Styles of "LEFT" and "RIGHT" sides are same, but others are different.
							return StringExtensions.format("{0} {1} {2}", this.topStyle.getStringValue(),
									this.rightStyle.getStringValue(), this.bottomStyle.getStringValue());
						} else {
							// Each Style is unique:
							return StringExtensions.format("{0} {1} {2} {3}", this.topStyle.getStringValue(),
									this.rightStyle.getStringValue(), this.bottomStyle.getStringValue(),
									this.leftStyle.getStringValue());
						}
					}
				}
			}
		}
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

	private static boolean areEqual(BorderStyle a, BorderStyle b) {
		// Check for a null value and compare run-time types (if the datatypes are not
		// same).
		if (ObjectExtensions.referenceEquals(a, b)) {
			return true;
		}

		if (ObjectExtensions.referenceEquals(null, b)) {
			return false;
		}

		if (ObjectExtensions.referenceEquals(a, null)) {
			return false;
		}

		return com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isEqual(a.topStyle, b.topStyle) && com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isEqual(a.rightStyle, b.rightStyle)
				&& com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isEqual(a.bottomStyle, b.bottomStyle) && com.belvovio.editor.htmlcss.css.properties2.BorderStyle2.isEqual(a.leftStyle, b.leftStyle);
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
		BorderStyle value = Operators.as(o, BorderStyle.class);

		// Operators.as gives null for any other type, which areEqual then answers with false.
		return BorderStyle.areEqual(this, value);
	}

	/**
	 * Creates an instance of the <seealso cref="BorderStyle"/> using single style
	 * value for all sides ([top], [right], [bottom] and [left]).
	 *
	 * @param style The same style for all sides.
	 */
	public static BorderStyle fromStyle(com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 style) {
		// Each side gets its own copy of the style. The result goes through the validating
		// constructor, so a style byte that a side reads as global throws ArgumentException.
		return new BorderStyle(BorderTopStyle.fromStyle(style.copy()).copy(), BorderRightStyle.fromStyle(style.copy()).copy(),
				BorderBottomStyleDeclaration.fromStyle(style.copy()).copy(), BorderLeftStyle.fromStyle(style.copy()).copy());
	}

	// Value defined:
	// StyleDefined = 0
	// Global values:
	// Inherit = 1
	// Initial = 2
	// Unset = 3
	private final byte state;
	/**
	 * Constructors copy into these instances, so the fields must exist before any constructor body
	 * runs.
	 */
	private com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 topStyle = new com.belvovio.editor.htmlcss.css.properties2.BorderStyle2();
	private com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 rightStyle = new com.belvovio.editor.htmlcss.css.properties2.BorderStyle2();
	private com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 bottomStyle = new com.belvovio.editor.htmlcss.css.properties2.BorderStyle2();
	private com.belvovio.editor.htmlcss.css.properties2.BorderStyle2 leftStyle = new com.belvovio.editor.htmlcss.css.properties2.BorderStyle2();
}
