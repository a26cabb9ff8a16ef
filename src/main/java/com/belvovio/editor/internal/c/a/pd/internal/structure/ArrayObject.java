/*
 * Public fields for entries and labels on top of BaseObject; no logic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class ArrayObject extends BaseObject {
    public FieldEntry[] entries;
    public Label[] labels;
}
