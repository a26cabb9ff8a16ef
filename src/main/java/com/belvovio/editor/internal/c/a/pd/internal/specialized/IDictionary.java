package com.belvovio.editor.internal.c.a.pd.internal.specialized;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;

/**
 * A dictionary whose entries also keep an order: besides the key-based members of DestinationMap,
 * an entry's value can be read and replaced by its position, and entries inserted or removed at a
 * position.
 */
public interface IDictionary extends DestinationMap {
    Object getValueAt(int index);

    void setValueAt(int index, Object value);

    void insert(int index, Object key, Object value);

    void removeAt(int index);
}
