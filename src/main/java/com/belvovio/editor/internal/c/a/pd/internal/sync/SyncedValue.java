package com.belvovio.editor.internal.c.a.pd.internal.sync;

/**
 * Holds one value of a style data group (a sub-group, a rectangle, a border set). The holder is
 * what the group shares; a setter replaces the held value as a whole. sync() brings the held value
 * up to date when it is itself syncable.
 *
 * @param <T> the type of the held value
 */
public class SyncedValue<T> {
    private final Class<T> type;
    private T value;

    public SyncedValue(Class<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void sync() {
        if (value instanceof Syncable) {
            ((Syncable) value).sync();
        }
    }

    @Override
    public String toString() {
        return type.getSimpleName() + ": " + value;
    }
}
