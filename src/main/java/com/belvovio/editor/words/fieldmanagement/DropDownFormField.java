package com.belvovio.editor.words.fieldmanagement;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Drop-down form field with an item list and a selected index. Stylesheet and name are fixed at
 * construction.
 */
public final class DropDownFormField implements IFormField
{
	public DropDownFormField(String stylesheet, String name)
	{
		setStylesheet(stylesheet);
		setName(name);
	}

	/** 
	 * Gets the class name for stylesheet of current dropdown.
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
	 * Returns indicator of current dropdown read only state. Default as false.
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
	 * Gets name of the current dropdown.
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
	 * Gets selected item index of current dropdown field
	 * @return Int value.
	*/
	private int selectedIndex;
	/**
	 * Starts at 0 and is stored as given. It is not checked against the size of the item list.
	 */
	public final int getSelectedIndex()
	{
		return this.selectedIndex;
	}
	public final void setSelectedIndex(int value)
	{
		this.selectedIndex = value;
	}

	/** 
	 * Gets type of form field.
	 * @return FormFieldType value.
	*/
	@Override
	public final int getType()
	{
		// Always FormFieldType.DropDown (6).
		return FormFieldType.DropDown;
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
	 * Gets the drop down items of the current dropdown field. 
	*/
	private List<String> items;
	/**
	 * Items are null until setValue or setItems is called. The list is exposed as java.util.List
	 * through conversion.
	 */
	public final java.util.List<String> getValue()
	{
		return List.toJava(getItems());
	}
        
	/**
	 * Package-private access to the internal list type, returned as stored.
	 */
	List<String> getItems()
	{
		return this.items;
	}
        
        /**
         * Converts the Java list to the internal list type before storing.
         */
        public final void setValue(java.util.List<String> val) {
            setItems(List.fromJava(val));
        }
        
        
	void setItems(List<String> value)
	{
		this.items = value;
	}
}
