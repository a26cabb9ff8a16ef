package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.common.Observable;
import com.belvovio.editor.internal.c.a.pd.internal.common.Observer;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.PromiseCallbacks;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.PropertyHolder;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ValueGetter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs a body on the calling thread as the thread's current context and reports next, error and
 * completion to subscribers.
 */
public class ExecutionContext extends Lifecycle implements Observable<ExecutionContext>, Disposable
{
	// region Nested Types

	public abstract static class ContextStage
	{
		// region Constants

		public static final int STAGE_OPEN = 0x1;

		public static final int STAGE_READY = 0x2;

		public static final int STAGE_EXECUTE = 0x3;

		public static final int STAGE_FINISH = 0x4;

		public static final int STAGE_CLOSE = 0x5;

		public static final int STAGE_DONE = 0x6;

		// endregion

		// region Fields

		private int value;

		// endregion

		protected ContextStage(int value)
		{
			setValue(value);
		}

		// region Properties

		public int getValue()
		{
			return value;
		}

		private void setValue(int value)
		{
			this.value = value;
		}

		// endregion

		// region Methods

		public void attach(ExecutionContext context)
		{
			// Replaces any stage attached before.
			context.stage = this;
		}

		public abstract void execute(ExecutionContext context);

		// endregion
	}

	private static final class Subscription implements Disposable
	{
		private AtomicReference<Observer<ExecutionContext>> callback;
		private ExecutionContext owner;

		// region Constructors

		public Subscription(ExecutionContext owner, Observer<ExecutionContext> callback)
		{
			this.callback = new AtomicReference<Observer<ExecutionContext>>();

			this.owner = owner;
			this.callback.set(callback);
		}

		// endregion

		// region Methods

		@Override
		public void dispose()
		{
			// The first dispose clears the callback and unsubscribes; later calls do nothing.
			if (this.callback.getAndSet(null) == null)
				return;

			owner.unsubscribe(this);
			owner = null;
		}

		// endregion

		public Observer<ExecutionContext> getCallback()
		{
			return callback.get();
		}
	}

	// endregion

	// region Constants

	private static final int FLAG_RUNNING = 0x4;
	/**
	 * These flags sit above Lifecycle's bits 1 and 2. Only reset (state 0) and finish (state 1 or
	 * 3) clear FLAG_RUNNING; cancel keeps it.
	 */
	private static final int FLAG_CANCELLED = 0x8;

	@ThreadStatic
	private static final ThreadLocal<ExecutionContext> current
		= new ThreadLocal<ExecutionContext>();

	// endregion

	// region Fields

	private static long counter;

	private final long id;
	private IAction body;
	private ContextStage stage;
	private GenericList<Subscription> subscriptions;

	private ExecutionContext parent;
	private Dictionary2<String, Object> items = new Dictionary2<String, Object>();

	private long timestamp;

	// endregion

	// region Constructors

	public ExecutionContext(IAction body)
	{
		this.body = body;
		this.id = Environment2.getExitCode();

		this.subscriptions = new GenericList<Subscription>();

		// A creation sequence number from a static counter, not a clock value.
		setTimestamp(++counter);

		// The context current on the constructing thread becomes the parent that getStageValue
		// falls back to.
		parent = current();
	}

	public ExecutionContext(final IAction... actions)
	{
		this((IAction)null);

		// Actions are dequeued as they run, so a second run finds the queue empty and does
		// nothing.
		final CircularQueue<IAction> queue =
			new CircularQueue<IAction>(new GenericList<IAction>(actions));
		this.body = new IAction()
		{
			@Override
			public void invoke(Object $context)
			{
				while (queue.size() != 0)
				{
					queue.dequeue().invoke(this);

					// Stops the remaining actions once an action resets or finishes the context.
					if ((state.get() & FLAG_RUNNING) == 0)
						return;
				}
			}
		};
	}

	// endregion

	// region Properties

	public static ExecutionContext current()
	{
		return current.get();
	}

	public long getId()
	{
		return id;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	private void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public int getStageValue()
	{
		// Walks up the parent chain; returns 0 when no context in the chain has a stage.
		if (this.stage != null)
			return this.stage.getValue();

		if (parent != null)
			return parent.getStageValue();

		return 0;
	}

	public boolean isCancelled()
	{
		return ((state.get() & FLAG_CANCELLED) == FLAG_CANCELLED);
	}

	// endregion

	// region Methods

	public AsyncResult2 run()
	{
		// ContextScope gets a getter and setter for the thread-local current context plus this
		// context; it is disposed in finally even when a callback throws.
		Disposable scope = new ContextScope(this);
		try
		{
			try
			{
				// Replaces every earlier bit, including FLAG_CANCELLED and the finish bits, so a
				// context can be run again.
				state.set(FLAG_RUNNING);
				notifyNext();

				body.invoke(this);
			}
			catch (Exception e)
			{
				// Exceptions from the body and from onNext callbacks are recorded and reported,
				// not rethrown.
				setError(e);
				notifyError(e);
			}

			// If the body called reset, finish and onCompleted are skipped and the gate stays
			// closed.
			if (state.get() != STATE_IDLE)
			{
				finish();
				notifyComplete();
			}

			return (this);
		}
		finally
		{
			if (scope != null)
				scope.dispose();
		}
	}

	public void reset()
	{
		state.set(STATE_IDLE);
	}

	public void cancel()
	{
		state.set(state.get() | FLAG_CANCELLED);
	}

	public void execute()
	{
		// Requires an attached stage; a stage inherited from the parent counts for getStageValue
		// but not here.
		this.stage.execute(this);
	}

	@Override
    public Disposable subscribe(Observer<ExecutionContext> observer)
	{
		Subscription subscription = new Subscription(this, observer);
		subscriptions.addItem(subscription);

		return subscription;
	}

	public Disposable subscribeAction(final Observer<ExecutionContext> action)
	{
		// An array so the completion callback can reach the subscription made here: it
		// unsubscribes itself after onCompleted.
		final Disposable[] s = new Disposable[1];

		s[0] = subscribe(PromiseCallbacks.create(new IAction<ExecutionContext>()
		{
			@Override
			public void invoke(ExecutionContext context)
			{
				action.onNext(context);
			}
		},
		new IAction<Exception>()
		{
			@Override
			public void invoke(Exception error)
			{
				action.onError(error);
			}
		},
		new IAction()
		{
			@Override
			public void invoke(Object state)
			{
				action.onCompleted();
				s[0].dispose();
			}
		}));

		return s[0];
	}

	private void unsubscribe(Subscription subscription)
	{
		subscriptions.removeItem(subscription);
	}

	private void notifyNext()
	{
		// Iterates a snapshot because callbacks may dispose subscriptions, which removes them from
		// the list; disposed ones have a null callback and are skipped.
		for (Subscription subscription : subscriptions.toArray(new Subscription[0]))
		{
			if (subscription.getCallback() != null)
				subscription.getCallback().onNext(this);
		}
	}

	private void notifyError(Exception error)
	{
		for (Subscription subscription : subscriptions.toArray(new Subscription[0]))
		{
			if (subscription.getCallback() != null)
				subscription.getCallback().onError(error);
		}
	}

	private void notifyComplete()
	{
		for (Subscription subscription : subscriptions.toArray(new Subscription[0]))
		{
			if (subscription.getCallback() != null)
				subscription.getCallback().onCompleted();
		}
	}

	public void setItem(String key, Object value)
	{
		items.set_Item(key, value);
	}

	public Object getItem(String key)
	{
		// A missing key and a stored null both return null.
		if (items.containsKey(key))
			return items.get_Item(key);

		return null;
	}

	@Override
	protected void release(boolean disposing)
	{
		if (disposing)
		{
			// A snapshot again, since each dispose removes its subscription from the list.
			for (Subscription subscription : subscriptions.toArray(new Subscription[0]))
				subscription.dispose();

			parent = null;
			body = null;
			stage = null;
		}

		super.release(disposing);
	}

	// endregion

	private static class ContextScope extends PropertyHolder<ExecutionContext>
	{
		// region Constructors

		public ContextScope(ExecutionContext context)
		{
			super(new ValueGetter()
			{
				public ExecutionContext current()
				{
					return ExecutionContext.current.get();
				}

				@Override
				public Object invoke()
				{
					return current();
				}
			},
			new IAction<ExecutionContext>()
			{
				@Override
				public void invoke(ExecutionContext value)
				{
					ExecutionContext.current.set(value);
				}
			}, context);
		}

		// endregion
	}
}
