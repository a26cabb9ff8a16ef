package com.belvovio.editor.internal.layout4;

/**
 * The "-aw-border-bottom-style" property.
 */
final class BorderBottomStyle2 extends ShapeTypeBase {
    /**
     * Initializes a new instance.
     */
    BorderBottomStyle2() {
        // The leading hyphen makes this a vendor-prefixed name rather than a standard CSS
        // property.
        super("-aw-border-bottom-style");
    }
}
