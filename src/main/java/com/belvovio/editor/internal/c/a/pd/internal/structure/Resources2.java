/*
 * Adds NamedArray children and labels to BaseObject; data only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class Resources2 extends BaseObject {
    public NamedArray[] children;
    public Label[] labels;
}
