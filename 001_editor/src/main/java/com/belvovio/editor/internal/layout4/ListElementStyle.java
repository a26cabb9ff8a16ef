/*
 * Sets the default block display, marker type and start padding for a list item element. The
 * marker depends on how many list containers enclose the element.
 */
package com.belvovio.editor.internal.layout4;

final class ListElementStyle extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags element, NamedStyleList style) {
        style.addOrReplace(new NamedPart("display", CssValue.BLOCK));

        // Select list style type depending on list nesting level
        TextValue listStyleType;
        // Counts enclosing `ol`, `ul`, `dir` and `menu` ancestors, stopping at two because deeper
        // nesting gives the same result. For example, an item in a `ul` inside an `ol` counts 2
        // and gets `SQUARE`.
        int nestedListsCount = 0;
        ElementNode parent = element.getParent();
        while (parent != null && nestedListsCount < 2) {
            if ("ol".equals(parent.getPrefix()) || "ul".equals(parent.getPrefix()) || "dir".equals(parent.getPrefix()) || "menu".equals(parent.getPrefix())) {
                nestedListsCount++;
            }
            parent = parent.getParent();
        }

        switch (nestedListsCount) {
            case 0:
                listStyleType = CssValue.DISC;
                break;
            case 1:
                listStyleType = CssValue.CIRCLE;
                break;
            default:
                listStyleType = CssValue.SQUARE;
                break;
        }

        style.addOrReplace(new NamedPart("list-style-type", listStyleType));

        // Default list indent
        style.addOrReplace(new NamedPart("-aw-padding-start", new LengthValue(40.0, 6)));
    }
}
