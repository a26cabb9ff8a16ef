/*
 * Records a table and whether its caption sits above it, read once from the table's caption-side
 * style when the object is built.
 */
package com.belvovio.editor.internal.layout4;

final class CaptionInfo {
    private HtmlElement2 table;
    private boolean captionOnTop;

    CaptionInfo(HtmlElement2 table, StyleProperties4 styles) {
        this.table = table;
        StyleDeclaration entry = styles.getEntry("caption-side");
        // A missing caption-side entry counts as top; only an explicit BOTTOM value places the
        // caption below.
        this.captionOnTop = entry == null || !entry.getValue().isEqualTo(CssValue.BOTTOM);
    }

    final HtmlElement2 getTable() {
        return this.table;
    }

    final boolean isCaptionOnTop() {
        return this.captionOnTop;
    }
}
