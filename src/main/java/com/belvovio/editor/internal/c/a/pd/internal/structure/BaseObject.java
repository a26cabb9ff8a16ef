/*
 * Plain holder of name, type, parent element and index; no logic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class BaseObject {
    public String name;
    public String type;
    public Element2 parent;
    public int index;
}
