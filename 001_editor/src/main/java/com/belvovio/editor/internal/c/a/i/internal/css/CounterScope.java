/*
 * Tracks named counters for one node, starting each scope from copies of the counters in the
 * nearest enclosing scope, which is looked for among earlier siblings and then ancestors. A copy
 * stays linked to the entry it came from: incrementing the copy also bumps its source's running
 * value, and reading the copy reports the source's value, until a reset in this scope cuts the
 * link. Each entry also keeps separate before and after values, chosen by a stop argument of
 * "before" or "after". The get, increment and reset paths normalize counter names first.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

public class CounterScope implements CounterAccessor {
    /**
     * Keyed by counter name and filled from the parent's entries once, in the constructor.
     */
    private Dictionary<String, CounterEntry> entries;
    private final Attr2 owner;
    private final CounterScope parent;
    public static final String BEFORE = "before";
    public static final String AFTER = "after";

    /**
     * Creates a counter scope for the given node, inheriting the counters
     * of the nearest enclosing scope.
     *
     * @param owner
     *            The node owning this scope.
     */
    public CounterScope(Attr2 owner) {
        this.owner = owner;
        // The parent must be known before buildEntries runs, because the copies are taken from it.
        this.parent = findParent(owner);
        this.buildEntries();
    }

    // Looks through the siblings first, then up through the parent elements.
    private static CounterScope findParent(Attr2 owner) {
        // The search starts at the owner's previous sibling and then steps back through previous
        // siblings. The first holder found wins.
        Node2 current = owner.getPreviousSibling();
        while (current != null) {
            CssComponent marker = TypeHelper.as(current, CssComponent.class);
            if (marker != null) {
                return (CounterScope) marker.getCounterAccessor();
            }
            current = current.getPreviousSibling();
        }
        // Node type 1 is the DOM element type, so the climb passes only through element parents.
        // When a parent holds no scope, the search repeats from that parent, checking its earlier
        // siblings and then its own parent.
        if (owner.getParentNode() != null && owner.getParentNode().getNodeType() == 1) {
            Attr2 attr = TypeHelper.as(owner.getParentNode(), Attr2.class);
            CssComponent marker = TypeHelper.as(attr, CssComponent.class);
            if (marker != null) {
                return (CounterScope) marker.getCounterAccessor();
            }
            return CounterScope.findParent(attr);
        }
        return null;
    }

    private void buildEntries() {
        this.entries = new Dictionary<>();
        if (this.parent == null) {
            return;
        }
        // Each parent entry is copied with copyFor, which links the copy back to it. A parent with
        // no entries leaves this scope empty.
        Iterator enumerator = this.parent.entries.getValues().iterator();
        try {
            while (enumerator.hasNext()) {
                CounterEntry entry = (CounterEntry) enumerator.next();
                this.entries.addItem(entry.getName(), entry.copyFor(this));
            }
        } finally {
            // The enumerator is disposed only if it implements IDisposable, and this also happens
            // when copying throws.
            if (TypeHelper.is(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    public Attr2 getOwner() {
        return this.owner;
    }

    /**
     * Fills result[0] and reports whether the name is present, looking the name up as given. A
     * missing name leaves 0. The value comes from getValue, so a linked copy reports its parent's
     * value.
     */
    public boolean tryGetValue(String name, int[] result) {
        if (this.entries.containsKey(name)) {
            result[0] = this.entries.get_Item(name).getValue();
            return true;
        }
        result[0] = 0;
        return false;
    }

    /**
     * Any stop other than "before" or "after", null included, returns 0, and so does a missing
     * name.
     */
    @Override
    public int getCounterValue(String name, String stop) {
        name = StringHelper.normalize(name);
        if (StringHelper.areEqual(BEFORE, stop)) {
            if (this.entries.containsKey(name)) {
                return this.entries.get_Item(name).getBeforeValue();
            }
        } else if (StringHelper.areEqual(AFTER, stop)) {
            if (this.entries.containsKey(name)) {
                return this.entries.get_Item(name).getAfterValue();
            }
        }
        return 0;
    }

    @Override
    public void increment(String name) {
        this.increment(name, 1, null);
    }

    @Override
    public void incrementIn(String name, String stop) {
        this.increment(name, 1, stop);
    }

    @Override
    public void increment(String name, int value) {
        this.increment(name, value, null);
    }

    /**
     * An unknown name creates an entry whose starting value is the increment itself, so a first
     * increment("item", 1) yields 1 whatever the stop.
     */
    @Override
    public void increment(String name, int value, String stop) {
        name = StringHelper.normalize(name);
        if (this.entries.containsKey(name)) {
            this.entries.get_Item(name).increment(value, stop);
        } else {
            this.entries.addItem(name, new CounterEntry(name, value, this));
        }
    }

    @Override
    public void reset(String name) {
        this.reset(name, 0, null);
    }

    @Override
    public void resetIn(String name, String stop) {
        this.reset(name, 0, stop);
    }

    @Override
    public void reset(String name, int value) {
        this.reset(name, value, null);
    }

    /**
     * An unknown name creates an entry at the given value. A known one is reset in place and
     * unlinked from its parent.
     */
    @Override
    public void reset(String name, int value, String stop) {
        name = StringHelper.normalize(name);
        if (this.entries.containsKey(name)) {
            this.entries.get_Item(name).reset(value, stop);
        } else {
            this.entries.addItem(name, new CounterEntry(name, value, this));
        }
    }

    /**
     * Returns the scope recorded on the named entry, or this scope when the name is absent. The
     * name is not normalized here.
     */
    public CounterScope getChild(String name) {
        if (this.entries.containsKey(name)) {
            return this.entries.get_Item(name).getScope();
        }
        return this;
    }

    /**
     * One counter within a scope, possibly linked to the entry it was copied from.
     */
    static class CounterEntry {
        private final String name;

        private int value;

        private CounterEntry parent;

        private int beforeValue;

        private int afterValue;

        private final CounterScope owner;

        /**
         * The scope where the counter was created or last reset. Copies inherit it from their
         * source.
         */
        private CounterScope scope;

        public CounterEntry(String name, int value, CounterScope owner) {
            this.name = name;
            this.afterValue = value;
            this.beforeValue = value;
            this.value = value;
            this.owner = owner;
            this.scope = owner;
        }

        public CounterScope getScope() {
            return this.scope;
        }

        public String getName() {
            return this.name;
        }

        /**
         * A linked entry reports its parent's value recursively, so its own value field is
         * bypassed until a reset.
         */
        public int getValue() {
            if (this.parent != null) {
                return this.parent.getValue();
            }
            return this.value;
        }

        public int getBeforeValue() {
            return this.beforeValue;
        }

        public int getAfterValue() {
            return this.afterValue;
        }

        // Adds two ints, saturating at the bounds of the int range.
        private static int addClamped(int a, int b) {
            // Widening to long before adding prevents wrap-around: Integer.MAX_VALUE plus 1 gives
            // MAX_VALUE, not MIN_VALUE.
            long res = (long) a + b;
            if (res < -2147483648L) {
                return Integer.MIN_VALUE;
            }
            if (res > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            return (int) res;
        }

        /**
         * A null or "before" stop moves value, beforeValue and afterValue. "after" moves value and
         * afterValue only, and any other stop moves value alone. A linked parent's value moves by
         * the same amount. Example: with all three fields at 0, increment(2, "after") leaves
         * before at 0 and after at 2.
         */
        public void increment(int by, String untilStop) {
            if (this.parent != null) {
                this.parent.value = addClamped(by, this.parent.value);
            }
            this.value = addClamped(by, this.value);
            if (untilStop == null || StringHelper.areEqual(untilStop, BEFORE)) {
                this.beforeValue = addClamped(by, this.beforeValue);
                this.afterValue = addClamped(by, this.afterValue);
            } else if (StringHelper.areEqual(untilStop, AFTER)) {
                this.afterValue = addClamped(by, this.afterValue);
            }
        }

        /**
         * Every stop unlinks the entry and returns its scope to the owner. Values change only for
         * a null or "before" stop, which sets all three, or for "after", which sets afterValue
         * alone.
         */
        public void reset(int by, String untilStop) {
            this.parent = null;
            this.scope = this.owner;
            if (untilStop == null || StringHelper.areEqual(untilStop, BEFORE)) {
                this.value = by;
                this.beforeValue = by;
                this.afterValue = by;
            } else if (StringHelper.areEqual(untilStop, AFTER)) {
                this.afterValue = by;
            }
        }

        /**
         * The copy starts all three fields at this entry's running value and belongs to the new
         * scope, but keeps this entry's scope for getChild. Example: if an entry at 2 is copied
         * and the copy is incremented by 1, both running values become 3.
         */
        public CounterEntry copyFor(CounterScope scope) {
            CounterEntry entry = new CounterEntry(this.name, this.value, scope);
            entry.parent = this;
            entry.scope = this.scope;
            return entry;
        }
    }
}
