package com.belvovio.editor.words.fieldmanagement.formfields2;

import com.belvovio.editor.internal.layout4.BookmarkStart;
import com.belvovio.editor.internal.layout4.Field;
import com.belvovio.editor.internal.layout4.FormField;

/**
 * Represents the binding of <see cref="BookmarkStart"/> object to aspose-specific <see cref="FormField"/> object and its corresponding <see cref="Field"/> object
 */
public class BookmarkFieldBinding
{
    private FormField formField;
    private Field field;
    private BookmarkStart bookmarkStart;
    
    /**
     * Ctor
     */
	public BookmarkFieldBinding(FormField formField) {
		// Only the FormField is taken here; Field and BookmarkStart stay null, so the binding is
		// invalid until both setters are called.
		setFormField(formField);
	}

    /**
     * Gets the identifier corresponding to this BookmarkFieldBinding
     */
	public final String getIdentifier()
    {
        // Requires the BookmarkStart to be set first; while it is null this call throws a
        // NullPointerException instead of returning null.
        return getBookmarkStart().getName();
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
        field = value;
    }
    
    /**
     * Gets the corresponding BookmarkStart object
     */
    public final BookmarkStart getBookmarkStart()
    {
        return bookmarkStart;
    }
    
    /**
     * Sets the corresponding BookmarkStart object
     */
    public final void setBookmarkStart(final BookmarkStart value)
    {
        bookmarkStart = value;
    }
    
    /**
     * Gets a value indicating whether this instance is valid.
     */
    public final boolean isValid()
    {
        // A true result also means getIdentifier will not fail on a null BookmarkStart.
        return (getField() != null) && (getBookmarkStart() != null) && (getFormField() != null);
    }
}
