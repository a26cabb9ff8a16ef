package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record holding flags (a color span); it is read and written as a {@link ColorSpanRecord}.
 */
public class FlagsRecord extends ColorSpanRecord {
}
