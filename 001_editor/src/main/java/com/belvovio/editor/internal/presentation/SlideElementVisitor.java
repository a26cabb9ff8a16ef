/*
 * Receives named items of five kinds; every callback except visitName also gets a CellAddress, and
 * visitSeries also gets ChartTextProvider instances.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

interface SlideElementVisitor {
    void visitSeries(String name, CellAddress cell, IGenericList<ChartTextProvider> providers);

    void visitAxis(String name, CellAddress cell);

    void visitShape(String name, CellAddress cell);

    void visitText(String name, CellAddress cell);

    void visitName(String name);
}
