/*
 * Runs the tasks of one browsing context on an event loop, with its life state kept as bit codes
 * in an atomic integer. Tasks scheduled with a source id go into the TaskQueueCollection, and the
 * loop body repeatedly takes the next task, runs it and then drains the microtask queue before
 * taking another. Overloads without a source id bypass the queues and go to the shared
 * TaskScheduler, either on the calling thread or as an asynchronous work item. startEventLoop and
 * stopEventLoop toggle the loop between running and stopped, and dispose clears the queues and
 * releases the loop once and for all.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ThreadSafe;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Stopwatch;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SynchronizationContext;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.util.concurrent.atomic.AtomicInteger;

@ApiMember
@DocReference(value = "T:Aspose.Html.Runtime.TaskDispatcher")
public class TaskDispatcher implements Disposable {
	// fields
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.ALIVE")
	private static final byte ALIVE = 1;
	/**
	 * DISPOSED (binary 010) has no ALIVE bit, so once state holds it every ALIVE test in schedule
	 * and spin fails.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.DISPOSED")
	private static final byte DISPOSED = 2;
	/**
	 * A span of -1 ms; stopEventLoop treats a timeout equal to it as "wait until the queues are
	 * empty".
	 */
	@ApiField
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.InfiniteSpan")
	private static final TimeSpan2 INFINITE_SPAN = TimeSpan2
			.fromMilliseconds(-1.0).copy();
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.SUSPENDED")
	private static final byte SUSPENDED = 4;
	/**
	 * NOT_SPINNING is ALIVE plus SUSPENDED (binary 101) and SPINNING equals ALIVE (001). Example:
	 * with state 5, 5 & ALIVE is 1 so schedule enqueues the task, but 5 != 1 so the loop is not
	 * woken; only state 1 wakes it.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.NOT_SPINNING")
	private static final byte NOT_SPINNING = 5;
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.SPINNING")
	private static final byte SPINNING = 1;
	/**
	 * Lock object that TaskQueue takes around its clear, enqueue and remove.
	 */
	@ApiMember
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.SyncRoot")
	public final Object syncRoot = new Object();
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.context")
	private BrowsingContext context;
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.eventLoop")
	private EventLoop eventLoop;
	/**
	 * Set while microtasks are being drained, so a checkpoint started from inside a running
	 * microtask returns at once.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.performingMicrotaskCheckpoint")
	private boolean performingMicrotaskCheckpoint;
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.queues")
	private TaskQueueCollection queues;
	/**
	 * Changed only by the constructor, compareAndSet in startEventLoop and stopEventLoop, and
	 * getAndSet in dispose.
	 */
	@ApiField
	@ThreadSafe
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.state")
	private AtomicInteger state;
	/**
	 * Started in the constructor, so getElapsed measures from construction; dispose stops it and
	 * sets it to null.
	 */
	@DocReference(value = "F:Aspose.Html.Runtime.TaskDispatcher.stopwatch")
	@ApiField
	private Stopwatch stopwatch;
	private SynchronizationContext synchronizationContext;

	// properties
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Runtime.TaskDispatcher.Elapsed")
	public final TimeSpan2 getElapsed() {
		return stopwatch.getElapsed();
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Runtime.TaskDispatcher.SynchronizationContext")
	public final SynchronizationContext getSynchronizationContext() {
		return synchronizationContext;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Runtime.TaskDispatcher.SynchronizationContext")
	private void setSynchronizationContext(SynchronizationContext value) {
		synchronizationContext = value;
	}

	// constructors
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.#ctor(BrowsingContext)")
	public TaskDispatcher(BrowsingContext context) {
		performingMicrotaskCheckpoint = false;
		// A new dispatcher starts stopped but alive, so tasks can be queued before startEventLoop
		// is called.
		state = new AtomicInteger(NOT_SPINNING);
		setSynchronizationContext(new SynchronizationContext());
		this.context = context;
		// The queues are handed this dispatcher so they can lock on its syncRoot, and they exist
		// before the loop whose body reads them.
		this.queues = new TaskQueueCollection(this);
		this.stopwatch = Stopwatch.startNew();
		// The loop's body is spin(), which keeps going until the ALIVE bit is cleared.
		this.eventLoop = EventLoop.createThreadBased(new Action() {

			public String getName() {
				return "Aspose.Html.Runtime.TaskDispatcher.Spin()";
			}

			@Override
			public void invoke(Object state) {
				spin();
			}

		});

	}

	// methods
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Clear()")
	public final void clear() {
		queues.clear();
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.CreateTask(Action)")
	public final Task createTask(Action action) {
		return new Task(action);
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.CreateTask(Action[])")
	public final Task createTask(Action... actions) {
		return new Task(actions);
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Dispose()")
	public final void dispose() {
		// getAndSet lets only the first caller run the cleanup; later calls read DISPOSED and do
		// nothing.
		byte previousState = (byte) state.getAndSet(DISPOSED);
		if (previousState != DISPOSED) {
			queues.clear();
			// State is already DISPOSED before the loop is released, so spin's ALIVE check fails
			// on its next pass.
			eventLoop.dispose();
			eventLoop = null;
			stopwatch.stop();
			stopwatch = null;
			context = null;
		}
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.IsDisposed()")
	public final boolean isDisposed() {
		// Tests the DISPOSED bit alone: 5 & 2 and 1 & 2 are 0, and only 2 & 2 is 2.
		return (state.get() & DISPOSED) == DISPOSED;
	}

	@ApiField
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.PerformingMicrotaskCheckpoint()")
	private void performMicrotaskCheckpoint() {
		TaskQueue microTasks = queues.getMicroTaskQueue();
		Task task;
		if (!performingMicrotaskCheckpoint) {
			performingMicrotaskCheckpoint = true; // set flag to prevent
			// cyclic call
			while ((task = microTasks.peek()) != null) {
				task.execute();
				task.remove();
			}
			performingMicrotaskCheckpoint = false;
		}
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Schedule(Action)")
	public final Task schedule(Action action) {
		// Without a source id nothing is queued: TaskScheduler.schedule runs the task at once on
		// the calling thread.
		return schedule(createTask(action));
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Schedule(Action,byte)")
	public final Task schedule(Action action, byte sourceId) {
		return schedule(createTask(action), sourceId);
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Schedule(Action[])")
	public final Task schedule(Action... actions) {
		return schedule(createTask(actions));
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Schedule(Task)")
	public final Task schedule(Task task) {
		TaskScheduler.getDefault().schedule(task);
		return task;
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Schedule(Task,byte)")
	public final Task schedule(Task task, byte sourceId) {
		// Only a live dispatcher takes the task; after dispose the task is returned without being
		// queued.
		if ((state.get() & ALIVE) == ALIVE) {
			queues.enqueue(task, sourceId);
			// State is read again so that only a running loop (exactly SPINNING) is woken; a
			// stopped one keeps the task until startEventLoop.
			if (state.get() == ALIVE) {
				eventLoop.spin();
			}
		}
		return task;
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.ScheduleAsync(Action)")
	public final Task scheduleAsync(Action action) {
		return scheduleAsync(createTask(action));
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.ScheduleAsync(Task)")
	public final Task scheduleAsync(Task task) {
		// The task goes to TaskScheduler as an asynchronous work item instead of into this
		// dispatcher's queues.
		TaskScheduler.getDefault().scheduleAsync(task);
		return task;
	}

	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Spin()")
	@ApiField
	private void spin() {
		Task task;
		TaskQueue microTasks = queues.getMicroTaskQueue();
		// Each pass runs at most one regular task and then all microtasks; the loop ends only when
		// dispose clears the ALIVE bit.
		while ((state.get() & ALIVE) == ALIVE) {
			task = queues.getNextTask();
			// In state NOT_SPINNING the loop suspends even while tasks wait, so stopEventLoop
			// pauses work without dropping it.
			if ((task == null && microTasks.peek() == null)
					|| state.get() == NOT_SPINNING) {
				// nothing to run or the loop is stopped: wait for new work
				eventLoop.suspend();
			} else {
				if (task != null) {
					// A canceled task is skipped but still removed, so it does not stay at the
					// head of its queue.
					if (!task.isCanceled()) {
						task.execute();
					}
					task.remove();
				}
				// Microtasks are drained after every regular task, and also on a pass where only
				// microtasks are pending.
				performMicrotaskCheckpoint();
			}
		}
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Spin(Func<bool>)")
	public final void spin(Function0<Boolean> condition) {
		spin(condition, ContinuationInstruction.CONTINUE_IN_QUEUE);
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.Spin(Func<bool>,ContinuationInstruction)")
	public final void spin(final Function0<Boolean> condition,
			final int continuation) {
		// Pauses the current task until condition turns false: microtasks are drained, the task is
		// stopped, and an asynchronous work item polls the condition every 10 ms.
		final Task task = Task.getCurrent();
		performMicrotaskCheckpoint();
		task.stop();
		scheduleAsync(new Action() {

			@Override
			public void invoke(Object state) {
				while (condition.invoke()) {
					Thread.sleep(10);
				}
				// CONTINUE_IN_QUEUE runs the task again through the dispatcher's queue under its
				// own source id, CONTINUE_ASYNC runs it on the polling work item, and NONE resumes
				// nothing.
				if (continuation == ContinuationInstruction.CONTINUE_IN_QUEUE) {
					schedule(new Action() {

						@Override
						public void invoke(Object state) {
							task.execute();
						}

					}, task.getSourceId());
				} else if (continuation == ContinuationInstruction.CONTINUE_ASYNC) {
					task.execute();
				}
			}

		});
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.StartEventLoop()")
	public final void startEventLoop() {
		// Succeeds only from NOT_SPINNING, so a repeated call or a call after dispose does
		// nothing.
		if (state.compareAndSet(NOT_SPINNING, SPINNING)) {
			eventLoop.start();
		}
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.StopEventLoop()")
	public final void stopEventLoop() {
		// Succeeds only from SPINNING; queued tasks stay in their queues and run once the loop is
		// started again.
		if (state.compareAndSet(SPINNING, NOT_SPINNING)) {
			eventLoop.stop();
		}
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskDispatcher.StopEventLoop(TimeSpan)")
	public final void stopEventLoop(TimeSpan2 timeout) {
		// A timeout of -1 ms blocks this thread on the event until queues.hasTasks turns false,
		// polled every 10 ms by a work item; a positive timeout just sleeps that long; zero or any
		// other negative value stops at once.
		if (TimeSpan2.isEqual(timeout, INFINITE_SPAN)) {
			final ManualResetEvent[] waitHandle = { new ManualResetEvent(false) };
			scheduleAsync(new Action() {

				@Override
				public void invoke(Object state) {
					while (queues.hasTasks()) {
						Thread.sleep(10);
					}
					waitHandle[0].set();
				}

			});
			waitHandle[0].waitOne();
		} else if (TimeSpan2.isGreater(timeout, TimeSpan2.ZERO)) {
			Thread.sleep(timeout.copy());
		}

		stopEventLoop();
	}

	@EnumType
	@ApiMember
	@DocReference(value = "T:Aspose.Html.Runtime.TaskDispatcher.ContinuationInstruction")
	public static final class ContinuationInstruction extends EnumBase {
		/**
		 * The values match the registrations below: 0 None, 1 ContinueAsync, 2 ContinueInQueue;
		 * spin(condition) uses CONTINUE_IN_QUEUE.
		 */
		public static final int NONE = 0, CONTINUE_ASYNC = 1,
				CONTINUE_IN_QUEUE = 2;

		// initialization block
		static {
			// Registers each constant's name with its value in EnumBase.
			EnumBase.register(new EnumBase.EnumRegistration(
					ContinuationInstruction.class, Integer.class) {
				{
					addValue("None", 0L);
					addValue("ContinueAsync", 1L);
					addValue("ContinueInQueue", 2L);
				}
			});

		}

		/**
		 * No instances: the type only groups the int constants.
		 */
		private ContinuationInstruction() {
		}
	}

}
