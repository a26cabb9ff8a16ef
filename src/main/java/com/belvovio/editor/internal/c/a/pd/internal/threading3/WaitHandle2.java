package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ReliabilityContract;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import com.belvovio.editor.internal.c.a.s.internal.threading.ThreadInterruptedException2;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base for waitable handles: the signaled state is guarded by syncRoot, and each handle also
 * carries a latch that waitAll and waitAny use to block on several handles at once.
 */
public abstract class WaitHandle2 implements Disposable {

    /**
     ThreadSync object for waitHandle.
     */
    protected final Object syncRoot;
    /**
     To indicate signal.
     */
    protected boolean signaled;
    /**
     Counter; the signal is only reset while it is zero.
     */
    protected int counter;
    /**
     * A count of 1 means unsignaled and 0 means signaled, which is what waitAny checks; waitAll
     * and waitAny replace it with a latch shared by all handles in the call.
     */
    private CountDownLatch latch = null;

    protected static final Handle INVALID_HANDLE = new Handle(-1L);

    private Handle handle;

    /**
     * 0x102 is 258, the value waitAny returns when no handle was signaled.
     */
    public static final int WAIT_TIMEOUT = 0x102;

    protected WaitHandle2()
    {
	syncRoot = new Object();
	signaled = false;
	counter = 0;
	setLatch((new CountDownLatch(1)));
    }

    CountDownLatch getLatch() {
	return latch;
    }

    void setLatch(CountDownLatch value) {
	latch = value;
    }

    private boolean disposed;

    public void close() {
	dispose();
    }

    @Override
    public void dispose()
    {
	disposed = true;
    }

    public static boolean signalAndWait(WaitHandle2 toSignal, WaitHandle2 toWaitOn) {
	return signalAndWait(toSignal, toWaitOn, -1, false);
    }

    public static boolean signalAndWait(WaitHandle2 toSignal, WaitHandle2 toWaitOn, TimeSpan2 timeout, boolean exitContext) {
	long num = (long)timeout.getTotalMilliseconds();
	// Accepts -1, meaning wait without limit, up to 2147483647 ms; anything else throws before any
	// handle is touched.
	if (-1 <= num && 2147483647L >= num) {
	    return signalAndWait(toSignal, toWaitOn, (int)num, exitContext);
	}
	throw new ArgumentOutOfRangeException2("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    public static boolean signalAndWait(WaitHandle2 toSignal, WaitHandle2 toWaitOn, int millisecondsTimeout, boolean exitContext) {
	if (toSignal == null) {
	    throw new ArgumentNullException2("toSignal");
	}
	if (toWaitOn == null) {
	    throw new ArgumentNullException2("toWaitOn");
	}
	// Only values below -1 are rejected; -1 waits without limit.
	if (-1 > millisecondsTimeout) {
	    throw new ArgumentOutOfRangeException2("millisecondsTimeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
	}
	((EventWaitHandle2)toSignal).set();
	// toSignal is set before the wait starts, and it must be an EventWaitHandle2 or the cast
	// throws ClassCastException.
	return toWaitOn.waitOne(millisecondsTimeout, exitContext);
    }

    public static boolean waitAll(WaitHandle2[] waitHandles) {
	return waitAll(waitHandles, -1, true);
    }

    public static boolean waitAll(WaitHandle2[] waitHandles, int millisecondsTimeout) {
	return waitAll(waitHandles, millisecondsTimeout, true);
    }

    public static boolean waitAll(WaitHandle2[] waitHandles, TimeSpan2 timeout) {
	return waitAll(waitHandles, timeout, true);
    }

    public static boolean waitAll(WaitHandle2[] waitHandles, TimeSpan2 timeout, boolean exitContext) {
	long num = (long)timeout.getTotalMilliseconds();
	if (-1 <= num && 2147483647L >= num) {
	    return waitAll(waitHandles, (int)num, exitContext);
	}
	throw new ArgumentOutOfRangeException2("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    public static boolean waitAll(WaitHandle2[] waitHandles, int millisecondsTimeout, boolean exitContext) {
	if (waitHandles == null) {
	    throw new ArgumentNullException2("waitHandles");
	}
	for (int j = 0; j < waitHandles.length; j++) {
	    if (waitHandles[j] == null) {
		throw new ArgumentNullException2("waitHandle");
	    }
	}
	if (-1L <= millisecondsTimeout && 2147483647L >= millisecondsTimeout) {
	    // One count per handle; handles already signaled count down at once, so the latch reaches
	    // zero only when every handle is signaled. With 3 handles and one already signaled, it
	    // starts at 3 and drops to 2 here; an empty array gives 0, so the call returns true at
	    // once.
	    CountDownLatch countDownLatch = new CountDownLatch(waitHandles.length);
	    for (int j = 0; j < waitHandles.length; j++) {
		if (waitHandles[j].getLatch().getCount() == 1L) 
		    waitHandles[j].setLatch(countDownLatch);
		else {
		    countDownLatch.countDown();
		    waitHandles[j].setLatch(countDownLatch);
		}
	    }
	    try {
		if (millisecondsTimeout == -1) {
		    countDownLatch.await();
		} else if (millisecondsTimeout == 0) {
		    // A timeout of 0 polls with a 1 ns wait instead of blocking.
		    countDownLatch.await(1L, TimeUnit.NANOSECONDS);
		} else {
		    countDownLatch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
		}
	    } catch (InterruptedException ex) {
		// An interrupt is reported as InvalidOperationException2.
		throw new InvalidOperationException2(ex.getMessage());
	    }
	    boolean flag = countDownLatch.getCount() == 0L;
	    // Signals are reset only when all handles were signaled; after a timeout every handle
	    // keeps its state.
	    if (flag) {
		for (int j = 0; j < waitHandles.length; j++) {
		    waitHandles[j].resetSignal();
		}
	    }
	    return flag;
	}
	throw new ArgumentOutOfRangeException2("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    @ReliabilityContract(consistency = 3, cer = 1)
    public static int waitAny(WaitHandle2[] waitHandles) {
	return waitAny(waitHandles, -1, true);
    }

    @ReliabilityContract(consistency = 3, cer = 1)
    public static int waitAny(WaitHandle2[] waitHandles, int millisecondsTimeout) {
	return waitAny(waitHandles, millisecondsTimeout, true);
    }

    @ReliabilityContract(consistency = 3, cer = 1)
    public static int waitAny(WaitHandle2[] waitHandles, TimeSpan2 timeout) {
	return waitAny(waitHandles, timeout, true);
    }

    @ReliabilityContract(consistency = 3, cer = 1)
    public static int waitAny(WaitHandle2[] waitHandles, TimeSpan2 timeout, boolean exitContext) {
	long num = (long)timeout.getTotalMilliseconds();
	return waitAny(waitHandles, (int)num, exitContext);
    }

    @ReliabilityContract(consistency = 3, cer = 1)
    public static int waitAny(WaitHandle2[] waitHandles, int millisecondsTimeout, boolean exitContext) {
	if (waitHandles == null) {
	    throw new ArgumentNullException2("waitHandles");
	}
	for (int k = 0; k < waitHandles.length; k++) {
	    if (waitHandles[k] == null) {
		throw new ArgumentNullException2("waitHandle");
	    }
	}
	if (-1L <= millisecondsTimeout && 2147483647L >= millisecondsTimeout) {
	    CountDownLatch countDownLatch = new CountDownLatch(1);
	    for (int k = 0; k < waitHandles.length; k++) {
		// A handle already signaled is taken without waiting, the lowest index first, and its
		// signal is reset.
		if (waitHandles[k].getLatch().getCount() == 0L) {
		    waitHandles[k].resetSignal();
		    return k;
		}
		// All handles share this latch of count 1, so the first one set wakes the waiter.
		waitHandles[k].setLatch(countDownLatch);
	    }
	    try {
		if (millisecondsTimeout == -1) {
		    countDownLatch.await();
		} else if (millisecondsTimeout == 0) {
		    countDownLatch.await(1L, TimeUnit.NANOSECONDS);
		} else {
		    countDownLatch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
		}
	    } catch (InterruptedException ex) {
		throw new InvalidOperationException2(ex.getMessage());
	    }
	    // The lowest-index signaled handle is reported and reset; when none is signaled, 258
	    // (WAIT_TIMEOUT) is returned. An empty array waits the full timeout and returns 258.
	    for (int k = 0; k < waitHandles.length; k++) {
		synchronized (waitHandles[k].syncRoot) {
		    if (waitHandles[k].signaled) {
			waitHandles[k].resetSignal();
			return k;
		    }
		}
	    }
	    return 258;
	}
	throw new ArgumentOutOfRangeException2("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    public boolean waitOne()
    {
	return waitOne(-1, false);
    }

    public boolean waitOne(int millisecondsTimeout)
    {
	return waitOne(millisecondsTimeout, false);
    }

    public boolean waitOne(TimeSpan2 timeout)
    {
	return waitOne(timeout, false);
    }

    public boolean waitOne(TimeSpan2 timeout, boolean exitContext)
    {
	long num = (long)timeout.getTotalMilliseconds();
	if (-1L <= num && 2147483647L >= num) {
	    return waitOne((int)num, exitContext);
	}
	throw new ArgumentOutOfRangeException2("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    public boolean waitOne(int millisecondsTimeout, boolean exitContext)
    {
	if (millisecondsTimeout < -1) {
	    throw new ArgumentOutOfRangeException2("timeout");
	}
	synchronized (syncRoot) {
	    if (!signaled) {
		try {
		    if (millisecondsTimeout == -1) {
			syncRoot.wait();
			resetSignal();
			return true;
		    }
		    // 0 becomes a 1 ms wait, because Object.wait(0) would block without limit.
		    syncRoot.wait((millisecondsTimeout == 0) ? 1 : millisecondsTimeout);
		    // The result is the flag seen after waking, so a timeout or a spurious wakeup returns
		    // false.
		    boolean flag = signaled;
		    resetSignal();
		    return flag;
		} catch (InterruptedException ex) {
		    throw new ThreadInterruptedException2(ex.getMessage());
		}
	    }
	    // Already signaled: returns true at once without waiting.
	    resetSignal();
	    return true;
	}
    }

    /**
     * The signal is cleared only while counter is zero; the new latch of count 1 puts the handle
     * back into the unsignaled state that waitAll and waitAny test.
     */
    private void resetSignal() {
	synchronized (syncRoot) {
	    if (counter == 0 && signaled) {
		signaled = false;
		setLatch(new CountDownLatch(1));
	    }
	}
    }
}
