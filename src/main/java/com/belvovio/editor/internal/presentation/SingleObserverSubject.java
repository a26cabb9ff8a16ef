/*
 * Allows exactly one ChangeListener to be subscribed at a time and forwards notifications to it. A
 * second subscribe throws until the current listener unsubscribes. Unsubscribing any other
 * listener throws, and notifyObserver does nothing while no listener is subscribed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

/**
 * Represents the single-observer implementation of the <see cref="IObservable{T}"/> interface. 
 */
class SingleObserverSubject implements Subscribable {
    private ChangeListener observer;

    /**
     * Subscribes a single observer. 
     */
    @Override
    public void subscribe(ChangeListener observer) {
        // Subscribing null leaves the slot empty, so a later subscribe still succeeds.
        if (this.observer != null) {
            throw new ArgumentException("This implementation of IObservable supports only one IObserver");
        }
        this.observer = observer;
    }

    /**
     * Unsubscribes a single observer. 
     */
    @Override
    public void unsubscribe(ChangeListener observer) {
        // Compared by reference. unsubscribe(null) with no current listener passes and changes
        // nothing.
        if (observer != this.observer) {
            throw new ArgumentException("This observer was not subscribed");
        }
        this.observer = null;
    }

    public void notifyObserver(Object value) {
        if (observer != null) {
            observer.notify(value);
        }
    }
}
