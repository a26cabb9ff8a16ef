/*
 * Decides whether a CSS property applies to a given element node, using two lookup tables keyed by
 * property id that are built lazily on first use. isValid first consults the pseudo-element table,
 * which can only veto a property for a node that has a pseudo element. It then consults the
 * allowed table, whose predicate decides the result; a property found in neither table is
 * accepted. Each thread gets its own registry through a ThreadLocal, so the tables are built once
 * per thread and are not shared between threads. clearInstance drops the current thread's
 * registry, so the next getInstance starts over with unbuilt tables.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rules;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.specification.Predicate2;
import com.belvovio.editor.internal.c.a.pd.internal.conditions.IntegerSetRule;
import com.belvovio.editor.internal.c.a.pd.internal.conditions.PseudoElementRule;
import com.belvovio.editor.internal.c.a.pd.internal.conditions.SingleValueRule;

/**
 * Instances come only from getInstance, because the constructor is private.
 */
public class RuleRegistry {
    /**
     * The field is static, but the ThreadLocal holds a separate RuleRegistry for each thread, so
     * the lazily built dictionaries below belong to one thread only.
     */
    @ThreadStatic
    private static ThreadLocal<RuleRegistry> instance = new ThreadLocal<RuleRegistry>();

    /**
     * Returns the calling thread's registry, creating it on that thread's first call; later calls
     * from the same thread return the same object until clearInstance runs.
     */
    public static RuleRegistry getInstance() {
        if (instance.get() == null) {
            instance.set(new RuleRegistry());
        }
        return instance.get();
    }

    /**
     * After removal, the next getInstance on this thread creates a new registry, which rebuilds
     * both tables on its first isValid call; a registry already handed out keeps its own tables.
     */
    public static void clearInstance() {
        instance.remove();
    }

    /**
     * Does no work: both tables stay null until isValid first needs them.
     */
    private RuleRegistry() {
    }

    /**
     * Throws NullPointerException if node is null, because getPseudoElement is called on it before
     * any table lookup. Example: for l45j on a node without a pseudo element, the first check is
     * skipped and the result is the l45j predicate from allowedRules; for a property in neither
     * table, the result is true.
     */
    public boolean isValid(CssPropertyIds property, ElementNode node) {
        if (pseudoRules == null) {
            pseudoRules = buildPseudoRules();
        }
        // Passing this check does not return true: the node still goes through the allowed table
        // below. Nodes without a pseudo element skip this table entirely.
        if (node.getPseudoElement() != null && pseudoRules.containsKey(property) && !pseudoRules.get_Item(property).test(node)) {
            // the node is a pseudo element to which this property does not apply
            return false;
        }

        // Built separately from pseudoRules, so a call that returned false above leaves this table
        // unbuilt until a later call reaches this point.
        if (allowedRules == null)
            allowedRules = buildAllowedRules();

        // Absence from the table means no restriction, so an unlisted property is valid on every
        // node that got past the pseudo-element check.
        if (allowedRules.containsKey(property))
            return allowedRules.get_Item(property).test(node);
        else
            return true;
    }

    /**
     * Null until isValid first needs it; maps a property id to the node test that must hold for
     * that property to apply.
     */
    private Dictionary2<CssPropertyIds, Predicate2<ElementNode>> allowedRules;

    // properties that only apply to nodes matching the given rule
    private Dictionary2<CssPropertyIds, Predicate2<ElementNode>> buildAllowedRules() {
        // Filled once per registry; isValid stores the returned map in allowedRules and reuses it
        // on later calls.
        Dictionary2 rules = new Dictionary2<>();

        rules.addItem(CssPropertyIds.l10k, new SingleValueRule(1));
        rules.addItem(CssPropertyIds.l28if, new IntegerSetRule(71, 75, 79, 74, 76).toPredicate());
        rules.addItem(CssPropertyIds.l28p, new IntegerSetRule(71, 75, 79, 74, 76).toPredicate());

        // These five entries, like the two above them, each construct their own rule from
        // identical arguments, so changing one line affects only that property.
        rules.addItem(CssPropertyIds.l48p, new SingleValueRule(136).toPredicate());
        rules.addItem(CssPropertyIds.l9k, new SingleValueRule(136).toPredicate());
        rules.addItem(CssPropertyIds.l23y, new SingleValueRule(136).toPredicate());
        rules.addItem(CssPropertyIds.l37if, new SingleValueRule(136).toPredicate());
        rules.addItem(CssPropertyIds.l43y, new SingleValueRule(136).toPredicate());

        rules.addItem(CssPropertyIds.l5j, new IntegerSetRule(71));
        rules.addItem(CssPropertyIds.l10j, new IntegerSetRule(74));
        rules.addItem(CssPropertyIds.l25if, new IntegerSetRule(41));
        rules.addItem(CssPropertyIds.l25t, new IntegerSetRule(41));
        rules.addItem(CssPropertyIds.l25p, new IntegerSetRule(41));
        rules.addItem(CssPropertyIds.l24k, new IntegerSetRule(41));
        rules.addItem(CssPropertyIds.l45j, new IntegerSetRule(35, 36, 75, 14, 87, 83, 84, 86, 85));
        rules.addItem(CssPropertyIds.l15k, new IntegerSetRule(75));
        rules.addItem(CssPropertyIds.l8p, new IntegerSetRule(71));
        // l30p, l42p and l40if take overlapping integer sets: l40if lists the same six values as
        // l30p in a different order, and l42p holds those six plus 36, 83 and 87.
        rules.addItem(CssPropertyIds.l30p, new IntegerSetRule(3, 41, 71, 75, 4, 74));
        rules.addItem(CssPropertyIds.l42p, new IntegerSetRule(3, 41, 71, 75, 4, 74, 36, 83, 87));
        rules.addItem(CssPropertyIds.l40if, new IntegerSetRule(3, 41, 71, 75, 74, 4));
        rules.addItem(CssPropertyIds.l39y, new IntegerSetRule(71));

        return rules;
    }


    /**
     * Null until first needed; consulted only for nodes whose pseudo element is non-null, and then
     * it can only turn the result to false.
     */
    private Dictionary2<CssPropertyIds, Predicate2<ElementNode>> pseudoRules;

    // properties that apply to pseudo elements only when they are first-letter, before or after
    private Dictionary2<CssPropertyIds, Predicate2<ElementNode>> buildPseudoRules() {
        // Every entry passes the same three pseudo element names, each to its own
        // PseudoElementRule instance; a property added here can only make isValid return false,
        // never true by itself.
        Dictionary2 rules = new Dictionary2<>();

        rules.addItem(CssPropertyIds.l17y, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l18if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l18j, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l19k, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l19if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l19t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l19p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l19j, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l19y, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l18p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l40k, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l41p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l41if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l43p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l23k, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l48if, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l24t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l17t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l45j, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l25y, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l25k, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l26if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l26t, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l32p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l32j, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l32y, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l32k, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l4y, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l4k, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l5if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l5t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l5p, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l7if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l7t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l7p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l7k, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l8if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l8t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l8k, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l9if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l9t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l9p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l9j, new PseudoElementRule("first-letter", "before", "after"));

        // l8p and l5j also appear in allowedRules, as l45j does, so on a pseudo-element node each
        // of them must pass the tests in both tables.
        rules.addItem(CssPropertyIds.l8p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l5j, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l6if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l6t, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l6p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l6j, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l6y, new PseudoElementRule("first-letter", "before", "after"));

        rules.addItem(CssPropertyIds.l2j, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l11if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l2p, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l3if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l2if, new PseudoElementRule("first-letter", "before", "after"));
        rules.addItem(CssPropertyIds.l2k, new PseudoElementRule("first-letter", "before", "after"));

        // isValid stores this map in pseudoRules, so it is built once per registry, on the first
        // isValid call.
        return rules;
    }
}
