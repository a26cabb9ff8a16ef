/*
 * Defines the shared base for markdown DOM nodes and a set of tag constants that name the node
 * kinds. Each constant is obtained from HtmlTag.getTag with a fixed string when the class is
 * initialised, in declaration order. Construction does not build the node directly: the
 * constructor asks the owner document's browsing context for its DOM init factory, has it create
 * an element, and hands that element to the Element superclass constructor. Subclasses such as the
 * break element pass their name and document straight through to this constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;

@DocReference(value = "T:Aspose.Html.Markdown.MarkdownElement")
@ApiType
public class MarkdownElement extends Element {

    /**
     * The field name and the tag string differ here, ANCHOR against "A", so code that looks tags
     * up by string has to use "A".
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.A")
    public static final HtmlTag ANCHOR = HtmlTag.getTag("A");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.BLOCK_QUOTE")
    public static final HtmlTag BLOCK_QUOTE = HtmlTag.getTag("BLOCK_QUOTE");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.BODY")
    public static final HtmlTag BODY = HtmlTag.getTag("BODY");

    /**
     * Tag used for markdown break nodes, whose hard or soft kind is held by MarkdownBreakElement
     * in a "type" attribute.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.BREAK")
    public static final HtmlTag BREAK = HtmlTag.getTag("BREAK");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.CODE")
    public static final HtmlTag CODE = HtmlTag.getTag("CODE");

    /**
     * DELIMITER, ESCAPE, INLINE and TOKEN are markdown-specific names passed to getTag in the same
     * way as the HTML-like ones.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.DELIMITER")
    public static final HtmlTag DELIMITER = HtmlTag.getTag("DELIMITER");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.ESCAPE")
    public static final HtmlTag ESCAPE = HtmlTag.getTag("ESCAPE");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.HEAD")
    public static final HtmlTag HEAD = HtmlTag.getTag("HEAD");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.HEADING")
    public static final HtmlTag HEADING = HtmlTag.getTag("HEADING");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.HTML")
    public static final HtmlTag HTML = HtmlTag.getTag("HTML");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.IMAGE")
    public static final HtmlTag IMAGE = HtmlTag.getTag("IMAGE");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.INLINE")
    public static final HtmlTag INLINE = HtmlTag.getTag("INLINE");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.INPUT")
    public static final HtmlTag INPUT = HtmlTag.getTag("INPUT");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.LIST")
    public static final HtmlTag LIST = HtmlTag.getTag("LIST");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.LIST_ITEM")
    public static final HtmlTag LIST_ITEM = HtmlTag.getTag("LIST_ITEM");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.MARKDOWN")
    public static final HtmlTag MARKDOWN = HtmlTag.getTag("MARKDOWN");

    /**
     * Field name and string differ again: PARAGRAPH is looked up as "P", following the HTML tag
     * name.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.P")
    public static final HtmlTag PARAGRAPH = HtmlTag.getTag("P");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.REF")
    public static final HtmlTag REF = HtmlTag.getTag("REF");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.RULE")
    public static final HtmlTag RULE = HtmlTag.getTag("RULE");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.TABLE")
    public static final HtmlTag TABLE = HtmlTag.getTag("TABLE");

    /**
     * The table constants use HTML element names as their strings, "TBODY", "TD", "TH", "THEAD"
     * and "TR", while the fields use spelled-out names.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.TBODY")
    public static final HtmlTag TABLE_BODY = HtmlTag.getTag("TBODY");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.TD")
    public static final HtmlTag TABLE_DATA = HtmlTag.getTag("TD");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.TH")
    public static final HtmlTag TABLE_HEADER = HtmlTag.getTag("TH");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.THEAD")
    public static final HtmlTag TABLE_HEAD = HtmlTag.getTag("THEAD");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.TOKEN")
    public static final HtmlTag TOKEN = HtmlTag.getTag("TOKEN");

    /**
     * Declared after TOKEN rather than beside the other table tags; since each getTag call runs at
     * class initialisation in declaration order, this one runs last.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownElement.TR")
    public static final HtmlTag TABLE_ROW = HtmlTag.getTag("TR");

    /**
     * The ownerDocument argument must be non-null, and its context must be a BrowsingContext for
     * the factory lookup below to succeed.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.MarkdownElement.#ctor(DOMName,Document)")
    public MarkdownElement(DOMName domName, HtmlDocument ownerDocument) {
        // The cast fails with a ClassCastException if the document's context is some other type. A
        // null ownerDocument throws a NullPointerException when getContext is called on it. The
        // factory receives the same name and document, and whatever element it creates becomes the
        // argument to Element's constructor.
        super(((BrowsingContext) ownerDocument.getContext()).getDomInitFactory().createElement(domName, ownerDocument));
    }
}
