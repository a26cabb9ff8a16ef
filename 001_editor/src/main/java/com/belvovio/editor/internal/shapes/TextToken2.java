/*
 * A token carrying one string, set at construction and returned by getText.
 */
package com.belvovio.editor.internal.shapes;

class TextToken2 extends com.belvovio.editor.internal.cells.core.shapes.system.util.TokenBase
{
    private String text;
    public TextToken2(String text)
    {
        this.text = text;
    }
    
    public String getText()
    {
        return this.text;
    }
}
