/*
 * Handler list behind Timer2.elapsed; building it wires the timer's handler to dispatch through
 * this list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timers;

class ElapsedHandlers extends com.belvovio.editor.internal.c.a.pd.internal.numerics.DelegateList<Handler> {
    final Timer2 owner;

    ElapsedHandlers(Timer2 owner0) {
        owner = owner0;
        owner.handler = new ChainedHandler(this);
    }
}
