package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * The style sheets of a document, in document order (the DOM StyleSheetList).
 */
public interface StyleSheets extends IGenericEnumerable<StyleSheetBase>
{
    /**
     * The number of style sheets.
     */
    long size();

    /**
     * The style sheet at index i.
     */
    StoreAccess get(int i);

    /**
     * The style sheet at index, as get(index) (DOM item).
     */
    default StoreAccess item(int index)
    {
        return get(index);
    }

    /**
     * The number of style sheets, as size() (DOM length).
     */
    default long getLength()
    {
        return size();
    }
}
