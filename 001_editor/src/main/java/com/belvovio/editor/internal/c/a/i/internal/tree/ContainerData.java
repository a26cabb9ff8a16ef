/*
 * Mutable holder pairing a label and a nullable Long key with a list of NodeData children;
 * getChildren hands back the live list, and setChildren swaps in the caller's list as given.
 */
package com.belvovio.editor.internal.c.a.i.internal.tree;

class ContainerData {
    private java.util.List<NodeData> children;
    private String label;
    private Long key;

    /**
     * Children start as an empty ArrayList, so getChildren returns a usable list until setChildren
     * is given null.
     */
    ContainerData() {
        this.children = new java.util.ArrayList<NodeData>();
    }

    public java.util.List<NodeData> getChildren() {
        return children;
    }

    public void setChildren(java.util.List<NodeData> value) {
        this.children = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long value) {
        this.key = value;
    }
}
