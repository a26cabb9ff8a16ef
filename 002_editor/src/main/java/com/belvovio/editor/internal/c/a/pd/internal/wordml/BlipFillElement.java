/*
 * Holds the four child parts of a DrawingML blip fill (the picture itself, a source rectangle,
 * stretch settings and tile settings) and hands them to the XmlNode serialization path. Callers
 * fill the parts through the setters in any order. getAttributes and getElements then read the
 * stored references back, producing no attributes and a fixed list of four child elements. The
 * class keeps no other state and does no validation, so whatever was last set, including null, is
 * what getElements wraps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * A plain mutable holder: each getter returns the reference last passed to its setter, or null
 * until set, without copying it.
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SPICblipFill")
public class BlipFillElement implements XmlNode {
    /**
     * Represents the binary large image or picture.
     * Source: &lt;a:blip&gt;
     */
    // Fields
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICblipFill._blip")
    private Blip blip;
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICblipFill._srcRect")
    private SourceRectProperties srcRect;        // Source: <a:srcRect>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICblipFill._stretch")
    private StretchProperties stretch;           // Source: <a:stretch>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICblipFill._tile")
    private Tile tile;               // Source: <a:tile>

    /**
     * Source: &lt;a:blip&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.Blip")
    public final Blip getBlip() {
        return this.blip;
    }

    /**
     * Source: &lt;a:blip&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.Blip")
    public final void setBlip(Blip value) {
        // Stores the reference as given; null is accepted and later passes through getElements
        // unchanged.
        this.blip = value;
    }

    /**
     * Source: &lt;a:srcRect&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.SrcRect")
    public final SourceRectProperties getSrcRect() {
        return this.srcRect;
    }

    /**
     * Source: &lt;a:srcRect&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.SrcRect")
    public final void setSrcRect(SourceRectProperties value) {
        this.srcRect = value;
    }

    /**
     * (Stretch)
     * Source: &lt;a:stretch&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.Stretch")
    public final StretchProperties getStretch() {
        return this.stretch;
    }

    /**
     * (Stretch)
     * Source: &lt;a:stretch&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.Stretch")
    public final void setStretch(StretchProperties value) {
        this.stretch = value;
    }

    /**
     * (Tile)
     * Source: &lt;a:tile&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.Tile")
    public final Tile getTile() {
        return this.tile;
    }

    /**
     * (Tile)
     * Source: &lt;a:tile&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICblipFill.Tile")
    public final void setTile(Tile value) {
        this.tile = value;
    }

    /**
     * Gets the attributes array.
     *
     * @return An empty array.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SPICblipFill.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The fill writes no attributes of its own, so a new zero-length array is returned on each
        // call rather than null.
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the elements array.
     *
     * @return The array of elements.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SPICblipFill.GetElements()")
    public final XmlWordElement[] getElements() {
        // Local variable
        final XmlWordElement[] elements = new XmlWordElement[4];
        {
            // The four children are always built in this fixed order: blip, srcRect, stretch,
            // tile. Each gets the a prefix and the DrawingML main namespace. The array is sized 4
            // to match, so adding a child means growing both the array size and the indexes.
            final XmlWordElement element = new XmlWordElement("a", "blip", this.blip,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
            elements[0] = element;
        }
        {
            final XmlWordElement element = new XmlWordElement("a", "srcRect", this.srcRect,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
            elements[1] = element;
        }
        {
            final XmlWordElement element = new XmlWordElement("a", "stretch", this.stretch,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
            elements[2] = element;
        }
        {
            // Reads tile through getTile rather than the field; the getter is final and returns
            // the field, so the value is the same as reading it directly like the other three.
            final XmlWordElement element = new XmlWordElement("a", "tile", this.getTile(),
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
            elements[3] = element;
        }
        // Result
        return elements;
    }
}
