package com.belvovio.editor.words.fieldmanagement.formfields2;

import com.belvovio.editor.internal.layout4.Field;
import com.belvovio.editor.internal.layout4.FormField;
import com.belvovio.editor.words.fieldmanagement.IFormField;

/**
 * Represents the binding of IFormField object to aspose-specific FormField object and its corresponding Field object
 */
public class FormFieldBinding
{
    private FormField formField;
    private Field field;
    private IFormField iFormField;
    
    /**
     * Ctor
     */
	public FormFieldBinding(IFormField iFormField, FormField formField) {
		// The Field is not taken here, so a new binding stays invalid until setField supplies one.
		setIFormField(iFormField);
		setFormField(formField);
	}

    /**
     * Gets the corresponding FormField object
     */	
	public final FormField getFormField()
    {
        return formField;
    }
    /**
     * Sets the corresponding FormField object
     */
    final void setFormField(final FormField value)
    {
        formField = value;
    }
    
    /**
     * Gets the corresponding Field object
     */
    public final Field getField()
    {
        return field;
    }
    
    /**
     * Sets the corresponding Field object
     */
    public final void setField(final Field value)
    {
        // Passing null here makes the binding invalid again.
        field = value;
    }
    
    /**
     * Gets the corresponding IFormField object
     */
    public final IFormField getIFormField()
    {
        return iFormField;
    }
    
    /**
     * Sets the corresponding IFormField object
     */
    final void setIFormField(final IFormField value)
    {
        iFormField = value;
    }
    
    /**
     * Gets a value indicating whether this instance is valid.
     */
    public final boolean isValid()
    {
        // True only when all three references are non-null; since the constructor never sets the
        // Field, this is false until setField is called.
        return (getField() != null) && (getIFormField() != null) && (getFormField() != null);
    }
}
