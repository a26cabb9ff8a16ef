/*
 * Binding carrying the old value, new value and name that NamedProperty.setValue gives change
 * handlers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

class PropertyChangeArgs extends Binding {
    public PropertyChangeArgs(Object oldValue, Object newValue, String name) {
        super(oldValue, newValue, name);
    }
}
