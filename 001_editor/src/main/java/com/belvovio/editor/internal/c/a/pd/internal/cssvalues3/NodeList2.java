/*
 * Script syntax node that holds a list of child script nodes and hands itself to a visitor's
 * visitNodeList; the second constructor keeps the supplied list itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.NodeGenericList;

public class NodeList2 extends ScriptNode {

    private NodeGenericList<ScriptNode> items;

    public NodeList2() {
        items = new NodeGenericList<>();
    }

    public NodeList2(NodeGenericList<ScriptNode> nodes) {
        items = nodes;
    }

    public NodeGenericList<ScriptNode> getItems() {
        return items;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visitNodeList(this);
    }
}
