/*
 * Holds the direct child tasks of one parent task and controls how tasks enter the outline. The
 * add overloads create or move a task, take a UID from the project and insert it under a parent
 * through insertTask. They then set its ID, defaults, outline level and dates, partly inside a
 * ProjectTransaction, depending on the project's calculation mode and state. The public remove,
 * removeAt and clear throw UnsupportedOperationException; removeTask is the package-level detach
 * used when a task moves. The parent project is always reached through the parent task, so that
 * task must not be null.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectEquality;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;

import java.util.Comparator;
import java.util.Iterator;

public class TaskCollection
        extends CollectionBase {

    private boolean readOnly;

    private final Task parentTask;

    private List<Task> tasks = new List();

    TaskIdSequence sequence;

    /**
     * Wraps the given list as the backing store with the given read-only setting, and leaves the
     * tasks' parent fields untouched.
     */
    TaskCollection(Task parentTask, boolean readOnly, List<Task> tasks) {
        this.parentTask = parentTask;
        this.readOnly = readOnly;
        this.tasks = tasks;
        this.sequence = new TaskIdSequence(this);
    }

    TaskCollection(Task parentTask) {
        this.parentTask = parentTask;
        this.sequence = new TaskIdSequence(this);
    }

    /**
     * Uses the given list, then points every task in it at this parent task and its project.
     */
    TaskCollection(List<Task> tasks, Task parentTask) {
        this.parentTask = parentTask;
        this.tasks = tasks;
        this.sequence = new TaskIdSequence(this);
        reparentTasks();
    }

    @Override
    public boolean add(Object task) {
        return add((Task) task);
    }

    /**
     * Moves an existing task under this collection's parent within one transaction. The task must
     * already have a parent task, because it is first taken out of that parent's children and then
     * inserted through the new parent's children.
     */
    public final boolean add(Task task) {
        if (task == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // The mode is read before the move. In mode 1 the parent's manual flag is reset and the
        // project recalculated, in mode 2 an ID is assigned and the project refreshed, and any
        // other mode does neither.
        int calculationMode = getParentProject().getCalculationMode();
        try (ProjectTransaction _skipWorkgroupNotification = getParentProject().openTransaction(new ProjectUpdateContext(getParentProject().getState()))) {
            task.getParentTask().getChildren().removeTask(task);
            task.setParentProject(getParentProject());
            task.setParentTask(this.parentTask);
            task.getParentTask().getChildren().insertTask(task);

            switch (calculationMode) {
                case 1:
                    resetManualFlag();
                    getParentProject().recalculate();
                    break;

                case 2:
                    assignId(task);
                    getParentProject().refresh();
                    break;
            }
    }
        return true;
    }

    public final Task add() {
        return add(StringFormatter.EMPTY);
    }

    /**
     * Creates a child of this collection's parent with a fresh project UID and the given name. The
     * task is inserted before its ID is assigned, because assignId inspects its position in the
     * outline.
     */
    public final Task add(String name) {
        if (isReadOnly()) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }
        Task task = new Task(getParentProject(), this.parentTask);
        task.setAs(Integer.class, Tsk.UID.Clone(), Integer.valueOf(getParentProject().nextUid()));
        task.setAs(String.class, Tsk.NAME.Clone(), name);
        this.parentTask.getChildren().insertTask(task);
        assignId(task);
        applyTaskDefaults(task);
        // Outline level, date updates and the default assignment are applied only while the
        // project state is active.
        if (getParentProject().getState().isActive()) {
            configureNewTask(task);
        }
        return task;
    }

    /**
     * The number is looked up with getById across the root task's children. A value of zero or
     * less throws, and a number that matches no task falls back to add(name) under this
     * collection's parent.
     */
    public final Task add(String name, int beforeTaskUniqueID) {
        if (beforeTaskUniqueID <= 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
        Task beforeTask = getParentProject().getRootTask().getChildren().getById(beforeTaskUniqueID);
        if (beforeTask == null) {
            return add(name);
        }

        // A task found without a parent is a top-level one, so the root task becomes the parent.
        Task parent = beforeTask.getParentTask();
        if (parent == null) {
            parent = getParentProject().getRootTask();
        }

        Task newTask = new Task(getParentProject(), parent);
        newTask.setAs(Integer.class, Tsk.UID.Clone(), Integer.valueOf(getParentProject().nextUid()));
        newTask.setAs(String.class, Tsk.NAME.Clone(), name);
        // Inserting at the found task's index places the new task immediately before it. For
        // example, a before-task at index 2 moves to index 3 and the new task takes index 2.
        int index = parent.indexOfChild(beforeTask);
        parent.getChildren().insertAt(index, newTask);
        applyTaskDefaults(newTask);
        try (ProjectTransaction _skipWorkgroupNotification = getParentProject().openTransaction(new ProjectUpdateContext(getParentProject().getState()))) {
            // Every task after the insertion point changes position, so the whole project is
            // renumbered instead of taking the next ID.
            getParentProject().dataStore.renumber();
            getParentProject().refresh();
            if (getParentProject().isSupportedFileFormat()) {
                getParentProject().getResourceAssignments().add(newTask, null);
            }

        }
        return newTask;
    }

    /**
     * Validates the parameters first, then creates the task, marks it as not estimated and inserts
     * it. RecurringTaskCreator fills it in before a full renumber.
     */
    public final Task add(RecurringTaskParameters parameters) {
        if (parameters == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        new RecurringTaskValidator(parameters).validate();

        Task task = new Task(getParentProject(), this.parentTask);
        task.setAs(NullableBool.class, Tsk.IS_ESTIMATED.Clone(), new NullableBool(false));
        task.setAs(Integer.class, Tsk.UID.Clone(), Integer.valueOf(getParentProject().nextUid()));

        RecurringTaskCreator creator = new RecurringTaskCreator();

        this.parentTask.getChildren().insertTask(task);
        creator.create(task, parameters);
        getParentProject().dataStore.renumber();

        if (getParentProject().getState().isActive()) {
            configureNewTask(task);
        }
        return task;
    }

    /**
     * Attaches the task to this parent and appends it. The add methods call this on the new
     * parent's children collection.
     */
    final void insertTask(Task task) {
        task.setParentTask(this.parentTask);
        // An undefined manual flag on the parent is set to false, so later reads of that flag find
        // a defined value.
        NullableBool flag2 = (NullableBool) this.parentTask.getAs(NullableBool.class, Tsk.IS_MANUAL.Clone());
        if (!flag2.isDefined())  {
            this.parentTask.setAs(NullableBool.class, Tsk.IS_MANUAL.Clone(), new NullableBool(false));
        }
        // a parent without a start date gets the project's start date at the default start time
        if (DateTime.isSame(this.parentTask.getDateAs(DateTime.class, Tsk.START.Clone()), DateTime.MIN_VALUE)) {
            // The new start is the date part of the project start date plus the time of day of the
            // default start time. For example, a default start time of 8:00 gives a parent start
            // of 8:00 on the project's start day.
            TimeSpan defaultStartTime = getParentProject().getDateTime(Prj.DEFAULT_START_TIME).getTimeOfDay().copy();
            DateTime defaultStartDate = getParentProject().getDateTime(Prj.START_DATE).getDate().add(defaultStartTime.copy()).copy();
            this.parentTask.setAs(DateTime.class, Tsk.START.Clone(), defaultStartDate.copy());
        }
        this.tasks.addItem(task);
        // This runs after the append, so the parent already lists the new child when its
        // unassigned assignments are removed.
        this.parentTask.removeUnassignedAssignments();
    }

    private void assignId(Task task) {
        // only a task at the very end of the outline takes the next ID directly
        if (isLastInHierarchy(task)) {
            task.setTypedValue(Integer.class, Tsk.ID.Clone(), Integer.valueOf(getParentProject().dataStore.nextId()));
            
        } else {
            // For example, a leaf added under the last child of the last top-level task takes
            // nextId, while the same leaf added under any earlier task triggers a full renumber.
            getParentProject().dataStore.renumber();
        }
    }

    final void renumberUids() {
        try (ProjectTransaction _skipWorkgroupNotification = getParentProject().openTransaction(new ProjectUpdateContext(getParentProject().getState()))) {
            // Within one transaction, applies a UidVisitor for the UID field starting at the root
            // task.
            TaskUtils.apply(getParentProject().getRootTask(), new UidVisitor(Tsk.UID.Clone()), 0);
        }
    }

    private void configureNewTask(Task task) {
        try (ProjectTransaction _skipWorkgroupNotification = getParentProject().openTransaction(new ProjectUpdateContext(getParentProject().getState()))) {
            task.setAs(Integer.class, Tsk.OUTLINE_LEVEL.Clone(),
                    Integer.valueOf(((Integer) this.parentTask.getAs(Integer.class, Tsk.OUTLINE_LEVEL.Clone()))
                            .intValue() + 1));
            if (getParentProject().getCalculationMode() == 1) {
                DateTime finish = task.getDateAs(DateTime.class, Tsk.FINISH.Clone());
                DateTime parentFinish = task.getParentTask().getDateAs(DateTime.class, Tsk.FINISH.Clone());
                // In mode 1, a child that finishes after its parent causes the parent's finish and
                // summary values to be recalculated.
                if (DateTime.isAfter(finish, parentFinish)) {

                    TaskDateCalculator.updateFinish(task.getParentTask());
                    TaskDateCalculator.updateSummary(task.getParentTask());
                }
            }
            if (getParentProject().isSupportedFileFormat()) {
                getParentProject().getResourceAssignments().add(task, null);
            }
            // The root's dates are updated only in mode 1, and only when the root duration is
            // above zero.
            if ((getParentProject().getCalculationMode() == 1) && TimeSpan.isGreater(((Duration) getParentProject().getRootTask().getAs(Duration.class, Tsk.DURATION.Clone())).cloneTimeSpan(), TimeSpan.ZERO)) {
                getParentProject().getRootTask().updateDates();
            }
        }
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    public final boolean contains(Task task) {
        return this.tasks.containsItem(task);
    }

    final void copyToArray(Task[] array, int arrayIndex) {
        this.tasks.copyToTArray(array, arrayIndex);
    }

    /**
     * Searches with TaskUtils.find starting at this collection's parent task and matching on ID.
     * getByUid does the same but matches on UID.
     */
    public final Task getById(int id) {
        return TaskUtils.find(this.parentTask, new TaskIdMatcher(id));
    }

    public final Task getByUid(int uniqueId) {
        return TaskUtils.find(this.parentTask, new TaskUidMatcher(uniqueId));
    }

    @Override
    public Task get(int index) {
        return getTaskAt(index);
    }

    public final Project getParentProject() {
        return this.parentTask.getParentProject();
    }

    final Task getTaskAt(int index) {
        return this.tasks.getItem(index);
    }

    @Override
    public final int indexOf(Object task) {
        return this.tasks.indexOf(task);
    }

    private void reparentTasks() {
        Iterator iterator = this.tasks.iterator();
        try {
            while (iterator.hasNext()) {
                Task task = (Task) iterator.next();
                task.setParentProject(getParentProject());
                task.setParentTask(this.parentTask);
            }
        } finally {

            if (TypeResolver.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    final void insertAt(int index, Task task) {
        if (isReadOnly()) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }
        this.tasks.insertItem(index, task);
    }

    /**
     * Returns true only when the task has no children and each step up the parent chain is the
     * last child of its parent. For example, the last leaf of the last top-level task passes,
     * while a leaf with a later sibling anywhere above it fails.
     */
    private static boolean isLastInHierarchy(Task task) {
        if (task.getChildren().size() > 0) {
            return false;
        }
        Task current = task;
        while ((current != null) && (current.getParentTask() != null)) {
            if (!current.getParentTask().getChildren().isLastChild(current)) {
                return false;
            }
            current = current.getParentTask();
        }
        return true;
    }

    /**
     * Compares by reference, not by equals, against the final entry of this parent's children.
     */
    private boolean isLastChild(Task task) {
        Task lastTask = this.parentTask.getChildren().getTaskAt(this.parentTask.getChildren().size() - 1);
        return ObjectEquality.areSame(lastTask, task);
    }

    @Override
    public final boolean isReadOnly() {
        return this.readOnly;
    }

    @Override
    public final Iterator<Task> iterator() {
        return this.tasks.iterator();
    }

    @Override
    public final boolean remove(Object task) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    final void removeAt(int index) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    /**
     * Detaches the task without changing its parent fields. add(Task) calls this on the old
     * parent's children before reparenting the task.
     */
    final boolean removeTask(Task task) {
        return this.tasks.removeItem(task);
    }

    private void resetManualFlag() {
        if (this.parentTask.hasManualTextValues()) {
            this.parentTask.setValue(Tsk.IS_MANUAL.Clone(), false);
        }
    }

    @Override
    public final int size() {
        return this.tasks.size();
    }

    @Override
    public final void sort(Comparator comparator) {
        // Sorts a new List built from the tasks and swaps it in, so a list handed to a constructor
        // no longer backs this collection after sorting.
        List tasks = new List(this.tasks);
        tasks.sort(comparator);
        this.tasks = tasks;
    }

    public final java.util.List<Task> toList() {
        return List.toJavaList(copyTasks());
    }

    List<Task> copyTasks() {
        return new List(this.tasks);
    }

    @Override
    void copyTo(Object[] array, int index) {
        copyToArray((Task[]) array, index);
    }

    private void applyTaskDefaults(Task task) {
        new TaskDefaultsApplier().apply(task);
    }

    @Override
    Object getObject(int index) {
        return getTaskAt(index);
    }
}
