package com.belvovio.editor.words.fieldmanagement;

/**
 * Text form field. Stylesheet and name are fixed at construction; value and maxLength are mutable.
 */
public final class TextFormField implements IFormField
{
	public TextFormField(String stylesheet, String name)
	{
		setStylesheet(stylesheet);
		setName(name);
	}

	/** 
	 * Gets the class name for stylesheet of current text.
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
	 * Returns indicator of current text read only state. Default as false.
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
	 * Gets name of the current text.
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
		// Always FormFieldType.Text (0).
		return FormFieldType.Text;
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
	 * Gets the text of current text field.
	 * @return String value.
	*/
	private String value;
	/**
	 * Null until setValue is called.
	 */
	public final String getValue()
	{
		return this.value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}

	/** 
	 * Gets the maximum length of the current text field.
	 * @return Int value.
	*/
	private int maxLength;
	/**
	 * Starts at 0. setValue stores text of any length without checking it.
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
