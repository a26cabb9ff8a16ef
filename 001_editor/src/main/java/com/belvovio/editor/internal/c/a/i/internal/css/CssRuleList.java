/*
 * Ordered list of selector rules belonging to one CSS node, exposed for iteration and index lookup
 * and rendered as CSS. Rules enter only through addRule, which first ties each one to the owning
 * node.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorExpression;
import com.belvovio.editor.internal.c.a.i.internal.selectors.SelectorNode;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CssRuleList implements IGenericEnumerable<SelectorNode> {
    private final CssNode owner;
    private final List<SelectorNode> rules = new List<SelectorNode>();
    public CssRuleList(CssNode owner) {
        this.owner = owner;
    }

    public int getCount() {
        return rules.size();
    }

    public SelectorNode getRule(int index) {
        // Out-of-range indexes return null rather than throwing.
        if (index < 0 || index > rules.size() - 1) {
            return null;
        }

        return rules.get_Item(index);
    }

    @Override
    public IGenericEnumerator<SelectorNode> iterator() {
        return rules.iterator();
    }

    /// Returns a string that lists the texts of all rules, separated by commas.
    @Override
    public String toString() {
        if (0 == getCount()) {
            return StringHelper.EMPTY;
        }

        TextBuilder builder = new TextBuilder();
        // Uses each rule's toCss output, so the selectors h1 and .note render as "h1, .note".
        builder.append(getRule(0).toCss());
        int rulesCount = getCount();
        for (int i = 1; i < rulesCount; i++) {
            builder.append(", ");
            builder.append(getRule(i).toCss());
        }

        return builder.toString();
    }

    public void addRule(SelectorExpression rule) {
        // Setting the context before storing means every rule in the list already points to this
        // list's owner when it is read back.
        rule.setContext(owner);
        rules.addItem(rule);
    }
}
