/*
 * Describes a div node for the XML writer through the XmlNode contract. The id is the only value
 * exposed as an attribute. The block-quote and body flags, the four margins and the nested
 * divsChild all go out as child elements. Both methods only read the fields and build new arrays
 * each time they are called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wdiv")
public class WordDiv implements XmlNode {
    /**
     * Numeric identifier of the div, and the only field written as an attribute rather than as a
     * child element.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._id")
    private DecimalNumberType id;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._blockQuote")
    private OnOffValue blockQuote;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._bodyDiv")
    private OnOffValue bodyDiv;

    /**
     * Each of the four margins becomes its own child element, named marLeft, marRight, marTop and
     * marBottom in that order.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._marLeft")
    private SignedTwipsMeasure marLeft;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._marRight")
    private SignedTwipsMeasure marRight;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._marTop")
    private SignedTwipsMeasure marTop;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._marBottom")
    private SignedTwipsMeasure marBottom;

    /**
     * Nested div content, emitted as the last child element.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdiv._divsChild")
    private DivsChild divsChild;


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wdiv.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Only id goes here. Any new field has to be placed either in this array or in the list
        // built by getElements.
        return new XmlWordAttribute[]
                {
                        new XmlWordAttribute("id", this.id)
                };
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wdiv.GetElements()")
    public final XmlWordElement[] getElements() {
        // Children are added in a fixed order: blockQuote, bodyDiv, the four margins, then
        // divsChild. No field is checked for null, so an unset field still yields an entry whose
        // value is null.
        List<XmlWordElement> xmlWordElements = new List<XmlWordElement>();
        xmlWordElements.addItem(new XmlWordElement("blockQuote", this.blockQuote));
        xmlWordElements.addItem(new XmlWordElement("bodyDiv", this.bodyDiv));
        xmlWordElements.addItem(new XmlWordElement("marLeft", this.marLeft));
        xmlWordElements.addItem(new XmlWordElement("marRight", this.marRight));
        xmlWordElements.addItem(new XmlWordElement("marTop", this.marTop));
        xmlWordElements.addItem(new XmlWordElement("marBottom", this.marBottom));
        xmlWordElements.addItem(new XmlWordElement("divsChild", this.divsChild));
        return (XmlWordElement[]) xmlWordElements.toArray(new XmlWordElement[0]);
    }
}
