/*
 * Keeps one hook in the Factory registry that takes any object and an IServiceProvider and returns
 * a Disposable. registerEmpty stores a no-op version and invokeFunc runs whatever is stored under
 * the same keys.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Stateless; the hook lives in Factory.
 */
@ApiType
@ApiStatic
@DocReference(typeId = "T:Aspose.Html.Rendering.LicenseManagement.LicenseObjectScopeFuncFactoryHelper")
public class ObjectScopeFuncHelper {
    /**
     * Looks up and runs the func stored for this object-and-services slot, expecting an earlier
     * registration such as the one registerEmpty makes.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.LicenseObjectScopeFuncFactoryHelper.InvokeFunc(object,IServiceProvider)")
    public static Disposable invokeFunc(Object obj, IServiceProvider services) {
        // Object's class name opens the registry key, so this slot is separate from the helpers
        // keyed on concrete types, even though they also end with Disposable.
        return ((AsyncFunc2<Object, IServiceProvider, Disposable>)Factory.getInstance(AsyncFunc2.class.getName() + Object.class.getName() + IServiceProvider.class.getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(obj, services);
    }

    /**
     * Registers an empty Func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.LicenseObjectScopeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Uses the same keys as invokeFunc.
        Factory.getInstance(AsyncFunc2.class.getName() + Object.class.getName() + IServiceProvider.class.getName() + Disposable.class.getName()).register(Short.class.getName(), new AsyncFunc2<Object, IServiceProvider, Disposable>() {
            // Matches the cast in invokeFunc.
            @Override
            public Disposable invoke(Object obj, IServiceProvider services) {
                // Ignores obj and services and returns Disposables.empty().
                return Disposables.empty();
            }
        });
    }
}
