package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The transform functions of a style in the order they apply (CSS Transforms: composed left to
 * right). A copy is a new container over the same (unchanged) operations.
 */
public final class TransformOperations implements Iterable<TransformOperation> {
    private final List<TransformOperation> operations = new ArrayList<TransformOperation>();

    public TransformOperations(List2<TransformOperation> operations) {
        for (TransformOperation operation : operations) {
            this.operations.add(operation);
        }
    }

    public TransformOperations(TransformOperations other) {
        this.operations.addAll(other.operations);
    }

    @Override
    public Iterator<TransformOperation> iterator() {
        return Collections.unmodifiableList(operations).iterator();
    }
}
