package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class for geometry nodes.
 */
public abstract class Element2 {

    /**
     * The collection is created with this element as its owner.
     */
    private ElementCollection events = new ElementCollection(this);
    /**
     * Element name
     */

    private String name = StringHelper.EMPTY;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     * Initializes a new instance of Element2.
     */
    protected
    Element2() {
    }

    /**
     * Null until setParent is called; a root keeps it null.
     */
    private Element2 parent;

    /**
     * Gets parent element.
     */

    public final Element2 getParent() {
        return parent;
    }

    /**
     * Only this reference is set; no child collection is updated.
     */
    public final void setParent(Element2 value) {
        parent = value;
    }
}
