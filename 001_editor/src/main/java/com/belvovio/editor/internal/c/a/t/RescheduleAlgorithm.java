/*
 * Base class for rescheduling a project's tasks after one task changes. reschedule stores the
 * changed task and its project, installs a new update context wrapping the previous one, snapshots
 * the project's active tasks and drives a ScheduleCalculator. run consumes that state in a fixed
 * order: subclass initialize and prepare, calendar synchronization, collecting and preparing
 * tasks, a tree walk from the root task, and final dates for the current task. Subclasses also get
 * applyToTasks, which applies a date-calculation delegate to tasks by id while honoring manual
 * scheduling.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.delegates.AsyncCall;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.t.private_.types.TypeResolver;

import java.util.Iterator;

/**
 * Algorithm for recalculation the project tasks on rescheduling.
 * 
 */
abstract class RescheduleAlgorithm implements Rescheduler<Task> {
    
    /**
     * Delegate wrapping one per-task date calculation; subclasses implement invoke and pass
     * instances to applyToTasks.
     */
    protected static abstract class CalcTaskDates extends MulticastDelegate {
        
        public abstract void invoke(Task task);
        
        /**
         * Wraps invoke in an AsyncCall that carries the callback and state to AsyncInvoker; the
         * returned result is what endInvoke expects.
         */
        public final IAsyncResult beginInvoke(final Task task, AsyncCallback callback, Object state) {
            return AsyncInvoker.beginInvoke(new AsyncCall(this, callback, state) {
                @Override
                public void execute() {
                    CalcTaskDates.this.invoke(task);
                }
            });
        }
        
        /**
         * Completes a call started by beginInvoke on this same delegate through AsyncInvoker.
         */
        public final void endInvoke(IAsyncResult result) {
            AsyncInvoker.endInvoke(this, result);
        }
    }
    
    
    /**
     * Integer-keyed task maps created empty by the constructor and exposed to subclasses as final
     * references.
     */
    protected final IGenericDictionary<Integer, Task> tasksById;
    protected final IGenericDictionary<Integer, Task> tasksByUid;
    
    /**
     * When true, applyToTasks also processes manually scheduled tasks, and reschedule passes the
     * same flag to the calculator.
     */
    private boolean manualScheduling;
    private Project project;
    private Task currentTask;
    private ScheduleCalculator calculator;
    /**
     * Filled by collectTasks with every task in the snapshot list during run.
     */
    private final TaskCollector visitedTasks;
    /**
     * Walks the task tree from the project's root task near the end of run.
     */
    private final TaskTreeWalker treeWalker;
    /**
     * Snapshot of active tasks taken in reschedule; run returns early when it is null or empty.
     */
    private List<Task> taskList;
    
    
    /**
     * Initializes a new instance of the RescheduleAlgorithm class.
     */
    protected RescheduleAlgorithm() {
        tasksById = new Dictionary<Integer, Task>();
        tasksByUid = new Dictionary<Integer, Task>();
        visitedTasks = new TaskCollector();
        treeWalker = new TaskTreeWalker();
    }
    
    /**
     * Do the main initialization
     */
    protected abstract void initialize();
    
    protected abstract void prepare();
    
    /**
     * Get a value indicating the selection for manual scheduling.			
     *
     * @return Selection for manual scheduling.
     */
    final boolean getManualScheduling() {
        return manualScheduling;
    }
    
    /**
     * Set a value indicating the selection for manual scheduling.			
     * 
     * @param value Selection for manual scheduling.
     */
    final void setManualScheduling(boolean value) {
        manualScheduling = value;
    }
    
    /**
     * Get the Project.
     *
     * @return Project.
     */
    final Project getProject() {
        return project;
    }
    
    private void setProject(Project value) {
        project = value;
    }
    
    /**
     * Get the current task.
     *
     * @return Current task.
     */
    final Task getCurrentTask() {
        return currentTask;
    }
    
    private void setCurrentTask(Task value) {
        currentTask = value;
    }
    
    /**
     * Get the task list.
     *
     * @return Task list.
     */
    final IGenericEnumerable<Task> getTaskList() {
        return taskList;
    }
    
    /**
     * Get the schedule calculator.
     *
     * @return Schedule calculator.
     */
    final ScheduleCalculator getCalculator() {
        return calculator;
    }
    
    private void setCalculator(ScheduleCalculator value) {
        calculator = value;
    }
    
    /**
     * Method that does recalculation.
     * 
     * @param obj Recalculable element.
     */
    @Override
    public final void reschedule(Task obj) {
        // The current task is stored even when null, so a null call clears it before returning.
        setCurrentTask(obj);
        if (obj == null) return;
        setProject(obj.getParentProject());
        // Each reschedule installs a new update context that wraps the previous one; run disposes
        // the project's current context on both of its exit paths.
        getProject().setUpdateContext(new ProjectUpdateContext(getProject().getUpdateContext()));
        // A task without a start date takes the project's start date.
        if (DateTime.areEqual(obj.getValue2(Tsk.START), DateTime.MIN_VALUE)) {
            obj.setValue(Tsk.START.Clone(), getProject().getRawValue(Prj.START_DATE).Clone());
        }
        // Copies the active tasks into a new List at this point, so tasks that become active later
        // are not part of this run.
        taskList = new List<Task>(Task.getActiveTasks(getProject().getRootTask()));
        // A new calculator per call, so no calculator state carries over from an earlier
        // reschedule.
        setCalculator(new ScheduleCalculator());
        getCalculator().setManualScheduling(getManualScheduling());
        // The calculator gets the manual flag before reschedule and run are called on it; the
        // order matters because the flag is set only here.
        getCalculator().reschedule(obj);
        getCalculator().run();
    }
    
    /**
     * Adds every task in the snapshot to visitedTasks, closing the iterator through IDisposable
     * when it implements it.
     */
    private void collectTasks() {
        {
            final Iterator enumerator = taskList.iterator();
            try {
                while (enumerator.hasNext()) {
                    Task task = (Task)enumerator.next();
                    visitedTasks.add(task);
                }
            }
            finally {
                if (TypeResolver.implementsType(enumerator, IDisposable.class)) {
                    ((IDisposable)enumerator).dispose();
                }
            }
        }
    }
    
    /**
     * Two separate passes: all non-summary tasks are updated from their assignments before any
     * task's dates are calculated, so the date pass sees updated values.
     */
    private void prepareTasks() {
        {
            final Iterator enumerator = taskList.iterator();
            try {
                while (enumerator.hasNext()) {
                    Task task = (Task)enumerator.next();
                    // Summary tasks are skipped in the first pass but still go through the date
                    // calculation in the second.
                    if (task.get(Tsk.IS_SUMMARY.Clone()).booleanValue()) {
                        continue;
                    }
                    task.updateDatesFromAssignments();
                    task.updateRemainingDuration();
                }
            }
            finally {
                if (TypeResolver.implementsType(enumerator, IDisposable.class)) {
                    ((IDisposable)enumerator).dispose();
                }
            }
        }
        
        {
            final Iterator enumerator = taskList.iterator();
            try {
                while (enumerator.hasNext()) {
                    Task task = (Task)enumerator.next();
                    TaskDateCalculator.calculateDates(task, false, false);
                }
            }
            finally {
                if (TypeResolver.implementsType(enumerator, IDisposable.class)) {
                    ((IDisposable)enumerator).dispose();
                }
            }
        }
    }
    
    /**
     * Applies specified calculation method to each task in incoming task Id list.
     * 
     * @param taskIdList Task Id list.
     * @param applier Start and Finish calculation method.
     */
    protected final void applyToTasks(List<Integer> taskIdList, CalcTaskDates applier) {
        // Ids are resolved through the project's task map one at a time, in list order.
        for (int i = 0; i < taskIdList.size(); i++) {
            Task task = (Task) getProject().getTaskMap().get_Item(taskIdList.itemAt(i));
            boolean isManual = task.get(Tsk.IS_MANUAL.Clone()).getValue();
            // A task is skipped only when it is manual and manual scheduling is off; for example,
            // a manual task is processed once the manual-scheduling flag is true.
            boolean resolveConflictsByManual = isManual && getManualScheduling();
            if (!isManual || resolveConflictsByManual) applier.invoke(task);
        }
    }
    
    
    @Override
    public final void run() {
        // With no tasks, the update context is disposed and none of the subclass hooks run.
        if (taskList == null || taskList.size() == 0) {
            getProject().getUpdateContext().dispose();
            return;
        }
        
        // initialize and prepare run before calendar synchronization and task collection, so
        // subclass setup happens first.
        initialize();
        prepare();
        (new CalendarSynchronizer()).synchronize(getProject());
        collectTasks();
        prepareTasks();
        // The tree walk starts at the root task only after every task in the list has been
        // prepared and dated.
        treeWalker.walk(this.getProject().getRootTask());
        // Final dates are settled for the task passed to reschedule, after the whole tree has been
        // processed.
        TaskDateCalculator.finalizeDates(this.getCurrentTask());
        // Disposes the project's current update context, normally the one reschedule installed.
        getProject().getUpdateContext().dispose();
    }
}
