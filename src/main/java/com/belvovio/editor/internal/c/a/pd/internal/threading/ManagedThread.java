package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.i.internal.core.Action;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadStateException;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.In;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.IDispatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution.CriticalFinalizerObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reliability.ReliabilityContract;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Wraps a Java Thread through a WeakReference; once the thread object is collected, most members
 * treat it as aborted or stopped. The state field is a bit set built from the constants below.
 */
public final class ManagedThread extends CriticalFinalizerObject implements IDispatch {
	/**
	 * UNSTARTED is also the initial value of state, and start resets state to 0.
	 */
	private static final int UNSTARTED = 8;
	private static final int ABORTED = 256;
	private static final int ABORT_REQUESTED = 128;
	private static final int BACKGROUND = 4;
	private static final int STOPPED = 16;
	private static final int JOIN_REQUEST = 32;
	private static final int SUSPENDED = 64;
	private static final int SUSPEND_REQUESTED = 2;
	private static int threadCount;
	/**
	 * Every use must handle get() returning null.
	 */
	private WeakReference<Thread> thread;
	private int apartmentState = 2;

	private boolean nameSet = false;
	private String name;
	private int state = 8;
	private final Object stateLock = new Object();
	private Object startParameter = null;
	private CultureInfo2 uiCulture;
	private CultureInfo2 culture;
	private boolean aborted = false;

	@ThreadStatic
	private static final ThreadLocal<ManagedThread> currentThread = new ThreadLocal<ManagedThread>();

	/**
	 * Static, so the context belongs to the calling thread rather than to the thread this instance
	 * wraps.
	 */
	@ThreadStatic
	private static final ThreadLocal<ExecutionContext> threadState = new ThreadLocal<ExecutionContext>();

	private Object userState;
	private Object startDelegate;

	/**
	 * Used by getCurrent for threads not created through this class, so startDelegate stays null.
	 */
	private ManagedThread(Thread thread) {
		this.thread = new WeakReference<Thread>(thread);
		this.name = thread.getName();
	}

	/**
	 * Initializes a new instance of the {@link ManagedThread} class.
	 *
	 * @param start
	 *            A {@link Action} delegate that represents the methods to be
	 *            invoked when this thread begins executing.
	 */
	public ManagedThread(final Action start) {
		if (start == null) {
			throw new ArgumentNullException("Null ThreadStart");
		}
		// The wrapper is stored rather than the caller's action, so start(Object) sees an Action
		// and rejects a parameter.
		Action startTemp = new Action() {

			public void invoke() {
				start.invoke();
			}
		};
		this.startDelegate = startTemp;
		// The thread is created here but not started.
		this.thread = new WeakReference<Thread>(createThread(startTemp));
	}

	/**
	 * Initializes a new instance of the {@link ManagedThread} class.
	 *
	 * @param start
	 *            A {@link Action} delegate that represents the methods to be
	 *            invoked when this thread begins executing.
	 * @param maxStackSize
	 *            The maximum stack size, in bytes, passed to the underlying
	 *            thread.
	 */
	public ManagedThread(final Action start, int maxStackSize) {
		if (start == null) {
			throw new ArgumentNullException("start");
		}
		Action startTemp = new Action() {

			public void invoke() {
				start.invoke();
			}
		};
		this.startDelegate = startTemp;
		this.thread = new WeakReference<Thread>(createThread(startTemp, maxStackSize));
	}

	/**
	 * Initializes a new instance of the {@link ManagedThread} class.
	 * 
	 * @param start
	 *            A {@link ParameterizedAction} delegate that represents the
	 *            methods to be invoked when this thread begins executing.
	 */
	public ManagedThread(final ParameterizedAction start) {
		if (start == null) {
			throw new ArgumentNullException("start");
		}
		ParameterizedAction startTemp = new ParameterizedAction() {

			@Override
			public void invoke(Object parameter) {
				start.invoke(parameter);
			}
		};
		this.startDelegate = startTemp;
		this.thread = new WeakReference<Thread>(createThread(startTemp));
	}

	/**
	 * Initializes a new instance of the {@link ManagedThread} class.
	 *
	 * @param start
	 *            A {@link ParameterizedAction} delegate that represents the
	 *            methods to be invoked when this thread begins executing.
	 * @param maxStackSize
	 *            The maximum stack size, in bytes, passed to the underlying
	 *            thread.
	 */
	public ManagedThread(final ParameterizedAction start, int maxStackSize) {
		if (start == null) {
			throw new ArgumentNullException("start");
		}
		ParameterizedAction startTemp = new ParameterizedAction() {

			@Override
			public void invoke(Object parameter) {
				start.invoke(parameter);
			}
		};
		this.startDelegate = startTemp;
		this.thread = new WeakReference<Thread>(createThread(startTemp, maxStackSize));
	}

	private Thread createThread(final Action start) {
		// The new thread joins the creating thread's group.
		return new Thread(currentThreadGroup(), new Runnable() {
			public void run() {
				start.invoke();
			}
		}, generateThreadName());
	}

	/**
	 * Wraps the calling thread once and reuses that wrapper for later calls on the same thread.
	 */
	public static ManagedThread getCurrent() {
		ManagedThread curr = currentThread.get();
		if (curr == null) {
			curr = new ManagedThread(Thread.currentThread());
			currentThread.set(curr);
		}

		return curr;
	}

	private Thread createThread(final ParameterizedAction start) {
		return new Thread(currentThreadGroup(), new Runnable() {
			
			@Override
			public void run() {
				// startParameter is read only when the thread runs, so start(Object) assigns it
				// before starting; a thread started through start() receives null.
				start.invoke(startParameter);
			}
		}, generateThreadName());
	}

	private Thread createThread(final ParameterizedAction start, int maxStackSize) {
		return new Thread(currentThreadGroup(), new Runnable() {

			@Override
			public void run() {
				start.invoke(startParameter);
			}
		}, generateThreadName(), maxStackSize);
	}

	private Thread createThread(final Action start, int maxStackSize) {
		return new Thread(currentThreadGroup(), new Runnable() {

			@Override
			public void run() {
				start.invoke();
			}
		}, generateThreadName(), maxStackSize);
	}

	private ThreadGroup currentThreadGroup() {
		return Thread.currentThread().getThreadGroup();
	}

	/**
	 * The name joins the calling thread's group with the incremented counter, so the first name
	 * generated in a JVM ends in _1.
	 */
	private String generateThreadName() {
		synchronized (stateLock) {
			threadCount++;
		}
		return StringUtils.format("{0}_{1}", new Object[] { currentThreadGroup(), Integer.valueOf(threadCount) });
	}

	/**
	 * Raises a {@link ThreadAbortException} in the thread on which it is invoked,
	 * to begin the process of terminating the thread. Calling this method usually
	 * terminates the thread.
	 */
	public void abort() {
		// ABORT_REQUESTED is set first. A collected thread becomes ABORTED; a live suspended
		// thread raises ThreadStateException; a live thread is stopped; a dead thread only sets
		// aborted, so later start calls fail.
		try {
			state |= ABORT_REQUESTED;

			Thread local = this.thread.get();

			if (local == null) {
				state = ABORTED;
				return;
			}

			// checkAccess may throw SecurityException, which is converted to the library's
			// SecurityException below.
			local.checkAccess();

			if (local.isAlive()) {
				if ((state & SUSPENDED) == SUSPENDED) {
					throw new ThreadStateException();
				}

				local.stop();
				state = ABORTED;

				// Thrown to the calling thread, not raised in the target thread, even after a
				// successful stop.
				throw new ThreadAbortException();
			} else {
				aborted = true;
				return;
			}

		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		}
	}

	/**
	 * Raises a {@link ThreadAbortException} in the thread on which it is invoked,
	 * to begin the process of terminating the thread while also providing
	 * exception information about the thread termination. Calling this method
	 * usually terminates the thread.
	 *
	 * @param stateInfo
	 *            An object that contains application-specific information, such
	 *            as state, which can be used by the thread being aborted.
	 */
	public void abort(Object stateInfo) {
		// Stored first, so getUserState returns it even when the abort throws.
		setUserState(stateInfo);

		try {
			state |= ABORT_REQUESTED;

			Thread local = this.thread.get();

			if (local != null) {
				local.checkAccess();

				// Unlike abort(), a dead thread still goes on to stop and ThreadAbortException
				// after aborted is set.
				if (!local.isAlive()) {
					aborted = true;
				}

				if ((state & SUSPENDED) == SUSPENDED) {
					throw new ThreadStateException();
				}

				local.stop();
				state = ABORTED;

				throw new ThreadAbortException();
			}

			state = ABORTED;
			aborted = true;
			return;
		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		}

	}

	public Object getUserState() {
		return userState;
	}

	public void setUserState(Object state) {
		this.userState = state;
	}

	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Interrupts a thread that is in the WaitSleepJoin thread state.
	 */
	public void interrupt() {
		try {

			// Overwrites state with STOPPED, dropping all other bits, before the interrupt is
			// delivered.
			state = STOPPED;
			Thread local = this.thread.get();
			if (local != null) {
				local.interrupt();
			} else {
				state = STOPPED;
			}
		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		}
	}

	// === join section ===

	/**
	 * Blocks the calling thread until the thread represented by this instance
	 * terminates.
	 */
	public void join() {
		try {
			// JOIN_REQUEST remains set after join returns.
			state |= JOIN_REQUEST;
			Thread local = this.thread.get();
			if (local != null) {
				local.join();
			}

		} catch (InterruptedException e) {
			throw new ThreadInterruptedException();
		}
	}

	/**
	 * Blocks the calling thread until the thread represented by this instance dies
	 * or the timeout elapses.
	 *
	 * @param timeout
	 *            The number of milliseconds to wait for the thread to join: -1 to
	 *            wait indefinitely for the thread to join..
	 * @return {@code true} if the thread is no longer alive, otherwise
	 *         {@code false}.
	 */
	public boolean tryJoin(int timeout) {
		// -1 means wait forever and maps to join(0); 0 maps to join(1) because join(0) would wait
		// without limit. For example, tryJoin(0) waits about 1 ms.
		if (timeout < -1) {
			throw new ArgumentOutOfRangeException("timeout");
		}
		state |= JOIN_REQUEST;
		Thread local2 = this.thread.get();
		if (local2 == null) {
			// A collected thread object counts as joined.
			return true;
		}

		try {
			if (timeout == -1) {
				timeout = 0;
			} else if (timeout == 0) {
				timeout = 1;
			}
			local2.join(timeout);
		} catch (InterruptedException e) {
			throw new ThreadInterruptedException();
		}

		return !local2.isAlive();
	}

	/**
	 * Blocks the calling thread until the thread represented by this instance dies
	 * or the timeout elapses.
	 *
	 * @param timeout
	 *            A {@link TimeSpan2} set to the amount of time to wait for the
	 *            thread to join..
	 * @return {@code true} if the thread is no longer alive, otherwise
	 *         {@code false}.
	 */
	public boolean tryJoin(TimeSpan2 timeout) {
		// The cast truncates fractional milliseconds. The accepted range is 0 to Integer.MAX_VALUE
		// with no -1 value, and a zero span reaches join(0), which waits until the thread dies.
		long milliseconds = (long) timeout.getTotalMilliseconds();
		if (milliseconds >= 0L && milliseconds <= 2147483647L) {
			state |= JOIN_REQUEST;
			Thread local2 = this.thread.get();
			if (local2 == null) {
				return true;
			}

			try {
				local2.join(milliseconds);
			} catch (InterruptedException e) {
				throw new ThreadInterruptedException();
			}

			return !local2.isAlive();
		}
		throw new ArgumentOutOfRangeException("timeout", "timeout out of range");
	}

	// === resume section ===

	/**
	 * Resumes a thread that has been suspended.
	 * 
	 * @deprecated - please do not use it.
	 */
	@Deprecated
	public void resume() {
		Thread local = this.thread.get();
		if (local == null) {
			return;
		}
		try {
			// Uses the SUSPENDED bit recorded by suspend(), not the JVM's own view of the thread.
			if (!local.isAlive() || (state & SUSPENDED) != SUSPENDED) {
				throw new ThreadStateException(
						"The thread has not been started, is dead, or is not in the suspended state.");
			}

			local.resume();

			// Only clear the "Suspended" bit if the thread is still alive.
			if (local.isAlive()) {
				// XOR clears the bit only because the check above proved it set.
				state ^= SUSPENDED;
			}
		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		}
	}

	// === sleep section ===

	/**
	 * Suspends the current thread for the specified number of milliseconds.
	 *
	 * @param millisecondsTimeout
	 *            The number of milliseconds for which the thread is blocked. -1
	 *            indicates an infinite timeout..
	 */
	public static void sleep(int millisecondsTimeout) {
		if (millisecondsTimeout < -1) {
			throw new ArgumentOutOfRangeException("timeout");
		}
		try {
			// The bit marks the current wrapper while sleeping. The XOR afterwards also clears a
			// mark already set by a join, and the bit stays set if the sleep is interrupted.
			getCurrent().state |= JOIN_REQUEST;
			if (millisecondsTimeout == -1) {
				// -1 sleeps for Long.MAX_VALUE ms, which in practice lasts until an interrupt.
				Thread.sleep(Long.MAX_VALUE);
			} else {
				Thread.sleep(millisecondsTimeout);
			}
			getCurrent().state ^= JOIN_REQUEST;
		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		} catch (InterruptedException e) {
			throw new ThreadInterruptedException(e.getMessage());
		}
	}

	/**
	 * Suspends the current thread for the specified amount of time.
	 *
	 * @param timeout
	 *            A {@link TimeSpan2} set to the amount of time for which the
	 *            thread is blocked.
	 */
	public static void sleep(TimeSpan2 timeout) {
		try {
			// Fractions of a millisecond are truncated; negative spans are rejected, and there is
			// no infinite value.
			long milliseconds = (long) timeout.getTotalMilliseconds();
			if (milliseconds < 0L || milliseconds > 2147483647L) {
				throw new ArgumentOutOfRangeException("timeout", "timeout out of range");
			}

			getCurrent().state |= JOIN_REQUEST;
			Thread.sleep(milliseconds);
			getCurrent().state ^= JOIN_REQUEST;
		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		} catch (InterruptedException e) {
			throw new ThreadInterruptedException(e.getMessage());
		}
	}

	/**
	 * Starts the underlying thread.
	 */
	public void start() {
		// A collected thread object and an earlier abort on a dead thread both report "Thread was
		// aborted".
		Thread local = this.thread.get();
		if (local == null) {
			throw new ThreadStateException("Thread was aborted");
		}

		try {
			if (aborted) {
				throw new ThreadStateException("Thread was aborted");
			}

			if (local.isAlive()) {

				throw new ThreadStateException();
			}

			local.checkAccess();

			// A second start makes Thread.start throw IllegalThreadStateException, which is
			// converted below; on success state becomes 0, clearing UNSTARTED.
			local.start();
			state = 0;
		} catch (IllegalThreadStateException e) {
			throw new ThreadStateException(e.getMessage());
		}
	}

	/**
	 * Starts the underlying thread and supplies an object containing data to be
	 * used by the method the thread executes.
	 *
	 * @param parameter
	 *            An object that contains data to be used by the method the thread
	 *            executes..
	 */
	public void start(Object parameter) {
		// a parameterless start delegate cannot receive the parameter
		if (startDelegate instanceof Action) {
			throw new InvalidOperationException(
					"The thread was created with a ThreadStart delegate that does not accept a parameter.");
		}

		// Assigned before start so the new thread reads it in run.
		startParameter = parameter;
		Thread local = this.thread.get();
		if (local == null) {
			throw new ThreadStateException("Thread was aborted");
		}

		try {
			// When aborted, this returns silently, whereas start() throws.
			if (!aborted) {
				if (local.isAlive()) {
					throw new ThreadStateException();
				}

				local.checkAccess();

				local.start();
				state = 0;
			}
		} catch (IllegalThreadStateException e) {
			throw new ThreadStateException(e.getMessage());
		}

	}

	/**
	 * Suspends the thread.
	 * 
	 * @deprecated - please do not use it.
	 */
	@Deprecated
	public void suspend() {
		try {
			// Replaces state rather than OR-ing it, dropping BACKGROUND and the other bits;
			// SUSPENDED is recorded only after Thread.suspend returns.
			state = SUSPEND_REQUESTED;
			Thread local = this.thread.get();
			if (local == null) {
				return;
			}

			local.suspend();
			state = SUSPENDED;
		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		} 
	}

	/**
	 * Sets the current culture used by the thread and the default locale.
	 *
	 * @param value
	 *            An object that represents the culture currently used by the
	 *            thread.
	 */
	public void setCurrentCulture(CultureInfo2 value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (value.isNeutralCulture()) {
			throw new NotSupportedException(
					"Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
		}

		this.culture = value;
		// Changes the JVM-wide default locale, which affects every thread, not only this one.
		Locale.setDefault(CultureInfo2.toLocale(value));
	}

	public CultureInfo2 getCurrentCulture() {
		// The cache is rebuilt whenever the default locale no longer matches it, so a
		// Locale.setDefault made elsewhere is picked up.
		if (culture == null
				|| !TypeResolver.equalsOrBothNull(CultureInfo2.toLocale(culture), Locale.getDefault())) {
			// on demand
			culture = CultureInfo2.fromLocale(Locale.getDefault());
		}

		return culture;
	}

	// === UI Culture ===
	/**
	 * Sets the {@link CultureInfo2} instance that specifies the current UI
	 * culture.
	 *
	 * @param value
	 *            A {@link CultureInfo2} that specifies the current UI culture.
	 */
	public void setUICulture(CultureInfo2 value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		uiCulture = value;
	}

	/**
	 * Gets the {@link CultureInfo2} instance that specifies the current UI
	 * culture.
	 *
	 * @return A {@link CultureInfo2} that specifies the current UI culture.
	 */
	public CultureInfo2 getUICulture() {
		// Cached once; unlike getCurrentCulture, this does not follow later locale changes.
		if (uiCulture == null) {
			// On demand construct
			uiCulture = CultureInfo2.getDefaultCulture();
		}

		return uiCulture;
	}

	@ReliabilityContract(consistency = 3, cer = 1)
	public ExecutionContext getThreadState2() {
		ExecutionContext result = threadState.get();

		if (result == null) {
			result = new ExecutionContext();
			threadState.set(result);
		}

		return result;
	}

	/**
	 * Gets thread logical context information.
	 *
	 * @return a copy of the {@link CompressedStack2}, or {@code null} if it is
	 *         missing or empty.
	 * @deprecated - please do not use it.
	 */
	@Deprecated
	public CompressedStack2 getLogicalContext() {
		// Returns result.copy() rather than the stored instance, and reports an empty stack as
		// null.
		CompressedStack2 result = getThreadState2().getLogicalContext().getValue();
		if (result == null || result.isEmpty()) {
			return null;
		}
		result = result.copy();
		return result;
	}

	/**
	 * Sets compressed stack.
	 *
	 * @param value
	 *            is a {@link CompressedStack2}.
	 * @deprecated - please do not use it.
	 */
	@Deprecated
	public void setLogicalContext(CompressedStack2 value) {
		getThreadState2().getLogicalContext().setValue(value);
	}

	/**
	 * Gets the apartment state of this thread.
	 *
	 * @return The apartment state.
	 * @deprecated - please do not use it.
	 */
	@Deprecated
	public int getApartmentState() {
		return apartmentState;
	}

	/**
	 * Sets the apartment state of this thread.
	 *
	 * @param value
	 *            the apartment state.
	 * @deprecated - please do not use it.
	 */
	@Deprecated
	public void setApartmentState(int value) {
		// Only 0, 1 and 2 are accepted, and 2 is the initial value.
		if (value >= 0 && value <= 2) {
			apartmentState = value;
		} else {
			throw new ArgumentException("value");
		}
	}

	/**
	 * Gets a value indicating the execution status of the thread.
	 *
	 * @return {@code true} if the thread is alive and not interrupted; otherwise
	 *         {@code false}.
	 */
	public boolean isAlive() {
		Thread local = this.thread.get();
		if (local == null) {
			return false;
		}
		// An interrupted thread counts as not alive here even while the JVM still runs it.
		boolean retVal = local.isAlive() && (!local.isInterrupted());
		return retVal;
	}

	/**
	 * Gets a value indicating whether or not a thread is a background thread.
	 *
	 * @return {@code true} if this thread is a background thread; otherwise
	 *         {@code false}.
	 */
	public boolean isBackground() {
		// 16 is STOPPED; getThreadState also reports it for a collected thread object or a dead
		// started thread, so those throw.
		if ((getThreadState() & 16) != 16) {

			Thread local4 = this.thread.get();
			if (local4 == null) {
				return true;
			}

			boolean retVal = local4.isDaemon();
			return retVal;
		}
		throw new ThreadStateException();
	}

	/**
	 * Sets a value indicating whether or not a thread is a background thread.
	 *
	 * @param value
	 *            {@code true} if this Thread is or is to become a background
	 *            thread; otherwise, {@code false}.
	 */
	public void setBackground(boolean value) {
		try {
			Thread local3 = this.thread.get();
			if (local3 == null) {
				throw new ThreadStateException("Thread is aborted");
			}

			// setDaemon throws IllegalThreadStateException once the thread is alive, so the
			// BACKGROUND bit changes only after it succeeds.
			local3.setDaemon(value);

			if (value) {
				state |= BACKGROUND;
			} else if ((state & BACKGROUND) == BACKGROUND) {
				state ^= BACKGROUND;
			}
		} catch (SecurityException e) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.SecurityException(
					e.getMessage());
		} catch (IllegalThreadStateException e) {
			throw new ThreadStateException(e.getMessage());
		}
	}

	/**
	 * Gets a value indicating whether or not this thread belongs to the managed
	 * thread pool.
	 *
	 * @return always {@code false}.
	 */
	public boolean isThreadPoolThread() {
		return false;
	}

	/**
	 * Gets the identifier of the underlying thread.
	 *
	 * @return the id of the underlying thread.
	 */
	public long getManagedThreadId() {
		Thread local = this.thread.get();
		if (local == null) {
			throw new ThreadStateException("Thread is aborted");
		}

		long retVal = local.getId();
		return retVal;
	}

	/**
	 * Gets the name of the thread.
	 *
	 * @return The thread name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the thread.
	 *
	 * @param value
	 *            The thread name.
	 */
	public void setName(String value) {
		// Settable once. A null value still uses up the one change and is stored without renaming
		// the Java thread.
		if (nameSet) {
			throw new InvalidOperationException("This property has already been set and cannot be modified.");
		}

		if (value != null) {
			Thread local = this.thread.get();
			if (local == null) {
				throw new ThreadStateException("Thread is aborted");
			}

			local.setName(value);
		}

		name = value;
		nameSet = true;
	}

	/**
	 * Gets a value indicating the scheduling priority of a thread.
	 *
	 * @return One of the {@link ThreadPriority} values.
	 */
	public int getPriority() {
		Thread local = this.thread.get();
		if (local == null) {
			throw new ThreadStateException("Thread is aborted");
		}

		int threadPriority = local.getPriority();
		// Maps Java priorities 1-10 onto ThreadPriority: 1-2 Lowest, 3-4 BelowNormal, 7-8
		// AboveNormal, 9-10 Highest, and 5-6 Normal.
		switch (threadPriority) {
		case 1:
		case 2:
			return 0;
		case 3:
		case 4:
			return 1;
		case 7:
		case 8:
			return 3;
		case 9:
		case 10:
			return 4;
		default:
			return 2;
		}
	}

	/**
	 * Sets the scheduling priority of a thread.
	 *
	 * @param value
	 *            One of the {@link ThreadPriority} values.
	 */
	public void setPriority(int value) {
		if (value >= 0 && value <= 4) {
			Thread local = this.thread.get();
			if (local == null) {
				throw new ThreadStateException("Thread is aborted");
			}

			// Each level maps to the upper Java value of its pair, so Normal (2) becomes 6 and
			// Highest (4) becomes 10, and getPriority returns the level that was set.
			int javaPriority = 0;
			switch (value) {
			case 0:
				javaPriority = 1 + 1;
				break;
			case 1:
				javaPriority = 3 + 1;
				break;
			case 2:
			default:
				javaPriority = 5 + 1;
				break;
			case 3:
				javaPriority = 7 + 1;
				break;
			case 4:
				javaPriority = 9 + 1;
				break;
			}

			local.setPriority(javaPriority);

		} else {
			throw new ArgumentException("value");
		}
	}

	/**
	 * Gets a value containing the states of the current thread.
	 *
	 * @return the state flags of the thread.
	 */
	public int getThreadState() {
		// Reports STOPPED when the thread object is gone, or when it is not alive and either
		// interrupted or already started; otherwise it returns the tracked bits.
		Thread local = this.thread.get();

		if (local == null) {
			return STOPPED;
		}

		if (local.isAlive()) {

		} else if (local.isInterrupted()) {
			return STOPPED;
		} else if ((state & UNSTARTED) != UNSTARTED) {
			return STOPPED;
		}

		return state;
	}

	/**
	 * The IDispatch methods do nothing and leave the output holders untouched.
	 */
	@Override
	public void getIDsOfNames(@In Guid2[] riid, Int64Holder rgszNames, long cNames, long lcid, Int64Holder rgDispId) {

	}

	@Override
	public void getTypeInfo(long iTInfo, long lcid, Int64Holder ppTInfo) {

	}

	@Override
	public void getTypeInfoCount(long[] pcTInfo) {

	}

	@Override
	public void invoke(long dispIdMember, @In Guid2[] riid, long lcid, short wFlags, Int64Holder pDispParams,
			Int64Holder pVarResult, Int64Holder pExcepInfo, Int64Holder puArgErr) {

	}
}
