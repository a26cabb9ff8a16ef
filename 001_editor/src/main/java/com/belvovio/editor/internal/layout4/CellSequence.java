/*
 * Iterable over cells that also reports row position, top and bottom border references, shading
 * and whether the sequence is merged.
 */
package com.belvovio.editor.internal.layout4;

interface CellSequence extends Iterable<Cell>
{
    boolean isFirstInRow();

    boolean isLastInRow();

    CellReference getTopBorder();

    CellReference getBottomBorder();

    ResultValue getShading();

    boolean isMerged();
}
