/*
 * Holds the CSS hyphens declaration as one state byte covering six keywords, each with a shared
 * static instance. getValue produces the keyword text that setParent and serializeTo pass with
 * Name to HtmlCssSerializer, one returning a string, the other writing to a TextWriter.
 * tryFromKeyword maps the manual, none and auto tokens to their instances. Equality and hashCode
 * use only the byte, so instances with equal state compare equal wherever they were created.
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

public class Hyphens extends Struct implements CssDeclaration, IEquatable<Hyphens> {
	@Public
	final public static String Name = "hyphens";

	/**
	 * State byte: 0 manual, 1 none, 2 auto, 3 inherit, 4 initial, 5 unset; unlike the two-keyword
	 * declarations, the wide keywords start at 3 here, and values above 5 make getValue throw.
	 */
	private byte value;

	public Hyphens() {
		// State 0 is manual, so new Hyphens() equals Manual.
		value = 0;
	};

	private Hyphens(byte state) {
		this.value = state;
	};

	@Override
	public final String getName() {
		return Name;
	};

	@Override
	public final boolean isImportant() {
		// Fixed at true for every state.
		return true;
	};

	@Override
	public final String getValue() {
		switch (this.value) {
			case 0:
				return "manual";
			case 1:
				return "none";
			case 2:
				return "auto";
			case 3:
				return "inherit";
			case 4:
				return "initial";
			case 5:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.value));
		}
	};

	@Override
	public final String setParent(SerializationOptions options) {
		// Builds the text from Name and the current keyword; an out-of-range state throws in
		// getValue first.
		return HtmlCssSerializer.serializeDeclaration(Name, this.getValue(), options);
	};

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration(Name, this.getValue(), options, writer);
	};

	public final boolean isEqualTo(Hyphens other) {
		return this.value == other.value;
	};

	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		// False for null and non-Hyphens objects; otherwise the state byte of a copy of the
		// argument is compared.
		return Operators.is(obj, Hyphens.class) && isEqualTo(Operators.unboxing(obj, Hyphens.class).copy());
	};

	@Override
	public int hashCode() {
		return ByteExtensions.getHashCode(this.value);
	};

	// Comparison mode 5 is the case-insensitive ordinal comparison
	@Public

	public static Hyphens tryFromKeyword(String token) {
		// Tokens are tried in the order manual, none, auto; for example 'AUTO' returns Auto, while
		// 'inherit' or an unknown word returns null.
		if (StringExtensions.equals("manual", token, (short) 5)) {
			return Manual;
		}
		if (StringExtensions.equals("none", token, (short) 5)) {
			return None;
		}
		if (StringExtensions.equals("auto", token, (short) 5)) {
			return Auto;
		}
		return null;
	};

	public static final Hyphens Manual = new Hyphens((byte) 0);

	public static final Hyphens None = new Hyphens((byte) 1);

	public static final Hyphens Auto = new Hyphens((byte) 2);

	public static final Hyphens Inherit = new Hyphens((byte) 3);

	public static final Hyphens Initial = new Hyphens((byte) 4);

	public static final Hyphens Unset = new Hyphens((byte) 5);

	public void copyTo(Hyphens that) {
		// Transfers only the state byte; copy, clone, Clone and CloneTo all go through this
		// method.
		that.value = this.value;
	};

	public Hyphens copy() {
		Hyphens that = new Hyphens();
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
		// Throws ClassCastException if the target is not a Hyphens.
		this.copyTo((Hyphens) that);
	}
};
