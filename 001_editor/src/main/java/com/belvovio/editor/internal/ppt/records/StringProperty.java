package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * String record whose data holds encoded text.
 */
public class StringProperty extends StringRecord
{
	// constructors
	
	public StringProperty(RecordContext context)
	{
		super(context);
		getHeader().setRecordType(4000);
	}
	
	
	/**
	 * Gets value for this property
	 */
	@Override
	public String getString()
	{
		String value = "";
		// Empty data, or a null decode result, gives an empty string, never null.
		if (super.data.length > 0)
		{
			char[] buf = TextEncoding.getUnicode().getChars(this.data);
			if (buf != null)
			{
				value = StringHelper.fromChars(buf);
			}
		}
		return value;
	}
	
	/**
	 * Sets value for this property
	 */
	@Override
	public void setString(String value)
	{
		// A null value leaves the existing data unchanged.
		if (value != null)
		{
			this.data = TextEncoding.getUnicode().getBytes(StringHelper.toChars(value));
		}
	}
}
