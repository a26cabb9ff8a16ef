package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

/**
 * A drawing object known by its handle and by the handle of the object that owns it.
 */
public interface LabeledObject {
    String getHandle();

    void setHandle(String value);

    String getOwnerHandle();

    void setOwnerHandle(String value);

    boolean hasOwnerHandle();

    int getObjectType();
}
