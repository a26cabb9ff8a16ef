/*
 * Abstract base whose constructor copies another record's source, code, flags, length and count.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public abstract class SizedProperty extends PropertyRecord {

    protected SizedProperty(PropertyRecord oldManifest) {
        super(oldManifest);
    }
}
