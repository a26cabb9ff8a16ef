package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record holding a payload; it is read and written as a {@link PointRecord}.
 */
public class PayloadRecord extends PointRecord {
}
