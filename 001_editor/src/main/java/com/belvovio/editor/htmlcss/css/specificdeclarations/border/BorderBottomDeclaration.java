/*
 * Models the border-bottom shorthand as three parts: a bottom style, a bottom width and a bottom
 * color. getValue joins the three part values, and both serialization methods write that text
 * under the name border-bottom. Equality compares the three parts through each part type's own
 * static comparer.
 */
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

public final class BorderBottomDeclaration implements CssDeclaration {
	@Public
	public static final String Name = "border-bottom";
	private BorderBottomStyleDeclaration bottomStyle = new BorderBottomStyleDeclaration();
	private BorderBottomWidth bottomWidth = new BorderBottomWidth();
	private BorderBottomColorDeclaration bottomColor = new BorderBottomColorDeclaration();

	/**
	 * The style is written into the field's own instance through copyTo. The width and color
	 * fields are set to the shared thin and DEFAULT constants by reference.
	 */
	public BorderBottomDeclaration() {
		BorderBottomStyleDeclaration.fromStyle(BorderStyle2.NONE.copy())
				.copyTo(this.bottomStyle);
		this.bottomWidth = BorderBottomWidth.thin;
		this.bottomColor = BorderBottomColorDeclaration.DEFAULT;
	}

	/**
	 * Only the style is copied. The width and color objects passed in are stored as they are, so
	 * they stay shared with the caller.
	 */
	public BorderBottomDeclaration(BorderBottomStyleDeclaration style,
			BorderBottomWidth width, BorderBottomColorDeclaration color) {
		style.copyTo(this.bottomStyle);
		this.bottomWidth = width;
		this.bottomColor = color;
	}

	@Override
	public final String getName() {
		return "border-bottom";
	}

	@Override
	public final boolean isImportant() {
		return false;
	}

	@Override
	public final String getValue() {
		// The parts are joined with single spaces in the order width, style, color. This is the
		// same order the setParent and serializeTo methods emit.
		return StringExtensions.format("{0} {1} {2}", this.bottomWidth.getValue(), this.bottomStyle.getValue(),
				this.bottomColor.getValue());
	}

	@Override
	public final String setParent(SerializationOptions options) {
		// Returns the serialized declaration as a string, where serializeTo writes the same text
		// to a writer instead.
		return HtmlCssSerializer.serializeDeclaration(BorderBottomDeclaration.Name, this
				.getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration(BorderBottomDeclaration.Name, this.getValue(), options,
				writer);
	}

	/**
	 * A shared reference counts as equal before any null test, so two nulls compare equal. A
	 * single null is unequal, and otherwise all three parts must match.
	 */
	private static boolean areEqual(BorderBottomDeclaration obj,
			BorderBottomDeclaration other) {
		if (ObjectExtensions.referenceEquals(obj, other)) {
			return true;
		}

		if (ObjectExtensions.referenceEquals(null, other)) {
			return false;
		}

		if (ObjectExtensions.referenceEquals(obj, null)) {
			return false;
		}

		return BorderBottomStyleDeclaration.areEqual(obj.bottomStyle, other.bottomStyle)
				&& BorderBottomWidth.valuesEqual(obj.bottomWidth, other.bottomWidth)
				&& BorderBottomColorDeclaration.areEqual(obj.bottomColor, other.bottomColor);

	}

	@Override
	public boolean equals(Object obj) {
		// A null argument is rejected here before the cast and comparison in areEqual.
		if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}

		return areEqual(this, Operators.as(obj, BorderBottomDeclaration.class));
	}
}
