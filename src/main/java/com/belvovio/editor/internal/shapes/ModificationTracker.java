/*
 * Answers every flag query with false but records that a query happened, and isModified reports
 * that record.
 */
package com.belvovio.editor.internal.shapes;

class ModificationTracker implements FlagProvider {
    private boolean modified = false;
    
    @Override
    public boolean hasFlag(int flag) {
        modified = true;
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public boolean isModified() {
        return modified;
    }
}
