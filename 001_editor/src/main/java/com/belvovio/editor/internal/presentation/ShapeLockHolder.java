/*
 * Adds a mutable lock-info value and lock-state value, stored and returned as given, on top of
 * ChartSeriesReferences.
 */
package com.belvovio.editor.internal.presentation;

class ShapeLockHolder
        extends ChartSeriesReferences {
    private com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility lockInfo;

    public com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility value) {
        lockInfo = value;
    }

    /**
     * No copying or validation; null is accepted and returned unchanged.
     */
    private com.belvovio.editor.internal.markup.elements.ItemGroup lockState;

    public com.belvovio.editor.internal.markup.elements.ItemGroup getLockState() {
        return lockState;
    }

    public void setLockState(com.belvovio.editor.internal.markup.elements.ItemGroup value) {
        lockState = value;
    }
}
