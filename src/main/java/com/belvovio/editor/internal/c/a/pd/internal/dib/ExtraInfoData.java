package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record holding extra information; it is read and written as a {@link ExtraInfoBlock}.
 */
public class ExtraInfoData extends ExtraInfoBlock {
}
