package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Stopwatch;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.FlowControl;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManualResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents the task executor.
 */
public class TaskExecutor implements Disposable {
    /**
     * Used for synchronization.
     */
    public final Object lock = new Object();

    /**
     * Indicates that the executor is active.
     */
    private static final int STATE_RUNNING = 0x01;
    /**
     * Indicates that the executor is disposed.
     */
    private static final int STATE_DISPOSED = 0x02;
    /**
     * Indicates that the executor is stopped.
     */
    private static final int STATE_STOPPED = 0x04;
    /**
     * The default state mask.
     */
    private static final int STATE_ACTIVE = STATE_RUNNING;
    /**
     * The default idle state.
     */
    private static final int STATE_IDLE = STATE_RUNNING | STATE_STOPPED;
    /**
     * The state of the executor.
     */
    private AtomicInteger state = new AtomicInteger(STATE_IDLE);
    /**
     * The sources.
     */
    private TaskSourceSelector sources;
    /**
     * The main scheduler.
     */
    private Pulse scheduler;
    /**
     * The draining flag.
     */
    private boolean draining = false;
    /**
     * The owner object.
     */
    private DocumentBrowsingContext owner;
    /**
     * The timer.
     */
    private Stopwatch timer;
    /**
     * The infinite timeout.
     */
    private static final TimeSpan2 INFINITE_TIMEOUT = TimeSpan2.fromMilliseconds(-1.0).copy();
    /**
     * The associated context.
     */
    private FlowControl context;

    /**
     * Initiates a new instance of the TaskExecutor class.
     */
    public TaskExecutor(DocumentBrowsingContext owner) {
        setContext(new FlowControl());
        this.owner = owner;
        sources = new TaskSourceSelector(this);
        // Started here so that getElapsed measures from construction.
        timer = Stopwatch.startNew();
        // processQueue runs on this pulse. start() starts it and stop() pauses it.
        scheduler = Pulse.create(new IAction() {
            @Override
            public void invoke(Object args) {
                processQueue();
            }
        });
    }

    /**
     * Starts the execution of this execution context.
     */
    public void start() {
        // State is a bit mask: idle is 0x05 (running and stopped), active is 0x01 and disposed is
        // 0x02. Only idle moves to active, so a disposed executor never restarts.
        if (state.compareAndSet(STATE_IDLE, STATE_ACTIVE)) {
            scheduler.start();
        }
    }

    /**
     * Stops the execution of this execution context.
     */
    public void stop() {
        // Only active returns to idle. Calling this while idle or disposed does nothing.
        if (state.compareAndSet(STATE_ACTIVE, STATE_IDLE)) {
            scheduler.pause();
        }
    }

    /**
     * Delays the execution for the given period.
     * <p>
     * Note: this call will always stop the internal scheduler.
     */
    public void delay(TimeSpan2 timeout) {
        // A -1 ms timeout means block until every selector source is empty. The check runs as a
        // task on the async source, polling with sleep(10), and the caller waits on the event that
        // task sets.
        if (TimeSpan2.isEqual(timeout, INFINITE_TIMEOUT)) {
            final ManualResetEvent[] finished = {new ManualResetEvent(false)};
            scheduleAsync(new IAction() {
                @Override
                public void invoke(Object args) {
                    while (sources.hasAny())
                        ManagedThread.sleep(10);

                    finished[0].set();
                }
            });

            finished[0].waitOne();
        } else if (TimeSpan2.isGreater(timeout, TimeSpan2.ZERO)) {
            // Zero, and negative timeouts other than -1, do not sleep.
            ManagedThread.sleep(timeout.copy());
        }

        // Runs on every path, so delay always leaves an active executor idle.
        stop();
    }

    /**
     * Creates a new task.
     */
    public ExecutionContext newTask(IAction action) {
        return new ExecutionContext(action);
    }

    /**
     * Creates a new group of tasks.
     */
    public ExecutionContext newTaskGroup(IAction... actions) {
        return new ExecutionContext(actions);
    }

    /**
     * Creates a new task and adds it to the given source.
     */
    public ExecutionContext scheduleTask(IAction action, int source) {
        return addTaskTo(newTask(action), source);
    }

    /**
     * Adds the given task to the given source.
     */
    public ExecutionContext addTaskTo(ExecutionContext task, int source) {
        // The running bit is set both when idle and when active. Tasks are therefore accepted
        // while stopped and dropped only after dispose. The task is returned either way.
        if ((state.get() & STATE_RUNNING) == STATE_RUNNING) {
            sources.addToSource(task, source);

            if (state.get() == STATE_RUNNING) {
                // Signalled only when the state is exactly active (0x01), not when idle.
                scheduler.stop();
            }
        }

        return task;
    }

    /**
     * Creates a task and schedules it at the end.
     */
    public ExecutionContext newTaskAtEnd(IAction action) {
        return addLast(newTask(action));
    }

    /**
     * Creates a new group of tasks and schedules them at the end.
     */
    public ExecutionContext newTaskGroupAtEnd(IAction... actions) {
        return addLast(newTaskGroup(actions));
    }

    /**
     * Adds a task at the end.
     */
    public ExecutionContext addLast(ExecutionContext task) {
        sources.getAsyncSource().execute(task);
        return task;
    }

    /**
     * Creates a new task and schedules it at the beginning.
     */
    public ExecutionContext scheduleAsync(IAction action) {
        return addFirst(newTask(action));
    }

    /**
     * Adds a task at the beginning.
     */
    public ExecutionContext addFirst(ExecutionContext task) {
        sources.getAsyncSource().attach(task);
        return task;
    }

    /**
     * Creates a new task and runs it as soon as possible.
     */
    public ExecutionContext runNow(IAction action) {
        return runOrQueue(newTask(action));
    }

    /**
     * Runs or queues an existing task.
     */
    public ExecutionContext runOrQueue(ExecutionContext task) {
        if ((state.get() & STATE_RUNNING) == STATE_RUNNING) {
            sources.addPending(task);
            return addLast(task);
        }

        return task;
    }

    /**
     * Waits while the given condition is met.
     */
    public void waitWhile(Function0<Boolean> continueCondition) {
        waitWhileMode(continueCondition, ContinuationMode.CONTINUE_IN_QUEUE);
    }

    /**
     * Waits while the given condition is met and uses the given continuation
     * mode.
     */
    public void waitWhileMode(Function0<Boolean> continueCondition, int mode) {
        // Captured first, so the continuation below runs this same context again once the
        // condition turns false.
        final ExecutionContext[] current = {ExecutionContext.current()};
        drainQueue();
        current[0].reset();
        // The polling task goes on the async source. CONTINUE_IN_QUEUE reschedules the context on
        // the source named by its stage value. CONTINUE_ASYNC runs it directly inside the polling
        // task. NONE never runs it again.
        scheduleAsync(new IAction() {
            @Override
            public void invoke(Object args) {
                while ((Boolean) continueCondition.invoke())
                    ManagedThread.sleep(10);

                if (mode == ContinuationMode.CONTINUE_IN_QUEUE)
                    scheduleTask(new IAction() {
                        @Override
                        public void invoke(Object args) {
                            current[0].run();
                        }
                    }, current[0].getStageValue());
                else if (mode == ContinuationMode.CONTINUE_ASYNC)
                    current[0].run();
            }
        });
    }

    /**
     * Removes all scheduled tasks.
     */
    public void clearSources() {
        sources.clearAll();
    }

    /**
     * Gets the time elapsed since this executor has been created.
     */
    public TimeSpan2 getElapsed() {
        return timer.getElapsed();
    }

    /**
     * Gets the flow control (execution context).
     */
    public FlowControl getContext() {
        return context;
    }

    /**
     * Sets the associated context.
     */
    private void setContext(FlowControl value) {
        context = value;
    }

    /**
     * Runs the main task queue.
     */
    private void processQueue() {
        TaskSourceQueue asyncQueue = sources.getAsyncSource();

        // Loops while the running bit is set, including when idle. Only dispose (0x02) ends the
        // loop.
        while ((state.get() & STATE_RUNNING) == STATE_RUNNING) {
            ExecutionContext next = sources.peekNext();
            // && binds before ||. If there is neither a selector task nor an async task, or the
            // executor is idle, the pulse is resumed and the loop checks again.
            if (next == null && asyncQueue.dequeue() == null || state.get() == STATE_IDLE) {
                scheduler.resume();
                continue;
            }

            if (next != null) {
                // Cancelled tasks skip run() but still go through execute().
                if (!next.isCancelled()) {
                    next.run();
                }

                next.execute();
            }

            // The async source is drained after every selector task.
            drainQueue();
        }
    }

    /**
     * Runs the async queue.
     */
    private void drainQueue() {
        final TaskSourceQueue asyncQueue = sources.getAsyncSource();

        // The flag only prevents re-entry, for example waitWhile called from a task running inside
        // this loop.
        if (!draining) {
            draining = true;
            ExecutionContext next;
            // dequeue() does not remove the head, so this loop advances only if execute() takes
            // the task off the queue.
            while ((next = asyncQueue.dequeue()) != null) {
                next.run();
                next.execute();
            }

            draining = false;
        }
    }

    @Override
    public void dispose() {
        // getAndSet makes dispose run once. Clearing the running bit ends processQueue and stops
        // addTaskTo and runOrQueue from accepting tasks.
        if (state.getAndSet(STATE_DISPOSED) != STATE_DISPOSED) {
            sources.clearAll();
            scheduler.dispose();
            scheduler = null;
            timer.stop();
            // getElapsed must not be called after dispose, since the timer is cleared.
            timer = null;
            owner = null;
        }
    }

    /**
     * Specifies the relation of a continuation.
     */
    public static final class ContinuationMode extends EnumBase {
        /**
         * No continuation.
         */
        public static final int NONE = 0;
        /**
         * Dispatch the continuation to the browser thread immediately at first
         * opportunity.
         */
        public static final int CONTINUE_ASYNC = 0x00000001;
        /**
         * Continue asynchronously by scheduling a task.
         */
        public static final int CONTINUE_IN_QUEUE = 0x00000002;

        static {
            // Registers display names for the constants with EnumBase. The values are stored as
            // long.
            EnumBase.register(new EnumBase.EnumRegistration(ContinuationMode.class, Integer.class) {
                {
                    add("None", (long) NONE);
                    add("ContinueAsync", (long) CONTINUE_ASYNC);
                    add("ContinueInQueue", (long) CONTINUE_IN_QUEUE);
                }
            });
        }

        /**
         * Private constructor to prevent instantiation.
         */
        private ContinuationMode() {
        }
    }

}
