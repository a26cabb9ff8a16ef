package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

/**
 * The guides of a geometry, in document order.
 */
public class ShapeGuideCollection extends CollectionBase<ShapeGuide> {

    ShapeGuideCollection() {
    }

    /**
     * Appends the guide and returns its index.
     */
    int add(ShapeGuide guide) {
        InnerList.add(guide);
        return InnerList.size() - 1;
    }

    /**
     * Appends the guide itself (not a copy).
     */
    void addGuide(ShapeGuide guide) {
        add(guide);
    }
}
