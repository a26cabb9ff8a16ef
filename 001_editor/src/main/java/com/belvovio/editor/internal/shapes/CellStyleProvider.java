/*
 * Package-private contract exposing a cell, a border evaluator and a fill value.
 */
package com.belvovio.editor.internal.shapes;

interface CellStyleProvider
{
    Cell getCell();
    ValueEvaluator getBorder();
    CellValue getFill();
}
