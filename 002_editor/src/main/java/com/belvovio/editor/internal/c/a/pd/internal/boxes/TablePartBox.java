package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * A box that is an internal part of a table (a column or a cell). It adds no member of its own to
 * IBox; it marks the boxes a table is built from.
 */
@ApiType
public interface TablePartBox extends IBox
{
}
