/*
 * Converts formula audit action names to integer codes and back, and unknown names give
 * AUDIT_NONE.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FormulaAuditAction {

    /**
     * AUDIT_NONE is a compile-time constant, so this forward reference reads 0 and the table's
     * first argument is 1.
     */
    private static final NameIndexTable actions = new NameIndexTable(FormulaAuditAction.AUDIT_NONE + 1, new String[] { "trace-dependents",
        "remove-dependents", "trace-precedents", "remove-precedents", "trace-errors" });

    public static int fromName(String value) {
        return FormulaAuditAction.actions.contains(value) ? FormulaAuditAction.actions.indexOf(value) : FormulaAuditAction.AUDIT_NONE;
    }

    public static String toName(int value) {
        return FormulaAuditAction.actions.nameAt(value);
    }

    private static final int AUDIT_NONE = 0;
}
