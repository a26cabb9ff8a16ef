/*
 * Applies one "background-color" value to tables, cell formats, shapes and documents. Each visitor
 * reads the first value of the set, and only values of type 2 (cast to ColorValue3) supply a
 * color. For tables and cell formats the color goes through applyShading. For shapes it becomes
 * the fill's fore color, and for documents it becomes the page color.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Handles background color attr.
 */
final class BackgroundColorAttr extends ChoiceFieldBase {

    BackgroundColorAttr() {
        // The default is TRANSPARENT, and a value is accepted when it matches the type-two matcher
        // or is the TRANSPARENT operand.
        super("background-color", false, CssValue.TRANSPARENT, PropertyMatchers.anyOf(
                PropertyMatchers.typeTwoMatcher,
                PropertyMatchers.ofOperand(CssValue.TRANSPARENT)));
    }

    @Override
    final void visitTable(ItemSet values, Table targetTable) {
        values.getCount();
        CssValue value = values.first();
        Shading st = new Shading();
        applyShading(value, st);
        // Nothing is copied unless the built shading is visible. Each row gets its own detached
        // clone, so rows and cells never share one Shading instance.
        if (st.isVisible()) {
            for (Row row : targetTable.getRows()) {
                row.getRowAttrs().setShading(st.cloneDetached());
                for (Cell cell : row.getCells()) {
                    // Cells whose attributes already contain key 3170 keep their own shading
                    // rather than taking the table's.
                    if (!cell.getAttrs().contains(3170)) {
                        cell.getAttrs().setShading(st.cloneDetached());
                    }
                }
            }
        }
    }

    @Override
    final void visitCellFormat(ItemSet values, CellFormat fmt) {
        values.getCount();
        CssValue value = values.first();
        applyShading(value, fmt.getShading());
    }

    @Override
    final void visitShape(ItemSet values, Shape shape) {
        values.getCount();
        CssValue value = values.first();
        if (value.getValueType() == 2) {
            shape.getActiveFill().setForeColor(((ColorValue3) value).getColor());

        }
    }

    @Override
    final void visitDocument(ItemSet values, Document doc) {
        values.getCount();
        CssValue value = values.first();
        if (value.getValueType() == 2) {
            doc.setPageColor(((ColorValue3) value).getColor().toColor());
        }
    }

    private static void applyShading(CssValue value, Shading fd) {
        if (value.getValueType() == 2) {
            // The texture is reset to 0 before the color is set, so a type-2 value replaces any
            // earlier pattern.
            fd.setTexture(0);
            fd.setBackgroundColorObject(((ColorValue3) value).getColor());
        }
    }
}
