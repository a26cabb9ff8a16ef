/*
 * Broadcasts notifications to a list of subscribers. subscribe wraps each observer in a Subscriber
 * and appends it to the list. onNext, onError and onCompleted forward to each listed subscriber
 * whose observer is still set. dispose disposes the subscribers one by one. A Subscriber holds its
 * observer in an AtomicReference, so its dispose clears the observer and removes the entry from
 * the subject's shared list only once. It makes no difference whether the subject or the caller,
 * through the handle returned by subscribe, calls that dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link ObservableSubject observable subject}
 *
 * @param <T> Generic
 */
@ApiMember
@DocReference(name = "T:Aspose.Html.Common.ObservableSubject`1")
public class ObservableSubject<T> implements Observable<T>, Observer<T>, Disposable {

    /**
     * {@link ObservableSubject observers list}
     */
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Common.ObservableSubject`1.observers")
    @ApiField
    private final List2<Subscriber> observers = new List2();

    /**
     * {@link ObservableSubject#dispose() dispose}
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.Dispose()")
    public final void dispose() {
        // Cleanup goes through disposeResources with true so subclasses can extend it by
        // overriding; the finalizer is then suppressed because nothing is left for it to do.
        disposeResources(true);
        GC.suppressFinalize(this);
    }

    /**
     * {@link ObservableSubject#disposeResources(boolean) dispose} resources
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
        if (disposing) {
            // The loop runs backwards because each Subscriber.dispose removes itself from
            // observers. Going forward would shift later entries down and skip them: with three
            // subscribers, indices 2, 1 and 0 are disposed in turn, and each removal leaves the
            // lower indices in place.
            for (int i = this.observers.size() - 1; i >= 0; i--) {
                ((Subscriber) this.observers.get_Item(i)).dispose();
            }
        }
    }

    /**
     * {@link ObservableSubject#onCompleted() completed state}
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.OnCompleted()")
    public final void onCompleted() {
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            Subscriber subscriber = (Subscriber) it.next();
            // A null observer means dispose has already cleared this subscriber, even if the entry
            // has not yet been removed from the list.
            if (subscriber.getObserver() != null) {
                subscriber.getObserver().onCompleted();
            }
        }
    }

    /**
     * {@link ObservableSubject#onError(Exception error) error} state
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.OnError(Exception)")
    public final void onError(Exception error) {
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            Subscriber subscriber = (Subscriber) it.next();
            if (subscriber.getObserver() != null) {
                subscriber.getObserver().onError(error);
            }
        }
    }

    /**
     * {@link ObservableSubject#onNext(Object) on next} state
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.OnNext(T)")
    public final void onNext(T value) {
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            Subscriber subscriber = (Subscriber) it.next();
            if (subscriber.getObserver() != null) {
                subscriber.getObserver().onNext(value);
            }
        }
    }

    /**
     * {@link ObservableSubject#subscribe(Observer observer) subscribe} observer
     *
     * @return {@link Disposable disposable} subscription
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.Subscribe(IObserver<T>)")
    public final Disposable subscribe(Observer<T> observer) {
        // Each call adds a new Subscriber, so subscribing the same observer twice delivers every
        // notification to it twice. The returned Subscriber is the handle used to unsubscribe.
        Subscriber subscriber = new Subscriber(this, observer);
        this.observers.addItem(subscriber);
        return subscriber;
    }

    @ApiField
    @Constructed
    @DocReference(name = "T:Aspose.Html.Common.ObservableSubject`1.Subscriber")
    private final class Subscriber implements Disposable {

        /**
         * Held atomically so that getAndSet in dispose lets exactly one caller see the non-null
         * observer and perform the removal.
         */
        @ApiField
        @DocReference(name = "F:Aspose.Html.Common.ObservableSubject`1.Subscriber.observer")
        private AtomicReference<Observer<T>> observer = new AtomicReference();

        /**
         * Back-reference used by dispose to remove this entry from the owning subject's list; set
         * to null once removed.
         */
        @ApiField
        @DocReference(name = "F:Aspose.Html.Common.ObservableSubject`1.Subscriber.property")
        private ObservableSubject<T> subject;

        /**
         * {@link Observer observer}
         */
        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Common.ObservableSubject`1.Subscriber.Observer")
        public final Observer<T> getObserver() {
            return this.observer.get();
        }

        /**
         * {@link Subscriber#Subscriber(ObservableSubject subject, Observer observer) init} subscriber
         */
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.Subscriber.#ctor(ObservableSubject<T>,IObserver<T>)")
        public Subscriber(ObservableSubject<T> subject, Observer<T> observer) {
            this.subject = subject;
            this.observer.set(observer);
        }

        /**
         * Unsubscribes the observer from the subject
         */
        @Override
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Common.ObservableSubject`1.Subscriber.Dispose()")
        public final void dispose() {
            // getAndSet(null) makes dispose idempotent: only the first call gets the observer back
            // and removes the entry, while later calls find null and do nothing.
            if (((Observer) this.observer.getAndSet(null)) != null) {
                this.subject.observers.removeItem(this);
                this.subject = null;
            }
        }
    }
}
