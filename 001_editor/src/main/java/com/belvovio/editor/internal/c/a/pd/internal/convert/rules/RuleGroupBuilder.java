/*
 * Top of a rule-building chain that stores each rule in the group opened most recently. startGroup
 * appends a new condition-to-style dictionary and makes it current; SelectorChain objects made by
 * newSelector build up conditions and end in addRule here. startGroup has to be called before any
 * rule arrives, both after construction and after reset, because addRule writes into currentGroup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert.rules;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Condition;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;

/**
 * Collects all rules and defines in which group will they go.
 */
public class RuleGroupBuilder implements RuleBuilder {
    /**
     * Groups are kept in the order startGroup was called; each holds rules in the order they were
     * added.
     */
    private final GenericList<Dictionary2<Condition<TraversalContext>, StyleDefinition>> groups =
            new GenericList<Dictionary2<Condition<TraversalContext>, StyleDefinition>>();
    /**
     * Null until the first startGroup and again after reset.
     */
    private Dictionary2<Condition<TraversalContext>, StyleDefinition> currentGroup;

    @Override
    public SelectorChain newSelector() {
        return new SelectorChain(this);
    }

    /**
     * At the root there is no selector to attach a style to, so the style is ignored and the
     * builder is returned.
     */
    @Override
    public RuleScope applyStyle(StyleDefinition style) {
        // do nothing
        return this;
    }

    @Override
    public RuleScope end() {
        // do nothing
        return this;
    }

    /**
     * Receives the fully combined condition from a selector chain and stores it in the current
     * group.
     */
    @Override
    public RuleScope addRule(Condition<TraversalContext> key, StyleDefinition style) {
        currentGroup.addItem(key, style);
        return this;
    }

    /**
     * Later addRule calls go to this new group; earlier groups stay unchanged in the list.
     */
    public RuleGroupBuilder startGroup() {
        currentGroup = new Dictionary2<Condition<TraversalContext>, StyleDefinition>();
        groups.addItem(currentGroup);
        return this;
    }

    public GenericList<Dictionary2<Condition<TraversalContext>, StyleDefinition>> getGroups() {
        return groups;
    }

    /**
     * Removes all groups and clears currentGroup, so startGroup is needed again before adding
     * rules.
     */
    public void reset() {
        groups.clear();
        currentGroup = null;
    }
}
