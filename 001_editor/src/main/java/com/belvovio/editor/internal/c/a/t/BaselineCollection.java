/*
 * Keeps an ordered list of Baseline objects for the Resource passed at construction and exposes it
 * through the CollectionBase add, get, remove and size contract. The untyped overrides,
 * add(Object) and getItemAt, cast or delegate to the typed methods, so every path reads or changes
 * the one baselines list. findByNumber walks that list in order, and toList builds a new List from
 * it before converting to java.util.List.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.types.TypeResolver;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Comparator;
import java.util.Iterator;

public class BaselineCollection extends CollectionBase {
    private final List<Baseline> baselines;
    private final Resource parentResource;

    BaselineCollection(Resource resource) {
        this.parentResource = resource;
        this.baselines = new List<Baseline>();
    }

    /**
     * Seeds the list from the given enumerable instead of starting empty.
     */
    BaselineCollection(Resource resource, IGenericEnumerable<Baseline> iGenericEnumerable) {
        this.parentResource = resource;
        this.baselines = new List<Baseline>(iGenericEnumerable);
    }

    /**
     * Never checks for duplicates and always reports true, so the same Baseline can be added
     * twice.
     */
    public final boolean add(Baseline baseline) {
        this.addBaseline(baseline);
        return true;
    }

    final void addBaseline(Baseline baseline) {
        this.baselines.addItem(baseline);
    }

    @Override
    public Baseline get(int index) {
        return this.baselines.getItem(index);
    }

    final Baseline getBaseline(int index) {
        return this.get(index);
    }

    /**
     * Returns the first baseline whose number matches, or null when the list is empty or nothing
     * matches; with numbers [3, 7, 7], asking for 7 returns the element at index 1.
     */
    final Baseline findByNumber(int number) {
        if (this.baselines.size() == 0) {
            return null;
        }

        Iterator<Baseline> baselineIterator = this.baselines.iterator();

        try {
            Baseline baseline;
            do {
                if (!baselineIterator.hasNext()) {
                    return null;
                }

                baseline = baselineIterator.next();
            } while (baseline.getBaselineNumber() != number);

            Baseline index = baseline;
            return index;
        } finally {
            // Runs on both the match and no-match returns, disposing the iterator only when it
            // implements IDisposable.
            if (TypeResolver.isInstanceOf(baselineIterator, IDisposable.class)) {
                ((IDisposable) baselineIterator).dispose();
            }

        }

    }

    public final Resource getParentResource() {
        return parentResource;
    }

    @Override
    public final boolean remove(Object item) {
        // Casts without checking, so a non-Baseline item throws ClassCastException rather than
        // returning false.
        return this.baselines.removeItem((Baseline) item);
    }

    @Override
    public Baseline remove(int index) {
        // Reads the element before removing it so it can be returned.
        Baseline baseline = this.get(index);
        this.baselines.remove(index);
        return baseline;
    }

    @Override
    public final int size() {
        return this.baselines.size();
    }

    final void clearBaselines() {
        this.baselines.clearItems();
    }

    public final java.util.List<Baseline> toList() {
        return List.toJavaList(this.copyBaselines());
    }

    List<Baseline> copyBaselines() {
        return new List<Baseline>(this.baselines);
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object getItemAt(int index) {
        return this.getBaseline(index);
    }

    @Override
    public boolean add(Object item) {
        return this.add((Baseline) item);
    }
}
