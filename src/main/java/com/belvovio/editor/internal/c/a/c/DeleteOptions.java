/*
 * Base delete options holding a reference-update flag, an optional formula change monitor and an
 * index that starts at -1. isBlankDeletionAllowed is false here, and DeleteBlankOptions overrides
 * it to return true.
 */
package com.belvovio.editor.internal.c.a.c;

public class DeleteOptions {

    /**
     * Has no accessor here; it is read and written only within the package.
     */
    int index;
    boolean updateReference;
    AbstractFormulaChangeMonitor formulaChangeMonitor;

    public DeleteOptions() {
        index = -1;
        updateReference = false;
    }
    
    boolean isBlankDeletionAllowed() {
        return false;
    }

    public boolean getUpdateReference() {
        return updateReference;
    }

    public void setUpdateReference(boolean updateReference) {
        this.updateReference = updateReference;
    }

    public AbstractFormulaChangeMonitor getFormulaChangeMonitor() {
        return formulaChangeMonitor;
    }

    public void setFormulaChangeMonitor(AbstractFormulaChangeMonitor formulaChangeMonitor) {
        this.formulaChangeMonitor = formulaChangeMonitor;
    }
}
