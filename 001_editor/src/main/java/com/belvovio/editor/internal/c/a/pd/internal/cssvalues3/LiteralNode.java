/*
 * A syntax-tree node that holds a boolean flag, a text string and a Node2 value, each stored as
 * set with no checks. Visitors reach it through accept, which calls the visit overload for
 * LiteralNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class LiteralNode extends ScriptNode {
    private boolean flag;
    private String text;
    private Node2 value;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean value) {
        flag = value;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        text = value;
    }

    public Node2 getValue() {
        return value;
    }

    public void setValue(Node2 value) {
        this.value = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
