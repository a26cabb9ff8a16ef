package com.belvovio.editor.internal.c.a.pd.internal.fonts;

/**
 * One entry of the ErrorLog: the kind of problem, the rule it breaks, the object and page it was
 * found on, its description, and whether it affects the conversion workflow.
 */
class ReportEntry {
    final String type;
    final String rule;
    final int objectNumber;
    final int pageNumber;
    final String description;
    final boolean affectsWorkflow;

    ReportEntry(String type, String rule, int objectNumber, int pageNumber, String description, boolean affectsWorkflow) {
        this.type = type;
        this.rule = rule;
        this.objectNumber = objectNumber;
        this.pageNumber = pageNumber;
        this.description = description;
        this.affectsWorkflow = affectsWorkflow;
    }
}
