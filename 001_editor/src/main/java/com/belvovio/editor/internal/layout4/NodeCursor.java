/*
 * Cursor giving its current node, container, and next matching node.
 */
package com.belvovio.editor.internal.layout4;

interface NodeCursor {
    Node getNextMatchingNode(final Node node) throws Exception;

    Node getCurrentNode();

    CompositeNode getContainer();
}
