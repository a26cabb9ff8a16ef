package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A calendar property holding an address.
 */
class CalendarAddressProperty extends CalendarProperty
{
	/// The parsed header value.
	private ByteString headerValue;

	/// Initializes a new instance of the class.
	public CalendarAddressProperty()
	{
		super(CalendarProperty.addressKey);
	}

	/// Initializes a new instance of the class.
	/// 
	/// @param owner the owning component.
	/// @param text text representation of the property value.
	public CalendarAddressProperty(CalendarComponent owner,
		String text)
	{
		super(CalendarProperty.addressKey, owner);
		this.setText(text);
	}

	/// Sets the property value from the specified string representation.
	/// 
	/// @param text text representation of the property value.
	@Override
	protected void setText(String text)
	{
		text = this.extractAddress(text);
		try
		{
			this.headerValue = new ByteString(text, 0);
		}
		catch (Exception ex)
		{
			this.headerValue = new RawAddress(text, 0);
		}
	}

	/// Gets the text representation of the property value.
	/// 
	/// @return the text representation of the property value.
	@Override
	protected String getText()
	{
		return this.headerValue == null ? null : this.headerValue.toString();
	}

	// Extracts the address that follows the marker text.
	// @param value the raw text
	// @return the extracted address, or the raw text
	private String extractAddress(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			return value;
		}

		String marker = StringDecoder.decode(new byte[]{});
		int num = StringHelper.indexOf(value, marker, (short)5);
		if (num < 0)
		{
			return value;
		}
		String text = StringHelper.substringFrom(value, num + marker.length());
		if (StringHelper.areEqual(StringDecoder.decode(new byte[]{}), text))
		{
			return text;
		}
		if (StringHelper.contains(text, StringDecoder.decode(new byte[]{})))
		{
			return text;
		}
		num = StringHelper.indexOf(text, "<", (short)5);
		if (num < 0)
		{
			return value;
		}
		int num2 = StringHelper.indexOf(text, ">", (short)5);
		if (num2 < 0)
		{
			return value;
		}
		text = StringHelper.substring(text, num + 1, num2 - (num + 1));
		return StringHelper.concat(new String[]{marker, text});
	}
	
	class RawAddress extends ByteString
	{
		/// The raw text.
		private final String rawText;
	
		/// Initializes a new instance of the class.
		/// 
		/// @param text the raw text value.
		/// @param options passed on to the base value.
		public RawAddress(String text, int options)
	    {
			super("", options);
			this.rawText = text;
	    }
	
		/// Gets the text value.
		/// 
		/// @return the text value.
		@Override
		public String getValue()
	    {
	        return this.rawText;
	    }
	
		/// Gets the text representation of the property value.
		/// 
		/// @return a text value of the property value. 
		@Override
		public String toString()
	    {
	        return this.rawText;
	    }
	}
}
