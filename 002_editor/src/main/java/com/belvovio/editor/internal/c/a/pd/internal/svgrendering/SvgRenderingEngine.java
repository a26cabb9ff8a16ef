/*
 * Renders one or more document sources to a rendering device by walking the SVG page items that a
 * DocumentEnumerator yields and drawing each one's layout pages. For each item that has an SVG
 * root, it registers a fresh paint-server and brush-resolver service set and opens service and
 * rendering scopes on the document's browsing context. It then builds a layout DocumentGlyph
 * through a FormattingContext and draws the Page2 nodes through a PageIterator, between
 * beginDocument and endDocument calls on the device. The private helpers compare the SVG width
 * plus page margins, in points, against the page widths and widen the page setup when the
 * adjust-to-widest-page option is set. Resources opened for an item are disposed in reverse order
 * of creation in nested finally blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollections;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceDescriptorBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceLifetime;
import com.belvovio.editor.internal.c.a.pd.internal.layout.DocumentGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.svgserviceapi.ISvgBrushResolverService;
import com.belvovio.editor.internal.c.a.pd.internal.svgserviceapi.ISvgPaintServerService;
import com.belvovio.editor.internal.c.a.pd.internal.collections.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.options.OptionsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.iteration.DocumentEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.iteration.PageIterator;
import com.belvovio.editor.internal.c.a.pd.internal.svgpages.SvgPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.documentsetup.DocumentSetupService;
import com.belvovio.editor.internal.c.a.pd.internal.pagesetup.PageSetupValidator;
import com.belvovio.editor.internal.c.a.pd.internal.preparation.DocumentPreparer;
import com.belvovio.editor.internal.c.a.pd.internal.layouttree.ILayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.scopes.RenderingScope;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.RenderingLicenseHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.svglengths.SvgLengthParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgservices.SvgBrushResolverService;
import com.belvovio.editor.internal.c.a.pd.internal.svgservices.SvgPaintServerService;

/**
 * Represents SVG rendering engine.
 */
@ApiMember
@DocReference(qualifiedId = "T:Aspose.Html.Dom.Svg.Rendering.SvgRenderingEngine")
public class SvgRenderingEngine
{
    /**
     * Decides whether any configured page is too narrow for the image and, if so, sets each
     * configured page's width to the image width plus that page's own margins. Once the flag is
     * set, every configured page is rewritten, including one that was already wide enough, so a
     * wider page can end up narrower. The options object passed in is changed in place and
     * returned.
     */
    @ApiField
    @ApiStatic
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.SvgRenderingEngine.AdjustPageSize(double,RenderingOptions)")
    private static RenderingOptions adjustPageSize(double imageWidth, RenderingOptions renderingOptions)
    {
        // Here we need to compare width of the image and width of the page.
        boolean needsPageSizeAdjusting = false;

        // The first page is optional and is checked only when it is set.
        if (renderingOptions.getPageSetup().getFirstPage() != null)
        {
            needsPageSizeAdjusting |= needsResize(renderingOptions.getPageSetup().getFirstPage(), imageWidth);
        }

        // When no any-page is set, the left and right pages are read without a null check, so both
        // must be present. The single | evaluates both checks even after the first returns true.
        if (renderingOptions.getPageSetup().getAnyPage() == null)
        {
            needsPageSizeAdjusting |= needsResize(renderingOptions.getPageSetup().getLeftPage(), imageWidth) |
                    needsResize(renderingOptions.getPageSetup().getRightPage(), imageWidth);

            if (needsPageSizeAdjusting)
            {
                updatePageWidth(renderingOptions.getPageSetup().getLeftPage(), imageWidth);
                updatePageWidth(renderingOptions.getPageSetup().getRightPage(), imageWidth);
            }
        }
        else
        {
            needsPageSizeAdjusting |= needsResize(renderingOptions.getPageSetup().getAnyPage(), imageWidth);

            if (needsPageSizeAdjusting)
            {
                updatePageWidth(renderingOptions.getPageSetup().getAnyPage(), imageWidth);
            }
        }

        // The first page is widened last, and only if some page triggered the adjustment,
        // including a trigger from the left, right or any page.
        if (needsPageSizeAdjusting && renderingOptions.getPageSetup().getFirstPage() != null)
        {
            updatePageWidth(renderingOptions.getPageSetup().getFirstPage(), imageWidth);
        }

        return renderingOptions;
    }

    @ApiField
    @ApiStatic
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.SvgRenderingEngine.GetMarginWidth(LengthOrAuto)")
    private static double getMarginWidth(LengthOrAuto length)
    {
        // Auto margins count as zero and explicit margins are converted to points, so all width
        // arithmetic in these helpers is in points.
        return length.isAuto() ? 0 : length.getLength().getValue(UnitType.Pt);
    }

    @ApiField
    @ApiStatic
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.SvgRenderingEngine.NeedsResize(Page,double)")
    private static boolean needsResize(Page page, double width)
    {
        // The comparison is strict. A 523pt image with 36pt margins on each side of a 595pt page
        // totals 595, which fits, while 524pt totals 596 and triggers a resize.
        return width +
                (
                        getMarginWidth(page.getMargin().getLeft()) +
                                getMarginWidth(page.getMargin().getRight())
                ) > page.getSize().getWidth().getValue(UnitType.Pt);
    }

    @ApiMember
    @ApiStatic
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.SvgRenderingEngine.Render(Renderer,IDevice,bool,TimeSpan,DocumentSource[])")
    public static void render(
            Renderer renderer,
            RenderingDevice device,
            boolean shouldFlushDevice,
            TimeSpan2 timeout,
            DocumentSource... sources)
    {
        // With no sources the method returns before doing anything, and the device is not flushed,
        // because the flush sits in a finally that is only entered later.
        if (sources.length == 0)
            return;

        // The binding between device and renderer is held only while the page setup is validated
        // and is released right after. If validation throws, the exception leaves before the outer
        // try, so no flush happens.
        Disposable bridge = RenderingLicenseHelper.Metered.bindDeviceWithRenderer(device, renderer);
        try
        {
            PageSetupValidator.validate(device.getOptions().getPageSetup());
        }
        finally
        {
            if (bridge != null)
                bridge.dispose();
        }

        try
        {
            // The enumerator receives the first source's document together with the full list of
            // sources and the device.
            DocumentEnumerator documentEnumerator = new DocumentEnumerator(renderer, sources[0].getDocument(), Arrays2.asList(sources), device);
            try
            {
                while (documentEnumerator.moveNext())
                {
                    // Null items are skipped. Each non-null item is cast to SvgPageItem, so the
                    // enumerator must yield only that type, and items without a root element are
                    // skipped as well.
                    if (documentEnumerator.getCurrent() == null)
                        continue;

                    SVGSVGElement svgRoot = ((SvgPageItem) documentEnumerator.getCurrent()).getRootElement();
                    if (svgRoot == null)
                        continue;

                    HtmlDocument svgDoc = svgRoot.getOwnerDocument();
                    // isRoot is true only when this svg element is its owner document's document
                    // element. It gates how options are built, entering and exiting the task
                    // dispatcher, and both document preparation calls.
                    boolean isRoot = svgDoc.getDocumentElement() == svgRoot;
                    BrowsingContext context = (BrowsingContext) svgDoc.getContext();

                    try
                    {
                        // A fresh service collection is built per item. Each of the two services
                        // is registered as an instance with the default (singleton) lifetime.
                        ServiceCollection serviceCollection = new ServiceCollection();
                        ServiceCollections.addInstance(
                                ISvgPaintServerService.class,
                                serviceCollection,
                                new SvgPaintServerService(),
                                ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build());
                        ServiceCollections.addInstance(
                                ISvgBrushResolverService.class,
                                serviceCollection,
                                new SvgBrushResolverService(),
                                ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build());

                        // A root item gets options built from the device options and its document,
                        // while a nested svg uses the device options directly.
                        RenderingOptions options = isRoot ? OptionsBuilder.build(device.getOptions(), svgDoc) : device.getOptions();

                        Disposable serviceScope = context.createServiceScope(serviceCollection);
                        try
                        {
                            Disposable renderingScope = new RenderingScope(context, options);
                            try
                            {
                                // Only a root document enters the task dispatcher with the
                                // timeout's duration and is prepared before layout. The matching
                                // exit in the outer finally is gated on isRoot in the same way.
                                if (isRoot)
                                {
                                    context.getTaskDispatcher().enter(timeout.getDuration());
                                    DocumentPreparer.prepare(svgDoc);
                                }

                                if (options.getPageSetup().getAdjustToWidestPage())
                                {
                                    IViewCSS window = (IViewCSS) svgDoc.getContext().getWindow();
                                    CSSPrimitiveValue widthValue = (CSSPrimitiveValue) window.getComputedStyle(svgRoot).getPropertyCSSValue("width");

                                    // The computed width is parsed and used only when its masked
                                    // primitive type is not 2. Otherwise the page setup stays as
                                    // it is.
                                    if ((widthValue.getPrimitiveType() & 0xffff) != 2)
                                    {
                                        double imageWidth = SvgLengthParser.parse(widthValue, null, null).getValue(UnitType.Pt);
                                        // The adjustment is applied to the result of Copier.copy,
                                        // and that result replaces options for the rest of this
                                        // item, so the formatting context below sees the widened
                                        // pages. For example, a 600pt image with 36pt margins on a
                                        // 595pt page gives 672 > 595, so the width becomes 672pt.
                                        options = adjustPageSize(imageWidth, RenderingOptions.Copier.copy(options));
                                    }
                                }

                                FormattingContext formattingContext = FormattingContext.create(options, svgDoc);
                                try
                                {
                                    // The setup service is looked up after the service scope is
                                    // opened and is attached to the document before the layout
                                    // tree is built from the svg root.
                                    context.<DocumentSetupService>getService(DocumentSetupService.class).attach(svgDoc);

                                    DocumentGlyph doc = formattingContext.createDocumentBuilder().build(svgRoot);
                                    try
                                    {
                                        RenderingContext renderingContext = RenderingContext.create(device, svgDoc);
                                        try
                                        {
                                            // Only the Page2 nodes of the layout document are
                                            // iterated and drawn, in the order the iterator yields
                                            // them.
                                            PageIterator pageIterator = new PageIterator(renderer, svgDoc, Enumerable.ofType(Page2.class, (ILayoutNode) doc), device);
                                            try
                                            {
                                                // beginDocument runs before the first page, and
                                                // endDocument sits in a finally, so it runs even
                                                // when drawing a page throws.
                                                renderingContext.getDevice().beginDocument(svgDoc);
                                                try
                                                {
                                                    while (pageIterator.moveNext())
                                                    {
                                                        pageIterator.getCurrent().draw(renderingContext);
                                                    }
                                                }
                                                finally
                                                {
                                                    renderingContext.getDevice().endDocument();
                                                }
                                            }
                                            finally
                                            {
                                                pageIterator.dispose();
                                            }
                                        }
                                        finally
                                        {
                                            if (renderingContext != null)
                                                renderingContext.dispose();
                                        }
                                    }
                                    finally
                                    {
                                        if (doc != null)
                                            doc.dispose();
                                    }
                                }
                                finally
                                {
                                    if (formattingContext != null)
                                        formattingContext.dispose();
                                }
                            }
                            finally
                            {
                                renderingScope.dispose();
                            }
                        }
                        finally
                        {
                            if (serviceScope != null)
                                serviceScope.dispose();
                        }
                    }
                    finally
                    {
                        // This finally runs whether the item rendered or threw. For a root, it
                        // exits the task dispatcher and then calls prepare on the document again.
                        if (isRoot)
                        {
                            context.getTaskDispatcher().exit();
                            DocumentPreparer.prepare(svgDoc);
                        }
                    }
                }
            }
            finally
            {
                // The enumerator is disposed once all items are done or an exception escapes the
                // loop.
                documentEnumerator.dispose();
            }
        }
        finally
        {
            // When requested, the flush also runs when an exception is propagating out of
            // enumeration or rendering.
            if (shouldFlushDevice)
                device.flush();
        }
    }

    @ApiField
    @ApiStatic
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.SvgRenderingEngine.UpdatePageWidth(Page,double)")
    private static void updatePageWidth(Page page, double imageWidth)
    {
        // The new width is the image width plus both margins in points, for example 600 + 36 + 36
        // = 672pt. An auto margin adds nothing.
        page.getSize().setWidth(Unit.fromPoints(imageWidth +
                getMarginWidth(page.getMargin().getLeft()) +
                getMarginWidth(page.getMargin().getRight())));
    }
}
