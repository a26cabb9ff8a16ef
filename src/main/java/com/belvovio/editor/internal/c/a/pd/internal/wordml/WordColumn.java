package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * w:col (Single Column) 
 * This element specifies the size of a column in a column layout, and is also
 * used to specify the horizontal space between each of the text columns.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wcol")
public class WordColumn implements XmlNode {
    /**
     * Width of One Column
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wcol._w")
    private TwipsValue width;

    /**
     * Whitespace Between Columns
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wcol._space")
    private TwipsValue space;

    /**
     * Whitespace Between Columns
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wcol.Space")
    public final TwipsValue getSpace()
    {
        // Returns the stored reference as set, with no copy; null until setSpace is called.
        return space;
    }

    /**
     * Whitespace Between Columns
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wcol.Space")
    public final void setSpace(TwipsValue value)
    {
        // Any value is accepted, including null; getAttributes emits whatever is stored here as
        // "space".
        space = value;
    }

    /**
     * Width of One Column
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wcol.W")
    public final TwipsValue getWidth()
    {
        return width;
    }

    /**
     * Width of One Column
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wcol.W")
    public final void setWidth(TwipsValue value)
    {
        // Any value is accepted, including null; getAttributes emits whatever is stored here as
        // "w".
        width = value;
    }


    /**
     * Get the listing of XML attributes for the XML node.
     *
     * @return Listing of XML attributes for the XML node.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wcol.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Always yields exactly two attributes, "w" then "space", even when either field is null.
        List<XmlWordAttribute> LAttributes = new List<XmlWordAttribute>();
        LAttributes.addItem(new XmlWordAttribute("w", this.width));
        LAttributes.addItem(new XmlWordAttribute("space", this.space));
        return (XmlWordAttribute[]) LAttributes.toArray(new XmlWordAttribute[0]);
    }

    /**
     * Get the listing of child XML elements of the XML node.
     *
     * @return Listing of XML elements of XML nodes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wcol.GetElements()")
    public final XmlWordElement[] getElements() {
        // w:col has no child elements, so an empty array is returned rather than null.
        return new XmlWordElement[] {};
    }
}
