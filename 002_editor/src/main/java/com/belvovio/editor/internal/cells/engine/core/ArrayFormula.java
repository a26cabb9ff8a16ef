package com.belvovio.editor.internal.cells.engine.core;

/**
 * Formula text together with the cell area it covers.
 */
class ArrayFormula
{
  String text;
  CellArea area;
}
