package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.LightCell;

/**
 * Receives sheet ids, cell positions and LightCell objects through three callbacks.
 */
public interface CellHandler {
    boolean startSheet(int id);

    boolean startCell(int row, int col);

    void process(LightCell cell);
}
