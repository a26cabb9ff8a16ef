/*
 * Mutable record of one node: its text, a nullable Long key, a primitive offset and a list of
 * LineEnding items that starts empty and is replaced whole by setItems.
 */
package com.belvovio.editor.internal.c.a.i.internal.tree;

class NodeData {
    private java.util.List<LineEnding> items;
    private String text;
    private Long key;
    /**
     * Primitive, so it reads 0 until set, whereas key is boxed and stays null.
     */
    private long offset;

    NodeData() {
        this.items = new java.util.ArrayList<LineEnding>();
    }

    public java.util.List<LineEnding> getItems() {
        return items;
    }

    public void setItems(java.util.List<LineEnding> value) {
        this.items = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long value) {
        this.key = value;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }
}
