package com.belvovio.editor.internal.layout4;

/**
 * A block (div) definition of the document, kept by id in PropertyCollection2: its parent block
 * id (0 for none), its kind (0 div, 1 blockquote, 2 body div), its nesting level, and its borders
 * and margins as paragraph attributes (borders 1350..1380, margins 1592..1595).
 */
final class TableCellFormat implements Cloneable
{
    private static final int[] BORDER_KEYS = new int[] { 1350, 1360, 1370, 1380 };

    private final int id;
    private int parentId;
    private int padding;
    private int width;
    private ParagraphFormat3 borders = new ParagraphFormat3();
    private PropertyCollection2 children;

    TableCellFormat(int id)
    {
        this.id = id;
    }

    final int getId()
    {
        return this.id;
    }

    /**
     * The id of the enclosing block; 0 when the block has none.
     */
    final int getValue()
    {
        return this.parentId;
    }

    final void setValue(int value)
    {
        this.parentId = value;
    }

    /**
     * 0 a plain div, 1 a blockquote, 2 the body div.
     */
    final int getPadding()
    {
        return this.padding;
    }

    final void setPadding(int value)
    {
        this.padding = value;
    }

    /**
     * The nesting level of the block.
     */
    final int getWidth()
    {
        return this.width;
    }

    final void setWidth(int value)
    {
        this.width = value;
    }

    final ParagraphFormat3 getBorders()
    {
        return this.borders;
    }

    /**
     * The margins in twips (0 when not set): left 1592, right 1593, top 1594, bottom 1595.
     */
    final int getMarginLeft()
    {
        return this.getMargin(1592);
    }

    final int getMarginRight()
    {
        return this.getMargin(1593);
    }

    final int getMarginTop()
    {
        return this.getMargin(1594);
    }

    final int getMarginBottom()
    {
        return this.getMargin(1595);
    }

    private int getMargin(int key)
    {
        Object value = this.borders.getDirectAttr(key);
        return value instanceof Integer ? (Integer)value : 0;
    }

    /**
     * The collection the block was added to.
     */
    final void setChildren(PropertyCollection2 value)
    {
        this.children = value;
    }

    /**
     * Drops the borders that draw no line, so that only visible borders and margins count as
     * the block's content.
     */
    final void removeEmptyBorders()
    {
        for (int key : BORDER_KEYS)
        {
            Object value = this.borders.getDirectAttr(key);
            if (value instanceof Border && !((Border)value).isVisible())
                this.borders.remove(key);
        }
    }

    /**
     * A copy with its own attribute set, outside any collection.
     */
    final TableCellFormat copy()
    {
        try
        {
            TableCellFormat copy = (TableCellFormat)super.clone();
            copy.borders = (ParagraphFormat3)this.borders.cloneAttrs();
            copy.children = null;
            return copy;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
