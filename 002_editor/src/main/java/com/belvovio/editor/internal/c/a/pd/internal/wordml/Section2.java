/*
 * Holds the ordered body of one section, with paragraphs and tables in a single list, plus its
 * section properties, and presents them as an XmlNode. Callers fill the body through addParagraph
 * and addTable. getElements turns the list into tagged child elements in insertion order and
 * always ends with the section properties. A serializer that walks XmlNode trees can therefore
 * emit the section without knowing the concrete body types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.Wxsect")
public class Section2 implements XmlNode {

    /**
     * Paragraphs and tables share this one list, so the positions returned by addParagraph and
     * taken by removeParagraphAt count tables as well.
     */
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wxsect._elements")
    private List2<XmlNode> elements = new List2<XmlNode>();
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wxsect._sectPr")
    private SectionProperties sectPr;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wxsect.Elements")
    public final List2<XmlNode> getElementList() {
        return elements;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wxsect.Elements")
    public final void setElementList(List2<XmlNode> value) {
        elements = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wxsect.SectPr")
    public final SectionProperties getSectPr() {
        return sectPr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wxsect.SectPr")
    public final void setSectPr(SectionProperties value) {
        sectPr = value;
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wxsect.AddParagraph(Wp)")
    public final int addParagraph(Paragraph2 paragraph) {
        elements.addItem(paragraph);
        return elements.size() - 1;
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wxsect.AddTable(Wtbl)")
    public final void addTable(Table2 table) {
        elements.addItem(table);
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wxsect.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // A section carries no attributes of its own; all of its content is expressed through
        // child elements.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wxsect.GetElements()")
    public final XmlWordElement[] getElements() {
        // Each Paragraph2 becomes a "p" element and each Table2 a "tbl" element, in list order;
        // items of any other XmlNode type are left out.
        List2<XmlWordElement> res = new List2<XmlWordElement>();
        Iterator<XmlNode> iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode item = iterator.next();
                Paragraph2 par2 = TypeHelper.tryCast(item, Paragraph2.class);
                if (par2 != null) {
                    res.addItem(new XmlWordElement("p", par2));
                } else {
                    Table2 tab = TypeHelper.tryCast(item, Table2.class);
                    if (tab != null) {
                        res.addItem(new XmlWordElement("tbl", tab));
                    }
                }
            }
        } finally {
            // The iterator is released in the finally block, so a disposable iterator is disposed
            // even when a cast or an add throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The section properties always come last, after the body, and are added even when sectPr
        // is null.
        res.addItem(new XmlWordElement("sectPr", sectPr));
        return res.toArray(new XmlWordElement[0]);
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wxsect.RemoveParagraphAt(int)")
    public final void removeParagraphAt(int index) {
        // The index points into the shared list, so whatever sits at that position is removed,
        // even a table.
        elements.removeAt(index);
    }
}
