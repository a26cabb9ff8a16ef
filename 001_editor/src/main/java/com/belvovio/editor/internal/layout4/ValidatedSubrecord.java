/*
 * An AbstractTripletNode of type 1 that is valid only while it is active and the base check also
 * passes.
 */
package com.belvovio.editor.internal.layout4;

final class ValidatedSubrecord extends AbstractTripletNode
{
    public ValidatedSubrecord(final MarkdownInline inline, final int bookmarkType) {
        super(inline, bookmarkType);
    }
    
    @Override
    final boolean isValid() {
        // isInactive is tested first, so the base check never runs for inactive nodes.
        return !this.isInactive() && super.isValid();
    }
    
    @Override
    final int getType() {
        return 1;
    }
}
