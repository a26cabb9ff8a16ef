package com.belvovio.editor.internal.c.a.pd.internal.ast;

/**
 * Base of the script syntax tree nodes. Each node hands itself to the visitor overload of its own
 * type.
 */
public abstract class Node2 {
    public abstract void accept(NodeVisitor visitor);
}
