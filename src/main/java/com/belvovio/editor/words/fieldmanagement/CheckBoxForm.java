package com.belvovio.editor.words.fieldmanagement;

/**
 * Check box form field. Stylesheet and name are fixed at construction; the other properties are
 * mutable.
 */
public final class CheckBoxForm implements IFormField
{
	public CheckBoxForm(String stylesheet, String name)
	{
		setStylesheet(stylesheet);
		setName(name);
	}

	/** 
	 * Gets the class name for stylesheet of current checkbox.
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
	 * Returns indicator of current checkbox read only state. Default as false.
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
	 * Gets name of the current checkbox.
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
		// Always FormFieldType.CheckBox (5), whatever the field contents.
		return FormFieldType.CheckBox;
	}

	/** 
	 * Return the locale id to use when saving check box.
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
	/**
	 * Null until setStatusText is called; the value is stored as given.
	 */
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
	 * Gets the checked state of the current checkbox.
   * true to set the check box; otherwise, false. The default is false.
	*/
	private boolean value;
	/**
	 * Not part of IFormField, so callers must use the concrete type to read it. It is false until
	 * set.
	 */
	public final boolean getValue()
	{
		return this.value;
	}
	public final void setValue(boolean value)
	{
		this.value = value;
	}
}
