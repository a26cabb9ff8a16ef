/*
 * Holds a table from presentation property names to the initial values used when an element does
 * not set them, filled once by the static initializer when the class loads.
 */
package com.belvovio.editor.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public final class DefaultStyles {
    /**
     * Public and mutable, so any code that adds or changes an entry changes it for every reader in
     * the process; keys are the hyphenated property names, matching SvgAttributes constants such
     * as font-size and stroke-width.
     */
    public static final Dictionary2<String, String> DEFAULT_PROPERTIES = new Dictionary2<String, String>();

    private DefaultStyles() {
    }

    static {
        // Each key is added once; values are CSS keywords or numbers kept as strings, so readers
        // parse them themselves, for example opacity 1 or stroke-miterlimit 4.
        DEFAULT_PROPERTIES.addItem("alignment-baseline", "auto");
        DEFAULT_PROPERTIES.addItem("baseline-shift", "baseline");
        DEFAULT_PROPERTIES.addItem("clip", "auto");
        DEFAULT_PROPERTIES.addItem("clip-path", "none");
        DEFAULT_PROPERTIES.addItem("color", "black");
        DEFAULT_PROPERTIES.addItem("color-interpolation", "sRGB");
        DEFAULT_PROPERTIES.addItem("color-rendering", "auto");
        DEFAULT_PROPERTIES.addItem("direction", "ltr");
        DEFAULT_PROPERTIES.addItem("display", "inline");
        DEFAULT_PROPERTIES.addItem("dominant-baseline", "auto");
        DEFAULT_PROPERTIES.addItem("cursor", "auto");
        // Fill defaults to black and stroke to none, so shapes with no paint settings are filled
        // but not outlined.
        DEFAULT_PROPERTIES.addItem("fill", "black");
        DEFAULT_PROPERTIES.addItem("fill-opacity", "1");
        DEFAULT_PROPERTIES.addItem("fill-rule", "nonzero");
        DEFAULT_PROPERTIES.addItem("filter", "none");
        DEFAULT_PROPERTIES.addItem("font-size", "medium");
        DEFAULT_PROPERTIES.addItem("font-size-adjust", "none");
        DEFAULT_PROPERTIES.addItem("font-stretch", "normal");
        DEFAULT_PROPERTIES.addItem("font-style", "normal");
        DEFAULT_PROPERTIES.addItem("font-variant", "normal");
        DEFAULT_PROPERTIES.addItem("font-weight", "normal");
        DEFAULT_PROPERTIES.addItem("glyph-orientation-horizontal", "0deg");
        DEFAULT_PROPERTIES.addItem("glyph-orientation-vertical", "auto");
        DEFAULT_PROPERTIES.addItem("kerning", "auto");
        DEFAULT_PROPERTIES.addItem("letter-spacing", "normal");
        DEFAULT_PROPERTIES.addItem("marker", "none");
        DEFAULT_PROPERTIES.addItem("marker-end", "none");
        DEFAULT_PROPERTIES.addItem("marker-mid", "none");
        DEFAULT_PROPERTIES.addItem("marker-start", "none");
        DEFAULT_PROPERTIES.addItem("mask", "none");
        DEFAULT_PROPERTIES.addItem("opacity", "1");
        DEFAULT_PROPERTIES.addItem("stroke", "none");
        DEFAULT_PROPERTIES.addItem("stroke-dasharray", "none");
        DEFAULT_PROPERTIES.addItem("stroke-dashoffset", "0");
        DEFAULT_PROPERTIES.addItem("stroke-linecap", "butt");
        DEFAULT_PROPERTIES.addItem("stroke-linejoin", "miter");
        DEFAULT_PROPERTIES.addItem("stroke-miterlimit", "4");
        DEFAULT_PROPERTIES.addItem("stroke-opacity", "1");
        // Here stroke-width defaults to 1, whereas the default map in SvgElement uses -1 for the
        // same key.
        DEFAULT_PROPERTIES.addItem("stroke-width", "1");
        DEFAULT_PROPERTIES.addItem("text-anchor", "start");
        DEFAULT_PROPERTIES.addItem("text-decoration", "none");
        DEFAULT_PROPERTIES.addItem("unicode-bidi", "normal");
        DEFAULT_PROPERTIES.addItem("visibility", "visible");
        DEFAULT_PROPERTIES.addItem("word-spacing", "normal");
        DEFAULT_PROPERTIES.addItem("writing-mode", "\tlr-tb");
    }
}
