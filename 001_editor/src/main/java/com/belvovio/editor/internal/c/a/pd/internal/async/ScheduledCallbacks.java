/*
 * Schedules event callbacks and inline scripts on the document's task scheduler and hands back an
 * integer id that can cancel them. Each submission registers its request in pendingCallbacks under
 * the id and adds an entry to activeEntries. It then queues an async worker that sleeps for the
 * priority, waits for earlier entries of no greater priority, and queues a CallbackTask on source
 * key 6. That task does its work only while its id is still in pendingCallbacks, and repeating
 * requests resubmit themselves under the same id after each run. dispose signals every entry's
 * handle and drops every request.
 */
package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.DisposeState;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.script.ScriptProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.script.ScriptResult;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.EventWaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManualResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.WaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.Iterator;

/**
 * A very simple implementation for callbacks.
 */
public class ScheduledCallbacks implements Disposable {
    /**
     * Represents no identifier.
     */
    private static final int NO_ID = -1;
    /**
     * Tracks the disposal state.
     */
    private final DisposeState scheduler = Disposables.create();
    /**
     * Used for generating ids.
     */
    private int idCounter;
    /**
     * The associated timeouts.
     */
    private Dictionary2<Integer, CallbackRequest> pendingCallbacks = new Dictionary2<Integer, CallbackRequest>();
    /**
     * The shared document.
     */
    private DocumentBrowsingContext document;
    /**
     * The active timers.
     */
    private GenericList<CallbackEntry> activeEntries = new GenericList<CallbackEntry>();

    /**
     * Initiates a new instance of the ScheduledCallbacks class.
     */
    public ScheduledCallbacks(DocumentBrowsingContext document) {
        // The context is used on every submission and by every task for the active document, the
        // environment invoker and the task scheduler.
        this.document = document;
    }

    /**
     * Schedules the given callback with the given priority.
     */
    public int schedule(Object callback, int priority, Object... args) {
        // NO_ID makes submit draw a fresh id from nextId and register the request in
        // pendingCallbacks.
        return submit(new CallbackRequest(callback, args, priority), false, NO_ID);
    }

    /**
     * Schedules the given script with the given priority.
     */
    public int scheduleScript(String script, int priority) {
        return submit(new CallbackRequest(script, priority), false, NO_ID);
    }

    /**
     * Schedules the given callback with the given priority repeatedly.
     */
    public int scheduleRepeating(Object callback, int priority, Object... args) {
        // Passing true makes the task resubmit itself after each run under the same id, so a
        // single cancel(id) stops the whole series.
        return submit(new CallbackRequest(callback, args, priority), true, NO_ID);
    }

    /**
     * Schedules the given script with the given priority repeatedly.
     */
    public int scheduleRepeatingScript(String script, int priority) {
        return submit(new CallbackRequest(script, priority), true, NO_ID);
    }

    /**
     * Cancels the given callback with the given id.
     */
    public void cancel(int id) {
        // The unlocked containsKey is only a quick exit, and the test is repeated under the lock
        // before removal. Removing the request does not dequeue anything: a task already queued
        // still runs but returns at its first check.
        if (pendingCallbacks.containsKey(id)) {
            synchronized (pendingCallbacks) {
                if (pendingCallbacks.containsKey(id)) {
                    pendingCallbacks.removeItemByKey(id);
                }
            }
        }
    }

    /**
     * Cancels the callbacks with the given id.
     */
    public void cancelById(int id) {
        // Behaves exactly like cancel: it removes the request for the id so its queued task and
        // any further repeats do nothing.
        if (pendingCallbacks.containsKey(id)) {
            synchronized (pendingCallbacks) {
                if (pendingCallbacks.containsKey(id)) {
                    pendingCallbacks.removeItemByKey(id);
                }
            }
        }
    }

    /**
     * Cancels all pending callbacks.
     */
    public void clearPending() {
        // With every request gone, each queued or waiting task of this instance returns without
        // effect, and repeating callbacks are not resubmitted.
        pendingCallbacks.clear();
    }

    /**
     * Submits a new callback request.
     */
    private int submit(final CallbackRequest request, final boolean repeat, int id) {
        // One-element arrays give the anonymous IAction classes below fixed slots they can read;
        // the active document is captured now, at submit time, not when the task runs.
        final HtmlDocument[] activeDocument = {document.getActiveDocument()};
        document.getWindow();
        // A repeating task resubmits with its own id, which keeps the id stable across runs; only
        // fresh submissions consume a new id.
        final int[] callbackId = {id != NO_ID ? id : nextId()};
        final CallbackEntry[] currentEntry = {new CallbackEntry(callbackId[0], request.getPriority())};

        synchronized (activeEntries) {
            // The list holds a copy that shares the same wait handle, and the later removal
            // succeeds because equals compares id, priority and handle by value.
            activeEntries.addItem(currentEntry[0].copy());
        }

        // A resubmission skips this step because its request is still registered under the id from
        // the first submission.
        if (id == NO_ID) {
            synchronized (pendingCallbacks) {
                pendingCallbacks.addItem(callbackId[0], request);
            }
        }

        final CallbackTask[] tasks = {new CallbackTask(new IAction() {
            @Override
            public void invoke(Object args) {
                // A missing id means the callback was cancelled, cleared or disposed after it was
                // queued, so the task ends without running anything.
                if (!pendingCallbacks.containsKey(callbackId[0])) {
                    return;
                }

                switch (request.getKind()) {
                    case CallbackRequest.KIND_EVENT:
                        try {
                            // Arguments are only cast to CssValue[] when some were given;
                            // otherwise the target is invoked without arguments.
                            if (request.getArguments().length == 0) {
                                document.getEnvironmentInfo().invoke((CssValue) request.getTarget());
                            } else {
                                document.getEnvironmentInfo().invoke(
                                        (CssValue) request.getTarget(),
                                        TypeHelper.cast(request.getArguments(), CssValue[].class)
                                );
                            }
                        } catch (SystemException2 ex) {
                            // A failing callback does not propagate; it becomes an error event on
                            // the document captured at submit time.
                            activeDocument[0].dispatchEvent(Event.createError(ex));
                        }

                        break;
                    case CallbackRequest.KIND_SCRIPT:
                        String baseURI = activeDocument[0].getBaseURI();

                        // The inline script is built once and kept on the request, so every later
                        // run of a repeating script reuses the same scope.
                        if (request.getScope() == null) {
                            request.setScope(ScriptProcessor.createInlineScript(document, request.getName(), baseURI));
                        }

                        ScriptProcessor.storeScriptResult(request.getScope(), document);
                        break;
                }

                // Resubmitting here, after the work, means the next run is scheduled only once
                // this one has finished.
                if (repeat) {
                    submit(request, true, callbackId[0]);
                }
            }
        })};

        final int[] priority = {request.getPriority()};
        int depth = 0;

        // When the caller is itself a running callback task, its depth is read so nesting can be
        // counted.
        if (TypeHelper.isInstance(ExecutionContext.current(), CallbackTask.class)) {
            depth = ((CallbackTask) ExecutionContext.current()).notifyNext();
        }

        // Negative priorities are clamped to 0 before they are used as a sleep value.
        if (priority[0] < 0) {
            priority[0] = 0;
        }

        // Example: a callback scheduled from a task at depth 6 with priority 0 gets priority 4,
        // while one with priority 10 keeps 10; depths up to 5 are left alone.
        if (depth > 5 && priority[0] < 4) {
            priority[0] = 4;
        }

        // The new task records one level deeper than its scheduler, so chains of callbacks
        // accumulate depth.
        tasks[0].setDepth(depth + 1);

        try {
            // The return value is fixed before the finally block runs, so the worker is already
            // queued when the caller receives the id.
            return callbackId[0];
        } finally {
            document.getTaskScheduler().scheduleAsync(new IAction() {
                @Override
                public void invoke(Object args) {
                    // The priority doubles as the sleep duration before ordering begins.
                    ManagedThread.sleep(priority[0]);
                    GenericList<EventWaitHandle2> expired = new GenericList<EventWaitHandle2>();

                    synchronized (activeEntries) {
                        // Only entries ahead of this one are inspected. Example: with A(priority
                        // 0), B(priority 4) and this entry C(priority 0) in that order, C waits on
                        // A's handle, skips B, and stops at itself.
                        Iterator<CallbackEntry> iterator = activeEntries.iterator();

                        try {
                            while (iterator.hasNext()) {
                                CallbackEntry entry = iterator.next();

                                // The lookup compares against a copy; equality is by value, so any
                                // copy sharing id, priority and handle matches.
                                if (entry.equals(currentEntry[0].copy())) {
                                    break;
                                }

                                if (entry.priority <= priority[0]) {
                                    expired.addItem(entry.handle);
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }

                    // When no earlier entry qualifies, there is nothing to wait for and waitAll is
                    // skipped.
                    if (expired.size() != 0) {
                        WaitHandle2.waitAll(expired.toArray(new WaitHandle2[0]));
                    }

                    // The task is queued under source key 6 only after all earlier qualifying
                    // entries have released their handles.
                    document.getTaskScheduler().addTaskTo(tasks[0], 6);

                    synchronized (activeEntries) {
                        // Disposing the entry sets its shared handle, which releases later workers
                        // waiting on it; this happens once the task is queued, not after it has
                        // run.
                        activeEntries.removeItem(currentEntry[0].copy());
                        currentEntry[0].dispose();
                    }
                }
            });
        }
    }

    /**
     * Uses a simple serial incrementer to retrieve the next ID.
     */
    private int nextId() {
        // Pre-increment makes the first id 1.
        return ++idCounter;
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or
     * resetting unmanaged resources.
     */
    @Override
    public void dispose() {
        // Repeated or reentrant calls return at once, so the teardown below runs a single time.
        if (scheduler.isDisposing() || scheduler.isDisposed()) {
            return;
        }

        Disposable guard = scheduler.beginFor(ScheduledCallbacks.class);

        try {
            // Clearing the reference stops this instance from reaching the document after
            // disposal.
            document = null;

            if (activeEntries.size() != 0) {
                synchronized (activeEntries) {
                    Iterator<CallbackEntry> iterator = activeEntries.iterator();

                    try {
                        while (iterator.hasNext()) {
                            // Each entry's dispose sets its handle, releasing any worker blocked
                            // in waitAll on it.
                            iterator.next().dispose();
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }

                    activeEntries.clear();
                }
            }

            if (pendingCallbacks.size() != 0) {
                synchronized (pendingCallbacks) {
                    // Emptying the map makes every task still queued return at its
                    // pendingCallbacks check.
                    pendingCallbacks.clear();
                }
            }
        } finally {
            if (guard != null) {
                guard.dispose();
            }
        }
    }

    /**
     * An entry for callbacks.
     */
    private static class CallbackEntry extends GenericWrapper implements Disposable {
        /**
         * The id and priority are those passed to submit, and they also decide equality.
         */
        public int id;
        public int priority;
        public EventWaitHandle2 handle;

        /**
         * Initiates a new instance of the CallbackEntry class.
         */
        public CallbackEntry() {
        }

        /**
         * Initiates a new instance of the CallbackEntry class.
         */
        public CallbackEntry(int id, int priority) {
            this.id = id;
            this.priority = priority;
            // Each entry starts with an unset handle that is set only when the entry is disposed.
            handle = new ManualResetEvent(false);
        }

        /**
         * Checks if both entries describe the same.
         */
        public static boolean isSameEntry(CallbackEntry c1, CallbackEntry c2) {
            // Delegates to the value equality defined by equals.
            return c1.equals(c2);
        }

        /**
         * Performs application-defined tasks associated with freeing, releasing,
         * or resetting unmanaged resources.
         */
        @Override
        public void dispose() {
            // Setting before disposing lets every waiter wake rather than block forever.
            handle.set();
            handle.dispose();
        }

        /**
         * Copies the values of the current entry into the given entry.
         */
        public void copyTo(CallbackEntry other) {
            other.id = id;
            other.priority = priority;
            // The handle is shared rather than duplicated, so a copy and its source signal
            // together.
            other.handle = handle;
        }

        /**
         * Creates a copy from the current entry.
         */
        public CallbackEntry copy() {
            // The copy is built through the no-argument constructor, so it creates no handle of
            // its own and only takes this entry's.
            CallbackEntry copyEntry = new CallbackEntry();
            copyTo(copyEntry);
            return copyEntry;
        }

        /**
         * Creates a new object that is a copy of the current instance.
         *
         * @return A new object that is a copy of this instance.
         */
        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Compares the two elements.
         */
        private boolean matches(CallbackEntry entry) {
            // Two entries match only when id, priority and handle all agree.
            return entry.id == id &&
                    entry.priority == priority &&
                    RuntimeTypes.valuesEqual(entry.handle, this.handle);
        }

        /**
         * Determines whether the specified object is equal to the current object.
         */
        @Override
        public boolean equals(Object obj) {
            // A null argument is never equal, and the same reference always is.
            if (RuntimeTypes.referenceEquals(null, obj)) {
                return false;
            }

            if (RuntimeTypes.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof CallbackEntry)) {
                return false;
            }

            return matches((CallbackEntry) obj);
        }

        @Override
        public Object Clone() {
            // Both clone forms return a copy that shares the handle.
            return copy();
        }

        @Override
        public void CloneTo(Object other) {
            // The argument must be a CallbackEntry; any other type fails on the cast.
            copyTo((CallbackEntry) other);
        }
    }

    /**
     * The request.
     */
    private static class CallbackRequest {

        /**
         * The kind picks the branch taken when the task runs: an invoked target or an inline
         * script.
         */
        public static final int KIND_EVENT = 0x01;
        public static final int KIND_SCRIPT = 0x02;
        /**
         * The kind of request.
         */
        private int kind;
        /**
         * The priority.
         */
        private int priority;
        /**
         * The target.
         */
        private Object target;
        /**
         * The arguments.
         */
        private Object[] arguments;
        /**
         * The name.
         */
        private String name;
        /**
         * The scope.
         */
        private ScriptResult scope;

        /**
         * Initiates a new instance of the CallbackRequest class.
         */
        public CallbackRequest(Object callback, Object[] args, int priority) {
            // Event requests carry a target and its arguments and leave name and scope unset.
            setKind(KIND_EVENT);
            setTarget(callback);
            setArguments(args);
            setPriority(priority);
        }

        /**
         * Initiates a new instance of the CallbackRequest class.
         */
        public CallbackRequest(String name, int priority) {
            // Script requests keep the script text in name; their scope stays null until the first
            // run builds it.
            setKind(KIND_SCRIPT);
            setName(name);
            setPriority(priority);
        }

        /**
         * Gets the kind of request.
         */
        public int getKind() {
            return kind;
        }

        /**
         * Sets the kind of request.
         */
        private void setKind(int value) {
            kind = value;
        }

        /**
         * Gets the priority.
         */
        public int getPriority() {
            return priority;
        }

        /**
         * Sets the priority.
         */
        private void setPriority(int value) {
            priority = value;
        }

        /**
         * Gets the target.
         */
        public Object getTarget() {
            return target;
        }

        /**
         * Sets the target.
         */
        private void setTarget(Object value) {
            target = value;
        }

        /**
         * Gets the arguments.
         */
        public Object[] getArguments() {
            return arguments;
        }

        /**
         * Sets the arguments.
         */
        private void setArguments(Object[] value) {
            arguments = value;
        }

        /**
         * Gets the name.
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the name.
         */
        private void setName(String value) {
            name = value;
        }

        /**
         * Gets the scope.
         */
        public ScriptResult getScope() {
            return scope;
        }

        /**
         * Sets the scope.
         */
        public void setScope(ScriptResult value) {
            // Public because the running task stores the lazily built script scope back on the
            // request.
            scope = value;
        }

    }

    /**
     * Represents a callback task.
     */
    private static class CallbackTask extends ExecutionContext {
        /**
         * The depth.
         */
        private int depth;

        /**
         * Initiates a new instance of the CallbackTask class.
         */
        public CallbackTask(IAction action) {
            // The action passed in is the work that the scheduler runs when it reaches this task.
            super(action);
        }

        /**
         * Gets the depth.
         */
        public int notifyNext() {
            // Despite its name, this returns the stored depth unchanged; submit adds one when it
            // sets the depth of the next task.
            return depth;
        }

        /**
         * Sets the depth.
         */
        public void setDepth(int value) {
            depth = value;
        }

    }

}
