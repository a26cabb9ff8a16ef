/*
 * Represents the CSS border-collapse declaration as a one-byte state, with one shared static
 * instance per state. getValue maps the byte to its keyword text. tryFromKeyword turns a parsed
 * token into one of the shared instances. setParent and serializeTo both pass Name and that
 * keyword to HtmlCssSerializer: the first returns the text and the second writes it to a
 * TextWriter. Equality and hashing depend only on the byte, so any two instances holding the same
 * state are interchangeable.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class BorderCollapse extends Struct implements CssDeclaration {
	@Public
	final public static String Name = "border-collapse";

	/**
	 * State byte: 0 separate, 1 collapse, 2 inherit, 3 initial, 4 unset, matching the static
	 * instances below; any other value makes getValue throw.
	 */
	private byte value;

	public BorderCollapse() {
		// The default state 0 reads as separate, so new BorderCollapse() equals Separate.
		value = 0;
	};

	private BorderCollapse(byte state) {
		this.value = state;
	};

	@Override
	public final String getName() {
		return Name;
	};

	@Override
	public final boolean isImportant() {
		// Returns true for every instance, whatever its state.
		return true;
	};

	@Override
	public final String getValue() {
		switch (this.value) {
			case 0:
				return "separate";
			case 1:
				return "collapse";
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
		// Builds the declaration text from Name and the current keyword; an out-of-range state
		// throws inside getValue before the serializer is reached.
		return HtmlCssSerializer.serializeDeclaration(Name, this.getValue(), options);
	};

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration(Name, this.getValue(), options, writer);
	};

	public final boolean isEqualTo(BorderCollapse other) {
		return this.value == other.value;
	};

	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		// Non-BorderCollapse objects give false; otherwise only the state bytes decide, compared
		// against a copy of the unboxed argument.
		return Operators.is(obj, BorderCollapse.class) && isEqualTo(Operators.unboxing(obj, BorderCollapse.class).copy());
	};

	@Override
	public int hashCode() {
		return ByteExtensions.getHashCode(this.value);
	};

	// Comparison mode 5 is the case-insensitive ordinal comparison
	@Public

	public static BorderCollapse tryFromKeyword(String token) {
		// Only separate and collapse are recognised, so inherit, initial and unset are never
		// produced here; for example 'COLLAPSE' yields Collapse and 'hidden' yields null.
		if (StringExtensions.equals("separate", token, (short) 5)) {
			return Separate;
		}
		if (StringExtensions.equals("collapse", token, (short) 5)) {
			return Collapse;
		}
		return null;
	};

	public static final BorderCollapse Separate = new BorderCollapse((byte) 0);

	public static final BorderCollapse Collapse = new BorderCollapse((byte) 1);

	public static final BorderCollapse Inherit = new BorderCollapse((byte) 2);

	public static final BorderCollapse Initial = new BorderCollapse((byte) 3);

	public static final BorderCollapse Unset = new BorderCollapse((byte) 4);

	public void copyTo(BorderCollapse that) {
		// Overwrites only the target's state byte; copy, clone, Clone and CloneTo all route
		// through here.
		that.value = this.value;
	};

	public BorderCollapse copy() {
		BorderCollapse that = new BorderCollapse();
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
		// A non-BorderCollapse argument fails the cast with ClassCastException.
		this.copyTo((BorderCollapse) that);
	}
};
