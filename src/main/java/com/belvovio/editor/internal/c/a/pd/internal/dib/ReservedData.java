package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record holding reserved data; it is read and written as a {@link ReservedBlock}.
 */
public class ReservedData extends ReservedBlock {
}
