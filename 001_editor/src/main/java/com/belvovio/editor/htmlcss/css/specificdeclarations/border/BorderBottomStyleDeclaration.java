/*
 * Models border-bottom-style as one byte, valueKind, that holds either a border style byte or one
 * of three global keyword codes. isGlobal and hasValue classify the byte, getStyle and getValue
 * decode it, and equality, hashing and copying all work on that byte alone. Extending Struct gives
 * value semantics: copy builds a new instance and fills it through copyTo, and clone, Clone and
 * CloneTo all route through that pair.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

public class BorderBottomStyleDeclaration extends Struct implements
		CssDeclaration {
	@Public
	public static final String Name = "border-bottom-style";
	// values below 10 are style bytes; 10 - inherit, 11 - initial, 12 - unset
	private byte valueKind;
	/**
	 * Holds the byte of the none style, obtained through fromStyle, then copied.
	 */
	public static final BorderBottomStyleDeclaration DEFAULT = BorderBottomStyleDeclaration
			.fromStyle(BorderStyle2.NONE.copy()).copy();

	public static final BorderBottomStyleDeclaration INHERIT = new BorderBottomStyleDeclaration(
			(byte) 10);

	public static final BorderBottomStyleDeclaration INITIAL = new BorderBottomStyleDeclaration(
			(byte) 11);

	public static final BorderBottomStyleDeclaration UNSET = new BorderBottomStyleDeclaration(
			(byte) 12);

	/**
	 * Kind 0 is below 10, so hasValue treats it as a style byte; which style it names is up to
	 * BorderStyle2.fromByte.
	 */
	public BorderBottomStyleDeclaration() {
		this.valueKind = 0;
	}

	private BorderBottomStyleDeclaration(byte kind) {
		valueKind = kind;
	}

	@Override
	public final String getName() {
		return "border-bottom-style";
	}

	@Override
	public final boolean isImportant() {
		return false;
	}

	/**
	 * Gets a value indicating whether this instance has global value.
	 * 
	 * 
	 */
	public final boolean isGlobal() {
		// Masks the byte so it is read as unsigned. isGlobal and hasValue are not complements: an
		// unsigned kind from 13 to 255 makes both return false.
		return (this.valueKind & 0xff) >= 10 && (this.valueKind & 0xff) <= 12;
	}

	/**
	 * Gets a value indicating whether this instance has style defined value.
	 * 
	 * 
	 */
	public final boolean hasValue() {
		return (this.valueKind & 0xff) < 10;
	}

	/**
	 * Gets the style of this <see cref="BorderBottomStyleDeclaration"/>
	 * 
	 * 
	 * @return BorderStyle2
	 */
	public final BorderStyle2 getStyle() {
		// Calls on inherit, initial or unset fail instead of returning a style.
		if (hasValue()) {
			return BorderStyle2.fromByte(this.valueKind);
		} else {
			throw new InvalidOperationException("Current value is not a style-defined");
		}
	}

	@Override
	public final String getValue() {
		// For example, kind 11 is not below 10, so it reaches the second test and yields
		// "initial". A kind of 13 or above, read unsigned, matches no branch and throws.
		if ((this.valueKind & 0xff) < 10) {
			return BorderStyle2.fromByte(this.valueKind).getStringValue();
		} else if (this.valueKind == 10) {
			return "inherit";
		} else if (this.valueKind == 11) {
			return "initial";
		} else if (this.valueKind == 12) {
			return "unset";
		}

		throw new InvalidOperationException(StringExtensions.format(
				"Unexpected value '{0}' has occurred", Byte.valueOf(this.valueKind)));
	}

	@Override
	public final String setParent(SerializationOptions options) {
		return HtmlCssSerializer.serializeDeclaration(BorderBottomStyleDeclaration.Name, this.getValue(),
				options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration(BorderBottomStyleDeclaration.Name, this.getValue(), options,
				writer);
	}

	/**
	 * Indicates whether the current object is equal to another object of the
	 * same type.
	 * 
	 * @param obj
	 *            BorderBottomStyleDeclaration
	 * 
	 * @return boolean
	 */
	public final boolean isEqualTo(BorderBottomStyleDeclaration obj) {
		// Compares only the kind byte; obj must be non-null.
		return this.valueKind == obj.valueKind;
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}

		// The type test runs before the unboxing, so a value of any other type returns false
		// instead of failing the cast.
		return Operators.is(obj, BorderBottomStyleDeclaration.class)
				&& this.isEqualTo(Operators.unboxing(obj,
						BorderBottomStyleDeclaration.class).copy());
	}

	@Override
	public int hashCode() {
		// Hashes the same byte that equals compares, so instances that are equal share a hash
		// code.
		return ByteExtensions.getHashCode(valueKind);
	}

	public static boolean areEqual(BorderBottomStyleDeclaration first,
			BorderBottomStyleDeclaration second) {
		// Neither argument may be null, because both are dereferenced at once.
		return first.valueKind == second.valueKind;
	}

	public static BorderBottomStyleDeclaration fromStyle(BorderStyle2 style) {
		return new BorderBottomStyleDeclaration(style.getByteValue());
	}

	public void copyTo(BorderBottomStyleDeclaration other) {
		// Writes into the target and leaves this instance unchanged.
		other.valueKind = valueKind;
	}

	public BorderBottomStyleDeclaration copy() {
		BorderBottomStyleDeclaration result = new BorderBottomStyleDeclaration();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object obj) {
		// Throws ClassCastException if obj is not a BorderBottomStyleDeclaration.
		copyTo((BorderBottomStyleDeclaration) obj);
	}
}
