/*
 * Models a WordprocessingML paragraph for serialization. It holds a properties object, an ordered
 * list of runs and a revision identifier in mutable fields that are set through accessors.
 * getAttributes emits the identifier as a single w:rsidR attribute. getElements emits the
 * properties as a pPr child and then one r child per run, in list order. Nothing is validated when
 * a field is set, so callers fill the fields before asking for attributes and elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * A paragraph: its properties and its runs.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.Wp")
public class Paragraph2 implements XmlNode {
    /**
     * Always emitted as the first child element, pPr; getElements does not check it, so a null
     * value is passed through as is.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wp._pPr")
    private ParagraphProperties paragraphProperties;
    /**
     * Starts as an empty list, so a fresh paragraph yields only the pPr element; each entry later
     * becomes one r element.
     */
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wp._rs")
    private List2<Run2> runs = new List2<>();

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wp.PPr")
    public final ParagraphProperties getParagraphProperties() {
        return paragraphProperties;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wp.PPr")
    public final void setParagraphProperties(ParagraphProperties value) {
        paragraphProperties = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wp.Rs")
    public final List2<Run2> getRuns() {
        return runs;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wp.Rs")
    public final void setRuns(List2<Run2> value) {
        // Keeps the caller's list itself, so later changes to that list show up in getElements;
        // passing null makes getElements fail at runs.iterator().
        runs = value;
    }

    /**
     * Value of the rsidR attribute; stays null until set.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wp._rsidR")
    private String rsidParagraphAddition;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wp.RsidParagraphAddition")
    public final String getRsidParagraphAddition() {
        return rsidParagraphAddition;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wp.RsidParagraphAddition")
    public final void setRsidParagraphAddition(String value) {
        rsidParagraphAddition = value;
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wp.#ctor()")
    public Paragraph2() {
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wp.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Unlike the two-argument attributes built by sibling nodes, this one carries the w prefix
        // and the WordprocessingML main namespace explicitly.
        return new XmlWordAttribute[]{new XmlWordAttribute("w", "rsidR", rsidParagraphAddition, "http://schemas.openxmlformats.org/wordprocessingml/2006/main")};
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wp.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> elements = new List2<>();
        // Added before the loop, so properties always precede the runs in the result.
        elements.addItem(new XmlWordElement("pPr", paragraphProperties));
        // Example: with two runs in the list, the result is [pPr, r, r].
        Iterator<Run2> iterator = runs.iterator();
        // The try/finally makes the dispose step run even when iteration or addItem throws.
        try {
            while (iterator.hasNext()) {
                Run2 run = iterator.next();
                elements.addItem(new XmlWordElement("r", run));
            }
        } finally {
            // release the iterator if it holds resources
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Passing a zero-length array makes toArray return a new array sized to the element count.
        return elements.toArray(new XmlWordElement[0]);
    }
}
