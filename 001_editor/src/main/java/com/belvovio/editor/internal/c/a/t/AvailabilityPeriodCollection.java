/*
 * A list of AvailabilityPeriod values tied to one owning Resource, kept in an IGenericList that
 * every member reads and writes through. The typed add, remove, set and copy methods do the work.
 * The untyped overrides from b cast their arguments and call them. sumAvailableUnits walks the
 * periods in stored order and totals the available units of those it keeps against a start and
 * finish, returning 0 when it keeps none.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bw;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.r;

import java.util.Comparator;
import java.util.Iterator;

public class AvailabilityPeriodCollection extends b {
    private final IGenericList<AvailabilityPeriod> periods;
    private final Resource parentResource;

    AvailabilityPeriodCollection(Resource parentResource) {
        this.parentResource = parentResource;
        this.periods = new List<AvailabilityPeriod>();
    }

    /**
     * Keeps the given list itself as the store, so changes made through that list show up here,
     * and changes made here show up in that list.
     */
    AvailabilityPeriodCollection(Resource parentResource, IGenericList<AvailabilityPeriod> periods) {
        this.parentResource = parentResource;
        this.periods = periods;
    }

    /**
     * A null value throws. Any exception from the list is caught and reported as false instead of
     * being passed on.
     */
    public final boolean add(AvailabilityPeriod value) {
        if (value == null)
            throw new ArgumentNullException(dfi.a(new byte[]{}));

        try {
            this.periods.addItem(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void clear() {
        this.periods.clear();
    }

    @Override
    public final boolean contains(Object value) {
        // Because of the cast, a non-null argument of another type throws ClassCastException
        // instead of giving false.
        return this.periods.containsItem((AvailabilityPeriod) value);
    }

    final void copyPeriodsTo(AvailabilityPeriod[] array, int index) {
        this.periods.copyToTArray(array, index);
    }

    /**
     * Returns 0 at once for an empty collection, or when either the first-period check or the
     * last-period check below matches. Otherwise the loop skips each period where r.a(period.a(),
     * finishDate) or r.a(startDate, period.b()) holds, and combines the units of the rest with
     * bw.c.
     */
    final double sumAvailableUnits(r startDate, r finishDate) {
        if (this.size() == 0) {
            return 0;
        }

        r result = this.getPeriod(0).a().y();
        if (r.h(result, r.b) && r.a(result, startDate) && r.c(result, finishDate)) {
            return 0;
        }


        result = this.getPeriod(this.size() - 1).b().y();
        if (r.h(result, r.c) && r.a(result, startDate) && r.c(result, finishDate)) {
            return 0;
        }

        // Stays null until the first period is kept, so that period's units are taken as they are.
        // For three periods where only the second is skipped, the result is bw.c(first units,
        // third units). If every period is skipped, 0 is returned.
        Double availableUnits = null;
        for (int i = 0; i < this.size(); i++) {
            AvailabilityPeriod current = this.getPeriod(i);

            if (r.a(current.a(), finishDate)) {
                continue;
            }

            if (r.a(startDate, current.b())) {
                continue;
            }

            availableUnits = availableUnits != null
                    ? bw.c(availableUnits, current.getAvailableUnits())
                    : current.getAvailableUnits();
        }

        return availableUnits != null ? availableUnits : 0;
    }

    public final Resource getParentResource() {
        return parentResource;
    }

    final AvailabilityPeriod getPeriod(int index) {
        return periods.c(index);
    }

    @Override
    public final int indexOf(Object value) {
        return this.periods.a((AvailabilityPeriod) value);
    }

    @Override
    final boolean isReadOnly() {
        return false;
    }

    @Override
    public Iterator<AvailabilityPeriod> iterator() {
        return periods.iterator();
    }

    @Override
    public final boolean remove(Object value) {
        if (value == null) {
            throw new ArgumentNullException(dfi.a(new byte[]{}));
        }

        return this.periods.removeItem((AvailabilityPeriod) value);
    }

    @Override
    final void b(int index) {
        this.periods.b(index);
    }

    final void insertPeriod(int index, AvailabilityPeriod period) {
        this.periods.a(index, period);
    }

    @Override
    public final int size() {
        return periods.size();
    }

    @Override
    public AvailabilityPeriod get(int index) {
        return getPeriod(index);
    }

    /**
     * Reads the element before removing it, so the removed period can be returned.
     */
    @Override
    public AvailabilityPeriod remove(int index) {
        AvailabilityPeriod period = get(index);
        b(index);
        return period;
    }

    /**
     * Gets the period now at index, then passes the new value to insertPeriod at that same index.
     */
    public AvailabilityPeriod set(int index, AvailabilityPeriod value) {
        AvailabilityPeriod old = get(index);
        insertPeriod(index, value);
        return old;
    }

    /**
     * The array must really be an AvailabilityPeriod[] at run time. A plain Object[] throws
     * ClassCastException.
     */
    @Override
    void copyTo(Object[] array, int index) {
        copyPeriodsTo((AvailabilityPeriod[]) array, index);
    }

    @Override
    public void sort(final Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object a(int index) {
        return getPeriod(index);
    }

    @Override
    public Object set(int index, Object value) {
        return this.set(index, (AvailabilityPeriod) value);
    }

    @Override
    public boolean add(Object value) {
        return this.add((AvailabilityPeriod) value);
    }
}
