/*
 * Mutable node record for a CSS syntax tree. It holds an int kind, a name, a value, text, a
 * category, an attached comment and a link to the parent node. Every field is a plain getter and
 * setter pair with no validation, so null strings and any int kind are stored as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

/**
 * 
 *             Represents a node in the abstract syntax tree.
 */
class CssNode {
    private int kind;

    public int getKind() {
        return this.kind;
    }

    public void setKind(int value) {
        this.kind = value;
    }

    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    private String value;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    private CssCategory category;

    public CssCategory getCategory() {
        return this.category;
    }

    public void setCategory(CssCategory value) {
        this.category = value;
    }

    private String comment;

    public String getComment() {
        return this.comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Only the upward link is held here. The class keeps no child list, and setParent does not
     * touch the parent node.
     */
    private CssNode parent;


    public CssNode getParent() {
        return this.parent;
    }

    public void setParent(CssNode value) {
        this.parent = value;
    }
}
