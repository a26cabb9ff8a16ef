/*
 * Syntax node for a C-style for loop with init, test, update and body parts. Each part can be any
 * node, and each is null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class ForNode extends Node2 implements ChildNodeHolder {
    /**
     * A part left unset stays null, so visitors must allow for a missing init, test or update.
     */
    private Node2 init;
    private Node2 test;
    private Node2 update;
    private Node2 body;

    public Node2 getInit() {
        return init;
    }

    public void setInit(Node2 init) {
        this.init = init;
    }

    public Node2 getTest() {
        return test;
    }

    public void setBody(Node2 body) {
        this.body = body;
    }

    public Node2 getBody() {
        return body;
    }

    public void setTest(Node2 test) {
        this.test = test;
    }

    public Node2 getUpdate() {
        return update;
    }

    public void setUpdate(Node2 update) {
        this.update = update;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

}
