/*
 * Holds a table section element with its CSS and the borders read from that CSS once, at
 * construction. isHeader is true only for an element named exactly "thead", compared
 * case-sensitively.
 */
package com.belvovio.editor.internal.layout4;

final class TableSectionInfo {
    private HtmlElement2 element;
    private BorderSet2 borders;

    private StyleProperties4 css;

    TableSectionInfo(HtmlElement2 section, StyleProperties4 css) {
        this.element = section;
        this.borders = BorderSet2.read(css, false);
        this.css = css;
    }

    final HtmlElement2 getElement() {
        return element;
    }

    final BorderSet2 getBorders() {
        return borders;
    }

    final boolean isHeader() {
        return "thead".equals(element.getName());
    }

    public final StyleProperties4 getCss() {
        return css;
    }
}
