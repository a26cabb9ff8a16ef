/*
 * A leaf node bound to its document at construction, with empty text and node type 38, whose
 * accept returns true without calling the visitor.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyNode
extends Node {
    EmptyNode(DocumentBase documentBase) {
        super.attachDocumentBase(documentBase);
    }

    @Override
    public final int getNodeType() {
        return 38;
    }

    @Override
    public final String getText() {
        return "";
    }

    @Override
    public final boolean accept(DocumentVisitor visitor) {
        return true;
    }
}
