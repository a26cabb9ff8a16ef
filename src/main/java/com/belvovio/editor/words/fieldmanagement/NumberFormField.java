package com.belvovio.editor.words.fieldmanagement;

/**
 * Numeric form field. Stylesheet and name are fixed at construction; value and maxLength are
 * mutable.
 */
public final class NumberFormField implements IFormField
{
	public NumberFormField(String stylesheet, String name)
	{
		setStylesheet(stylesheet);
		setName(name);
	}

	/** 
	 * Gets the class name for stylesheet of current number.
	 * @return String value.
	*/
	private String stylesheet;
	@Override
	public final String getStylesheet()
	{
		return this.stylesheet;
	}
	private void setStylesheet(String value)
	{
		this.stylesheet = value;
	}

	/** 
	 * Returns indicator of current number read only state. Default as false.
	 * @return BoolValue.
	*/
	private boolean readonly;
	@Override
	public final boolean getReadonly()
	{
		return this.readonly;
	}
	@Override
	public final void setReadonly(boolean value)
	{
		this.readonly = value;
	}

	/** 
	 * Gets name of the current number.
	 * @return String value.
	*/
	private String name;
	@Override
	public final String getName()
	{
		return this.name;
	}
	private void setName(String value)
	{
		this.name = value;
	}

	/** 
	 * Gets type of form field.
	 * @return FormFieldType value.
	*/
	@Override
	public final int getType()
	{
		// Always FormFieldType.Number (1).
		return FormFieldType.Number;
	}

	/** 
	 * Return the locale id to use when saving the field.
	 * @return Int value.
	*/
	private int localeId;
	@Override
	public final int getLocaleId()
	{
		return this.localeId;
	}
	@Override
	public final void setLocaleId(int value)
	{
		this.localeId = value;
	}

	/** 
	 * Provide help text for the status bar when the user has this text field selected. 
	 * @return HelpText value.
	*/
	private HelpText statusText;
	@Override
	public final HelpText getStatusText()
	{
		return this.statusText;
	}
	@Override
	public final void setStatusText(HelpText value)
	{
		this.statusText = value;
	}

	/** 
	 * Provide help text for the current field. 
	 * @return HelpText value.
	*/
	private HelpText helpText;
	@Override
	public final HelpText getHelpText()
	{
		return this.helpText;
	}
	@Override
	public final void setHelpText(HelpText value)
	{
		this.helpText = value;
	}

	/** 
	 * Gets the numeric value of current number field.
	 * return Float value.
	*/
	private float value;
	/**
	 * Float value, 0 until set.
	 */
	public final float getValue()
	{
		return this.value;
	}
	public final void setValue(float value)
	{
		this.value = value;
	}

	/** 
	 * Gets the maximum length of the current number field.
	 * @return Int value.
	*/
	private int maxLength;
	/**
	 * Starts at 0. setValue does not check the value against this length.
	 */
	public final int getMaxLength()
	{
		return this.maxLength;
	}
	public final void setMaxLength(int value)
	{
		this.maxLength = value;
	}
}
