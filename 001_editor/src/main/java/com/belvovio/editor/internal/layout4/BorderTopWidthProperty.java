package com.belvovio.editor.internal.layout4;

/**
 * Marker class for the "-aw-border-top-width" property.
 */
final class BorderTopWidthProperty extends NamedBaseRecord
{
    /**
     * The name is fixed; instances carry no other state.
     */
    BorderTopWidthProperty() {
        super("-aw-border-top-width");
    }
}
