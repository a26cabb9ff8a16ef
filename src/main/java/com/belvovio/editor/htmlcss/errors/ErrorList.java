package com.belvovio.editor.htmlcss.errors;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Describes a list of errors that were detected during parsing.
 */
public final class ErrorList implements IGenericEnumerable<CssError> {

    /**
     * Only the shared EMPTY instance is read-only, so unrelated parses can never pile errors into
     * it.
     */
    private final boolean readOnly;
    private final List<CssError> list = new List<>();

    /**
     * The Empty list.
     */
    public static final ErrorList EMPTY = new ErrorList(true);

    /**
     * Initializes a new instance of the <see cref="ErrorList" /> class.
     */
    public ErrorList() {
        // Every publicly created list accepts errors.
        this(false);
    }

    private ErrorList(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Adds the specified error to the list.
     *
     * @param error
     * The error to add.
     */
    public final void addError(CssError error) {
        // Errors added to a read-only list are dropped silently. This check comes before the null
        // check, so even null passes without an exception.
        if (readOnly) {
            return;
        }

        if (error == null) {
            throw new NullPointerException("error");
        }

        list.addItem(error);
    }

    /**
     * Gets the iterator.
     *
     * @return
     * The iterator.
     */
    @Override
    public final IGenericEnumerator<CssError> iterator() {
        // A read-only list never receives items, so its iterator is always empty
        return list.iterator();
    }

    /**
     * Gets the count of errors in the list.
     *
     * @return
     * The count of errors in the list.
     */
    public final int getCount() {
        // A read-only list always reports zero, because it never receives items.
        if (readOnly) {
            return 0;
        }

        return list.size();
    }

}
