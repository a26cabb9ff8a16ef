package com.belvovio.editor.internal.c.a.i.internal.collections;

/**
 * Position access for an ordered dictionary (System.Collections.Specialized.IOrderedDictionary):
 * entries read, replaced, inserted and removed by their zero-based index.
 */
public interface IDeserializationListener {
    Object getValueAt(int index);

    void setValueAt(int index, Object value);

    void insert(int index, Object key, Object value);

    void removeAt(int index);
}
