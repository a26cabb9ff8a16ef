package com.belvovio.editor.internal.shapes;

/**
 * Represents the selection type applied in a pivot table and type
 * of labels added to selection.
 */
public final class PivotTableSelectionType {
    /**
     * Labels as well as data are added to selection.
     */
    public static final int DATA_AND_LABEL = 0;

    /**
     * Only labels if present are added to selection.
     */
    public static final int LABEL_ONLY = 1;

    /**
     * Only data if present is added to selection.
     */
    public static final int DATA_ONLY = 2;

    /**
     * Prevents an instance of the {@link PivotTableSelectionType} class.
     */
    private PivotTableSelectionType() {
    }

}
