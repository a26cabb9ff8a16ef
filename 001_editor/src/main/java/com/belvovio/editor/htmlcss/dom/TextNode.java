package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.tree.TreeNode;

/**
 * Text node of the serialized HTML content
 */
public class TextNode extends PseudoElementBase {
    /**
     * Creates new text node
     *
     * @param node        Tree node of this text node
     * @param textContent Text content of the node
     */
    public TextNode(TreeNode<ElementNode> node, String textContent) {
        super(node);
        // Null text is rejected, while an empty string is accepted.
        if (textContent == null)
            throw new NullPointerException("textContent");

        text = textContent;
    }

    /**
     * Gets raw text content of this text node
     */
    public final String getTextContent() {
        return text;
    }

    /**
     * Node name of the text node
     */
    @Override
    public String toString() {
        // "#text" is the standard DOM node name for text nodes.
        return "#text";
    }
}
