package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * A box that sits directly in a table beside its rows and columns (a caption). It adds no member of
 * its own to IBox; the type marks the box as a table child.
 */
@ApiType
public interface TableChild extends IBox
{
}
