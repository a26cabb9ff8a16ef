/*
 * Element2 pairing an int identifier with a BinaryRecord content. ShapeRecord uses it as its pen,
 * and content stays null until setContent is called.
 */
package com.belvovio.editor.internal.layout.model;

public class LinkRecord extends Element2 {
    private int identifier;
    private BinaryRecord content;

    public final int getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(int value) {
        identifier = value;
    }

    public final BinaryRecord getContent() {
        return content;
    }

    public final void setContent(BinaryRecord value) {
        content = value;
    }
}
