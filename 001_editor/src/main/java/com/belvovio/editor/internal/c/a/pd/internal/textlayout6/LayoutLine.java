/*
 * A run of layout elements of one kind, placed side by side. append gives each element its
 * horizontal offset and accumulates the total width, the cursor and the largest spacing. build
 * turns the elements' glyph runs into a canvas shifted by the indent that an aligned block
 * assigns. Subclasses supply the kind that line building and alignment switch on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public abstract class LayoutLine implements TextRun
{
    private final LayoutStrategy context;
    private final Spacing spacing = new Spacing();
    /**
     * Advance this line takes up in its block; it equals totalWidth after each append until
     * justification overrides it.
     */
    private double cursor;
    private double totalWidth;
    private GenericList<Element2> children = new GenericList<Element2>();
    private double indent;

    protected LayoutLine(LayoutStrategy context)
    {
        this.context = context;
    }

    @Override
    public String toString()
    {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (Element2 element : getChildren())
        {
            sb.append(element);
        }
        return sb.toString();
    }

    public Canvas build()
    {
        Canvas resources = new Canvas();
        for (Element2 element : children)
        {
            GlyphRun glyphRun = element.getGlyphRun();
            // Elements without a glyph run still take up width but draw nothing.
            if (glyphRun != null)
            {
                resources.addChild(glyphRun);
            }
        }

        resources.setTransform(new Matrix2());
        // This is only a horizontal shift; AlignedBlock.render applies the vertical placement.
        resources.getResources().translate((float)getIndent(), 0);
        return resources;
    }

    public void append(Element2 element)
    {
        // E.g. elements 10 and 5 wide get offsets 0 and 10, leaving the total width and the cursor
        // at 15.
        element.setOffset(getTotalWidth());
        totalWidth += element.getWidth();
        cursor = totalWidth;
        // The element is merged as spacing metrics, so the line keeps the largest value of each
        // component.
        spacing.merge(element);
        children.addItem(element);
    }

    public double getIndent()
    {
        return indent;
    }

    public void setIndent(double value)
    {
        indent = value;
    }

    public double getTotalWidth()
    {
        return totalWidth;
    }

    public GenericList<Element2> getChildren()
    {
        return children;
    }

    public abstract int getKind();

    public SpacingMetrics getSpacing()
    {
        return spacing;
    }

    public double getCursor()
    {
        return cursor;
    }

    public void setCursor(double value)
    {
        cursor = value;
    }
}
