package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A text node.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Text")
public class Text extends CharacterData {
    public Text(String data, HtmlDocument document) {
        super(data, document);
    }

    @Override
    public String getNodeName() {
        return "#text";
    }

    @Override
    public int getNodeType() {
        return Node.TEXT_NODE;
    }

    /**
     * Tells whether the text is whitespace only (space, tab, line feed, form feed, carriage
     * return), the text that stands between elements for layout of the markup alone.
     */
    public boolean isElementContentWhitespace() {
        String data = getData();
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c != ' ' && c != '\t' && c != '\n' && c != '\f' && c != '\r') {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets the text of this node and of the text nodes next to it, in order.
     */
    @DOMNameAttribute(name = "wholeText")
    public String getWholeText() {
        Node first = this;
        while (first.getPreviousSibling() != null && isText(first.getPreviousSibling())) {
            first = first.getPreviousSibling();
        }
        StringBuilder sb = new StringBuilder();
        for (Node node = first; node != null && isText(node); node = node.getNextSibling()) {
            sb.append(node.getNodeValue());
        }
        return sb.toString();
    }

    /**
     * Splits the node at the offset: this node keeps the text before it, a new text node holding
     * the rest is put right after it.
     */
    @DOMNameAttribute(name = "splitText")
    public Text splitText(int offset) {
        int length = getLength();
        if (offset < 0 || offset > length) {
            throw DOMExceptionFactory.createIndexSizeError();
        }
        String rest = substringData(offset, length - offset);
        Text newNode = (Text) cloneCore();
        newNode.setData(rest);
        if (getParentNode() != null) {
            getParentNode().insertBefore(newNode, getNextSibling());
        }
        deleteData(offset, length - offset);
        return newNode;
    }

    private static boolean isText(Node node) {
        return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE;
    }
}
