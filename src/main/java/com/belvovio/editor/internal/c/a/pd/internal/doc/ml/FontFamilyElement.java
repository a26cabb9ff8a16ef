/*
 * Stores one font family choice as an int code and writes it as a childless node whose single val
 * attribute holds the name registered for that code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;

class FontFamilyElement implements ValueHolder, XmlNode
{
	/**
	 * Codes 0 to 6 are paired in the static block with the names that get written out; the
	 * constants and the registration must change together, since formatting reads the
	 * registration.
	 */
	static final class FontFamilyType extends EnumBase
	{
		public static final int DECORATIVE = 0;
		public static final int MODERN = 1;
		public static final int ROMAN = 2;
		public static final int SCRIPT = 3;
		public static final int SWISS = 4;
		public static final int AUTO = 5;
		/**
		 * Default value.
		 */
		public static final int NULL_VALUE = 6;

		private FontFamilyType()
		{
		}
		static
		{
			register(new EnumRegistration(FontFamilyType.class, Integer.class)
			{
				{
					addValue("decorative", 0L);
					addValue("modern", 1L);
					addValue("roman", 2L);
					addValue("script", 3L);
					addValue("swiss", 4L);
					addValue("auto", 5L);
					addValue("NullValue", 6L);
				}
			});
		}
	}

	/**
	 * Starts at NULL_VALUE, 6, which is registered as NullValue, so an unset element writes that
	 * name.
	 */
	private int value = FontFamilyType.NULL_VALUE;

	public XmlWordAttribute[] getAttributes()
	{
		XmlWordAttribute[] attributes = new XmlWordAttribute[]
				{
					new XmlWordAttribute("val", getValueAsString())
				};

		return attributes;
	}

	public XmlWordElement[] getElements()
	{
		return new XmlWordElement[] {};
	}

	/**
	 * Looks up the current code among the names registered on FontFamilyType; for example, 4 gives
	 * swiss.
	 */
	public String getValueAsString()
	{
		return EnumHelper.formatEnumName(FontFamilyType.class, value);
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * Accepts any int with no check against the registered codes.
	 */
	public void setValue(int value)
	{
		this.value = value;
	}
}
