package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The end-of-file record (function 0) that closes the record list; it carries no parameters.
 */
public class ClearRecord extends ImageRecord {
}
