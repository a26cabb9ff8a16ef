/*
 * Represents the CSS content declaration. Its value is either one of five shared keyword constants
 * or, in mode 2, any other text kept exactly as given. parse is the only way to create a mode-2
 * instance: it maps keyword strings to the constants and wraps everything else. getValue returns
 * the keyword or the stored text, which the two serializing methods pass on with the name content,
 * and equality and hashCode both use mode and text together.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class Content implements CssDeclaration {
	@Public
	public static final String Name = "content";
	/**
	 * 0 normal, 1 none, 2 free text, 3 inherit, 4 initial, 5 unset.
	 */
	private byte mode;// readonly
	/**
	 * Null for every keyword constant; only mode 2 stores text here.
	 */
	private final String _value; // readonly

	private Content(byte mode, String value) {
		this.mode = mode;
		this._value = value;
	}

	@Override
	public final String getName() {
		return "content";
	}

	@Override
	public final boolean isImportant() {
		return false;
	}

	@Override
	public final String getValue() {
		switch (mode) {
			case 0:
				return "normal";
			case 1:
				return "none";
			case 2:
				return this._value;
			case 3:
				return "inherit";
			case 4:
				return "initial";
			case 5:
				return "unset";
			default:
				throw new InvalidOperationException(
						StringExtensions.format("Unexpected value '{0}' has occurred", new Object[] { this.mode }));
		}

	}

	@Override
	public final String setParent(SerializationOptions options) {
		return HtmlCssSerializer.serializeDeclaration("content", this.getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration("content", this.getValue(), options, writer);
	}

	public static final Content NORMAL = new Content((byte) 0, (String) null);

	public static final Content NONE = new Content((byte) 1, (String) null);

	public static final Content INHERIT = new Content((byte) 3, (String) null);

	public static final Content INITIAL = new Content((byte) 4, (String) null);

	public static final Content UNSET = new Content((byte) 5, (String) null);

	/**
	 * References that are the same are equal, and a null on either side is unequal. Otherwise the
	 * mode must match and the stored text must compare equal using comparison option 4, so two
	 * keyword instances with null text match.
	 */
	private static boolean valuesEqual(Content first, Content second) {
		if (ObjectExtensions.referenceEquals(first, second)) {
			return true;
		} else if (ObjectExtensions.referenceEquals((Object) null, second)) {
			return false;
		} else if (ObjectExtensions.referenceEquals(first, null)) {
			return false;
		} else {
			return first.mode == second.mode
					&& StringExtensions.equals(first._value, second._value, (short) 4);
		}

	}

	@Override
	public boolean equals(Object other) {
		if (ObjectExtensions.referenceEquals((Object) null, other)) {
			return false;
		} else {
			return valuesEqual(this, Operators.as(other, Content.class));
		}
	}

	@Override
	public int hashCode() {
		// Combines the mode hash times 397 with the text's hash, using 0 when the text is null, so
		// it uses the same two fields that valuesEqual compares.
		return ByteExtensions.getHashCode(this.mode) * 397
				^ (this._value != null ? _value.hashCode() : 0);
	}

	/**
	 * Throws ArgumentException for null, empty or whitespace-only input. Input that matches a
	 * keyword returns the shared constant, so parse("none") == NONE holds by reference.
	 */
	public static Content parse(String value) {
		if (TextUtils.isBlank(value)) {
			throw new ArgumentException(
					StringExtensions.format("{0} cannot be NULL, empty or whitespaces", new Object[] { "Content value" }), "value");
		} else if (StringExtensions.equals(value, "normal", (short) 5)) {
			return NORMAL;
		} else if (StringExtensions.equals(value, "none", (short) 5)) {
			return NONE;
		} else if (StringExtensions.equals(value, "inherit", (short) 5)) {
			return INHERIT;
		} else if (StringExtensions.equals(value, "initial", (short) 5)) {
			return INITIAL;
		} else {
			// Any non-keyword text such as counter(x) becomes a mode-2 instance, and getValue
			// later returns that exact string.
			return StringExtensions.equals(value, "unset", (short) 5) ? UNSET : new Content((byte) 2, value);
		}
	}

}
