/*
 * Holds a leaf math element: one text run and its portion format, with no child elements.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Mathematical text
 */
final class MathText extends MathElementBase implements IMathElement {

    private final TableCountField textBody;
    private PortionFormat format;

    /**
     * Gets the text body of this mathematical text.
     */
    public final ShapeList getTextBody() {
        return this.textBody;
    }

    /**
     * Gets the portion format of this mathematical text.
     */
    public final IPortionFormat getPortionFormat() {
        return this.format;
    }

    public MathText() {
        this.textBody = new TableCountField();
        this.format = new PortionFormat();
    }

    /**
     * Null text throws. A null format is replaced with a default, so neither constructor leaves
     * the format null.
     */
    public MathText(String text, PortionFormat fontFormat) {
        if (text == null) {
            throw new ArgumentNullException("text");
        }
        this.textBody = new TableCountField();
        // The given text becomes the only entry of the text body.
        this.textBody.add(new NameValueEntry(text));
        PortionFormat portionFormat = fontFormat;
        if (portionFormat == null) {
            portionFormat = new PortionFormat();
        }
        this.format = portionFormat;
    }

    @Override
    public final IMathElement[] getChildren() {
        // As a leaf, the element always reports the shared empty children array.
        return EMPTY_ARRAY;
    }
}
