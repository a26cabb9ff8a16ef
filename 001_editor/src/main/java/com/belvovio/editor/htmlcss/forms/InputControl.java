package com.belvovio.editor.htmlcss.forms;

import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.elements.InputElement;
import com.belvovio.editor.htmlcss.symbols.TextUtils;

// Form <![CDATA[<input>]]> checkbox or radio control
public final class InputControl
{
    /**
     * The no-argument constructor leaves the control unchecked and enabled, with no name and no
     * value.
     */
    private boolean checked;
	
	private boolean disabled;
	private String _name;
	private String _value;
	
	
    // * SYSTEM METHODS
    ///
    /// Constructor. Initializes new instance of InputControl with empty
    /// parameters.
    ///
    public InputControl()
    {
    }

    
    ///
    /// Constructor. Initializes new instance of InputControl.
    /// 
    /// <param name="isChecked">Checked state</param>
    public InputControl(boolean isChecked)
    {
        this.checked = isChecked;
    }
		
    // * PUBLIC METHODS
    ///
    /// Sets Checked state for Checkbox and Radio controls
    /// 
    public final void setChecked(boolean value)
    {
        this.checked = value;
    }

    ///
    /// Sets Disabled state for Checkbox and Radio controls
    /// 
    public final void setDisabled(boolean value)
    {
        this.disabled = value;
    }

    ///
    /// Sets Name attribute for Checkbox or Radio
    /// 
    public final void setName(String value)
    {
        // Any value is accepted: null clears the name, and a blank name is still written by
        // toElement.
        _name = value;
    }

    ///
    /// Sets Value attribute for Checkbox or Radio; empty values are ignored
    /// 
    public final void setValue(String value)
    {
        // Blank input keeps the earlier value, so once set, the value cannot be cleared through
        // this setter.
        if (TextUtils.isBlank(value))
        {
            return;
        }
        _value = value;
    }

    ///
    /// Serialize InputControl to InputElement
    /// 
    /// <returns>Returns InputElement</returns>
    ///
    public final InputElement toElement()
    {
        // create input control
		InputElement element = new InputElement((byte) 3);

        // add "checked" attribute
        if (this.checked)
        {
            // Flags are written only when true; false is expressed by leaving the attribute out.
            element.getAttributes().addItem(new BooleanAttribute("checked", true));
        }
        // add "disabled" attribute
        if (this.disabled)
        {
            element.getAttributes().addItem(new BooleanAttribute("disabled", true));
        }

        // add name attribute for control if it is defined
        if (_name != null) {
			// Name is written whenever it is non-null. Value is never blank here, because setValue
			// filters blank input.
			element.setName(_name);
		}
        // add value attribute for control if it is defined
        if (_value != null) {
			element.setValue(_value);
		}

        // return HTML input element
        return element;
    }
}
