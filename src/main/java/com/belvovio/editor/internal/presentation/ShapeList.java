package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * A list of ChartElementMarker elements that adds no members of its own.
 */
interface ShapeList extends IGenericList<ChartElementMarker>
{
}
