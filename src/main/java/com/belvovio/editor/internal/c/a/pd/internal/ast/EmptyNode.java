/*
 * Syntax node with no content; FunctionObject uses it as the default body of every new function.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class EmptyNode extends Node2 {
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
