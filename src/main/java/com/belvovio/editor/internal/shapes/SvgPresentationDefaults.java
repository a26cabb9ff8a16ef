/*
 * Builds once, at class initialization, a map from 45 SVG presentation attribute names to their
 * initial values as strings, and hands out that single map.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

/** 
 Holds SVG Presentation Attributes with initial values.

*/
class SvgPresentationDefaults
{

    /**
     * Set by a static initializer, so createDefaults runs once when the class is initialized,
     * before any use.
     */
    private static HashMap defaults = createDefaults();

    /**
     * Returns the shared instance, not a copy: a put or remove by any caller changes the defaults
     * seen by all others. Lookups of unknown names return null.
     */
    public static HashMap getDefaults()
    {
        return defaults;
    }

    private static HashMap createDefaults()
    {
        // Raw HashMap with String keys and values; keys are lowercase hyphenated property names,
        // and values keep units where given, such as 16px and 0deg.
        HashMap defaults = new HashMap();

        defaults.put("alignment-baseline", "auto");
        defaults.put("baseline-shift", "baseline");
        defaults.put("clip", "auto");
        defaults.put("clip-path", "none");
        defaults.put("color", "black");
        defaults.put("color-interpolation", "sRGB");
        defaults.put("color-rendering", "auto");
        defaults.put("direction", "ltr");
        defaults.put("display", "inline");
        defaults.put("dominant-baseline", "auto");
        defaults.put("cursor", "auto");
        defaults.put("fill", "black");
        // Opacity values are stored as the string "1", not as numbers, so callers must parse them.
        defaults.put("fill-opacity", "1");
        defaults.put("fill-rule", "nonzero");
        defaults.put("filter", "none");
        defaults.put("font-size", "16px");
        defaults.put("font-size-adjust", "none");
        defaults.put("font-stretch", "normal");
        defaults.put("font-style", "normal");
        defaults.put("font-variant", "normal");
        defaults.put("font-weight", "normal");
        defaults.put("glyph-orientation-horizontal", "0deg");
        defaults.put("glyph-orientation-vertical", "auto");
        defaults.put("kerning", "auto");
        defaults.put("letter-spacing", "normal");
        defaults.put("marker", "none");
        defaults.put("marker-end", "none");
        defaults.put("marker-mid", "none");
        defaults.put("marker-start", "none");
        defaults.put("mask", "none");
        defaults.put("opacity", "1");
        defaults.put("stroke", "none");
        defaults.put("stroke-dasharray", "none");
        defaults.put("stroke-dashoffset", "0");
        defaults.put("stroke-linecap", "butt");
        defaults.put("stroke-linejoin", "miter");
        defaults.put("stroke-miterlimit", "4");
        defaults.put("stroke-opacity", "1");
        defaults.put("stroke-width", "1");
        defaults.put("text-anchor", "start");
        defaults.put("text-decoration", "none");
        defaults.put("unicode-bidi", "normal");
        defaults.put("visibility", "visible");
        defaults.put("word-spacing", "normal");
        defaults.put("writing-mode", "\tlr-tb");
        return defaults;
    }

}
