/*
 * Keeps a project's VBA references in a list and exposes them by index or by enumeration. The
 * public add first asks the owning VbaProject to accept the reference, so an unsupported kind
 * throws before it is stored. VbaProject's own loading fills the list directly through
 * getReferenceList.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class VbaReferenceCollection implements IVbaReferenceCollection {
    private final VbaProject project;

    VbaReferenceCollection(VbaProject project) {
        this.project = project;
        this.references = new List<IVbaReference>();
    }


    @Override
    public final int size() {
        return this.references.size();
    }

    @Override
    public final void add(IVbaReference reference) {
        // Validation runs before addItem, so a rejected reference leaves the list unchanged.
        this.project.addReference(reference);
        this.references.addItem(reference);
    }

    @Override
    public final IVbaReference get_Item(int index) {
        return this.references.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IVbaReference> iterator() {
        return this.references.iterator();
    }

    @Override
    public final IGenericEnumerator<IVbaReference> iteratorJava() {
        return this.references.iteratorJava();
    }

    @Override
    public final void copyTo(ArrayHelper2 array, int index) {

        this.references.copyTo(array, index);
    }

    /**
     * Always reports the collection as unsynchronized, and getSyncRoot offers the collection
     * itself as the lock object.
     */
    @Override
    public final boolean isSynchronized() {

        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    private final List<IVbaReference> references;

    final List<IVbaReference> getReferenceList() {
        return this.references;
    }


}
