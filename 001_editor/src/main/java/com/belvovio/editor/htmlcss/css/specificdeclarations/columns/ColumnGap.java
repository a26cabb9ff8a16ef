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
 * Represents &#39;column-gap&#39; CSS3 declaration.
 * 
 */
public class ColumnGap extends Struct implements CssDeclaration
{
	/** kind of the column-gap value: normal, length, inherit, initial or unset */
	private byte kind;
	/**
	 * This field is only meaningful when kind is 1. For the keyword kinds it stays a fresh default
	 * Length, which still takes part in equality and hashing.
	 */
	private Length length = new Length();

	/** 'normal' keyword */
	public static final ColumnGap NORMAL = new ColumnGap((byte)0);

	/** 'inherit' keyword */
	public static final ColumnGap INHERIT = new ColumnGap((byte)2);

	/** 'initial' keyword */
	public static final ColumnGap INITIAL = new ColumnGap((byte)3);

	/** 'unset' keyword */
	public static final ColumnGap UNSET = new ColumnGap((byte)4);

	/**
	 * Property name
	 */
	@Public
	public static final String Name = "column-gap";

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

	public ColumnGap()
	{
		// Kind 0 is 'normal', so a default-constructed instance equals NORMAL as long as both
		// lengths are still default.
		kind = 0;
	}

	private ColumnGap(byte kind)
	{
		this.kind = kind;
		length = new Length();
	}

	private ColumnGap(Length Length)
	{
		kind = 1;
		// The argument is written into this instance's own Length, so the two never share a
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
		// Kind codes are 0 normal, 1 length, 2 inherit, 3 initial and 4 unset. Any other code
		// throws.
		switch (kind)
		{
			case (byte)0:
				return "normal";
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
	public final boolean isEqualTo(ColumnGap other)
	{
		// Lengths are compared even for keyword kinds. This works because keyword instances always
		// hold a default Length.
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
		return Operators.is(obj, ColumnGap.class) && isEqualTo(Operators.unboxing(obj, ColumnGap.class).copy());
	}

	@Override
	public int hashCode()
	{
		// The kind is multiplied by 397 before the XOR, so the same length with kind 1 and with
		// kind 2 gives different hashes.
		return ByteExtensions.getHashCode(kind) * 397 ^ length.hashCode();
	}

	/** 
	 Instantiates from the specified length.
	 
	 @param Length Value to create instance from
	 <returns>Instance of &#39;column-gap&#39; declaration</returns>
	*/
	public static ColumnGap fromLength(Length Length)
	{
		// column-gap accepts zero but rejects negative lengths, whereas column-width requires a
		// strictly positive one.
		if (Length.isNegative())
		{
			throw new IllegalArgumentException(StringExtensions.concat("Length should be non-negative for the '", Name, "' declaration"));
		}
		// The argument is cloned so that later changes to the caller's Length do not reach this
		// declaration.
		return new ColumnGap(Length.Clone());
	}

	/** 
	 Copies current value to the other value.
	 
	 @param other Other value, where values should be copied to
	*/
	public void copyTo(ColumnGap other)
	{
		other.kind = kind;
		// The length is written into the target's existing Length rather than shared with it.
		length.CloneTo(other.length);
	}

	/** 
	 Creates a copy of current value.
	 
	 <returns>Copy of this value</returns>
	*/
	public ColumnGap copy()
	{
		ColumnGap res = new ColumnGap();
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
		copyTo((ColumnGap)other);
	}
}
