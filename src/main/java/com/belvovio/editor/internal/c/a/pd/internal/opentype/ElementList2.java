package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The outline of a glyph: its path segments in drawing order (PathPoint moves, MutablePoint
 * lines, TransformMatrix curves, MutablePoint2 closes).
 */
public class ElementList2 implements Cloneable {
    private GenericList<PathSegment> elements = new GenericList<PathSegment>();

    /**
     * The live list: segments added to it belong to this outline.
     */
    public GenericList<PathSegment> getElements() {
        return elements;
    }

    /**
     * Copies every segment, so transforming the copy leaves this outline's coordinates as they
     * are. The copied segments have no parent hint list.
     */
    @Override
    public Object clone() {
        ElementList2 copy = new ElementList2();
        for (PathSegment segment : elements) {
            copy.elements.add(segment.copy());
        }

        return copy;
    }
}
