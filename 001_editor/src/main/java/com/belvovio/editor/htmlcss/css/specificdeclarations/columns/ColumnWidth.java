package com.belvovio.editor.htmlcss.css.specificdeclarations.columns;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * 
 * Represents &#39;column-width&#39; CSS3 declaration.
 * 
 */
public class ColumnWidth extends Struct implements CssDeclaration
{
	/** kind of the column-width value: auto, length, inherit, initial or unset */
	private byte kind;
	/**
	 * This field is only meaningful when kind is 1. Keyword kinds keep a fresh default Length,
	 * which still counts in equality and hashing.
	 */
	private Length length = new Length();

	/** 'auto' keyword */
	public static final ColumnWidth AUTO = new ColumnWidth((byte)0);

	/** 'inherit' keyword */
	public static final ColumnWidth INHERIT = new ColumnWidth((byte)2);

	/** 'initial' keyword */
	public static final ColumnWidth INITIAL = new ColumnWidth((byte)3);

	/** 'unset' keyword */
	public static final ColumnWidth UNSET = new ColumnWidth((byte)4);

	/**
	 * Property name
	 */
	@Public
	public static final String Name = "column-width";

	@Override
	public final String getName()
	{
		return Name;
	}

	/** 
	 Indicates whether current declaration is important.
	 
	 <returns>**True**, if current declaration is important; **false** otherwise.</returns>
	*/
	@Override
	public final boolean isImportant() { return false; }

	public ColumnWidth()
	{
		// Kind 0 is 'auto', so a default-constructed instance equals AUTO while its length is
		// still default.
		kind = 0;
	}

	private ColumnWidth(byte kind)
	{
		this.kind = kind;
		length = new Length();
	}

	private ColumnWidth(Length Length)
	{
		kind = 1;
		// The argument is copied into this instance's own Length, so the two never share a
		// reference.
		Length.CloneTo(length);
	}

	/** 
	 Returns the declaration value.
	 
	 <returns>Declaration value</returns>
	*/
	@Override
	public final String getValue()
	{
		// Kind codes are 0 auto, 1 length, 2 inherit, 3 initial and 4 unset. Any other code
		// throws.
		switch (kind)
		{
			case (byte)0:
				return "auto";
			case (byte)1:
				return length.serializeDefault();
			case (byte)2:
				return "inherit";
			case (byte)3:
				return "initial";
			case (byte)4:
				return "unset";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));
		}
	}

	/** 
	 Serializes the declaration with the specified options.
	 
	 <returns>CSS declaration</returns>
	*/
	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
	}

	/** 
	 Checks, whether current object is equal to the other object.
	 
	 @param other Other object
	 <returns>**True**, if objects are equal; **false** otherwise</returns>
	*/
	public final boolean isEqualTo(ColumnWidth other)
	{
		// Lengths are compared for keyword kinds too. Keyword instances always hold a default
		// Length, so they still compare equal.
		return kind == other.kind && Length.op_Equality(length, other.length);
	}

	/** 
	 Checks, whether current object is equal to the other object.

	 @param obj Other object
	 <returns>**True**, if objects are equal; **false** otherwise</returns>
	*/
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		return Operators.is(obj, ColumnWidth.class) && isEqualTo(Operators.unboxing(obj, ColumnWidth.class).copy());
	}

	@Override
	public int hashCode()
	{
		// The kind is multiplied by 397 before the XOR, which keeps the same length under
		// different kinds apart.
		return ByteExtensions.getHashCode(kind) * 397 ^ length.hashCode();
	}

	/** 
	 Instantiates from the specified length.
	 
	 @param Length Value to create instance from
	 <returns>Instance of &#39;column-width&#39; declaration</returns>
	*/
	public static ColumnWidth fromLength(Length Length)
	{
		// Zero is rejected as well as negative lengths. column-width needs a width strictly
		// greater than zero, unlike column-gap.
		if (!Length.isPositive())
		{
			throw new IllegalArgumentException(StringExtensions.concat("Length should be strictly positive for the '", Name, "' declaration"));
		}
		// The argument is cloned so that later changes to the caller's Length do not reach this
		// declaration.
		return new ColumnWidth(Length.Clone());
	}

	/** 
	 Copies current value to the other value.
	 
	 @param other Other value, where values should be copied to
	*/
	public void copyTo(ColumnWidth other)
	{
		other.kind = kind;
		// The length is written into the target's existing Length rather than shared with it.
		length.CloneTo(other.length);
	}

	/** 
	 Creates a copy of current value.
	 
	 <returns>Copy of this value</returns>
	*/
	public ColumnWidth copy()
	{
		ColumnWidth res = new ColumnWidth();
		copyTo(res);
		return res;
	}

	/** 
	 Creates a copy of current value.

	 <returns>Copy of this value</returns>
	*/
	@Override
	public Object clone()
	{
		return copy();
	}

	/** 
	 Creates a copy of current value.

	 <returns>Copy of this value</returns>
	*/
	@Override
	public Object Clone()
	{
		return copy();
	}

	/** 
	 Copies current value to the other value.

	 @param other Other value, where values should be copied to
	*/
	@Override
	public void CloneTo(Object other)
	{
		copyTo((ColumnWidth)other);
	}
}
