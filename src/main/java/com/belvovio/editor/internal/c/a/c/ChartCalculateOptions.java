/*
 * Mutable chart calculation options carrying one flag, updateAllPoints, which stays false until a
 * caller sets it.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * Options for chart calculation.
 */
public class ChartCalculateOptions {
    private boolean updateAllPoints = false;

    public boolean getUpdateAllPoints() {
        return updateAllPoints;
    }

    public void setUpdateAllPoints(boolean value) {
        updateAllPoints = value;
    }

    public ChartCalculateOptions() {
    }
}
