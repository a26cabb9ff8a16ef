package com.belvovio.editor.internal.c.a.s.internal.properties;

/**
 * A record whose only field is reserved: it carries nothing beyond the code, flags, length and
 * count taken from the given record. Unlike ReservedZeroProperty, its flags are not checked.
 * ReservedFieldHandler builds it, and NodeIterator stops walking the records after one.
 */
public class ReservedField extends PropertyBase {

    public ReservedField(PropertyRecord oldManifest) {
        super(oldManifest);
    }
}
