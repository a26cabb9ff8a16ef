/*
 * Wraps another monitor so that polls through checkInterruptionAt reach it only on every
 * interval-th call. Status queries and self pass straight to the wrapped monitor.
 */
package com.belvovio.editor.internal.shapes;

class ThrottledInterruptMonitor extends AbstractInterruptMonitor {
    final  AbstractInterruptMonitor target;
    private int counter = 0;

    ThrottledInterruptMonitor( AbstractInterruptMonitor target) {
        this.target = target;
    }

    @Override
    boolean checkInterruption() {
        // A real check always restarts the count.
        counter = 0;
        if (!target.isInterruptionRequested()) {
            return false;
        }
        // Returns true to stop quietly when the target asks for no exception. Otherwise
        // throwInterruptedException runs.
        if (target.getTerminateWithoutException()) {
            return true;
        }
        throwInterruptedException();
        return false;
    }

    @Override
    boolean checkInterruptionAt(int interval) {
        // Intervals below 2 check on every call. With interval 100, calls 1 to 99 return false,
        // and the 100th checks the target and resets the counter.
        if (interval < 2) {
            counter = 0;
            return checkInterruption();
        }
        counter++;
        if (counter < interval) {
            return false;
        }
        return checkInterruption();
    }

    @Override
    public boolean isInterruptionRequested() {
        return target.isInterruptionRequested();
    }

    @Override
    public boolean getTerminateWithoutException() {
        return target.getTerminateWithoutException();
    }

    @Override
    AbstractInterruptMonitor self() {
        return target;
    }
}
