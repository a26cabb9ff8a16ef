package com.belvovio.editor.internal.layout4;

/**
 * A run of a DrawingML text paragraph (text run, text field, math run): its run formatting and the
 * paragraph that holds it.
 */
abstract class Node2 implements Cloneable
{
    private FormattingProperties formatting;
    private ElementSequence parent;

    Node2()
    {
    }

    Node2(FormattingProperties formatting)
    {
        this.formatting = formatting;
    }

    /**
     * The run formatting; created empty on first use.
     */
    final FormattingProperties getFormatting()
    {
        if (formatting == null)
            formatting = new FormattingProperties();
        return formatting;
    }

    final void setFormatting(FormattingProperties value)
    {
        formatting = value;
    }

    final ElementSequence getParent()
    {
        return parent;
    }

    final void setParent(ElementSequence value)
    {
        parent = value;
    }

    /**
     * Attaches the run to the paragraph (a composite run attaches its children after itself).
     */
    void applyVisitor(ElementSequence paragraph)
    {
        setParent(paragraph);
    }

    /**
     * A copy with its own formatting; it still names the same paragraph until it is added to
     * another.
     */
    public Node2 copy()
    {
        Node2 copy;
        try
        {
            copy = (Node2) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        if (formatting != null)
            copy.formatting = formatting.copy();
        return copy;
    }
}
