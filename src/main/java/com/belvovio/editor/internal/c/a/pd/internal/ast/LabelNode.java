/*
 * Syntax node for a labelled statement, with a label, a body, and a live list of names that starts
 * empty and is filled through getNames.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.LinkedList;
import java.util.List;

@MarkerAttribute
public class LabelNode extends Node2 implements Labelled {
    private String label;
    private List<String> names = new LinkedList<String>();
    private Node2 body;

    /**
     * Implements Labelled through getLabel and getBody, in the same way as DeclarationNode.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getNames() {
        return names;
    }

    public Node2 getBody() {
        return body;
    }

    public void setBody(Node2 body) {
        this.body = body;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
