/*
 * Holds the function that unregisters a device's last-page detector in the shared Factory
 * registry. The key is built from the AsyncFunc1, RenderingDevice and Disposable class names, with
 * the Integer class name as the sub-key. registerEmpty stores a default function under that key,
 * and invokeFunc fetches it and runs it, so registration must come first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiType
@ApiStatic
@DocReference(type = "T:Aspose.Html.Rendering.LicenseManagement.UnRegisterLastPageDetectorFuncFactoryHelper")
public class UnRegisterLastPageDetectorFuncFactoryHelper {
    /**
     * Casts the fetched entry unchecked to AsyncFunc1 and forwards the device; the key string must
     * match the one built in registerEmpty exactly, or the lookup misses the registered function.
     */
    @ApiMember
    @ApiStatic
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.UnRegisterLastPageDetectorFuncFactoryHelper.InvokeFunc(IDevice)")
    public static Disposable invokeFunc(RenderingDevice unregisteredDevice) {
        return ((AsyncFunc1<RenderingDevice, Disposable>) Factory.getInstance(AsyncFunc1.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()).get(Integer.class.getName())).invoke(unregisteredDevice);
    }

    @ApiMember
    @ApiStatic
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.UnRegisterLastPageDetectorFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // The default ignores the device and returns Disposables.create().
        Factory.getInstance(AsyncFunc1.class.getName() + RenderingDevice.class.getName() + Disposable.class.getName()).register(Integer.class.getName(), new AsyncFunc1<RenderingDevice, Disposable>() {
            @Override
            public Disposable invoke(RenderingDevice unregisteredDevice) {
                return Disposables.create();
            }
        });
    }
}
