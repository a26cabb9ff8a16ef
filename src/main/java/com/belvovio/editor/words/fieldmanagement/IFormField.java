package com.belvovio.editor.words.fieldmanagement;

/** 
 * Interface for all form field.
*/
public interface IFormField
{
	/** 
	 * Gets the class name of stylesheet for current form field.
	 * return The class name string.
	 
	*/
	String getStylesheet();
	/** 
	 * Returns indicator of current form field read only state. Default as false.
	 * return Bool value.
	 
	*/
	boolean getReadonly();
	/**
	 * Name and stylesheet have no setters here. The implementations shown set them only in their
	 * constructors.
	 */
	void setReadonly(boolean value);
	/** 
	 * Gets identifier of current form field.
	 * return String value.
	 
	*/
	String getName();
	/** 
	 * Gets type of current form field
	 * return FormFieldType value.
	 
	*/
	int getType();
	/** 
	 * Return the locale id for this text field.
	 * return Int value.
	 
	*/
	int getLocaleId();
	void setLocaleId(int value);
	/** 
	 * Provide help text for the status bar when the user has this text field selected. 
	 * return HelpText property.
	 
	*/
	HelpText getStatusText();
	/**
	 * Implementations shown store the value as given, null included.
	 */
	void setStatusText(HelpText value);
	/** 
	 * Provide help text for the current form field. 
	 * return HelpText property.
	 
	*/
	HelpText getHelpText();
	void setHelpText(HelpText value);
}
