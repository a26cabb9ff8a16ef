/*
 * Declares transforms of a CellValue path point, one taking a boolean flag.
 */
package com.belvovio.editor.internal.shapes;

interface PathTransform extends LayoutElement {

    CellValue transform(CellValue pathPoint);

    CellValue transform(CellValue pathPoint, boolean isNegative);
}
