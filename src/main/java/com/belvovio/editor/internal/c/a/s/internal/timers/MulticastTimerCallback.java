/*
 * Fans one tick out to every callback in the registry, in the order getDelegates iterates them. A
 * callback that throws stops the rest, and Timer2.onTimerTick then drops the exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.timers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;

import java.util.Iterator;

class MulticastTimerCallback extends TimerCallback
{
    final DelegateRegistry<TimerCallback> registry;
    
    MulticastTimerCallback(final DelegateRegistry<TimerCallback> registry) {
        this.registry = registry;
    }
    
    @Override
    public void invoke(final Object sender, final ElapsedEventArgs arg) {
        for (final Iterator iterator = this.registry.getDelegates().iterator(); iterator.hasNext();) {
            final TimerCallback cb = (TimerCallback) iterator.next();
            cb.invoke(sender, arg);
        }
    }
}
