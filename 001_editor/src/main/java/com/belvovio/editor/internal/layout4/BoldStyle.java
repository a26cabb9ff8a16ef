/*
 * Adds a bold font-weight part for the element, ignoring every attribute.
 */
package com.belvovio.editor.internal.layout4;

final class BoldStyle extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList collection) {
        collection.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
    }
}
