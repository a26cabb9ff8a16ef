package com.belvovio.editor.words.fieldmanagement;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

import java.util.Date;

/**
 * Form field for a date the user enters (Word text input of type date). Stylesheet and name are
 * fixed at construction.
 */
public final class DateFormField implements IFormField
{
	public DateFormField(String stylesheet, String name)
	{
		setStylesheet(stylesheet);
		setName(name);
	}

	/** 
	 * Gets the class name for stylesheet of date field.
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
	 * Returns indicator of date field read only state. Default as false.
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
	 * Gets name of the date field.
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
		// Always FormFieldType.Date (2).
		return FormFieldType.Date;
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
	 * Gets or sets the date value of the current field.
	*/
	private DateTime dateTime = new DateTime();
	/**
	 * Converts the stored DateTime to java.util.Date. Before setValue, this reflects the new
	 * DateTime() default.
	 */
	public final Date getValue()
	{
		return DateTime.toJava(getDateTime());
	}
        
	/**
	 * Package-private. Outside callers exchange the value only as java.util.Date through getValue
	 * and setValue.
	 */
	DateTime getDateTime()
	{
		return this.dateTime.Clone();
	}
	void setDateTime(DateTime value)
	{
		this.dateTime = value.Clone();
	}
        
        /**
         * The Date is converted to the internal DateTime type before storing.
         */
        public final void setValue(Date val) {
            setDateTime(DateTime.fromJava(val));
        }
}
