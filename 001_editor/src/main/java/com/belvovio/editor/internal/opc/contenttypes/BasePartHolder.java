/*
 * Holds one RelationshipCollection reference that subclasses read and replace through the final
 * getter and setter; the field starts as null until set.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class BasePartHolder extends ContentTypeRoot {
    private RelationshipCollection target;

    public final RelationshipCollection getTarget() {
        return target;
    }

    public final void setTarget(RelationshipCollection value) {
        target = value;
    }
}
