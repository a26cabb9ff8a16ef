/*
 * Markdown element for a delimiter run, whose node value is kept in a "value" attribute and copied
 * into its first text child. MarkdownDOMImplementation.createElement builds this class for the
 * upper-cased tag name DELIMITER. Reading uses only the attribute, while writing updates both, so
 * the two match only when every change goes through setNodeValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents an delimiter element node.
 *
 */
@DocReference(name = "T:Aspose.Html.Markdown.MarkdownDelimiterRunElement")
@ApiType
public class MarkdownDelimiterRunElement extends MarkdownElement {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDelimiterRunElement.#ctor(DOMName,Document)")
    public MarkdownDelimiterRunElement(DOMName localName, HtmlDocument document) {
        super(localName, document);
    }

    /**
     * Gets or sets the value attribute; setting it also updates the first text child.
     *
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownDelimiterRunElement.NodeValue")
    public String getNodeValue() {
        return getAttribute("value");
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownDelimiterRunElement.NodeValue")
    public void setNodeValue(String value) {
        // The attribute is written first, so getNodeValue already returns the new value before the
        // text child is touched.
        setAttribute("value", value);

        // An element with no children gets an empty text node from its owner document, so the cast
        // below has a target. An existing first child must already be a Text, or the cast fails.
        if (getFirstChild() == null) {
            appendChild(getOwnerDocument().createTextNode(Strings.Empty));
        }

        ((Text) getFirstChild()).setData(value);
    }
}
