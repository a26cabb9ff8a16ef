/*
 * Mutable record of a name, a nullable Long index and a list of NodeEntry values; getEntries
 * returns the live list, so adding to it changes this object.
 */
package com.belvovio.editor.internal.c.a.i.internal.tree;

class TreeData {
    private java.util.List<NodeEntry> entries;
    private Long index;
    private String name;

    /**
     * Entries start as an empty ArrayList rather than null.
     */
    TreeData() {
        this.entries = new java.util.ArrayList<NodeEntry>();
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long value) {
        this.index = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public java.util.List<NodeEntry> getEntries() {
        return entries;
    }

    public void setEntries(java.util.List<NodeEntry> value) {
        this.entries = value;
    }
}
