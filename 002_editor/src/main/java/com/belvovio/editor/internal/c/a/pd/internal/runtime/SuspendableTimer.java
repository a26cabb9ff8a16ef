package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.threading.RectReturn;
import com.belvovio.editor.internal.c.a.pd.internal.threading.Timer;
import com.belvovio.editor.internal.c.a.pd.internal.threading.TimerCallback;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Defines the suspendable timer.
 */
@AbstractMarker
@DocReference(docId = "T:Aspose.Html.Runtime.SuspendableTimer")
@ApiType
abstract class SuspendableTimer implements Disposable {

    /**
     * The next instance identifier.
     */
    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer._nextId")
    private static long nextId;

    /**
     * The active wait handle.
     */
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer.activeWaitHandle")
    @ApiField
    private ManualResetEvent activeWaitHandle = new ManualResetEvent(false);

    /**
     * The identifier.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer.id")
    private long id;

    /**
     * The activity flag.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer.isActive")
    private boolean isActive = false;

    /**
     * The suspended flag.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer.isSuspended")
    private boolean isSuspended = false;

    /**
     * The next tick interval.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer.nextTickInterval")
    private long nextTickInterval = RectReturn.INFINITE;

    /**
     * The repeat interval.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer.repeatInterval")
    private long repeatInterval = RectReturn.INFINITE;

    /**
     * The timer.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Runtime.SuspendableTimer.timer")
    private Timer timer;

    /**
     * Gets wait handle when the activity completed or not started.
     *
     * @return the wait handle
     */
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.SuspendableTimer.ActiveWaitHandle")
    public final WaitHandle getActiveWaitHandle() {
        // The event is created unsignaled. It is set only when a one-shot tick finishes, and each
        // start call resets it.
        return this.activeWaitHandle;
    }

    /**
     * Gets a value indicating whether this instance is active.
     *
     * @return true if this instance is active; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.SuspendableTimer.IsActive")
    public final boolean isActive() {
        return this.isActive;
    }

    /**
     * Gets a value indicating whether this instance is suspended.
     *
     * @return true if this instance is suspended; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Runtime.SuspendableTimer.IsSuspended")
    public final boolean isSuspended() {
        return this.isSuspended;
    }

    /**
     * Initializes a new instance of the SuspendableTimer class.
     */
    @ConstructorMarker
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.#ctor()")
    protected SuspendableTimer() {
        // The first instance gets id 1, and each later construction adds one to the shared static
        // counter.
        this.id = ++SuspendableTimer.nextId;
        // Both intervals still hold their RectReturn.INFINITE defaults here. Scheduling is applied
        // only through timer.change in startOneTick, startRepeating and resume.
        this.timer = new Timer(new TimerCallback() {
            @Override
            public void onElapsed(Object state) {
                // onTick runs before the bookkeeping below, so a subclass that reads isActive()
                // inside onTick still sees true on a one-shot tick.
                onTick();

                // The callback reads the field, not the value passed at construction, so it
                // follows the latest start call. Only a one-shot run ends the activity here; a
                // repeating run stays active and its wait handle stays reset.
                if (repeatInterval == RectReturn.INFINITE) {
                    isActive = false;
                    // Releases waiters on getActiveWaitHandle(); each start method resets the
                    // handle first.
                    activeWaitHandle.set();
                }
            }
        }, null, this.nextTickInterval, this.repeatInterval);
    }

    /**
     * Releases the resources used by this instance.
     */
    @Override
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.Dispose()")
    public final void dispose() {
        disposeResources(true);
    }

    /**
     * Releases the resources used by this instance.
     *
     * @param dispose The disposing flag.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.Dispose(bool)")
    protected void disposeResources(boolean dispose) {
        // The timer is nulled after disposal, so a second call does nothing.
        if (dispose && this.timer != null) {
            timer.change(RectReturn.INFINITE, RectReturn.INFINITE);
            timer.dispose();
            this.timer = null;
        }
    }

    /**
     * Called when the scheduled tick occurs.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.OnTick()")
    protected abstract void onTick();

    /**
     * Resume the activity.
     */
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.Resume()")
    public final void resume() {
        // The flag is cleared even while inactive, so a later start call schedules at once.
        this.isSuspended = false;
        if (this.isActive) {
            // Reapplies the stored nextTickInterval, not the time left. A one-shot started with
            // 500 and suspended partway waits the full 500 again.
            this.timer.change(this.nextTickInterval, this.repeatInterval);
        }
    }

    /**
     * Starts the one tick.
     *
     * @param tickInterval The tick interval.
     */
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.StartOneTick(int)")
    public final void startOneTick(int tickInterval) {
        // Reset happens before the task is marked active, so waiters block until this new tick
        // completes.
        this.activeWaitHandle.reset();
        this.isActive = true;
        this.nextTickInterval = tickInterval;
        this.repeatInterval = RectReturn.INFINITE;
        // While suspended, this only records the intervals; resume() applies them.
        if (!this.isSuspended) {
            this.timer.change(this.nextTickInterval, this.repeatInterval);
        }
    }

    /**
     * Starts the repeating timer.
     *
     * @param tickInterval The tick interval.
     */
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.StartRepeating(long)")
    public final void startRepeating(long tickInterval) {
        this.activeWaitHandle.reset();
        this.isActive = true;
        // The first delay equals the period, so startRepeating(100) ticks after 100 and then every
        // 100. The callback never sets the wait handle for this mode.
        this.nextTickInterval = this.repeatInterval = tickInterval;
        if (!this.isSuspended) {
            this.timer.change(this.nextTickInterval, this.repeatInterval);
        }
    }

    /**
     * Suspend the activity.
     */
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Runtime.SuspendableTimer.Suspend()")
    public final void suspend() {
        // Suspending while inactive only records the flag, and the next start call honours it.
        this.isSuspended = true;
        if (this.isActive) {
            this.timer.change(RectReturn.INFINITE, RectReturn.INFINITE);
        }
    }
}
