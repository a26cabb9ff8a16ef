package com.belvovio.editor.internal.c.a.pd.internal.aps;

/**
 * A node of the APS document tree: its id, its attributes and its parent, and the visitor entry.
 */
public interface ApsElement {
    ApsNodeAttributes getAttributes();

    String getId();

    void setId(String value);

    ApsElement getParent();

    void setParent(ApsElement value);

    void accept(ApsDocumentVisitor visitor);
}
