/*
 * Collects the body content of a WordprocessingML document as a list of wrapped child elements,
 * and has no attributes of its own. addElement wraps section properties as w:sectPr and paragraphs
 * as w:p in the WordprocessingML main namespace, then appends them. getElements hands the
 * collected list back as an array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.pixels3.EnumerableHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWbody")
public class WordBody implements XmlNode
{
    /**
     * Grows only through addElement and is never cleared here, so each call to getElements returns
     * everything added so far.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWbody._elements")
    private IGenericList<XmlWordElement> elements;

    public WordBody() {
        this.elements = new List2<>();
    }

    // Returns true only when section properties were added; paragraphs are added but report false.
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWbody.AddElement(IXmlWordProperties)")
    public final boolean addElement(XmlNode xmlNode)
    {
        // The section-properties test runs before the paragraph test. A node that is neither type
        // is dropped without being stored, and the call returns false, as it does for a paragraph.
        if (TypeHelper.isInstance(xmlNode, SectionProperties.class)) {
            this.elements.addItem(new XmlWordElement("w", "sectPr", xmlNode, "http://schemas.openxmlformats.org/wordprocessingml/2006/main"));
            return true;
        }if (TypeHelper.isInstance(xmlNode, Paragraph2.class))
            this.elements.addItem(new XmlWordElement("w", "p", xmlNode, "http://schemas.openxmlformats.org/wordprocessingml/2006/main"));
        return false;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWbody.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWbody.GetElements()")
    public final XmlWordElement[] getElements()
    {
        return EnumerableHelper.<XmlWordElement>toArray(XmlWordElement.class, this.elements);
    }
}
