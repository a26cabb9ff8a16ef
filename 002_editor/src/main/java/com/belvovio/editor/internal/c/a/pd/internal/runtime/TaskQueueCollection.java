/*
 * Routes tasks into six queues by numeric source code and picks the oldest pending task across
 * them. Five queues (DOM manipulation, history traversal, networking, user interaction, timer) sit
 * in the queues array, which hasTasks, clear and getNextTask walk. The micro task queue is kept
 * outside that array, so it is reached only through enqueue with source 2, getMicroTaskQueue and
 * the extra check in hasTasks. All six queues share the dispatcher given to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Holds one task queue per task source.
 * Task sources: 1 DOM manipulation, 2 micro task, 3 user interaction,
 * 4 networking, 5 history traversal, 6 timer.
 */
@DocReference(value = "T:Aspose.Html.Runtime.TaskQueueCollection")
@ApiType
class TaskQueueCollection
{
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection._domManipulationTaskQueue")
    private final TaskQueue domManipulationTaskQueue;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection._historyTraversalTaskQueue")
    private final TaskQueue historyTraversalTaskQueue;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection._microTaskQueue")
    private final TaskQueue microTaskQueue;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection._networkingTaskQueue")
    private final TaskQueue networkingTaskQueue;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection._timerTaskSource")
    private final TaskQueue timerTaskSource;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection._userInteractionTaskQueue")
    private final TaskQueue userInteractionTaskQueue;

    /**
     * Cached length of queues, set once in the constructor and used as the bound of every loop
     * over the array.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection.queueLength")
    private int queueLength;

    /**
     * Holds the five non-micro queues in the order DOM manipulation, history traversal,
     * networking, user interaction, timer; this order decides ties in getNextTask.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Runtime.TaskQueueCollection.queues")
    private final TaskQueue[] queues;

    /**
     * Gets a value indicating whether any of the queues has tasks.
     * 
     * @return Is True if has tasks, otherwise false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Runtime.TaskQueueCollection.HasTasks")
    public final boolean hasTasks()
    {
        // Returns on the first queue whose head is non-null, so it does not scan the rest.
        for (int ctr = 0; ctr < queueLength; ctr++)
        {
            if (queues[ctr].peek() != null)
            {
                return true;
            }
        }

        // The micro task queue is not in queues, so it needs this separate check.
        if (microTaskQueue.peek() != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Gets a {@link TaskQueue} to process micro tasks.
     * 
     * @return The {@link TaskQueue} to process micro tasks.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Runtime.TaskQueueCollection.MicroTaskQueue")
    public final TaskQueue getMicroTaskQueue() {
        return microTaskQueue;
    }

    /**
     * Initializes the {@link TaskQueueCollection}.
     * 
     * @param dispatcher
     *            The queue dispatcher
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.TaskQueueCollection.#ctor(TaskDispatcher)")
    public TaskQueueCollection(TaskDispatcher dispatcher)
    {
        // Created apart from the array so the loops over queues leave it out.
        this.microTaskQueue = new TaskQueue((byte) 2, dispatcher);
        // Each assignment inside the initializer sets a named field and an array slot to the same
        // TaskQueue, so enqueue (through the fields) and the scans (through the array) see one
        // object per source. The byte given to each queue is the source code that enqueue switches
        // on.
        this.queues = new TaskQueue[]
            {
                domManipulationTaskQueue = new TaskQueue((byte) 1, dispatcher),
                historyTraversalTaskQueue = new TaskQueue((byte) 5, dispatcher),
                networkingTaskQueue = new TaskQueue((byte) 4, dispatcher),
                userInteractionTaskQueue = new TaskQueue((byte) 3, dispatcher),
                timerTaskSource = new TaskQueue((byte) 6, dispatcher)
            };

        this.queueLength = this.queues.length;
    }

    /**
     * Clears the tasks of all queues except the micro task queue.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.TaskQueueCollection.Clear()")
    public final void clear()
    {
        // Only the five array queues are cleared; pending micro tasks survive a clear.
        for (int ctr = 0; ctr < queueLength; ctr++)
        {
            queues[ctr].clear();
        }
    }

    /**
     * Enqueue the task into a queue of specified category.
     * 
     * @param task
     *            The task that should be enqueued.
     * @param source
     *            The source of the task.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.TaskQueueCollection.Enqueue(Task,byte)")
    public final void enqueue(Task task, byte source)
    {
        // Source codes map 1 DOM manipulation, 2 micro task, 3 user interaction, 4 networking, 5
        // history traversal, 6 timer, each matching the byte the constructor gave that queue.
        switch (source)
        {
        case 1:
            domManipulationTaskQueue.enqueue(task);
            break;

        case 3:
            userInteractionTaskQueue.enqueue(task);
            break;

        case 4:
            networkingTaskQueue.enqueue(task);
            break;

        case 5:
            historyTraversalTaskQueue.enqueue(task);
            break;

        case 2:
            microTaskQueue.enqueue(task);
            break;

        case 6:
            timerTaskSource.enqueue(task);
            break;

        // Any other value, for example 0 or 7, throws with the value in the message, and the task
        // is not queued.
        default:
            throw new InvalidOperationException2(Strings.format("The task source '{0}' is not valid.", source));
        }
    }

    /**
     * Gets the next {@link Task} to run.
     * 
     * @return Return the next {@link Task} to run.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.TaskQueueCollection.GetNextTask()")
    public final Task getNextTask()
    {
        // Starts as null, so if every array queue is empty the method returns null; micro tasks
        // are never returned here.
        Task nextTask = null;
        for (int ctr = 0; ctr < queueLength; ctr++)
        {
            // Only the head of each queue is examined, through peek.
            Task task = queues[ctr].peek();
            if (task != null)
            {
                if (Equality.equals(nextTask, null))
                {
                    nextTask = task;
                }
                else
                {
                    // Strict less-than keeps the earlier array slot on equal dates: a DOM
                    // manipulation task and a timer task both created at 100 yield the DOM task,
                    // while a timer task at 90 beats a DOM task at 100.
                    if (task.getCreatedDate() < nextTask.getCreatedDate())
                    {
                        nextTask = task;
                    }
                }
            }
        }
        return nextTask;
    }
}
