package com.belvovio.editor.htmlcss.css.specificdeclarations.columns;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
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
 * Represents &#39;column-count&#39; CSS3 declaration.
 * 
 */
public class ColumnCount extends Struct implements CssDeclaration
{
	/**
	 * The value is packed into one byte: 0 is 'auto', 1 to 100 is a column count, and 101, 102 and
	 * 103 are 'inherit', 'initial' and 'unset'. Any other code makes getValue throw.
	 */
	private byte valueCode;

	/** 'auto' keyword */
	public static final ColumnCount AUTO = new ColumnCount((byte)0);

	/** 'inherit' keyword */
	public static final ColumnCount INHERIT = new ColumnCount((byte)101);

	/** 'initial' keyword */
	public static final ColumnCount INITIAL = new ColumnCount((byte)102);

	/** 'unset' keyword */
	public static final ColumnCount UNSET = new ColumnCount((byte)103);

	/**
	 * Property name
	 */
	@Public
	public static final String Name = "column-count";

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

	public ColumnCount()
	{
		// Code 0 means 'auto', so an instance built with this constructor equals AUTO.
		valueCode = 0;
	}

	private ColumnCount(byte valueCode)
	{
		this.valueCode = valueCode;
	}

	/** 
	 Returns the declaration value.
	 
	 <returns>Declaration value</returns>
	*/
	@Override
	public final String getValue()
	{
		// This check runs first so that code 0 gives 'auto' and is never printed as a number.
		if (isDefault())
		{
			return "auto";
		}
		if (isCountInRange())
		{
			// Codes 1 to 100 are written as plain decimals, so code 3 gives "3".
			return ByteExtensions.toString(valueCode);
		}
		if (valueCode == 101)
		{
			return "inherit";
		}
		if (valueCode == 102)
		{
			return "initial";
		}
		if (valueCode == 103)
		{
			return "unset";
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", valueCode));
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
	public final boolean isEqualTo(ColumnCount other)
	{
		return valueCode == other.valueCode;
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
		// The other value is compared through a copy, so equality depends only on the code.
		return Operators.is(obj, ColumnCount.class) && isEqualTo(Operators.unboxing(obj, ColumnCount.class).copy());
	}

	@Override
	public int hashCode()
	{
		return ByteExtensions.getHashCode(valueCode);
	}

	/** 
	 Gets value indicating whether current &#39;column-count&#39; value is the default one (&#39;auto&#39; keyword).
	*/
	public final boolean isDefault()
	{
		// Masking with 0xff reads the byte as unsigned 0 to 255, so a negative byte is never taken
		// for 'auto'.
		return (valueCode & 0xff) == 0;
	}

	/** 
	 Gets value indicating whether current &#39;column-count&#39; value is in the [1, 100] range.
	*/
	public final boolean isCountInRange()
	{
		// A negative byte masks to 128..255, so it falls outside this range; for example, (byte)-1
		// becomes 255.
		return ((valueCode & 0xff) >= (byte)1 && (valueCode & 0xff) <= (byte)100);
	}

	/** 
	 Instantiates from the specified count.
	 
	 @param count Value to create instance from
	 <returns>Instance of &#39;column-count&#39; declaration</returns>
	*/
	public static ColumnCount fromCount(byte count)
	{
		// Once masked, only 0 fails here. Negative bytes become 128..255 and are rejected by the
		// next check.
		if ((count & 0xff) < (byte)1)
		{
			throw new IllegalArgumentException(StringExtensions.concat("Number, which represents a column count, should be strictly positive integer for the '", Name, "' declaration"));
		}
		if ((count & 0xff) > (byte)100)
		{
			throw new IllegalArgumentException(StringExtensions.concat("Numbers bigger then '", ByteExtensions.toString((byte)100), "' are not supported for the '", Name, "' declaration"));
		}
		// Only counts from 1 to 100 get through, so the keyword codes 101 to 103 can never come
		// from a count.
		return new ColumnCount(count);
	}

	/** 
	 Copies current value to the other value.
	 
	 @param other Other value, where values should be copied to
	*/
	public void copyTo(ColumnCount other)
	{
		// Only the code is copied, which is enough to make the target equal to this value.
		other.valueCode = valueCode;
	}

	/** 
	 Creates a copy of current value.
	 
	 <returns>Copy of this value</returns>
	*/
	public ColumnCount copy()
	{
		ColumnCount res = new ColumnCount();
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
		copyTo((ColumnCount)other);
	}
}
