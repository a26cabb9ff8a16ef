/*
 * Plain holder pairing a formula text with a CellArea; it has no behavior.
 */
package com.belvovio.editor.internal.cells.engine.core;

import com.belvovio.editor.internal.shapes.CellArea;

class ArrayFormula
{
  String text;
  CellArea area;
}
