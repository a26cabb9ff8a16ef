/*
 * Collects the counter-reset and counter-increment actions declared in a style and replays them
 * against a scope. fromStyle parses each property's value into name and number pairs and adds
 * reset actions before increment actions, so applyCounters runs them in that order. When neither
 * property yields a pair, the shared empty instance is returned instead of a new tracker.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import java.util.ArrayList;

final class CounterStateTracker {
    /**
     * This instance never receives counters. fromStyle switches to a new tracker whenever a token
     * list is non-empty, and an empty list adds nothing.
     */
    private static CounterStateTracker defaultInstance = new CounterStateTracker();
    private ArrayList<NodeVisitor5> counters = new ArrayList<NodeVisitor5>();

    static CounterStateTracker fromStyle(StyleProperties4 style) {
        CounterStateTracker obj = defaultInstance;
        StyleDeclaration rule;
        if ((rule = style.getEntry("counter-reset")) != null) {
            ArrayList<NameIndexPair> tokens = CounterStateTracker.parseCounters(rule.getValue(), 0);
            // A new tracker is made only when there is something to add. The increment branch
            // reuses the tracker created here, if any.
            if (obj == defaultInstance && tokens.size() > 0) {
                obj = new CounterStateTracker();
            }
            // Resets are added before increments, so for the same counter the reset is visited
            // first.
            obj.applyCounterReset(tokens);
        }
        if ((rule = style.getEntry("counter-increment")) != null) {
            ArrayList<NameIndexPair> tokens = CounterStateTracker.parseCounters(rule.getValue(), 1);
            if (obj == defaultInstance && tokens.size() > 0) {
                obj = new CounterStateTracker();
            }
            obj.applyCounterIncrement(tokens);
        }
        return obj;
    }

    final void applyCounters(NamedScopeTracker scope) {
        for (NodeVisitor5 counter : this.counters) {
            counter.visit(scope);
        }
    }

    private void applyCounterReset(Iterable<NameIndexPair> tokens) {
        for (NameIndexPair token : tokens) {
            this.addCounter(new KeywordNode(token.getName(), token.getIndex()));
        }
    }

    private void applyCounterIncrement(Iterable<NameIndexPair> tokens) {
        for (NameIndexPair token : tokens) {
            this.addCounter(new CounterIncrement(token.getName(), token.getIndex()));
        }
    }

    private void addCounter(NodeVisitor5 action) {
        ListUtil.add(this.counters, action);
    }

    /**
     * Parses a sequence of names, each optionally followed by an integer, using index as the value
     * for a name without one: 0 for reset and 1 for increment. For example, "a b 5" with index 1
     * gives (a,1) and (b,5). A number with no preceding name, a non-numeric value or a
     * non-integral number empties the whole result, so "a 2.5" yields nothing.
     */
    private static ArrayList<NameIndexPair> parseCounters(ItemSet itemSet, int index) {
        ArrayList<NameIndexPair> entries = new ArrayList<NameIndexPair>();
        String name = null;
        for (int i = 0; i < itemSet.getCount(); ++i) {
            String entryName;
            CssValue value = itemSet.get(i);
            if ((entryName = CounterStateTracker.getCounterName(value)) != null) {
                if (name != null) {
                    ListUtil.add(entries, new NameIndexPair(name, index));
                }
                name = entryName;
                continue;
            }
            // This also covers "none": getCounterName rejects it, so the value reaches here with
            // no name and the declaration yields no actions.
            if (name == null) {
                entries.clear();
                return entries;
            }
            DecimalValue decValue;
            if ((decValue = MapUtil.asType(value, DecimalValue.class)) == null) {
                entries.clear();
                return entries;
            }
            double roundVal;
            boolean wasShrunk;
            // The value must be whole: 3.0 passes, while 3.4 rounds to 3, differs from 3.4 and is
            // rejected.
            if (!(wasShrunk = NumberUtil.areEqual(roundVal = MathUtil.round(decValue.getDoubleValue()), decValue.getDoubleValue()))) {
                entries.clear();
                return entries;
            }
            // Clamps to the int range, so 3e9 becomes Integer.MAX_VALUE and -3e9 becomes
            // Integer.MIN_VALUE.
            int clsdVal = roundVal > 2.147483647E9 ? Integer.MAX_VALUE : (roundVal < -2.147483648E9 ? Integer.MIN_VALUE : MapUtil.toInt(roundVal));
            ListUtil.add(entries, new NameIndexPair(name, clsdVal));
            name = null;
        }
        if (name != null) {
            ListUtil.add(entries, new NameIndexPair(name, index));
        }
        return entries;
    }

    /**
     * Text values other than none, inherit and initial count as counter names. Anything else
     * returns null.
     */
    private static String getCounterName(CssValue value) {
        TextValue textValue;
        if ((textValue = MapUtil.asType(value, TextValue.class)) != null && !textValue.matches(CssValue.NONE) && !textValue.matches(CssValue.INHERIT) && !textValue.matches(CssValue.INITIAL)) {
            return textValue.getValue();
        }
        return null;
    }
}
