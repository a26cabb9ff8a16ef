package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The base of every object exposed to the DOM: it carries the object's script binding and tells
 * its listeners when one of its DOM properties changed.
 */
public abstract class DOMObject {
    private RuntimeBinding runtimesBinding;
    private List<Consumer<String>> propertyChangedListeners;

    /**
     * Gets the script binding of this object, or null while it is not bound.
     */
    public RuntimeBinding getRuntimesBinding() {
        return runtimesBinding;
    }

    public void setRuntimesBinding(RuntimeBinding value) {
        runtimesBinding = value;
    }

    /**
     * Gets the type this object reports to scripts; by default its own class.
     */
    public RuntimeType getPlatformType() {
        return TypeHelper.typeOf(getClass());
    }

    /**
     * Adds a listener that receives the DOM name of each property that changes.
     */
    public void addPropertyChangedListener(Consumer<String> listener) {
        if (listener == null) {
            return;
        }
        if (propertyChangedListeners == null) {
            propertyChangedListeners = new ArrayList<Consumer<String>>();
        }
        propertyChangedListeners.add(listener);
    }

    public void removePropertyChangedListener(Consumer<String> listener) {
        if (propertyChangedListeners != null) {
            propertyChangedListeners.remove(listener);
        }
    }

    /**
     * Tells the listeners that the property of the given DOM name changed. The listeners are read
     * from a copy, so a listener may remove itself while it is called.
     */
    public void fireNotifyPropertyChanged(String propertyName) {
        if (propertyChangedListeners == null || propertyChangedListeners.isEmpty()) {
            return;
        }
        for (Consumer<String> listener : new ArrayList<Consumer<String>>(propertyChangedListeners)) {
            listener.accept(propertyName);
        }
    }
}
