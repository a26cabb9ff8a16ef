/*
 * Models a table cell as a node for XML output. The cell holds its properties and an ordered list
 * of child nodes. getElements turns them into named XmlWordElement entries: tcPr first, then "p"
 * for each Paragraph2 and "tbl" for each Table2, with an empty "Normal" paragraph appended when
 * needed. The cell has no attributes. Callers fill the list through getElementList or
 * setElementList, and getElements reads both fields at call time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.Wtc")
public class TableCell implements XmlNode {
    /**
     * Child nodes in output order. Only Paragraph2 and Table2 entries produce elements in
     * getElements; entries of other types are skipped.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.Wtc._elements")
    private List2<XmlNode> elements = new List2<>();
    /**
     * Emitted as the first element under the name tcPr, even when null.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.Wtc._tcPr")
    private TableCellProperties tcPr;

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Wtc.Elements")
    public final List2<XmlNode> getElementList() {
        // Returns the list held by the cell rather than a copy, so adding to it changes what
        // getElements emits.
        return this.elements;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Wtc.Elements")
    public final void setElementList(List2<XmlNode> value) {
        // Replaces the whole list. getElements iterates it, so a null value makes getElements
        // throw.
        this.elements = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Wtc.TcPr")
    public final TableCellProperties getTcPr() {
        return this.tcPr;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.Wtc.TcPr")
    public final void setTcPr(TableCellProperties value) {
        this.tcPr = value;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.Wtc.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // A cell has no attributes, so this always returns an empty array.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.Wtc.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> list2 = new List2<>();
        list2.addItem(new XmlWordElement("tcPr", this.tcPr));

        // A non-empty cell whose last element is not a paragraph gets an empty "Normal" paragraph appended
        boolean addRootParagr = false;

        Iterator iterator = this.elements.iterator();
        try {
            while (iterator.hasNext()) {
                Object i = iterator.next();
                // The flag is reset on every entry, so after the loop it shows only whether the
                // last entry was a paragraph. A trailing table or an entry of another type leaves
                // it false.
                addRootParagr = false;
                Paragraph2 p = TypeHelper.as(i, Paragraph2.class);
                if (p != null) {
                    list2.addItem(new XmlWordElement("p", p));
                    addRootParagr = true;
                    continue;
                }

                Table2 table = TypeHelper.as(i, Table2.class);
                if (table != null) {
                    list2.addItem(new XmlWordElement("tbl", table));
                }
            }
        } finally {
            // Runs even if the loop throws, disposing the iterator when it is Disposable.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // For elements [p, tbl] the loop ends with the flag false, so the output is tcPr, p, tbl,
        // p. For [tbl, p] it is tcPr, tbl, p. An empty list gives only tcPr, because the size
        // check skips the extra paragraph.
        if (!addRootParagr && this.elements.size() > 0) {
            Paragraph2 pTag = new Paragraph2();
            pTag.setParagraphProperties(new ParagraphProperties());
            pTag.getParagraphProperties().setPStyle(new StringValue("Normal"));
            list2.addItem(new XmlWordElement("p", pTag));
        }

        return (XmlWordElement[]) list2.toArray(new XmlWordElement[0]);
    }
}
