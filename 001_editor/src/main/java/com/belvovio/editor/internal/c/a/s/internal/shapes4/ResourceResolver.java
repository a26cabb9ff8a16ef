/*
 * Contract for turning an element into a list of path segments, given a length converter and the
 * containing area's size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public interface ResourceResolver {
    List<PathSegment> resolveItems(LengthConverter converter, SizeF2 containerSize);
}
