/*
 * Enumerable collection of names with a membership test.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

public interface NameSet extends IGenericEnumerable<String>
{
    boolean contains(String name);
}
