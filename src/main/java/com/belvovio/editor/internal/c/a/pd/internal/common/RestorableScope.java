package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

/**
 Represents scope of object property, which has temporary value.
  Disposing of this object initiates action which restore original value of its property.
 @tparam T Property type

 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.RestorableScope`1")
public class RestorableScope<T> implements Disposable {
    /**
     * Starts as an empty disposable, so dispose still has something to call when the second
     * constructor changes nothing.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.RestorableScope`1.disposable")
    private Disposable disposable = Disposables.empty();

    /**
     Initializes new instance of <see cref="RestorableScope{T}" /> class.

     @param setter Setter of property which needs to be set to temporary value.
     @param restorer Setter of property which needs to be used for restoring property to original value.
     @param value Value which needs to be set in scope.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.RestorableScope`1.#ctor(Action<T>,Action<T>,T)")
    public RestorableScope(Action<T> setter, final Action<T> restorer, final T value) {
        // The setter runs immediately. The restorer runs only when the scope is disposed, and it
        // receives value.
        setter.invoke(value);
        disposable = Disposables.wrap(new IAction() {
            @Override
            public void invoke(Object v) {
                restorer.invoke(value);
            }
        });
    }

    /**
     Initializes new instance of <see cref="RestorableScope{T}" /> class.

     @param getter Getter of property which needs to be stored for restoring.
     @param setter Setter of property which needs to be set to temporary value.
     @param value Value which needs to be set in scope.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.RestorableScope`1.#ctor(Func<T>,Action<T>,T)")
    public RestorableScope(final Function0<T> getter, final Action<T> setter, T value) {
        // The current value is read before anything changes, so dispose can put it back. Ref keeps
        // it reachable from the anonymous action.
        final ArrayHolder<T> currentState = new ArrayHolder<T>(getter.invoke());
        // If the property already holds value, the setter never runs and dispose does nothing.
        if (!Equality.areEqual(value, currentState.value)) {
            setter.invoke(value);
            disposable = Disposables.wrap(new IAction() {
                @Override
                public void invoke(Object v) {
                    setter.invoke(currentState.value);
                }
            });
        }
    }

    /**
     Calls <see cref="Dispose(bool)" /> method with true argument value.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.RestorableScope`1.Dispose()")
    public final void dispose() {
        // Runs the restore action. GC.suppressFinalize follows because nothing is left for a
        // finalizer to do.
        disposeResources(true);
        GC.suppressFinalize(this);
    }


    /**
     Performs releasing managed resources of this instance.
     @param disposing If <code>true</code> explicit disposing occurs.

     */
    @ConstructorMarker
	@ApiExposed
    @DocReference(value = "M:Aspose.Html.Common.RestorableScope`1.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
        // The field is null after the first dispose, so later calls skip the restore action and it
        // runs at most once.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = null;
    }
}
