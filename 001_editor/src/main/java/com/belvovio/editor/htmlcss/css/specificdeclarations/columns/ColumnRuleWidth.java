package com.belvovio.editor.htmlcss.css.specificdeclarations.columns;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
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
 * Represents &#39;column-rule-width&#39; CSS3 declaration.
 * 
 */
public class ColumnRuleWidth extends Struct implements CssDeclaration
{
	/** kind of the column-rule-width value: border width, inherit, initial or unset */
	private byte kind;
	/**
	 * This field is final, so copies write into it and never replace it.
	 */
	private final BorderWidth width = new BorderWidth();

	/** Built from BorderWidth.MEDIUM */
	public static final ColumnRuleWidth THIN = new ColumnRuleWidth(BorderWidth.MEDIUM.copy());

	/** Built from BorderWidth.THICK */
	public static final ColumnRuleWidth MEDIUM = new ColumnRuleWidth(BorderWidth.THICK.copy());

	/** Built from BorderWidth.THICK */
	public static final ColumnRuleWidth THICK = new ColumnRuleWidth(BorderWidth.THICK.copy());

	/** 'inherit' keyword */
	public static final ColumnRuleWidth INHERIT = new ColumnRuleWidth((byte)1);

	/** 'initial' keyword */
	public static final ColumnRuleWidth INITIAL = new ColumnRuleWidth((byte)2);

	/** 'unset' keyword */
	public static final ColumnRuleWidth UNSET = new ColumnRuleWidth((byte)3);

	/**
	 * Property name
	 */
	@Public
	public static final String Name = "column-rule-width";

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

	public ColumnRuleWidth()
	{
		// Kind 0 means the value comes from the width field, which here keeps whatever a new
		// BorderWidth holds.
		kind = 0;
	}

	private ColumnRuleWidth(byte kind)
	{
		this.kind = kind;
		// Keyword instances carry BorderWidth.MEDIUM. Width takes part in equality, so each
		// keyword needs the same fixed width.
		BorderWidth.MEDIUM.copyTo(width);
	}

	private ColumnRuleWidth(BorderWidth width)
	{
		// Every width-based instance uses kind 0. Only kinds 1 to 3 are keywords.
		kind = 0;
		width.copyTo(this.width);
	}

	/** 
	 Returns the declaration value.
	 
	 <returns>Declaration value</returns>
	*/
	@Override
	public final String getValue()
	{
		// Kind codes are 0 border width, 1 inherit, 2 initial and 3 unset. Any other code throws.
		switch (kind)
		{
			case (byte)0:
				return width.getStringValue();
			case (byte)1:
				return "inherit";
			case (byte)2:
				return "initial";
			case (byte)3:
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
	public final boolean isEqualTo(ColumnRuleWidth other)
	{
		// Widths are compared for keywords too. Two 'inherit' values are equal only because both
		// hold MEDIUM.
		return kind == other.kind && BorderWidth.isEqual(width, other.width);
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
		return Operators.is(obj, ColumnRuleWidth.class) && isEqualTo(Operators.unboxing(obj, ColumnRuleWidth.class).copy());
	}

	@Override
	public int hashCode()
	{
		// The kind is multiplied by 397 before the XOR with the width hash, so kind 0 and kind 1
		// with the same width hash differently.
		return ByteExtensions.getHashCode(kind) * 397 ^ width.hashCode();
	}

	/** 
	 Instantiates from the specified border width.
	 
	 @param width Width to create instance from
	 <returns>Instance of &#39;column-rule-width&#39; declaration</returns>
	*/
	public static ColumnRuleWidth fromWidth(BorderWidth width)
	{
		// The argument is copied before it is stored, so later changes by the caller are not seen.
		return new ColumnRuleWidth(width.copy());
	}

	/** 
	 Copies current value to the other value.
	 
	 @param other Other value, where values should be copied to
	*/
	public void copyTo(ColumnRuleWidth other)
	{
		other.kind = kind;
		// The width is written into the target's own final field, so the two never share a
		// BorderWidth.
		width.copyTo(other.width);
	}

	/** 
	 Creates a copy of current value.
	 
	 <returns>Copy of this value</returns>
	*/
	public ColumnRuleWidth copy()
	{
		ColumnRuleWidth res = new ColumnRuleWidth();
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
		copyTo((ColumnRuleWidth)other);
	}
}
