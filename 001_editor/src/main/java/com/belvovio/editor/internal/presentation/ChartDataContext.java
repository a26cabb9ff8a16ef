/*
 * Ties a chart data workbook to its OPC package and owns a SharedFormulaRegistry created per
 * context. It hands out running row and column numbers and forwards warnings to the workbook
 * owner's warning callback when one exists.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.opc.OpcPackage;
import com.belvovio.editor.internal.opc.contenttypes.OpcPackageBase;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;

/**
 * Context for working with the chart data workbook.
 */
class ChartDataContext extends RelationshipContainerBase {
    private final ChartDataWorkbook workbook;
    private final SharedFormulaRegistry dataCache;

    /**
     * Both counters start at 0 and only grow; nextRow and nextColumn pre-increment, so the first
     * call to each returns 1.
     */
    private int rowCounter;
    private int columnCounter;

    public ChartDataContext(OpcPackage pmpack, ChartDataWorkbook wb) {
        super(pmpack);
        workbook = wb;
        dataCache = new SharedFormulaRegistry();
    }

    /**
     * Returns the package of this context.
     *
     * @return the package
     */
    public OpcPackage getOpcPackage() {
        // Calls super.getPackage rather than getPackage, because the getPackage override below
        // calls this method and would otherwise recurse endlessly.
        return (OpcPackage) super.getPackage();
    }

    void reportWarning(String message, int kind) {
        // Without an owner or without a warning callback, the warning is dropped silently.
        if (workbook.getOwner() == null || workbook.getOwner().getWarningCallback() == null)
            return;
        new NotImplementedWarning(message, kind)
                .sendWarning(workbook.getOwner().getWarningCallback());
    }

    public int nextRow() {
        return ++rowCounter;
    }

    public int nextColumn() {
        return ++columnCounter;
    }

    final SharedFormulaRegistry getDataCache() {
        return dataCache;
    }

    @Override
    public OpcPackageBase getPackage() {
        return getOpcPackage();
    }

}
