package com.belvovio.editor.internal.layout4;

/**
 * An altChunk read and loaded but not merged yet: the placeholder node that its content replaces,
 * the node after which inline content goes, the loaded document, the import format mode (1 keeps
 * the source formatting, as matchSrc asks; 0 uses the destination styles) and whether the chunk
 * stood inside a paragraph. DocumentConverter merges the collected chunks once the body is read.
 */
final class AltChunk
{
    private CompositeNode node;
    private Node anchor;
    private Document document;
    private int importFormatMode;
    private boolean inline;

    AltChunk(CompositeNode node, Node anchor, Document document, int importFormatMode, boolean inline)
    {
        this.node = node;
        this.anchor = anchor;
        this.document = document;
        this.importFormatMode = importFormatMode;
        this.inline = inline;
    }

    final CompositeNode getNode()
    {
        return node;
    }

    final Node getAnchor()
    {
        return anchor;
    }

    final Document getDocument()
    {
        return document;
    }

    /**
     * The import format mode the merge hands to NodeImporter.
     */
    final int getInsertIndex()
    {
        return importFormatMode;
    }

    final boolean isInline()
    {
        return inline;
    }
}
