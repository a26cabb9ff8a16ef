/*
 * Ties a catalog to a name, a title and its elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class Group2 {
    public Catalog catalog;
    public String name;
    public String title;
    public Element2[] elements;
}
