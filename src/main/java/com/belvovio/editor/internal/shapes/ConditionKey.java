/*
 * Holds one condition's priority, formula, text and reference and tests whether two conditions
 * match.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ConditionKey
{
    static String CELL_CONTENT = "cell-content";
    static String TRUE_FORMULA_PREFIX = "is-true-formula(";
    int priority;
    String formula;
    String text;
    String reference;

    boolean matches(ConditionKey k)
    {
        // Matches on formula, priority and reference only; text plays no part.
        return StringHelper.areEqual(formula, k.formula)
            && priority == k.priority && StringHelper.areEqual(reference, k.reference);
    }
}
