/*
 * Wraps a Stopwatch to time work in one of two ways. An instance can be used directly: create
 * returns an unstarted timer and startNew a running one, with start, stop, reset and the elapsed
 * getters delegating to the same Stopwatch. Alternatively, measureDurationMs starts a separate
 * Stopwatch and returns a Disposable that reports the elapsed milliseconds to a callback when
 * disposed. That Disposable runs its callback at most once, however often dispose is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.state.StateMarker;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Stopwatch;

/**
 * Timers
 */
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.Timer")
public class Timer {
    /**
     * Delegates straight to the inner Stopwatch; Timer keeps no elapsed state of its own.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.Timer.Elapsed")
    public final TimeSpan2 getElapsed() {
        return innerTimer.getElapsed();
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.Timer.ElapsedMilliseconds")
    public final long getElapsedMilliseconds() {
        return innerTimer.getElapsedMilliseconds();
    }

    /**
     * Do not use it directly, to create instance use Create static method.
     */
    @ApiField
    @DocReference("M:Aspose.Html.Diagnostics.Timer.#ctor()")
    private Timer() {
    }

    /**
     * Creates a new Timer.
     */
    @StateMarker()
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.Timer.Create()")
    public static Timer create() {
        // Unlike startNew, start is not called here, so timing begins only when the caller calls
        // start.
        return new Timer();
    }

    /**
     * Executes action to repots duration in millisecond and disposes timer after finish.
     *
     * @param action This action should to get duration in millisecond.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.Timer.MeasureDurationMs(Action<int>)")
    public static Disposable measureDurationMs(Action<Integer> action) {
        // Timing starts here, when measureDurationMs is called, not when the returned Disposable
        // is first used.
        Stopwatch stopwatch = Stopwatch.startNew();
        return new AnonymousDisposable(new Action() {
            @Override
            public void invoke(Object p) {
                stopwatch.stop();
                // The cast to int truncates: a span above Integer.MAX_VALUE milliseconds, about
                // 24.8 days, wraps to a different, possibly negative value.
                action.invoke((int) stopwatch.getElapsedMilliseconds());
            }
        });
    }

    /**
     * Resets cleans a timer and prepare it for use.
     */
    @StateMarker()
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.Timer.Reset()")
    public final void reset() {
        innerTimer.reset();
    }

    /**
     * Starts a timer and prepare it for use.
     */
    @StateMarker()
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.Timer.Start()")
    public final void start() {
        innerTimer.start();
    }

    /**
     * Create new timer and start it.
     */
    @StateMarker()
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.Timer.StartNew()")
    public static Timer startNew() {
        // Uses the private constructor directly; each call gives an independent timer with its own
        // Stopwatch.
        Timer timer = new Timer();
        timer.start();
        return timer;
    }

    /**
     * Stop timer.
     */
    @StateMarker()
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.Timer.Stop()")
    public final void stop() {
        innerTimer.stop();
    }

    /**
     * Original inner timer
     */
    @ApiField
    @FieldMarker()
    @DocReference("F:Aspose.Html.Diagnostics.Timer.innerTimer")
    private final Stopwatch innerTimer = new Stopwatch();

    /**
     * The AnonymousDisposable
     */
    @ApiField
    @Constructed()
    @DocReference("T:Aspose.Html.Diagnostics.Timer.AnonymousDisposable")
    private final static class AnonymousDisposable implements Disposable {
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.Timer.AnonymousDisposable.#ctor(Action)")
        public AnonymousDisposable(Action action) {
            // The action may be null, in which case dispose does nothing.
            this.action = action;
        }

        /**
         * The Action
         */
        @ApiField
        @DocReference("F:Aspose.Html.Diagnostics.Timer.AnonymousDisposable.action")
        private Action action;

        /**
         * Executes child disposable.
         */
        @Override
        @ApiMember
        @DocReference("M:Aspose.Html.Diagnostics.Timer.AnonymousDisposable.Dispose()")
        public final void dispose() {
            // The unsynchronized first check skips the lock once the action has been consumed; the
            // second check under the lock decides which caller runs it.
            if (action != null) {
                synchronized (this) {
                    if (action != null) {
                        Action tmpAction = action;
                        // Clearing the field before invoking means that a repeated or concurrent
                        // dispose, or a dispose reached from inside the action, does not run it
                        // again.
                        action = null;
                        if (tmpAction != null)
                            tmpAction.invoke(null);
                    }
                }
            }
        }
    }
}
