/*
 * Models the CSS caption-side declaration as a state byte that getValue turns into one of five
 * keywords. Each state has a shared static instance. tryFromKeyword resolves only the top and
 * bottom tokens to those instances. Serialization hands Name and the keyword to HtmlCssSerializer,
 * either returning the text through setParent or writing it to a TextWriter through serializeTo.
 * equals and hashCode look at nothing but the byte.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class CaptionSide extends Struct implements CssDeclaration, IEquatable<CaptionSide> {
	@Public
	final public static String Name = "caption-side";

	/**
	 * State byte: 0 top, 1 bottom, 2 inherit, 3 initial, 4 unset; a value outside 0 to 4 makes
	 * getValue throw InvalidOperationException.
	 */
	private byte value;

	public CaptionSide() {
		// State 0 means top, so a default-constructed instance is equal to Top.
		value = 0;
	};

	private CaptionSide(byte state) {
		this.value = state;
	};

	@Override
	public final String getName() {
		return Name;
	};

	@Override
	public final boolean isImportant() {
		// Always true, independent of the state.
		return true;
	};

	@Override
	public final String getValue() {
		switch (this.value) {
			case 0:
				return "top";
			case 1:
				return "bottom";
			case 2:
				return "inherit";
			case 3:
				return "initial";
			case 4:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.value));
		}
	};

	@Override
	public final String setParent(SerializationOptions options) {
		// Returns the serialized declaration built from Name and the keyword from getValue, so an
		// invalid state fails before serialization.
		return HtmlCssSerializer.serializeDeclaration(Name, this.getValue(), options);
	};

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration(Name, this.getValue(), options, writer);
	};

	public final boolean isEqualTo(CaptionSide other) {
		return this.value == other.value;
	};

	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		// Null and non-CaptionSide arguments give false; a CaptionSide argument is copied and then
		// compared by state byte.
		return Operators.is(obj, CaptionSide.class) && isEqualTo(Operators.unboxing(obj, CaptionSide.class).copy());
	};

	@Override
	public int hashCode() {
		return ByteExtensions.getHashCode(this.value);
	};

	// Comparison mode 5 is the case-insensitive ordinal comparison
	@Public

	public static CaptionSide tryFromKeyword(String token) {
		// A token such as 'Bottom' returns Bottom; inherit, initial, unset and any unknown word
		// return null.
		if (StringExtensions.equals("top", token, (short) 5)) {
			return Top;
		}

		if (StringExtensions.equals("bottom", token, (short) 5)) {
			return Bottom;
		}
		return null;
	};

	public static final CaptionSide Top = new CaptionSide((byte) 0);

	public static final CaptionSide Bottom = new CaptionSide((byte) 1);

	public static final CaptionSide Inherit = new CaptionSide((byte) 2);

	public static final CaptionSide Initial = new CaptionSide((byte) 3);

	public static final CaptionSide Unset = new CaptionSide((byte) 4);

	public void copyTo(CaptionSide that) {
		// Copies the single state byte into the target; copy, both clone methods and CloneTo
		// depend on this.
		that.value = this.value;
	};

	public CaptionSide copy() {
		CaptionSide that = new CaptionSide();
		this.copyTo(that);
		return that;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object that) {
		// The cast throws ClassCastException when the target is not a CaptionSide.
		this.copyTo((CaptionSide) that);
	}
};
