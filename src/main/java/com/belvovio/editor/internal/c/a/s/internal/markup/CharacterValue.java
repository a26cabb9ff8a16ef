/*
 * Abstract cursor over characters: subclasses supply hasNext and charValue, and next returns the
 * current character boxed. Removal is refused, and setValue does nothing unless overridden.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.globalization.DeepCloneable;

public abstract class CharacterValue implements RemovableCursor, DeepCloneable, Cloneable {
    @Override
    public abstract boolean hasNext();

    public abstract char charValue();

    public final Character boxedValue() {
        return Character.valueOf(this.charValue());
    }

    @Override
    public void remove() {
        throw new NotSupportedException();
    }

    public void setValue(char value) {
    }

    @Override
    public final Object deepClone() {
        return this.cloneValue();
    }

    /**
     * Uses Object.clone, a field-by-field copy, so deepClone copies only as deeply as a subclass
     * override of cloneValue makes it.
     */
    protected Object cloneValue() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object next() {
        return this.boxedValue();
    }
}
