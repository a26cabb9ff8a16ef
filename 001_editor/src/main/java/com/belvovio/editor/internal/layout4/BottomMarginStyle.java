package com.belvovio.editor.internal.layout4;

/**
 * Defines the page setup property that controls the bottom margin of a page.
 *
 */
final class BottomMarginStyle extends LengthChoiceField {
    /**
     * Initializes a new instance of the {@link BottomMarginStyle} class.
     *
     *
     */
    BottomMarginStyle() {
        // The CSS-style name under which this property is registered.
        super("margin-bottom");
    }

    /**
     * Applies the definition of the current property to the specified page setup.
     *
     * @param p The item set that contains the current property.
     * @param s The page setup object to update.
     */
    @Override
    final void visitPageSetup(ItemSet p, PageSetup s) {
        p.getCount();
        // The margin comes from the first item of the set, with the page height passed on so that
        // computeMargin has a reference size.
        s.setBottomMargin(resolveLength(p.first(), s.getPageHeight()));
    }
}
