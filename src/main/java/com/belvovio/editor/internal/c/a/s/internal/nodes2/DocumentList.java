/*
 * Enumerable sequence of DOM implementation objects, with no members of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

public interface DocumentList extends IGenericEnumerable<DomImplementation>
{
}
