/*
 * Declares one visit overload per reference kind (cell address, row, column, range), each
 * producing a ShapePathList.
 */
package com.belvovio.editor.internal.presentation;

interface ElementVisitor2
{
  ShapePathList visit(CellAddress cellAddress);
  ShapePathList visit(RowReference rowReference);
  ShapePathList visit(ColumnReference columnReference);
  ShapePathList visit(RangeReference rangeReference);
}
