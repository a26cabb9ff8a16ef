/*
 * Shares one child-node collection taken from a new RootCompositeNode.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultChildNodes
{
    static NodeCollection EMPTY_CHILD_NODES = new RootCompositeNode().getChildNodes(0, false);
}
