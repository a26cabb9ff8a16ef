package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.c.a.pd.internal.render5.FormStyleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Function3;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Function4;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.html.collections.RenderingIterator;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RendererBase;
import com.belvovio.editor.internal.html.rendering.RenderingContext;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.LayoutBoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTimeOffset;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.svg.rendering.BaseRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;

/**
 * Page layout service that paginates HTML according to the page setup of the rendering options.
 */
public class PageLayoutService extends BrowserServicesBase implements LayoutBoxFactory {
    /**
     * @see PageLayoutService#isEnabled()
     */
    private boolean enabled;

    /**
     * Creates a layout service.
     */
    public PageLayoutService() {
        // Layout is enabled by default.
        setEnabled(true);
    }

    /**
     * Converts the string to bytes and returns them as text of the standard encoding.
     *
     * @param text string to convert.
     * @return converted string.
     */
    public static String toBase64(String text) {
        // The bytes from Convert2 are decoded with the single shared TextEncoding instance.
        byte[] bytes = Convert2.toByteArray(text);
        return TextEncoding.getInstance().getString(bytes);
    }

    /**
     * @return {@code true} if layout should be enabled
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Set to {@code true} if layout should be enabled (default is enabled)
     */
    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Lay out the specified document.
     *
     * @param document Document to layout
     * @param options  Rendering options for construction pages with content
     * @return ApsPageItem objects for document pages with laid out content
     */
    @Override
    public ApsPageItem[] layoutPages(HtmlDocument document, RenderingOptions options) {
        // prepare document for page-wise rendering
        ImageResourceHandler imageResourceHandler = document.getContext()
                .getService(ImageResourceHandler.class);
        // Image styles are applied and the body is flattened before the first render, so both
        // render passes see the prepared document.
        imageResourceHandler.applyStyle(TypeHelper.asType(document, IDocumentStyle.class));

        flattenBody(document);

        // prepare rendering context
        RenderingContext context = new RenderingContext();
        // The same context, cache included, is passed to both render calls below.
        context.setCache(new Dictionary<String, Rectangle>());
        context.setInlineLayout(true);

        context.setExternalStyles(false);

        // render with layout support
        context.setEnabled(isEnabled());
        context.setOptions(options);
        context.setContext((DocumentBrowsingContext) document.getContext());
        // The first pass yields content widths. If any page setup is widened, the options now hold
        // the new sizes and the document is rendered a second time.
        ApsPageItem[] pages = FormStyleHelper.render(options, context, document);

        // have widest page?
        if (applyWidestPageAdjustment(pages, options)) {
            // render again with the adjusted page widths
            pages = FormStyleHelper.render(options, context, document);
        }

        return pages;
    }

    /**
     * Construct form style helper.
     *
     * @param output Output device
     * @return Form style helper
     */
    private FormStyleHelper createHelper(Renderer output) {
        return new FormStyleHelper(output);
    }

    /**
     * Render the laid out content to the output device.
     */
    @Override
    public void render(RendererBase fileService, BaseRenderer[] renderers, Renderer output, DateTimeOffset timestamp) {
        // Both registry hooks run, and their results are disposed, before the command iteration
        // starts. The hooks are looked up by these exact string keys, and either may return null.
        FormStyleHelper adapter = createHelper(output);

        Disposable postChange = (Disposable) ((Function4) NamedObjectRegistry
                .getEntry("Func4<RendererBase, Document, ApsAdapter, IDisposable>"))
                .invoke(fileService, renderers[0].getNode(), adapter);

        if (postChange != null)
            postChange.dispose();

        postChange = (Disposable) ((Function3) NamedObjectRegistry
                .getEntry("Func3<IDevice, RendererBase, IDisposable>")).invoke(output, fileService);

        if (postChange != null)
            postChange.dispose();

        // renderers[0] supplies the root node, so an empty renderers array throws
        // ArrayIndexOutOfBoundsException before anything is drawn.
        RenderingIterator iterator =
                new RenderingIterator(fileService, renderers[0].getNode(), Array2.wrap(renderers), output);

        try {
            BaseRenderer current = null;
            try {
                while (iterator.hasNext()) {
                    // skip empty entries
                    if (iterator.nextEntry() == null)
                        continue;

                    // Renderers change only when an entry's renderer differs from the current one.
                    // The old renderer gets afterRender before the new one gets beforeRender, so a
                    // run of entries shares one before/after pair.
                    if (current != (iterator.nextEntry()).getRenderer()) {
                        if (current != null)
                            current.afterRender(output);
                        current = (iterator.nextEntry()).getRenderer();
                        current.beforeRender(output);
                    }

                    adapter.applyCommand(iterator.nextEntry());
                }
            } finally {
                // The last active renderer is closed even when applying a command throws.
                if (current != null)
                    current.afterRender(output);
            }
        } finally {
            if (iterator != null)
                iterator.dispose();
        }
    }

    /**
     * Applies document pages width alignment.
     *
     * @param pages Pages with content.
     * @param options Pages rendering options.
     * @return Indicates that pages were adjusted and rerendering is required.
     */
    private boolean applyWidestPageAdjustment(ApsPageItem[] pages, RenderingOptions options) {
        // Page slots used here: with a first-page setup, index 0 is the first page, odd indices
        // are right pages and even indices from 2 are left pages. Without one, left pages start at
        // 0. For example, 5 pages with a first page give first {0}, right {1,3}, left {2,4}.
        boolean pageAdjusted;
        int defaultPageIndex = 0;
        if (pages.length == 0)
            return false;

        // do not process in case document has no adjustment requirements
        if (!(options.getPageSetup().getAdjustToWidestPage())) return false;

        double requiredWidth = 0;

        pageAdjusted = false;

        if (options.getPageSetup().getFirstPage() != null) {
            // Start 0, end 1 and step 1 measure page 0 only. pages is non-empty at this point.
            requiredWidth = measureMaxPageWidth(options.getPageSetup().getFirstPage(), pages, defaultPageIndex, 1, 1);
            pageAdjusted = exceedsPageWidth(options.getPageSetup().getFirstPage(), requiredWidth);
            defaultPageIndex++;
        }

        if (options.getPageSetup().getAnyPage() == null) {
            double requiredLeft = measureMaxPageWidth(options.getPageSetup().getLeftPage(), pages,
                    defaultPageIndex == 1 ? 2 : 0, pages.length, 2);

            pageAdjusted |= exceedsPageWidth(options.getPageSetup().getLeftPage(), requiredLeft);

            // The left width folds in the first-page width, so the final width covers every
            // measured page.
            requiredLeft = MathUtil.max(requiredLeft, requiredWidth);

            double requiredRight = measureMaxPageWidth(options.getPageSetup().getRightPage(), pages, 1, pages.length, 2);

            pageAdjusted |= exceedsPageWidth(options.getPageSetup().getRightPage(), requiredRight);

            requiredWidth = MathUtil.max(requiredRight, requiredLeft);

            // Setups are resized only when at least one page overflows. Otherwise the options are
            // left untouched.
            if (pageAdjusted) {
                setPageWidth(options.getPageSetup().getLeftPage(), requiredWidth);
                setPageWidth(options.getPageSetup().getRightPage(), requiredWidth);
            }
        } else {
            // With an any-page setup, every page from the first non-first slot onward is measured
            // against that one setup.
            double requiredAny = measureMaxPageWidth(options.getPageSetup().getAnyPage(), pages, defaultPageIndex, pages.length, 1);

            pageAdjusted |= exceedsPageWidth(options.getPageSetup().getAnyPage(), requiredAny);
            requiredWidth = MathUtil.max(requiredAny, requiredWidth);
            if (pageAdjusted)
                setPageWidth(options.getPageSetup().getAnyPage(), requiredWidth);
        }

        // give the first page the same width
        if (pageAdjusted && options.getPageSetup().getFirstPage() != null)
            setPageWidth(options.getPageSetup().getFirstPage(), requiredWidth);

        return pageAdjusted;
    }

    /**
     * Set the width of the specified page.
     *
     * @param page  Page to resize
     * @param width Content width for the page
     */
    private void setPageWidth(Page page, double width) {
        // The stored width is the content width plus both margins, with auto margins counted as 0.
        // For example, 500pt of content and 36pt margins give 572pt.
        page.getSize().setWidth(
                Unit.fromPoints(width + toPoints(page.getMargin().getLeft()) + toPoints(page.getMargin().getRight())));
    }

    /**
     * Check whether the required width exceeds the page width.
     *
     * @param page     Page to check
     * @param required Required width for the content
     * @return {@code true} if the content would not fit within the available page width
     */
    private boolean exceedsPageWidth(Page page, double required) {
        // This uses the same margin sum. For example, 560 required plus 72 of margins is 632,
        // which exceeds a 612pt page, so the result is true.
        return required + (toPoints(page.getMargin().getLeft()) + toPoints(page.getMargin().getRight())) >
                page.getSize().getWidth().getValue(UnitType.PT);
    }

    /**
     * Returns the value in points, or zero for auto.
     */
    private double toPoints(LengthOrAuto value) {
        return value.isAuto() ? 0 : value.getLength().getValue(UnitType.PT);
    }

    /**
     * Measure the maximal content width of the given pages.
     *
     * @param page  Page setup whose left margin is used
     * @param pages Formatted pages collection
     * @return Content width in points
     */
    private double measureMaxPageWidth(Page page, ApsPageItem[] pages, int startIndex, int lastIndex, int step) {
        // Visits indices startIndex, startIndex+step, and so on below lastIndex. The left margin
        // of the given setup is subtracted from each page's right edge.
        double marginLeft = toPoints(page.getMargin().getLeft());
        double maxWidth = 0;
        for (int i = startIndex; i < lastIndex; i += step) {
            ShapeNode pageBackgroundShape = TypeHelper.asType(pages[i].getChild(0), ShapeNode.class);
            ApsGroup fillBackup = null;

            // temporarily remove the background fill while measuring
            if (pageBackgroundShape != null) {
                fillBackup = pageBackgroundShape.getFill();
                // A background shape in child 0 would span the whole page, so its fill is cleared
                // during measuring and restored afterwards.
                pageBackgroundShape.setFill((ApsGroup) null);
            }

            // measure page-wide bounds
            Rectangle bounds = new BoundsCalculator().measure((DocumentNode) pages[i]).getBounds();
            // For example, bounds x=72 and width=450 with a 72pt margin give a used width of 450.
            double currentPageRightUsedEdge = bounds.getX() + bounds.getWidth() - marginLeft;
            maxWidth = MathUtil.max(maxWidth, currentPageRightUsedEdge);

            // restore page background
            if (pageBackgroundShape != null)
                pageBackgroundShape.setFill(fillBackup);
        }

        return maxWidth;
    }

    /**
     * Flatten the &lt;body&gt; element by moving matching descendants directly under it.
     *
     * @param document Source document
     */
    private void flattenBody(HtmlDocument document) {
        // Only the first BODY element is flattened. A document without one is left unchanged.
        HTMLCollection bodies = document.getElementsByTagName("BODY");
        if (bodies.getLength() == 0)
            return;

        // get the body element
        Element body = bodies.get_Item(0);
        flattenNodes(body, body);
    }

    /**
     * Perform a flattening of the nodes
     *
     * @param source Source node
     * @param target Target node
     */
    private void flattenNodes(Node source, Node target) {
        // An element child with absolute position is moved to the end of target and not descended
        // into. This happens only when its parent is a block element with at least one of left,
        // top, right or bottom not auto. All other children are searched recursively.
        Node child = source.getFirstChild();
        if (child == null)
            return;

        Element sourceElement = TypeHelper.asType(source, Element.class);
        while (child != null) {
            if (child.getNodeType() == 1 && CSSValue.op_Equality(
                    ComputedStyles.getComputedValue((Element) child, CssPropertyIds.POSITION),
                    CssValueConstants.ABSOLUTE) && sourceElement != null && (CSSValue.op_Equality(
                    ComputedStyles.getComputedValue(sourceElement, CssPropertyIds.DISPLAY),
                    CssValueConstants.BLOCK)) && (!CSSValue.op_Equality(
                    ComputedStyles.getComputedValue(sourceElement, CssPropertyIds.LEFT), CssValueConstants.AUTO) ||
                    !CSSValue.op_Equality(ComputedStyles.getComputedValue(sourceElement, CssPropertyIds.TOP),
                            CssValueConstants.AUTO) || !CSSValue.op_Equality(
                    ComputedStyles.getComputedValue(sourceElement, CssPropertyIds.RIGHT),
                    CssValueConstants.AUTO) || !CSSValue.op_Equality(
                    ComputedStyles.getComputedValue(sourceElement, CssPropertyIds.BOTTOM),
                    CssValueConstants.AUTO))) {
                // The next sibling is saved first, because after the move the child's sibling lies
                // in target.
                Node next = child.getNextSibling();
                // A null reference node makes insertBefore append the child as the last child of
                // target.
                target.insertBefore(child, null);
                child = next;
            } else {
                flattenNodes(child, target);
                child = child.getNextSibling();
            }
        }
    }
}
