/*
 * Keeps one hook in the Factory registry that receives a rendering device and a handler returning
 * a Boolean, and gives back a Disposable. registerEmpty stores a version that never calls the
 * handler, and invokeFunc looks up and runs whatever is registered, so registration under the same
 * keys must come first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;

/**
 * Helper for the func registered for last page detection on a device.
 */
@ApiType
@ApiStatic
@DocReference(typeId = "T:Aspose.Html.Rendering.LicenseManagement.RegisterLastPageDetectorFuncFactoryHelper")
public class LastPageDetectorFuncHelper {

    /**
     * InvokeFunc
     *
     * @return An disposable object.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.RegisterLastPageDetectorFuncFactoryHelper.InvokeFunc(IDevice,Func<bool>)")
    public static Disposable invokeFunc(RenderingDevice device, Function0<Boolean> lastPageDetectionHandler) {
        // Generic arguments are erased at runtime, so Function0<Boolean> has no class object of
        // its own; Boolean's name is appended after Function0's to encode it in the key.
        // registerEmpty builds this same string.
        return ((AsyncFunc2<RenderingDevice, Function0<Boolean>, Disposable>) Factory
                .getInstance(AsyncFunc2.class.getName() + RenderingDevice.class.getName() + Function0.class.getName() + Boolean.class.getName() + Disposable.class.getName())
                .get(Short.class.getName())).invoke(device, lastPageDetectionHandler);
    }

    /**
     * Register empty
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.RegisterLastPageDetectorFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {

        // Same registry and entry keys as invokeFunc, including the Function0-then-Boolean pair.
        Factory.getInstance(AsyncFunc2.class.getName() + RenderingDevice.class.getName() + Function0.class.getName() + Boolean.class.getName() + Disposable.class.getName())
                .register(Short.class.getName(), new AsyncFunc2<RenderingDevice, Function0<Boolean>, Disposable>() {
                    // The anonymous func is typed to match the cast in invokeFunc.
                    @Override
                    public Disposable invoke(RenderingDevice device, Function0<Boolean> lastPageDetectionHandler) {
                        // The handler is never invoked, so no last-page check runs, and the result
                        // is Disposables.empty().
                        return Disposables.empty();
                    }

                });
    }
}
