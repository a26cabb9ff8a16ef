/*
 * Holds one paragraph's formatting settings as separate, mostly nullable fields and turns them
 * into named child elements for an XML writer through the XmlNode contract. A caller picks a
 * constructor, which fixes whether the paragraph style is written. It then fills fields through
 * the setters and finally asks for getAttributes and getElements. getElements walks the fields in
 * one fixed order and wraps each in an XmlWordElement. findTab lets callers look up a tab stop by
 * its value without touching the array directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WpPr")
public class ParagraphProperties implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._adjustRightInd")
    private OnOffValue adjustRightInd;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._aml_annotation")
    private DecimalNumberType amlAnnotation;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._autoSpaceDE")
    private OnOffValue autoSpaceDE;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._autoSpaceDN")
    private OnOffValue autoSpaceDN;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._bidi")
    private OnOffValue bidi;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._contextualSpacing")
    private OnOffValue contextualSpacing;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._divId")
    private DecimalNumberType divId;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._framePr")
    private FramePr framePr;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._ind")
    private Indent ind;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._jc")
    private JustificationAttribute jc;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._keepLines")
    private OnOffValue keepLines;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._keepNext")
    private OnOffValue keepNext;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._kinsoku")
    private OnOffValue kinsoku;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._listPr")
    private ListProperties listPr;
    /**
     * Set only by the one-argument constructor and never changed afterwards; when true,
     * getElements leaves out the pStyle element and writes everything else as usual.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._outOfdoc")
    private boolean outOfDoc;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._outlineLvl")
    private DecimalNumberType outlineLvl;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._overflowPunct")
    private OnOffValue overflowPunct;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._pBdr")
    private ParagraphBorders pBdr;
    /**
     * Written first in getElements, and only when outOfDoc is false.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._pStyle")
    private StringValue pStyle;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._pageBreakBefore")
    private OnOffValue pageBreakBefore;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._rPr")
    private WordRunProperties rPr;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._sectPr")
    private SectionProperties sectPr;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._shd")
    private Shading shd;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._snapToGrid")
    private OnOffValue snapToGrid;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._spacing")
    private ParagraphSpacing spacing;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._suppressAutoHyphens")
    private OnOffValue suppressAutoHyphens;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._suppressOverlap")
    private OnOffValue suppressOverlap;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._supressLineNumbers")
    private OnOffValue supressLineNumbers;
    /**
     * Null means no tab stops: getElements then writes no tabs element, and findTab reports false.
     * The setter stores the caller's array reference, so later edits to that array show up here
     * too.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._tabs")
    private Tab[] tabs;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._textAlignment")
    private TextAlignment textAlignment;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._textDirection")
    private TextFlow textDirection;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._topLinePunct")
    private OnOffValue topLinePunct;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._widowControl")
    private OnOffValue widowControl;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WpPr._wordWrap")
    private OnOffValue wordWrap;

    /**
     * This getter has no matching setter in this class, so framePr stays at whatever it was
     * initialised to unless some other path assigns it.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.FramePr")
    public final FramePr getFramePr() {
        return this.framePr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.Ind")
    public final Indent getInd() {
        return this.ind;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.Ind")
    public final void setInd(Indent value) {
        this.ind = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.ListPr")
    public final ListProperties getListPr() {
        return this.listPr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.ListPr")
    public final void setListPr(ListProperties value) {
        this.listPr = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.PStyle")
    public final StringValue getPStyle() {
        return this.pStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.PStyle")
    public final void setPStyle(StringValue value) {
        this.pStyle = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.RPr")
    public final WordRunProperties getRPr() {
        return this.rPr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.RPr")
    public final void setRPr(WordRunProperties value) {
        this.rPr = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.SectPr")
    public final SectionProperties getSectPr() {
        return this.sectPr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.SectPr")
    public final void setSectPr(SectionProperties value) {
        this.sectPr = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.Spacing")
    public final ParagraphSpacing getSpacing() {
        return this.spacing;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that edits its entries
     * changes what getElements and findTab see.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.Tabs")
    public final Tab[] getTabs() {
        return this.tabs;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WpPr.Tabs")
    public final void setTabs(Tab[] value) {
        this.tabs = value;
    }

    /**
     * Leaves outOfDoc false, so getElements includes pStyle.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WpPr.#ctor()")
    public ParagraphProperties() {
    }

    /**
     * Passing true makes getElements skip pStyle; passing false behaves like the no-argument
     * constructor.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WpPr.#ctor(bool)")
    public ParagraphProperties(boolean outOfDoc) {
        this.outOfDoc = outOfDoc;
    }

    /**
     * Returns its match through tab[0], using the array as an out parameter, so tab must be
     * non-null with length at least one or the first statement throws. Example: tab stops with
     * values 1 and 3, asked for 3, put the second stop into tab[0] and return true; asked for 2,
     * they leave tab[0] null and return false.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WpPr.FindTab(Wtab.WtabJCValue,Wtab)")
    public final boolean findTab(int tabValue, Tab[] tab) {
        // Cleared before any check so that every false return leaves tab[0] null, even if the
        // caller passed in a filled array.
        tab[0] = null;
        if (tabs == null)
            return false;

        // Linear scan in array order, so when two stops share a value the earlier one wins; a null
        // entry in the array would throw when getVal is called on it.
        for (Tab t : tabs) {
            if (t.getVal() == tabValue) {
                tab[0] = t;
                return true;
            }
        }

        return false;
    }

    /**
     * Always an empty array: every setting of this node is written as a child element, never as an
     * attribute.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WpPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    /**
     * Builds a new list on every call, so repeated calls do not share state. Apart from pStyle and
     * tabs, each field is added whether or not it is null; how a null value is written is up to
     * XmlWordElement.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WpPr.GetElements()")
    public final XmlWordElement[] getElements() {
        List2 list = new List2();
        // The style reference is suppressed for paragraphs built with outOfDoc true, while all
        // other fields are still emitted.
        if (!this.outOfDoc)
            list.addItem(new XmlWordElement("pStyle", this.pStyle));

        // The order of these calls is the order in which elements are written. Moving a line
        // changes the sequence of child elements in the output, which matters if the consumer
        // expects a fixed schema order.
        list.addItem(new XmlWordElement("keepNext", this.keepNext));
        list.addItem(new XmlWordElement("keepLines", this.keepLines));
        list.addItem(new XmlWordElement("pageBreakBefore", this.pageBreakBefore));
        list.addItem(new XmlWordElement("framePr", this.framePr));
        list.addItem(new XmlWordElement("widowControl", this.widowControl));
        list.addItem(new XmlWordElement("listPr", this.listPr));
        // The element name is spelled exactly like the field it carries, so renaming either one
        // changes the written element name.
        list.addItem(new XmlWordElement("supressLineNumbers", this.supressLineNumbers));
        list.addItem(new XmlWordElement("pBdr", this.pBdr));
        list.addItem(new XmlWordElement("shd", this.shd));
        // Unlike the other fields, tabs is wrapped in a Tabs container and is added only when
        // non-null. A null tabs array produces no element at all rather than an element with a
        // null value.
        if (this.tabs != null) {
            // The local name shadows the field. Inside this block, tabs means the wrapper and
            // this.tabs means the raw array.
            Tabs tabs = new Tabs(this.tabs);
            list.addItem(new XmlWordElement("tabs", tabs));
        }

        list.addItem(new XmlWordElement("suppressAutoHyphens", this.suppressAutoHyphens));
        list.addItem(new XmlWordElement("kinsoku", this.kinsoku));
        list.addItem(new XmlWordElement("wordWrap", this.wordWrap));
        list.addItem(new XmlWordElement("overflowPunct", this.overflowPunct));
        list.addItem(new XmlWordElement("topLinePunct", this.topLinePunct));
        list.addItem(new XmlWordElement("autoSpaceDE", this.autoSpaceDE));
        list.addItem(new XmlWordElement("autoSpaceDN", this.autoSpaceDN));
        list.addItem(new XmlWordElement("bidi", this.bidi));
        list.addItem(new XmlWordElement("adjustRightInd", this.adjustRightInd));
        list.addItem(new XmlWordElement("snapToGrid", this.snapToGrid));
        // Spacing and indent come late in the sequence, after the on/off flags, and must keep this
        // relative position to preserve output order.
        list.addItem(new XmlWordElement("spacing", this.spacing));
        list.addItem(new XmlWordElement("ind", this.ind));
        list.addItem(new XmlWordElement("contextualSpacing", this.contextualSpacing));
        list.addItem(new XmlWordElement("suppressOverlap", this.suppressOverlap));
        list.addItem(new XmlWordElement("jc", this.jc));
        list.addItem(new XmlWordElement("textDirection", this.textDirection));
        list.addItem(new XmlWordElement("textAlignment", this.textAlignment));
        list.addItem(new XmlWordElement("outlineLvl", this.outlineLvl));
        list.addItem(new XmlWordElement("divId", this.divId));
        // Nested run properties and section properties are always the last two elements, after
        // every other paragraph setting.
        list.addItem(new XmlWordElement("rPr", this.rPr));
        list.addItem(new XmlWordElement("sectPr", this.sectPr));
        // The list is converted into a typed array and cast back to XmlWordElement[] for the
        // XmlNode contract; the zero-length argument supplies only the element type.
        return (XmlWordElement[]) list.toArray(new XmlWordElement[0]);
    }
}
