/*
 * Wraps a byte array and writes it as a childless node whose val attribute is the bytes in
 * hexadecimal text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class HexBinaryElement implements ValueHolder, XmlNode
{
	private byte[] data;

	/**
	 * Constructs empty data element.
	 */
	public HexBinaryElement()
	{
	}

	public HexBinaryElement(byte[] data)
	{
		this.data = data;
	}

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
	 * Appends each byte as two hex digits (x2 format) in array order, so bytes 0x0A and 0x1F give
	 * 0a1f and an empty array gives an empty string. Data must be set first: after the no-argument
	 * constructor the array is null, and the loop throws NullPointerException.
	 */
	public String getValueAsString()
	{
		StringBuilder sb = new StringBuilder();

		for (byte b : data)
		{
			sb.append(StringUtil.format("{0:x2}", new Object[]{Byte.valueOf(b)}));
		}

		return sb.toString();
	}

	/**
	 * Returns the stored array itself, so changes the caller makes show up in the next
	 * getValueAsString.
	 */
	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}
}
