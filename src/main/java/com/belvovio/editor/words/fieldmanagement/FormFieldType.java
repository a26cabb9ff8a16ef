package com.belvovio.editor.words.fieldmanagement;

/**
 * Specifies the form field type.
 */
public final class FormFieldType
{
	/** 
	 * Form field is text box.
	*/
	public static final int Text = 0;
	/** 
	 * Specifies that the form field is a number field.
	*/
	public static final int Number = 1;
	/** 
	 * Specifies that the form field is a date field.
	*/
	public static final int Date = 2;
	/** 
	 * Specifies that the form field is a current date field.
	*/
	public static final int CurrentDate = 3;
	/** 
	 * Specifies that the form field is a current time field.
	*/
	public static final int CurrentTime = 4;
	/** 
	 * Form field is check box.
	*/
	public static final int CheckBox = 5;
	/** 
	 * Form field is drop down.
	*/
	public static final int DropDown = 6;

	/**
	 * Holds constants only; no instances can be created.
	 */
	private FormFieldType()
	{
	}
}
