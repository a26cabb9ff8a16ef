/*
 * Keeps a project's resource assignments in insertion order, with two lookup tables beside the
 * list: one maps each UID to its list position, and one maps an assignment to the stored instance
 * equal to it. A writable collection creates assignments from a task and an optional resource, and
 * gives each a UID from a running sequence. It then registers the new assignment in the task's and
 * the resource's own collections, which must be read-only because registerAssignment rejects
 * writable ones. Any removal that shifts list positions must be followed by rebuildIndex, or
 * getByUid returns the wrong item.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.DisposableIterator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Duration;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Iterator;

public class ResourceAssignmentCollection extends CollectionBase
{
    /**
     * The list order defines the positions stored in uidIndex, so removals and insertions here
     * must be matched by index updates.
     */
    private final IGenericList<ResourceAssignment> assignments = new List<ResourceAssignment>();
    /**
     * Lets add find an equal task/resource pair and return the stored instance instead of keeping
     * a duplicate.
     */
    private final IGenericDictionary<ResourceAssignment, ResourceAssignment> assignmentIndex = new Dictionary<ResourceAssignment,
                                                                                                         ResourceAssignment>();
    private boolean readOnly;
    /**
     * Maps a UID to its position in assignments; a position goes stale whenever an earlier item is
     * removed.
     */
    private final IGenericDictionary<Integer, Integer> uidIndex = new Dictionary<Integer, Integer>();
    private final Project parentProject;
    /**
     * Hands out new UIDs in add and addWithDuration; populate and rebuildUids replace it so that
     * new UIDs follow the largest one found.
     */
    private UidSequence uidSequence;

    ResourceAssignmentCollection(Project parentProject, boolean readOnly)
    {
        this.parentProject = parentProject;
        this.readOnly = readOnly;
        uidSequence = new UidSequence(1);
    }

    ResourceAssignmentCollection(Project parentProject)
    {
        this.parentProject = parentProject;
        uidSequence = new UidSequence(1);
    }

    /**
     * readOnly keeps its default of false here, and populate sets both the contents and the UID
     * sequence.
     */
    ResourceAssignmentCollection(IGenericEnumerable<ResourceAssignment> enumerable, Project parentProject)
    {
        this.parentProject = parentProject;
        populate(enumerable);
    }

    public final ResourceAssignment add(Task task, Resource resource, double units)
    {
        if (isReadOnly())
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));

        if (task == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));

        if (units < 0.0)
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));

        ResourceAssignment assignment = new ResourceAssignment(task, resource);

        // An equal assignment already stored is returned unchanged, so units are not applied again
        // and no UID is used.
        if (assignmentIndex.containsKey(assignment))
            return assignmentIndex.get_Item(assignment);

        // The UID is drawn only after the duplicate check; for example, if the sequence is at 5
        // and the pair already exists, the next new assignment still gets 5.
        assignment.setAs(Integer.class, Asn.UID.Clone(), Integer.valueOf(uidSequence.next()));

        assignments.addItem(assignment);
        assignmentIndex.addItem(assignment, assignment);

        // size() - 1 is the index of the item just appended, for example 2 for the third
        // assignment.
        if (!uidIndex.containsKey(assignment.getAs(Integer.class, Asn.UID.Clone())))
            uidIndex.addItem(assignment.getAs(Integer.class, Asn.UID.Clone()), Integer.valueOf(size() - 1));

        // The task's collection must be read-only, otherwise its registerAssignment throws
        // InvalidOperationException; a null resource is allowed and simply not registered.
        task.getAssignments().registerAssignment(assignment);

        if (resource != null)
            resource.getAssignments().registerAssignment(assignment);

        // Units go to the task's scheduling strategy only after the assignment is fully indexed
        // and registered with its owners.
        task.selectSchedulingStrategy().applyUnits(assignment, units);

        return assignment;
    }

    public final ResourceAssignment add(Task task, Resource resource, BigDecimal units)
    {
        // Unlike the double overload, this path goes through addWithDuration, so a null resource
        // throws here.
        return addWithDuration(task, resource, Duration.fromBigDecimal(units));
    }

    public final ResourceAssignment add(Task task, Resource resource)
    {
        // Defaults units to 1.0.
        return add(task, resource, 1.0);
    }

    public final boolean add(ResourceAssignment assignment)
    {
        // Always throws, so assignments enter a writable collection only through the task/resource
        // overloads.
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
    }

    /**
     * Same flow as add with double units, but it also requires a non-null resource whose TYPE is 2
     * and a duration not less than zero, and it passes the duration's value to applyDecimalUnits.
     */
    ResourceAssignment addWithDuration(Task task, Resource resource, Duration actualWork)
    {
        if (isReadOnly())
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));

        if (task == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));

        if (resource == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));

        if (Duration.lessThan(actualWork, TypeResolver.toDuration(Integer.valueOf(0), 9)))
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));

        int resourceType = ((Integer) resource.getAs(Integer.class, Rsc.TYPE.Clone())).intValue();

        if (resourceType != 2)
            throw new InvalidOperationException(StringFormatter.concat(new String[] {}));

        ResourceAssignment assignment = new ResourceAssignment(task, resource);

        if (assignmentIndex.containsKey(assignment))
            return assignmentIndex.get_Item(assignment);

        assignment.setAs(Integer.class, Asn.UID.Clone(), Integer.valueOf(uidSequence.next()));

        assignments.addItem(assignment);
        assignmentIndex.addItem(assignment, assignment);

        if (!uidIndex.containsKey(assignment.getAs(Integer.class, Asn.UID.Clone())))
            uidIndex.addItem(assignment.getAs(Integer.class, Asn.UID.Clone()), Integer.valueOf(size() - 1));

        task.getAssignments().registerAssignment(assignment);
        resource.getAssignments().registerAssignment(assignment);

        task.selectSchedulingStrategy().applyDecimalUnits(assignment, actualWork.getValue());

        return assignment;
    }

    /**
     * Adds an already created assignment, keeping its own UID, to a read-only view such as a
     * task's or resource's collection; it throws on a writable collection.
     */
    final void registerAssignment(ResourceAssignment assignment)
    {
        if (!isReadOnly())
            throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));

        ((Task) assignment.getAs(Task.class, Asn.TASK.Clone())).removeUnassignedAssignments();

        assignments.addItem(assignment);

        int uid = ((Integer) assignment.getAs(Integer.class, Asn.UID.Clone())).intValue();
        Integer[] indexHolder = new Integer[] { Integer.valueOf(0) };
        boolean uidMissing = !uidIndex.tryGetValue(Integer.valueOf(uid), indexHolder);
        indexHolder[0].intValue();

        // A UID already indexed keeps its earlier position, so getByUid returns the first
        // assignment that has that UID.
        if (uidMissing)
            uidIndex.addItem(Integer.valueOf(uid), Integer.valueOf(size() - 1));

        ResourceAssignment[] existingHolder = new ResourceAssignment[] { null };
        boolean assignmentMissing = !assignmentIndex.tryGetValue(assignment, existingHolder);
        ResourceAssignment existing = existingHolder[0];

        // Guards against adding the same key twice to the equality index.
        if (assignmentMissing)
            assignmentIndex.addItem(assignment, assignment);
    }

    /**
     * Scans every assignment for UIDs, refreshes the positions, then restarts the sequence from
     * the tracker's result so that new UIDs follow the existing ones.
     */
    final void rebuildUids()
    {
        MaxUidTracker<ResourceAssignment> tracker = new MaxUidTracker<ResourceAssignment>(1,
                Asn.UID.getAccessor());
        ForEachExtensions.forEach(assignments, tracker, 0);
        rebuildIndex();
        uidSequence = new UidSequence(tracker.nextUid());
    }

    @Override
    public void clear()
    {
        if (readOnly)
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));

        // Removes one assignment at a time through removeAssignment so the owning task and
        // resource collections are updated too; the loop stops when the list is empty.
        while (assignments.size() > 0)
            removeAssignment(assignments.itemAt(0));
    }

    @Override
    public final boolean contains(Object value)
    {
        return assignments.containsItem((ResourceAssignment) value);
    }

    final void copyToArray(ResourceAssignment[] array, int index)
    {
        assignments.copyToTArray(array, index);
    }

    /**
     * Returns null when the UID is unknown; otherwise it reads the list at the stored position,
     * which is only correct if the index was rebuilt after the last removal.
     */
    public final ResourceAssignment getByUid(int uid)
    {
        Integer[] referencedValue = new Integer[] { Integer.valueOf(0) };
        boolean result = uidIndex.tryGetValue(Integer.valueOf(uid), referencedValue);
        ResourceAssignment assignment = !result ? null : assignments.itemAt(referencedValue[0].intValue());
        referencedValue[0].intValue();
        return assignment;
    }

    final ResourceAssignment first()
    {
        return assignments.size() > 0 ? assignments.itemAt(0) : null;
    }

    public final Project getParentProject()
    {
        return parentProject;
    }

    final ResourceAssignment getAt(int index)
    {
        return assignments.itemAt(index);
    }

    @Override
    public final int indexOf(Object value)
    {
        return assignments.indexOfItem((ResourceAssignment) value);
    }

    /**
     * Fills the collection from existing assignments, keeping their UIDs, and positions each UID
     * by the running count of assignments kept.
     */
    private void populate(IGenericEnumerable<ResourceAssignment> enumerable)
    {
        int largestUid = 0;
        int count = 0;
        Iterator iterator = enumerable.iterator();

        try
        {
            while (iterator.hasNext())
            {
                ResourceAssignment assignment = (ResourceAssignment) iterator.next();

                // assignments without a task are skipped
                if (assignment.getAs(Task.class, Asn.TASK.Clone()) == null)
                    continue;

                int uid = ((Integer) assignment.getAs(Integer.class, Asn.UID.Clone())).intValue();

                assignments.addItem(assignment);
                // count advances only for kept assignments, so it equals the item's list index
                // even when some input is skipped.
                uidIndex.addItem(Integer.valueOf(uid), Integer.valueOf(count));
                ++count;

                if (!assignmentIndex.containsKey(assignment))
                    assignmentIndex.addItem(assignment, assignment);

                // Tracks the largest UID seen; UIDs 3, 7 and 5 give 7.
                if (uid > largestUid)
                    largestUid = ((Integer) assignment.getAs(Integer.class, Asn.UID.Clone())).intValue();

                // Each kept assignment is bound to this collection's project and then attached.
                assignment.setParentProject(parentProject);
                assignment.attach();
            }
        }
        finally
        {
            // The iterator is disposed even if the loop throws, when it supports disposal.
            if (TypeResolver.isInstance(iterator, DisposableIterator.class))
            {
                ((DisposableIterator) iterator).dispose();
            }
        }

        // New UIDs start one past the largest loaded, for example 8 after UID 7, or 1 for an empty
        // input.
        uidSequence = new UidSequence(largestUid + 1);
    }

    @Override
    public final boolean isReadOnly()
    {
        return readOnly;
    }

    @Override
    public final Iterator<ResourceAssignment> iterator()
    {
        return assignments.iterator();
    }

    /**
     * Recomputes every UID's position from the current list order; callers use it after removals.
     */
    private void rebuildIndex()
    {
        uidIndex.clear();

        for (int i = 0; i < assignments.size(); ++i)
            uidIndex.addItem(assignments.itemAt(i).getAs(Integer.class, Asn.UID.Clone()), Integer.valueOf(i));
    }

    @Override
    public final boolean remove(Object value)
    {
        if (readOnly)
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));

        return removeAssignment((ResourceAssignment) value);
    }

    @Override
    final void removeAt(int index)
    {
        if (readOnly)
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));

        removeAssignment(assignments.itemAt(index));
    }

    /**
     * Removes one assignment and rebuilds the positions straight away.
     */
    final boolean removeAssignment(ResourceAssignment assignment)
    {
        return removeAssignmentAndReindex(assignment, true);
    }

    /**
     * Passing false leaves uidIndex stale; the caller must then call rebuildIndex itself, as
     * removeByIndices does.
     */
    final boolean removeAssignmentAndReindex(ResourceAssignment assignment, boolean reindex)
    {
        boolean result = assignments.removeItem(assignment);

        if (reindex)
            rebuildIndex();

        assignmentIndex.removeItemByKey(assignment);

        // A read-only view stops here, which also ends the chain when a writable collection calls
        // removeAssignment on the task's and resource's read-only collections below.
        if (isReadOnly())
            return result;

        ((Task) assignment.getAs(Task.class, Asn.TASK.Clone())).getAssignments().removeAssignment(assignment);

        // The resource is optional, so only a present one is told to drop the assignment.
        if (assignment.getAs(Resource.class, Asn.RESOURCE.Clone()) != null)
        {
            ((Resource) assignment.getAs(Resource.class, Asn.RESOURCE.Clone())).getAssignments().removeAssignment(assignment);
        }

        return result;
    }

    /**
     * Removes the assignments at the given positions from this collection and from their owners
     * without reindexing each owner every time, then rebuilds each affected index once.
     */
    final void removeByIndices(IGenericList<Integer> indices)
    {
        if (indices == null)
            return;

        if (indices.size() == 0)
            return;

        // Keyed by task ID and resource ID so an owner touched by several removals is rebuilt only
        // once.
        IGenericDictionary<Integer, Task> affectedTasks = new Dictionary<Integer, Task>();
        IGenericDictionary<Integer, Resource> affectedResources = new Dictionary<Integer, Resource>();

        for (int i = 0; i < indices.size(); ++i)
        {
            ResourceAssignment assignment = assignments.itemAt(indices.itemAt(i).intValue());

            assignmentIndex.removeItemByKey(assignment);
            // Each position is read against the list as it stands after earlier removals in this
            // loop.
            assignments.removeAtIndex(indices.itemAt(i).intValue());

            Task task = assignment.getAs(Task.class, Asn.TASK.Clone());
            int taskId = task.get(Tsk.ID.Clone()).intValue();

            if (!affectedTasks.containsKey(taskId))
                affectedTasks.addItem(Integer.valueOf(taskId), task);

            // false defers the task collection's index rebuild to the loop further down.
            task.getAssignments().removeAssignmentAndReindex(assignment, false);

            Resource resource = assignment.getAs(Resource.class, Asn.RESOURCE.Clone());

            if (resource != null)
            {
                int resourceId = ((Integer) resource.getAs(Integer.class, Rsc.ID.Clone())).intValue();

                if (!affectedResources.containsKey(resourceId))
                    affectedResources.addItem(Integer.valueOf(resourceId), resource);

                // Deferred as for the task, and rebuilt in the resource loop that follows.
                resource.getAssignments().removeAssignmentAndReindex(assignment, false);
            }
        }

        // the per-owner indexes are rebuilt once, after all removals
        Iterator resourceIterator = affectedResources.iterator();

        try
        {
            while (resourceIterator.hasNext())
            {
                ((Resource) ((KeyValuePair) resourceIterator.next()).getValue()).getAssignments().rebuildIndex();
            }
        }
        finally
        {
            if (TypeResolver.isInstance(resourceIterator, DisposableIterator.class))
            {
                ((DisposableIterator) resourceIterator).dispose();
            }
        }

        Iterator taskIterator = affectedTasks.iterator();

        try
        {
            while (taskIterator.hasNext())
            {
                ((Task) ((KeyValuePair) taskIterator.next()).getValue()).getAssignments().rebuildIndex();
            }
        }
        finally
        {
            if (TypeResolver.isInstance(taskIterator, DisposableIterator.class))
            {
                ((DisposableIterator) taskIterator).dispose();
            }
        }

        // This collection's own positions are rebuilt last, after all removals.
        rebuildIndex();
    }

    @Override
    public final int size()
    {
        return assignments.size();
    }

    /**
     * The returned list is built from copyAssignments.
     */
    public final java.util.List<ResourceAssignment> toList()
    {
        return List.toJavaList(copyAssignments());
    }

    List<ResourceAssignment> copyAssignments()
    {
        // Builds a new List from the current assignments.
        return new List<ResourceAssignment>(assignments);
    }

    /**
     * Goes through registerAssignment, so it throws unless the collection is read-only.
     */
    final void addAssignment(ResourceAssignment assignment)
    {
        registerAssignment(assignment);
    }

    @Override
    public ResourceAssignment get(int index)
    {
        return getAt(index);
    }

    @Override
    public ResourceAssignment remove(int index)
    {
        // The item is read before removeAt, because removal shifts the later positions.
        ResourceAssignment result = get(index);
        removeAt(index);
        return result;
    }

    @Override
    void copyTo(Object[] array, int index)
    {
        // The cast fails unless the array is a ResourceAssignment array.
        this.copyToArray((ResourceAssignment[]) array, index);
    }

    @Override
    public void sort(Comparator c)
    {
        super.sort(c);
    }

    @Override
    void appendItem(Object item)
    {
        // Uses the read-only registration path, so it throws on a writable collection.
        this.addAssignment((ResourceAssignment) item);
    }

    @Override
    Object getItemAt(int index)
    {
        return getAt(index);
    }

    @Override
    public boolean add(Object item)
    {
        // Delegates to add(ResourceAssignment), which always throws UnsupportedOperationException.
        return add((ResourceAssignment) item);
    }
}
