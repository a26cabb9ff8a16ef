package com.belvovio.editor.internal.layout4;

/**
 * Callback applied per node with a NodePairComparer. isLastChildren tells whether node is the last
 * child of parent.
 */
interface NodeProcessor {
    Node processNode(Node parent, Node node, boolean isLastChildren, NodePairComparer context) throws Exception;
}
