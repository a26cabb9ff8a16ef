/*
 * Syntax node for a named declaration with an initializer. As a Labelled node it reports its name
 * as the label and its initializer as the body, so code working over Labelled nodes treats it the
 * same way as LabelNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.LinkedList;
import java.util.List;

@MarkerAttribute
public class DeclarationNode extends ExpressionNode implements Labelled {
    /**
     * Starts empty and is filled through the live list that getNames returns.
     */
    private List<String> names = new LinkedList<String>();
    private Node2 initializer;
    private String name;

    public List<String> getNames() {
        return names;
    }

    public Node2 getInitializer() {
        return initializer;
    }

    public void setInitializer(Node2 initializer) {
        this.initializer = initializer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The function's name, as Labelled reads it. */
    public String getLabel() {
        return name;
    }

    /** The function's body is the initializer. */
    public Node2 getBody() {
        return initializer;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
