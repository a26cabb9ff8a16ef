/*
 * Constructors for a NamedPropertyBase tagged namedPropertyMarker, with or without an
 * OptionsContext.
 */
package com.belvovio.editor.internal.mail;

class NamedProperty extends NamedPropertyBase {
    public NamedProperty() {
        super(namedPropertyMarker);
    }

    public NamedProperty(OptionsContext context) {
        super(namedPropertyMarker, context);
    }
}
