/*
 * Holds one value of a generic type and exposes it through the inherited fields collection as a
 * single getter/setter binding, so code that walks the node's fields reads and writes the same
 * value as getValue and setValue. Each constructor adds exactly one such binding; they differ only
 * in the type they pass to it.
 */
package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

public class ResourceHolder<T> extends DataTreeNode {
    /**
     * Stays null until setValue or the binding's setter assigns it.
     */
    private T value;

    public final T getValue() {
        return this.value;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    // Registers a getter/setter binding for the held value under the name "Resource".
    public ResourceHolder(ManagedType valueType) {
        fields.addItem(new FieldBinding(
                new Func0<Object>() {
                    @Override
                    public Object invoke() {
                        return getValue();
                    }
                },
                new TypedDelegate<Object>() {
                    @Override
                    public void invoke(Object value) {
                        // The cast to T is unchecked because of erasure, so a wrong-typed value is
                        // stored without error and fails only where it is later used as T.
                        setValue((T)value);
                    }
                },
                valueType,
                "Resource", "0"
        ));
    }

    /**
     * Passes a type built from Object.class instead of a caller-supplied one.
     */
    public ResourceHolder() {
        fields.addItem(new FieldBinding(
                new Func0<Object>() {
                    @Override
                    public Object invoke() {
                        return getValue();
                    }
                },
                new TypedDelegate<Object>() {
                    @Override
                    public void invoke(Object value) {
                        setValue((T)value);
                    }
                },
                AttributeType.fromClass(Object.class),
                "Resource", "0"
        ));
    }
}
