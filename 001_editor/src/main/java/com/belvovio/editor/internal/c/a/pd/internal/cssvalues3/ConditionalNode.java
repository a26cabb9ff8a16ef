/*
 * A syntax-tree node that holds a condition, a consequent statement and an alternate expression,
 * each stored as given and returned unchanged, so an unset slot reads back as null. Its visitor
 * hook passes the node to a NodeVisitor, which decides what to do with it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class ConditionalNode extends ScriptNode {
    private ScriptNode condition;
    private ScriptStatement consequent;
    private ScriptExpression alternate;

    public ScriptNode getCondition() {
        return condition;
    }

    public void setCondition(ScriptNode value) {
        condition = value;
    }

    public ScriptStatement getConsequent() {
        return consequent;
    }

    public void setConsequent(ScriptStatement value) {
        consequent = value;
    }

    public ScriptExpression getAlternate() {
        return alternate;
    }

    public void setAlternate(ScriptExpression value) {
        alternate = value;
    }

    /**
     * Passing this picks the visit overload for ConditionalNode, so a visitor needs no type checks
     * to tell node kinds apart.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
