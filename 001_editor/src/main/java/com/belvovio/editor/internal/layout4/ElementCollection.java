/*
 * Keeps an ordered list of cell elements identified by key reference. Key lookups first prune
 * disposed elements. addOrMerge merges the properties of a repeated key into the stored element
 * instead of storing a second one. Terminator elements act as markers: the index searches and
 * isStructurallyEqual stop at them, and removeThrough unwinds the list from the end back to a
 * given key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ElementCollection implements Iterable<CellElement> 
{
    @Override
	public final Iterator<CellElement> iterator() {
    return this.items.iterator();
  }
    
    /**
     * Returns null for null input, otherwise a new list without null, disposed or skipped
     * elements.
     */
    static Iterable<CellElement> copyActive(final Iterable<CellElement> iterable) {
        if (iterable == null) {
            return null;
        }
        final ArrayList<CellElement> list = new ArrayList<CellElement>();
        for (final CellElement element : iterable) {
            final CellElement candidate;
            if ((candidate = element) != null && !candidate.isDisposed() && !candidate.isSkipped()) {
                ListUtil.add(list, candidate);
            }
        }
        return list;
    }
    
    /**
     * Matches keys by reference, not equals. Because disposed elements are pruned first, a lookup
     * can shrink getCount.
     */
    final CellElement findByKey(final Object o) {
        if (o == null) {
            return null;
        }
        this.removeDisposed();
        for (final CellElement e : this.items) {
            if (o == e.getKey()) {
                return e;
            }
        }
        return null;
    }
    
    final int getCount() {
        return this.items.size();
    }
    
    /**
     * An unseen key is appended. For a known key the new element is not stored; if both have
     * properties, its properties are merged into the stored one.
     */
    final void addOrMerge(final CellElement element) throws Exception {
        if (element == null) {
            return;
        }
        CellElement existing;
        if ((existing = this.findByKey(element.getKey())) == null) {
            ListUtil.add(this.items, element);
            existing = element;
        }
        final Object[] args = new Object[2];
        args[0] = element;
        args[1] = ((existing != element) ? " again" : "");
        if (existing != element && element.hasProperties() && existing.hasProperties()) {
            existing.getProperties().mergeFrom(element.getProperties());
        }
    }
    
    /**
     * The flag is sticky through |=, so the first element with the same record, and every element
     * after it, is invalidated. For example, records [A, B, A, C] with target record B invalidate
     * indexes 1 to 3.
     */
    final void invalidateSameType(final CellElement element) {
        if (element == null) {
            return;
        }
        boolean b = false;
        for (final CellElement other : this.items) {
            b |= (other.getRecord() == element.getRecord());
            if (b) {
                other.invalidate();
            }
        }
    }
    
    /**
     * Returns false when the key is absent. Otherwise it removes from the end back to and
     * including the keyed element. Each removed element is invalidated, unprocessed elements with
     * properties are recorded in tracker, and terminators set their record state to 3.
     */
    final boolean removeThrough(final Object o, final SelectionTracker tracker) throws Exception {
        final CellElement found;
        final boolean b = (found = this.findByKey(o)) != null;
        if (!b) {
            return false;
        }
        for (int i = this.items.size() - 1; i >= 0; --i) {
            final CellElement element = this.getAt(i);
            if (!element.isProcessed() && element.hasProperties()) {
                tracker.record(element, true, true);
            }
            element.invalidate();
            final boolean terminator;
            if ((terminator = element.isTerminator())) {
                element.getRecord().setState(3);
            }
            final Object[] array = new Object[1];
            array[0] = element;
            this.items.remove(i);
            if (element.getKey() == o) {
                break;
            }
        }
        return true;
    }
    
    /**
     * The break matters, because continuing a for-each loop after items.remove would fail on the
     * next step.
     */
    final void removeByKey(final Object o) {
        int n = 0;
        for (final CellElement element : this.items) {
            if (o == element.getKey()) {
                final Object[] array = new Object[1];
                array[0] = element;
                this.items.remove(n);
                break;
            }
            ++n;
        }
    }
    
    /**
     * Iterating backwards keeps the indexes not yet visited valid while elements are removed.
     */
    private void removeDisposed() {
        for (int i = this.items.size() - 1; i >= 0; --i) {
            final CellElement element;
            if ((element = this.getAt(i)).isDisposed()) {
                final Object[] array = new Object[1];
                array[0] = element;
                this.items.remove(i);
            }
        }
    }
    
    final CellElement getAt(final int index) {
        return this.items.get(index);
    }
    
    /**
     * Removes elements with an invalid record and all terminators, and returns how many were
     * removed.
     */
    final int purgeInvalid() {
        int n = 0;
        for (int i = this.items.size() - 1; i >= 0; --i) {
            final CellElement element;
            if (!(element = this.getAt(i)).getRecord().isValid() || element.isTerminator()) {
                this.items.remove(i);
                ++n;
            }
        }
        return n;
    }
    
    /**
     * With a null target, this is true when a valid non-terminator comes before any valid
     * terminator.
     */
    final boolean hasMatch() {
        final int indexOfMatch = this.indexOfMatch((CellRecord)null);
        return indexOfMatch != -1;
    }
    
    /**
     * Elements with invalid records are skipped. A valid terminator ends the search with -1. A
     * null target matches any valid element; otherwise the record's ancestor at level 1024 must be
     * target.
     */
    final int indexOfMatch(final CellRecord target) {
        int n;
        for (n = 0; n < this.items.size(); ++n) {
            final CellElement element;
            if ((element = this.getAt(n)).getRecord().isValid()) {
                if (element.isTerminator()) {
                    n = -1;
                    break;
                }
                if (target == null) {
                    break;
                }
                final ChangeRecord record = element.getRecord();
                if (record.getAncestor(1024) == target) {
                    break;
                }
            }
        }
        if (n >= this.items.size()) {
            n = -1;
        }
        return n;
    }
    
    /**
     * Returns the index of the first terminator with a valid record, or -1.
     */
    final int indexOfTerminator() {
        int n;
        for (n = 0; n < this.items.size(); ++n) {
            final CellElement element;
            if ((element = this.getAt(n)).getRecord().isValid() && element.isTerminator()) {
                break;
            }
        }
        if (n >= this.items.size()) {
            n = -1;
        }
        return n;
    }
    
    /**
     * Walks this list up to its first terminator, pairing by index. Each partner must be live, not
     * a terminator, have properties and have the same formatting. The other list must then end or
     * have a terminator at the same index.
     */
    final boolean isStructurallyEqual(final ElementCollection other) throws Exception {
        int n;
        for (n = 0; n < this.items.size(); ++n) {
            final CellElement element;
            if ((element = this.getAt(n)).isTerminator()) {
                break;
            }
            if (n >= other.items.size()) {
                return false;
            }
            final CellElement element2;
            if ((element2 = other.getAt(n)).isDisposed() || element2.isTerminator() || !element2.hasProperties() || !element.getFormatting(false).isSameAs(element2.getFormatting(false))) {
                return false;
            }
        }
        return n >= other.items.size() || other.getAt(n).isTerminator();
    }
    
    /**
     * Appends each element of other that is a terminator and not disposed.
     */
    final void addAllActive(final ElementCollection other) {
        for (final CellElement element : other) {
            final CellElement candidate;
            if ((candidate = element).isDisposed() || !candidate.isTerminator()) {
                continue;
            }
            ListUtil.add(this.items, candidate);
        }
    }
    
    /**
     * Only acts when target starts a row. It appends live elements of other that come before its
     * first terminator and whose level-1024 ancestor matches target's header flag.
     */
    final void appendMatching(final ElementCollection other, final CellRecord target) {
        if (target == null || !target.isRowStart()) {
            return;
        }
        for (final CellElement element : other) {
            final CellElement candidate;
            if ((candidate = element).isDisposed()) {
                continue;
            }
            if (candidate.isTerminator()) {
                break;
            }
            final ChangeRecord record = candidate.getRecord();
            final CellRecord cellRecord = (CellRecord)record.getAncestor(1024);
            if (cellRecord.isHeader() != target.isHeader()) {
                continue;
            }
            ListUtil.add(this.items, candidate);
        }
    }
    
    final void clear() {
        this.items.clear();
    }
    
    /**
     * Order is significant: the searches scan from the front, and removeThrough unwinds from the
     * back.
     */
    private ArrayList<CellElement> items = new ArrayList<CellElement>();
}
