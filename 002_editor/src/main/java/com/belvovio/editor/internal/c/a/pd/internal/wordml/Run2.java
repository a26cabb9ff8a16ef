/*
 * Models one text run of a WordprocessingML-style document as a plain property bag and flattens it
 * into named child entries for a serializer. Callers fill the run through the setters, or by
 * adding pictures to the list returned by getPict, and then call getElements. That method reads
 * the stored fields in a fixed order and wraps each one as an XmlWordElement, while getAttributes
 * contributes nothing. The setters only store values, so nothing is checked or derived until
 * getElements runs, and the emitted order is exactly the insertion order there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import java.util.Iterator;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Implements XmlNode, so a serializer sees this run only through getAttributes and getElements,
 * and all of its content is expressed as child entries.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wr")
public class Run2 implements XmlNode {
    /**
     * Formatting for the run; getElements emits it first, ahead of every content entry.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._rPr")
    private WordRunProperties rPr;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._br")
    private LineBreak br;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._t")
    private Text2 t;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._delText")
    private String delText;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._delInstrText")
    private String delInstrText;
    /**
     * The boolean fields from here through continuationSeparator, plus pgNum, cr and tab, carry no
     * payload of their own. getElements passes each flag value straight to XmlWordElement, so
     * whether a false flag produces any output is decided there, not here.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._noBreakHyphen")
    private boolean noBreakHyphen;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._softHyphen")
    private boolean softHyphen;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._annotationRef")
    private boolean annotationRef;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._footnoteRef")
    private boolean footnoteRef;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._endnoteRef")
    private boolean endnoteRef;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._separator")
    private boolean separator;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._continuationSeparator")
    private boolean continuationSeparator;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._footnote")
    private Note footnote;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._endnote")
    private Note endnote;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._sym")
    private Symbol sym;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._pgNum")
    private boolean pgNum;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._cr")
    private boolean cr;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._tab")
    private boolean tab;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._fldChar")
    private FieldChar fldChar;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._instrText")
    private String instrText;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._drawing")
    private WordDrawing drawing;
    /**
     * Starts as an empty list rather than null, so getElements can iterate it on a freshly
     * constructed run; each Picture becomes its own pict entry.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wr._pict")
    private List2<Picture> pict = new List2<Picture>();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Br")
    public final LineBreak getBr() {
        return br;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Br")
    public final void setBr(LineBreak value) {
        // Independent of cr: setting one does not clear the other, and getElements emits both.
        br = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Cr")
    public final boolean getCr() {
        return cr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Cr")
    public final void setCr(boolean value) {
        cr = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.DelInstrText")
    public final String getDelInstrText() {
        return delInstrText;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.DelInstrText")
    public final void setDelInstrText(String value) {
        delInstrText = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.DelText")
    public final String getDelText() {
        return delText;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.DelText")
    public final void setDelText(String value) {
        delText = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Drawing")
    public final WordDrawing getDrawing() {
        return drawing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Drawing")
    public final void setDrawing(WordDrawing value) {
        drawing = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.FldChar")
    public final FieldChar getFldChar() {
        return fldChar;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.FldChar")
    public final void setFldChar(FieldChar value) {
        fldChar = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.InstrText")
    public final String getInstrText() {
        return instrText;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.InstrText")
    public final void setInstrText(String value) {
        instrText = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Pict")
    public final List2<Picture> getPict() {
        return pict;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Pict")
    public final void setPict(List2<Picture> value) {
        pict = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.RPr")
    public final WordRunProperties getRPr() {
        return rPr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.RPr")
    public final void setRPr(WordRunProperties value) {
        // Stores the reference, not a copy, so later changes to the same WordRunProperties object
        // show up in the next getElements call.
        rPr = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Sym")
    public final Symbol getSym() {
        return sym;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Sym")
    public final void setSym(Symbol value) {
        sym = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.T")
    public final Text2 getT() {
        return t;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.T")
    public final void setT(Text2 value) {
        // Like setRPr, keeps the caller's object, so edits made to it afterwards are reflected in
        // the output.
        t = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Tab")
    public final boolean getTab() {
        return tab;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wr.Tab")
    public final void setTab(boolean value) {
        tab = value;
    }

    /**
     * Leaves every reference field null, every flag false and pict empty. Such a run still yields
     * twenty entries from getElements, all carrying those default values.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wr.#ctor()")
    public Run2() {
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // A run has no attributes here; all of its data travels through getElements.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Entries go into a growable list because the count is twenty fixed entries plus one per
        // picture; for example, a run holding two pictures yields twenty-two.
        List2<XmlWordElement> elements = new List2<XmlWordElement>();
        // Fields are added whether or not they were set, so a null reference or a false flag still
        // produces an entry; any filtering is left to XmlWordElement or its consumer.
        elements.addItem(new XmlWordElement("rPr", rPr));
        elements.addItem(new XmlWordElement("br", br));
        elements.addItem(new XmlWordElement("t", t));
        elements.addItem(new XmlWordElement("delText ", delText));
        elements.addItem(new XmlWordElement("delInstrText ", delInstrText));
        elements.addItem(new XmlWordElement("noBreakHyphen", noBreakHyphen));
        elements.addItem(new XmlWordElement("softHyphen", softHyphen));
        elements.addItem(new XmlWordElement("annotationRef", annotationRef));
        elements.addItem(new XmlWordElement("footnoteRef", footnoteRef));
        elements.addItem(new XmlWordElement("endnoteRef", endnoteRef));
        elements.addItem(new XmlWordElement("separator", separator));
        elements.addItem(new XmlWordElement("continuationSeparator", continuationSeparator));
        elements.addItem(new XmlWordElement("footnote", footnote));
        elements.addItem(new XmlWordElement("endnote", endnote));
        elements.addItem(new XmlWordElement("sym", sym));
        elements.addItem(new XmlWordElement("pgNum", pgNum));
        elements.addItem(new XmlWordElement("cr", cr));
        elements.addItem(new XmlWordElement("tab", tab));
        elements.addItem(new XmlWordElement("fldChar", fldChar));
        // Unlike the other entries, drawing uses the three-argument XmlWordElement constructor
        // with an extra leading "w" argument.
        elements.addItem(new XmlWordElement("w", "drawing", drawing));
        {
            // Pictures come last, after every fixed entry, and keep the order they have in the
            // list.
            Iterator<Picture> iterator = pict.iterator();
            try {
                while (iterator.hasNext()) {
                    Picture p = iterator.next();
                    elements.addItem(new XmlWordElement("pict", p));
                }
            } finally {
                // release the enumerator when it holds resources
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Converts the collected entries into an array in insertion order, which is the order a
        // serializer receives them.
        return elements.toArray(new XmlWordElement[0]);
    }
}
