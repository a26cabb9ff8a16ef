package com.belvovio.editor.internal.c.a.c;

/**
 * Base of the monitors that InsertOptions and DeleteOptions carry to be told of the formulas an insert or
 * delete changes. Callers extend it; the options only hold it.
 */
public abstract class AbstractFormulaChangeMonitor {
}
