package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.svg.attributes2.ClipShape;
import com.belvovio.editor.internal.svg.attributes2.PreserveAspectRatio;
import com.belvovio.editor.internal.svgdom.SvgStyle;

/**
 Represents an SVG symbol element (<symbol>).
 */
public class SymbolElement extends SvgStyle {
    /**
     * UseElement.convertToGroup turns a referenced symbol into an svg element that shares these
     * attributes.
     */
    public SymbolElement(){
        tagName = "symbol";
    }

    /**
     Sets the view box.

     @param value The view box.
     */
    public final void setViewBox(ClipShape value) {
        // Stored as its text form; a null value throws.
        attributes.set("viewBox", value.toString());
    }

    /**
     Sets the preserve aspect ratio.

     @param value The preserve aspect ratio.
     */
    public final void setPreserveAspectRatio(PreserveAspectRatio value) {
        attributes.set("preserveAspectRatio", value.toString());
    }
}
