/*
 * Iterates an ArraySegment by index. hasNext advances the index before testing it against the
 * length, and next only reads the current element. That means each next must follow exactly one
 * hasNext call, and calling hasNext twice skips an element. reset puts the index back to -1,
 * before the first element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

public class ArraySegmentIterator<T> implements Iterator2<T> {
    private final ArraySegment<T> subArray;
    private int index;

    public ArraySegmentIterator(ArraySegment<T> subArray) {
        if (subArray == null) {
            throw new ArgumentNullException("subArray");
        }

        this.subArray = subArray;

        reset();
    }

    @Override
    public final T next() {
        return this.subArray.get(this.index);
    }

    @Override
    public final boolean hasNext() {
        this.index += 1;
        return (this.index < this.subArray.getLength());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        this.index = -1;
    }

    @Override
    public final void dispose() {
    }
}
