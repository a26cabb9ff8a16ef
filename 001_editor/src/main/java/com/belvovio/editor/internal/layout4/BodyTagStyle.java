/*
 * Builds CSS parts for a body element from its attributes. It sets block display first. It then
 * maps a background attribute to a background-image URL, and each margin side to the first present
 * attribute of a pair. After that it applies the node's own attributes and finally a text color.
 */
package com.belvovio.editor.internal.layout4;

final class BodyTagStyle extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList collection) {
        collection.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        applyBackground(flags, collection);
        CssValue value;
        // marginheight is tried before topmargin, so marginheight="10" with topmargin="20" gives
        // margin-top from "10"; marginheight also feeds margin-bottom below, and marginwidth feeds
        // both horizontal sides.
        if ((value = findFirstAttribute(flags, new String[]{"marginheight", "topmargin"})) != null) {
            collection.addOrReplace(new NamedPart("margin-top", value));
        }

        if ((value = findFirstAttribute(flags, new String[]{"marginwidth", "rightmargin"})) != null) {
            collection.addOrReplace(new NamedPart("margin-right", value));
        }

        if ((value = findFirstAttribute(flags, new String[]{"marginheight", "bottommargin"})) != null) {
            collection.addOrReplace(new NamedPart("margin-bottom", value));
        }

        if ((value = findFirstAttribute(flags, new String[]{"marginwidth", "leftmargin"})) != null) {
            collection.addOrReplace(new NamedPart("margin-left", value));
        }

        // The cast requires the flags object to also be an XmlNode2, or a ClassCastException is
        // thrown; this step runs after the margin parts have been added.
        applyNodeAttributes((XmlNode2)flags, collection);
        CssValue color;
        // A color part is added only when parseColor returns non-null for the text attribute.
        if ((color = CssValue.parseColor(flags.getAttribute("text"))) != null) {
            collection.addOrReplace(new NamedPart("color", color));
        }

    }

    // Returns the value of the first of the two attributes that is present.
    private static CssValue findFirstAttribute(StyleFlags flags, String[] codedNames) {
        CssValue result = null;
        String s;

        // Only indexes 0 and 1 are read. The loop stops at the first present attribute even if
        // parseInteger returns null for it, so the second name is then not consulted.
        for (int i = 0; i < 2; i++) {
            if ((s = flags.getAttribute(codedNames[i])) != null) {
                result = CssValue.parseInteger(s);
                break;
            }
        }

        return result;
    }

    private static void applyBackground(StyleFlags flags, NamedStyleList collection) {
        String bgName;
        if ((bgName = flags.getAttribute("background")) != null) {
            // The background attribute string is wrapped as a URL value exactly as given.
            CssUrlValue value = new CssUrlValue(bgName);
            collection.addOrReplace(new NamedPart("background-image", value));
        }

    }
}
