package com.belvovio.editor.htmlcss.css.specificdeclarations.columns;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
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
 * Represents &#39;column-rule-style&#39; CSS3 declaration.
 * 
 */
public class ColumnRuleStyle extends Struct implements CssDeclaration
{
	/**
	 * Codes 0 to 9 are BorderStyle2 byte values. Codes 10, 11 and 12 are 'inherit', 'initial' and
	 * 'unset'.
	 */
	private byte valueCode;

	/** Default value, built from the 'none' border style */
	public static final ColumnRuleStyle DEFAULT = fromKeyword(BorderStyle2.NONE.copy()).copy();

	/** 'inherit' keyword */
	public static final ColumnRuleStyle INHERIT = new ColumnRuleStyle((byte)10);

	/** 'initial' keyword */
	public static final ColumnRuleStyle INITIAL = new ColumnRuleStyle((byte)11);

	/** 'unset' keyword */
	public static final ColumnRuleStyle UNSET = new ColumnRuleStyle((byte)12);

	/**
	 * Property name
	 */
	@Public
	public static final String Name = "column-rule-style";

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

	public ColumnRuleStyle()
	{
		valueCode = 0;
	}

	private ColumnRuleStyle(byte valueCode)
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
		// The byte is masked to unsigned, so a negative code skips every branch and throws instead
		// of reaching fromByte.
		if ((valueCode & 0xff) >= 0 && (valueCode & 0xff) <= 9)
		{
			// Keyword codes start at 10, so every BorderStyle2 byte value used here must stay
			// between 0 and 9.
			return BorderStyle2.fromByte(valueCode).getStringValue();
		}
		if ((valueCode & 0xff) == 10)
		{
			return "inherit";
		}
		if ((valueCode & 0xff) == 11)
		{
			return "initial";
		}
		if ((valueCode & 0xff) == 12)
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
	public final boolean isEqualTo(ColumnRuleStyle other)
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
		// Equality compares only the code, taken from a copy of the other value.
		return Operators.is(obj, ColumnRuleStyle.class) && isEqualTo(Operators.unboxing(obj, ColumnRuleStyle.class).copy());
	}

	@Override
	public int hashCode()
	{
		return ByteExtensions.getHashCode(valueCode);
	}

	/** 
	 Instantiates from the specified keyword.
	 
	 @param keyword Keyword to create instance from
	 <returns>Instance of &#39;column-rule-style&#39; declaration</returns>
	*/
	public static ColumnRuleStyle fromKeyword(BorderStyle2 keyword)
	{
		// There is no range check here. A byte above 12 only fails when getValue runs, and a byte
		// from 10 to 12 would read as a keyword.
		return new ColumnRuleStyle(keyword.getByteValue());
	}

	/** 
	 Copies current value to the other value.
	 
	 @param other Other value, where values should be copied to
	*/
	public void copyTo(ColumnRuleStyle other)
	{
		other.valueCode = valueCode;
	}

	/** 
	 Creates a copy of current value.
	 
	 <returns>Copy of this value</returns>
	*/
	public ColumnRuleStyle copy()
	{
		ColumnRuleStyle res = new ColumnRuleStyle();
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
		copyTo((ColumnRuleStyle)other);
	}
}
