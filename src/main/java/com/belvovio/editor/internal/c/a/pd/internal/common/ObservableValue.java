/*
 * Adds change notification to ValueHolder. setValue stores the value through the base class and
 * then pushes it to the subscribers of an internal ObservableSubject. subscribe and dispose pass
 * straight through to that subject, and getValue returns the base value unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

/**
 * {@link ObservableValue observable value}
 */
@AbstractMarker
@ApiMember
@DocReference(name = "T:Aspose.Html.Common.ObservableValue`1")
public abstract class ObservableValue<T> extends ValueHolder<T> implements Observable<T>, Disposable {

    /**
     * Holds all subscriptions for this value; disposing the value disposes this subject, which
     * drops its subscribers.
     */
    @DocReference(name = "F:Aspose.Html.Common.ObservableValue`1.observableSubject")
    @ApiField
    private ObservableSubject<T> observableSubject = new ObservableSubject();

    /**
     * {@link ObservableValue#getValue() get} value
     *
     * @return T
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Common.ObservableValue`1.Value")
    public T getValue() {
        return super.getValue();
    }

    /**
     * {@link ObservableValue#setValue(Object) set} value and notify subscribers
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Common.ObservableValue`1.Value")
    public void setValue(T memberValue) {
        super.setValue(memberValue);
        // No equality check is made, so setting the same value again still notifies subscribers;
        // the notification follows super.setValue.
        observableSubject.onNext(memberValue);
    }

    /**
     * {@link ObservableValue#dispose() dispose}
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Common.ObservableValue`1.Dispose()")
    public final void dispose() {
        disposeResources(true);
        GC.suppressFinalize(this);
    }

    /**
     * {@link ObservableValue#disposeResources(boolean) dispose} resources
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Common.ObservableValue`1.Dispose(bool)")
    protected void disposeResources(boolean dispose) {
        // Only the true path releases subscribers, and dispose always passes true.
        if (dispose) {
            observableSubject.dispose();
        }
    }

    /**
     * {@link ObservableValue#subscribe(Observer) subscribe} observer
     *
     * @return {@link Disposable disposable} subscription
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Common.ObservableValue`1.Subscribe(IObserver<T>)")
    public final Disposable subscribe(Observer<T> observer) {
        // The returned handle is the subject's Subscriber, so disposing it removes just this
        // observer and leaves other subscriptions in place.
        return observableSubject.subscribe(observer);
    }
}
