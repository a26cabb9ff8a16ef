/*
 * Builds an ElementContext either from a document element or from a geometry node that maps back
 * to one.
 */
package com.belvovio.editor.internal.c.a.s.internal.selection;

import com.belvovio.editor.internal.c.a.s.internal.geometry.GeometryElement;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

public interface ContextFactory {
    ElementContext createFor(final Element2 element);

    ElementContext createFor(final GeometryElement node);
}
