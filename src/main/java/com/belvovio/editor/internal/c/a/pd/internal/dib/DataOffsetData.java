package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record holding a data offset; it is read and written as a {@link OffsetBlock}.
 */
public class DataOffsetData extends OffsetBlock {
}
