package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.svgdom.SvgStyle;

/**
 Represents an SVG anchor element (<a>).
 */
public class AnchorElement extends SvgStyle {
    public AnchorElement(){
        tagName = "a";
    }

    /**
     Sets the link URL.

     @param value The link URL.
     */
    public final void setHref(String value) {
        // Same attribute key that UseElement reads back through getHref.
        attributes.set("xlink:href", value);
    }
}
