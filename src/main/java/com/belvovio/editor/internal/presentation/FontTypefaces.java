/*
 * Captures three style-name strings from one of five shape element types. Every constructor works
 * the same way: a null source throws ArgumentNullException, then latin takes
 * getPresentationStyleName, eastAsia takes getStyleName and complex takes getTextStyleName. The
 * fields are final, so the values are fixed after construction, and the getters return them as
 * read.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.DrawShape;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.CustomShape;
import com.belvovio.editor.internal.markup.elements.EllipseShape2;
import com.belvovio.editor.internal.markup.elements.RectShape;

class FontTypefaces {
    private final String latin;
    private final String eastAsia;
    private final String complex;

    /**
     * In all five constructors the exception names the parameter value, not source.
     */
    public FontTypefaces(DrawShape8 source) {
        if (source == null) {
            throw new ArgumentNullException("value");
        }
        latin = source.getPresentationStyleName();
        eastAsia = source.getStyleName();
        complex = source.getTextStyleName();
    }

    public FontTypefaces(RectShape source) {
        if (source == null) {
            throw new ArgumentNullException("value");
        }
        latin = source.getPresentationStyleName();
        eastAsia = source.getStyleName();
        complex = source.getTextStyleName();
    }

    public FontTypefaces(EllipseShape2 source) {
        if (source == null) {
            throw new ArgumentNullException("value");
        }
        latin = source.getPresentationStyleName();
        eastAsia = source.getStyleName();
        complex = source.getTextStyleName();
    }

    public FontTypefaces(DrawShape source) {
        if (source == null) {
            throw new ArgumentNullException("value");
        }
        latin = source.getPresentationStyleName();
        eastAsia = source.getStyleName();
        complex = source.getTextStyleName();
    }

    public FontTypefaces(CustomShape source) {
        if (source == null) {
            throw new ArgumentNullException("value");
        }
        latin = source.getPresentationStyleName();
        eastAsia = source.getStyleName();
        complex = source.getTextStyleName();
    }

    public final String getLatin() {
        return latin;
    }

    public final String getEastAsia() {
        return eastAsia;
    }

    public final String getComplex() {
        return complex;
    }
}
