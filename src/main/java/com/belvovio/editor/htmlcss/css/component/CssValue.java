package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.Map;

/** 
 Represents a value declared inside a style rule,
 like '<code>0.9em</code>' in<br/>
 '<code>.test{ font-size: 0.9em !important }</code>'
 
*/
public final class CssValue
{
	/** 
	 Types of CSS values, represented by the current entity
	*/
	public static final class ValueType2 extends com.belvovio.editor.internal.c.a.ms.System.Enum
	{
		/** 
		 This type indicates of a keyword value
		*/
		public static final byte Keyword = 0;
		/** 
		 Indicates of a length value
		*/
		public static final byte Length = 1;
		/** 
		 Indicates of the 'inherit' CSS-wide keyword
		*/
		public static final byte Inherit = 2;
		/** 
		 Indicates of the 'initial' CSS-wide keyword
		*/
		public static final byte Initial = 3;

		/** 
		 Indicates of the 'unset' CSS-wide keyword
		*/
		public static final byte Unset = 4;
		/** 
		 Indicates of the flag attached to a value, indicating of its Important
		*/
		public static final byte ImportantFlag = 5;
		
		 /**
		  * Builds a new map on every call; here it only supplies type names for error messages.
		  */
		 public static Map<Byte, String> getAll()
		{
			Map<Byte, String> map = new HashMap<Byte, String>();

			map.put(ValueType2.Keyword, "Keyword");
			map.put(ValueType2.Length, "Length");
			map.put(ValueType2.Inherit, "Inherit");
			map.put(ValueType2.Initial, "Initial");
			map.put(ValueType2.Unset, "Unset");
			map.put(ValueType2.ImportantFlag, "ImportantFlag");

			return map;
		}
	}

	/** 
	 Keyword type
	*/
	private final String keyword;
	/** 
	 Length type
	*/
	private final Length length;

	/** 
	 Stored value type
	*/
	private final byte type;

	/** 
	 Initializes a new instance of the {@code CssValue} with default unitless 'zero' initial length
	 
	 @param value Keyword value
	*/
	public CssValue(String value)
	{
		this.type = ValueType2.Keyword;
		// Every instance gets its own Length, seeded via UnitlessZero.CloneTo, so the length field
		// is never null, even for keywords.
		this.length = new Length();
		Length.UnitlessZero.CloneTo(this.length);

		// The keyword string is stored as given; null is not rejected.
		this.keyword = value;
	}

	/** 
	 Initializes a new instance of the {@code CssValue} class
	 
	 @param value Numeric value containing a processed {@code Length} value
	*/
	public CssValue(Length value)
	{
		this.type = ValueType2.Length;
		this.length = new Length();
		value.CloneTo(this.length);
		// keyword stays null for lengths, and getKeyword refuses to return it because the type is
		// Length.
		this.keyword = null;
	}

	/** 
	 Initializes a new instance of the {@code CssValue} class as a CSS-wide Keyword
	 
	 @param contentType Type of value. Allowed values are {@code CssValue.ValueType2#Inherit}, 
	 {@code CssValue.ValueType2#Initial} and {@code CssValue.ValueType2#Unset}
	*/
	public CssValue(byte contentType)
	{
		// Only types 2 to 4 are accepted. Keyword and Length have their own constructors, and no
		// constructor here produces ImportantFlag.
		if ((contentType < ValueType2.Inherit) || (contentType > ValueType2.Unset))
		{
			throw new IllegalArgumentException("contentType");
		}

		this.type = contentType;
		this.length = new Length();
		Length.UnitlessZero.CloneTo(this.length);

		this.keyword = null;
	}

	/** 
	 Gets {@code ValueType2} for the content stored in the current value
	*/
	public final byte getType()
	{
		return this.type;
	}

	/** 
	 Gets access to the length value inside the current style rule value instance.
	 You need to check {@code CssValue#getType} before calling this method, or
	 an {@code InvalidOperationException} exception will be thrown.
	*/
	public final Length getLength()
	{
		if (this.type == ValueType2.Length)
		{
			return this.length;
		}

		throw new InvalidOperationException(StringExtensions.concat(new String[]{"Cannot get access to the length value, because current state is ", ValueType2.getAll().get(this.type)}));
	}

	/** 
	 Gets access to the keyword value inside the current style rule value instance.
	 You need to check {@code CssValue#getType} before calling this method, or 
	 an {@code InvalidOperationException} exception will be thrown.
	*/
	public final String getKeyword()
	{
		if (this.type == ValueType2.Keyword)
		{
			return this.keyword;
		}

		throw new InvalidOperationException(StringExtensions.concat(new String[]{"Cannot get access to the keyword value, because current state is ", ValueType2.getAll().get(this.type)}));
	}

	/** 
	 Gets a boolean value indicating of the current value is one of CSS-wide keywords:
	 {@code inherit}, {@code initial} or {@code unset}
	*/
	public final boolean isCssWideKeyword()
	{
		// Relies on Inherit, Initial and Unset being the contiguous values 2 to 4. A constant
		// inserted between them would change this test and the constructor check.
		return (this.type >= ValueType2.Inherit) && (this.type <= ValueType2.Unset);
	}

	/** 
	 Returns a string representation of the current {@code CssValue}, according to its current content type:<br/>
	 - the related CSS-wide keyword in case when this value just states  an &lt;css-wide-keyword&gt;<br/>
	 - the length value serialized to the default serialization mode<br/>
	 - the raw keyword string 
	 
	 @return Serialized string value
	*/
	@Override
	public String toString()
	{
		switch (this.type)
		{
			case ValueType2.Keyword:
				return this.keyword;
			case ValueType2.Length:
				return this.length.serializeDefault();
			case ValueType2.Inherit:
				return "inherit";
			case ValueType2.Initial:
				return "initial";
			case ValueType2.Unset:
				return "unset";
			// Reached only for ImportantFlag or unknown types, which no constructor here produces.
			// The & 0xff reports the byte as unsigned.
			default: // throw an exception
				throw new InvalidEnumArgumentException("_state", this.type & 0xff, ObjectExtensions.getType(this.type));
		}
	}
}
