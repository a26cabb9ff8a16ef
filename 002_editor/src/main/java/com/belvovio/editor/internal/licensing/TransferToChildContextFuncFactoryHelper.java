/*
 * Stores and calls a function, found in Factory under string keys, that takes a sender and an
 * (object, BrowsingContext) pair and returns a Disposable. registerEmpty stores a function that
 * only returns Disposables.create(). invokeFunc fetches whatever is stored under the same keys and
 * calls it, so a registration under those keys has to come before invokeFunc is used.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiType
@ApiStatic
@DocReference(name = "T:Aspose.Html.LicenseManagement.TransferToChildContextFuncFactoryHelper")
class TransferToChildContextFuncFactoryHelper {
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.TransferToChildContextFuncFactoryHelper.InvokeFunc(object,Tuple<object, BrowsingContext>)")
    public static Disposable invokeFunc(Object sender, Tuple2<Object, BrowsingContext> eventData) {
        // The registry key joins the class names of AsyncFunc2, Object, Tuple2, Object,
        // BrowsingContext and Disposable, and the entry key is Short's class name. Both strings
        // must match the ones in registerEmpty exactly, or the lookup goes to a different entry.
        return ((AsyncFunc2<Object, Tuple2<Object, BrowsingContext>, Disposable>) Factory.getInstance(AsyncFunc2.class.getName() + Object.class.getName() + Tuple2.class.getName() + Object.class.getName() + (BrowsingContext.class).getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(sender, eventData);
    }

    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.TransferToChildContextFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Registers a function that ignores sender and eventData and returns
        // Disposables.create().
        Factory.getInstance(AsyncFunc2.class.getName() + Object.class.getName() + Tuple2.class.getName() + Object.class.getName() + (BrowsingContext.class).getName() + Disposable.class.getName()).register(Short.class.getName(), new AsyncFunc2<Object, Tuple2<Object, BrowsingContext>, Disposable>() {
            @Override
            public Disposable invoke(Object object, Tuple2<Object, BrowsingContext> parameter) {
                return Disposables.create();
            }
        });
    }
}
