/*
 * Groups the license hooks used during rendering into static facades. Venture, Metered and License
 * each forward their arguments, in order, to one helper's invokeFunc and return the Disposable it
 * yields. registerEmptyFactories installs the default function for all eight helpers.
 * LicensedEnumerator, for example, disposes the page-count result in a finally block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// Static entry points to the rendering license factories.
/// </summary>
@ApiMember
@ApiStatic
@DocReference(type = "T:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper")
public class RenderingLicenseHelper {
    /// <summary>
    /// Registers the empty default implementation of every license factory.
    /// </summary>
    @ApiMember
    @ApiStatic
    @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.RegisterEmptyFactories()")
    public static void registerEmptyFactories()
    {
        // Must run before any facade method below, since each one looks up a registry entry
        // created here, unless other functions were registered under the same keys.
        DeviceRendererFuncHelper.registerEmpty();
        PagesToRenderFuncHelper.registerEmpty();
        OutputPageSizeFuncHelper.registerEmpty();
        IncreaseOutputDocumentSizeFuncFactoryHelper.registerEmpty();
        ObjectScopeFuncHelper.registerEmpty();
        InputArraySizeFuncHelper.registerEmpty();
        LastPageDetectorFuncHelper.registerEmpty();
        UnRegisterLastPageDetectorFuncFactoryHelper.registerEmpty();
    }

    @ApiMember
    @ApiStatic
    @DocReference(type = "T:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.Venture")
    public static class Venture
    {
        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.Venture.LicenseObjectScope(object,IServiceProvider)")
        public static Disposable licenseObjectScope(
                Object scopeObject,
                IServiceProvider serviceProvider)
        {
            // Passes the scope object and service provider straight through and returns the
            // Disposable from the function registered with ObjectScopeFuncHelper.
            return ObjectScopeFuncHelper.invokeFunc(scopeObject, serviceProvider);
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(type = "T:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.Metered")
    public static class Metered
    {
        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.Metered.BindDeviceWithRenderer(IDevice,Renderer)")
        public static Disposable bindDeviceWithRenderer(
                RenderingDevice device,
                Renderer renderer)
        {
            // Returns the Disposable produced by the registered function for this device and
            // renderer pair.
            return DeviceRendererFuncHelper.invokeFunc(device, renderer);
        }

        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.Metered.IncreaseInputArraySize(Document,BrowsingContext,byte[])")
        public static Disposable increaseInputArraySize(
                HtmlDocument renderer,
                BrowsingContext browsingContext,
                byte[] input)
        {
            // The parameter named renderer holds the HtmlDocument; the arguments are forwarded
            // positionally, so the document, the browsing context and the raw input bytes reach
            // the helper in that order.
            return InputArraySizeFuncHelper.invokeFunc(renderer, browsingContext, input);
        }

        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.Metered.IncreaseOutputDocumentSize(List<Document>,Stream,IDevice)")
        public static Disposable increaseOutputDocumentSize(
                List2<HtmlDocument> renderedImages,
                Stream size,
                RenderingDevice device)
        {
            // With only the empty default registered, the result is Disposables.create() and the
            // list, stream and device are ignored.
            return IncreaseOutputDocumentSizeFuncFactoryHelper.invokeFunc(renderedImages, size, device);
        }

        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.Metered.IncreaseOutputPageSize(Document,Stream,IDevice)")
        public static Disposable increaseOutputPageSize(
                HtmlDocument size,
                Stream doc,
                RenderingDevice device)
        {
            // Here size holds the HtmlDocument and doc holds the Stream; they are forwarded in
            // this position order along with the device.
            return OutputPageSizeFuncHelper.invokeFunc(size, doc, device);
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(type = "T:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.License")
    public static class License
    {
        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.License.GetNumberOfPagesToRender(Renderer,Document,EditableTuple<bool, int>)")
        public static Disposable getNumberOfPagesToRender(
                Renderer renderer,
                HtmlDocument document,
                MutableTuple<Boolean, Integer> maxPagesToRender)
        {
            // The registered function receives the caller's own tuple, which is how a page limit
            // can reach the caller; LicensedEnumerator starts it at (false, -1) and counts down
            // its second item.
            return PagesToRenderFuncHelper.invokeFunc(renderer, document, maxPagesToRender);
        }

        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.License.RegisterLastPageDetector(IDevice,Func<bool>)")
        public static Disposable registerLastPageDetector(
                RenderingDevice renderer,
                Function0<Boolean> lastPageDetector)
        {
            // Hands the device and a Boolean-returning callback to the registered function and
            // returns its Disposable.
            return LastPageDetectorFuncHelper.invokeFunc(renderer, lastPageDetector);
        }

        @ApiMember
        @ApiStatic
        @DocReference(type = "M:Aspose.Html.Rendering.LicenseManagement.RenderingLicenseHelper.License.UnRegisterLastPageDetector(IDevice)")
        public static Disposable unRegisterLastPageDetector(
                RenderingDevice device)
        {
            // Counterpart of registerLastPageDetector that takes only the device.
            return UnRegisterLastPageDetectorFuncFactoryHelper.invokeFunc(device);
        }
    }
}
