/*
 * Wrapper holding one syntax node, set in the constructor and read back through getNode, with no
 * setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class NodeHolder {
    private Node2 node;

    public Node2 getNode() {
        return node;
    }

    public NodeHolder(Node2 node) {
        this.node = node;
    }

}
