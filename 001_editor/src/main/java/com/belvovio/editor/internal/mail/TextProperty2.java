package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ByteString;

/** 
 A property whose value is held as a ByteString.
 
*/
class TextProperty2 extends BaseValue
{
	private final ByteString content;

	/** 
	 Creates the property from a string.
	 
	 @param value The value of the property.
	*/
	public TextProperty2(String value)
	{
		this(new ByteString(TextQuoting.quote(value), 0));
	}

	/** 
	 Creates the property from a ByteString.
	 
	 @param value The value of the property.
	*/
	public TextProperty2(ByteString value)
	{
		super(StringConstants2.textLowerF);
		this.content = value;
	}

	@Override
	protected String getText()
	{
		return content.toString();
	}
}
