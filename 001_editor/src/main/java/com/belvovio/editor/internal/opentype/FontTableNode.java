/*
 * Links a TtfFont table to its owning FontFile and table directory, and both data accessors return
 * the owner's resource. The parent link stays null until setParent is called.
 */
package com.belvovio.editor.internal.opentype;

class FontTableNode
{
    private FontFile owner;
    private FontTableSet directory;
    private FontTableNode parent = null;
    private TtfFont table;
    
    public FontTableNode(FontFile owner, TtfFont table, FontTableSet directory)
    {
        this.owner = owner;
        this.directory = directory;
        this.table = table;
    }

    public FontResource getFontData()
    {
        return owner.getResource();
    }
    
    public FontResource getFontDataAt(int tableOffset)
    {
        return owner.getResource();
    }

    public final FontTableSet getDirectory()
    {
        return directory;
    }

    public final TtfFont getTable()
    {
        return table;
    }

    final FontTableNode getParent()
    {
        return parent;
    }

    final void setParent(FontTableNode value)
    {
        parent = value;
    }
}
