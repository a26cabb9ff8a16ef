package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record drawing a line to the pen position; it is rendered as a {@link WmfLineTo}.
 */
public class PenPositionRecord extends WmfLineTo {
}
