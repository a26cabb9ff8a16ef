package com.belvovio.editor.internal.layout4;

/**
 * Property values keyed by integer id, together with an attached style node.
 */
interface PropertyCollection4 {
    Object getValue(int id);

    Object findValue(int id);

    boolean contains(int id);

    void setValue(int id, Object value);

    void remove(int id);

    void clear();

    StyleNode getStyle();

    void setStyle(StyleNode style);

    PropertyCollection4 cloneCollection();

    void copyTo(PropertyCollection4 properties);

    PropertyCollection4 createEmpty();

    boolean matches(int[] filter, PropertyCollection4 properties);

    int getCount();
}
