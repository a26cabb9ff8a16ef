/*
 * Turns a fully loaded HTML document into rendered pages for a rendering device. getPages(device,
 * source) first checks that the document is complete and sets up a rendering scopes processor
 * inside a scope. preparePageBoxes then builds the box tree once and lays it out into page boxes,
 * running the layout a second time when adjustPageSize widens the page setup to fit wide content.
 * After layout, placeFragmentsOnPages and tryFindParentBox move fragments of absolutely placed
 * boxes onto their target pages, the body background moves up to the root box, and each page is
 * wrapped in a RenderedPageImpl. beginDocument and endDocument bracket rendering with device
 * calls, tracing and profiling, and endDocument needs the processor that getPages creates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.documentsources;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.FloatingBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TargetCollector;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box.ChildBoxList;
import com.belvovio.editor.internal.c.a.pd.internal.common.ApplicationContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLIFrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DOMImplementationService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.TracingService;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.AbsoluteLayout;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutBackgrounds;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.PageLayout;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.Stacking;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.log.PerformanceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Comparison;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly;
import com.belvovio.editor.internal.c.a.pd.internal.options.RenderingOptionsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.pages.RenderedPage;
import com.belvovio.editor.internal.c.a.pd.internal.pages.RenderedPageImpl;
import com.belvovio.editor.internal.c.a.pd.internal.preparation.DocumentPreparer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuildingContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.DocumentRenderingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ImagesLoader;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PageCursor;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.State;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.UrlFetcher;
import com.belvovio.editor.internal.c.a.pd.internal.scopeprocessing.RenderingScopesProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.scopes.ScopeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.style.FillImage;

import java.util.Iterator;

/**
 * Page source for one HTML document; it keeps the settings given at construction and the
 * per-render state shared between getPages and endDocument.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource")
public class HtmlDocumentSource extends DocumentSource {
    /**
     * Used only to open the rendering scope in getPages(RenderingDevice, DocumentSource).
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.renderer")
    private final Renderer renderer;
    /**
     * Assigned anew on every getPages(RenderingDevice, DocumentSource) call and completed in
     * endDocument, so it is null until getPages has run.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.renderingScopesProcessor")
    private RenderingScopesProcessor renderingScopesProcessor;
    /**
     * Element whose subtree is rendered; when null, preparePageBoxes falls back to the document
     * element.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.rootElement")
    private final Element rootElement;
    /**
     * Private copy of the constructor's timeout; getPages passes a further copy to the scopes
     * processor, so this value is never handed out.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.timeout")
    private final TimeSpan2 timeout;
    /**
     * Stacking context set through setVenture; while non-null, preparePageBoxes applies it to the
     * box finder of every produced page.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.ventureContext")
    private Stacking.StackingContext ventureContext;

    /**
     * Renders the whole document, because the root element passed on is null.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.#ctor(Renderer,Document,TimeSpan)")
    public HtmlDocumentSource(Renderer renderer, HtmlDocument document, TimeSpan2 timeout) {
        this(renderer, document, timeout.copy(), null);
    }

    /**
     * rootElement may be null, in which case the document element is rendered.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.#ctor(Renderer,Document,TimeSpan,Element)")
    public HtmlDocumentSource(Renderer renderer, HtmlDocument document, TimeSpan2 timeout, Element rootElement) {
        super(document);
        // A fresh TimeSpan2 is filled from the argument by copyTo, so later changes to the
        // caller's timeout object do not reach this source.
        this.timeout = new TimeSpan2();
        this.renderer = renderer;
        timeout.copyTo(this.timeout);
        this.rootElement = rootElement;
    }

    /**
     * Measures how far the laid-out content reaches on each kind of page and, when page setup asks
     * to adjust to the widest page and any content overflows, widens the affected page sizes in
     * options. It returns true only in that case, and the caller then lays everything out again.
     * stackingContexts is indexed by 0-based page order, which is how first, left and right pages
     * are told apart.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.AdjustPageSize(Draw,LayoutContext,Stacking.StackingContext[],RenderingOptions)")
    private boolean adjustPageSize(final Draw draw, final LayoutContext layoutContext, final Stacking.StackingContext[] stackingContexts, RenderingOptions options) {
        // With no pages there is nothing to measure, so no width is changed.
        if (stackingContexts.length == 0) {
            return false;
        }

        // Converts a margin to points, treating auto as 0.
        final AsyncFunc1<LengthOrAuto, Float> toPoints = new AsyncFunc1<LengthOrAuto, Float>() {
            public Float invoke(LengthOrAuto x) {
                return x.isAuto() ? 0.0F : (float) x.getLength().getValue(UnitType.PT);
            }
        };
        // Takes the contexts picked by Aggregates.range(startIndex, endExcluding - startIndex,
        // step), gathers every rectangle draw reports for them, and returns the largest right edge
        // measured from the page's left margin. That is the content width the page would need.
        final AsyncFunc4<Page, Integer, Integer, Integer, Float> pageWidth = new AsyncFunc4<Page, Integer, Integer, Integer, Float>() {
            public Float invoke(Page page, Integer startIndex, Integer endExcluding, Integer step) {
                final float left = toPoints.invoke(page.getMargin().getLeft());
                return Aggregates.max(Float.class, Enumerable.select(RectangleF2.class, Float.class, Enumerable.selectMany(Stacking.StackingContext.class, Enumerable.select(Integer.class, Stacking.StackingContext.class, Aggregates.range(startIndex.intValue(), endExcluding.intValue() - startIndex.intValue(), step.intValue()), new AsyncFunc1<Integer, Stacking.StackingContext>() {
                    public Stacking.StackingContext invoke(Integer index) {
                        return stackingContexts[index.intValue()];
                    }
                }), new AsyncFunc1<Stacking.StackingContext, IGenericEnumerable<RectangleF2>>() {
                    public IGenericEnumerable<RectangleF2> invoke(Stacking.StackingContext o) {
                        return draw.getRectangles(o, layoutContext);
                    }
                }), new AsyncFunc1<RectangleF2, Float>() {
                    public Float invoke(RectangleF2 x) {
                        return x.getRight() - left;
                    }
                }));
            }
        };
        // A page overflows when the content width plus both horizontal margins exceeds its width
        // in points. Example: width 595pt, margins 36pt each, content width 600pt; 600 + 72 = 672
        // > 595, so the page overflows.
        final AsyncFunc2<Page, Float, Boolean> overflows = new AsyncFunc2<Page, Float, Boolean>() {
            public Boolean invoke(Page page, Float width) {
                float horizEdges = toPoints.invoke(page.getMargin().getLeft()) + toPoints.invoke(page.getMargin().getRight());
                return width + horizEdges > page.getSize().getWidth().getValue(UnitType.PT);
            }
        };
        // Sets the page width to the content width plus both margins; in the example above the
        // width becomes 672pt.
        final Action2<Page, Float> pageWidthSetter = new Action2<Page, Float>() {
            public void invoke(Page page, Float width) {
                page.getSize().setWidth(Unit.fromPoints(width + toPoints.invoke(page.getMargin().getLeft()) + toPoints.invoke(page.getMargin().getRight())));
            }
        };

        // Without the adjust-to-widest-page option, page sizes are never touched and no relayout
        // happens.
        if (options.getPageSetup().getAdjustToWidestPage()) {
            boolean overflow = false;
            int index = 0;
            float edges = 0.0F;
            // A distinct first page is measured on context 0 alone; index then moves to 1, so the
            // remaining page kinds skip it.
            if (options.getPageSetup().getFirstPage() != null) {
                float width = pageWidth.invoke(options.getPageSetup().getFirstPage(), index, 1, 1);
                overflow |= overflows.invoke(options.getPageSetup().getFirstPage(), width);
                edges = width;
                ++index;
            }

            float widest;
            // With no common page style, right pages take every second context and left pages the
            // ones between. With 5 contexts and a first page, right pages get contexts 2 and 4 and
            // left pages 1 and 3; without a first page, right pages get 0, 2 and 4.
            if (options.getPageSetup().getAnyPage() == null) {
                // The start is 2 when a first page consumed context 0, otherwise 0.
                float rightWidth = pageWidth.invoke(options.getPageSetup().getRightPage(), index == 1 ? 2 : 0, stackingContexts.length, 2);
                overflow |= overflows.invoke(options.getPageSetup().getRightPage(), rightWidth);
                rightWidth = MathHelper.max(rightWidth, edges);
                // Left pages always start at context 1 with step 2, whether or not a first page
                // exists.
                float leftWidth = pageWidth.invoke(options.getPageSetup().getLeftPage(), 1, stackingContexts.length, 2);
                overflow |= overflows.invoke(options.getPageSetup().getLeftPage(), leftWidth);
                // widest covers the left, right and first page widths, because edges holds the
                // first page's width and was folded into rightWidth.
                widest = MathHelper.max(leftWidth, rightWidth);
                // Both left and right pages get the same width, so that all pages match even when
                // only one kind overflowed.
                if (overflow) {
                    pageWidthSetter.invoke(options.getPageSetup().getLeftPage(), widest);
                    pageWidthSetter.invoke(options.getPageSetup().getRightPage(), widest);
                }
            } else {
                // A common page style covers every context from index on, one by one, so context 0
                // is skipped only when the first page has its own style.
                float width = pageWidth.invoke(options.getPageSetup().getAnyPage(), index, stackingContexts.length, 1);
                overflow |= overflows.invoke(options.getPageSetup().getAnyPage(), width);
                widest = MathHelper.max(width, edges);
                if (overflow) {
                    pageWidthSetter.invoke(options.getPageSetup().getAnyPage(), widest);
                }
            }

            // The first page is widened to the same width, but only when some page overflowed.
            if (overflow && options.getPageSetup().getFirstPage() != null) {
                pageWidthSetter.invoke(options.getPageSetup().getFirstPage(), widest);
            }

            // A true result makes preparePageBoxes rebuild the layout with the widened page setup.
            return overflow;
        } else {
            return false;
        }
    }

    /**
     * Starts the device document, then records a render start activity when tracing is enabled and
     * starts the profiler when counters are on.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.BeginDocument(IDevice)")
    public void beginDocument(RenderingDevice device) {
        device.beginDocument(this.getDocument());
        TracingService tracingService = this.getDocument().getContext().getService(TracingService.class);
        if (tracingService.isEnabled()) {
            tracingService.getTracer().getActivities().getActivity("").add(new PerformanceInfo("render", 1, 0));
        }

        if (ApplicationContext.getCurrent().getCounters()) {
            ApplicationContext.getCurrent().getProfiler().start();
        }

    }

    /**
     * Closes the tracing and profiling started in beginDocument before ending the device document.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.EndDocument(IDevice)")
    public void endDocument(RenderingDevice device) {
        TracingService tracingService = this.getDocument().getContext().getService(TracingService.class);
        if (tracingService.isEnabled()) {
            tracingService.getTracer().getActivities().getActivity("").add(new PerformanceInfo("render", 1, 1));
        }

        if (ApplicationContext.getCurrent().getCounters()) {
            ApplicationContext.getCurrent().getProfiler().stop();
        }

        device.endDocument();
        // Relies on getPages(RenderingDevice, DocumentSource) having assigned the processor.
        // Calling this before getPages meets a null field.
        renderingScopesProcessor.complete();
    }

    /**
     * Lays out the box tree into page boxes and then gives every page a copy of the fixed boxes of
     * all other pages, laid out for that page.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.GetPages(Document,LayoutContext,IBox,ImagesLoader,RenderingOptions)")
    private IGenericEnumerable<PageBox> getPages(final HtmlDocument document, final LayoutContext layoutContext, IBox rootBox, ImagesLoader images, RenderingOptions renderingOptions) {
        // For a set of source pages, re-lays out each fixed box on a copy at the target page
        // number, using the source page's width and its height plus content-box Y offset. It wraps
        // each result in a placeholder computed for that page number.
        final AsyncFunc3<LayoutContext, Integer, IGenericEnumerable<PageBox>, IGenericEnumerable<IBox>> layoutPage = new AsyncFunc3<LayoutContext, Integer, IGenericEnumerable<PageBox>, IGenericEnumerable<IBox>>() {
            public IGenericEnumerable<IBox> invoke(LayoutContext context, final Integer index, IGenericEnumerable<PageBox> paged) {
                return Enumerable.selectMany(PageBox.class, paged, new AsyncFunc1<PageBox, IGenericEnumerable<IBox>>() {
                    public IGenericEnumerable<IBox> invoke(final PageBox x) {
                        return Enumerable.select(IBox.class, IBox.class, Enumerable.select(AbsolutePlaceholder.class, IBox.class, x.getFixedBoxes(), new AsyncFunc1<AbsolutePlaceholder, IBox>() {
                            public IBox invoke(AbsolutePlaceholder b) {
                                // Floating boxes are copied on their own. Other boxes are copied
                                // together with their children, so the source page keeps its
                                // original.
                                return Enumerable.first(AbsoluteLayout.layout(layoutContext, index.intValue(), new DeviceSize(LayoutUnit.fromFloat(x.getWidth()), LayoutUnit.fromFloat(LayoutUnit.add(x.getHeight(), x.getContentBoxY()))), (IBox) (TypeHelper.isInstanceOf(b.getBox(), FloatingBox.class) ? b.getBox().copy() : ((ParentBox) b.getBox()).copyWithChildren(b.getBox().getChildren())), x, 0.0F, true)).getBox();
                            }
                        }), new AsyncFunc1<IBox, IBox>() {
                            public IBox invoke(IBox i) {
                                return AbsolutePlaceholder.createCalculatedPlaceholder(i, index.intValue());
                            }
                        });
                    }
                });
            }
        };
        // Materialized into a list because it is counted, indexed and sliced by position below.
        final List<PageBox> pages = Enumerable.toList(PageLayout.layoutPages(document, layoutContext, rootBox, new List<PageBox>(), renderingOptions));
        // Every page cursor gets a "pages" counter holding the total page count. The count is
        // known only after all pages are laid out, so this must run after layoutPages.
        Iterator iterator = layoutContext.pageMaker.iterator();

        try {
            while (iterator.hasNext()) {
                PageCursor pageMakerInfo = (PageCursor) iterator.next();
                // A new list replaces any earlier value, so each cursor holds exactly one entry.
                pageMakerInfo.getPageState().counterValues.set_Item("pages", new List<>());
                pageMakerInfo.getPageState().counterValues.get_Item("pages").addItem(pages.size());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // The index i is 0-based, while page numbers and pageMaker keys are 1-based, hence the i +
        // 1 below.
        return Enumerable.selectIndexed(PageBox.class, PageBox.class, pages, new AsyncFunc2<PageBox, Integer, PageBox>() {
            public PageBox invoke(PageBox page, Integer i) {
                ChildBoxList children = new ChildBoxList();
                // The first child of a page box is taken as its content box, whose children become
                // the new normal flow.
                IBox pageContent = page.getChildren().getBox(0);
                // Fixed boxes from the pages before this one go first. The page's own fixed boxes
                // are excluded here and from the slice after the content, so they are not added
                // twice.
                children.addRange((IGenericEnumerable) layoutPage.invoke(layoutContext, i.intValue() + 1, Enumerable.takeFirst(PageBox.class, pages, i.intValue())));
                children.addRange(pageContent.getChildren());
                // Fixed boxes from the pages after this one go last, so content stacks between the
                // copies from earlier and later pages.
                children.addRange((IGenericEnumerable) layoutPage.invoke(layoutContext, i.intValue() + 1, Enumerable.skipFirst(PageBox.class, pages, i.intValue() + 1)));
                pageContent.setNormalFlowChildren(children);
                // The page state comes from the cursor stored under this page's 1-based number.
                State pageState = ((PageCursor) layoutContext.pageMaker.get_Item(i.intValue() + 1)).getPageState();
                List<IBox> pgs = new List<IBox>();
                pgs.addItem(pageContent);
                // The page's normal flow becomes the content box followed by the boxes
                // PageLayout.layoutPageContent produces for this page and its state.
                page.setNormalFlowChildren(new ChildBoxList(Enumerable.concat(pgs, PageLayout.layoutPageContent(layoutContext, document, page, pageState))));
                return page;
            }
        });
    }

    /**
     * Public entry point: validates the document, prepares it for rendering inside a scope, then
     * lays out and returns the pages.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.GetPages(IDevice,DocumentSource)")
    public IGenericEnumerable<RenderedPage> getPages(RenderingDevice device, DocumentSource source) {
        // Rendering requires the ready state "complete"; otherwise an invalid-state error is
        // raised and nothing is laid out.
        if (!"complete".equals(this.getDocument().getReadyState())) {
            ExceptionHelper.throwFormattedInvalidStateError("The document is not completely loaded. Please wait for 'complete' state. https://docs.example/display/htmlnet/Creating+a+Document#CreatingaDocument-AsynchronousOperations");
        }

        BrowsingContext browsingContext = (BrowsingContext) this.getDocument().getContext();
        RenderingOptions renderingOptions = RenderingOptionsFactory.create(device.getOptions(), this.getDocument());
        // The scope covers only processor setup and document preparation; it is disposed before
        // layout starts, even when setup throws.
        IDisposable scope = ScopeFactory.Scopes.begin(this.renderer, this.getDocument(), this);

        try {
            // A new processor is made on every call, and a copy of the timeout keeps the stored
            // value unchanged.
            renderingScopesProcessor = new RenderingScopesProcessor(renderingOptions);
            renderingScopesProcessor.initialize(this.getDocument(), timeout.copy());
            browsingContext.getService(DocumentPreparer.class).prepare(this.getDocument());
        } finally {
            if (scope != null) {
                scope.dispose();
            }

        }

        // Layout runs outside the scope, with the processor just created.
        return Arrays2.asList(this.preparePageBoxes(this.getDocument(), renderingOptions, device, source, renderingScopesProcessor, browsingContext));
    }

    /**
     * Starts a placement walk with an empty ancestor stack.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.PlaceFragmentsOnPages(IBox,int,Func<int, IPageBox>,bool,Dictionary<int, List<IBox>>)")
    private void placeFragmentsOnPages(IBox root, int pageNumber, AsyncFunc1<Integer, PageBox> page, boolean onlyNormalFlow, Dictionary<Integer, List<IBox>> placedInFlowFragments) {
        this.placeFragmentsOnPages(root, pageNumber, page, onlyNormalFlow, placedInFlowFragments, new List<Integer>());
    }

    /**
     * Walks the box tree under root. Each matching absolute placeholder either takes the fragment
     * meant for the current page or sends fragments meant for other pages to those pages.
     * pageStack holds the indexes of the boxes between body and the current box, so a fragment can
     * be attached under the matching ancestor chain on its target page.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.PlaceFragmentsOnPages(IBox,int,Func<int, IPageBox>,bool,Dictionary<int, List<IBox>>,List<int>)")
    private void placeFragmentsOnPages(IBox root, int pageNumber, AsyncFunc1<Integer, PageBox> page, boolean onlyNormalFlow, Dictionary<Integer, List<IBox>> placedInFlowFragments, List<Integer> pageStack) {
        // A null root ends the recursion quietly.
        if (root == null) {
            return;
        }
        boolean pushed = false;
        // The html root, page boxes and body are not pushed, so pageStack starts below body. This
        // matches tryFindParentBox, which begins its search at the target page's body.
        if (!root.isRootElement() && !TypeHelper.isInstanceOf(root, PageBox.class) && !"body".equals(Strings.toLowerCase(root.getTag()))) {
            pushed = true;
            pageStack.addItem(root.getIndex());
        }

        List<AbsolutePlaceholder> na = new List<AbsolutePlaceholder>();
        // Iterates over a list built from getAllChildren(), because boxes are added to destination
        // trees during the walk.
        Iterator iterator = Enumerable.toList(root.getAllChildren()).iterator();
        try {
            while (iterator.hasNext()) {
                IBox c = (IBox) iterator.next();
                final AbsolutePlaceholder[] ab = {TypeHelper.tryCast(c, AbsolutePlaceholder.class)};
                // One pass handles only placeholders whose display code is 1; the other pass
                // handles every other placeholder. Each placeholder is therefore processed in
                // exactly one of the two passes.
                if (ab[0] != null && (onlyNormalFlow && ab[0].getStyle().getDisplay() == 1 || !onlyNormalFlow && ab[0].getStyle().getDisplay() != 1)) {
                    // A placeholder that never received a fragment is removed from the tree unless
                    // it gets one for the current page below.
                    boolean disposable = !ab[0].containsPlacedFragment;
                    Iterator fragments = ab[0].getFragments().iterator();
                    try {
                        while (fragments.hasNext()) {
                            Tuple2 fragment = (Tuple2) fragments.next();
                            // The fragment for the current page stays in place as the
                            // placeholder's box, and the placeholder is marked as holding a placed
                            // fragment.
                            if (((Integer) fragment.getItem1()).intValue() == pageNumber) {
                                ab[0].setBox((IBox) fragment.getItem2());
                                ab[0].containsPlacedFragment = true;
                                disposable = false;
                                continue;
                            }
                            int targetPage = (Integer) fragment.getItem1();
                            IBox destination = null;
                            // Fragments inside an iframe go to the frame owner only when the
                            // target page has an iframe root box for the same element. Otherwise
                            // destination stays null and the fragment is dropped.
                            if (ab[0].getFrameOwner() != null) {
                                List[] fgms = {null};
                                // placedInFlowFragments maps page numbers to iframe root boxes, as
                                // collected in preparePageBoxes.
                                boolean hasFragments = placedInFlowFragments.tryGetValue(targetPage, fgms);
                                List frames = fgms[0];
                                if (hasFragments && Enumerable.any(Enumerable.select(IBox.class, Element.class, frames, new AsyncFunc1<IBox, Element>() {
                                    public Element invoke(IBox f) {
                                        return f.getStyle().getElement();
                                    }
                                }), new AsyncFunc1<Element, Boolean>() {
                                    public Boolean invoke(Element e) {
                                        return e == ab[0].getFrameOwner().getStyle().getElement();
                                    }
                                })) {
                                    destination = ab[0].getFrameOwner();
                                }
                            } else {
                                // The page lookup creates a skeleton page when the number does not
                                // exist yet.
                                destination = page.invoke(Integer.valueOf(targetPage));
                            }

                            if (destination != null) {
                                // The fragment is attached under the destination's root element
                                // box and then under its body.
                                ParentBox owner = (ParentBox) Enumerable.first(Enumerable.where(IBox.class, destination.getChildren(), new AsyncFunc1<IBox, Boolean>() {
                                    public Boolean invoke(IBox a) {
                                        return a.isRootElement();
                                    }
                                }));
                                ParentBox target = (ParentBox) Enumerable.first(Enumerable.where(IBox.class, owner.getChildren(), new AsyncFunc1<IBox, Boolean>() {
                                    public Boolean invoke(IBox a) {
                                        return "body".equals(Strings.toLowerCase(a.getTag()));
                                    }
                                }));
                                // Normal-flow fragments are appended directly to the body, in the
                                // order the walk meets them.
                                if (onlyNormalFlow) {
                                    target.getChildren().add((IBox) fragment.getItem2());
                                    continue;
                                }
                                IBox[] parents = {null};
                                // Other fragments go under the deepest box on the target page that
                                // matches the ancestor chain. When the full chain is not found,
                                // the fragment is flagged as roughly placed, which also keeps
                                // later searches from descending into it.
                                boolean roughlyPlaced = !this.tryFindParentBox(target, pageStack, 0, parents);
                                IBox parent = parents[0];
                                if (roughlyPlaced) {
                                    ((IBox) fragment.getItem2()).setRoughlyPlacedFragment(true);
                                }

                                parent.getChildren().add((IBox) fragment.getItem2());
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(fragments, IDisposable.class)) {
                            ((IDisposable) fragments).dispose();
                        }
                    }

                    Iterator placedFragments = ab[0].getFragments().iterator();
                    try {
                        while (placedFragments.hasNext()) {
                            Tuple2 fragment = (Tuple2) placedFragments.next();
                            // Each fragment is then walked with its own page number, so
                            // placeholders nested inside it are placed too, with the same ancestor
                            // stack.
                            this.placeFragmentsOnPages((IBox) fragment.getItem2(), ((Integer) fragment.getItem1()).intValue(), page, onlyNormalFlow, placedInFlowFragments, pageStack);
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(placedFragments, IDisposable.class)) {
                            ((IDisposable) placedFragments).dispose();
                        }
                    }

                    // Clearing the fragments stops a later walk over the same placeholder from
                    // placing them again.
                    ab[0].getFragments().clear();
                    // Removal is deferred until the child loop ends, because the list being
                    // iterated came from root's children.
                    if (disposable) {
                        na.addItem(ab[0]);
                    }
                    continue;
                }

                this.placeFragmentsOnPages(c, pageNumber, page, onlyNormalFlow, placedInFlowFragments, pageStack);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // A placeholder is removed from root's children when found there. Otherwise it is removed
        // from the table's placeholder list, or cleared as a line box's anchor.
        Iterator removals = na.iterator();
        try {
            while (removals.hasNext()) {
                AbsolutePlaceholder a = (AbsolutePlaceholder) removals.next();
                int idx = root.getChildren().indexOf(a);
                if (idx != -1) {
                    root.getChildren().removeAt(idx);
                    continue;
                }
                // Placeholders held by a table outside its children are taken from its placeholder
                // list instead.
                TableBox tb = TypeHelper.tryCast(root, TableBox.class);
                if (tb != null) {
                    int placeholderIndex = tb.getPlaceholders().indexOf(a);
                    tb.getPlaceholders().removeAt(placeholderIndex);
                    continue;
                }
                LineBox lb = TypeHelper.tryCast(root, LineBox.class);
                // A line box anchored to the removed placeholder loses its anchor.
                if (lb != null && lb.getAnchor() == a) {
                    lb.setAnchor((IBox) null);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(removals, IDisposable.class)) {
                ((IDisposable) removals).dispose();
            }
        }

        // Pops only what this call pushed, so the stack is back as the caller left it.
        if (pushed) {
            pageStack.removeAt(pageStack.size() - 1);
        }

    }

    /**
     * Builds the box tree once and lays it out into page boxes. When adjustPageSize widens the
     * page setup, it lays out a second time; the loop ends on the pass where no relayout is
     * requested.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.PreparePageBoxes(Document,RenderingOptions,IDevice,DocumentSource,RenderingScopesProcessor,BrowsingContext)")
    private RenderedPage[] preparePageBoxes(final HtmlDocument document, RenderingOptions renderingOptions, RenderingDevice device, DocumentSource documentSource, RenderingScopesProcessor renderingScopesProcessor, BrowsingContext browsingContext) {
        UrlFetcher urlFetcher = new UrlFetcher(document);
        ImagesLoader images = new ImagesLoader(urlFetcher, 300);
        DOMImplementationService domImplementationService = document.getContext().getService(DOMImplementationService.class);
        // Boxes are built against a new empty HTML document from the same browsing context, which
        // receives the source document's state through copyState.
        Document2 boxDocument = domImplementationService.forContext(browsingContext).createHTMLDocument(Strings.EMPTY);
        HtmlDocument.Internals.copyState(boxDocument, HtmlDocument.Internals.readState(document));
        BoxBuildingContext buildingContext = new BoxBuildingContext(boxDocument, renderingScopesProcessor, (CSSEngineExtended) browsingContext.getCssEngine());
        // Without an explicit root element the whole document is rendered.
        Element root = this.rootElement;
        if (root == null) {
            root = document.getDocumentElement();
        }

        // Built once before the loop, so a relayout reuses the same box tree with a new
        // LayoutContext.
        IBox rootBox = BoxTreeBuilder.build(root, new TargetCollector(), images, buildingContext);
        // Created once and handed to every LayoutContext, so both layout passes share it.
        Dictionary pageMaker = new Dictionary<>();
        boolean firstLoop = true;
        DrawingFactory drawingFactory = document.getContext().getService(DrawingFactory.class);

        // firstLoop allows at most one relayout, so the loop runs at most twice.
        while (true) {
            // A fresh layout context per pass discards layout data from the previous pass.
            final LayoutContext layoutContext = new LayoutContext(images, buildingContext, pageMaker, rootBox);
            DocumentRenderingHelper.initializePageMaker(document, layoutContext, rootBox, renderingOptions);
            PageBox[] pages = Enumerable.toArray(PageBox.class, this.getPages(document, layoutContext, rootBox, images, renderingOptions));
            Draw draw = new Draw(drawingFactory, device);
            final Dictionary<Integer, PageBox> pageMap = new Dictionary<Integer, PageBox>();

            // pageMap is keyed by 1-based page number; the page lookup below may add pages beyond
            // the laid-out ones.
            for (int i = 0; i < pages.length; ++i) {
                pageMap.set_Item(i + 1, pages[i]);
            }

            // Returns the page with the given number, creating an empty page with an html/body skeleton when missing.
            AsyncFunc1<Integer, PageBox> page = new AsyncFunc1<Integer, PageBox>() {
                public PageBox invoke(Integer number) {
                    PageBox[] found = {null};
                    // Pages created here stay in pageMap, so they also get backgrounds and appear
                    // among the returned pages.
                    boolean missing = !pageMap.tryGetValue(number, found);
                    PageBox pb = found[0];
                    if (missing) {
                        PageBox created = (PageBox) layoutContext.getPageFromNumber(number.intValue()).createPage(new ChildBoxList());
                        pb = created;
                        pageMap.set_Item(number, created);
                        // An empty new page gets copies of page 1's html and body boxes without
                        // their children, so fragments always find a root and a body. This relies
                        // on page 1 existing in pageMap.
                        if (pb.getChildren().size() == 0) {
                            PageBox refPage = pageMap.get_Item(1);
                            ParentBox refHtml = (ParentBox) Enumerable.first(Enumerable.where(IBox.class, refPage.getChildren(), new AsyncFunc1<IBox, Boolean>() {
                                public Boolean invoke(IBox a) {
                                    return a.isRootElement();
                                }
                            }));
                            ParentBox refBody = (ParentBox) Enumerable.first(Enumerable.where(IBox.class, refHtml.getChildren(), new AsyncFunc1<IBox, Boolean>() {
                                public Boolean invoke(IBox a) {
                                    return "body".equals(Strings.toLowerCase(a.getTag()));
                                }
                            }));
                            // The stub copies both boxes with empty children, so page 1's content
                            // is not shared.
                            ParentBox bodyStub = refHtml.copyWithChildren(new ChildBoxList(Arrays2.asList(new IBox[]{refBody.copyWithChildren(new ChildBoxList())})));
                            pb.getChildren().add(bodyStub);
                        }
                    }

                    return pb;
                }
            };
            // Collects, per 1-based page number, the iframe root boxes found anywhere on that
            // page. placeFragmentsOnPages uses it to check that an iframe fragment's frame exists
            // on its target page.
            Dictionary<Integer, List<IBox>> placedInFlowFragments = new Dictionary<Integer, List<IBox>>();
            int pageIndex = 0;
            for (PageBox p : pages) {
                ++pageIndex;
                IGenericEnumerable<IBox> descendants = Aggregates.flatten(IBox.class, p.getChildren(), new AsyncFunc1<IBox, IGenericEnumerable<IBox>>() {
                    public IGenericEnumerable<IBox> invoke(IBox a) {
                        return a.getChildren();
                    }
                });
                // Matches root-element boxes whose element is an iframe, that is, the document
                // roots of frames.
                AsyncFunc1<IBox, Boolean> isIFrameRoot = new AsyncFunc1<IBox, Boolean>() {
                    public Boolean invoke(IBox x) {
                        return x.isRootElement() && TypeHelper.isInstanceOf(x.getStyle().getElement(), HTMLIFrameElement.class);
                    }
                };
                Iterator iterator = Enumerable.where(IBox.class, descendants, isIFrameRoot).iterator();
                try {
                    while (iterator.hasNext()) {
                        IBox frame = (IBox) iterator.next();
                        List[] fgms = {null};
                        boolean missing = !placedInFlowFragments.tryGetValue(Integer.valueOf(pageIndex), fgms);
                        List frgs = fgms[0];
                        if (missing) {
                            List<IBox> created = new List<IBox>();
                            placedInFlowFragments.set_Item(pageIndex, created);
                            frgs = created;
                        }

                        frgs.addItem(frame);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            // All normal-flow placeholders on every page are placed before any other placeholders.
            // The second pass's parent search therefore already sees the boxes appended to each
            // body in the first pass.
            int pageIndex_1 = 0;
            for (PageBox p_1 : pages) {
                ++pageIndex_1;
                this.placeFragmentsOnPages(p_1, pageIndex_1, page, true, placedInFlowFragments);
            }

            // The page number restarts from 1 for the second pass, matching the pageMap keys.
            pageIndex_1 = 0;
            for (PageBox p_1 : pages) {
                ++pageIndex_1;
                this.placeFragmentsOnPages(p_1, pageIndex_1, page, false, placedInFlowFragments);
            }

            // Runs over pageMap rather than pages, so pages created while placing fragments also
            // get their backgrounds laid out.
            Iterator entries = pageMap.iterator();
            try {
                while (entries.hasNext()) {
                    PageBox pageBox = (PageBox) ((ly) entries.next()).getValue();
                    IBox html = Enumerable.firstOrDefault(IBox.class, pageBox.getChildren(), new AsyncFunc1<IBox, Boolean>() {
                        public Boolean invoke(IBox a) {
                            return a.isRootElement();
                        }
                    });
                    // The body's background moves to the root only when the root has no background
                    // layer flags in the low eight bits and no background images.
                    if (html != null && (html.getStyle().getBackgroundLayers().getFlags() & 0xff) == 0 && html.getStyle().getBackgroundImages().length == 0) {
                        ParentBox body = (ParentBox) Enumerable.firstOrDefault(IBox.class, html.getChildren(), new AsyncFunc1<IBox, Boolean>() {
                            public Boolean invoke(IBox a) {
                                return "body".equals(Strings.toLowerCase(a.getTag()));
                            }
                        });
                        if (body != null) {
                            // Propagate the body background and box settings to the root element.
                            html.getStyle().setBackgroundImages(body.getStyle().getBackgroundImages());
                            body.getStyle().setBackgroundImages(new FillImage[0]);
                            html.getStyle().setBackgroundLayers(body.getStyle().getBackgroundLayers().copy());
                            body.getStyle().setBackgroundColor(Color2.getEmpty().copy());
                            html.getStyle().setBorderSettings(body.getStyle().getBorderSettings().copy());
                            html.getStyle().setTextStyle(body.getStyle().getTextStyle());
                            html.getStyle().setFont(body.getStyle().getFont());
                            html.getStyle().setBoxShadow(body.getStyle().getBoxShadow());
                            html.getStyle().setOpacity(body.getStyle().getOpacity());
                            html.getStyle().setPosition(body.getStyle().getPosition().copy());
                            html.getStyle().setMargins(body.getStyle().getMargins().copy());
                            html.getStyle().setBoxModel(body.getStyle().getBoxModel());
                        }
                    }

                    // Lays out the backgrounds of every box on the page and then sets the canvas
                    // background from the page.
                    LayoutBackgrounds.layoutBoxBackgrounds(pageBox, pageBox, images);
                    LayoutBackgrounds.setCanvasBackground(pageBox);
                }
            } finally {
                if (TypeHelper.isInstanceOf(entries, IDisposable.class)) {
                    ((IDisposable) entries).dispose();
                }
            }

            // Page entries are turned into number and page pairs; the Class.forName lookups only
            // supply element types, and any failure is rethrown unchecked.
            Tuple2[] orderedPages;
            try {
                orderedPages = (Tuple2[]) Enumerable.toArray(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2"), Enumerable.select(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly"), Class.forName("com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2"), pageMap, new AsyncFunc1<ly<Integer, PageBox>, Tuple2<Integer, PageBox>>() {
                    public Tuple2<Integer, PageBox> invoke(ly<Integer, PageBox> x) {
                        return Tuple.of(x.getKey(), x.getValue());
                    }
                }));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }

            // Sorts by page number, so pages created during fragment placement land in numeric
            // order.
            Arrays2.sort(orderedPages, new Comparison<Tuple2<Integer, PageBox>>() {
                public int compare(Tuple2<Integer, PageBox> x, Tuple2<Integer, PageBox> y) {
                    return Int32Helper.compare(x.getItem1().intValue(), y.getItem1().intValue());
                }
            });
            // Pairs each page with a box finder built from its stacking context and page number.
            Tuple2[] knownSizedPages;
            try {
                knownSizedPages = (Tuple2[]) Enumerable.toArray(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2"), Enumerable.select(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2"), Class.forName("com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2"), Arrays2.asList(orderedPages), new AsyncFunc1<Tuple2<Integer, PageBox>, Tuple2<Stacking.BoxFinder, PageBox>>() {
                    public Tuple2<Stacking.BoxFinder, PageBox> invoke(Tuple2<Integer, PageBox> x) {
                        return Tuple.of(Stacking.StackingContext.forPage(x.getItem2(), x.getItem1().intValue()), x.getItem2());
                    }
                }));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }

            // Pages are laid out once more after their sizes were adjusted to the widest page.
            try {
                // Only the first pass may request a relayout. On true, the page setup has already
                // been widened and the loop restarts with a new layout context.
                if (firstLoop && this.adjustPageSize(draw, layoutContext, Enumerable.toArray(Stacking.StackingContext.class, Enumerable.select(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2"), Stacking.StackingContext.class, Arrays2.asList(knownSizedPages), new AsyncFunc1<Tuple2<Stacking.BoxFinder, PageBox>, Stacking.StackingContext>() {
                    public Stacking.StackingContext invoke(Tuple2<Stacking.BoxFinder, PageBox> x) {
                        return x.getItem1().getContext();
                    }
                })), renderingOptions)) {
                    firstLoop = false;
                    continue;
                }
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }

            // A venture context set through setVenture is applied to every page's box finder
            // before the pages are wrapped.
            if (ventureContext != null) {
                for (Tuple2 sizedPage : knownSizedPages) {
                    ((Stacking.BoxFinder) sizedPage.getItem1()).setVenture(ventureContext, true);
                }
            }

            // Every page shares the same Draw and LayoutContext from the final pass.
            RenderedPage[] renderedPages = new RenderedPage[knownSizedPages.length];
            for (int i = 0; i < knownSizedPages.length; ++i) {
                renderedPages[i] = new RenderedPageImpl(knownSizedPages[i], documentSource, draw, layoutContext);
            }
            return renderedPages;
        }
    }

    /**
     * Stores the context that the next preparePageBoxes call applies to its pages; passing null
     * turns this off.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.SetVenture(Stacking.StackingContext)")
    public final void setVenture(Stacking.StackingContext ventureContext) {
        this.ventureContext = ventureContext;
    }

    /**
     * Descends from parent through the box indexes in ancestors, starting at index, and reports
     * the deepest box reached in foundBox[0]. It returns true only when the whole remaining chain
     * matched. With ancestors [3, 7], it looks for a child with index 3 and then, inside that
     * child, a child with index 7.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.DocumentSources.HtmlDocumentSource.TryFindParentBox(IParentBox,List<int>,int,IBox)")
    private boolean tryFindParentBox(ParentBox parent, List<Integer> ancestors, int index, IBox[] foundBox) {
        // Reached only on the top-level call when the chain is empty or already used up. parent is
        // returned but reported as not found, so the caller flags the fragment as roughly placed.
        if (index >= ancestors.size()) {
            foundBox[0] = parent;
            return false;
        }
        IBox leaf = parent;
        final int[] ancestor = {ancestors.get_Item(index++).intValue()};
        // Placeholders count only when they hold a placed fragment, and are then replaced by that
        // fragment box; all other children count as they are.
        IGenericEnumerable placed = Enumerable.where(IBox.class, leaf.getChildren(), new AsyncFunc1<IBox, Boolean>() {
            public Boolean invoke(IBox x) {
                AbsolutePlaceholder a = TypeHelper.tryCast(x, AbsolutePlaceholder.class);
                return a == null || a.containsPlacedFragment;
            }
        });
        IGenericEnumerable boxes = Enumerable.select(IBox.class, IBox.class, placed, new AsyncFunc1<IBox, IBox>() {
            public IBox invoke(IBox x) {
                AbsolutePlaceholder a = TypeHelper.tryCast(x, AbsolutePlaceholder.class);
                return a != null ? a.getBox() : x;
            }
        });
        // Candidates must carry the wanted index, be parent boxes and not be roughly placed
        // fragments.
        Iterator iterator = Enumerable.where(IBox.class, boxes, new AsyncFunc1<IBox, Boolean>() {
            public Boolean invoke(IBox a) {
                return a.getIndex() == ancestor[0] && !a.isRoughlyPlacedFragment() && TypeHelper.isInstanceOf(a, ParentBox.class);
            }
        }).iterator();

        try {
            while (iterator.hasNext()) {
                IBox found = (IBox) iterator.next();
                // The chain ends at this candidate, so it is the exact parent.
                if (index >= ancestors.size()) {
                    foundBox[0] = found;
                    return true;
                }

                IBox[] nested = {found};
                // Searches deeper; on failure the deepest box that search reached becomes leaf,
                // and the next candidate with the same index is tried.
                boolean located = this.tryFindParentBox((ParentBox) nested[0], ancestors, index, nested);
                leaf = nested[0];
                if (located) {
                    foundBox[0] = leaf;
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // No full match: foundBox gets the last partial match, or parent when no candidate
        // matched, and the caller places the fragment there as roughly placed.
        foundBox[0] = leaf;
        return false;
    }
}
