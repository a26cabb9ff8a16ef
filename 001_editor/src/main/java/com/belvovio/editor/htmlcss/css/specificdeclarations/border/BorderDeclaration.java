/*
 * Models the CSS border shorthand as twelve values, a style, width and color for each of top,
 * right, bottom and left, plus a kind byte for the inherit, initial and unset keywords. The public
 * constructors and most setters reject global or keyword inputs before writing fields. The
 * per-side getters wrap copies in single-side declaration types. getValue and serializeTo choose
 * their output in a fixed order: keyword kind first, then whether all four sides agree, then
 * whether exactly one side has a style other than none. setParent collects the serializeTo output
 * into a string.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Side;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class BorderDeclaration implements CssDeclaration {
	@Public
	public static final String Name = "border";
	// 0 - regular value, 1 - inherit, 2 - initial, 3 - unset
	private byte valueKind;
	/**
	 * Every side field starts as its own instance, so constructors and setters can copyTo into it
	 * rather than replace it.
	 */
	private BorderStyle2 topStyle = new BorderStyle2();
	private BorderStyle2 rightStyle = new BorderStyle2();
	private BorderStyle2 bottomStyle = new BorderStyle2();
	private BorderStyle2 leftStyle = new BorderStyle2();
	private BorderWidth topWidth = new BorderWidth();
	private BorderWidth rightWidth = new BorderWidth();
	private BorderWidth bottomWidth = new BorderWidth();
	private BorderWidth leftWidth = new BorderWidth();
	private BorderColor topColor = new BorderColor();
	private BorderColor rightColor = new BorderColor();
	private BorderColor bottomColor = new BorderColor();
	private BorderColor leftColor = new BorderColor();
	/**
	 * These keyword singletons come from the private constructor, which leaves the side fields at
	 * their initializer values. getValue and serializeTo test the kind before reading any side.
	 */
	public static final BorderDeclaration INHERIT = new BorderDeclaration((byte) 1);
	public static final BorderDeclaration INITIAL = new BorderDeclaration((byte) 2);
	public static final BorderDeclaration UNSET = new BorderDeclaration((byte) 3);

	private BorderDeclaration(byte valueKind) {
		this.valueKind = valueKind;
	}

	/**
	 * Every side gets none, medium and currentColor, the CSS initial values for border style,
	 * width and color.
	 */
	public BorderDeclaration() {
		this.valueKind = 0;
		BorderStyle2.NONE.copyTo(this.topStyle);
		BorderStyle2.NONE.copyTo(this.rightStyle);
		BorderStyle2.NONE.copyTo(this.bottomStyle);
		BorderStyle2.NONE.copyTo(this.leftStyle);

		BorderWidth.MEDIUM.copyTo(this.topWidth);
		BorderWidth.MEDIUM.copyTo(this.rightWidth);
		BorderWidth.MEDIUM.copyTo(this.bottomWidth);
		BorderWidth.MEDIUM.copyTo(this.leftWidth);

		BorderColor.CURRENT_COLOR.copyTo(this.topColor);
		BorderColor.CURRENT_COLOR.copyTo(this.rightColor);
		BorderColor.CURRENT_COLOR.copyTo(this.bottomColor);
		BorderColor.CURRENT_COLOR.copyTo(this.leftColor);
	}

	/**
	 * Null checks run first, then the global or keyword checks in the order style, width, color.
	 * Any of them throws before a field is written.
	 */
	public BorderDeclaration(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle style, com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth width,
			com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor color) {
		if (style == null) {
			throw new NullPointerException("style");
		}
		if (width == null) {
			throw new NullPointerException("width");
		}
		if (color == null) {
			throw new NullPointerException("color");
		}
		if (style.isGlobal()) {
			throw new ArgumentException(
					"Specified border-style cannot be Global", "style");
		}
		if (width.isKeyword()) {
			throw new ArgumentException(
					"Specified border-width cannot be Global", "width");
		}
		if (color.isKeyword()) {
			throw new ArgumentException(
					"Specified border-color cannot be Global", "color");
		}
		this.valueKind = 0;
		// Each side's definition is copied into this object's own field instance.
		style.getTopStyle().getStyle().copyTo(this.topStyle);
		style.getRightStyle().getStyle().copyTo(this.rightStyle);
		style.getBottomStyle().getStyle().copyTo(this.bottomStyle);
		style.getLeftStyle().getStyle().copyTo(this.leftStyle);

		width.getTopWidth().getWidthDefinition().copyTo(this.topWidth);
		width.getRightWidth().getWidthDefinition().copyTo(this.rightWidth);
		width.getBottomWidth().getWidthDefinition().copyTo(this.bottomWidth);
		width.getLeftWidth().getWidthDefinition().copyTo(this.leftWidth);

		color.getTopColor().getColorDefinition().copyTo(this.topColor);
		color.getRightColor().getColorDefinition().copyTo(this.rightColor);
		color.getBottomColor().getColorDefinition().copyTo(this.bottomColor);
		color.getLeftColor().getColorDefinition().copyTo(this.leftColor);
	}

	@Override
	public final String getName() {
		return "border";
	}

	@Override
	public final boolean isImportant() {
		return false;
	}

	public final BorderTopStyle getTopStyle() {
		// Returns a fresh declaration built from a copy, so changes to it do not reach this
		// object.
		return BorderTopStyle.fromStyle(this.topStyle.copy());
	}

	public final BorderRightStyle getRightStyle() {
		return BorderRightStyle.fromStyle(this.rightStyle.copy());
	}

	public final BorderBottomStyleDeclaration getBottomStyle() {
		return BorderBottomStyleDeclaration.fromStyle(this.bottomStyle.copy());
	}

	public final BorderLeftStyle getLeftStyle() {
		return BorderLeftStyle.fromStyle(this.leftStyle.copy());
	}

	public final BorderTopWidth getTopWidth() {
		return BorderTopWidth.fromLength(this.topWidth.copy());
	}

	/**
	 * Global values have no place inside a concrete side, so they are rejected. Otherwise the
	 * width definition is copied into the existing field.
	 */
	public final void setTopWidth(BorderTopWidth value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getWidthDefinition().copyTo(this.topWidth);
	}

	public final BorderRightWidth getRightWidth() {
		return BorderRightWidth.fromWidth(this.rightWidth.copy());
	}

	public final void setRightWidth(BorderRightWidth value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getWidthDefinition().copyTo(this.rightWidth);
	}

	public final BorderBottomWidth getBottomWidth() {
		return BorderBottomWidth.fromWidth(this.bottomWidth.copy());
	}

	public final void setBottomWidth(BorderBottomWidth value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getWidthDefinition().copyTo(this.bottomWidth);
	}

	public final BorderLeftWidth getLeftWidth() {
		return BorderLeftWidth.fromWidth(this.leftWidth.copy());
	}

	public final void setLeftWidth(BorderLeftWidth value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getWidthDefinition().copyTo(this.leftWidth);
	}

	/**
	 * The color setters follow the width setters: a global value throws, and anything else is
	 * copied into the side's field.
	 */
	public final void setTopColor(BorderTopColor value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getColorDefinition().copyTo(this.topColor);
	}

	public final void setRightColor(BorderRightColor value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getColorDefinition().copyTo(this.rightColor);
	}

	public final void setBottomColor(BorderBottomColorDeclaration value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getColorDefinition().copyTo(this.bottomColor);
	}

	public final void setLeftColor(BorderLeftColor value) {
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getColorDefinition().copyTo(this.leftColor);
	}

	public final com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle getBorderStyle() {
		// Builds a four-side style object from copies of the four style fields.
		return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle(this.topStyle.copy(), this.rightStyle.copy(), this.bottomStyle.copy(),
				this.leftStyle.copy());
	}

	public final void setBorderStyle(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle value) {
		if (value == null) {
			throw new NullPointerException("value");
		}
		if (value.isGlobal()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getTopStyle().getStyle().copyTo(this.topStyle);
		value.getRightStyle().getStyle().copyTo(this.rightStyle);
		value.getBottomStyle().getStyle().copyTo(this.bottomStyle);
		value.getLeftStyle().getStyle().copyTo(this.leftStyle);
	}

	public final com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth getBorderWidth() {
		return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth(this.topWidth.copy(), this.rightWidth.copy(), this.bottomWidth.copy(),
				this.leftWidth.copy());
	}

	public final void setBorderWidth(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth value) {
		if (value == null) {
			throw new NullPointerException("value");
		}
		// A keyword width is rejected before any side changes. After that, each field is replaced
		// by the object the argument's getters return.
		if (value.isKeyword()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		this.topWidth = value.getTopWidth().getWidthDefinition();
		this.rightWidth = value.getRightWidth().getWidthDefinition();
		this.bottomWidth = value.getBottomWidth().getWidthDefinition();
		this.leftWidth = value.getLeftWidth().getWidthDefinition();
	}

	public final com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor getBorderColor() {
		return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor(this.topColor, this.rightColor,
				this.bottomColor, this.leftColor);
	}

	public final void setBorderColor(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor value) {
		if (value == null) {
			throw new NullPointerException("value");
		}
		// The keyword check runs before any side is written, so a rejected value leaves all four
		// colors unchanged.
		if (value.isKeyword()) {
			throw new ArgumentException("Cannot set a global value", "value");
		}
		value.getTopColor().getColorDefinition().copyTo(this.topColor);
		value.getRightColor().getColorDefinition().copyTo(this.rightColor);
		value.getBottomColor().getColorDefinition().copyTo(this.bottomColor);
		value.getLeftColor().getColorDefinition().copyTo(this.leftColor);
	}

	public final boolean hasAllStyles() {
		// True when InputValidator reports all four values equal. For example, four solid sides
		// give true, and dashed on top with solid elsewhere gives false. getValue and serializeTo
		// use this to decide whether one uniform shorthand fits.
		return InputValidator.areEqualEquatables(new BorderStyle2[] { this.topStyle.copy(), this.rightStyle.copy(),
				this.bottomStyle.copy(), this.leftStyle.copy() });
	}

	public final boolean hasAllWidths() {
		return InputValidator.areEqualEquatables(new BorderWidth[] { this.topWidth, this.rightWidth,
				this.bottomWidth, this.leftWidth });
	}

	public final boolean hasAllColors() {
		return InputValidator.areEqualEquatables(new BorderColor[] { this.topColor, this.rightColor,
				this.bottomColor, this.leftColor });
	}

	public final void setStyleBySide(byte side, BorderStyle2 value) {
		// Side codes are 0 top, 1 right, 2 bottom and 3 left, the same order clearSide uses. Any
		// other code throws; the masked value reports it unsigned, so (byte)-1 appears as 255.
		switch (side)
		{
			case 0:
				value.copyTo(this.topStyle);
				break;
			case 1:
				value.copyTo(this.rightStyle);
				break;
			case 2:
				value.copyTo(this.bottomStyle);
				break;
			case 3:
				value.copyTo(this.leftStyle);
				break;
			default:
				throw new InvalidEnumArgumentException("side", side & 0xFF, ObjectExtensions.getType(Side.class));
		}
	}

	public final boolean hasTopStyle() {
		// A side counts as present when its style is not none; its width and color are not
		// consulted.
		return (BorderStyle2.isNotEqual(this.topStyle, BorderStyle2.NONE));
	}

	public final boolean hasRightStyle() {
		return (BorderStyle2.isNotEqual(this.rightStyle, BorderStyle2.NONE));
	}

	public final boolean hasBottomStyle() {
		return (BorderStyle2.isNotEqual(this.bottomStyle, BorderStyle2.NONE));
	}

	public final boolean hasLeftStyle() {
		return (BorderStyle2.isNotEqual(this.leftStyle, BorderStyle2.NONE));
	}

	public final BorderTop getTopShorthand() {
		// Builds a single-side shorthand from this side's style, width and color, each wrapped in
		// its side-specific declaration type.
		return new BorderTop(this.getTopStyle().copy(), this.getTopWidth(),
				BorderTopColor.fromColorDefinition(this.topColor.copy()));
	}

	public final BorderRight getRightShorthand() {
		return new BorderRight(this.getRightStyle().copy(), this.getRightWidth(),
				BorderRightColor.fromColorValue(this.rightColor.copy()));
	}

	public final BorderBottomDeclaration getBottomShorthand() {
		return new BorderBottomDeclaration(this.getBottomStyle().copy(), this.getBottomWidth(),
				BorderBottomColorDeclaration.fromStyle(this.bottomColor.copy()));
	}

	public final BorderLeft getLeftShorthand() {
		return new BorderLeft(this.getLeftStyle().copy(), this.getLeftWidth(), BorderLeftColor.fromColorValue(this.leftColor
				.copy()));
	}

	public final void clearSide(byte side) {
		// Resets one side to the same none, medium and currentColor the default constructor uses.
		// A side code outside 0 to 3 changes nothing and raises no error.
		switch (side) {
			case 0:
				BorderStyle2.NONE.copyTo(this.topStyle);
				BorderWidth.MEDIUM.copyTo(this.topWidth);
				BorderColor.CURRENT_COLOR.copyTo(this.topColor);
				break;

			case 1:
				BorderStyle2.NONE.copyTo(this.rightStyle);
				BorderWidth.MEDIUM.copyTo(this.rightWidth);
				BorderColor.CURRENT_COLOR.copyTo(this.rightColor);
				break;

			case 2:
				BorderStyle2.NONE.copyTo(this.bottomStyle);
				BorderWidth.MEDIUM.copyTo(this.bottomWidth);
				BorderColor.CURRENT_COLOR.copyTo(this.bottomColor);
				break;

			case 3:
				BorderStyle2.NONE.copyTo(this.leftStyle);
				BorderWidth.MEDIUM.copyTo(this.leftWidth);
				BorderColor.CURRENT_COLOR.copyTo(this.leftColor);
				break;

			default:
				break;
		}
	}

	@Override
	public final String getValue() {
		// The kind is masked so the byte is read as unsigned before the keyword tests.
		if ((this.valueKind & 0xff) == 1) {
			return "inherit";
		} else if ((this.valueKind & 0xff) == 2) {
			return "initial";
		} else if ((this.valueKind & 0xff) == 3) {
			return "unset";
		} else if (this.hasAllColors() && this.hasAllStyles() && this.hasAllWidths()) {
			return StringExtensions.format("{0} {1} {2}", this.getBorderWidth().getValue(),
					this.getBorderStyle().getValue(),
					this.getBorderColor().getValue());
		} else if (this.hasTopStyle() && !this.hasRightStyle() && !this.hasBottomStyle() && !this.hasLeftStyle()) {
			return StringExtensions.concat(new String[] { "border-top", ": ", this.getTopShorthand().getValue() });
		} else if (!this.hasTopStyle() && this.hasRightStyle() && !this.hasBottomStyle() && !this.hasLeftStyle()) {
			return StringExtensions.concat(new String[] { "border-right", ": ", this.getRightShorthand().getValue() });
		} else if (!this.hasTopStyle() && !this.hasRightStyle() && this.hasBottomStyle() && !this.hasLeftStyle()) {
			return StringExtensions.concat(new String[] { "border-bottom", ": ",
					this.getBottomShorthand().getValue() });
		} else if (!this.hasTopStyle() && !this.hasRightStyle() && !this.hasBottomStyle() && this.hasLeftStyle()) {
			return StringExtensions.concat(new String[] { "border-left", ": ", this.getLeftShorthand().getValue() });
		} else {
			// Two or more styled sides that differ in style, width or color cannot be shown as one
			// value.
			throw new InvalidOperationException(
					"Different borders have different values; use shorthand sub-declarations instead");
		}
	}

	@Override
	public final String setParent(SerializationOptions options) {
		// The writer is disposed in the finally block even when serializeTo throws; the text
		// gathered so far is returned only on success.
		msStringBuilder res = new msStringBuilder();
		StringWriter wr = new StringWriter(res);
		try {
			this.serializeTo(options, wr);
		} finally {
			if (wr != null) {
				wr.dispose();
			}
		}
		return res.toString();
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		// val is set only in the keyword and uniform branches. The one-side and fallback branches
		// write directly and leave it null, so nothing more is written at the end.
		String val = null;
		if ((this.valueKind & 0xff) == 1) {
			val = "inherit";
		} else if ((this.valueKind & 0xff) == 2) {
			val = "initial";
		} else if ((this.valueKind & 0xff) == 3) {
			val = "unset";
		} else if (this.hasAllColors() && this.hasAllStyles() && this
				.hasAllWidths()) {
			// The color part brings its own leading space and is left empty when the shared color
			// is transparent. For example, width W, style S and a transparent color give "W S".
			val = StringExtensions.format(
					"{0} {1}{2}",
					this.getBorderWidth().getValue(),
					this.getBorderStyle().getValue(),
					this.getBorderColor().isTransparent() ? ""
							: StringExtensions.concat(new String[] { " ", this
									.getBorderColor().getValue() })
					);
		} else if (this.hasTopStyle() && !this.hasRightStyle() && !this.hasBottomStyle() && !this.hasLeftStyle()) {
			this.getTopShorthand().serializeTo(options, writer);
		} else if (!this.hasTopStyle() && this.hasRightStyle() && !this.hasBottomStyle() && !this.hasLeftStyle()) {
			this.getRightShorthand().serializeTo(options, writer);
		} else if (!this.hasTopStyle() && !this.hasRightStyle() && this.hasBottomStyle() && !this.hasLeftStyle()) {
			this.getBottomShorthand().serializeTo(options, writer);
		} else if (!this.hasTopStyle() && !this.hasRightStyle() && !this.hasBottomStyle() && this.hasLeftStyle()) {
			this.getLeftShorthand().serializeTo(options, writer);
		} else {
			// Unlike getValue, this branch does not throw. It writes border-width and border-style
			// declarations, then border-color unless the colors are transparent or default.
			this.getBorderWidth().serializeTo(options, writer);
			this.getBorderStyle().serializeTo(options, writer);

			if (!this.getBorderColor().isTransparent() && !this.getBorderColor().isDefault()) {
				this.getBorderColor().serializeTo(options, writer);
			}
		}

		// This is the single write for the keyword and uniform results, under the name border.
		if (val != null) {
			HtmlCssSerializer.writeDeclaration(Name, val, options, writer);
		}
	}

	private static boolean areEqual(BorderDeclaration obj, BorderDeclaration other) {
		// A shared reference counts as equal before any null test; a single null is unequal.
		if (ObjectExtensions.referenceEquals(obj, other)) {
			return true;
		}

		if (ObjectExtensions.referenceEquals(null, other)) {
			return false;
		}

		if (ObjectExtensions.referenceEquals(obj, null)) {
			return false;
		}

		// Only the twelve side values are compared; valueKind is not.
		return BorderStyle2.isEqual(obj.topStyle, other.topStyle)
				&& BorderStyle2.isEqual(obj.rightStyle, other.rightStyle)
				&& BorderStyle2.isEqual(obj.bottomStyle, other.bottomStyle)
				&& BorderStyle2.isEqual(obj.leftStyle, other.leftStyle)
				&& BorderWidth.isEqual(obj.topWidth, other.topWidth)
				&& BorderWidth.isEqual(obj.rightWidth, other.rightWidth)
				&& BorderWidth.isEqual(obj.bottomWidth, other.bottomWidth)
				&& BorderWidth.isEqual(obj.leftWidth, other.leftWidth)
				&& BorderColor.isEqual(obj.topColor, other.topColor)
				&& BorderColor.isEqual(obj.rightColor, other.rightColor)
				&& BorderColor.isEqual(obj.bottomColor, other.bottomColor)
				&& BorderColor.isEqual(obj.leftColor, other.leftColor);
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument is rejected here before the cast and comparison in areEqual.
		if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}

		return areEqual(this, Operators.as(obj, BorderDeclaration.class));
	}
}
