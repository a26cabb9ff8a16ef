package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record moving the current position; it is rendered as a {@link WmfMoveTo}.
 */
public class SetBrushRecord extends WmfMoveTo {
}
