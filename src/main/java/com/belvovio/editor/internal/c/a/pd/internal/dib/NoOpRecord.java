package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record that draws nothing.
 */
public class NoOpRecord extends ImageRecord {
}
