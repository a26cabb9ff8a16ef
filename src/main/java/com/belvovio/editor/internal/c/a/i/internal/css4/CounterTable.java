/*
 * Holds named integer counters in a dictionary keyed by name and lets callers enumerate them.
 * Package code adds counters or uses getOrCreate to get one on demand, starting at zero, and copy
 * produces a table whose counters are separate clones, so counting in the copy leaves the
 * original's values unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.collections2.IEnumerator2;

import java.util.Iterator;

/**
 * A table of named counters.
 */
public class CounterTable implements IGenericEnumerable<NamedCounter> {
    //region Fields

    private Dictionary<String, NamedCounter> counters;
    //endregion

    //region Constructors

    CounterTable() {
        counters = new Dictionary<String, NamedCounter>();
    }
    //endregion

    //region Public Methods

    void addName(String name) {
        addCounter(name, 0);
    }

    void addCounter(String name, int value) {
        counters.addItem(name, new NamedCounter(name, value));
    }

    public boolean contains(String name) {
        return counters.containsKey(name);
    }

    public NamedCounter getCounter(String name) {
        return counters.get_Item(name);
    }

    /**
     * Checks first, so a repeated name returns the existing counter rather than adding a second;
     * getOrCreate("a") twice yields the same counter, created with count 0.
     */
    NamedCounter getOrCreate(String name) {
        if (!contains(name)) {
            addName(name);
        }

        return getCounter(name);
    }

    CounterTable copy() {
        CounterTable result = new CounterTable();
        // Replaces the empty dictionary the constructor already made; the result holds only the
        // clones added below.
        result.counters = new Dictionary<String, NamedCounter>();

        Iterator iterator = counters.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                NamedCounter counter = (NamedCounter) iterator.next();
                result.counters.addItem(counter.getName(), (NamedCounter) counter.deepClone());
            }
        } finally {
            // Runs in finally so a disposable iterator is released even if a clone or add throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    //region Explicit Members

    @Override
    public IGenericEnumerator<NamedCounter> iterator() {
        return counters.getValues().iterator();
    }

    @ExplicitInterface
    public IEnumerator2 asIterator() {
        return iterator();
    }
    //endregion
    //endregion
}
