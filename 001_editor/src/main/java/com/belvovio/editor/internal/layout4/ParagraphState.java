/*
 * Holds the start and end paragraphs, a containing CompositeNode, start and end nodes, and a
 * finished flag, for a caller to fill in and read back. It has only plain getters and setters and
 * does no checking. Every field is null or false until set, and setting one field never changes
 * another.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphState {
    private Paragraph startParagraph;
    private Paragraph endParagraph;
    private CompositeNode container;
    private Node startNode;
    private Node endNode;
    private boolean finished;

    public final Paragraph getStartParagraph() {
        return startParagraph;
    }

    public final void setStartParagraph(Paragraph value) {
        startParagraph = value;
    }

    public final Paragraph getEndParagraph() {
        return endParagraph;
    }

    public final void setEndParagraph(Paragraph value) {
        endParagraph = value;
    }

    public final CompositeNode getContainer() {
        return container;
    }

    public final void setContainer(CompositeNode value) {
        container = value;
    }

    public final Node getStartNode() {
        return startNode;
    }

    public final void setStartNode(Node value) {
        startNode = value;
    }

    public final Node getEndNode() {
        return endNode;
    }

    public final void setEndNode(Node value) {
        endNode = value;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean value) {
        finished = value;
    }
}
