/*
 * Mutable holder for three separate values: a ColorSpace2 exposed through the fill-rule accessors,
 * an opaque flag and a name. The setters store whatever they are given, null included.
 */
package com.belvovio.editor.internal.common.platform.runtime.internal.paint;

import com.belvovio.editor.internal.svgfilter.ColorSpace2;

public class PaintState {
    private ColorSpace2 fillRule;
    /**
     * Stays false until setOpaque is called.
     */
    private boolean opaque;
    private String name;

    public final ColorSpace2 getFillRule() {
        return this.fillRule;
    }

    public final void setFillRule(ColorSpace2 value) {
        this.fillRule = value;
    }

    public final boolean isOpaque() {
        return this.opaque;
    }

    public final void setOpaque(boolean value) {
        this.opaque = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }
}
