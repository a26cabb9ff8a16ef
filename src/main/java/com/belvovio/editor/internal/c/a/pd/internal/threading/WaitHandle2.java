/*
 * Provides waitable signals through two mechanisms. A monitor, syncObj, guards the isReady flag,
 * and waitOne blocks on it. Each handle also has a CountDownLatch, which waitAll and waitAny
 * replace with one shared latch so a single await covers many handles. A latch count of 1 reads as
 * unsignalled and 0 as signalled. After a successful wait, autoReset clears an auto-reset handle
 * and gives it a fresh latch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reliability.ReliabilityContract;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadInterruptedException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

abstract public class WaitHandle2 implements Disposable
{
    /**
     * Monitor for isReady and for the latch swap in autoReset; waitOne blocks on it and waitAny
     * reads isReady under it.
     */
    protected final Object syncObj = new Object();

    /**
     * Signalled state; in this class it is read and cleared only while syncObj is held.
     */
    protected boolean isReady = false;

    /**
     * Zero makes autoReset clear the signal after a wait succeeds; any other value leaves the
     * handle signalled for later waiters.
     */
    protected int eventResetMode = 0;

    /**
     * To waitAll and waitAny, count 1 means unsignalled and 0 means signalled; those methods may
     * swap in a latch that several handles share.
     */
    private CountDownLatch latch = null;

    protected static final Int64Holder InvalidHandle = new Int64Holder(-1L);

    private Int64Holder handle;

    public static final int WaitTimeout = 0x102;

    private boolean disposed = false;

    protected WaitHandle2()
    {
        this.latch = new CountDownLatch(1);
    }

    CountDownLatch getCountDownLatch()
    {
        return this.latch;
    }

    void setCountDownLatch(CountDownLatch latch)
    {
        this.latch = latch;
    }

    public void close()
    {
        dispose();
    }

    @Override
    public void dispose()
    {
        this.disposed = true;
    }

    public static boolean signalAndWait(WaitHandle2 toSignal, WaitHandle2 toWaitOn)
    {
        return signalAndWait(toSignal, toWaitOn, -1, false);
    }

    public static boolean signalAndWait(WaitHandle2 toSignal, WaitHandle2 toWaitOn, TimeSpan2 timeout, boolean exitContext)
    {
        // Truncates to whole milliseconds (2.9 ms becomes 2) and then accepts only -1 through
        // Int32.MaxValue.
        long millis = (long)timeout.getTotalMilliseconds();
        if (-1L <= millis && 0x7FFFFFFF >= millis)
        {
            return signalAndWait(toSignal, toWaitOn, (int)millis, exitContext);
        }
        throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    /**
     * Sets toSignal, which must be a ManualResetEvent2 or the cast throws ClassCastException, then
     * waits on toWaitOn; only the lower bound is checked, since an int cannot exceed
     * Int32.MaxValue.
     */
    public static boolean signalAndWait(WaitHandle2 toSignal, WaitHandle2 toWaitOn, int millisecondsTimeout, boolean exitContext)
    {
        if (toSignal == null)
        {
            throw new ArgumentNullException("toSignal");
        }
        else if (toWaitOn == null)
        {
            throw new ArgumentNullException("toWaitOn");
        }
        else if (-1 > millisecondsTimeout)
        {
            throw new ArgumentOutOfRangeException("millisecondsTimeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        else
        {
            ((ManualResetEvent2)toSignal).set();
            // The set happens before waiting and is not undone if this wait times out.
            return toWaitOn.waitOne(millisecondsTimeout, exitContext);
        }
    }

    public static boolean waitAll(WaitHandle2 waitHandles[])
    {
        return waitAll(waitHandles, -1, true);
    }

    public static boolean waitAll(WaitHandle2 waitHandles[], int millisecondsTimeout)
    {
        return waitAll(waitHandles, millisecondsTimeout, true);
    }

    public static boolean waitAll(WaitHandle2 waitHandles[], TimeSpan2 timeout)
    {
        return waitAll(waitHandles, timeout, true);
    }

    public static boolean waitAll(WaitHandle2 waitHandles[], TimeSpan2 timeout, boolean exitContext)
    {
        long millis = (long)timeout.getTotalMilliseconds();
        if (-1L <= millis && 0x7FFFFFFF >= millis)
        {
            return waitAll(waitHandles, (int)millis, exitContext);
        }
        throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    /**
     * Gives every handle one latch counted to the array length. A handle whose latch count is 1 is
     * unsignalled and just takes the shared latch; a handle with any other count is taken as
     * signalled and counts the latch down first. For example, three handles with one already
     * signalled await from count 2. An empty array builds a zero latch, so the call returns true
     * at once.
     */
    public static boolean waitAll(WaitHandle2 waitHandles[], int millisecondsTimeout, boolean exitContext)
    {
        if (waitHandles == null)
        {
            throw new ArgumentNullException("waitHandles");
        }
        for (int i = 0; i < waitHandles.length; i++)
        {
            if (waitHandles[i] == null)
            {
                throw new ArgumentNullException("waitHandle");
            }
        }
        if (-1L <= millisecondsTimeout && 0x7FFFFFFF >= millisecondsTimeout)
        {
            CountDownLatch latch = new CountDownLatch(waitHandles.length);
            for (int i = 0; i < waitHandles.length; i++)
            {
                if (waitHandles[i].getCountDownLatch().getCount() == 1L)
                {
                    waitHandles[i].setCountDownLatch(latch);
                }
                else
                {
                    latch.countDown();
                    waitHandles[i].setCountDownLatch(latch);
                }
            }
            try
            {
                if (millisecondsTimeout == -1)
                {
                    latch.await();
                }
                else if (millisecondsTimeout == 0)
                {
                    // A zero timeout becomes a 1 ns await, which is a near-immediate poll of the
                    // shared latch.
                    latch.await(1, TimeUnit.NANOSECONDS);
                }
                else
                {
                    latch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
                }
            }
            catch (InterruptedException e)
            {
                // Interruption is reported as InvalidOperationException with the original message,
                // and the handles keep the shared latch.
                throw new InvalidOperationException(e.getMessage());
            }
            // Success means the latch reached zero; on timeout the handles still hold the shared
            // latch and are not reset.
            boolean result = latch.getCount() == 0L;

            if (result)
            {
                for (int i = 0; i < waitHandles.length; i++)
                {
                    // Resetting happens only on success, so auto-reset handles are consumed by
                    // this wait and receive fresh latches.
                    waitHandles[i].autoReset();
                }
            }

            return result;
        }
        throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    @ReliabilityContract(cer = 3, consistency = 1)
    public static int waitAny(WaitHandle2 waitHandles[])
    {
        return waitAny(waitHandles, -1, true);
    }

    @ReliabilityContract(cer = 3, consistency = 1)
    public static int waitAny(WaitHandle2 waitHandles[], int millisecondsTimeout)
    {
        return waitAny(waitHandles, millisecondsTimeout, true);
    }

    @ReliabilityContract(cer = 3, consistency = 1)
    public static int waitAny(WaitHandle2 waitHandles[], TimeSpan2 timeout)
    {
        return WaitHandle2.waitAny(waitHandles, timeout, true);
    }

    @ReliabilityContract(cer = 3, consistency = 1)
    public static int waitAny(WaitHandle2 waitHandles[], TimeSpan2 timeout, boolean exitContext)
    {
        // Narrows the truncated milliseconds to int without a range check first, so only the int
        // overload's check sees the narrowed value.
        return WaitHandle2.waitAny(waitHandles, (int)(long)timeout.getTotalMilliseconds(), exitContext);
    }

    /**
     * Returns a ready handle's index or WaitTimeout. The first handle whose latch is already zero
     * wins at once, after its auto-reset, though the handles before it have already taken the
     * shared latch. Otherwise all handles share a count-1 latch, so a single countdown ends the
     * await.
     */
    @ReliabilityContract(cer = 3, consistency = 1)
    public static int waitAny(WaitHandle2 [] waitHandles, int millisecondsTimeout, boolean exitContext)
    {
        if (waitHandles == null)
        {
            throw new ArgumentNullException("waitHandles");
        }
        for (int i = 0; i < waitHandles.length; i++)
        {
            if (waitHandles[i] == null)
            {
                throw new ArgumentNullException("waitHandle");
            }
        }
        if (-1L <= millisecondsTimeout && 0x7FFFFFFF >= millisecondsTimeout)
        {
            CountDownLatch latch = new CountDownLatch(1);
            for (int i = 0; i < waitHandles.length; i++)
            {
                if (waitHandles[i].getCountDownLatch().getCount() == 0L)
                {
                    waitHandles[i].autoReset();
                    return i;
                }
                else
                {
                    waitHandles[i].setCountDownLatch(latch);
                }
            }
            try
            {
                if (millisecondsTimeout == -1)
                {
                    latch.await();
                }
                else if (millisecondsTimeout == 0)
                {
                    latch.await(1, TimeUnit.NANOSECONDS);
                }
                else
                {
                    latch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
                }
            }
            catch (InterruptedException e)
            {
                throw new InvalidOperationException(e.getMessage());
            }

            // After waking, isReady decides the result and is scanned by index, so the lowest
            // ready index is returned even when a later handle caused the wake-up.
            for (int i = 0; i < waitHandles.length; i++)
            {
                synchronized (waitHandles[i].syncObj)
                {
                    if (waitHandles[i].isReady)
                    {
                        waitHandles[i].autoReset();
                        return i;
                    }
                }
            }
            // Equal to WaitTimeout, returned when no handle's isReady was set by the end of the
            // scan.
            return 0x102;
        }
        throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    public boolean waitOne()
    {
        return this.waitOne(-1, false);
    }

    public boolean waitOne(int millisecondsTimeout)
    {
        return this.waitOne(millisecondsTimeout, false);
    }

    public boolean waitOne(TimeSpan2 timeout)
    {
        return this.waitOne(timeout, false);
    }

    public boolean waitOne(TimeSpan2 timeout, boolean exitContext)
    {
        long millis = (long)timeout.getTotalMilliseconds();
        if (-1L <= millis && 0x7FFFFFFF >= millis)
        {
            return waitOne((int)millis, exitContext);
        }
        throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
    }

    /**
     * Waits on the syncObj monitor, not on the latch, so it is woken by a notify on syncObj, an
     * interrupt or the timeout; a handle that is already ready returns true at once.
     */
    public boolean waitOne(int millisecondsTimeout, boolean exitContext)
    {
        if (millisecondsTimeout < -1)
        {
            throw new ArgumentOutOfRangeException("timeout");
        }
        else
        {
            synchronized (syncObj)
            {
                if (!this.isReady)
                {
                    try
                    {

                        if (millisecondsTimeout == -1)
                        {
                            this.syncObj.wait();
                            autoReset();
                            return true;
                        }
                        else
                        {
                            // Object.wait(0) would wait forever, so a zero timeout is turned into
                            // a 1 ms wait; the result is whatever isReady holds after waking.
                            this.syncObj.wait((millisecondsTimeout == 0) ? 1 : millisecondsTimeout);
                            boolean res = this.isReady;
                            autoReset();
                            return res;
                        }
                    }
                    catch (InterruptedException e)
                    {
                        // Interruption surfaces as ThreadInterruptedException carrying the
                        // original message.
                        throw new ThreadInterruptedException(e.getMessage());
                    }
                }
                else
                {
                    autoReset();
                    return true;
                }
            }
        }
    }

    /**
     * Java monitors are reentrant, so waitOne can call this while already holding syncObj. Mode 0
     * clears a ready handle and gives it a new count-1 latch, so waitAll and waitAny see it as
     * unsignalled again; other modes change nothing.
     */
    private void autoReset()
    {
        synchronized (syncObj)
        {
            if (this.eventResetMode == 0 && this.isReady)
            {
                this.isReady = false;
                this.setCountDownLatch(new CountDownLatch(1));
            }
        }
    }
}
