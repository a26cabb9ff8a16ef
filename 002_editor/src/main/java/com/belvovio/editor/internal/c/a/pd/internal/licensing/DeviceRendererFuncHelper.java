/*
 * Keeps one replaceable hook in the shared Factory registry that takes a rendering device and a
 * renderer and returns a Disposable. registerEmpty stores a no-op version and invokeFunc looks up
 * whatever is stored and calls it, so a registration under the same keys has to come before
 * invokeFunc.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;

/**
 * Has no fields; all state lives in the Factory instance chosen by the concatenated type-name key.
 */
@ApiType
@ApiStatic
@DocReference(typeId = "T:Aspose.Html.Rendering.LicenseManagement.BindDeviceWithRendererFuncFactoryHelper")
public class DeviceRendererFuncHelper {
    /**
     * Invokes the registered func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.BindDeviceWithRendererFuncFactoryHelper.InvokeFunc(IDevice,Renderer)")
    public static Disposable invokeFunc(RenderingDevice device, Renderer renderer) {
        // The registry key is the four class names joined with no separator, and the entry key is
        // Short's class name; both strings must match registerEmpty exactly, or the lookup reaches
        // a different slot.
        return ((AsyncFunc2<RenderingDevice, Renderer, Disposable>)Factory.getInstance(AsyncFunc2.class.getName() + RenderingDevice.class.getName() + Renderer.class.getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(device, renderer);
    }

    /**
     * Registers an empty Func.
     */
    @ApiMember
    @ApiStatic
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.BindDeviceWithRendererFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Builds the same two keys as invokeFunc, so after this call invokeFunc reaches the
        // anonymous func below.
        Factory.getInstance(AsyncFunc2.class.getName() + RenderingDevice.class.getName() + Renderer.class.getName() + Disposable.class.getName()).register(Short.class.getName(), new AsyncFunc2<RenderingDevice, Renderer, Disposable>() {
            @Override
            public Disposable invoke(RenderingDevice device, Renderer renderer) {
                // Ignores both arguments and returns Disposables.empty().
                return Disposables.empty();
            }
        });
    }
}
