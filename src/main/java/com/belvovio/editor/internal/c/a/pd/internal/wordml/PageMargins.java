/*
 * Holds the page margin values of a WordprocessingML section and serializes them only as
 * attributes, with no child elements. Each of the seven margins is a separate field with its own
 * getter and setter. getAttributes reads all seven and emits them in the fixed order top, right,
 * bottom, left, header, footer, gutter. Top and bottom are declared as SignedTwipsMeasure, while
 * the other five use TwipsValue, so callers must supply the matching type for each margin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * The margins of a page, written as attributes.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WpgMar")
public class PageMargins implements XmlNode {
    /**
     * Shares the SignedTwipsMeasure type with top; written as the third attribute.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgMar._bottom")
    private SignedTwipsMeasure bottom;
    /**
     * Written as the sixth attribute, after header.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgMar._footer")
    private TwipsValue footer;
    /**
     * Written last among the attributes.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgMar._gutter")
    private TwipsValue gutter;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgMar._header")
    private TwipsValue header;
    /**
     * Written fourth, after bottom, even though it is declared before right.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgMar._left")
    private TwipsValue left;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgMar._right")
    private TwipsValue right;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpgMar._top")
    private SignedTwipsMeasure top;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Bottom")
    public final SignedTwipsMeasure getBottom() {
        return bottom;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Bottom")
    public final void setBottom(SignedTwipsMeasure value) {
        // The setters store the value as given, with no range or null check; a null simply stays
        // in the field.
        bottom = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Footer")
    public final TwipsValue getFooter() {
        return footer;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Footer")
    public final void setFooter(TwipsValue value) {
        footer = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Gutter")
    public final TwipsValue getGutter() {
        return gutter;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Gutter")
    public final void setGutter(TwipsValue value) {
        gutter = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Header")
    public final TwipsValue getHeader() {
        return header;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Header")
    public final void setHeader(TwipsValue value) {
        header = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Left")
    public final TwipsValue getLeft() {
        return left;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Left")
    public final void setLeft(TwipsValue value) {
        left = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Right")
    public final TwipsValue getRight() {
        return right;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Right")
    public final void setRight(TwipsValue value) {
        right = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Top")
    public final SignedTwipsMeasure getTop() {
        return top;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WpgMar.Top")
    public final void setTop(SignedTwipsMeasure value) {
        top = value;
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpgMar.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The list is named elements but holds attributes. Every field is added even when null, so
        // the array always has seven entries.
        List2<XmlWordAttribute> elements = new List2<>();
        // These lines, not the field declaration order, fix the attribute order in the output, so
        // reordering them changes the written XML.
        elements.addItem(new XmlWordAttribute("top", top));
        elements.addItem(new XmlWordAttribute("right", right));
        elements.addItem(new XmlWordAttribute("bottom", bottom));
        elements.addItem(new XmlWordAttribute("left", left));
        elements.addItem(new XmlWordAttribute("header", header));
        elements.addItem(new XmlWordAttribute("footer", footer));
        elements.addItem(new XmlWordAttribute("gutter", gutter));
        return elements.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpgMar.GetElements()")
    public final XmlWordElement[] getElements() {
        // Returns a new zero-length array on each call, because margins have no child elements.
        return new XmlWordElement[0];
    }
}
