/*
 * Shared singleton format source that has no source node, returning null for it and the shared
 * no-proofing applier for formatting.
 */
package com.belvovio.editor.internal.layout4;

final class NullSourceNode implements NodeFormatSource
{
    static NullSourceNode INSTANCE = new NullSourceNode();

    private NullSourceNode()
    {
    }

    @Override
    public final Inline getSourceNode()
    {
        return null;
    }

    @Override
    public final NodeAction getFormatApplier()
    {
        return NoProofingApplier.INSTANCE;
    }
}
