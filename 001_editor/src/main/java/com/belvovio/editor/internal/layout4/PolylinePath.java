/*
 * Node variant that supplies its own visitor and reports 2 as both its type and its group size; a
 * delimiter match also needs the base class's rule to pass.
 */
package com.belvovio.editor.internal.layout4;

final class PolylinePath extends MergeableNode
{
    public PolylinePath(final MarkdownInline markdownInline, final int kind) {
        super(markdownInline, kind);
    }
    
    @Override
    final NodeVisitor createVisitor() {
        return new TextRun2();
    }
    
    // Merging requires both parts to be at least two long.
    @Override
    final boolean matches(final DelimiterNode delimiterNode) {
        return this.getLength() >= 2 && delimiterNode.getLength() >= 2 && super.matches(delimiterNode);
    }
    
    @Override
    final int getType() {
        return 2;
    }
    
    @Override
    protected final int getGroupSize() {
        return 2;
    }
}
