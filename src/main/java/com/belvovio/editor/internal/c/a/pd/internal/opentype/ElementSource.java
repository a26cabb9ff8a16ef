package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Builds a glyph's outline on demand; PageContent asks its source once, on first use of its
 * element list.
 */
class ElementSource {
    /**
     * Returns a new outline on every call, so callers never share one. This base has no contours,
     * so its outline is empty.
     */
    public ElementList2 toPath() {
        return new ElementList2();
    }
}
