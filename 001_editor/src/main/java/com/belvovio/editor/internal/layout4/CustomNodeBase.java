/*
 * A composite node built with one paragraph that holds a single run of the given text. It accepts
 * only children whose node type is 8, and it rejects attachNode calls.
 */
package com.belvovio.editor.internal.layout4;

abstract class CustomNodeBase extends ContainerNode6 {

    protected CustomNodeBase(Document doc, String text) {
        super(doc);
        appendParagraph(doc, text);
    }

    private void appendParagraph(Document doc, String text) {
        Paragraph paragraph = new Paragraph(doc);
        paragraph.appendChild(new Run(doc, text));
        appendChild(paragraph);
    }

    @Override
    final boolean canAcceptNode(Node node) {
        return node.getNodeType() == 8 ? true : false;
    }

    @Override
    final void resetRecursively() {
        // Removes the last character of the node's text and passes the shortened text to the
        // subclass through updateText; for empty text, substring(0, -1) throws.
        String text = getText();
        text = text.substring(0, 0 + (text.length() - 1));
        updateText(text);
    }

    protected abstract void updateText(String text);

    @Override
    final void attachNode(Node node) {
        throw new UnsupportedOperationException();
    }

    @Override
    final Node getFieldSpan() {
        return null;
    }

}
