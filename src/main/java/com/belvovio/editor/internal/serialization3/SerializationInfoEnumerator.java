/*
 * Walks a SerializationInfo2's entries in insertion order. Every accessor, including currentName,
 * currentType, currentValue and next, calls the underlying enumerator's next. Each call therefore
 * moves one entry forward, so read everything you need from a single currentEntry result.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public final class SerializationInfoEnumerator implements IEnumerator2 {
    private IGenericEnumerator<SerializationEntry> enumerator;

    /**
     * Package-private, so it is built from within this package, as getEnumerator does.
     */
    SerializationInfoEnumerator(List<SerializationEntry> list) {
        this.enumerator = list.iterator();
    }

    public SerializationEntry currentEntry() {
        return (SerializationEntry)this.enumerator.next();
    }

    public String currentName() {
        return this.currentEntry().getName();
    }

    public String getName() {
        return this.currentName();
    }

    public RuntimeType currentType() {
        return this.currentEntry().getType();
    }

    public Object currentValue() {
        return this.currentEntry().getValue();
    }

    @Override
    public boolean hasNext() {
        return this.enumerator.hasNext();
    }

    @Override
    public void reset() {
        this.enumerator.reset();
    }

    @Override
    public void remove() {
        // Removal is not supported and always throws.
        throw new NotSupportedException();
    }

    @Override
    public Object next() {
        return this.currentEntry();
    }
}
