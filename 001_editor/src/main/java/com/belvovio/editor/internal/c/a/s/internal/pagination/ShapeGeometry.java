/*
 * An interface for an object that reports whether it is empty, lists string names and takes a list
 * of page descriptions under a string id.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;

public interface ShapeGeometry
{
    boolean isEmpty();

    String[] getNames();

    void add(String id, List<PageDescription> pages);
}
