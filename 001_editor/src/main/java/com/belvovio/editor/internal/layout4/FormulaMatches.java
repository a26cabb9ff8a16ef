package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * The style rules that match one element, kept apart by the pseudo-element their selectors end
 * with: level 0 for the element itself, 1 before, 2 after, 3 first-letter, 4 first-line.
 */
final class FormulaMatches
{
    /**
     * No matches; it is never added to.
     */
    static final FormulaMatches EMPTY = new FormulaMatches();

    private final ArrayList<ArrayList<FormulaBinding>> levels = new ArrayList<ArrayList<FormulaBinding>>();

    FormulaMatches()
    {
        for (int i = 0; i <= 4; i++)
        {
            levels.add(new ArrayList<FormulaBinding>());
        }
    }

    /**
     * Adds the matched selectors of one rule, with the rule's style, under the level of each
     * selector's pseudo-element.
     */
    final void addMatch(ArrayList<CssSelector> selectors, StyleProperties4 style)
    {
        for (CssSelector selector : selectors)
        {
            levels.get(selector.getPseudoType()).add(new FormulaBinding(new CssSelector[] { selector }, style));
        }
    }

    /**
     * The rules matched at the level (empty when none).
     */
    final ArrayList<FormulaBinding> getBindings(int level)
    {
        return levels.get(level);
    }
}
