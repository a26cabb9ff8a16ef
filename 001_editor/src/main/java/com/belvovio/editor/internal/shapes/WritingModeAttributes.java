/*
 * Adds the writing-mode property name to the inherited property list when constructed.
 */
package com.belvovio.editor.internal.shapes;

class WritingModeAttributes extends StylePropertySet {
    public WritingModeAttributes() {
        properties.add("writing-mode");
    }
}
