/*
 * Holds key and value strings, an owning array, and start/end integers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class FieldEntry {
    public String key;
    public ArrayObject owner;
    public String value;
    public int start;
    public int end;
}
