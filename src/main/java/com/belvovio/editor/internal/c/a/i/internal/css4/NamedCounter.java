/*
 * A counter with a fixed name and a mutable integer count, which only package code can change by
 * setting, resetting, adding or incrementing.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;

public final class NamedCounter implements DeepCloneable {
    //region Fields

    private final String name;
    private int count;
    //endregion

    //region Constructors

    NamedCounter(String name, int value) {
        this.name = name;
        count = value;
    }
    //endregion

    //region Properties

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
    //endregion

    //region Public Methods

    @ExplicitInterface

    public Object copyObject() {
        return deepClone();
    }

    void reset() {
        setCount(0);
    }

    void setCount(int value) {
        count = value;
    }

    void increment() {
        add(1);
    }

    void add(int value) {
        // Plain int addition: negative values count down, so 3 plus -5 gives -2, and results past
        // the int range wrap around.
        count += value;
    }

    @Override
    public Object deepClone() {
        // Copies name and current count into a new, independent counter; CounterTable.copy relies
        // on this.
        return new NamedCounter(name, count);
    }
    //endregion
}
