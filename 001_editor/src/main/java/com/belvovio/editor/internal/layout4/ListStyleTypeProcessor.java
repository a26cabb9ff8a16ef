/*
 * Styles a list element as a block whose marker follows nesting depth: no list ancestors gives
 * disc, one gives circle, two or more give square; it also sets a LengthValue of 40 as
 * -aw-padding-start, and addOrReplace overrides earlier values.
 */
package com.belvovio.editor.internal.layout4;

final class ListStyleTypeProcessor extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags element, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        TextValue listStyleType;
        int nestedLists = 0;
        // Counts ol, ul, dir and menu ancestors but stops climbing at two, since deeper nesting
        // changes nothing.
        for (XmlNode2 parent = element.getParentNode(); parent != null && nestedLists < 2; parent = parent.getParentNode()) {
            if ("ol".equals(parent.getTagName()) || "ul".equals(parent.getTagName()) || "dir".equals(parent.getTagName()) || "menu".equals(parent.getTagName())) {
                ++nestedLists;
            }
        }
        switch (nestedLists) {
            case 0: {
                listStyleType = CssValue.DISC;
                break;
            }
            case 1: {
                listStyleType = CssValue.CIRCLE;
                break;
            }
            default: {
                listStyleType = CssValue.SQUARE;
            }
        }
        styles.addOrReplace(new NamedPart("list-style-type", listStyleType));
        styles.addOrReplace(new NamedPart("-aw-padding-start", new LengthValue(40.0, 6)));
    }
}
