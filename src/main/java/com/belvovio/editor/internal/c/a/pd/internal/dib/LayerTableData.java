package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record holding a layer table; it is read and written as a {@link LayerTableBlock}.
 */
public class LayerTableData extends LayerTableBlock {
}
