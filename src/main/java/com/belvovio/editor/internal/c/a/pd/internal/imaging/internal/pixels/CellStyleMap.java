package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

/**
 * An action over one value (as ImageListUtils.forEachParallel runs it for each index) that keeps
 * the object it works on: invoke hands the value to accept, which reads owner.
 *
 * @param <TOwner> The type of the object the action works on.
 * @param <T> The type of the value.
 */
public abstract class CellStyleMap<TOwner, T> implements IAction<T> {
    protected final TOwner owner;

    protected CellStyleMap(TOwner owner) {
        this.owner = owner;
    }

    public abstract void accept(T value);

    @Override
    public void invoke(T value) {
        accept(value);
    }
}
