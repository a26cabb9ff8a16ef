package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.DelegateObserver;
import com.belvovio.editor.internal.c.a.pd.internal.common.Observable;
import com.belvovio.editor.internal.c.a.pd.internal.common.Observer;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.c.a.pd.internal.state.StackTrace;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Defines the asynchronous task.
 */
// Type: Aspose.Html.Runtime.Task
@ApiMember
@DocReference(docId = "T:Aspose.Html.Runtime.Task")
public class Task extends WorkItem implements Observable<Task>, Disposable {

    /**
     * The canceled flag.
     */
    @ConstantField
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.Task.CANCELED")
    private static final int CANCELED = 8;

    /**
     * The executed flag.
     */
    @ConstantField
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.Task.EXECUTED")
    private static final int EXECUTED = 4;

    /**
     * The created date.
     */
    // Field: _createdDate : long
    @ApiField
    @FieldMarker
    @DocReference(docId = "F:Aspose.Html.Runtime.Task._createdDate")
    private final long createdDate;

    /**
     * The task, which is currently running.
     */
    // Field: _current : Task
    @ThreadStatic
    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Runtime.Task._current")
    private static final ThreadLocal<Task> current = new ThreadLocal<>();

    /**
     * The next task identifier.
     */
    // Field: _id : long
    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Runtime.Task._id")
    private static long nextTaskId;

    /**
     * The task observers.
     */
    // Field: _observers : List2<Subscriber>
    @DocReference(docId = "F:Aspose.Html.Runtime.Task._observers")
    @ApiField
    private List2<Task.Subscriber> observers;

    /**
     * The associated task source.
     */
    // Field: _source : TaskSource
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.Task._source")
    private Task.TaskSource source;

    /**
     * The action.
     */
    // Field: action : Action
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.Task.action")
    private Action action;

    /**
     * The parent task.
     */
    // Field: parent : Task
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.Task.parent")
    private Task parent;

    /**
     * The task store.
     */
    // Field: store : Dictionary2<String,Object>
    @DocReference(docId = "F:Aspose.Html.Runtime.Task.store")
    @ApiField
    private Dictionary2<String, Object> store = new Dictionary2<>();

    /**
     * The stack trace.
     */
    // Field: stackTrace : StackTrace
    private StackTrace stackTrace;

    /**
     * The task identifier.
     */
    // Field: taskId : long
    private long taskId;

    /**
     * Clears the current task in the current thread.
     */
    public static void clearCurrent() {
        // Affects only the calling thread's slot.
        current.remove();
    }

    /**
     * Gets the created date.
     *
     * @return the created date.
     */
    // Property: CreatedDate : long
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.CreatedDate")
    public final long getCreatedDate() {
        return this.createdDate;
    }

    /**
     * Gets the current task.
     * <p><b>Note:</b> Value will be null if current thread does not contains task.</p>
     *
     * @return the task.
     */
    // Property: Current : Task
    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.Current")
    public static Task getCurrent() {
        // Null unless a task is executing on this thread; CurrentTaskScope sets the value during
        // execute().
        return current.get();
    }

    /**
     * Gets a value indicating whether this instance is canceled.
     *
     * @return true if this instance is canceled; otherwise, false.
     */
    // Property: IsCanceled : bool
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.IsCanceled")
    public final boolean isCanceled() {
        // CANCELED is bit 8 and EXECUTED is bit 4. execute() overwrites the state with exactly 4,
        // so a cancel() made before execution is cleared and this returns false.
        return (state.get() & Task.CANCELED) == Task.CANCELED;
    }

    /**
     * Gets the task source identifier of this instance.
     *
     * @return the source Identifier.
     */
    // Property: SourceId : byte
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.SourceId")
    public final byte getSourceId() {
        // An own source wins; otherwise the parent chain is walked. 0 matches none of the
        // TaskSource ids 1 to 6.
        if (source != null) {
            return source.getId();
        } else if (parent != null) {
            return parent.getSourceId();
        }

        return 0;
    }

    /**
     * Gets the stack trace.
     *
     * @return the stack trace.
     */
    // Property: StackTrace : StackTrace
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.StackTrace")
    public final StackTrace getStackTrace() {
        return this.stackTrace;
    }

    /**
     * Sets the stack trace.
     *
     * @param stackTrace the stack trace.
     */
    // Property: StackTrace : StackTrace
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.StackTrace")
    private void setStackTrace(StackTrace stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Gets the task identifier.
     *
     * @return the task Identifier.
     */
    // Property: TaskId : long
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.TaskId")
    public final long getTaskId() {
        return this.taskId;
    }

    /**
     * Sets the task identifier.
     *
     * @param taskId the task Identifier.
     */
    // Property: TaskId : long
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.Task.TaskId")
    private void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * Initializes a new instance of the Task class.
     *
     * @param action The action.
     */
    // Constructor: Task(Action)
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.#ctor(Action)")
    public Task(Action action) {
        this.action = action;
        this.createdDate = DateTime2.getNow().getTicks();
        this.observers = new List2<>();
        // Ids start at 1 and come from one static counter shared by all tasks.
        setTaskId(++Task.nextTaskId);
        setStackTrace(new StackTrace(1));
        // A task created inside another task's action gets that task as parent, and through it
        // inherits the source id when it has no source of its own.
        this.parent = getCurrent();
    }

    /**
     * Initializes a new instance of the Task class.
     *
     * @param actions The actions.
     */
    // Constructor: params Task(Action)
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.#ctor(Action[])")
    public Task(Action... actions) {
        // The cast selects the single-action constructor over this varargs one; the null action is
        // replaced below.
        this((Action) null);

        // The queue is drained as actions run, so each action runs at most once. A second
        // execute() finds the queue empty, or holding whatever a stop left behind.
        final Queue<Action> queue = new Queue<Action>(java.util.Arrays.asList(actions));
        this.action = new Action() {
            @Override
            public void invoke(Object state) {
                while (queue.size() != 0) {
                    queue.dequeue().invoke(state);

                    // ******************************
                    // Important the 'state' field of the instance may be changed outside.
                    // when the action is in progress.
                    // Therefore, it is necessary to check it.
                    // ******************************
                    if ((Task.this.state.get() & Task.EXECUTED) == 0) {
                        break;
                    }
                }
            }
        };
    }

    /**
     * Cancels this task instance.
     */
    // Method: Cancel()
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.Cancel()")
    public final void cancel() {
        // Only adds the bit and keeps EXECUTED, so a running task still reaches completion.
        state.set(state.get() | Task.CANCELED);
    }

    /**
     * Releases the unmanaged resources used by the task and optionally releases the managed resources.
     *
     * @param dispose The disposing flag.
     */
    // Method: Dispose(bool)
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.Dispose(bool)")
    protected void disposeResources(boolean dispose) {
        if (dispose) {
            // The list is copied first because Subscriber.dispose calls unsubscribe, which removes
            // entries from this list.
            Task.Subscriber[] observers = this.observers.toArray(new Task.Subscriber[0]);
            for (Task.Subscriber element : observers) {
                element.dispose();
            }

            // Once these are cleared, getSourceId() returns 0.
            this.parent = null;
            this.action = null;
            this.source = null;
        }

        // Own references are cleared before the base class releases its resources.
        super.disposeResources(dispose);
    }

    /**
     * Executes registered task.
     *
     * @return Represents the asynchronous task.
     */
    // Method: Execute(): IAsyncResult
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.Execute()")
    public final AsyncResult2 execute() {
        // This task is the current one until the scope is disposed.
        Disposable scope = new CurrentTaskScope(this);
        try {
            try {
                // Assigns exactly EXECUTED, which discards earlier flags. Observers receive onNext
                // before the action runs.
                state.set(Task.EXECUTED);
                onExecute();
                // Any exception from the action, including one from a null action, is handled by
                // the catch below.
                action.invoke(this);
            } catch (Exception e) {
                // The exception is stored before observers are told about it.
                setException(e);
                onError(e);
            }
            // stop() during the action leaves 0, which skips complete() and onCompleted. A cancel
            // leaves 12, so completion still runs, and so it does after an error.
            if (state.get() != 0) {
                complete();
                onCompleted();
            }
            return this;
        } finally {
            // Restores the previously current task even when an observer throws.
            scope.dispose();
        }
    }

    /**
     * Gets the additional data.
     *
     * @param key The key, which identifies the additional data.
     * @return The value of saved data.
     */
    // Method: GetData(string): object
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.GetData(string)")
    public final Object getData(String key) {
        // A missing key and a stored null both yield null.
        if (this.store.containsKey(key)) {
            return this.store.get_Item(key);
        }

        return null;
    }

    /**
     * Sends a message to all task subscribers that this instance has completed.
     */
    // Method: OnCompleted()
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.OnCompleted()")
    @ApiField
    private void onCompleted() {
        // Iterates a copy because the completion handler installed by subscribeOnce disposes its
        // own subscription, which removes it from this list mid-loop.
        Task.Subscriber[] list = this.observers.toArray(new Task.Subscriber[0]);

        for (Task.Subscriber item : list) {
            item.getObserver().onCompleted();
        }
    }

    /**
     * Sends a message to all task subscribers that this instance has error.
     *
     * @param exception The error cause.
     */
    // Method: OnError(Exception)
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.OnError(Exception)")
    @ApiField
    private void onError(Exception exception) {
        Task.Subscriber[] list = this.observers.toArray(new Task.Subscriber[0]);

        for (Task.Subscriber item : list) {
            item.getObserver().onError(exception);
        }
    }

    /**
     * Sends a message to all task subscribers that this instance has executed.
     */
    // Method: OnExecute()
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.OnExecute()")
    @ApiField
    private void onExecute() {
        Task.Subscriber[] list = this.observers.toArray(new Task.Subscriber[0]);

        for (Task.Subscriber item : list) {
            item.getObserver().onNext(this);
        }
    }

    /**
     * Removes this task from a task source.
     */
    // Method: Remove()
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.Remove()")
    public final void remove() {
        // Valid only after a TaskSource has enqueued this task; otherwise source is null.
        this.source.remove(this);
    }

    /**
     * Sets or replaces the additional data.
     *
     * @param key   The key, which identifies the additional data.
     * @param value The value to set.
     */
    // Method: SetData(string,object)
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.SetData(string,object)")
    public final void setData(String key, Object value) {
        // An existing value for the key is replaced.
        this.store.set_Item(key, value);
    }

    /**
     * Stops this task instance.
     */
    // Method: Stop()
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.Stop()")
    public final void stop() {
        // Clears every flag, so execute() skips completion and the multi-action loop stops after
        // the current action.
        state.set(0);
    }

    /**
     * Subscribes the specified observer.
     *
     * @param observer The observer to subscribe.
     * @return The disposable subscription.
     */
    // Method: Subscribe(IObserver<Task>): IDisposable
    @Override
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.Subscribe(Common.IObserver<Task>)")
    public final Disposable subscribe(Observer<Task> observer) {
        // Duplicates are not checked; the same observer subscribed twice is notified twice.
        Task.Subscriber subscriber = new Task.Subscriber(this, observer);
        this.observers.addItem(subscriber);

        return subscriber;
    }

    /**
     * Подписывает указанного наблюдателя и отменяет подписку после отправки первого уведомления.
     *
     * @param observer наблюдатель, подлежащий подключению.
     * @return возвращает подписку с возможностью удаления.
     */
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.SubscribeOnce(Common.IObserver<Task>)")
    public final Disposable subscribeOnce(final Observer<Task> observer) {
        // A one-slot array lets the completion handler reach the subscription, which exists only
        // after subscribe returns.
        Disposable[] subscriptions = new Disposable[]{null};
        return subscriptions[0] = subscribe(DelegateObserver.create(
            new Action1<Task>() {
                public String getName() {
                    return System.identityHashCode(observer) + "Aspose.Html.Common.IObserver<T>.OnNext(T)";
                }

                @Override
                public void invoke(Task in) {
                    observer.onNext(in);
                }
            },
            new Action1<Exception>() {
                public String getName() {
                    return System.identityHashCode(observer) + "Aspose.Html.Common.IObserver<T>.OnError(System.Exception)";
                }

                @Override
                public void invoke(Exception in) {
                    observer.onError(in);
                }
            },
            new Action1() {
                @Override
                public void invoke(Object state) {
                    // Only completion ends this subscription; onNext and onError leave it in
                    // place.
                    observer.onCompleted();
                    subscriptions[0].dispose();
                }
            }));
    }

    /**
     * Unsubscribes the specified observer.
     *
     * @param observer The observer to unsubscribe.
     */
    // Method: Unsubscribe(Subscriber)
    @DocReference(docId = "M:Aspose.Html.Runtime.Task.Unsubscribe(Subscriber)")
    @ApiField
    private void unsubscribe(Task.Subscriber observer) {
        this.observers.removeItem(observer);
    }

    /**
     * Defines the task source.
     */
    @AbstractMarker
    // Type: Aspose.Html.Runtime.Task.TaskSource
    @ApiMember
    @DocReference(docId = "T:Aspose.Html.Runtime.Task.TaskSource")
    public abstract static class TaskSource {

        /**
         * The DOM manipulation task source id.
         */
        @ConstantField
        @ApiMember
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.TaskSource.DomManipulationTaskSource")
        public static final byte DomManipulationTaskSource = 1;

        /**
         * The history traversal task source id.
         */
        @ConstantField
        @ApiMember
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.TaskSource.HistoryTraversalTaskSource")
        public static final byte HistoryTraversalTaskSource = 5;

        /**
         * The micro tasks source id.
         */
        @ConstantField
        @ApiMember
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.TaskSource.MicroTaskSource")
        public static final byte MicroTaskSource = 2;

        /**
         * The networking task source id.
         */
        @ConstantField
        @ApiMember
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.TaskSource.NetworkingTaskSource")
        public static final byte NetworkingTaskSource = 4;

        /**
         * The timer task source id.
         */
        @ConstantField
        @ApiMember
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.TaskSource.TimerTaskSource")
        public static final byte TimerTaskSource = 6;

        /**
         * The user interaction task source id.
         */
        @ConstantField
        @ApiMember
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.TaskSource.UserInteractionTaskSource")
        public static final byte UserInteractionTaskSource = 3;

        /**
         * The task source identifier.
         */
        // Field: id : byte
        private byte id;

        /**
         * Gets the task source identifier.
         *
         * @return the Identifier.
         */
        // Property: Id : byte
        @ApiOverride
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Runtime.Task.TaskSource.Id")
        public final byte getId() {
            return this.id;
        }

        /**
         * Sets the task source identifier.
         *
         * @param id The Identifier.
         */
        // Property: Id : byte
        @ApiOverride
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Runtime.Task.TaskSource.Id")
        private void setId(byte id) {
            this.id = id;
        }

        /**
         * Initializes a new instance of the TaskSource class.
         *
         * @param id The task source identifier.
         */
        // Constructor: TaskSource(byte)
        @ConstructorMarker
        @DocReference(docId = "M:Aspose.Html.Runtime.Task.TaskSource.#ctor(byte)")
        protected TaskSource(byte id) {
            setId(id);
        }

        /**
         * Enqueues the specified task.
         *
         * @param task The task for queuing.
         */
        // Method: Enqueue(Task)
        @ApiMember
        @ApiExposed
        @DocReference(docId = "M:Aspose.Html.Runtime.Task.TaskSource.Enqueue(Task)")
        public void enqueue(Task task) {
            // Overrides must keep this assignment, because remove() and getSourceId() rely on it.
            task.source = this;
        }

        /**
         * Removes the specified task.
         *
         * @param task The task for removing.
         */
        // Method: Remove(Task)
        @AbstractMarker
        @ApiMember
        @DocReference(docId = "M:Aspose.Html.Runtime.Task.TaskSource.Remove(Task)")
        public abstract void remove(Task task);
    }

    /**
     * Represents the task observer subscription.
     */
    @ApiField
    @Constructed
    // Type: Aspose.Html.Runtime.Task.Subscriber
    @DocReference(docId = "T:Aspose.Html.Runtime.Task.Subscriber")
    private static final class Subscriber implements Disposable {
        /**
         * The observer.
         */
        // Field: _observer
        @ApiField
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.Subscriber._observer")
        private AtomicReference<Observer<Task>> observer;

        /**
         * The task.
         */
        // Field: _task : Task
        @ApiField
        @DocReference(docId = "F:Aspose.Html.Runtime.Task.Subscriber._task")
        private Task task;

        /**
         * Gets the observer.
         *
         * @return the object.
         */
        // Property: Observer : IObserver<Task>
        @ApiOverride
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Runtime.Task.Subscriber.Observer")
        public Observer<Task> getObserver() {
            return this.observer.get();
        }

        /**
         * Initializes a new instance of the Subscriber class.
         *
         * @param task     The task.
         * @param observer The observer.
         */
        // Constructor: Subscriber(Task,IObserver<Task>)
        @ApiMember
        @DocReference(docId = "M:Aspose.Html.Runtime.Task.Subscriber.#ctor(Task,Common.IObserver<Task>)")
        public Subscriber(Task task, Observer<Task> observer) {
            super();
            // getAndSet in dispose lets only the first caller see the observer.
            this.observer = new AtomicReference<Observer<Task>>();
            this.task = task;
            this.observer.set(observer);
        }

        /**
         * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
         */
        // Method: Dispose()
        @Override
        @ApiMember
        @DocReference(docId = "M:Aspose.Html.Runtime.Task.Subscriber.Dispose()")
        public final void dispose() {
            Observer<Task> obj = this.observer.getAndSet(null);
            if (obj == null) {
                // A second dispose returns here, so unsubscribe runs at most once.
                return;
            }

            this.task.unsubscribe(this);

            this.task = null;
        }
    }

    /**
     * Makes the given task the current one and restores the previous one on disposal.
     */
    @DocReference(docId = "T:Aspose.Html.Runtime.Task.CurrentTaskScope")
    @ApiField
    private static class CurrentTaskScope extends RestorableScope<Task> {

        @ApiMember
        @DocReference(docId = "M:Aspose.Html.Runtime.Task.CurrentTaskScope.#ctor(Task)")
        public CurrentTaskScope(Task task) {
            // Passes the getter and setter of the thread-local current task together with the task
            // to install.
            super(
                new Function0() {
                    public Task getCurrent() {
                        return current.get();
                    }

                    @Override
                    public Object invoke() {
                        return getCurrent();
                    }
                },
                new Action<Task>() {
                    @Override
                    public void invoke(Task value) {
                        // Writes only the calling thread's slot, so the current task is tracked
                        // per thread.
                        current.set(value);
                    }
                }, task);
        }
    }
}
