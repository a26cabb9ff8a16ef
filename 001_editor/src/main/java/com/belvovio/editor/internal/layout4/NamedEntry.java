/*
 * Holds a name, the required and read-only flags and a ValueHolder, and passes 3 to the TypedItem
 * constructor. Every value is set once in the constructor and read through final getters, since
 * the class has no setters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

class NamedEntry extends TypedItem {
    private String name;
    private boolean required;
    private boolean readOnly;
    private ValueHolder valueHolder;

    NamedEntry(String name, boolean required, boolean readOnly, ValueHolder valueHolder) {
        super(3);

        StringUtils.hasText(name);
        this.name = name;
        this.required = required;
        this.readOnly = readOnly;
        this.valueHolder = valueHolder;
    }

    final String getName() {
        return name;
    }

    final boolean isRequired() {
        return this.required;
    }

    final boolean isReadOnly() {
        return this.readOnly;
    }

    final ValueHolder getValueHolder() {
        return this.valueHolder;
    }
}
