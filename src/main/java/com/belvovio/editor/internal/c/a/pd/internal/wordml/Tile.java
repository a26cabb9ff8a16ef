/*
 * Stores the offsets, flip and alignment of a tiled picture fill and writes them as four
 * attributes with an empty prefix in the drawing namespace, with no child elements. The setters
 * store values unchanged, and conversion to text happens only in getAttributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.drawing.AlignmentType;
import com.belvovio.editor.internal.c.a.pd.internal.layout25.FlipMode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Tree node: Tile (a:tile of a blip fill): the tile offsets tx/ty in EMUs, the flip (FlipMode,
 * names from TileFlipValuesEnumHelper) and the alignment (AlignmentType, names from
 * RectangleAlignmentValuesEnumHelper).
 */
public class Tile implements XmlNode
{
    /**
     * Both offsets must be set before getAttributes runs, because it calls getValueAsString on
     * each one without a null check.
     */
    private LongValue horizontalOffset;
    private LongValue verticalOffset;
    /**
     * flip and alignment are plain ints with no initializer, so they start at 0, and getAttributes
     * writes whatever name FlipMode and AlignmentType register for 0.
     */
    private int flip;
    private int alignment;

    public final LongValue getHorizontalOffset()
    {
        return horizontalOffset;
    }

    public final void setHorizontalOffset(LongValue horizontalOffset)
    {
        this.horizontalOffset = horizontalOffset;
    }

    public final LongValue getVerticalOffset()
    {
        return verticalOffset;
    }

    public final void setVerticalOffset(LongValue verticalOffset)
    {
        this.verticalOffset = verticalOffset;
    }

    public final int getFlip()
    {
        return flip;
    }

    /**
     * There is no range check here; the int is mapped to a name only in getAttributes.
     */
    public final void setFlip(int flip)
    {
        this.flip = flip;
    }

    public final int getAlignment()
    {
        return alignment;
    }

    public final void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        // Schema order: tx, ty, flip, algn.
        return new XmlWordAttribute[]{new XmlWordAttribute(Strings.EMPTY, "tx", horizontalOffset.getValueAsString(), OpenXmlNamespaces.drawingNamespace), new XmlWordAttribute(Strings.EMPTY, "ty", verticalOffset.getValueAsString(), OpenXmlNamespaces.drawingNamespace), new XmlWordAttribute(Strings.EMPTY, "flip", XmlWordAttribute.enumToString(FlipMode.class, flip), OpenXmlNamespaces.drawingNamespace), new XmlWordAttribute(Strings.EMPTY, "algn", XmlWordAttribute.enumToString(AlignmentType.class, alignment), OpenXmlNamespaces.drawingNamespace)};
    }

    @Override
    public final XmlWordElement[] getElements()
    {
        return new XmlWordElement[]{};
    }
}
