/*
 * Mutable holder for a sheet and a theme; both stay null until set, and either setter replaces the
 * previous value.
 */
package com.belvovio.editor.internal.layout4;

final class StyleContext {
    private DoubleValueHolder sheet;
    private ShapeGeometry3 theme;

    final DoubleValueHolder getSheet() {
        return this.sheet;
    }

    final void setSheet(final DoubleValueHolder sheet) {
        this.sheet = sheet;
    }

    final ShapeGeometry3 getTheme() {
        return this.theme;
    }

    final void setTheme(final ShapeGeometry3 theme) {
        this.theme = theme;
    }
}
