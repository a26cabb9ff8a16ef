/*
 * Scope constants that PivotArea.applySelection switches on: DATA clears only-data and only-label,
 * FIELD sets only-label, SELECTION sets only-data.
 */
package com.belvovio.editor.internal.shapes;

public final class PivotConditionFormatScopeType {

    // region *** Constants ***

    public static final int DATA = 0;
    public static final int FIELD = 1;
    public static final int SELECTION = 2;

    // endregion *** Constants ***

    private PivotConditionFormatScopeType() {
    }

}
