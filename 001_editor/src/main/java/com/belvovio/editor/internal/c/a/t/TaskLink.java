/*
 * Represents one dependency between a predecessor and a successor task, with a link type, lag and
 * cross-project flag. The validating constructor rejects bad summary links, self links, cycles and
 * duplicates. registerWithTasks then adds the link to both tasks' group lists (and, with
 * updateParents, to their link lists), and unregister undoes that. setLinkType relies on this
 * pairing, removing the link under its old type before adding it under the new one. Lag is stored
 * as an int whose meaning depends on lagFormat, and getLagDuration, describeLag and formatLink
 * turn it into a duration or display text.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.an;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ar;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bj;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bk;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.r;

import java.util.Iterator;

/**
 * This class encapsulates a dependency between two tasks.
 */
public class TaskLink {
    private String crossProjectName;
    private com.belvovio.editor.internal.c.a.t.private_.ms.System.ai linkState =
            new com.belvovio.editor.internal.c.a.t.private_.ms.System.ai();
    /**
     * A value of 10 makes linkLag a percentage of the predecessor's duration; any other value
     * makes getLagDuration divide linkLag by 10.
     */
    private int lagFormat;
    /**
     * Signed: describeLag returns negative values unchanged and wraps positive ones, and zero
     * means no lag text at all.
     */
    private int linkLag;
    private NullableBool crossProjectFlag = new NullableBool();
    private com.belvovio.editor.internal.c.a.t.Task predTask;
    private com.belvovio.editor.internal.c.a.t.Task succTask;
    private int ordinal;
    /**
     * Created once per instance by a call that takes no link data, so hashCode stays the same when
     * the tasks or the type change.
     */
    private final com.belvovio.editor.internal.c.a.t.private_.ms.System.ai hashKey =
            com.belvovio.editor.internal.c.a.t.private_.ms.System.ai.b().c();
    /**
     * Set only by the four-argument constructor; it makes registerWithTasks re-resolve both tasks
     * by ID and add the link to their link lists, and it takes part in equality.
     */
    private boolean updateParents;
    /**
     * Compared against 0 to 3 in validation, scheduling and formatting; other values fall to the
     * default branches.
     */
    private int linkType;

    /**
     * Instantiates a new task link and validates it against the parent project.
     *
     * @param thePredTask the pred task
     * @param theSuccTask the succ task
     * @param linkType    the link type
     */
    TaskLink(com.belvovio.editor.internal.c.a.t.Task thePredTask, com.belvovio.editor.internal.c.a.t.Task theSuccTask, int linkType) {
        this.setPredTask(thePredTask);
        this.setSuccTask(theSuccTask);
        this.linkType = linkType;
        this.setCrossProjectFlag(new NullableBool(false, true));
        // Validation needs both tasks present and not null tasks, and a predecessor with a parent
        // project, because the duplicate check walks that project's links. It is also skipped when
        // the processing-context check against NoValidationContext returns true.
        if (!this.isIncomplete()) {
            if (this.getPredTask().getParentProject() != null) {
                if (!com.belvovio.editor.internal.c.a.i.internal.eg.d.b(this.getPredTask().getParentProject().getProcessingContext(), NoValidationContext.class)) {
                    // Throws on a bad link, so the object never reaches a collection;
                    // TaskLinkCollection.add constructs before attaching, so the duplicate check
                    // sees only links already in the project.
                    this.validateLink();
                }
            }
        }
    }

    /**
     * Instantiates a new task link without validating it.
     *
     * @param thePredTask     the pred task
     * @param theSuccTask     the succ task
     * @param linkType        the link type
     * @param theUpdateParent the update parent
     */
    TaskLink(com.belvovio.editor.internal.c.a.t.Task thePredTask, com.belvovio.editor.internal.c.a.t.Task theSuccTask, int linkType, boolean theUpdateParent) {
        // Unlike the three-argument constructor, this one never validates, so cycles, self links
        // and duplicates are not rejected here.
        this.setPredTask(thePredTask);
        this.setSuccTask(theSuccTask);
        this.linkType = linkType;
        this.updateParents = theUpdateParent;
        this.setCrossProjectFlag(new NullableBool(false, true));
    }

    /**
     * Called after the link is added to a collection. Each add is guarded by a containment check,
     * so calling it again, as setLinkType does, never adds the link twice.
     */
    final void registerWithTasks() {
        if (this.isIncomplete()) {
            return;
        }
        // Group lists are looked up here, before the update-parents step, so they belong to the
        // tasks the link held on entry.
        List<TaskLink> predGroupList = this.getPredTask().getSuccessorGroups().forLinkType(this.getLinkType());
        List<TaskLink> succGroupList = this.getSuccTask().getPredecessorGroups().forLinkType(this.getLinkType());
        if (this.updateParents) {
            com.belvovio.editor.internal.c.a.t.Project preP = this.getPredTask().getParentProject();
            // Each task is replaced by the task with the same ID in its parent project's ID table;
            // a task without a parent project is kept as it is.
            if (preP != null) {
                this.setPredTask((com.belvovio.editor.internal.c.a.t.Task) preP.getTasksById().get_Item(this.getPredTask().<Integer>getAs(Integer.class, Tsk.ID.Clone())));
            }
            com.belvovio.editor.internal.c.a.t.Project succP = this.getSuccTask().getParentProject();
            if (succP != null) {
                this.setSuccTask((com.belvovio.editor.internal.c.a.t.Task) succP.getTasksById().get_Item(this.getSuccTask().<Integer>getAs(Integer.class, Tsk.ID.Clone())));
            }
            // Link lists are updated only on this path; without updateParents, only the per-type
            // group lists receive the link.
            if (!this.getPredTask().getSuccessorLinks().containsItem(this)) {
                this.getPredTask().getSuccessorLinks().addItem(this);
            }
            if (!this.getSuccTask().getPredecessorLinks().containsItem(this)) {
                this.getSuccTask().getPredecessorLinks().addItem(this);
            }
        }
        if (!predGroupList.containsItem(this)) {
            predGroupList.addItem(this);
        }
        if (!succGroupList.containsItem(this)) {
            succGroupList.addItem(this);
        }
    }

    private void checkCircularDependency() {
        // The successor goes into the path before the walk back from the predecessor starts, so
        // the far end of the new link takes part in the test on every predecessor reached.
        Stack<com.belvovio.editor.internal.c.a.t.Task> path = new Stack<com.belvovio.editor.internal.c.a.t.Task>();
        path.b(this.getSuccTask());
        this.walkPredecessors(this.getPredTask(), path);
    }

    private void walkPredecessors(com.belvovio.editor.internal.c.a.t.Task currentTask, Stack<com.belvovio.editor.internal.c.a.t.Task> path) {
        // Recurses through the predecessor links of currentTask. For each link, path.a is tested
        // on the predecessor and a true result throws. Otherwise the predecessor goes through
        // path.b and is walked, and path.c follows, so sibling branches start from the same path.
        Iterator iterator = currentTask.getPredecessorLinkList().iterator();
        try {
            while (iterator.hasNext()) {
                TaskLink predLink = (TaskLink) iterator.next();
                if (path.a(predLink.getPredTask())) {
                    throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                }
                path.b(predLink.getPredTask());
                this.walkPredecessors(predLink.getPredTask(), path);
                path.c();
            }
        } finally {
            // The finally block runs both when the loop ends and when the exception propagates out
            // of any recursion level.
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class)) {
                ((an) iterator).h_();
            }
        }
    }

    private void validateLink() {
        // A summary successor accepts only link types 1 and 3; any other type throws
        // TasksException before the remaining checks run.
        if (this.getSuccTask().<Boolean>getAs(Boolean.class, Tsk.IS_SUMMARY.Clone()).booleanValue() && this.linkType != 3 && this.linkType != 1) {
            throw new com.belvovio.editor.internal.c.a.t.TasksException(StringDecoder.decode(new byte[]{}));
        }

        // Self links need this explicit test, because the cycle walk starts from the predecessor's
        // own predecessors and would not reach a link from a task to itself.
        if (this.getPredTask().equals(this.getSuccTask())) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        // The checks run in order: summary rule, self link, cycle, duplicate. The first failure
        // throws and stops the rest.
        this.checkCircularDependency();
        this.checkDuplicateLink();
    }

    private void checkDuplicateLink() {
        Iterator iterator = this.getPredTask().getParentProject().getTaskLinks().iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.c.a.t.TaskLink link = (com.belvovio.editor.internal.c.a.t.TaskLink) iterator.next();
                // Matches on predecessor and successor only, so a second link between the same two
                // tasks is rejected even if its link type differs.
                if (link.getPredTask().equals(this.getPredTask()) && link.getSuccTask().equals(this.getSuccTask())) {
                    throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, an.class)) {
                ((an) iterator).h_();
            }
        }
    }

    /**
     * Determines whether the specified links are equal to each other.
     *
     * @param other <see cref="com.belvovio.editor.internal.c.a.t.TaskLink"/> to compare to this instance
     * @return <b>true</b> if the specified <see cref="com.belvovio.editor.internal.c.a.t.TaskLink"/> links are equal to each other;
     * otherwise, <b>false</b>.
     */
    public final boolean equals(com.belvovio.editor.internal.c.a.t.TaskLink other) {
        // An incomplete link is never equal to anything, including itself.
        if (other == null || other.isIncomplete() || this.isIncomplete()) {
            return false;
        }

        // Link type, lag and lag format take no part; only the two tasks and the updateParents
        // flags, passed to h.b, are compared.
        return other.getPredTask().equals(this.getPredTask())
                && other.getSuccTask().equals(this.getSuccTask())
                && com.belvovio.editor.internal.c.a.t.private_.ms.System.h.b(other.updateParents, this.updateParents);
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified
     * object.
     *
     * @param obj Object to compare to this instance.
     * @return <b>true</b> if <c>obj</c> is an instance of <see cref="com.belvovio.editor.internal.c.a.t.TaskLink"/>
     * and equals the value of this instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // The helper's result goes to the typed overload, which returns false when it receives
        // null.
        return equals(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, com.belvovio.editor.internal.c.a.t.TaskLink.class));
    }

    /**
     * Gets and sets cross-project task dependency name.
     */
    public final String getCrossProjectName() {
        return crossProjectName;
    }

    public final void setCrossProjectName(String value) {
        crossProjectName = value;
    }

    /**
     * Gets a copy of the link state value.
     */
    final com.belvovio.editor.internal.c.a.t.private_.ms.System.ai getLinkState() {
        return linkState.c();
    }

    final void setLinkState(com.belvovio.editor.internal.c.a.t.private_.ms.System.ai value) {
        linkState = value.c();
    }

    /**
     * @return Flag indicates that a task is missing or is a null task.
     */
    private boolean isIncomplete() {
        // True when either end is missing or its IS_NULL field converts to true. Registration,
        // unregistration, validation and equality all stop on this.
        return this.getPredTask() == null
                || this.getSuccTask() == null
                || NullableBool.to_Boolean(this.getPredTask().getAs(NullableBool.class, Tsk.IS_NULL.Clone()))
                || NullableBool.to_Boolean(this.getSuccTask().getAs(NullableBool.class, Tsk.IS_NULL.Clone()));
    }

    final bk getLagDuration() {
        // For format 10, a linkLag of 50 multiplies the j() value of the predecessor's DURATION
        // time span by 0.5. Otherwise the lag is read in tenths, so a linkLag of 80 gives 8.0.
        // Both results go through eg.d.d with 14 before bk.c.
        switch (this.getLagFormat()) {
            case 10: {
                double dblDuration = (this.getLinkLag() / 100D)
                        * ((Duration) this.getPredTask().getAs(Duration.class, Tsk.DURATION.Clone())).cloneTimeSpan()
                        .j();
                return bk.c(com.belvovio.editor.internal.c.a.i.internal.eg.d.d(Double.valueOf(dblDuration), 14));
            }
            default: {
                double dblDuration = (this.getLinkLag() / 10D);
                return bk.c(com.belvovio.editor.internal.c.a.i.internal.eg.d.d(Double.valueOf(dblDuration), 14));
            }
        }
    }

    /**
     * Gets and sets link lag format.
     */
    public final int getLagFormat() {
        return lagFormat;
    }

    public final void setLagFormat(int value) {
        lagFormat = value;
    }

    private String describeLag() {
        // Zero lag returns bj.a without touching the parent project.
        if (this.getLinkLag() == 0) {
            return bj.a;
        }

        String lag;
        // Format 10 combines ar.b of the raw lag with a decoded string; every other format needs
        // the predecessor's parent project to format the lag duration with argument 4.
        if (this.getLagFormat() == 10) {
            lag = bj.a(new String[]{ar.b(this.getLinkLag()), StringDecoder.decode(new byte[]{})});
        } else {
            lag = this.getPredTask().getParentProject().formatDuration(this.getLagDuration().m(), 4).toString();
        }

        // Negative lag is returned unchanged, while positive lag is passed through a decoded
        // format string.
        return this.getLinkLag() < 0 ? lag : bj.a(StringDecoder.decode(new byte[]{}), new Object[]{lag});
    }

    /**
     * Gets and sets the link lag for the task. When the lag format is 10,
     * the lag is a percentage of the predecessor's duration.
     */
    public final int getLinkLag() {
        return linkLag;
    }

    public final void setLinkLag(int value) {
        linkLag = value;
    }

    /**
     * Gets and sets the type of the dependency between two tasks. Should be one
     * of the <see cref="com.belvovio.editor.internal.c.a.t.TaskLinkType"/> values.
     */
    public final int getLinkType() {
        return linkType;
    }

    public final void setLinkType(int value) {
        // Returning early on an unchanged type avoids a needless unregister and re-register.
        if (linkType == value) {
            return;
        }

        // unregister must run while linkType still holds the old value, because it finds the group
        // list by the current type; reversing the order would leave the link in the old group.
        unregister();
        linkType = value;
        registerWithTasks();
    }

    /**
     * Gets and sets a flag indicating a predecessor task is in another project.
     */
    final NullableBool getCrossProjectFlag() {
        return crossProjectFlag.Clone();
    }

    final void setCrossProjectFlag(NullableBool value) {
        crossProjectFlag = value.Clone();
    }

    /**
     * Gets and sets the predecessor (source) task for the dependency that
     * completes to cause the dependency to be eligible, such as: <b>Finish to Start</b>.
     */
    public final com.belvovio.editor.internal.c.a.t.Task getPredTask() {
        return predTask;
    }

    public final void setPredTask(com.belvovio.editor.internal.c.a.t.Task value) {
        predTask = value;
    }

    /**
     * @return Flag indicates link is finish-to-start or finish-to-finish.
     */
    final boolean isFinishLink() {
        return this.linkType == 1 || this.linkType == 0;
    }

    /**
     * Gets and sets the successor (dependent) task for the dependency that is
     * waiting to start, such as: <b>Finish to Start</b>.
     */
    public final com.belvovio.editor.internal.c.a.t.Task getSuccTask() {
        return succTask;
    }

    public final void setSuccTask(com.belvovio.editor.internal.c.a.t.Task value) {
        succTask = value;
    }

    final String formatLink(int linkOrdinal) {
        String lagPart;
        // Type 1 and the default case pass a third argument that depends on whether the lag is
        // zero; types 0, 2 and 3 pass only the ordinal and the lag text.
        switch (this.linkType) {
            case 0:
                return bj.a(
                        StringDecoder.decode(new byte[]{}),
                        new Object[]{linkOrdinal, this.describeLag()});
            case 1:
                lagPart = (this.getLinkLag() == 0 ? bj.a : StringDecoder.decode(new byte[]{}));
                return bj.a(
                        StringDecoder.decode(new byte[]{}),
                        new Object[]{linkOrdinal, this.describeLag(), lagPart});
            case 2:
                return bj.a(
                        StringDecoder.decode(new byte[]{}),
                        new Object[]{linkOrdinal, this.describeLag()});
            case 3:
                return bj.a(
                        StringDecoder.decode(new byte[]{}),
                        new Object[]{linkOrdinal, this.describeLag()});
            default:
                lagPart = (this.getLinkLag() == 0 ? bj.a : StringDecoder.decode(new byte[]{}));
                return bj.a(
                        StringDecoder.decode(new byte[]{}),
                        new Object[]{linkOrdinal, this.describeLag(), lagPart});
        }
    }

    final int getOrdinal() {
        return ordinal;
    }

    final void setOrdinal(int value) {
        ordinal = value;
    }

    /**
     * Calculates and returns a hash code for the object.
     */
    @Override
    public int hashCode() {
        return hashKey.hashCode();
    }

    /**
     * @return Flag a cross-project dependency.
     */
    public final boolean isCrossProject() {
        // Reads the value part of the flag, which both constructors set from NullableBool(false,
        // true) until setCrossProject replaces it.
        return this.getCrossProjectFlag().getValue();
    }

    public final void setCrossProject(boolean value) {
        this.setCrossProjectFlag(new NullableBool(value, true));
    }

    final boolean getUpdateParents() {
        return updateParents;
    }

    /**
     * @return Flag indicates if the constraint is currently satisfied.
     */
    final boolean isScheduleSatisfied() {
        // Each case passes two dates, successor first, to a comparison: type 0 uses finish and
        // finish, type 1 start and finish, type 3 start and start. Type 2 instead checks the r.i
        // difference of successor finish and predecessor start against bk.b(-24.0).
        switch (this.getLinkType()) {
            case 0:
                return com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(this.getSuccTask().getDateAs(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Tsk.FINISH.Clone()),
                        this.getPredTask().getDateAs(com.belvovio.editor.internal.c.a.t.private_.ms.System.r.class, Tsk.FINISH.Clone()));

            case 1:
                return com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(this.getSuccTask().getDateAs(r.class, Tsk.START.Clone()),
                        this.getPredTask().getDateAs(r.class, Tsk.FINISH.Clone()));

            case 2:
                bk diff = com.belvovio.editor.internal.c.a.t.private_.ms.System.r.i(this.getSuccTask().getDateAs(r.class, Tsk.FINISH.Clone()),
                        this.getPredTask().getDateAs(r.class, Tsk.START.Clone()));

                return bk.h(diff, bk.b(-24.0));

            case 3:
                return com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(this.getSuccTask().getDateAs(r.class, Tsk.START.Clone()),
                        this.getPredTask().getDateAs(r.class, Tsk.START.Clone()));
        }

        // Types outside 0 to 3 use the same start-versus-finish pair as type 1.
        return com.belvovio.editor.internal.c.a.t.private_.ms.System.r.c(this.getSuccTask().getDateAs(r.class, Tsk.START.Clone()),
                this.getPredTask().getDateAs(r.class, Tsk.FINISH.Clone()));
    }

    /**
     * Detaches both ends of the link from their tasks.
     */
    final void unregister() {
        // registerWithTasks never registers an incomplete link, so there is nothing to remove.
        if (this.isIncomplete()) {
            return;
        }

        // Unlike registration, removal always touches both the group lists and the link lists of
        // each end.
        this.getPredTask().getSuccessorGroups().forLinkType(this.getLinkType()).removeItem(this);
        this.getPredTask().getSuccessorLinks().removeItem(this);
        this.getSuccTask().getPredecessorGroups().forLinkType(this.getLinkType()).removeItem(this);
        this.getSuccTask().getPredecessorLinks().removeItem(this);
    }

    /**
     * Returns a string that represents the current <see cref="com.belvovio.editor.internal.c.a.t.TaskLink"/> instance.
     */
    @Override
    public String toString() {
        // Missing ends are shown as bj.a with ID 0, so toString works on incomplete links.
        String predName = this.getPredTask() == null ? bj.a
                : this.getPredTask().<String>getAs(String.class, Tsk.NAME.Clone());
        String succName = this.getSuccTask() == null ? bj.a
                : this.getSuccTask().<String>getAs(String.class, Tsk.NAME.Clone());
        int predId = this.getPredTask() == null ? 0 : this.getPredTask().<Integer>getAs(Integer.class, Tsk.ID.Clone()).intValue();
        int succId = this.getSuccTask() == null ? 0 : this.getSuccTask().<Integer>getAs(Integer.class, Tsk.ID.Clone()).intValue();
        return bj.a(
                StringDecoder.decode(new byte[]{}),
                new Object[]{predName, succName,
                        com.belvovio.editor.internal.c.a.t.private_.ms.System.ab.a(com.belvovio.editor.internal.c.a.t.TaskLinkType.class, this.getLinkType()),
                        this.describeLag(), com.belvovio.editor.internal.c.a.t.private_.ms.System.ac.a(), predId, succId,
                        this.isCrossProject()});
    }
}
