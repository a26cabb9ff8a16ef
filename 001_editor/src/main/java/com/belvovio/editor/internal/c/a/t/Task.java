/*
 * Models one node of a project's task outline: it owns its child tasks, link groups, resource
 * assignments, baselines and a FieldValueStore of typed field values, and it holds references to
 * its parent task and parent Project. A field read or write first lets the project updater answer
 * or absorb it through tryGetField and trySetField, and falls back to the store; a stored write
 * can invalidate the child sequences of ancestor tasks. The scheduling methods derive START,
 * FINISH, durations and stop and resume dates from assignments and the calendar, roll costs and
 * work up from children, and move tasks within the outline, mostly inside a ProjectTransaction
 * opened with beginUpdate. Split parts, timephased data and scheduling strategies are built on
 * demand and cached in fields. The nested TaskLinkGroups sorts links into four slots by link type.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ac;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ai;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ar;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ay;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.be;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bj;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.bk;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.r;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.w;

import java.util.Date;

/**
 * Fields are keyed by Integer ids through IContainer, and implementing Cloneable lets cloneTask
 * call clone(), which deepClone and copyTree build on.
 */
public class Task extends IContainer<Integer> implements ExtendedItem, Cloneable {
    /**
     * Created on the first call to getAssignments, using whatever project is attached at that
     * moment. hasWorkContourAssignment, sumAssignmentWork, hasNoConstrainedAssignments and the
     * three ListFinder queries read this field directly, so they see null if the getter was never
     * called.
     */
    private ResourceAssignmentCollection assignments;
    private TaskBaselineCollection baselines;
    /**
     * Holds the direct subtasks, with this task as owner. deepClone swaps in an empty collection,
     * so a clone starts without children.
     */
    private TaskCollection children;
    private ExtendedAttributeCollection extendedAttributes;
    /**
     * Plain int kept beside the OUTLINE_LEVEL field value. The constructor and the outline methods
     * update the field value through setAs, not this member.
     */
    private int outlineLevel;
    /**
     * All three flags pass through Clone() on both get and set.
     */
    private NullableBool flagFirst = new NullableBool();
    private NullableBool flagSecond = new NullableBool();
    private NullableBool flagThird = new NullableBool();
    private OutlineCodeCollection outlineCodes;
    private Project parentProject;
    /**
     * UID of the parent task, or -1 when there is none. setParentTask keeps it in step and
     * hasParentUid tests it.
     */
    private int parentUid;
    /**
     * The link lists and the TaskLinkGroups are separate stores. getPredecessors,
     * getPredecessorLinkList, hasLinks and hasNoLinks read the groups; copyTree adds to the lists;
     * attachToProject replaces only the lists; clearLinks replaces both pairs.
     */
    private List<TaskLink> predecessorLinks;
    private TaskLinkGroups predecessorGroups;
    private List<TaskLink> successorLinks;
    private TaskLinkGroups successorGroups;
    /**
     * Scratch value reached through getTempDate and setTempDate, both of which pass it through
     * y().
     */
    private r tempDate = new r();
    private double accumulatedValue;
    /**
     * Fallback returned by getBaselineDurationFormat when baseline 0 is missing. setDurationFormat
     * writes this field and baseline 0 together.
     */
    private int durationFormat;
    /**
     * Both byte-array dictionaries are created empty on first use by their getters, which return
     * that same instance afterwards.
     */
    private IGenericDictionary<Integer, byte[]> binaryDataFirst;
    private IGenericDictionary<Integer, byte[]> binaryDataSecond;
    /**
     * The initializer runs before any constructor body, so the store already exists when the
     * private constructor writes CREATED and GUID. deepClone gives a clone its own store built
     * from this one.
     */
    private FieldValueStore<Task, Integer> fieldStore = new FieldValueStore<>(Task.class, TaskKey.class);
    /**
     * Set through setParentTask, which keeps parentUid in step. It is null for the root task and
     * for a task after delete.
     */
    private Task parentTask;
    /**
     * getRecurringInfo returns this only while IS_RECURRING is true and the task is a summary.
     */
    private RecurringTaskInfo recurringInfo;
    /**
     * Cache filled by getSplitParts. When it is null, getOrCreateSplitParts and getSplitPartCount
     * build a fresh collection without storing it, and setSplitParts(null) makes the next
     * getSplitParts rebuild.
     */
    private SplitPartCollection splitParts;
    /**
     * Reused by getSchedulingStrategy until a different strategy class is requested.
     */
    private SchedulingStrategy schedulingStrategy;
    /**
     * Cache built by getTimephasedData. fillBaselineTimephasedData merges new baseline data into
     * it only when it already exists.
     */
    private TimephasedDataCollection timephasedData;

    /**
     * Constructor for a task attached to a project but not yet to a parent. The project is stored
     * before the transaction opens because beginUpdate is reached through getParentProject().
     */
    Task(Project parentProject) {
        this();
        if (parentProject == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        this.setParentProject(parentProject);
        // The transaction variable is never read. The try-with-resources block only scopes the
        // update, and the transaction is closed when the block exits, including by an exception.
        try (ProjectTransaction transaction = getParentProject().beginUpdate(new ProjectUpdateContext(getParentProject().getUpdater()))) {
            // In any calculation mode other than 0, an automatically scheduled task gets its
            // default duration from resetDurationFromCalendar. Manual tasks, and every task in
            // mode 0, skip this reset.
            if (parentProject.getCalculationMode() != 0) {
                if (!NullableBool.to_Boolean(this.getAs(NullableBool.class, Tsk.IS_MANUAL.Clone()))) {
                    resetDurationFromCalendar();
                }
            }
        }
    }

    /**
     * Same as the one-argument constructor, except that the CREATED value comes from dateTime
     * through y() instead of from r.k().
     */
    Task(Project parentProject, r dateTime) {
        this(dateTime.y());
        if (parentProject == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        this.setParentProject(parentProject);
        try (ProjectTransaction transaction = getParentProject().beginUpdate(new ProjectUpdateContext(getParentProject().getUpdater()))) {
            if (parentProject.getCalculationMode() != 0) {
                if (!NullableBool.to_Boolean(this.getAs(NullableBool.class, Tsk.IS_MANUAL.Clone()))) {
                    resetDurationFromCalendar();
                }
            }
        }
    }

    /**
     * Constructor for a task placed under parentTask. The one-argument constructor runs first, so
     * its duration reset happens before the defaults below are applied.
     */
    Task(Project parentProject, Task parentTask) {
        this(parentProject);
        // This also sets parentUid. getParentTask() below is still null if parentTask was null.
        this.setParentTask(parentTask);
        try (ProjectTransaction transaction = getParentProject().beginUpdate(new ProjectUpdateContext(getParentProject().getUpdater()))) {
            // Defaults must come before scheduleNewTask, because its updateManualFields step reads
            // the IS_MANUAL value written here.
            this.setDefaultTaskValues();
            if (parentProject.getCalculationMode() != 0) {
                // DURATION, START, FINISH and the manual fields are computed here only when the
                // calculation mode is not 0.
                this.scheduleNewTask();
            }
            if (this.getParentTask() != null) {
                // The child's OUTLINE_LEVEL is one more than its parent's, so a parent at level 2
                // gives level 3. The parent's CONSTRAINT_TYPE is set to 0 once it has a child.
                this.setAs(Integer.class, Tsk.OUTLINE_LEVEL.Clone(), Integer.valueOf(this.getParentTask().getAs(Integer.class, Tsk.OUTLINE_LEVEL.Clone()).intValue() + 1));
                this.getParentTask().setAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone(), Integer.valueOf(0));
            }
        }
    }

    /**
     * Uses a copy of r.k() as the CREATED value when no explicit one is given.
     */
    private Task() {
        this(r.k().y());
    }

    /**
     * Shared base constructor. parentProject is still null here, so any updater lookup through
     * trySetField or tryGetField returns false without consulting an updater.
     */
    private Task(r dateTime) {
        this.predecessorLinks = new List<>();
        this.successorLinks = new List<>();
        this.predecessorGroups = new TaskLinkGroups();
        this.successorGroups = new TaskLinkGroups();
        this.children = new TaskCollection(this);
        this.baselines = new TaskBaselineCollection();
        this.extendedAttributes = new ExtendedAttributeCollection(this);
        this.outlineCodes = new OutlineCodeCollection();
        this.setAs(r.class, Tsk.CREATED.Clone(), dateTime.y());
        this.setAs(String.class, Tsk.GUID.Clone(), ai.b().toString());
        // -1 marks the task as having no parent until setParentTask runs.
        this.setParentUid(-1);
        registerDefaultFields();
    }

    /**
     * Copies into result those items of the baseline's timephased data that match the requested
     * type and whose raw start and finish pass the r.b and r.d checks against the window. Each
     * match is added with addQuiet.
     */
    private static void addBaselineTimephasedData(r start, r finish, TimephasedDataCollection result, int type, TaskBaseline baseline) {
        TimephasedDataCollection timephasedData = baseline.getTimephasedData();
        for (int i = 0; i < timephasedData.size(); i++) {
            TimephasedData data = timephasedData.itemAt(i);
            if (r.b(data.startRaw(), start) && r.d(data.finishRaw(), finish)) {
                if (type == data.getTimephasedDataType()) {
                    result.addQuiet(data);
                }
            }
        }
    }

    /**
     * Merges the pooled split parts of the assignments into result. Precondition: parts is not
     * empty, because its first element seeds the running start and finish, and collectSplitParts
     * checks this before calling. Each later part either closes the current run, when its start
     * passes r.a against the running finish or the calendar allows splits, or has d(finish)
     * applied to its finish when only that passes r.a.
     */
    private void buildSplitParts(IGenericList<SplitPart> result, List<SplitPart> parts) {
        Calendar calendar = this.getCalendar();
        if (parts.size() > 1) {
            // Sorting is skipped for a single part. The loop below depends on parts being in
            // SplitPartComparator order.
            parts.sort(new SplitPartComparator());
        }
        SplitPart part = parts.c(0);
        r start = part.getStartValue().y();
        r finish = part.getFinishValue().y();
        // Starts at index 1 because part 0 already seeded start and finish.
        for (int i = 1; i < parts.size(); i++) {
            SplitPart part1 = parts.c(i);
            if (r.a(part1.getStartValue(), finish) || calendar.isSplitAllowed()) {
                if (calendar.isWorkingTime(finish.y())) {
                    r previous = calendar.getPreviousWorkingTime(finish.y());
                    previous.d(finish);
                }
                // The run is emitted from copies made with y() before part1's start and finish
                // values are passed to d.
                result.addItem(new SplitPart(start.y(), finish.y()));
                part1.getStartValue().d(start);
                part1.getFinishValue().d(finish);
            } else if (r.a(part1.getFinishValue(), finish)) {
                part1.getFinishValue().d(finish);
            }
        }
        // The last run is emitted after the loop, so result gains one part more than the number of
        // runs closed inside it; a single input part yields exactly one part.
        if (r.h(finish, r.b) && calendar.isWorkingTime(finish.y())) {
            calendar.getPreviousWorkingTime(finish.y()).d(finish);
        }
        result.addItem(new SplitPart(start.y(), finish.y()));
    }

    /**
     * Recomputes the schedule after assignments change. The order matters: updateRemainingDuration
     * reads the START and FINISH that updateDatesFromAssignments has just written. The project
     * dates and summary are updated only after the root task's dates are refreshed.
     */
    final void updateSchedule() {
        this.updateDatesFromAssignments();
        this.updateRemainingDuration();
        this.getParentProject().getRootTask().updateDates();
        this.getParentProject().updateProjectDates();
        this.updateProjectSummary();
    }

    /**
     * Builds a new ProjectSummaryUpdater on each call instead of keeping one.
     */
    private void updateProjectSummary() {
        ProjectSummaryUpdater updater = new ProjectSummaryUpdater(this.getParentProject());
        updater.update();
    }

    /**
     * A task with no assignments, or whose assignments report no split parts, gets one part from
     * its START to its FINISH. Otherwise all assignment parts are pooled and merged by
     * buildSplitParts.
     */
    private void collectSplitParts(List<SplitPart> result) {
        ResourceAssignmentCollection collection = this.getAssignments();
        if (collection.size() == 0) {
            result.addItem(new SplitPart(this.getDateAs(r.class, Tsk.START.Clone()).y(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y()));
        } else {
            List<SplitPart> list = new List<>();
            for (ResourceAssignment assignment : collection) {
                // Parts are appended in assignment order; buildSplitParts sorts them afterwards.
                list.a((Iterable) assignment.getSplitParts());
            }
            // This check means buildSplitParts never receives an empty list.
            if (list.size() == 0) {
                result.addItem(new SplitPart(this.getDateAs(r.class, Tsk.START.Clone()).y(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y()));
            } else {
                this.buildSplitParts(result, list);
            }
        }
    }

    /**
     * Sums the children's cost fields into this summary task, then lets CostCalculator finish the
     * task. A task without children returns at once and keeps its own values. COST becomes the
     * starting cost combined with actual and remaining cost, and OVERTIME_COST combines actual and
     * remaining overtime cost.
     */
    final void rollupCosts() {
        if (this.getChildren().size() == 0) {
            return;
        }
        // The starting cost is this task's FIXED_COST passed through d.j with 14. A value that
        // passes the w.k check against a newly built w is replaced by another new w.
        w fixedCost = d.j(this.getAs(Double.class, Tsk.FIXED_COST.Clone()), 14).b();
        w cost = (w.k(fixedCost, new w(StringDecoder.decode(new byte[]{})))
                ? new w(StringDecoder.decode(new byte[]{})) : fixedCost).b();
        w actualCost = new w(StringDecoder.decode(new byte[]{})).b();
        w remainingCost = new w(StringDecoder.decode(new byte[]{})).b();
        w actualOvertimeCost = new w(StringDecoder.decode(new byte[]{})).b();
        w remainingOvertimeCost = new w(StringDecoder.decode(new byte[]{})).b();
        // Children are visited by index through getTaskAt.
        for (int i = 0; i < this.getChildren().size(); i++) {
            Task task = this.getChildren().getTaskAt(i);
            // Nested summaries are rolled up first, so the cost fields read from a child below are
            // already its rolled-up totals.
            if (task.getChildren().size() > 0) {
                task.rollupCosts();
            }
            // Inactive children are skipped, so their costs are not added here.
            if (task.getAs(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue()) {
                w.c(actualCost, task.getDecimalAs(w.class, Tsk.ACTUAL_COST.Clone())).v(actualCost);
                w.c(remainingCost, task.getDecimalAs(w.class, Tsk.REMAINING_COST.Clone())).v(remainingCost);
                w.c(actualOvertimeCost, task.getDecimalAs(w.class, Tsk.ACTUAL_OVERTIME_COST.Clone())).v(actualOvertimeCost);
                w.c(remainingOvertimeCost, task.getDecimalAs(w.class, Tsk.REMAINING_OVERTIME_COST.Clone())).v(remainingOvertimeCost);
            }
        }
        this.setAs(w.class, Tsk.COST.Clone(), w.c(w.c(cost, actualCost), remainingCost).b());
        this.setAs(w.class, Tsk.ACTUAL_COST.Clone(), actualCost.b());
        this.setAs(w.class, Tsk.REMAINING_COST.Clone(), remainingCost.b());
        this.setAs(w.class, Tsk.OVERTIME_COST.Clone(), w.c(actualOvertimeCost, remainingOvertimeCost).b());
        this.setAs(w.class, Tsk.ACTUAL_OVERTIME_COST.Clone(), actualOvertimeCost.b());
        this.setAs(w.class, Tsk.REMAINING_OVERTIME_COST.Clone(), remainingOvertimeCost.b());
        new CostCalculator().calculate(this);
    }

    /**
     * Rolls work and durations up into a summary task; a non-summary task returns at once.
     * WorkCalculator runs first. Each child's ACTUAL_DURATION and DURATION are added to
     * accumulators that start at a 0.0 duration in the project's DURATION_FORMAT. For an active
     * child whose WORK passes bk.e against bk.c, seven work fields are combined onto this task's
     * current values. DurationRollup and TaskTreeWalker then finish the task.
     */
    final void rollupWork() {
        if (!this.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone())) {
            return;
        }
        new WorkCalculator().calculate(this);
        Duration actualDuration = this.getParentProject()
                .getDuration(0.0, this.getParentProject().get(Prj.DURATION_FORMAT.Clone()).intValue()).Clone();
        Duration duration = this.getParentProject()
                .getDuration(0.0, this.getParentProject().get(Prj.DURATION_FORMAT.Clone()).intValue()).Clone();
        // A child's durations are read before task.rollupWork() runs on it, so a summary child
        // contributes the values it held when this loop reached it.
        for (Task task : this.getChildren()) {
            actualDuration.add(task.getAs(Duration.class, Tsk.ACTUAL_DURATION.Clone()).Clone()).CloneTo(actualDuration);
            duration.add(task.getAs(Duration.class, Tsk.DURATION.Clone()).Clone()).CloneTo(duration);
            // The recursion runs before the child's work fields are read below, so those reads see
            // the child's rolled-up values.
            task.rollupWork();
            if (bk.e(task.getAs(Duration.class, Tsk.WORK.Clone()).getTimeSpan(), bk.c)
                    && task.getAs(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue()) {
                // Each work field is rebuilt through toWorkDuration from the bk.c combination of
                // this task's span and the child's span.
                this.setAs(Duration.class, Tsk.WORK.Clone(),
                        this.getParentProject().toWorkDuration(bk.c(this.getAs(Duration.class, Tsk.WORK.Clone()).getTimeSpan(),
                                task.getAs(Duration.class, Tsk.WORK.Clone()).getTimeSpan()).m()).Clone());
                this.setAs(Duration.class, Tsk.ACTUAL_WORK.Clone(),
                        this.getParentProject().toWorkDuration(bk.c(this.getAs(Duration.class, Tsk.ACTUAL_WORK.Clone()).getTimeSpan(),
                                task.getAs(Duration.class, Tsk.ACTUAL_WORK.Clone()).getTimeSpan()).m()).Clone());
                this.setAs(Duration.class, Tsk.REMAINING_WORK.Clone(),
                        this.getParentProject().toWorkDuration(bk.c(this.getAs(Duration.class, Tsk.REMAINING_WORK.Clone()).getTimeSpan(),
                                task.getAs(Duration.class, Tsk.REMAINING_WORK.Clone()).getTimeSpan()).m()).Clone());
                this.setAs(Duration.class, Tsk.OVERTIME_WORK.Clone(),
                        this.getParentProject().toWorkDuration(bk.c(this.getAs(Duration.class, Tsk.OVERTIME_WORK.Clone()).getTimeSpan(),
                                task.getAs(Duration.class, Tsk.OVERTIME_WORK.Clone()).getTimeSpan()).m()).Clone());
                this.setAs(Duration.class, Tsk.ACTUAL_OVERTIME_WORK.Clone(),
                        this.getParentProject().toWorkDuration(bk.c(this.getAs(Duration.class, Tsk.ACTUAL_OVERTIME_WORK.Clone()).getTimeSpan(),
                                task.getAs(Duration.class, Tsk.ACTUAL_OVERTIME_WORK.Clone()).getTimeSpan()).m()).Clone());
                this.setAs(Duration.class, Tsk.REMAINING_OVERTIME_WORK.Clone(),
                        this.getParentProject().toWorkDuration(bk.c(this.getAs(Duration.class, Tsk.REMAINING_OVERTIME_WORK.Clone()).getTimeSpan(),
                                task.getAs(Duration.class, Tsk.REMAINING_OVERTIME_WORK.Clone()).getTimeSpan()).m()).Clone());
                this.setAs(Duration.class, Tsk.REGULAR_WORK.Clone(),
                        this.getParentProject().toWorkDuration(bk.c(this.getAs(Duration.class, Tsk.REGULAR_WORK.Clone()).getTimeSpan(),
                                task.getAs(Duration.class, Tsk.REGULAR_WORK.Clone()).getTimeSpan()).m()).Clone());
            }
        }
        // The accumulated durations are handed over as clones.
        new DurationRollup().apply(this, actualDuration.Clone(), duration.Clone());
        new TaskTreeWalker().rollup(this);
    }

    /**
     * Derives a non-summary task's dates from its assignments; a summary task returns unchanged.
     * Six accumulators start as copies of r.b, and the three adjust helpers update them for each
     * assignment. Assignments whose START passes r.g against r.b are skipped. START is written
     * only when the accumulated start passes r.h against r.b and the task has neither
     * CONSTRAINT_TYPE 2 nor TYPE 1, so those tasks keep their own START.
     */
    final void updateDatesFromAssignments() {
        if (this.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone())) {
            return;
        } else {
            TaskCollector taskCollector = new TaskCollector();
            r startMin = r.b.y();
            r finishMax = r.b.y();
            r stopDate = r.b.y();
            r resumeDate = r.b.y();
            r actualStartMin = r.b.y();
            r actualFinishMax = r.b.y();

            for (ResourceAssignment assignment : this.getAssignments()) {
                if (r.g(assignment.getDateAs(r.class, Asn.START.Clone()), r.b)) {
                    continue;
                }
                // Java has no out-parameters, so each helper receives a two-element array. The
                // slots hold the same r objects as the locals, and the locals are reassigned from
                // the slots afterwards.
                r[] startFinishDates = new r[]{startMin, finishMax};
                adjustStartFinish(assignment, taskCollector, startFinishDates);
                startMin = startFinishDates[0];
                finishMax = startFinishDates[1];
                r[] stopResDates = new r[]{stopDate, resumeDate};
                adjustStopResume(assignment, stopResDates);
                stopDate = stopResDates[0];
                resumeDate = stopResDates[1];
                r[] minMaxActualDates = new r[]{actualStartMin, actualFinishMax};
                adjustActualDates(assignment, taskCollector, minMaxActualDates);
                actualStartMin = minMaxActualDates[0];
                actualFinishMax = minMaxActualDates[1];
            }

            if (r.h(startMin, r.b) &&
                    this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() != 2 &&
                    this.getAs(Integer.class, Tsk.TYPE.Clone()).intValue() != 1) {
                this.setAs(r.class, Tsk.START.Clone(), startMin.y());
            }

            // FINISH and MANUAL_FINISH are written together, so the manual copy matches the
            // derived finish.
            if (r.h(finishMax, r.b)) {
                this.setAs(r.class, Tsk.FINISH.Clone(), finishMax.y());
                this.setAs(r.class, Tsk.MANUAL_FINISH.Clone(), finishMax.y());
            }

            // Whether stop and resume are applied depends on whether an actual start was
            // accumulated. For TYPE 1, setStopResumeDates reads PERCENT_COMPLETE before
            // updateCompletionPercent can change it below.
            this.setStopResumeDates(stopDate.y(), resumeDate.y(), r.h(actualStartMin, r.b));
            // Unlike START and FINISH, both actual dates are written without any guard.
            this.setAs(r.class, Tsk.ACTUAL_START.Clone(), actualStartMin.y());
            this.setAs(r.class, Tsk.ACTUAL_FINISH.Clone(), actualFinishMax.y());
            updateCompletionPercent(actualStartMin.y(), actualFinishMax.y());
        }
    }

    /**
     * Per-assignment step for the actual-date accumulators. dates[0] pairs with the assignment's
     * ACTUAL_START, which is first aligned through collector.alignToCalendar when it passes r.a
     * against r.b and is otherwise replaced by a copy of r.b. dates[1] pairs with ACTUAL_FINISH,
     * which is compared as stored.
     */
    private static void adjustActualDates(ResourceAssignment assignment, TaskCollector collector, r[] dates) {
        r actualStart;
        if (r.a(assignment.getDateAs(r.class, Asn.ACTUAL_START.Clone()), r.b)) {
            actualStart = collector.alignToCalendar(
                    assignment,
                    assignment.getDateAs(r.class, Asn.ACTUAL_START.Clone()).y()).y();
        } else {
            actualStart = r.b.y();
        }
        if (r.a(dates[0], actualStart) || r.g(dates[0], r.b)) {
            actualStart.d(dates[0]);
        }
        if (r.c(dates[1], assignment.getDateAs(r.class, Asn.ACTUAL_FINISH.Clone()))) {
            assignment.getDateAs(r.class, Asn.ACTUAL_FINISH.Clone()).d(dates[1]);
        }
    }

    /**
     * Builds this task's split parts without caching them. Milestones, IS_NULL tasks and manual
     * tasks with text-only values get an empty list; summaries get one part from START to FINISH;
     * other tasks get parts from their assignments. Every collection is anchored at a copy of
     * START.
     */
    private SplitPartCollection createSplitParts() {
        List<SplitPart> list = new List<>();
        boolean isMilestone = this.getAs(NullableBool.class, Tsk.IS_MILESTONE.Clone()).getValue();
        // Any one of these three conditions leaves the task with no parts.
        boolean hasNoParts = isMilestone
                || this.getAs(NullableBool.class, Tsk.IS_NULL.Clone()).getValue()
                || this.hasManualTextValues();
        if (hasNoParts) {
            return new SplitPartCollection(this.getDateAs(r.class, Tsk.START.Clone()).y(), new List());
        } else if (this.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone())) {
            list.addItem(new SplitPart(this.getDateAs(r.class, Tsk.START.Clone()).y(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y()));
            return new SplitPartCollection(this.getDateAs(r.class, Tsk.START.Clone()).y(), list);
        } else {
            this.collectSplitParts(list);
            return new SplitPartCollection(this.getDateAs(r.class, Tsk.START.Clone()).y(), list);
        }
    }

    /**
     * Per-assignment step for the start and finish accumulators. The assignment START is aligned
     * through collector.alignToCalendar before the comparison, while FINISH is compared as stored.
     * A slot that passes r.g against r.b takes part regardless of the comparison.
     */
    private static void adjustStartFinish(ResourceAssignment assignment, TaskCollector collector, r[] dates) {
        r start = collector.alignToCalendar(assignment, assignment.getDateAs(r.class, Asn.START.Clone()).y()).y();
        if (r.c(start, dates[0]) || r.g(dates[0], r.b)) {
            start.d(dates[0]);
        }
        if (r.a(assignment.getDateAs(r.class, Asn.FINISH.Clone()), dates[1]) || r.g(dates[1], r.b)) {
            assignment.getDateAs(r.class, Asn.FINISH.Clone()).d(dates[1]);
        }
    }

    /**
     * Per-assignment step for the stop and resume accumulators: dates[0] pairs with STOP and
     * dates[1] with RESUME. Unlike the other two helpers, it does no calendar alignment.
     */
    private static void adjustStopResume(ResourceAssignment assignment, r[] dates) {
        if (r.c(dates[0], assignment.getDateAs(r.class, Asn.STOP.Clone()))) {
            assignment.getDateAs(r.class, Asn.STOP.Clone()).d(dates[0]);
        }
        if (r.c(dates[1], assignment.getDateAs(r.class, Asn.RESUME.Clone()))) {
            assignment.getDateAs(r.class, Asn.RESUME.Clone()).d(dates[1]);
        }
    }

    /**
     * Clears progress: actual dates, durations, work and costs, ACWP, BCWP and both completion
     * percentages. STOP, RESUME and the scheduled START and FINISH are left as they are.
     */
    final void resetActuals() {
        this.setAs(r.class, Tsk.ACTUAL_START.Clone(), r.b.y());
        this.setAs(r.class, Tsk.ACTUAL_FINISH.Clone(), r.b.y());
        // The empty duration and work values come from the parent project, so a project must be
        // attached.
        this.setAs(Duration.class, Tsk.ACTUAL_DURATION.Clone(), this.getParentProject().getEmptyDuration().Clone());
        this.setAs(Duration.class, Tsk.ACTUAL_WORK.Clone(), this.getParentProject().getEmptyWork().Clone());
        this.setAs(Duration.class, Tsk.ACTUAL_OVERTIME_WORK.Clone(), this.getParentProject().getEmptyWork().Clone());
        this.setAs(Duration.class, Tsk.ACTUAL_OVERTIME_WORK_PROTECTED.Clone(), this.getParentProject().getEmptyWork().Clone());
        this.setAs(Duration.class, Tsk.ACTUAL_WORK_PROTECTED.Clone(), this.getParentProject().getEmptyWork().Clone());
        this.setAs(w.class, Tsk.ACTUAL_COST.Clone(), new w(StringDecoder.decode(new byte[]{})).b());
        this.setAs(w.class, Tsk.ACTUAL_OVERTIME_COST.Clone(), new w(StringDecoder.decode(new byte[]{})).b());
        this.setAs(Double.class, Tsk.ACWP.Clone(), 0.0d);
        this.setAs(Double.class, Tsk.BCWP.Clone(), 0.0d);
        this.setAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone(), 0);
        this.setAs(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone(), 0);
    }

    /**
     * Replaces both link lists and both groups with new empty ones. The TaskLink objects are not
     * unregistered, and anything still holding the old lists keeps their entries.
     */
    final void clearLinks() {
        this.predecessorLinks = new List<>();
        this.successorLinks = new List<>();
        this.predecessorGroups = new TaskLinkGroups();
        this.successorGroups = new TaskLinkGroups();
    }

    /**
     * Copies this task and its direct children only. Each child is cloned with deepClone, which
     * gives it an empty child collection, so grandchildren are not copied. The TaskLink objects
     * from this task's groups are added to the copy's link lists without being copied themselves,
     * and containsItem stops a link from being added twice.
     */
    final Task copyTree()
    {
        Task task = (Task) this.deepClone();
        for (Task task1 : this.getChildren())
            task.getChildren().insertTask((Task) task1.deepClone());
        for (TaskLink taskLink : this.getPredecessorLinkList())
        {
            if (!task.getPredecessorLinks().containsItem(taskLink))
                task.getPredecessorLinks().addItem(taskLink);
        }
        for (TaskLink taskLink : this.getSuccessorLinkList()) {
            if (!task.getSuccessorLinks().containsItem(taskLink))
                task.getSuccessorLinks().addItem(taskLink);
        }
        return task;
    }

    /**
     * Clones through cloneTask and then replaces two fields: children becomes an empty
     * TaskCollection owned by the clone, and fieldStore becomes a FieldValueStore built from this
     * one. Every other field, including assignments, baselines, links, parent references and
     * caches, keeps whatever clone() produced for it.
     */
    public final Object deepClone()
    {
        Task task = (Task) this.cloneTask();
        task.setChildren(new TaskCollection(task));
        task.fieldStore = new FieldValueStore<>(this.fieldStore);
        return task;
    }

    /**
     * Removes this task and its subtree from the project. It does nothing for a detached task, for
     * the root task, or for a task without a parent. Within one transaction it unlinks the task
     * from its parent, removes every assignment in the subtree from the project, removes links
     * touching this task, refreshes the data store, updates each resource and, in calculation mode
     * 1, reschedules. The project and parent references are cleared only after the transaction
     * closes, because the code inside reaches everything through getParentProject().
     */
    public final void delete()
    {
        if (this.getParentProject() == null || this.getParentProject().getRootTask().equals(this) || parentTask == null)
            return;
        try (ProjectTransaction transaction = this.getParentProject().beginUpdate(new ProjectUpdateContext(this.getParentProject().getUpdater())))
        {
            this.parentTask.getChildren().removeTask(this);
            List<ResourceAssignment> list = new List<>();
            // Assignments from the whole subtree are first gathered into a separate list, then
            // removed one by one from the project collection.
            collectAssignments(list);
            for (ResourceAssignment assignment : list)
                this.getParentProject().getResourceAssignments().removeAssignment(assignment);
            removeTaskLinks();
            this.getParentProject().dataStore.refresh();
            for (Resource resource : this.getParentProject().getResources()) {
                ResourceUpdater resourceUpdater = new ResourceUpdater();
                resourceUpdater.update(resource);
            }

            // In mode 1 the root reschedules, with manual tasks included when this task is manual,
            // and then the project summary is updated.
            if (this.getParentProject().getCalculationMode() == 1)
            {
                getParentProject().getRootTask()
                        .rescheduleIfRoot(NullableBool.to_Boolean(this.getAs(NullableBool.class, Tsk.IS_MANUAL.Clone())));
                this.updateProjectSummary();
            }
        }
        // Descendants keep this task as their parent; only this task is detached.
        this.setParentProject((Project) null);
        this.setParentTask((Task) null);
    }

    /**
     * Rebuilds the project's link collection without the links whose predecessor or successor
     * equals this task, and unregisters each dropped link. Equality is by UID, so links that touch
     * only descendants are kept.
     */
    private void removeTaskLinks()
    {
        List<TaskLink> list = new List<>(this.getParentProject().getTaskLinks().size());
        for (TaskLink taskLink : this.getParentProject().getTaskLinks())
        {
            if (taskLink.getPredTask().equals(this) || taskLink.getSuccTask().equals(this)) {
                taskLink.unregister();
                continue;
            }
            list.addItem(taskLink);
        }
        this.getParentProject().setTaskLinks(new TaskLinkCollection(this.getParentProject(), list));
    }

    /**
     * Lazily filtered view of the tree under task, built with the false flag of
     * TaskTreeEnumerable. It keeps tasks whose IS_NULL is false and IS_ACTIVE is true.
     */
    static IGenericEnumerable<Task> getActiveTasks(Task task)
    {
        TaskTreeEnumerable tasksFlattenedEnumerable = new TaskTreeEnumerable(task, false);
        return new FilteredEnumerable<>(tasksFlattenedEnumerable,
          new be<Task>() {
            @Override
            public boolean a(Task t) {
                return !t.getAs(NullableBool.class, Tsk.IS_NULL.Clone()).getValue()
                        && t.getAs(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue();
            }
        });
    }

    /**
     * Unlike the two static helpers, this uses the one-argument TaskTreeEnumerable and applies no
     * filter.
     */
    final IGenericEnumerable<Task> getAllTasks()
    {
        return new TaskTreeEnumerable(this);
    }

    /**
     * Same walk and filter as getActiveTasks, further limited to tasks that have a parent project
     * and at least one assignment for which isMaterialResource is true. Those are the only cases
     * in which hasNoConstrainedAssignments returns false.
     */
    static IGenericEnumerable<Task> getSchedulableTasks(Task task)
    {
        TaskTreeEnumerable tasksFlattenedEnumerable = new TaskTreeEnumerable(task, false);
        return new FilteredEnumerable<Task>(tasksFlattenedEnumerable,
           new be<Task>() {
               @Override
               public boolean a(Task t) {
                   return !t.getAs(NullableBool.class, Tsk.IS_NULL.Clone()).getValue()
                           && t.getAs(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue()
                           && !t.hasNoConstrainedAssignments();
               }
           });
    }

    /**
     * Two tasks are equal when ar.b accepts this task's UID together with the other's; a null
     * argument is never equal.
     */
    public final boolean equals(Task task)
    {
        if (task != null)
            return ar.b(this.getAs(Integer.class, Tsk.UID.Clone()).intValue(), task.getAs(Integer.class, Tsk.UID.Clone()));
        return false;
    }

    /**
     * Passes obj through d.a with Task.class and delegates to equals(Task).
     */
    @Override
    public boolean equals(Object obj) {
        return equals(d.a(obj, Task.class));
    }

    /**
     * Sets IS_EXPANDED on each summary child and recurses only into those children, so non-summary
     * children and this task's own flag are left alone.
     */
    final void setExpandedRecursively(boolean value)
    {
        for (Task task : this.getChildren())
        {
            if (task.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone())) {
                task.setAs(NullableBool.class, Tsk.IS_EXPANDED.Clone(), new NullableBool(value));
                task.setExpandedRecursively(value);
            }
        }
    }

    /**
     * Public read: the key's mapping turns the internal value found by getValue into its external
     * form.
     */
    @Override
    public final <T> T get(Key<T, Integer> key) {
        KeyMapping mapping = key.getMapping();
        return (T) mapping.toExternal(this.getValue(mapping));
    }

    @Override
    final <T> T getValue(KeyMapping<T, Integer, ?> mapping) {
        Object[] value = {null};
        boolean found = this.tryGetField(mapping.getId().intValue(), mapping.isComputed(), value);
        if (found)
            return (T) value[0];
        return this.fieldStore.getValue(mapping);
    }

    /**
     * Like getValue, except that the updater is consulted only when flag is true, and the fallback
     * is fieldStore.getStoredValue instead of getValue.
     */
    final <T> T getFieldValueIfSet(Key<T, Integer> key, boolean flag) {
        Object[] value = {null};
        boolean found = flag && this.tryGetField(key.getId().intValue(), key.isComputed(), value);
        if (found)
            return (T) value[0];
        return this.fieldStore.getStoredValue(key.Clone());
    }

    /**
     * Runs DescendantCollector over the tree with mode 1, then removes parent itself from the
     * result before returning it.
     */
    static List<Task> collectDescendants(Task parent)
    {
        DescendantCollector allDescendantsCollector = new DescendantCollector();
        TaskUtils.apply(parent, allDescendantsCollector, 1);
        allDescendantsCollector.getTasks().removeItem(parent);
        return allDescendantsCollector.getTasks();
    }

    /**
     * Runs a ChildTasksCollector created with true over the tree with mode 1. getAllChildTasks
     * uses the no-argument collector with mode 0 instead.
     */
    static List<Task> collectChildTasks(Task parent)
    {
        ChildTasksCollector childTasksCollector = new ChildTasksCollector(true);
        TaskUtils.apply(parent, childTasksCollector, 1);
        return childTasksCollector.getTaskList();
    }

    /**
     * True when any assignment has WORK_CONTOUR 8. It reads the assignments field directly, so the
     * collection must already exist; updateRemainingDuration creates it by iterating
     * getAssignments() before calling this.
     */
    private boolean hasWorkContourAssignment() {
        for (int i = 0; i < this.assignments.size(); i++) {
            if (this.assignments.getAt(i).getAs(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * getAssignments() on the left creates the collection, so the direct field read on the right
     * cannot meet null. The && stops before that read when the count is not exactly 1.
     */
    final boolean hasSingleAssignmentWithoutResource() {
        return this.getAssignments().size() == 1 && this.assignments.getAt(0).getAs(Resource.class, Asn.RESOURCE.Clone()) == null;
    }

    /**
     * Lazily creates the collection with the true flag and the project attached at the first call,
     * and returns the same instance afterwards.
     */
    public final ResourceAssignmentCollection getAssignments() {
        ResourceAssignmentCollection collection = this.assignments;
        if (collection == null) {
            collection = this.assignments = new ResourceAssignmentCollection(this.getParentProject(), true);
        }
        return collection;
    }

    final void setAssignments(ResourceAssignmentCollection value) {
        this.assignments = value;
    }

    /**
     * Reads baseline number 0; when it is absent, a newly built w is returned instead.
     */
    final w getBaselineCost() {
        TaskBaseline baseline = getBaselines().getByNumber(0);
        return baseline != null ? baseline.getCostValue() : new w(StringDecoder.decode(new byte[]{}));
    }

    /**
     * Baseline 0's format wins when that baseline is present; otherwise the value stored by
     * setDurationFormat is returned.
     */
    final int getBaselineDurationFormat() {
        if (this.getBaselines() != null) {
            TaskBaseline baseline = this.getBaselines().getByNumber(0);
            if (baseline != null) {
                return baseline.getDurationFormat();
            }
        }
        return this.durationFormat;
    }

    /**
     * Writes the field and, when baseline 0 exists, the same value into it, so both sources used
     * by getBaselineDurationFormat agree.
     */
    final void setDurationFormat(int value) {
        this.durationFormat = value;
        if (this.getBaselines() != null) {
            TaskBaseline baseline = this.getBaselines().getByNumber(0);
            if (baseline != null) {
                baseline.setDurationFormat(value);
            }
        }
    }

    public final TaskBaselineCollection getBaselines() {
        return this.baselines;
    }

    public final void setBaselines(TaskBaselineCollection value) {
        this.baselines = value;
    }

    final IGenericDictionary<Integer, byte[]> getBinaryDataFirst() {
        IGenericDictionary<Integer, byte[]> dictionary = this.binaryDataFirst;
        if (dictionary == null) {
            dictionary = this.binaryDataFirst = new Dictionary<>();
        }
        return dictionary;
    }

    final IGenericDictionary<Integer, byte[]> getBinaryDataSecond() {
        IGenericDictionary<Integer, byte[]> dictionary = this.binaryDataSecond;
        if (dictionary == null) {
            dictionary = this.binaryDataSecond = new Dictionary<>();
        }
        return dictionary;
    }

    /**
     * Late when DEADLINE passes r.a against r.b and FINISH passes r.b against DEADLINE.
     */
    final boolean isLateForDeadline() {
        return r.a(this.getDateAs(r.class, Tsk.DEADLINE.Clone()), r.b) && r.b(this.getDateAs(r.class, Tsk.FINISH.Clone()), this.getDateAs(r.class, Tsk.DEADLINE.Clone()));
    }

    /**
     * Returns the cached split parts, or builds new ones without storing them, so repeated calls
     * on an uncached task rebuild each time.
     */
    final SplitPartCollection getOrCreateSplitParts() {
        SplitPartCollection collection = this.splitParts;
        if (collection == null) {
            collection = this.createSplitParts();
        }
        return collection;
    }

    /**
     * Clears the out slot first. With no project the result is false and the slot stays null;
     * otherwise the project updater decides.
     */
    final boolean tryGetField(int id, boolean flag, Object[] value) {
        value[0] = null;
        return this.getParentProject() != null && this.getParentProject().getUpdater().tryGetField(this, id, flag, value);
    }

    /**
     * Resolves the calendar in three steps: the task's CALENDAR field, then the project's
     * CALENDAR, then Calendar.createDefaultCalendar(). A fallback result is not stored on the
     * task.
     */
    final Calendar getCalendar() {
        Calendar calendar = this.getAs(Calendar.class, Tsk.CALENDAR.Clone());
        if (calendar == null && this.getParentProject() != null) {
            calendar = this.getParentProject().get(Prj.CALENDAR.Clone());
            if (calendar == null) {
                calendar = Calendar.createDefaultCalendar();
            }
        } else if (calendar == null) {
            calendar = Calendar.createDefaultCalendar();
        }
        return calendar;
    }

    /**
     * Position of child among the direct children using UID equality, or -1 when it is absent.
     * child must not be null, because equals is called on it.
     */
    final int indexOfChild(Task child) {
        int index = 0;
        for (Task task : this.getChildren()) {
            if (child.equals(task)) {
                return index;
            }
            ++index;
        }
        return -1;
    }

    public final TaskCollection getChildren() {
        return this.children;
    }

    final void setChildren(TaskCollection value) {
        this.children = value;
    }

    /**
     * True when CONSTRAINT_DATE passes r.g against r.b.
     */
    final boolean isConstraintDateUnset() {
        return r.g(this.getDateAs(r.class, Tsk.CONSTRAINT_DATE.Clone()), r.b);
    }

    /**
     * Sums, as a double, the work up to date over the whole subtree: each child's total, computed
     * recursively, plus TaskCollector.getWorkUntil for each assignment that has a resource.
     * Assignments without a resource are skipped.
     */
    final double computeAccumulatedWork(r date) {
        TaskCollector taskCollector = new TaskCollector();
        double work = 0.0;
        for (Task task : this.getChildren()) {
            work += task.computeAccumulatedWork(date.y());
        }
        for (ResourceAssignment assignment : this.getAssignments()) {
            if (assignment.getAs(Resource.class, Asn.RESOURCE.Clone()) == null) {
                continue;
            }
            work += taskCollector.getWorkUntil(assignment, date.y());
        }
        return work;
    }

    /**
     * Converts time through the project into a Duration in the same time unit as the task's
     * current DURATION.
     */
    final Duration convertToDuration(bk time) {
        return this.getParentProject().toDurationInUnit(time.m(), this.getAs(Duration.class, Tsk.DURATION.Clone()).getTimeUnit());
    }

    /**
     * Produces the span that updateRemainingDuration uses as DURATION when an assignment has
     * WORK_CONTOUR 8. maxWork starts from bk.b and is checked against each assignment's total
     * timephased duration. For TYPE 1 the task's own DURATION span goes to tm; otherwise the one
     * chosen by bk.f between maxWork and that span does. It reads the assignments field directly.
     */
    private bk sumAssignmentWork() {
        bk tm = new bk();
        bk maxWork = bk.b.m();
        for (ResourceAssignment assignment : this.assignments) {
            bk timeSpan = assignment.getTimephasedData().totalDuration().m();
            if (bk.e(timeSpan, maxWork)) {
                timeSpan.f(maxWork);
            }
        }

        if (bk.d(maxWork, bk.b)) {
            bk.c.f(maxWork);
        }

        bk duration = this.getAs(Duration.class, Tsk.DURATION.Clone()).getTimeSpan().m();
        if (this.getAs(Integer.class, Tsk.TYPE.Clone()).intValue() == 1) {
            duration.f(tm);
        } else {
            (bk.f(maxWork, duration) ? maxWork : duration).f(tm);
        }
        return tm;
    }

    /**
     * Working time between START and FINISH on the given calendar. For a manual task whose START
     * is not a working day, a copy of START is stepped with a(-1.0D) until calendar.isWorkingDay
     * accepts it. For a non-summary task with exactly one assignment, the result is combined with
     * delay through d.
     */
    private bk calculateEffortDuration(Calendar calendar, bk delay) {
        r start = this.getDateAs(r.class, Tsk.START.Clone()).y();
        if (this.isManualStartInvalid()) {
            while (!calendar.isWorkingDay(start.y())) {
                start.a(-1.0D).d(start);
            }
        }

        bk result = calendar.getWorkUnit(start.y(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y()).getWorkingTimeSpan().m();
        if (!this.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone()) && this.getAssignments().size() == 1) {
            result.d(delay.m()).f(result);
        }
        return result;
    }

    @Override
    public final ExtendedAttributeCollection getExtendedAttributes() {
        return this.extendedAttributes;
    }

    final void setExtendedAttributes(ExtendedAttributeCollection value) {
        this.extendedAttributes = value;
    }

    final int getOutlineLevel() {
        return this.outlineLevel;
    }

    final void setOutlineLevel(int value) {
        this.outlineLevel = value;
    }

    /**
     * Returns a new list holding the direct children at the time of the call.
     */
    @Override
    public final IGenericEnumerable<ExtendedItem> getItems() {
        List list = new List<>();
        for (Task task : this.getChildren()) {
            list.addItem(task);
        }
        return list;
    }

    /**
     * Picks the link whose successor's EARLY_START wins the r.a comparison while also passing r.h
     * against r.b; the first link seeds the choice. It returns null for empty input, or when the
     * chosen link's successor EARLY_START fails the r.h check.
     */
    static TaskLink findEarliestLink(IGenericEnumerable<TaskLink> links) {
        TaskLink link = null;
        for (TaskLink candidate : links) {
            if (link == null) {
                link = candidate;
            }
            if (r.a(link.getSuccTask().getDateAs(r.class, Tsk.EARLY_START.Clone()), candidate.getSuccTask().getDateAs(r.class, Tsk.EARLY_START.Clone()))
                    && r.h(candidate.getSuccTask().getDateAs(r.class, Tsk.EARLY_START.Clone()), r.b)) {
                link = candidate;
            }
        }
        if (link != null && r.h(link.getSuccTask().getDateAs(r.class, Tsk.EARLY_START.Clone()), r.b)) {
            return link;
        }
        return null;
    }

    /**
     * False only when the task has a project and at least one assignment reports
     * isMaterialResource. With no project, a null or empty collection, or no such assignment, the
     * result is true. It reads the field directly, so it does not create the collection.
     */
    final boolean hasNoConstrainedAssignments() {
        if (this.getParentProject() != null && this.assignments != null && this.assignments.size() != 0) {
            for (ResourceAssignment item : this.assignments) {
                if (item.isMaterialResource()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks predecessor link types 0, 1 and 3; type 2 is not considered. getLinksOfType creates
     * an empty group for any slot it touches.
     */
    final boolean hasNoLinks() {
        return this.getPredecessorGroups().getLinksOfType(0).size() == 0 && this.getPredecessorGroups().getLinksOfType(1).size() == 0 && this.getPredecessorGroups().getLinksOfType(3).size() == 0;
    }

    /**
     * Returns the cached strategy while it is non-null and ay.a of it matches d.a of
     * strategyClass. Otherwise a new instance from SchedulingStrategyFactory replaces the cache.
     */
    private <T extends SchedulingStrategy> SchedulingStrategy getSchedulingStrategy(Class<T> strategyClass) {
        if (this.schedulingStrategy == null || ay.a(this.schedulingStrategy) != d.a(strategyClass)) {
            this.schedulingStrategy = SchedulingStrategyFactory.create(strategyClass, this);
        }
        return this.schedulingStrategy;
    }

    public final OutlineCodeCollection getOutlineCodes() {
        return this.outlineCodes;
    }

    public final void setOutlineCodes(OutlineCodeCollection value) {
        this.outlineCodes = value;
    }

    @Override
    public final Project getParentProject() {
        return this.parentProject;
    }

    /**
     * Plain setter; children are not updated here, since attachToProject does that.
     */
    final void setParentProject(Project value) {
        this.parentProject = value;
    }

    public final Task getParentTask() {
        return this.parentTask;
    }

    /**
     * Also keeps parentUid in step: the new parent's UID, or -1 for null.
     */
    final void setParentTask(Task value) {
        this.parentTask = value;
        if (this.parentTask == null) {
            this.setParentUid(-1);
        } else {
            this.setParentUid(this.parentTask.getAs(Integer.class, Tsk.UID.Clone()).intValue());
        }
    }

    /**
     * Returns the task that outlineIndent nests task under: the child just before it, or the
     * parent itself when task is the first child, which outlineIndent treats as nothing to do. For
     * children A, B and C, task C gives B and task A gives the parent. task must have a parent.
     */
    private Task getPreviousSibling(Task task) {
        Task parent = task.getParentTask();
        int index = parent.indexOfChild(task);
        if (index == 0 && parent.getChildren().size() == 0) {
            return null;
        } else if (index == 0 && parent.getChildren().getTaskAt(0).equals(task)) {
            return task.getParentTask();
        } else {
            return index == 0 ? parent.getChildren().getTaskAt(0) : parent.getChildren().getTaskAt(index - 1);
        }
    }

    final int getParentUid() {
        return this.parentUid;
    }

    final void setParentUid(int value) {
        this.parentUid = value;
    }

    final List<TaskLink> getPredecessorLinks() {
        return this.predecessorLinks;
    }

    private void setPredecessorLinks(List<TaskLink> value) {
        this.predecessorLinks = value;
    }

    /**
     * Read from the groups, not from the predecessorLinks list.
     */
    final IGenericList<TaskLink> getPredecessorLinkList() {
        return this.getPredecessorGroups().getAllLinks();
    }

    /**
     * Snapshot of the predecessor tasks taken from the groups, wrapped in a TaskCollection created
     * with this task as owner and the true flag.
     */
    public final TaskCollection getPredecessors() {
        List<Task> list = new List<>();
        for (TaskLink link : this.getPredecessorGroups().getAllLinks()) {
            list.addItem(link.getPredTask());
        }
        return new TaskCollection(this, true, list);
    }

    final TaskLinkGroups getPredecessorGroups() {
        return this.predecessorGroups;
    }

    private void setPredecessorGroups(TaskLinkGroups value) {
        this.predecessorGroups = value;
    }

    /**
     * Exposes the recurring data only while the task is both recurring and a summary; otherwise it
     * returns null even when the field is set.
     */
    public final RecurringTaskInfo getRecurringInfo() {
        if (this.getAs(NullableBool.class, Tsk.IS_RECURRING.Clone()).getValue()
                && this.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone())) {
            return this.recurringInfo;
        } else {
            return null;
        }
    }

    final void setRecurringInfo(RecurringTaskInfo value) {
        this.recurringInfo = value;
    }

    /**
     * Builds and caches on the first call; setSplitParts can replace or clear the cache.
     */
    public final SplitPartCollection getSplitParts() {
        SplitPartCollection splitCollection = this.splitParts;
        if (splitCollection == null) {
            splitCollection = this.splitParts = this.createSplitParts();
        }
        return splitCollection;
    }

    final void setSplitParts(SplitPartCollection splitParts) {
        this.splitParts = splitParts;
    }

    /**
     * Counts the cached parts, or builds an uncached collection just to count it.
     */
    final int getSplitPartCount() {
        return this.splitParts != null ? this.splitParts.size() : this.createSplitParts().size();
    }

    /**
     * True when ACTUAL_START passes r.a against r.b.
     */
    final boolean hasActualStart() {
        return r.a(this.getDateAs(r.class, Tsk.ACTUAL_START.Clone()), r.b);
    }

    final List<TaskLink> getSuccessorLinks() {
        return this.successorLinks;
    }

    private void setSuccessorLinks(List<TaskLink> value) {
        this.successorLinks = value;
    }

    final IGenericList<TaskLink> getSuccessorLinkList() {
        return this.getSuccessorGroups().getAllLinks();
    }

    /**
     * Successor counterpart of getPredecessors, read from the successor groups.
     */
    public final TaskCollection getSuccessors() {
        List<Task> list = new List<>();
        for (TaskLink link : this.getSuccessorGroups().getAllLinks()) {
            list.addItem(link.getSuccTask());
        }
        return new TaskCollection(this, true, list);
    }

    final TaskLinkGroups getSuccessorGroups() {
        return this.successorGroups;
    }

    private void setSuccessorGroups(TaskLinkGroups value) {
        this.successorGroups = value;
    }

    final r getTempDate() {
        return this.tempDate.y();
    }

    final void setTempDate(r value) {
        this.tempDate = value.y();
    }

    /**
     * Chooses the strategy from TYPE. 0 picks fixed units and 1 picks fixed duration, each with
     * its effort-driven variant when IS_EFFORT_DRIVEN is true; 2 picks fixed work; any other value
     * picks the effort-driven fixed-units strategy. The switch unboxes TYPE, so a null TYPE throws
     * NullPointerException.
     */
    final SchedulingStrategy selectSchedulingStrategy() {
        switch (this.getAs(Integer.class, Tsk.TYPE.Clone())) {
            case 0:
                return this.getAs(NullableBool.class, Tsk.IS_EFFORT_DRIVEN.Clone()).getValue()
                        ? this.getSchedulingStrategy(FixedUnitsEffortDrivenStrategy.class)
                        : this.getSchedulingStrategy(FixedUnitsStrategy.class);
            case 1:
                return this.getAs(NullableBool.class, Tsk.IS_EFFORT_DRIVEN.Clone()).getValue()
                        ? this.getSchedulingStrategy(FixedDurationEffortDrivenStrategy.class)
                        : this.getSchedulingStrategy(FixedDurationStrategy.class);
            case 2:
                return this.getSchedulingStrategy(FixedWorkStrategy.class);
            default:
                return this.getSchedulingStrategy(FixedUnitsEffortDrivenStrategy.class);
        }
    }

    final double getAccumulatedValue() {
        return this.accumulatedValue;
    }

    final void setAccumulatedValue(double value) {
        this.accumulatedValue = value;
    }

    /**
     * Adds baseline timephased data for types 9 through 76 only. The baseline number comes from
     * BaselineSelector.getCostBaselineNumber when that returns something other than -1, and from
     * getBaselineNumber otherwise. Every baseline with that number adds its items that fall within
     * the window and match the type.
     */
    private void setCostDifference(r start, r finish, TimephasedDataCollection result, int type) {
        if (type > 8 && type < 77) {
            int baselineNumber = BaselineSelector.getCostBaselineNumber(type) != -1
                    ? BaselineSelector.getCostBaselineNumber(type)
                    : BaselineSelector.getBaselineNumber(type);

            for (TaskBaseline baseline : this.getBaselines()) {
                if (baseline.getBaselineNumber() == baselineNumber) {
                    addBaselineTimephasedData(start.y(), finish.y(), result, type, baseline);
                }
            }
        }
    }

    /**
     * Handles type 78 only. For each assignment it takes the baseline timephased data copied by
     * ResourceAssignment, or TimephasedDataFactory.createCumulativeData when that copy is empty.
     * It filters the items to the window and re-creates them as type 78 items carrying this task's
     * UID.
     */
    private void addCumulativeTimephasedData(r start, r finish, TimephasedDataCollection result, int type) {
        if (type == 78) {
            for (ResourceAssignment assignment : this.getAssignments()) {
                List list = ResourceAssignment.copyBaselineTimephasedData(assignment.getTimephasedData());
                if (list.size() == 0) {
                    list = TimephasedDataFactory.createCumulativeData(assignment);
                }

                for (Object item : list) {
                    TimephasedData timephasedData = (TimephasedData) item;
                    if (r.b(timephasedData.startRaw(), start) && r.d(timephasedData.finishRaw(), finish)) {
                        TimephasedData data = new TimephasedData(this.getAs(Integer.class, Tsk.UID.Clone()).intValue(), timephasedData.startRaw().y(), timephasedData.finishRaw().y(), timephasedData.getValue(), timephasedData.getUnit(), 78);
                        result.addQuiet(data);
                    }
                }
            }
        }
    }

    /**
     * Returns the task's timephased data. On the first call, when a project is attached and the
     * updater does not pass the d.b check with DeferredUpdater, a TaskTimephasedCollection is
     * created, cached and filled with every baseline's items. In the other branch a cached
     * collection is returned, or, with nothing cached, a new empty collection that is not stored,
     * so items added to it are lost.
     */
    public final TimephasedDataCollection getTimephasedData() {
        TimephasedDataCollection collection = this.timephasedData;
        if (this.timephasedData == null && this.getParentProject() != null && !d.b(this.getParentProject().getUpdater(), DeferredUpdater.class)) {
            collection = this.timephasedData = new TaskTimephasedCollection(this);
            // A null baseline collection leaves the newly cached collection empty.
            if (this.getBaselines() == null) {
                return collection;
            } else {
                for (TaskBaseline baseline : this.getBaselines()) {
                    TimephasedDataCollection dataCollection = baseline.getTimephasedData();
                    collection.addAllFrom(dataCollection);
                }
                return collection;
            }
        } else {
            if (collection == null) {
                collection = new TaskTimephasedCollection(this);
            }
            return collection;
        }
    }

    public final void setTimephasedData(TimephasedDataCollection value) {
        this.timephasedData = value;
    }

    /**
     * The Date overloads convert their bounds with r.a and delegate to the r-based methods.
     */
    public final TimephasedDataCollection getTimephasedData(Date start, Date end, int type) {
        return this.getTimephasedDataOfType(r.a(start), r.a(end), type);
    }

    public final TimephasedDataCollection getTimephasedData(Date start, Date end) {
        return this.getTimephasedDataBetween(r.a(start), r.a(end));
    }

    /**
     * Builds timephased data of one type for this task's subtree: the children's data first, then
     * this task's own contributions for type 77, type 78 or types 9 through 76 from the three
     * helpers. Other types yield only what the children return. At the end every item in the
     * result, including those gathered from children, is stamped with this task's UID.
     */
    TimephasedDataCollection getTimephasedDataOfType(r start, r finish, int type) {
        TimephasedDataCollection collection;
        // A type of -1 repeats the pass with type 77.
        while (true) {
            // A fresh collection is made on each pass, so the result of the -1 pass is discarded
            // and only the type 77 pass is kept.
            collection = new TaskTimephasedCollection(this);
            if (this.getChildren() != null) {
                for (Task task : this.getChildren()) {
                    collection.addAllFrom(task.getTimephasedDataOfType(start.y(), finish.y(), type));
                }
            }
            if (type != -1) {
                break;
            }
            type = 77;
        }
        // Each helper checks type itself and the three ranges do not overlap, so at most one of
        // them adds anything.
        this.addBaselineTimephasedDataOfType(start.y(), finish.y(), collection, type);
        this.addCumulativeTimephasedData(start.y(), finish.y(), collection, type);
        this.setCostDifference(start.y(), finish.y(), collection, type);
        for (TimephasedData timephasedData : collection) {
            timephasedData.setUid(this.getAs(Integer.class, Tsk.UID.Clone()));
        }
        return collection;
    }

    /**
     * Shortcut for type 77.
     */
    TimephasedDataCollection getTimephasedDataBetween(r start, r finish) {
        return this.getTimephasedDataOfType(start.y(), finish.y(), 77);
    }

    /**
     * Handles type 77 only. For each assignment it takes the items from
     * ResourceAssignment.collectTimephased, or from TimephasedDataFactory.createWorkData when
     * those are empty, filters them to the window, and re-creates them as type 77 items with this
     * task's UID.
     */
    private void addBaselineTimephasedDataOfType(r start, r finish, TimephasedDataCollection result, int type) {
        if (type == 77) {
            for (ResourceAssignment assignment : this.getAssignments()) {
                IGenericList list = ResourceAssignment.collectTimephased(assignment.getTimephasedData());
                if (list.size() == 0) {
                    list = TimephasedDataFactory.createWorkData(assignment);
                }

                for (Object item : list) {
                    TimephasedData timephasedData = (TimephasedData) item;
                    if (r.b(timephasedData.startRaw(), start) && r.d(timephasedData.finishRaw(), finish)) {
                        TimephasedData data = new TimephasedData(this.getAs(Integer.class, Tsk.UID.Clone()).intValue(), timephasedData.startRaw().y(), timephasedData.finishRaw().y(), timephasedData.getValue(), timephasedData.getUnit(), 77);
                        result.addQuiet(data);
                    }
                }
            }
        }
    }

    /**
     * These three ListFinder queries run over the assignments field with different predicate
     * objects built around this task; none of them creates the collection.
     */
    final List<ResourceAssignment> getFilteredAssignments() {
        return ListFinder.findAll(this.assignments, new AssignmentFilter(this));
    }

    final List<ResourceAssignment> getSelectedAssignments() {
        return ListFinder.findAll(this.assignments, new AssignmentSelector(this));
    }

    final List<ResourceAssignment> getMatchedAssignments() {
        return ListFinder.findAll(this.assignments, new AssignmentMatcher(this));
    }

    /**
     * bk counterpart of computeAccumulatedWork, starting from bk.c.m(). It recurses over the
     * children and adds TaskCollector.getWorkSpanUntil for each assignment that has a resource,
     * passing type through.
     */
    final bk getAccumulatedWork(r finish, int type) {
        TaskCollector taskCollector = new TaskCollector();
        bk result = bk.c.m();
        for (Task task : this.getChildren()) {
            bk.c(result, task.getAccumulatedWork(finish.y(), type)).f(result);
        }
        for (ResourceAssignment assignment : this.getAssignments()) {
            if (assignment.getAs(Resource.class, Asn.RESOURCE.Clone()) == null) {
                continue;
            }
            bk.c(result, taskCollector.getWorkSpanUntil(assignment, finish.y(), type)).f(result);
        }
        return result;
    }

    @Override
    public final boolean hasChildren() {
        return this.getChildren().size() > 0;
    }

    /**
     * Start-constrained when CONSTRAINT_TYPE is 2, or when it is 3 while the project schedules
     * from start. The project flag is read only in the type 3 case, so only that case needs a
     * project.
     */
    final boolean isStartConstrained() {
        boolean finishOnFromStart = this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 3
                && this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue();
        return this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 2 || finishOnFromStart;
    }

    /**
     * True when no predecessor in the groups is active, including when there are no predecessors
     * at all.
     */
    final boolean hasNoActivePredecessors() {
        for (TaskLink link : this.getPredecessorLinkList()) {
            if (link.getPredTask().getAs(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no successor in the groups is active, including when there are none.
     */
    final boolean hasNoActiveSuccessors() {
        for (TaskLink link : this.getSuccessorLinkList()) {
            if (link.getSuccTask().getAs(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * False without a project; otherwise true when the filtered assignments consist of exactly the
     * given assignment.
     */
    final boolean isOnlyAssignment(ResourceAssignment assignment) {
        if (this.getParentProject() == null) {
            return false;
        } else {
            List list = this.getFilteredAssignments();
            return list.size() == 1 && ((ResourceAssignment) list.c(0)).equals(assignment);
        }
    }

    /**
     * True for CONSTRAINT_TYPE 6 or 4 when the project schedules from start, and for 7 or 5 when
     * it schedules from finish. The project flag is read only when the type is one of those four,
     * so a project is needed only then.
     */
    final boolean hasOpposingConstraint() {
        boolean first = this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 6 && this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue();
        boolean second = this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 7 && !this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue();
        boolean third = this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 4 && this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue();
        boolean fourth = this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 5 && !this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue();
        return first || second || third || fourth;
    }

    /**
     * Combines UID with NAME when NAME is present. With UID 5 and no name the result is 17 * 31 +
     * 5 = 532; a name then gives 532 * 31 + the name's hashCode().
     */
    @Override
    public int hashCode() {
        int hash = 17 * 31 + this.getAs(Integer.class, Tsk.UID.Clone()).intValue();
        if (this.getAs(String.class, Tsk.NAME.Clone()) != null) {
            hash = hash * 31 + this.getAs(String.class, Tsk.NAME.Clone()).hashCode();
        }
        return hash;
    }

    /**
     * Adds one to the OUTLINE_LEVEL of task and of every task below it, so levels 2 and 3 for a
     * task and its child become 3 and 4.
     */
    private void incrementOutlineLevelRecursive(Task task) {
        task.setAs(Integer.class, Tsk.OUTLINE_LEVEL.Clone(), Integer.valueOf(task.getAs(Integer.class, Tsk.OUTLINE_LEVEL.Clone()).intValue() + 1));
        for (Task item : task.getChildren()) {
            this.incrementOutlineLevelRecursive(item);
        }
    }

    /**
     * Registers fallback values for the flag fields in fieldStore. LEVEL_ASSIGNMENTS,
     * LEVELING_CAN_SPLIT, IS_PUBLISHED and IS_ACTIVE default to true and the rest to false. The
     * last four entries use the two-argument NullableBool constructor with false as the second
     * argument.
     */
    private void registerDefaultFields() {
        this.fieldStore.registerDefault(Tsk.IS_NULL.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_RESUME_VALID.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_EFFORT_DRIVEN.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_RECURRING.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_OVERALLOCATED.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_ESTIMATED.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_MILESTONE.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_CRITICAL.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_SUBPROJECT_READ_ONLY.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.LEVEL_ASSIGNMENTS.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(true)));
        this.fieldStore.registerDefault(Tsk.LEVELING_CAN_SPLIT.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(true)));
        this.fieldStore.registerDefault(Tsk.IGNORE_RESOURCE_CALENDAR.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.HIDE_BAR.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_ROLLUP.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false)));
        this.fieldStore.registerDefault(Tsk.IS_PUBLISHED.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(true)));
        this.fieldStore.registerDefault(Tsk.IS_MANUAL.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false, false)));
        this.fieldStore.registerDefault(Tsk.IS_EXPANDED.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false, false)));
        this.fieldStore.registerDefault(Tsk.DISPLAY_AS_SUMMARY.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(false, false)));
        this.fieldStore.registerDefault(Tsk.IS_ACTIVE.Clone(), new FieldDefault(Task.class, NullableBool.class, new NullableBool(true, false)));
    }

    /**
     * Places a new child under its parent. It gives the task a DURATION built from bk.b(8.0D),
     * anchors START or FINISH on the parent according to the project's schedule direction, and
     * derives the other end. It then updates assignments and manual fields. A task without a
     * parent returns at once.
     */
    private void scheduleNewTask() {
        if (this.parentTask == null) {
            return;
        }

        this.setAs(Duration.class, Tsk.DURATION.Clone(), this.getParentProject().toDuration(bk.b(8.0D).m()).Clone());
        new TaskTreeWalker().initialize(this);
        if (this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue()) {
            r start;

            // A task directly under the root, whose parent has no parent, starts at the calendar's
            // next working start after the root's START. Deeper tasks take the parent's START as
            // it is.
            if (this.parentTask.parentTask == null) {
                start = this.getCalendar().getNextWorkingStart(this.parentTask.getDateAs(r.class, Tsk.START.Clone()).y());
            } else {
                start = this.parentTask.getDateAs(r.class, Tsk.START.Clone());
            }

            this.setAs(r.class, Tsk.START.Clone(), start.y());
            this.computeFinishFromStart();
        } else {
            // When scheduling from finish, the parent's FINISH is the anchor. When the parent is
            // the root, d(finish) is applied to the result of adding DURATION to the root's START.
            r finish = this.parentTask.getDateAs(r.class, Tsk.FINISH.Clone()).y();
            if (this.getParentProject().getRootTask().equals(this.parentTask)) {
                this.getCalendar().addDuration(this.parentTask.getDateAs(r.class, Tsk.START.Clone()).y(),
                        this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone()).d(finish);
            }

            this.setAs(r.class, Tsk.FINISH.Clone(), finish.y());
            this.computeStartFromFinish();
        }
        new TaskAssignmentUpdater().update(this);
        this.updateManualFields();
        // Done last: whatever the field held, including any collection created during the calls
        // above, is replaced with a new empty collection.
        this.assignments = new ResourceAssignmentCollection(this.getParentProject(), true);
    }

    /**
     * Copies the project's new-task settings into the task and sets fixed defaults: PRIORITY 500,
     * LEVELING_DELAY_FORMAT 5, IS_EXPANDED and IS_ACTIVE true, and WORK_VARIANCE set to the
     * project's empty work.
     */
    private void setDefaultTaskValues() {
        this.setAs(Integer.class, Tsk.DURATION_FORMAT.Clone(), this.getParentProject().get(Prj.DURATION_FORMAT.Clone()));
        this.setAs(Integer.class, Tsk.PRIORITY.Clone(), 500);
        this.setAs(Integer.class, Tsk.LEVELING_DELAY_FORMAT.Clone(), 5);
        this.setAs(NullableBool.class, Tsk.IS_ESTIMATED.Clone(), this.getParentProject().get(Prj.NEW_TASKS_ESTIMATED.Clone()).Clone());
        // IS_MANUAL follows NEW_TASKS_ARE_MANUAL. Both outcomes use false as the second
        // NullableBool argument, the same as the registered default.
        this.setAs(NullableBool.class, Tsk.IS_MANUAL.Clone(),
                (this.getParentProject().get(Prj.NEW_TASKS_ARE_MANUAL.Clone()).getValue()
                        ? new NullableBool(NullableBool.to_Boolean(this.getParentProject().get(Prj.NEW_TASKS_ARE_MANUAL.Clone())), false)
                        : new NullableBool(false, false)).Clone());
        this.setAs(NullableBool.class, Tsk.IS_EFFORT_DRIVEN.Clone(), this.getParentProject().get(Prj.NEW_TASKS_EFFORT_DRIVEN.Clone()).Clone());
        this.setAs(Integer.class, Tsk.FIXED_COST_ACCRUAL.Clone(), this.getParentProject().get(Prj.DEFAULT_FIXED_COST_ACCRUAL.Clone()));
        this.setAs(NullableBool.class, Tsk.IS_EXPANDED.Clone(), new NullableBool(true));
        this.setAs(Duration.class, Tsk.WORK_VARIANCE.Clone(), this.getParentProject().getEmptyWork().Clone());
        this.setAs(NullableBool.class, Tsk.IS_ACTIVE.Clone(), new NullableBool(true));
    }

    /**
     * Complete when either percentage field is exactly 100.
     */
    final boolean isComplete() {
        return this.getAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue() == 100 || this.getAs(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone()).intValue() == 100;
    }

    /**
     * Late when FINISH passes r.c against date while PERCENT_COMPLETE is below 100. Otherwise the
     * reference is STOP, or START when STOP passes r.g against r.b, and it is compared with
     * date.a().a(-1.0D), again requiring PERCENT_COMPLETE below 100.
     */
    final boolean isLateAt(r date) {
        if (r.c(this.getDateAs(r.class, Tsk.FINISH.Clone()), date)
                && this.getAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue() < 100) {
            return true;
        }

        r start;
        if (r.g(this.getDateAs(r.class, Tsk.STOP.Clone()), r.b)) {
            start = this.getDateAs(r.class, Tsk.START.Clone()).y();
        } else {
            start = this.getDateAs(r.class, Tsk.STOP.Clone()).y();
        }

        return this.getAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue() < 100 && r.c(start, date.a().a(-1.0D));
    }

    final boolean hasLinks() {
        return this.getPredecessorLinkList().size() > 0 || this.getSuccessorLinkList().size() > 0;
    }

    /**
     * True for a manual task whose START falls on a day the task calendar does not treat as a
     * working day. calculateEffortDuration uses this to step START back.
     */
    final boolean isManualStartInvalid() {
        return NullableBool.to_Boolean(this.getAs(NullableBool.class, Tsk.IS_MANUAL.Clone())) && !this.getCalendar().isWorkingDay(this.getDateAs(r.class, Tsk.START.Clone()).y());
    }

    /**
     * True for a manual task whose START_TEXT, FINISH_TEXT and DURATION_TEXT all pass bj.e against
     * bj.a; createSplitParts gives such a task no parts.
     */
    final boolean hasManualTextValues() {
        return NullableBool.to_Boolean(this.getAs(NullableBool.class, Tsk.IS_MANUAL.Clone()))
                && bj.e(this.getAs(String.class, Tsk.START_TEXT.Clone()), bj.a)
                && bj.e(this.getAs(String.class, Tsk.FINISH_TEXT.Clone()), bj.a)
                && bj.e(this.getAs(String.class, Tsk.DURATION_TEXT.Clone()), bj.a);
    }

    final boolean hasParentUid() {
        return this.getParentUid() > -1;
    }

    /**
     * Also true for a task detached by delete, which clears parentTask.
     */
    final boolean isRootTask() {
        return this.parentTask == null;
    }

    final NullableBool getFlagFirst() {
        return this.flagFirst.Clone();
    }

    final NullableBool getFlagSecond() {
        return this.flagSecond.Clone();
    }

    final NullableBool getFlagThird() {
        return this.flagThird.Clone();
    }

    /**
     * Wraps clone() so callers need not handle the checked CloneNotSupportedException; if it is
     * thrown, it surfaces as an IllegalStateException.
     */
    Object cloneTask() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns the siblings after this task into its children, in their current order. Under a parent
     * with children A, B, C and D, with this task B, the tasks C and D move under B. It iterates
     * the result of copyTasks() rather than the live collection it removes from.
     */
    private void moveFollowingSiblingsToChildren() {
        boolean found = false;
        for (Task task : this.getParentTask().getChildren().copyTasks()) {
            if (task.equals(this)) {
                found = true;
            } else if (found) {
                task.getParentTask().getChildren().removeTask(task);
                task.setParentTask(this);
                this.getChildren().insertTask(task);
            }
        }
    }

    /**
     * Moves this task within its parent's children. With a destination in a project, this task is
     * removed and then reinserted with insertAt at the index destTask has after the removal.
     * Otherwise it is removed and reinserted with insertTask. Recalculation then depends on the
     * calculation mode.
     */
    public final void moveToSibling(Task destTask) {
        if (destTask != null && destTask.getParentProject() != null) {
            this.getParentTask().getChildren().removeTask(this);
            this.getParentTask().getChildren().insertAt(this.getParentTask().indexOfChild(destTask), this);
        } else {
            this.getParentTask().getChildren().removeTask(this);
            this.getParentTask().getChildren().insertTask(this);
        }

        try (ProjectTransaction transaction = this.getParentProject().beginUpdate(new ProjectUpdateContext(this.getParentProject().getUpdater()))) {
            // IDs are renumbered only when destTask is given and this task's IS_NULL is true. This
            // task takes destId, and every other task whose ID is at least destId and below the
            // old ID moves up by one. With old ID 7 and destId 3, this task becomes 3 and tasks 3
            // to 6 become 4 to 7; when destId is above the old ID, no other task changes.
            if (destTask != null && NullableBool.to_Boolean(this.getAs(NullableBool.class, Tsk.IS_NULL.Clone()))) {
                int id = this.getAs(Integer.class, Tsk.ID.Clone()).intValue();
                int destId = destTask.getAs(Integer.class, Tsk.ID.Clone()).intValue();
                this.setAs(Integer.class, Tsk.ID.Clone(), Integer.valueOf(destId));
                for (Task task : this.getParentProject().getAllTasks()) {
                    int taskId = task.getAs(Integer.class, Tsk.ID.Clone()).intValue();
                    if (taskId >= destId && !ay.b(task, this) && taskId < id) {
                        task.setAs(Integer.class, Tsk.ID.Clone(), Integer.valueOf(taskId + 1));
                    }
                }
            }

            // Mode 0 refreshes the data store, mode 1 recalculates the project, and mode 2
            // refreshes and updates calculated fields; any other mode does nothing further.
            switch (this.getParentProject().getCalculationMode()) {
                case 0:
                    this.getParentProject().dataStore.refresh();
                    break;
                case 1:
                    this.getParentProject().recalculate();
                    break;
                case 2:
                    this.getParentProject().dataStore.refresh();
                    this.getParentProject().updateCalculatedFields();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * destId is looked up by ID among the parent's children.
     */
    public final void moveToSibling(int destId) {
        this.moveToSibling(this.getParentTask().getChildren().getById(destId));
    }

    /**
     * Nests this task under its previous sibling inside a transaction. Nothing changes when there
     * is no previous sibling, or when getPreviousSibling returns the parent because this is the
     * first child. The new parent loses its assignments without a resource and gets IS_MANUAL
     * false. If the old parent is not the root and is left childless, it gets an assignment
     * through add(task, null).
     */
    public final void outlineIndent() {
        try (ProjectTransaction transaction = this.getParentProject().beginUpdate(new ProjectUpdateContext(this.getParentProject().getUpdater()))) {
            Task sibling = this.getPreviousSibling(this);
            Task task = this.parentTask;
            if (sibling != null && !sibling.equals(task)) {
                sibling.removeUnassignedAssignments();
                sibling.getChildren().insertTask(this);
                sibling.setAs(NullableBool.class, Tsk.IS_MANUAL.Clone(), new NullableBool(false));
                task.getChildren().removeTask(this);
                if (!task.isRootTask() && task.getChildren().size() == 0) {
                    task.getParentProject().getResourceAssignments().add(task, null);
                }

                // Levels in the moved subtree are raised one by one here, whereas outlineOutdent
                // recomputes them for the whole project.
                this.incrementOutlineLevelRecursive(this);
                this.getParentProject().updateCalculatedFields();
                this.getParentProject().getRootTask().updateDates();
                this.getParentProject().refreshOutline();
            }
        }
    }

    /**
     * Moves this task up one level inside a transaction; a child of the root stays where it is.
     * The siblings after it become its children first, so the outline order below it is kept. It
     * is then inserted into the grandparent's children and removed from the old parent, and the
     * grandparent's children are re-sorted with TaskOrderComparator.
     */
    public final void outlineOutdent() {
        if (!this.parentTask.isRootTask()) {
            try (ProjectTransaction transaction = this.getParentProject().beginUpdate(new ProjectUpdateContext(this.getParentProject().getUpdater()))) {
                this.moveFollowingSiblingsToChildren();

                Task task = this.parentTask;
                this.setParentTask(this.parentTask.getParentTask());
                this.getParentTask().getChildren().insertTask(this);
                task.getChildren().removeTask(this);
                // As in outlineIndent, an old parent that is not the root and has no children left
                // gets an assignment through add(task, null).
                if (!task.isRootTask() && task.getChildren().size() == 0) {
                    task.getParentProject().getResourceAssignments().add(task, null);
                }

                this.getParentProject().updateOutlineLevels();
                this.parentTask.getChildren().sort(new TaskOrderComparator());
                this.getParentProject().updateCalculatedFields();
                this.getParentProject().getRootTask().updateDates();
                this.getParentProject().refreshOutline();
            }
        }
    }

    /**
     * Walks up the ancestors, calling invalidate() on each one's child sequence, and stops at the
     * first that returns false or after passing the root.
     */
    final void invalidateParents(int flags) {
        Task checkTask = this.getParentTask();

        while (checkTask != null && checkTask.getChildren().sequence.invalidate()) {
            checkTask = checkTask.getParentTask();
        }
    }

    /**
     * Recomputes dates; nothing happens without a project. The root runs a Rescheduler over the
     * project. Any other task first resets a DURATION that passes bk.d against bk.c, unless the
     * task is a milestone. It then derives FINISH from START, or START from FINISH when START
     * fails the r.h check, and finally lets TaskCollector update it.
     */
    final void updateDates() {
        if (this.getParentProject() != null) {
            if (this.parentTask == null) {
                Reschedule reschedule = Rescheduler.create(this.getParentProject());
                reschedule.addTask(this);
                reschedule.run();
            } else {
                if (bk.d(this.getAs(Duration.class, Tsk.DURATION.Clone()).getTimeSpan(), bk.c) && !this.getAs(NullableBool.class, Tsk.IS_MILESTONE.Clone()).getValue()) {
                    this.resetDurationFromCalendar();
                }

                if (r.h(this.getDateAs(r.class, Tsk.START.Clone()), r.b)) {
                    this.computeFinishFromStart();
                } else {
                    // If FINISH also fails the r.h check, a TasksException is thrown with the
                    // task's UID among its format arguments.
                    if (!r.h(this.getDateAs(r.class, Tsk.FINISH.Clone()), r.b)) {
                        throw new TasksException(bj.a(StringDecoder.decode(new byte[]{}), new Object[]{this.getAs(Integer.class, Tsk.UID.Clone())}));
                    }

                    this.computeStartFromFinish();
                }
                new TaskCollector().update(this);
            }
        }
    }

    /**
     * Only the root with manuallyScheduled true runs the reschedule algorithm with manual tasks
     * included. Every other case, including the root with false, goes through updateDates.
     */
    final void rescheduleIfRoot(boolean manuallyScheduled) {
        if (this.getParentProject().getRootTask().equals(this) && manuallyScheduled) {
            RescheduleAlgorithm rescheduleAlgorithm = (RescheduleAlgorithm) Rescheduler.create(this.getParentProject());
            rescheduleAlgorithm.setIncludeManual(true);
            rescheduleAlgorithm.addTask(this);
            rescheduleAlgorithm.run();
        } else {
            this.updateDates();
        }
    }

    /**
     * Pre-order gather: this task's assignments first, then each child's subtree in turn.
     */
    private void collectAssignments(List<ResourceAssignment> result) {
        result.a((Iterable) this.getAssignments());
        for (Task task : this.getChildren()) {
            task.collectAssignments(result);
        }
    }

    /**
     * Removes assignments without a resource through the project collection. The index advances
     * only past kept items, so the loop relies on removeAssignment also taking the item out of
     * this task's collection; the item that moves into slot i is examined next.
     */
    final void removeUnassignedAssignments() {
        int i = 0;
        while (i < this.getAssignments().size()) {
            ResourceAssignment item = this.getAssignments().getAt(i);
            if (item.getAs(Resource.class, Asn.RESOURCE.Clone()) == null) {
                this.getParentProject().getResourceAssignments().removeAssignment(item);
            } else {
                i++;
            }
        }
    }

    /**
     * Moves the task so that it starts at newStart. A task with PERCENT_WORK_COMPLETE 100, or
     * whose START passes r.a against newStart, is left alone. Each assignment is moved first. A
     * started task (PERCENT_COMPLETE above 0) records newStart, or the next working time after it,
     * as a valid RESUME. An unstarted task gets CONSTRAINT_TYPE 4 with newStart as CONSTRAINT_DATE
     * and START. Dates are then re-derived, and an unstarted task has STOP and RESUME cleared.
     */
    final void setStartConstraint(r newStart) {
        if (this.getAs(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone()).intValue() == 100) {
            return;
        }
        if (r.a(this.getDateAs(r.class, Tsk.START.Clone()), newStart)) {
            return;
        }
        Calendar calendar = this.getCalendar();
        for (ResourceAssignment assignment : this.getAssignments()) {
            assignment.moveStart(newStart.y());
        }
        if (this.getAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue() > 0) {
            r resume;
            if (calendar.isWorkingTime(newStart.y())) {
                resume = newStart.y();
            } else {
                resume = calendar.getNextWorkingTime(newStart.y());
            }
            this.setAs(r.class, Tsk.RESUME.Clone(), resume.y());
            this.setAs(NullableBool.class, Tsk.IS_RESUME_VALID.Clone(), new NullableBool(true));
        } else {
            this.setAs(r.class, Tsk.CONSTRAINT_DATE.Clone(), newStart.y());
            this.setAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone(), Integer.valueOf(4));
            this.setAs(r.class, Tsk.START.Clone(), this.getDateAs(r.class, Tsk.CONSTRAINT_DATE.Clone()).y());
        }
        // CONSTRAINT_TYPE 4 does not block the START update in updateDatesFromAssignments, which
        // skips only CONSTRAINT_TYPE 2 or TYPE 1.
        this.updateDatesFromAssignments();
        if (this.getAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue() == 0) {
            this.setAs(r.class, Tsk.STOP.Clone(), r.b.y());
            this.setAs(r.class, Tsk.RESUME.Clone(), r.b.y());
        }
    }

    /**
     * Public wrapper over getAllChildTasks.
     */
    public final Iterable<Task> selectAllChildTasks() {
        return this.getAllChildTasks();
    }

    /**
     * Runs a ChildTasksCollector built with the no-argument constructor over the tree with mode 0.
     */
    IGenericEnumerable<Task> getAllChildTasks() {
        ChildTasksCollector childTasksCollector = new ChildTasksCollector();
        TaskUtils.apply(this, childTasksCollector, 0);
        return childTasksCollector.getTaskList();
    }

    /**
     * Writes straight to fieldStore through setKeyValue, bypassing the updater and the ancestor
     * invalidation that setValue performs.
     */
    final <T> void setTypedValue(Class<T> type, Key<T, Integer> key, T value) {
        this.setKeyValue(key, value);
    }

    /**
     * Public write: the key's mapping converts the value to its internal form, which is then
     * stored through setValue.
     */
    @Override
    public final <T> void set(Key<T, Integer> key, T value) {
        KeyMapping mapping = key.getMapping();
        this.setValue(mapping, mapping.toInternal(value));
    }

    /**
     * If the project updater accepts the write, nothing else happens: no invalidation and no store
     * write. Otherwise ancestors are invalidated when the mapping has non-zero invalidation flags,
     * and the value goes into fieldStore.
     */
    @Override
    final <T> void setValue(KeyMapping<T, Integer, ?> mapping, T value) {
        if (this.trySetField(mapping.getId().intValue(), value)) {
            return;
        }
        if (mapping.getInvalidationFlags() != 0) {
            this.invalidateParents(mapping.getInvalidationFlags());
        }

        this.fieldStore.setValue(mapping, value);
    }

    /**
     * Convenience setter for Date keys: converts the key and the value, then writes through
     * setKeyValue, so it skips the updater and the invalidation used by set(Key, T).
     */
    public final void set(Key<Date, Integer> key, Date date) {
        this.setKeyValue(key.toDateTimeKey(), r.a(date));
    }

    /**
     * Snapshots the task into baseline number baselineNumber. The new baseline is filled before
     * any baseline with the same number is removed, it then replaces that one, and the collection
     * is refreshed last.
     */
    final void createBaseline(int baselineNumber) {
        TaskBaseline baseline = new TaskBaseline(this);
        baseline.setBaselineNumber(baselineNumber);
        this.copyToBaseline(baseline);
        this.getBaselines().removeByNumber(baselineNumber);
        this.getBaselines().addBaseline(baseline);
        this.getBaselines().refresh();
    }

    /**
     * Fills the baseline's timephased data for the cost and work types that match its number.
     * Summary tasks get summary cost and work data, and every task gets cost and baseline work
     * data, all from START to FINISH. The result is merged into the task's own collection only
     * when that is already cached; an uncached collection picks up the baselines when
     * getTimephasedData first builds it.
     */
    private void fillBaselineTimephasedData(TaskBaseline baseline) {
        BaselineTimephasedBuilder builder = new BaselineTimephasedBuilder();
        baseline.setTimephasedData(new TaskTimephasedCollection(this));
        int costType = BaselineSelector.getCostDataType(baseline.getBaselineNumber());
        int workType = BaselineSelector.getWorkDataType(baseline.getBaselineNumber());
        if (this.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone())) {
            baseline.getTimephasedData().addAllFrom(builder.buildSummaryCost(this,
                    this.getDateAs(r.class, Tsk.START.Clone()).y(),
                    this.getDateAs(r.class, Tsk.FINISH.Clone()).y(), costType));
            baseline.getTimephasedData().addAllFrom(builder.buildWork(this,
                    this.getDateAs(r.class, Tsk.START.Clone()).y(),
                    this.getDateAs(r.class, Tsk.FINISH.Clone()).y(), workType));
        }

        baseline.getTimephasedData().addAllFrom(builder.buildCost(this,
                this.getDateAs(r.class, Tsk.START.Clone()).y(),
                this.getDateAs(r.class, Tsk.FINISH.Clone()).y(), costType));
        baseline.getTimephasedData().addAllFrom(builder.buildBaselineWork(this,
                this.getDateAs(r.class, Tsk.START.Clone()).y(),
                this.getDateAs(r.class, Tsk.FINISH.Clone()).y(), workType,
                BaselineSelector.getBaselineType(baseline.getBaselineNumber())));
        if (this.timephasedData != null) {
            getTimephasedData().addAllFrom(baseline.getTimephasedData());
        }
    }

    /**
     * Copies the scheduled values into baseline. It then resets WORK_VARIANCE to a duration built
     * from bk.c in the task's unit and COST_VARIANCE to 0.0, and fills the timephased data last.
     */
    private void copyToBaseline(TaskBaseline baseline) {
        baseline.setStartRaw(this.getDateAs(r.class, Tsk.START.Clone()).y());
        baseline.setFinishRaw(this.getDateAs(r.class, Tsk.FINISH.Clone()).y());
        baseline.setDuration(this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone());
        baseline.setDurationFormat(this.getAs(Integer.class, Tsk.DURATION_FORMAT.Clone()));
        baseline.setWork(this.getAs(Duration.class, Tsk.WORK.Clone()).Clone());
        baseline.setCostValue(this.getDecimalAs(w.class, Tsk.COST.Clone()).b());
        baseline.setFixedCost(this.getAs(Double.class, Tsk.FIXED_COST.Clone()));
        baseline.setEstimatedDuration(this.getAs(NullableBool.class, Tsk.IS_ESTIMATED.Clone()).getValue());
        baseline.setBcwp(this.getAs(Double.class, Tsk.BCWP.Clone()));
        baseline.setBcws(this.getAs(Double.class, Tsk.BCWS.Clone()));
        this.setAs(Duration.class, Tsk.WORK_VARIANCE.Clone(), this.convertToDuration(bk.c.m()).Clone());
        this.setAs(Double.class, Tsk.COST_VARIANCE.Clone(), 0.0D);
        this.fillBaselineTimephasedData(baseline);
    }

    /**
     * False without a project; otherwise the updater decides whether it absorbs the write.
     */
    final boolean trySetField(int id, Object value) {
        return this.getParentProject() != null && this.getParentProject().getUpdater().trySetField(this, id, value);
    }

    /**
     * Resets DURATION to the project default: bk.c of MINUTES_PER_DAY converted into the project's
     * DURATION_FORMAT, or bk.b(8.0D) when MINUTES_PER_DAY is 0. DURATION_FORMAT is then set from
     * the unit the conversion produced, and TaskDefaultsApplier runs last.
     */
    final void resetDurationFromCalendar() {
        Duration duration;
        if (this.getParentProject().get(Prj.MINUTES_PER_DAY.Clone()).intValue() == 0) {
            duration = this.getParentProject().toDurationInUnit(bk.b(8.0D).m(), this.getParentProject().get(Prj.DURATION_FORMAT.Clone()).intValue());
        } else {
            duration = this.getParentProject().toDurationInUnit(bk.c(this.getParentProject().get(Prj.MINUTES_PER_DAY.Clone()).intValue()).m(), this.getParentProject().get(Prj.DURATION_FORMAT.Clone()).intValue());
        }
        duration = duration.Clone();

        this.setAs(Duration.class, Tsk.DURATION.Clone(), duration.Clone());
        this.setAs(Integer.class, Tsk.DURATION_FORMAT.Clone(), Integer.valueOf(duration.getTimeUnit()));
        new TaskDefaultsApplier().apply(this);
    }

    /**
     * Writes through setStoredValue, bypassing the updater and invalidation.
     */
    final <T> void setKeyValue(Key<T, Integer> key, T value) {
        this.fieldStore.setStoredValue(key.Clone(), value);
    }

    /**
     * Recomputes DURATION, ACTUAL_DURATION and REMAINING_DURATION from calendar working time and
     * the assignments, and updates the milestone flag along the way. It returns early, changing
     * nothing, when START or FINISH passes r.g against r.b. The delay loop calls getAssignments()
     * first, so the helpers that read the field directly find it created.
     */
    final void updateRemainingDuration() {
        if (r.g(this.getDateAs(r.class, Tsk.START.Clone()), r.b)) {
            return;
        }
        if (r.g(this.getDateAs(r.class, Tsk.FINISH.Clone()), r.b)) {
            return;
        }
        Calendar calendar = this.getCalendar();
        // delay starts from bk.c. It takes an assignment's DELAY when that passes bk.h and the
        // assignment's working span passes bk.g against bk.c.
        bk delay = bk.c.m();

        for (ResourceAssignment item : this.getAssignments()) {
            bk assignmentDelay = item.getAs(Duration.class, Asn.DELAY.Clone()).getTimeSpan().m();
            WorkUnit workUnit = item.getCalendar().getWorkUnit(
                    item.getDateAs(r.class, Asn.START.Clone()).y(),
                    item.getDateAs(r.class, Asn.FINISH.Clone()).y());
            if (bk.h(delay, assignmentDelay) && bk.g(workUnit.getWorkingTimeSpan(), bk.c)) {
                assignmentDelay.f(delay);
            }
        }

        bk duration = new bk();
        // With a valid resume, the working time from START to STOP is combined through bk.c with
        // the working time from RESUME to FINISH, leaving out the gap. Otherwise a contoured
        // assignment leads to sumAssignmentWork, and any other case to calculateEffortDuration.
        if (NullableBool.to_Boolean(this.getAs(NullableBool.class, Tsk.IS_RESUME_VALID.Clone()))) {
            calendar.getWorkUnit(
                    this.getDateAs(r.class, Tsk.START.Clone()).y(),
                    this.getDateAs(r.class, Tsk.STOP.Clone()).y())
                    .getWorkingTimeSpan()
                    .f(duration);
            bk.c(duration, calendar.getWorkUnit(
                    this.getDateAs(r.class, Tsk.RESUME.Clone()).y(),
                    this.getDateAs(r.class, Tsk.FINISH.Clone()).y()).getWorkingTimeSpan()).f(duration);
        } else {
            (this.hasWorkContourAssignment()
                    ? this.sumAssignmentWork()
                    : this.calculateEffortDuration(calendar, delay.m())).f(duration);
        }

        // The old value is kept so that updateMilestoneFlag can compare it with the new one.
        Duration oldDuration = this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone();
        this.setAs(Duration.class, Tsk.DURATION.Clone(), this.convertToDuration(duration.m()).Clone());
        this.updateMilestoneFlag(oldDuration.Clone(), this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone());
        bk actualWorkingTime = new bk();
        // The duration step looks at every assignment, but here only the first assignment's
        // contour decides how actual work is measured.
        ResourceAssignment assignment = this.getAssignments().first();
        if (assignment != null && assignment.getAs(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() == 8) {
            new ContourWorkCalculator().getActualWork(assignment).f(actualWorkingTime);
        } else {
            calendar.getWorkUnit(
                    this.getDateAs(r.class, Tsk.ACTUAL_START.Clone()).y(),
                    this.getDateAs(r.class, Tsk.STOP.Clone()).y()).getWorkingTimeSpan().f(actualWorkingTime);
        }
        // ACTUAL_DURATION goes through toDuration, while REMAINING_DURATION goes through
        // convertToDuration in the task's unit. ACTUAL_DURATION must be written first, because the
        // remaining value is computed from the stored field.
        this.setAs(Duration.class, Tsk.ACTUAL_DURATION.Clone(), this.getParentProject().toDuration(actualWorkingTime.m()).Clone());
        this.setAs(Duration.class, Tsk.REMAINING_DURATION.Clone(),
                this.convertToDuration(bk.j(this.getAs(Duration.class, Tsk.DURATION.Clone()).getTimeSpan(),
                        this.getAs(Duration.class, Tsk.ACTUAL_DURATION.Clone()).getTimeSpan()).m()).Clone());
    }

    /**
     * Derives FINISH from START and DURATION on the task or project calendar. Unlike getCalendar
     * there is no default fallback, so a missing calendar throws TasksException. For a task whose
     * single assignment has no resource, that assignment's START, FINISH, STOP and RESUME are
     * brought in line. In mode 1 with scheduling from start, the project FINISH_DATE is updated
     * when it passes r.c against the new FINISH.
     */
    final void computeFinishFromStart() {
        Calendar calendar = this.getAs(Calendar.class, Tsk.CALENDAR.Clone());
        if (calendar == null) {
            calendar = this.getParentProject().get(Prj.CALENDAR.Clone());
        }

        if (calendar == null) {
            throw new TasksException(StringDecoder.decode(new byte[]{}));
        }
        try (ProjectTransaction transaction = this.getParentProject().beginUpdate(new ProjectUpdateContext(this.getParentProject().getUpdater()))) {
            r finish = calendar.addTaskDuration(this,
                    this.getDateAs(r.class, Tsk.START.Clone()).y(),
                    this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone());

            this.setAs(r.class, Tsk.FINISH.Clone(), finish.y());
            this.setAs(r.class, Tsk.MANUAL_FINISH.Clone(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y());
            // hasSingleAssignmentWithoutResource guarantees one assignment; first() is still
            // checked, and null throws InvalidOperationException.
            if (this.hasSingleAssignmentWithoutResource()) {
                ResourceAssignment assignment = this.getAssignments().first();
                if (assignment == null) {
                    throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                }

                r tmpStart = this.getDateAs(r.class, Tsk.START.Clone()).y();

                // The assignment START moves to the next working start when the task START is
                // non-working time on the assignment calendar.
                if (assignment.getCalendar().isNonWorkingTime(tmpStart.y())) {
                    assignment.getCalendar().getNextWorkingStart(tmpStart.y()).d(tmpStart);
                }

                assignment.setAs(r.class, Asn.START.Clone(), tmpStart.y());
                assignment.setAs(r.class, Asn.FINISH.Clone(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y());
                // STOP is START plus the actual work, or plus the task's ACTUAL_DURATION when
                // ACTUAL_WORK passes bk.d against bk.c. RESUME is the next working time when STOP
                // falls at the end of working time, and STOP itself otherwise.
                Duration tmpDuration = (bk.d(assignment.getAs(Duration.class, Asn.ACTUAL_WORK.Clone()).getTimeSpan(), bk.c)
                        ? assignment.getAs(Task.class, Asn.TASK.Clone()).getAs(Duration.class, Tsk.ACTUAL_DURATION.Clone())
                        : assignment.getAs(Duration.class, Asn.ACTUAL_WORK.Clone())).Clone();

                r tmpStop = assignment.getCalendar().addDuration(
                        assignment.getDateAs(r.class, Asn.START.Clone()).y(),
                        tmpDuration.Clone()).y();
                assignment.setAs(r.class, Asn.STOP.Clone(), tmpStop.y());

                r tmpResume = (assignment.getCalendar().isEndOfWorkingTime(tmpStop.y())
                        ? assignment.getCalendar().getNextWorkingTime(tmpStop.y()) : tmpStop).y();
                assignment.setAs(r.class, Asn.RESUME.Clone(), tmpResume.y());
                // Cached data is cleared after all four dates have changed.
                assignment.clearCachedData();
            }
            if (this.getParentProject().getCalculationMode() == 1
                    && this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue()
                    && r.c(this.getParentProject().getDateValue(Prj.FINISH_DATE), this.getDateAs(r.class, Tsk.FINISH.Clone()))) {
                this.getParentProject().setDateValue(Prj.FINISH_DATE.Clone(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y());
            }
        }
    }

    /**
     * Manual tasks get a MANUAL_DURATION built from bk.b(8.0) in unit 4, and copies of r.b for
     * MANUAL_START and MANUAL_FINISH. Automatic tasks mirror DURATION, START and FINISH instead.
     */
    private void updateManualFields() {
        if (this.getAs(NullableBool.class, Tsk.IS_MANUAL.Clone()).getValue()) {
            this.setAs(Duration.class, Tsk.MANUAL_DURATION.Clone(),
                    new Duration(this.getParentProject(), bk.b(8.0).m(), 4));
            this.setAs(r.class, Tsk.MANUAL_START.Clone(), r.b.y());
            this.setAs(r.class, Tsk.MANUAL_FINISH.Clone(), r.b.y());
        } else {
            this.setAs(Duration.class, Tsk.MANUAL_DURATION.Clone(), this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone());
            this.copyStartFinishToManual();
        }
    }

    final void copyStartFinishToManual() {
        this.setAs(r.class, Tsk.MANUAL_START.Clone(), this.getDateAs(r.class, Tsk.START.Clone()).y());
        this.setAs(r.class, Tsk.MANUAL_FINISH.Clone(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y());
    }

    /**
     * Sets both percentages to 100 when both actuals pass r.h against r.b and START and FINISH
     * pass r.g against them. Sets both to 0 when both actuals pass r.g against r.b. Any other case
     * keeps the current percentages.
     */
    private void updateCompletionPercent(r actualStart, r actualFinish) {
        if (r.h(actualStart, r.b) && r.h(actualFinish, r.b) && r.g(this.getDateAs(r.class, Tsk.START.Clone()), actualStart) && r.g(this.getDateAs(r.class, Tsk.FINISH.Clone()), actualFinish)) {
            this.setAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone(), 100);
            this.setAs(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone(), 100);
        }

        if (r.g(actualStart, r.b) && r.g(actualFinish, r.b)) {
            this.setAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone(), 0);
            this.setAs(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone(), 0);
        }
    }

    final void setFlagFirst(NullableBool value) {
        this.flagFirst = value.Clone();
    }

    final void setFlagSecond(NullableBool value) {
        this.flagSecond = value.Clone();
    }

    /**
     * Derives START from FINISH. A milestone whose DURATION passes bk.d against bk.c starts at its
     * FINISH. A task with CONSTRAINT_TYPE 3 or 6, or whose START passes r.g against r.b, gets
     * START by subtracting DURATION from FINISH. Any other task has START moved only when
     * scheduling from finish, and has DURATION recomputed from the span between START and FINISH.
     * MANUAL_START follows, and in mode 1 when scheduling from finish the project START_DATE can
     * move.
     */
    final void computeStartFromFinish() {
        Calendar calendar = this.getAs(Calendar.class, Tsk.CALENDAR.Clone());
        if (calendar == null) {
            calendar = this.getParentProject().get(Prj.CALENDAR.Clone());
        }

        if (calendar == null) {
            throw new TasksException(StringDecoder.decode(new byte[]{}));
        }
        try (ProjectTransaction transaction = this.getParentProject().beginUpdate(new ProjectUpdateContext(this.getParentProject().getUpdater()))) {
            if (this.getAs(NullableBool.class, Tsk.IS_MILESTONE.Clone()).getValue()
                    && bk.d(this.getAs(Duration.class, Tsk.DURATION.Clone()).getTimeSpan(), bk.c)) {
                this.setAs(r.class, Tsk.START.Clone(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y());
            } else if (this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() != 3
                    && this.getAs(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() != 6
                    && !r.g(this.getDateAs(r.class, Tsk.START.Clone()), r.b)) {
                // When START passes r.a against FINISH and the project schedules from start, the
                // task collapses to FINISH with a 0.0 duration in its own format; when scheduling
                // from finish it is left unchanged.
                if (r.a(this.getDateAs(r.class, Tsk.START.Clone()), this.getDateAs(r.class, Tsk.FINISH.Clone()))) {
                    if (NullableBool.to_Boolean(this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()))) {
                        this.setAs(r.class, Tsk.START.Clone(), this.getDateAs(r.class, Tsk.FINISH.Clone()).y());
                        this.setAs(Duration.class, Tsk.DURATION.Clone(), this.getParentProject().getDuration(0.0, this.getAs(Integer.class, Tsk.DURATION_FORMAT.Clone()).intValue()).Clone());
                    }
                } else {
                    r start = calendar.subtractTaskDuration(this,
                            this.getDateAs(r.class, Tsk.FINISH.Clone()).y(),
                            this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone()).y();

                    // When scheduling from start, START stays as stored, so DURATION below is
                    // recomputed from it rather than from the subtracted value.
                    if (!NullableBool.to_Boolean(this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()))) {
                        if (calendar.isEndOfWorkingTime(start.y())) {
                            calendar.adjustStart(start.y()).d(start);
                        }
                        this.setAs(r.class, Tsk.START.Clone(), start.y());
                    }

                    bk workTime = calendar.getWorkBetween(
                            this.getDateAs(r.class, Tsk.START.Clone()).y(),
                            this.getDateAs(r.class, Tsk.FINISH.Clone()).y(),
                            null).m();

                    // Elapsed durations use r.i of FINISH and the local start instead of calendar
                    // working time.
                    if (this.getAs(Duration.class, Tsk.DURATION.Clone()).isElapsed()) {
                        r.i(this.getDateAs(r.class, Tsk.FINISH.Clone()), start).f(workTime);
                    }

                    this.setAs(Duration.class, Tsk.DURATION.Clone(),
                            this.getParentProject().toDurationInUnit(workTime.m(), this.getAs(Integer.class, Tsk.DURATION_FORMAT.Clone()).intValue()).Clone());
                }
            } else {
                this.setAs(r.class, Tsk.START.Clone(), calendar.subtractTaskDuration(this,
                        this.getDateAs(r.class, Tsk.FINISH.Clone()).y(),
                        this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone()).y());
            }

            this.setAs(r.class, Tsk.MANUAL_START.Clone(), this.getDateAs(r.class, Tsk.START.Clone()).y());
            if (this.getParentProject().getCalculationMode() == 1
                    && !this.getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue()
                    && r.a(this.getParentProject().getDateValue(Prj.START_DATE), this.getDateAs(r.class, Tsk.START.Clone()))) {
                this.getParentProject().setDateValue(Prj.START_DATE.Clone(), this.getDateAs(r.class, Tsk.START.Clone()).y());
            }
        }
    }

    /**
     * For TYPE 1, STOP and RESUME both become START plus ListFinder.scaleByPercent of DURATION by
     * PERCENT_COMPLETE, added on the task calendar. Other types take the passed dates only when
     * hasActualStart is true, and otherwise leave STOP and RESUME alone.
     */
    private void setStopResumeDates(r stop, r resume, boolean hasActualStart) {
        if (this.getAs(Integer.class, Tsk.TYPE.Clone()).intValue() == 1) {
            bk completedSpan = ListFinder.scaleByPercent(
                    this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone(),
                    this.getAs(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue()).m();
            r resumeDate = this.getCalendar().addTimeSpan(this.getDateAs(r.class, Tsk.START.Clone()).y(), completedSpan.m()).y();
            this.setAs(r.class, Tsk.STOP.Clone(), resumeDate.y());
            this.setAs(r.class, Tsk.RESUME.Clone(), resumeDate.y());
        } else if (hasActualStart) {
            this.setAs(r.class, Tsk.STOP.Clone(), stop.y());
            this.setAs(r.class, Tsk.RESUME.Clone(), resume.y());
        }
    }

    final void setFlagThird(NullableBool value) {
        this.flagThird = value.Clone();
    }

    /**
     * Sorts each child list with TaskOrderComparator, recursing only into summary children.
     */
    static void sortChildrenRecursively(Task parent)
    {
        parent.getChildren().sort(new TaskOrderComparator());
        for (Task task : parent.getChildren())
        {
            if (task.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone()))
                sortChildrenRecursively(task);
        }
    }

    /**
     * Formats ID, NAME, DURATION, START, FINISH and ac.a() through bj.a.
     */
    @Override
    public String toString() {
        return bj.a(StringDecoder.decode(new byte[]{}),
                new Object[]{this.getAs(Integer.class, Tsk.ID.Clone()),
                        this.getAs(String.class, Tsk.NAME.Clone()),
                        this.getAs(Duration.class, Tsk.DURATION.Clone()).Clone(),
                        this.getDateAs(r.class, Tsk.START.Clone()).y(),
                        this.getDateAs(r.class, Tsk.FINISH.Clone()).y(),
                        ac.a()});
    }

    /**
     * Sets IS_MILESTONE when the new DURATION passes bk.d against bk.c and the old one passes
     * bk.g. Clears it when the new one fails bk.d and the old one passes it. Summary tasks and all
     * other transitions keep the flag as it is.
     */
    final void updateMilestoneFlag(Duration oldDuration, Duration newDuration) {
        if (this.getAs(Boolean.class, Tsk.IS_SUMMARY.Clone())) {
            return;
        } else {
            if (bk.d(newDuration.getTimeSpan(), bk.c)) {
                if (bk.g(oldDuration.getTimeSpan(), bk.c)) {
                    this.setAs(NullableBool.class, Tsk.IS_MILESTONE.Clone(), new NullableBool(true));
                }
            } else if (bk.d(oldDuration.getTimeSpan(), bk.c)) {
                this.setAs(NullableBool.class, Tsk.IS_MILESTONE.Clone(), new NullableBool(false));
            }
        }
    }

    /**
     * Pushes the project and parent references down the subtree, which also refreshes each child's
     * parentUid, then gives this task new empty link lists. The TaskLinkGroups are kept.
     */
    final void attachToProject() {
        for (Task task : this.getChildren()) {
            task.setParentProject(this.getParentProject());
            task.setParentTask(this);
            task.attachToProject();
        }
        this.setPredecessorLinks(new List<>());
        this.setSuccessorLinks(new List<>());
    }

    // Task links grouped by link type; a group is created on first access.
    static final class TaskLinkGroups {

        /**
         * One lazily created list for each link type 0 to 3; a type outside that range throws
         * ArrayIndexOutOfBoundsException.
         */
        private final List<TaskLink>[] groups = new List[4];

        public TaskLinkGroups() {
        }

        /**
         * Builds a new list with the links of every non-null slot in type order 0 to 3; slots
         * never accessed add nothing.
         */
        public final IGenericList<TaskLink> getAllLinks() {
            List list = new List<>();

            for (int i = 0; i < this.groups.length; i++) {
                List<TaskLink> linkList = this.groups[i];
                if (linkList != null) {
                    list.a((Iterable) linkList);
                }
            }

            return list;
        }

        /**
         * Creates the slot on first access and returns the live list, so callers add links to the
         * group directly.
         */
        public final List<TaskLink> getLinksOfType(int linkType) {
            List list = this.groups[linkType];
            if (list == null) {
                list = new List<>();
                this.groups[linkType] = list;
            }

            return list;
        }
    }
}
