package com.belvovio.editor.internal.c.a.pd.internal.serialization;

/**
 * A stack of the elements being read, with a read-only and a dirty flag (ItemStack implements it;
 * the reader's state keeps one).
 */
public interface NodeStack {
    void push(ElementInfo item);

    ElementInfo pop();

    ElementInfo get(int index);

    int size();

    void clear();

    /**
     * Returns a copy of the stack and empties this one.
     */
    NodeStack popAll();

    /**
     * Replaces the content with that of other.
     */
    void copyFrom(NodeStack other);

    boolean isReadOnly();

    void setReadOnly(boolean value);

    boolean isDirty();

    void setDirty(boolean value);
}
