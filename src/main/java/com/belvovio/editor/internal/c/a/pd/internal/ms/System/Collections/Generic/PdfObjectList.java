package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

/**
 * The generic collection (ICollection&lt;T&gt;) under the name this part of the code uses: size,
 * isReadOnly, addItem, clear, containsItem, copyToTArray and removeItem, walked by an Enumerator.
 *
 * @param <T> The type of the elements.
 */
public interface PdfObjectList<T> extends IGenericCollection<T> {

    @Override
    Enumerator<T> iterator();
}
