/*
 * Converts condition operator names to int codes and back through one shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ConditionOperators
{
    private static final NameIndexTable OPERATORS;

    public static int parseOperator(final String operator) {
        // A name that is not in the table yields 0 instead of failing.
        return (ConditionOperators.OPERATORS.contains(operator) ? ((int)ConditionOperators.OPERATORS.indexOf(operator)) : 0);
    }

    /**
     * Returns whatever name the table holds at the given code.
     */
    public static String formatOperator(final int operator) {
        return ConditionOperators.OPERATORS.nameAt(operator);
    }

    static {
        OPERATORS = new NameIndexTable(1, new String[]{"lessThan", "lessThanOrEqual", "equal", "notEqual", "greaterThanOrEqual", "greaterThan", "between", "notBetween", "containsText", "notContains", "beginsWith", "endsWith"});
    }
}
