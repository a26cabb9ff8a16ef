/*
 * Tracks named counters for one element and inherits the counters of the nearest enclosing
 * context. On construction it looks for a parent context, first among the owner's own value nodes
 * and then up through its element ancestors, and copies every parent entry once as a child entry
 * linked back to it. Names that the parent gains after that copy are not seen by the child.
 * Increments and sets normalize the name, then update the existing entry or add a new one. Reads
 * return the separate "before" and "after" values kept on each entry.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Holds counters context.
 */
public class CounterContext implements CounterOperations {
    private Element2 _owner;
    private Dictionary<String, CounterEntry> _entries;
    private CounterContext _parent;

    /**
     * Initializes a new instance of the {@link CounterContext} class.
     *
     * @param owner Owner element
     */
    public CounterContext(Element2 owner) {
        _owner = owner;
        // The parent must be found before copyParentCounters runs, because the copy reads the
        // parent's entries.
        _parent = findParentContext(owner);
        copyParentCounters();
    }

    /**
     * Returns the counter scope of the first ContainerAccess among the element's own value nodes.
     * Failing that, it tries the parent element itself, then recurses from that parent. It stops
     * with null once the parent is missing or is not an element node.
     */
    private static CounterContext findParentContext(Element2 element) {
        for (ValueNode2 cur = element.getFirstValueNode(); cur != null; cur = cur.getNextValueNode()) {
            ContainerAccess ca = TypeHelper.asType(cur, ContainerAccess.class);
            if (ca != null) {
                return (CounterContext) ca.getCounterScope();
            }
        }

        // Node type 1 is an element node.
        if (element.getParentNode() != null && element.getParentNode().getNodeType() == 1) {
            Element2 parent = (Element2) TypeHelper.asType(element.getParentNode(), Element2.class);
            ContainerAccess ca = TypeHelper.asType(parent, ContainerAccess.class);
            if (ca != null) {
                return (CounterContext) ca.getCounterScope();
            }
            return findParentContext(parent);
        }
        return null;
    }

    /**
     * Gets the owner document's element.
     */
    public final Element2 getOwner() {
        return _owner;
    }

    private void copyParentCounters() {
        // The dictionary is always created, even when there is no parent, so later lookups never
        // meet a null map.
        _entries = new Dictionary<String, CounterEntry>();
        if (_parent == null) {
            return;
        }
        Iterator iterator = _parent._entries.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                CounterEntry e = (CounterEntry) iterator.next();
                // Each copy keeps a link to the parent's entry and inherits its scope.
                // findCounterOwner therefore still reports the context where the counter was last
                // set.
                _entries.addItem(e.getName(), e.createChild(this));
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // disposes it even if copying throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Tries getting counter value.
     */
    public final boolean tryGetCounter(String name, int[] value) {
        // The name is used as given, not normalized. The value comes from getValue, which follows
        // the entry's chain of previous links. The out slot is set to 0 when the name is unknown.
        if (_entries.containsKey(name)) {
            value[0] = (_entries.get_Item(name).getValue());
            return true;
        } else {
            value[0] = 0;
            return false;
        }
    }

    @Override
    public final int getCounterValue(String name, String scope) {
        name = StringHelper.normalize(name);

        // Only the scopes "before" and "after" are read; a null scope, any other scope or an
        // unknown name gives 0.
        if ("before".equals(scope)) {
            if (_entries.containsKey(name)) {
                return _entries.get_Item(name).getBeforeValue();
            }
        } else if ("after".equals(scope)) {
            if (_entries.containsKey(name)) {
                return _entries.get_Item(name).getAfterValue();
            }
        }
        return 0;
    }

    @Override
    public final void incrementCounter(String name, String scope) {
        applyCounterIncrement(name, 1, scope);
    }

    @Override
    public final void applyCounterIncrement(String name, int value, String scope) {
        name = StringHelper.normalize(name);

        // An unseen name starts with the increment as its value, whatever the scope. For example,
        // adding 2 to a new "item" sets its value, before value and after value all to 2.
        if (_entries.containsKey(name)) {
            _entries.get_Item(name).applyIncrement(value, scope);
        } else {
            CounterEntry e = new CounterEntry(name, value, this);
            _entries.addItem(name, e);
        }
    }

    @Override
    public final void resetCounter(String name, String scope) {
        setCounterValue(name, 0, scope);
    }

    @Override
    public final void setCounterValue(String name, int value, String scope) {
        name = StringHelper.normalize(name);

        // Setting an existing counter detaches it from the inherited entry and makes this context
        // its scope again.
        if (_entries.containsKey(name)) {
            _entries.get_Item(name).setValue(value, scope);
        } else {
            _entries.addItem(name, new CounterEntry(name, value, this));
        }
    }

    /**
     * The name is not normalized here. Unknown names are owned by this context.
     */
    public final CounterContext findCounterOwner(String name) {
        if (_entries.containsKey(name)) {
            return _entries.get_Item(name).getScope();
        }
        return this;
    }

    /**
     * Keeps a running value, plus separate before and after values, for one counter. The previous
     * field links to the same counter in the parent context.
     */
    private static class CounterEntry {
        private CounterEntry previous;
        private CounterContext ownerContext;
        private CounterContext scope;
        private String name;
        private int value;
        private int beforeValue;
        private int afterValue;

        public CounterEntry(String name, int value, CounterContext counterContext) {
            this.name = name;
            this.afterValue = this.beforeValue = this.value = value;
            this.ownerContext = scope = counterContext;
        }

        public final CounterContext getScope() {
            return scope;
        }

        public final String getName() {
            return name;
        }

        public final int getValue() {
            // Recurses to the last entry in the previous chain, so a copied entry reports the
            // inherited value rather than its own field.
            return previous != null ? previous.getValue() : value;
        }

        public final int getBeforeValue() {
            return beforeValue;
        }

        public final int getAfterValue() {
            return afterValue;
        }

        /**
         * Adds in long arithmetic and clamps to the int range. For example, Integer.MAX_VALUE + 1
         * stays Integer.MAX_VALUE instead of wrapping to a negative number.
         */
        private int addSaturated(int operand1, int operand2)
        {
            long result = (long) operand1 + operand2;
            if (result < Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            } else if (result > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            } else {
                return (int) result;
            }
        }

        public final void applyIncrement(int value, String scope) {
            // Only the immediate previous entry's own value field is updated; entries further up
            // the chain are untouched.
            if (previous != null) {
                previous.value = addSaturated(value, previous.value);
            }

            this.value = addSaturated(value, this.value);
            // A null scope or "before" raises all three values, "after" raises only value and
            // afterValue, and any other scope raises only value. For example, with value, before
            // and after all at 1, an increment of 2 in "after" gives 3, 1 and 3.
            if (scope == null || "before".equals(scope)) {
                this.beforeValue = addSaturated(value, this.beforeValue);
                this.afterValue = addSaturated(value, this.afterValue);
            } else if ("after".equals(scope)) {
                this.afterValue = addSaturated(value, this.afterValue);
            }
        }

        public final void setValue(int value, String scope) {
            this.previous = null;
            this.scope = ownerContext;
            // With "after" only afterValue changes. With any other non-null scope nothing is
            // stored, and the entry is just detached.
            if (scope == null || "before".equals(scope)) {
                this.value = value;
                this.beforeValue = value;
                this.afterValue = value;
            } else if ("after".equals(scope)) {
                this.afterValue = value;
            }
        }

        public final CounterEntry createChild(CounterContext context) {
            // The child starts from this entry's own value field and takes this entry's scope, not
            // the new context.
            CounterEntry c = new CounterEntry(name, value, context);
            c.previous = this;
            c.scope = this.scope;
            return c;
        }
    }
}
