/*
 * Adds label, group, child objects, labels, options and five boolean flags to BaseObject; fields
 * stay null or false until assigned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class Element2 extends BaseObject {
    public String label;
    public Group2 group;
    public BaseObject[] children;
    public Label[] labels;
    public String[] options;
    public boolean enabled;
    public boolean selected;
    public boolean required;
    public boolean multiline;
    public boolean readOnly;
}
