/*
 * Stores a table layout choice as an int code and writes it as a childless node whose single val
 * attribute holds the name registered for that code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;

class TableLayoutElement implements ValueHolder, XmlNode
{
	/**
	 * Codes 0 to 3 are paired with the names fixed, variable, default and NullValue; the int
	 * constants and the registration must change together.
	 */
	static final class TableLayoutType extends EnumBase
	{
		public static final int FIXED = 0;
		public static final int VARIABLE = 1;
		public static final int DEFAULT = 2;
		/**
		 * Default value.
		 */
		public static final int NULL_VALUE = 3;

		private TableLayoutType()
		{
		}
		static
		{
			register(new EnumRegistration(TableLayoutType.class, Integer.class)
			{
				{
					addValue("fixed", 0L);
					addValue("variable", 1L);
					addValue("default", 2L);
					addValue("NullValue", 3L);
				}
			});
		}
	}

	/**
	 * Defaults to NULL_VALUE, 3, which is written as NullValue until setValue is called.
	 */
	private int value = TableLayoutType.NULL_VALUE;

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
	 * Example: after setValue(TableLayoutType.FIXED), the code 0 is looked up in the registration
	 * and gives fixed.
	 */
	public String getValueAsString()
	{
		return EnumHelper.formatEnumName(TableLayoutType.class, value);
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * Stores any int unchecked; only codes 0 to 3 have registered names.
	 */
	public void setValue(int value)
	{
		this.value = value;
	}
}
