/*
 * Handles the "margin-top" field: it sets the page setup's top margin by resolving the set's first
 * item against the page height.
 */
package com.belvovio.editor.internal.layout4;

final class TopMarginHandler extends LengthChoiceField
{
    TopMarginHandler() {
        super("margin-top");
    }
    
    @Override
    final void visitPageSetup(final ItemSet set, final PageSetup setup) {
        set.getCount();
        setup.setTopMargin(this.resolveLength(set.first(), setup.getPageHeight()));
    }
}
