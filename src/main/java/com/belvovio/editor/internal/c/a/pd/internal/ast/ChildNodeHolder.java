package com.belvovio.editor.internal.c.a.pd.internal.ast;

/**
 * A statement that owns a body node, as the loop nodes do.
 */
public interface ChildNodeHolder {
    Node2 getBody();

    void setBody(Node2 body);
}
