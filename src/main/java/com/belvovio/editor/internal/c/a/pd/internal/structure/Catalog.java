/*
 * Holds metadata, an array of groups and labels; no logic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class Catalog {
    public Metadata metadata;
    public Group2[] groups;
    public Label[] labels;
}
