package com.belvovio.editor.internal.mail;

/** 
 A property whose value is an ObjectName.
 
*/
class StringProperty2 extends CalendarProperty
{
	private ObjectName valueHolder;

	public StringProperty2()
	{
		super(StringConstants2.textUpperO);
	}

	public StringProperty2(PropertyMetadata metadata, String value)
	{
		super(StringConstants2.textUpperO, metadata);
		this.setText(value);
	}

	/** 
	 Creates the property from an ObjectName.
	 
	 @param value The value of the property.
	*/
	public StringProperty2(ObjectName value)
	{
		super(StringConstants2.textUpperO);
		this.valueHolder = value;
	}

	final ObjectName getValueHolder()
	{
		return valueHolder;
	}

	/** 
	 Gets the ObjectName value of the property.
	 
	*/
	public final ObjectName getValue()
	{
		return getValueHolder();
	}

	@Override
	protected void setText(String value)
	{
		valueHolder = new ObjectName(value);
	}
	@Override
	protected String getText()
	{
		return valueHolder == null ? null : valueHolder.toString();
	}
}
