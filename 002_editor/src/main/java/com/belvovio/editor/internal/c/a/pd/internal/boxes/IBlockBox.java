package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * A block container box (boxes2.BlockBox and the boxes built on it: page, table cell, caption,
 * margin boxes). It adds no member of its own to ParentBox.
 */
@ApiType
public interface IBlockBox extends ParentBox
{
}
