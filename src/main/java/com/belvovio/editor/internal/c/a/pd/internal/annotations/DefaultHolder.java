package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * A nullable value that keeps the type of the value it may hold: built empty from the type alone, or
 * with a value. Copies keep the type and share the value, as Nullable's copies do.
 */
public class DefaultHolder<T> extends Nullable<T> {
    private final Class<T> type;

    public DefaultHolder(Class<T> type) {
        this.type = type;
    }

    public DefaultHolder(Class<T> type, T value) {
        super(value);
        this.type = type;
    }

    @Override
    public DefaultHolder<T> copy() {
        DefaultHolder<T> ret = new DefaultHolder<T>(type);
        copyTo(ret);
        return ret;
    }
}
