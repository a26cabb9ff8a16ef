package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * The indexed list contract of the imaging collections (get_Item, addItem, insertItem, removeAt ...),
 * as declared by IGenericList; ObjectList and StreamBackedList implement it.
 *
 * @param <T> The type of the elements in the list.
 */
public interface ItemList<T> extends IGenericList<T> {
}
