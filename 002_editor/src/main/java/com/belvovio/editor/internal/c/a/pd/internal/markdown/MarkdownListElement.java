/*
 * Markdown list element that records whether the list is ordered or unordered and whether it is
 * loose. Both are Java fields rather than DOM attributes. The constructor makes the list
 * unordered, and the setter accepts only the two constants.
 * MarkdownDOMImplementation.createElement builds it for the tag name LIST.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;

/**
 * Represents an list element node.
 *
 */
@DocReference(name = "T:Aspose.Html.Markdown.MarkdownListElement")
@ApiType
public class MarkdownListElement extends MarkdownElement {
    /**
     * Ordered list.
     *
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Markdown.MarkdownListElement.Ordered")
    public static final String ORDERED = "ol";

    /**
     * UnOrdered list
     *
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Markdown.MarkdownListElement.UnOrdered")
    public static final String UNORDERED = "ul";


    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownListElement.#ctor(DOMName,Document)")
    public MarkdownListElement(DOMName localName, HtmlDocument document) {
        super(localName, document);

        // Without this call listType would start as null, because the setter is the only place
        // that assigns it. After this call it is never null.
        setListType("ul");
    }

    /**
     * Gets or sets is loose list.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownListElement.IsLoose")
    public final boolean isLoose() {
        return loose;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownListElement.IsLoose")
    public final void setLoose(boolean value) {
        // loose is a plain field that defaults to false and is not copied into any attribute.
        loose = value;
    }

    private boolean loose;

    /**
     * Gets or sets the list type.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownListElement.ListType")
    public final String getListType() {
        return listType;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownListElement.ListType")
    public final void setListType(String value) {
        // values other than "ul" and "ol" are ignored
        if (UNORDERED.equals(value) || ORDERED.equals(value)) {
            // Matching uses String.equals, so it is case-sensitive and null-safe.
            // setListType("OL") or setListType(null) leaves the current value unchanged, so a list
            // made through the constructor stays "ul".
            listType = value;
        }
    }

    /**
     * <p>The listType property indicates the type of list element:</p>
     * <ul><li>ul - unordered list (default value)</li><li>ol - ordered list</li></ul>
     *
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Markdown.MarkdownListElement.listType")
    private String listType;
}
