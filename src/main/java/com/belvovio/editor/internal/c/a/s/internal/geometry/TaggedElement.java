package com.belvovio.editor.internal.c.a.s.internal.geometry;

/**
 * A generic named structure node.
 */
public class TaggedElement extends ContainerElement {

    /**
     * Both are null until set. Tagged nodes are walked through shouldVisitTagged and leaveTagged.
     */
    private Object value;
    private String key;

    /**
     * Gets node value.
     */

    public final Object getValue() {
        return value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    /**
     * Gets node key.
     */

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }


}
