/*
 * Keeps a task's baselines in an ordered list and keeps removal in step with that task's resource
 * assignments. Going through remove, removeAt, removeByNumber or clear also strips, from every
 * assignment of the baseline's task, the assignment baselines that carry the same number. Adding
 * never checks for duplicate numbers and always reports success, while clearItems empties the list
 * without touching assignments.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Comparator;
import java.util.Iterator;

public class TaskBaselineCollection extends CollectionBase {

    private final List<TaskBaseline> items = new List<TaskBaseline>();

    TaskBaselineCollection() {
    }

    /**
     * The collection starts with the given baselines, in their enumeration order.
     */
    TaskBaselineCollection(IGenericEnumerable<TaskBaseline> baselines) {
        this();
        this.items.addRange(baselines);
    }

    @Override
    public boolean add(Object baseline) {
        return add((TaskBaseline)baseline);
    }

    /**
     * Appends without looking for an existing baseline of the same number, so duplicates can
     * coexist. In that case getByNumber returns whichever comes first in the list.
     */
    public final boolean add(TaskBaseline baseline) {
        addBaseline(baseline);
        return true;
    }

    final void addBaseline(TaskBaseline baseline) {
        this.items.addItem(baseline);
    }

    @Override
    public final void clear() {
        // Takes the head item one at a time through remove, so each removal runs the assignment
        // cascade as well.
        while (this.items.size() > 0) {
            remove(this.items.getItem(0));
    }
    }

    final void copyToArray(TaskBaseline[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }

    /**
     * Performs a linear search that returns the first baseline with the given number. It returns
     * null when the list is empty or nothing matches, and it disposes the iterator afterwards only
     * if that iterator implements Disposable.
     */
    final TaskBaseline getByNumber(int baselineType) {
        if (this.items.size() == 0) {
            return null;
        }
        Iterator iterator = this.items.iterator();
        try {
            while (true) {
                
                if (!iterator.hasNext()) {
                    break;
                }
                TaskBaseline baseline = (TaskBaseline) iterator.next();
                
                if (baseline.getBaselineNumber() == baselineType) {
                    return baseline;
                }
            }
            return null;
        } finally {
            if (TypeResolver.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        } 
    }

    final TaskBaseline getByIndex(int index) {
        return this.items.getItem(index);
    }

    @Override
    final boolean isReadOnly() {
        return false;
    }

    @Override
    public final Iterator<TaskBaseline> iterator() {
        return this.items.iterator();
    }

    @Override
    public final boolean remove(Object value) {
        // A null value throws ArgumentNullException. A non-null value that is not a TaskBaseline
        // fails the cast below with ClassCastException.
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
    }
        TaskBaseline baseline = (TaskBaseline)value;
        // The baseline's task must be set, because its assignments are read here.
        ResourceAssignmentCollection assignments = baseline.getTask().getAssignments();

        // the assignments' baselines with the same number go as well
        Iterator<ResourceAssignment> it = assignments.iterator();
        try {
            while (it.hasNext()) {
                it.next().getBaselines().removeByNumber(baseline.getBaselineNumber());
    }
            
        } finally {
            if (TypeResolver.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
    }
        }
        // The assignment cascade has already run at this point, even when the baseline is absent
        // from this list and removeItem returns false.
        return this.items.removeItem(baseline);
    }

    @Override
    final void removeAt(int index) {

        // Runs the same cascade as remove(Object), but picks the baseline by position instead of
        // by value.
        TaskBaseline baseline = this.items.getItem(index);
        ResourceAssignmentCollection assignments = baseline.getTask().getAssignments();
        Iterator<ResourceAssignment> it = assignments.iterator();
        try {
            while (it.hasNext()) {
                it.next().getBaselines().removeByNumber(baseline.getBaselineNumber());
}
        } finally {
            if (TypeResolver.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
}
        }
        this.items.removeAt(index);
    }

    /**
     * Removes only the first baseline whose number matches, together with its assignment cascade,
     * and then returns. When nothing matches, both the list and the assignments stay unchanged.
     */
    final void removeByNumber(int baselineType) {

        int i = 0;
        while (i < this.items.size()) {

            TaskBaseline baseline = this.items.getItem(i);
            if (baseline.getBaselineNumber() == baselineType) {

                ResourceAssignmentCollection assignments = baseline.getTask().getAssignments();
                Iterator<ResourceAssignment> it = assignments.iterator();
                try {
                    while (it.hasNext()) {
                        it.next().getBaselines().removeByNumber(baseline.getBaselineNumber());
                    }
                } finally {
                    if (TypeResolver.isInstance(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }
                // Returning right after the removal means the shifted indexes are never walked.
                this.items.removeAt(i);
                return;
            }
            i++;
        }
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    /**
     * Empties the list directly and, unlike clear, leaves the matching assignment baselines in
     * place.
     */
    final void clearItems() {
        this.items.clearItems();
    }

    @Override
    void copyTo(Object[] array, int arrayIndex) {
        copyToArray((TaskBaseline[]) array, arrayIndex);
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    public final java.util.List<TaskBaseline> toList() {
        return List.toJavaList(copyItems());
    }

    /**
     * Hands out a new List constructed from the items rather than the backing list itself.
     */
    List<TaskBaseline> copyItems() {
        return new List(this.items);
    }

    @Override
    Object getObject(int index) {
        return getByIndex(index);
    }

    @Override
    public final TaskBaseline get(int index) {
        return getByIndex(index);
    }

    @Override
    public final TaskBaseline remove(int index) {
        // The baseline is read before removeAt, so it can still be returned after the cascade has
        // removed it.
        TaskBaseline baseline = get(index);
        removeAt(index);
        return baseline;
    }
}
