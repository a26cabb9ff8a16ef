/*
 * Adds an array name and a string array of values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class NamedArray extends ArrayObject {
    public String arrayName;
    public String[] values;
}
