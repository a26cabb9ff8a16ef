/*
 * Keeps a project resource's field values and its timephased, baseline, availability and rate
 * data. Field reads and writes go first to the parent project's handler (getParentProject().B()).
 * When there is no project, or the handler declines, they fall back to the local store l, whose
 * defaults are registered in j(). The timephased collection is created lazily on first access, and
 * that first access also builds baseline work and cost items from the baselines. Range queries
 * either filter the resource's own items or build new items from each assignment's timephased
 * data, tagged with this resource's UID. delete() detaches every assignment and refreshes the
 * affected tasks, then clears the project reference as its final step.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.an;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bj;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bk;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bw;

import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

/**
 * Fields are addressed by Integer-keyed descriptors. get, set and the a/b accessors resolve each
 * value through the parent project first and then through the local store l.
 */
public class Resource extends IContainer<Integer> implements aqj
{
    /**
     * Reached only through c(); no other member of this class reads or writes this dictionary.
     */
    private final IGenericDictionary<Integer, byte[]> j = new Dictionary<Integer, byte[]>();
    /**
     * Reached only through d(), in the same way as j is reached through c().
     */
    private final IGenericDictionary<Integer, byte[]> k = new Dictionary<Integer, byte[]>();
    /**
     * Local field store used when the project handler does not handle a field: reads fall back
     * here in a(atb), and writes fall back here in a(atb, T) and b(Key, r).
     */
    private final btn<Resource, Integer> l = new btn<Resource, Integer>(RscKey.class);
    /**
     * Unlike the other collections, this one is created at field initialisation, so it is never
     * null unless replaced through a(OutlineCodeCollection).
     */
    private OutlineCodeCollection m = new OutlineCodeCollection();
    /**
     * Stays null until getTimephasedData() creates it or setTimephasedData supplies one; i()
     * writes into this field directly.
     */
    private TimephasedDataCollection n;
    /**
     * Set only by the Resource(Project) constructor or a(ResourceAssignmentCollection); the
     * no-argument constructor leaves it null.
     */
    private ResourceAssignmentCollection c;
    private AvailabilityPeriodCollection d_3;
    private BaselineCollection e;
    private ExtendedAttributeCollection f;
    /**
     * A null value means the resource is detached: field access then uses only l, and delete()
     * returns at once.
     */
    private Project g;
    private bxg h;
    private RateCollection i;

    static final com.belvovio.editor.internal.c.a.t.private_.ms.System.ai a =
            new com.belvovio.editor.internal.c.a.t.private_.ms.System.ai(dfi.a(new byte[]{}));
    static final com.belvovio.editor.internal.c.a.t.private_.ms.System.ai b_6 =
            new com.belvovio.editor.internal.c.a.t.private_.ms.System.ai(dfi.a(new byte[]{}));

    /**
     * this() runs before the project is set. As a result, the defaults written by k() and the GUID
     * go to the local store l, not through the project's handler.
     */
    Resource(final Project project)
    {
        this();

        // From here on, field reads and writes are offered to the project's handler first.
        this.a(project);
        this.a(new ResourceAssignmentCollection(project, true));
    }

    /**
     * project must not be null, because the default standard and overtime rates are read from it.
     * Since the project is already set by this(project), the NAME and rate writes go through the
     * project's handler first.
     */
    Resource(final String name, Project project)
    {
        this(project);
        this.a(String.class, Rsc.NAME.Clone(), name);
        this.a(
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class,
                Rsc.STANDARD_RATE.Clone(),
                com.belvovio.editor.internal.c.a.i.internal.eg.d.j(project.get(Prj.DEFAULT_STANDARD_RATE.Clone()), 14).b());

        this.a(
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class,
                Rsc.OVERTIME_RATE.Clone(),
                com.belvovio.editor.internal.c.a.i.internal.eg.d.j(project.get(Prj.DEFAULT_OVERTIME_RATE.Clone()), 14).b());
    }

    /**
     * The collections are created before any field is written, because they take this resource as
     * their owner. k() runs last so that the default values land in l after construction.
     */
    Resource()
    {

        this.a(new ExtendedAttributeCollection(this));
        this.a(new AvailabilityPeriodCollection(this));
        this.a(new RateCollection((this)));
        this.a(new BaselineCollection(this));
        this.a(new bxg(this));
        // Every new resource gets a GUID string built by aoh.a from a fresh ai.b().c() value.
        this.a(String.class, Rsc.GUID.Clone(),
                aoh.a(com.belvovio.editor.internal.c.a.t.private_.ms.System.ai.b().c()));

        this.k();
    }

    /**
     * Generates timephased data for baseline work and baseline cost.
     */
    private void i()
    {
        // If we have no baselines, we cannot have any baseline timephased data
        if (getBaselines().size() <= 0)
        {
            return;
        }

        // Get the calendar for the resource, or the project
        Calendar calendar = this.a(Calendar.class, Rsc.CALENDAR.Clone());
        // If the resource has no calendar of its own, the project calendar is stored on the
        // resource. Later calls then find it directly.
        if (calendar == null)
        {
            calendar = getParentProject().get(Prj.CALENDAR.Clone());
            a(Calendar.class, Rsc.CALENDAR.Clone(), calendar);
        }

        // One builder, tied to the chosen calendar, serves every baseline in the loop.
        pr builder = new pr(calendar);
        // The UID is unboxed here, so the resource must already have a UID when baselines exist.
        int id = (Integer) a(Integer.class, Rsc.UID.Clone());

        Iterator iterator = getBaselines().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Baseline baseline = (Baseline) iterator.next();

                // Create timephased work baseline
                if (baseline.g() != null)
                {
                    // Writes into this.n rather than calling getTimephasedData(), because i() runs
                    // from that getter just after n has been assigned. The item type ids come from
                    // dce.f and dce.e applied to the baseline number, the same ids a(Baseline)
                    // uses.
                    builder.a(this.n, baseline.g(), id, dce.f(baseline.getBaselineNumber()));
                }

                // Create timephased cost baseline
                if (baseline.f() != null)
                {
                    builder.a(this.n, baseline.f(), id, dce.e(baseline.getBaselineNumber()));
                }
            }
        }
        finally
        {
            // Dispose the iterator if it is disposable
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
            {
                ((an) iterator).h_();
            }
        }
    }

    /**
     * Resets the actual work, actual cost and earned value fields to zero.
     */
    final void a()
    {
        // Each duration field gets its own clone of the project's b(bk.c.m()) value, so the four
        // fields never share one instance.
        this.a(
                Duration.class,
                Rsc.ACTUAL_WORK.Clone(),
                this.getParentProject().b(bk.c.m()).Clone());
        this.a(
                Duration.class,
                Rsc.ACTUAL_OVERTIME_WORK.Clone(),
                this.getParentProject().b(bk.c.m()).Clone());
        this.a(
                Duration.class,
                Rsc.ACTUAL_OVERTIME_WORK_PROTECTED.Clone(),
                this.getParentProject().b(bk.c.m()).Clone());
        this.a(
                Duration.class,
                Rsc.ACTUAL_WORK_PROTECTED.Clone(),
                this.getParentProject().b(bk.c.m()).Clone());
        // Both cost fields take the b() value of a newly built w, so each write gets its own
        // value.
        this.a(
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class,
                Rsc.ACTUAL_COST.Clone(),
                new com.belvovio.editor.internal.c.a.t.private_.ms.System.w(dfi.a(new byte[]{})).b());
        this.a(
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class,
                Rsc.ACTUAL_OVERTIME_COST.Clone(),
                new com.belvovio.editor.internal.c.a.t.private_.ms.System.w(dfi.a(new byte[]{})).b());
        // The earned-value fields and PERCENT_WORK_COMPLETE are written as plain boxed numbers,
        // with no project conversion.
        this.a(Double.class, Rsc.ACWP.Clone(), 0d);
        this.a(Double.class, Rsc.BCWP.Clone(), 0d);
        this.a(Integer.class, Rsc.PERCENT_WORK_COMPLETE.Clone(), 0);
    }

    /**
     * Removes all timephased data items of either of the given types.
     *
     * @param type1 first type to remove
     * @param type2 second type to remove
     */
    private void a(final int type1, final int type2)
    {
        // Matches are gathered first and removed in a second loop, so the timephased collection is
        // not changed while it is being iterated.
        List removalList = new List<>();

        Iterator iterator = getTimephasedData().iterator();
        try
        {
            while (iterator.hasNext())
            {
                TimephasedData item = (TimephasedData) iterator.next();
                // An item is removed if its type equals either argument; passing the same value
                // twice removes one type only.
                if (item.getTimephasedDataType() == type1 || item.getTimephasedDataType() == type2)
                {
                    removalList.addItem(item);
                }
            }
        }
        finally
        {
            // An iterator that implements an is disposed through h_() whether the loop finishes or
            // throws; the same pattern closes every iteration in this class.
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
            {
                ((an) iterator).h_();
            }
        }

        Iterator removalIterator = removalList.iterator();
        try
        {
            while (removalIterator.hasNext())
            {
                TimephasedData item = (TimephasedData) removalIterator.next();
                getTimephasedData().remove(item);
            }
        }
        finally
        {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(removalIterator, an.class))
            {
                ((an) removalIterator).h_();
            }
        }
    }

    /**
     * Method to delete a resource.
     */
    public final void delete()
    {
        // A resource without a project has nothing to detach from, so deletion does nothing.
        if (getParentProject() == null)
        {
            return;
        }

        // h() returns false in this class, so only an override can block deletion.
        if (this.h())
        {
            return;
        }

        // Remove the resource from the collection
        getParentProject().getResources().b(this);

        // The context opened on the project's field handler covers only the assignment and task
        // updates. It is closed before the resource list is refreshed and invalid assignments are
        // removed.
        try (brm context = getParentProject().a(
                new buz(getParentProject().B())))
        {
            cqh updater = new cqh();

            // None of its assignments should reference this resource
            Iterator iterator = this.getAssignments().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ResourceAssignment assignment = (ResourceAssignment) iterator.next();
                    // The task is read before RESOURCE is cleared, so the updater gets the task
                    // the assignment belonged to.
                    Task task = assignment.get(Asn.TASK.Clone());
                    assignment.set(Asn.RESOURCE.Clone(), null);
                    updater.a(task, false);
                    updater.b(task);
                }
            }
            finally
            {
                if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
                {
                    ((an) iterator).h_();
                }
            }

            // Each top-level child of the root task is passed to bma.a after all assignments are
            // detached.
            Iterator childIterator = getParentProject().getRootTask().getChildren().iterator();
            try
            {
                while (childIterator.hasNext())
                {
                    bma.a((Task) childIterator.next());
                }
            }
            finally
            {
                if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(childIterator, an.class))
                {
                    ((an) childIterator).h_();
                }
            }
        }

        // These project-level clean-ups run after the context closes and before the project
        // reference is cleared, since both go through getParentProject().
        getParentProject().getResources().b();
        getParentProject().removeInvalidResourceAssignments();

        // Detach the resource from its project
        this.a((Project) null);
    }

    /**
     * Two resources are equal when their UID fields are equal; if both UIDs are null,
     * Objects.equals treats them as equal.
     */
    public final boolean equals(Resource other)
    {
        if (other == null)
        {
            return false;
        }

        return Objects.equals(
                a(Integer.class, Rsc.UID.Clone()),
                other.a(Integer.class, Rsc.UID.Clone()));
    }

    /**
     * Determines whether two object instances are equal.
     *
     * @param obj The object to compare with the current instance.
     * @return true if the object is a resource with the same UID
     */
    @Override
    public boolean equals(final Object obj)
    {
        // A null result from the d.a conversion makes the objects unequal; otherwise equality is
        // decided by UID alone.
        Resource other = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, Resource.class);

        return other != null
                && Objects.equals(
                        a(Integer.class, Rsc.UID.Clone()),
                        other.a(Integer.class, Rsc.UID.Clone()));

    }

    /**
     * Adds the resource's own items of the given type whose bounds pass r.b(item.b(), start) and
     * r.d(item.a(), finish). The stored instances are added, not copies, so the caller's setUid
     * acts on this resource's collection.
     */
    private void a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start,
            com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish, int type,
            IGenericList<TimephasedData> timephasedData)
    {
        Iterator iterator = getTimephasedData().iterator();
        try
        {
            while (iterator.hasNext())
            {
                TimephasedData item = (TimephasedData) iterator.next();
                if (type == item.getTimephasedDataType()
                        && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b(item.b(), start)
                        && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(item.a(), finish))
                {
                    timephasedData.addItem(item);
                }
            }
        }
        finally
        {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
            {
                ((an) iterator).h_();
            }
        }
    }

    /**
     * For each assignment, uses ResourceAssignment.a of its timephased data, or dbx.b(assignment)
     * when that list is empty. Each item in range is copied into a new TimephasedData with this
     * resource's UID and type 80.
     */
    private void a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start,
            com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish,
            IGenericList<TimephasedData> timephasedData)
    {
        Iterator iterator = this.getAssignments().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ResourceAssignment assignment = (ResourceAssignment) iterator.next();
                List list = ResourceAssignment.a(assignment.getTimephasedData());
                if (list.size() == 0)
                {
                    list = dbx.b(assignment);
                }

                Iterator itemIterator = list.iterator();
                try
                {
                    while (itemIterator.hasNext())
                    {
                        TimephasedData item = (TimephasedData) itemIterator.next();
                        if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b(item.b(), start)
                                && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(item.a(), finish))
                        {
                            timephasedData.addItem(
                                    new TimephasedData(
                                            ((Integer) a(Integer.class, Rsc.UID.Clone())).intValue(),
                                            item.b().y(),
                                            item.a().y(),
                                            item.getValue(),
                                            item.getUnit(),
                                            80));
                        }
                    }
                }
                finally
                {
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(itemIterator, an.class))
                    {
                        ((an) itemIterator).h_();
                    }
                }
            }
        }
        finally
        {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
            {
                ((an) iterator).h_();
            }
        }
    }

    /**
     * Same walk as the type-80 builder, but it reads ResourceAssignment.b, falls back to
     * dbx.c(assignment), and stamps each copy with type 79.
     */
    private void b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start,
            com.belvovio.editor.internal.c.a.t.private_.ms.System.r finish,
            IGenericList<TimephasedData> timephasedData)
    {
        Iterator iterator = this.getAssignments().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ResourceAssignment assignment = (ResourceAssignment) iterator.next();
                IGenericList list = ResourceAssignment.b(assignment.getTimephasedData());
                if (list.size() == 0)
                {
                    list = dbx.c(assignment);
                }

                Iterator itemIterator = list.iterator();
                try
                {
                    while (itemIterator.hasNext())
                    {
                        TimephasedData item = (TimephasedData) itemIterator.next();
                        if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.b(item.b(), start)
                                && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(item.a(), finish))
                        {
                            timephasedData.addItem(
                                    new TimephasedData(
                                            ((Integer) a(Integer.class, Rsc.UID.Clone())).intValue(),
                                            item.b().y(),
                                            item.a().y(),
                                            item.getValue(),
                                            item.getUnit(),
                                            79));
                        }
                    }
                }
                finally
                {
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(itemIterator, an.class))
                    {
                        ((an) itemIterator).h_();
                    }
                }
            }
        }
        finally
        {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
            {
                ((an) iterator).h_();
            }
        }
    }

    /**
     * Gets the value for a given key.
     *
     * @param <T> Type which field to return
     * @param key field key
     * @return value
     */
    @Override
    public final <T> T get(Key<T, Integer> key)
    {
        // The descriptor converts the raw stored value into the caller's type through b.
        atb descriptor = key.h();
        return (T) descriptor.b(a(descriptor));
    }

    @SuppressWarnings("unchecked")
    @Override
    final <T> T a(atb<T, Integer, ?> key)
    {
        // A one-element array serves as the out parameter for the project lookup.
        Object[] tempOut_Object = {null};
        boolean wasSet = this.a(key.a().intValue(), tempOut_Object);
        Object value = tempOut_Object[0];

        // When the project handler reports the field as set, its value is returned even if it is
        // null; the local default is not consulted.
        if (wasSet)
        {
            return (T) value;
        }

        // Falls back to the local store, looked up by the descriptor's f() key.
        return this.l.b(key.f());
    }

    /**
     * Gets assignments information.
     *
     * @return assignments
     */
    public final ResourceAssignmentCollection getAssignments()
    {
        return c;
    }

    /**
     * Sets assignments information.
     *
     * @param assignments assignments
     */
    final void a(ResourceAssignmentCollection assignments)
    {
        this.c = assignments;
    }

    /**
     * Gets availability periods.
     *
     * @return availability periods
     */
    public final AvailabilityPeriodCollection getAvailabilityPeriods()
    {
        return d_3;
    }

    /**
     * Sets availability periods.
     *
     * @param availabilityPeriods availability periods
     */
    final void a(AvailabilityPeriodCollection availabilityPeriods)
    {
        this.d_3 = availabilityPeriods;
    }

    /**
     * Gets baseline cost.
     *
     * @return baseline cost
     */
    final com.belvovio.editor.internal.c.a.t.private_.ms.System.w b()
    {
        // Uses the same d lookup that a(int) applies to baseline numbers, here with 0. When
        // nothing is found, a newly built w is returned.
        Baseline baseline = getBaselines().d(0);
        return baseline != null ? baseline.e()
                : new com.belvovio.editor.internal.c.a.t.private_.ms.System.w(dfi.a(new byte[]{}));
    }

    /**
     * Gets baseline of the resource.
     *
     * @return Baseline
     */
    public final BaselineCollection getBaselines()
    {
        return e;
    }

    /**
     * Sets baseline of the resource.
     *
     * @param baselines Baseline of the resource
     */
    final void a(BaselineCollection baselines)
    {
        this.e = baselines;
    }

    /**
     * Gets the first dictionary of byte arrays keyed by integer.
     *
     * @return the dictionary
     */
    final IGenericDictionary<Integer, byte[]> c()
    {
        return j;
    }

    /**
     * Gets the second dictionary of byte arrays keyed by integer.
     *
     * @return the dictionary
     */
    final IGenericDictionary<Integer, byte[]> d()
    {
        return k;
    }

    /**
     * Try to read a field value through the parent project.
     *
     * @param id      field identifier
     * @param outRval out parameter - value
     * @return true if succeeded
     */
    final boolean a(int id, Object[] outRval)
    {
        // The out slot is cleared first, so a false result always leaves null in it. A detached
        // resource returns false without touching the project.
        outRval[0] = null;
        return this.getParentProject() != null
                && this.getParentProject().B().a(this, id, outRval);
    }

    /**
     * Gets extended attributes.
     *
     * @return extended attributes
     */
    @Override
    public final ExtendedAttributeCollection getExtendedAttributes()
    {
        return f;
    }

    /**
     * Sets extended attributes.
     *
     * @param extendedAttributes extended attributes
     */
    final void a(ExtendedAttributeCollection extendedAttributes)
    {
        this.f = extendedAttributes;
    }

    /**
     * Gets child objects.
     *
     * @return child objects
     */
    @Override
    public final IGenericEnumerable<aqj> getItems()
    {
        // Resources have no child items, which matches hasChildren() returning false.
        return com.belvovio.editor.internal.c.a.t.private_.ms.System.b.a(new aqj[0]);
    }

    /**
     * Gets the available units for a given date.
     *
     * @param date value
     * @return available units
     */
    final double a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r date)
    {
        // With no availability periods, MAX_UNITS is used; k() defaults it to 1.0.
        if (getAvailabilityPeriods() == null || getAvailabilityPeriods().size() == 0)
        {
            return (Double) a(Double.class, Rsc.MAX_UNITS.Clone());
        }
        else
        {
            // Periods are checked in collection order and the first match wins, so with
            // overlapping periods the earlier one decides.
            for (int loopIndex = 0; loopIndex < getAvailabilityPeriods().size(); loopIndex++)
            {
                AvailabilityPeriod currentAvailability = getAvailabilityPeriods().c(loopIndex);
                com.belvovio.editor.internal.c.a.t.private_.ms.System.r to = currentAvailability.b().y();

                // A date matches when r.d(period start, date) and r.d(date, period end) both hold.
                if (com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(currentAvailability.a(), date)
                        && com.belvovio.editor.internal.c.a.t.private_.ms.System.r.d(
                        date,
                        to))
                {
                    return currentAvailability.getAvailableUnits();
                }
            }
            // A date outside every period also falls back to MAX_UNITS.
            return (Double) a(Double.class, Rsc.MAX_UNITS.Clone());
        }
    }

    /**
     * Gets outline code.
     *
     * @return outline code
     */
    public final OutlineCodeCollection getOutlineCode()
    {
        return m;
    }

    /**
     * Sets outline code.
     *
     * @param outlineCodes outline code
     */
    final void a(OutlineCodeCollection outlineCodes)
    {
        this.m = outlineCodes;
    }

    /**
     * Gets overtime rate.
     *
     * @return overtime rate
     */
    final String e()
    {
        // The stored OVERTIME_RATE is formatted together with its OVERTIME_RATE_FORMAT code by
        // a(w, int).
        return a(
                c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Rsc.OVERTIME_RATE.Clone()).b(),
                ((Integer) a(Integer.class, Rsc.OVERTIME_RATE_FORMAT.Clone())).intValue());
    }

    /**
     * Gets the parent project.
     *
     * @return parent project
     */
    @Override
    public final Project getParentProject()
    {
        return g;
    }

    /**
     * Sets the parent project.
     *
     * @param parentProject parent project
     */
    final void a(Project parentProject)
    {
        this.g = parentProject;
    }

    final bxg f()
    {
        return h;
    }

    private void a(bxg value)
    {
        h = value;
    }

    /**
     * Formats a rate according to the given rate format, appending the matching suffix.
     */
    private String a(com.belvovio.editor.internal.c.a.t.private_.ms.System.w cost, int format)
    {
        // The currency format string comes from the project, so this needs a parent project.
        String currencyFormat = getParentProject().a(dfi.a(new byte[]{}));
        String postFix;

        com.belvovio.editor.internal.c.a.t.private_.ms.System.w tc =
                new com.belvovio.editor.internal.c.a.t.private_.ms.System.w();

        // Format 0 applies w.f with 60, formats 2 to 5 apply w.e with the project's u(), w(), v()
        // and x() values, and any other code copies the cost unchanged. For example, the default
        // format 1 set by k() takes the default branch.
        switch (format)
        {
            case 0:
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.f(
                        cost,
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.j(Integer.valueOf(60), 9))
                        .v(tc);
                postFix = dfi.a(new byte[]{});
                break;
            case 2:
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.e(
                        cost,
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.j(
                                Double.valueOf(getParentProject().u()),
                                14))
                        .v(tc);
                postFix = dfi.a(new byte[]{});
                break;
            case 3:
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.e(
                        cost,
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.j(
                                Double.valueOf(getParentProject().w()),
                                14))
                        .v(tc);
                postFix = dfi.a(new byte[]{});
                break;
            case 4:
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.e(
                        cost,
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.j(
                                Double.valueOf(getParentProject().v()),
                                14))
                        .v(tc);
                postFix = dfi.a(new byte[]{});
                break;
            case 5:
                com.belvovio.editor.internal.c.a.t.private_.ms.System.w.e(
                        cost,
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.j(
                                Double.valueOf(getParentProject().x()),
                                14))
                        .v(tc);
                postFix = dfi.a(new byte[]{});
                break;
            default:

                cost.v(tc);
                postFix = dfi.a(new byte[]{});
                break;
        }

        // The scaled value goes through bw.a with the project's CURRENCY_DIGITS, and the result is
        // written back into tc before formatting.
        bw.a(
                tc.b(),
                getParentProject().get(Prj.CURRENCY_DIGITS.Clone()).intValue())
                .v(tc);

        // The value formatted with the currency format and the suffix chosen in the switch are
        // joined by bj.a.
        return bj.a(new String[]{
                tc.a(currencyFormat, com.belvovio.editor.internal.c.a.t.private_.bg.d.c()), postFix});

    }

    /**
     * Gets rates.
     *
     * @return rates
     */
    public final RateCollection getRates()
    {
        return i;
    }

    /**
     * Sets rates.
     *
     * @param rates rates
     */
    final void a(RateCollection rates)
    {
        this.i = rates;
    }

    /**
     * Gets standard rate.
     *
     * @return standard rate
     */
    final String g()
    {
        // The stored STANDARD_RATE is formatted with its STANDARD_RATE_FORMAT code, in the same
        // way as e().
        return a(
                c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Rsc.STANDARD_RATE.Clone()).b(),
                ((Integer) a(Integer.class, Rsc.STANDARD_RATE_FORMAT.Clone())).intValue());
    }

    /**
     * Gets timephased data.
     *
     * @return timephased data
     */
    public final TimephasedDataCollection getTimephasedData()
    {
        // After the first call, or after setTimephasedData with a non-null value, the existing
        // collection is returned and baseline items are not regenerated.
        if (n != null)
        {
            return n;
        }

        // n is assigned before i() runs, because i() adds the generated baseline items directly to
        // this field.
        n = new bxk(this);
        this.i();

        return n;
    }

    /**
     * Sets timephased data.
     *
     * @param timephasedData timephased data
     */
    public final void setTimephasedData(TimephasedDataCollection timephasedData)
    {
        this.n = timephasedData;
    }

    /**
     * Gets timephased data collection between two dates.
     *
     * @param start start date
     * @param end   end date
     * @param type  data item type
     * @return timephased data
     */
    public final TimephasedDataCollection getTimephasedData(Date start, Date end, int type)
    {
        // The Date arguments are converted to r values, and the query is handled by the
        // package-level overload.
        return a(
                com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(start),
                com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(end),
                type);
    }

    /**
     * Gets timephased data collection between two dates.
     *
     * @param start start date
     * @param end   end date
     * @return timephased data
     */
    public final TimephasedDataCollection getTimephasedData(Date start, Date end)
    {
        TimephasedDataCollection result = a(
                com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(start),
                com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(end));
        return result;
    }

    /**
     * Gets timephased data collection between two dates.
     *
     * @param start start date
     * @param end   end date
     * @param type  data item type
     * @return timephased data
     */
    TimephasedDataCollection a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start,
            com.belvovio.editor.internal.c.a.t.private_.ms.System.r end, int type)
    {
        // -1 is treated the same as 79.
        if (type == -1)
        {
            type = 79;
        }

        List list = new List<>();

        // The type checks are exclusive by value. 79 builds copies from the assignments, 80 does
        // too but only when a project is set, and 7 to 75 filters the resource's own items. Any
        // other type, or 80 on a detached resource, gives an empty collection.
        if (type == 79)
        {
            b(start.y(), end.y(), list);
        }

        if (type == 80 && getParentProject() != null)
        {
            a(start.y(), end.y(), list);
        }

        if (type >= 7 && type < 76)
        {
            a(start.y(), end.y(), type, list);
        }

        Iterator iterator = list.iterator();
        try
        {
            // Every returned item is stamped with this resource's UID, including items taken from
            // the resource's own collection.
            while (iterator.hasNext())
            {
                ((TimephasedData) iterator.next()).setUid((Integer) a(Integer.class, Rsc.UID.Clone()));
            }
        }
        finally
        {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class))
            {
                ((an) iterator).h_();
            }
        }

        // The results are wrapped in a new bxk owned by this resource, separate from the
        // collection in n.
        return new bxk(this, list);
    }

    /**
     * Gets timephased data collection between two dates.
     *
     * @param start start date
     * @param end   end date
     * @return timephased data
     */
    TimephasedDataCollection a(com.belvovio.editor.internal.c.a.t.private_.ms.System.r start,
            com.belvovio.editor.internal.c.a.t.private_.ms.System.r end)
    {
        // Without a type, the query uses type 79, the assignment-based copies.
        return a(start.y(), end.y(), 79);
    }

    /**
     * Gets a value indication where this object has children.
     *
     * @return value indicating children availability
     */
    @Override
    public final boolean hasChildren()
    {
        return false;
    }

    @Override
    public int hashCode()
    {
        // The hash is the unboxed UID, which matches the UID-based equals.
        return (Integer) a(Integer.class, Rsc.UID.Clone());
    }

    /**
     * Initializes resource field default values.
     */
    private void j()
    {
        // Registers typed defaults in l, which a(atb) returns when the project handler does not
        // supply a value. Every NullableBool default is false except CAN_LEVEL, which is true.
        this.l.a(
                Rsc.IS_NULL.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(false)));

        this.l.a(
                Rsc.OVERALLOCATED.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(false)));

        this.l.a(
                Rsc.CAN_LEVEL.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(true)));
        this.l.a(
                Rsc.IS_GENERIC.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(false)));
        this.l.a(
                Rsc.INACTIVE.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(false)));
        this.l.a(
                Rsc.IS_ENTERPRISE.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(false)));
        this.l.a(
                Rsc.IS_COST_RESOURCE.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(false)));
        this.l.a(
                Rsc.IS_BUDGET.Clone(),
                new bqp(Resource.class, NullableBool.class, new NullableBool(false)));
        // IS_TEAM_ASSIGNMENT_POOL is registered as a Boolean field without a default value.
        this.l.a(
                Rsc.IS_TEAM_ASSIGNMENT_POOL.Clone(),
                new bqp(Resource.class, Boolean.class));
    }

    /**
     * Initializes default object data.
     */
    private void k()
    {
        // j() must run before the writes below, so that the descriptors exist in l.
        this.j();

        // CREATED is set to the r.k() value at construction, through the date path b(Key, r).
        b(Rsc.CREATED.Clone(), com.belvovio.editor.internal.c.a.t.private_.ms.System.r.k().y());
        a(Integer.class, Rsc.TYPE.Clone(), 1);
        a(Integer.class, Rsc.STANDARD_RATE_FORMAT.Clone(), 1);
        a(Integer.class, Rsc.OVERTIME_RATE_FORMAT.Clone(), 1);
        a(Integer.class, Rsc.ACCRUE_AT.Clone(), 1);
        // MAX_UNITS 1.0 is what a(r) returns when no availability period covers a date.
        a(Double.class, Rsc.MAX_UNITS.Clone(), 1.0);
    }

    /**
     * Indicates whether this resource must not be deleted.
     */
    boolean h()
    {
        // Subclasses can override this to make delete() do nothing.
        return false;
    }

    /**
     * Update a field value.
     *
     * @param key   typed key
     * @param value value
     */
    @Override
    public <T> void set(Key<T, Integer> key, T value)
    {
        // The descriptor converts the caller's value into its stored form before it is written.
        atb descriptor = key.h();
        a(descriptor, descriptor.a(value));
    }

    /**
     * Update a field value.
     *
     * @param descriptor field descriptor
     * @param value      value
     * @param <T>        return value type
     */
    @Override
    <T> void a(atb<T, Integer, ?> descriptor, T value)
    {
        // If the project handler accepts the value, the local store is left unchanged.
        if (this.a(descriptor.a().intValue(), value))
        {
            return;
        }

        this.l.b(descriptor, value);
    }

    /**
     * Update a field value.
     *
     * @param key   typed key
     * @param value value
     */
    public final void set(Key<Date, Integer> key, Date value)
    {
        // The Date is converted to r and handled by b(Key, r).
        b(key, com.belvovio.editor.internal.c.a.t.private_.ms.System.r.a(value));
    }

    /**
     * Processes the given binary data, if any.
     *
     * @param data binary data
     */
    final void a(final byte[] data)
    {
        // Null input is ignored; otherwise bbe handles the bytes for this resource.
        if (data == null)
        {
            return;
        }

        new bbe(this, data).a();
    }

    /**
     * Saves the current values as the baseline with the given number.
     *
     * @param index baseline number
     */
    final void a(final int index)
    {
        // The new baseline is filled, and its timephased data rebuilt, before it is added to the
        // collection.
        Baseline baseline = new Baseline();
        baseline.setBaselineNumber(index);

        b(baseline);

        if (getBaselines() == null)
        {
            a(new BaselineCollection(this));
        }

        // An existing baseline with the same number is replaced, so each number appears once in
        // the collection.
        Baseline originalBaseline = getBaselines().d(index);
        if (originalBaseline != null)
        {
            getBaselines().remove(originalBaseline);
        }

        getBaselines().a(baseline);

        // getBaselines().a() runs after the new baseline has been added.
        getBaselines().a();
    }

    /**
     * Replaces the timephased data of the given baseline with freshly computed data.
     */
    private void a(Baseline baseline)
    {
        List list = new List<>();

        // The same dce.f and dce.e mappings used by i() turn the baseline number into work and
        // cost item types.
        int workID = dce.f(baseline.getBaselineNumber());
        int costID = dce.e(baseline.getBaselineNumber());

        dcg factory = new dcg();
        // Work and cost items are built by dcg over the resource's START to FINISH span; the cost
        // items also take dce.a of the baseline number.
        list.a(
                factory.a(
                        this,
                        b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Rsc.START.Clone()).y(),
                        b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Rsc.FINISH.Clone()).y(),
                        workID));

        list.a(
                factory.a(
                        this,
                        b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Rsc.START.Clone()).y(),
                        b(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Rsc.FINISH.Clone()).y(),
                        costID,
                        dce.a(baseline.getBaselineNumber())));

        // Old items of both types are removed before the new ones are added, so saving the same
        // baseline again does not duplicate them. If timephased data has not been created yet,
        // this call builds it first, including items for existing baselines, and then removes the
        // ones of these two types.
        a(workID, costID);
        getTimephasedData().a(list);
    }

    /**
     * Copies the current work, cost and earned values into the baseline.
     */
    private void b(Baseline baseline)
    {
        // WORK is cloned so the baseline does not share the resource's Duration instance.
        baseline.setWork(((Duration) a(Duration.class, Rsc.WORK.Clone())).Clone());
        baseline.a(c(com.belvovio.editor.internal.c.a.t.private_.ms.System.w.class, Rsc.COST.Clone()).b());
        baseline.setBcwp((Double) a(Double.class, Rsc.BCWP.Clone()));
        baseline.setBcws((Double) a(Double.class, Rsc.BCWS.Clone()));
        // The timephased items are rebuilt after the scalar values are copied into the baseline.
        a(baseline);
    }

    /**
     * Try to set a field value through the parent project.
     *
     * @param id    field identifier
     * @param value value
     * @return true if succeeded
     */
    final boolean a(int id, Object value)
    {
        // Returns false when there is no parent project, so callers fall back to the local store.
        return this.getParentProject() != null
                && this.getParentProject().B().a(this, id, value);
    }

    /**
     * Update a field value.
     *
     * @param key   typed key
     * @param value value
     */
    void b(Key<Date, Integer> key, com.belvovio.editor.internal.c.a.t.private_.ms.System.r value)
    {
        // The value is passed through ddc.b before it is stored anywhere.
        com.belvovio.editor.internal.c.a.t.private_.ms.System.r date = ddc.b(value);

        if (this.a(key.a().intValue(), date))
        {
            return;
        }

        // When the project handler declines, the normalized date's y() value is stored in l under
        // key.d().
        this.l.b(key.d(), date.y());
    }

    /**
     * Processes the given binary data, if any.
     *
     * @param data binary data
     */
    final void b(byte[] data)
    {
        // Null input is ignored; otherwise bcj handles the bytes for this resource.
        if (data == null)
        {
            return;
        }

        new bcj(this).a(data);
    }

    @Override
    public String toString()
    {
        // The text is built by bj.a from a format string with the resource's ID and NAME.
        return bj.a(
                dfi.a(new byte[]{}),
                new Object[]{
                        a(Integer.class, Rsc.ID.Clone()),
                        a(String.class, Rsc.NAME.Clone())});
    }
}
