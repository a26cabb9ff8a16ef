/*
 * Adds a single text string to BaseObject; no methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class TextNode extends BaseObject {
    public String text;
}
