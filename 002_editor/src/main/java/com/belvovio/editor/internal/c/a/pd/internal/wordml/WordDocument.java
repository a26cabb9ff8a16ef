/*
 * Holds the top-level parts of a word-processing XML document and presents them as one XmlNode.
 * getAttributes supplies three fixed namespace-prefix declarations, and getElements supplies the
 * parts as named child elements in a fixed order. Each part is a plain field set through its
 * setter. docPr and ignoreSubtree start with values, and the rest start as null. No setter checks
 * its input, and the setters may be called in any order, since getElements reads the fields only
 * when it is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WwordDocument")
public class WordDocument implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._body")
    private Body body;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._divs")
    private DivList divs;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._docPr")
    private DocProperties docPr = new DocProperties();
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._fonts")
    private FontTable fonts;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._ignoreElements")
    private StringValueAttribute ignoreElements;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._ignoreSubtree")
    private StringValueAttribute ignoreSubtree = new StringValueAttribute("http://schemas.microsoft.com/office/word/2003/wordml/sp2");
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._lists")
    private WordLists lists;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WwordDocument._styles")
    private StyleCollection styles;

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Body")
    public final Body getBody() {
        return this.body;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Body")
    public final void setBody(Body value) {
        this.body = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Divs")
    public final DivList getDivs() {
        return this.divs;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Divs")
    public final void setDivs(DivList value) {
        this.divs = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.DocPr")
    public final DocProperties getDocPr() {
        return this.docPr;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.DocPr")
    public final void setDocPr(DocProperties value) {
        this.docPr = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Fonts")
    public final FontTable getFonts() {
        return this.fonts;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Fonts")
    public final void setFonts(FontTable value) {
        this.fonts = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.IgnoreElements")
    public final StringValueAttribute getIgnoreElements() {
        return this.ignoreElements;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.IgnoreElements")
    public final void setIgnoreElements(StringValueAttribute value) {
        this.ignoreElements = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.IgnoreSubtree")
    public final StringValueAttribute getIgnoreSubtree() {
        return this.ignoreSubtree;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.IgnoreSubtree")
    public final void setIgnoreSubtree(StringValueAttribute value) {
        this.ignoreSubtree = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Lists")
    public final WordLists getLists() {
        return this.lists;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Lists")
    public final void setLists(WordLists value) {
        this.lists = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Styles")
    public final StyleCollection getStyles() {
        return this.styles;
    }

    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WwordDocument.Styles")
    public final void setStyles(StyleCollection value) {
        this.styles = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WwordDocument.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Builds a new array on every call, so a caller may alter it without affecting later
        // calls. It holds prefix declarations for v, o and w10, each with Strings.EMPTY as its
        // first and fourth constructor argument; none of the document's fields play a part here.
        return new XmlWordAttribute[] {new XmlWordAttribute(Strings.EMPTY, "xmlns:v", "urn:schemas-microsoft-com:vml", Strings.EMPTY), new XmlWordAttribute(Strings.EMPTY, "xmlns:o", "urn:schemas-microsoft-com:office:office", Strings.EMPTY), new XmlWordAttribute(Strings.EMPTY, "xmlns:w10", "urn:schemas-microsoft-com:office:word", Strings.EMPTY)};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WwordDocument.GetElements()")
    public final XmlWordElement[] getElements() {
        // Collects the children in a list and converts it to an array at the end; the order of the
        // addItem calls is the order callers receive, so moving a line changes the element
        // sequence.
        List2 elements = new List2<>();
        // ignoreSubtree and ignoreElements come first, then fonts, lists and styles, then docPr,
        // with body last.
        elements.addItem(new XmlWordElement("ignoreSubtree", this.ignoreSubtree));
        elements.addItem(new XmlWordElement("ignoreElements", this.ignoreElements));
        // Fields are passed as they stand with no null check, so an unset fonts, lists, styles or
        // body is wrapped as a null value in its XmlWordElement.
        elements.addItem(new XmlWordElement("fonts", this.fonts));
        elements.addItem(new XmlWordElement("lists", this.lists));
        elements.addItem(new XmlWordElement("styles", this.styles));
        elements.addItem(new XmlWordElement("docPr", this.docPr));
        elements.addItem(new XmlWordElement("body", this.body));
        // The zero-length array only gives toArray the element type; the cast is needed because
        // List2 is used here without a type argument.
        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }

}
