/*
 * Base layout element holding an Area2, a rebuilt value range, cell arrays and a row and column
 * position, plus a visibility flag that starts false. Every element reports the fixed size 15, and
 * add moves the stored area to another area's position.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

abstract class AbstractLayoutElement implements com.belvovio.editor.internal.shapes.LayoutElement {

    protected final Area2 area;
    protected final ValueRange range;
    protected final CellValue[] rangeCells;
    protected final CellValue[] cells;
    protected final int row;
    protected final int column;
    protected boolean visible;

    public AbstractLayoutElement(Area2 area, com.belvovio.editor.internal.cells.engine.shapes.ValueRange range, CellValue[] cells, int row, int column) {

        this.area = area;
        // The stored range keeps the given range's first row and column but uses the cells array
        // passed in, while rangeCells keeps the cells of the range passed in.
        this.range = new com.belvovio.editor.internal.cells.engine.shapes.ValueRange(range.getFirstRow(), range.getFirstColumn(), cells);
        rangeCells = range.getCells();
        this.cells = cells;
        this.row = row;
        this.column = column;
        visible = false;

    }

    @Override
    public void add(Area2 newArea) {
        // Row and column are copied into the existing Area2 object, so every holder of that object
        // sees the move; passing the same instance changes nothing.
        if (newArea != area) {
            area.row = newArea.row;
            area.column = newArea.column;
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean value) {
        visible = value;
    }

    @Override
    public int size() {
        return 15;
    }

}
