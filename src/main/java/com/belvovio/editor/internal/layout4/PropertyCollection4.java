/*
 * Declares a property store keyed by integer ids, with separate local lookups, a parent style node
 * and an inherited collection, plus copying, empty creation and filtered comparison with another
 * collection.
 */
package com.belvovio.editor.internal.layout4;

interface PropertyCollection4 {
    Object getValue(int id);

    Object getLocalValue(int id);

    boolean hasLocalValue(int id);

    void setValue(int id, Object value);

    void remove(int id);

    void clear();

    StyleNode getParent();

    void setParent(StyleNode style);

    PropertyCollection4 copy();

    void copyTo(PropertyCollection4 properties);

    PropertyCollection4 createEmpty();

    boolean differsFrom(int[] filter, PropertyCollection4 properties);

    PropertyCollection4 getInherited();

    void setInherited(PropertyCollection4 inherited);

    int getCount();
}
