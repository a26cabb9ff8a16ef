/*
 * Provides an Observer that ignores every notification it receives, shared through one static
 * instance that serves any element type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember
@DocReference("T:Aspose.Html.Common.EmptyObserver`1")
public class EmptyObserver<T> implements Observer<T> {
    /**
     * Created eagerly when the class loads. Its declared type is raw, so a single object serves
     * every element type T.
     */
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Common.EmptyObserver`1._instance")
    private static EmptyObserver instance = new EmptyObserver();

    /**
     * Returns the raw Observer type so callers can assign it to an Observer of any element type.
     * No method here ever reads its argument, so the unchecked use does not cause a cast failure.
     */
    @ApiStatic
    @DocReference("P:Aspose.Html.Common.EmptyObserver`1.Instance")
    @ApiMember
    @ApiOverride
    public static Observer getInstance() {
        return instance;
    }

    /**
     * Private, so code outside this class cannot create further instances.
     */
    @ApiField
    @DocReference("M:Aspose.Html.Common.EmptyObserver`1.#ctor()")
    private EmptyObserver() {
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Common.EmptyObserver`1.OnCompleted()")
    public final void onCompleted() {
    }

    /**
     * Discards the error, including null, without rethrowing or recording it.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Common.EmptyObserver`1.OnError(Exception)")
    public final void onError(Exception error) {
    }

    /**
     * Ignores value, just as onCompleted does nothing.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Common.EmptyObserver`1.OnNext(T)")
    public final void onNext(T value) {
    }
}
