package com.belvovio.editor.internal.layout4;

/**
 * Provides a source inline node and the format applier for it.
 */
interface NodeFormatSource {

    /**
     * Returns the source inline node.
     *
     * @return The source inline node.
     */
    Inline getSourceNode();

    /**
     * Returns the format applier.
     *
     * @return The format applier.
     */
    NodeAction getFormatApplier() throws Exception;
}
