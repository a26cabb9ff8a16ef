package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

/**
 * Defines common interface for specialized selector implementations
 */
public interface Selector2 extends IEquatable<Selector2> {
    /**
     * Returns string representation of selector that is valid with
     * respect to the grammar. String representation of the
     * specialized implementation may omit some details (e.g. type
     * selector can be omitted in some cases) of internal
     * representation.
     */
    @Override
    String toString();
}
