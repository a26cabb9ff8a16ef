/*
 * Holds a free string as an XMP value without parsing it, so any text, null included, is stored as
 * given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.typedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlStringEncoder;

/**
 * A plain text XMP value; it is written as escaped XML text.
 */
public final class XmpTextValue extends XmpObjectBase
{
	private String value;

	public XmpTextValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public String toXmpString()
	{
		// A null value gives empty text, so null and "" are written alike.
		return this.value == null ? "" : XmlStringEncoder.encodeXml(this.value);
	}
}
