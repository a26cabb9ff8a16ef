package com.belvovio.editor.internal.shapes;

/**
 * Defines interface for accessing cell styles.
 */
interface CellStyleAccessor extends PathSink {
    /**
     * Returns the cell style object at the specified position.
     *
     * @param position Cell position
     * @return Cell style object
     */
    CellIterator getStyle(Area2 position);

    /**
     * Sets the cell style object to the specified position.
     *
     * @param position Cell position
     * @param style    Cell style
     */
    void setStyle(Area2 position, CellIterator style);

    /**
     * Returns an accessor for the specified position.
     *
     * @param position Cell position
     * @return Accessor for the position
     */
    CellStyleAccessor forCell(Area2 position);

    /**
     * Returns a value indicating how the accessor creates styles.
     */
    int getFlags();
}
