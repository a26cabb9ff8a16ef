package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * A table row box. Its cells are its children; it adds no member of its own to ParentBox, the
 * type tells rows apart from the other parts of a table.
 */
@ApiType
public interface ITableRowBox extends ParentBox
{
}
