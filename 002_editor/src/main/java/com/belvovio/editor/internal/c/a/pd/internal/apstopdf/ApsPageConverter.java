/*
 * Turns each page of a loaded PDF document into one or more APS page trees and either hands them
 * to a pipe consumer (run) or gathers them into a list (collectPages). For every page it builds a
 * ConversionContext tuned to the target save format and renders the page through PageRenderer into
 * an ApsDevice. It then walks the resulting node tree to attach link, script and combo-box targets
 * taken from the page's link and widget annotations, and to premultiply pen colors by opacity. An
 * optional explicit page list from the save options is validated first. A per-converter page
 * counter drives the page-limit check and also gives the page number tested against that list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.ExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitRExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.GoToAction;
import com.belvovio.editor.internal.c.a.pd.GoToURIAction;
import com.belvovio.editor.internal.c.a.pd.HtmlSaveOptions;
import com.belvovio.editor.internal.c.a.pd.IAppointment;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.IPageSetOptions;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.JavascriptAction;
import com.belvovio.editor.internal.c.a.pd.LaunchAction;
import com.belvovio.editor.internal.c.a.pd.LinkAnnotation;
import com.belvovio.editor.internal.c.a.pd.NamedDestination;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.PdfAction;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.SaveFormat;
import com.belvovio.editor.internal.c.a.pd.UnifiedSaveOptions;
import com.belvovio.editor.internal.c.a.pd.WidgetAnnotation;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.XYZExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.apsdevice.ApsDevice;
import com.belvovio.editor.internal.c.a.pd.internal.apsdevice.ApsRenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.apsdevice.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.commands.MatrixCommand;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ConversionContext;
import com.belvovio.editor.internal.c.a.pd.internal.fontprogram.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ClipRegion;
import com.belvovio.editor.internal.foundation.rendering.ComboBox;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.LinkType;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathBoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosNumber;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeKey;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeLog;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeSource;
import com.belvovio.editor.internal.c.a.pd.internal.regex.LineHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.settings.StockSettings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.textcommands.TextRenderingModeCommand;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.OperatorReader;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextRenderingMode;

import java.util.Iterator;
import java.util.Objects;

/**
 * Acts as a pipe source: a caller sets the pipe, then calls run, which produces keyed Page2 items
 * and completes the pipe at the end. The fields processedPages, renderContext and nextKey change
 * as pages are converted; nextKey is never reset, so keys keep rising across repeated passes on
 * the same instance.
 */
class ApsPageConverter implements PipeSource<Page2>, Disposable {

    /**
     * Pen opacity below this value triggers color premultiplication in applyFillOpacity.
     */
    private static final float UNIT_SCALE = 1f;
    private static final String JAVASCRIPT_PREFIX = "javascript:";
    /**
     * Separator between label and page entries in the string splitPopupItems reads back;
     * matchPopupMenu joins with the same literal.
     */
    private static final String SCRIPT_SEPARATOR = "__;";
    private final IDocument document;
    private final UnifiedSaveOptions saveOptions;
    private boolean disposed = false;
    /**
     * Count of pages examined by checkPageLimit in the current pass; after the check for page N it
     * equals N, so it doubles as the page number tested against the explicit list.
     */
    private int processedPages;
    /**
     * Context of the most recently rendered page; addAnnotationLinks reads its graphics-state
     * matrix and dispose releases it.
     */
    private ConversionContext renderContext;
    /**
     * Key for the next APS page; it grows by one per APS page, not per PDF page, so keys stay
     * unique when one PDF page yields several APS pages.
     */
    private int nextKey = 1;
    private Pipe<Page2> pipe;
    /**
     * Static flag shared by all instances. It is reset before each annotation and set when any
     * node receives that annotation's link; the URI fallback and attachLinkToNodes read it to
     * decide whether to keep searching.
     */
    private static boolean linkAssigned = false;

    ApsPageConverter(IDocument document, UnifiedSaveOptions saveOptions) {
        this.document = document;
        this.saveOptions = saveOptions;
    }

    /**
     * Number of pages examined by the last pass, skipped ones included.
     */
    final int getProcessedPages() {
        return processedPages;
    }

    /**
     * Null until the first page has been rendered.
     */
    final ConversionContext getRenderContext() {
        return renderContext;
    }

    @Override
    public final Pipe<Page2> getPipe() {
        return pipe;
    }

    @Override
    public final void setPipe(final Pipe<Page2> value) {
        pipe = value;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    /**
     * The value is ignored; a pass runs until all pages are done, the pipe is cancelled or the
     * page limit stops it.
     */
    @Override
    public final void setTimeout(long value) {
    }

    /**
     * Converts pages in document order and feeds them to the pipe. Cancellation is checked before
     * each page, and a false result from processPage ends the loop. A RuntimeException is stored
     * on the pipe instead of being thrown, and the finally block completes the pipe in every case,
     * so a consumer waiting on it is released.
     */
    @Override
    public final void run() {
        // The pipe must be set before run; this check throws before anything is logged or put.
        if (pipe == null) {
            throw new InvalidOperationException2("Pipe not specified.");
        }
        try {
            PipeLog.write("started", this);
            // checkPageLimit uses this counter as the page number, so it must start from zero for
            // each pass.
            processedPages = 0;
            // Validation runs before the first page, so a bad page list fails the whole pass
            // through setError.
            IGenericList<Integer> pagesToProcess = buildPageList();
            // Every page of the document is visited even with an explicit list; excluded pages are
            // skipped inside convertPage but still counted.
            for (int i = 1; i <= this.document.getPages().size(); i++) {
                // Stop when the pipe has been cancelled.
                if (pipe.isCancelled()) {
                    break;
                }
                if (!processPage(i, pagesToProcess)) {
                    break;
                }
            }
        } catch (RuntimeException exception) {
            pipe.setError(exception);
        } finally {
            pipe.complete();
            PipeLog.write("terminated", this);
        }
    }

    /**
     * Converts the pages and returns them instead of putting them into the pipe.
     */
    final ManagedStream.PageList collectPages() {
        // Unlike run, there is no cancellation check and exceptions reach the caller; pages arrive
        // in the returned list in conversion order.
        processedPages = 0;
        IGenericList<Integer> pagesToProcess = buildPageList();
        ManagedStream.PageList pages = new ManagedStream.PageList();
        for (int i = 1; i <= this.document.getPages().size(); i++) {
            if (!convertPage(i, pagesToProcess, pages)) {
                break;
            }
        }
        return pages;
    }

    /**
     * Returns null when the options carry no explicit page list, which later means every page is
     * converted. Otherwise the list is copied and validated, and validation failures are thrown as
     * PdfException.
     */
    private IGenericList<Integer> buildPageList() {
        IGenericList<Integer> pagesToProcess = null;
        IPageSetOptions pageSetOptions = TypeHelper.asType(saveOptions, IPageSetOptions.class);
        if ((pageSetOptions != null) && (pageSetOptions.getExplicitListOfSavedPages() != null)) {
            pagesToProcess = new List2<Integer>(
                    Arrays2.asEnumerable(
                            Arrays2.wrap(pageSetOptions.getExplicitListOfSavedPages())));
        }
        validatePageList(pagesToProcess, document);
        return pagesToProcess;
    }

    /**
     * Pipe variant: passing a null list makes convertPage put results into the pipe.
     */
    private boolean processPage(int pageNumber, IGenericList<Integer> pagesToProcess) {
        return convertPage(pageNumber, pagesToProcess, null);
    }

    /**
     * Converts one PDF page. It returns false only when checkPageLimit stops the pass; excluded
     * pages, missing pages and renders with no output return true, so the caller goes on. When
     * pages is null, each resulting APS page goes into the pipe, otherwise into the list. Example:
     * with explicit list {2}, page 1 is skipped (limit result 0), then page 2 is rendered and each
     * of its APS pages gets the next key.
     */
    private boolean convertPage(int pageNumber, IGenericList<Integer> pagesToProcess, ManagedStream.PageList pages) {
        // The limit check runs before the page is fetched, so it advances processedPages even for
        // pages that are then skipped.
        switch (checkPageLimit(pagesToProcess)) {
            case -1:
                return false;
            case 0:
                return true;
            default:
                Page page = document.getPages().get_Item(pageNumber);
                if (page == null) {
                    return true;
                }
                // Background stripping edits the page's content before rendering, so the render
                // sees the change.
                if (saveOptions.isExtractOcrSublayerOnly()) {
                    stripFullPageBackground(page);
                }
                // A fresh context per page; the field is replaced so that link placement below
                // uses this page's graphics state.
                renderContext = createRenderContext(page);
                ApsDevice img = (ApsDevice) new PageRenderer()
                        .render(document.getEngineDoc(), page.getEnginePage(), renderContext).getDevice();

                // Progress is reported with processedPages, which checkPageLimit has already
                // advanced to this page's number.
                if (saveOptions.getProgressEventsRetranslator() != null) {
                    InternalHelper.reportProgress(saveOptions.getProgressEventsRetranslator(), processedPages);
                }
                if (img.getPages() == null) {
                    return true;
                }
                Iterator iterator = img.getPages().iterator();
                while (iterator.hasNext()) {
                    Page2 apsPage = (Page2) iterator.next();
                    // The device may emit several APS pages for one PDF page; each is stamped with
                    // the source page number.
                    apsPage.setPageNumber(pageNumber);
                    // Links, image merging and opacity are applied to each APS page before it is
                    // handed on.
                    applyPageLinks(page, apsPage);

                    if (pages == null) {
                        pipe.put(
                                new PipeKey(nextKey), apsPage,
                                Strings.format(
                                        "the page with number {0} is converted to APS page and put to pipe with key {1} ",
                                        new Object[]{pageNumber, nextKey}),
                                this);
                    } else {
                        pages.addItem(apsPage);
                    }
                    // Incremented in list mode too, so the key sequence is the same whichever
                    // output is used.
                    nextKey++;
                }

                return true;
        }
    }

    /**
     * Validates the explicit list of pages to save.
     */
    static void validatePageList(IGenericList<Integer> pagesToProcess, IDocument document) {
        if (pagesToProcess == null) {
            return;
        }

        if (pagesToProcess.size() == 0) {
            throw new PdfException("Page numbers list: the list must contain at least one item!");
        }

        // check 'pages absense' case
        for (Integer pageItem : pagesToProcess) {
            int pageNumber = TypeHelper.unbox(pageItem, int.class).intValue();
            if (pageNumber <= 0) {
                throw new PdfException("Page numbers list: page number must be positive.");
            }

            int totalPages;
            // The page count comes from the first source that is present: deferred pages, then the
            // page collection, then getPages(). It is recomputed for each entry.
            if (InternalHelper.getDeferredPages(document) != null) {
                totalPages = InternalHelper.getDeferredPages(document).getPageCount();
            } else if (InternalHelper.getPageCollection(document) != null) {
                totalPages = InternalHelper.getPageCollection(document).size();
            } else {
                totalPages = document.getPages().size();
            }

            if (pageNumber > totalPages) {
                throw new PdfException(Strings.format(Strings.concat(new String[]{
                    "Page numbers list: page number ({0}) is greater then the number ",
                    "of pages in the document ({1})."}),
                        new Object[]{Integer.valueOf(pageNumber), Int32Helper.toString(totalPages)}));
            }
        }

        // check 'pages overlapping' case
        for (int i = 0; i < pagesToProcess.size(); i++) {
            for (int j = 0; j < pagesToProcess.size(); j++) {
                if ((j != i) && Objects.equals(pagesToProcess.get_Item(i), pagesToProcess.get_Item(j))) {
                    throw new PdfException(
                            Strings.format("Page numbers list: Page number ({0}) occures more than once.",
                                    new Object[]{Int32Helper.toString(pagesToProcess.get_Item(i).intValue())}));
                }
            }
        }
    }

    /**
     * Returns -1 to stop the pass, 0 to skip the current page and 1 to convert it. The
     * post-increment in the second test advances the counter, so after this call processedPages
     * equals the number of the page being examined, and isPageExcluded tests that number against
     * the list.
     */
    private int checkPageLimit(IGenericList<Integer> pagesToProcess) {
        int computedPageNumber = this.processedPages + 1;
        // Without a general, metered or document license, the check for a fifth or later page
        // stops the pass. Example: processedPages 4 gives computedPageNumber 5, which exceeds 4,
        // so the result is -1.
        if (!InternalHelper.isLicensed() && !InternalHelper.isMeteredLicense() && !InternalHelper.isDocumentLicensed(document) && computedPageNumber > 4) {
            return -1;
        }

        // Load first 4 pages in each case.
        if (this.processedPages++ == 4 && !InternalHelper.isDocumentLicensed(document)) {
            return -1;
        }

        // Uses the already incremented counter as the one-based page number.
        if (isPageExcluded(this.processedPages, pagesToProcess)) {
            return 0;
        }

        return 1;
    }

    /**
     * Checks that page is excluded by user from converting.
     */
    static boolean isPageExcluded(int pageNumber, IGenericList<Integer> pagesToProcess) {
        if (pagesToProcess == null) {
            return false;
        }
        return !pagesToProcess.containsItem(pageNumber);
    }

    /**
     * Detects a full-page background image and, once it is found, makes invisible text visible and
     * removes the page's images. The pattern sought is q, an identity cm, a cm scaling to the
     * media box width and height, then Do naming one of the page's image resources. After that
     * pattern, the first BT starts a scan to the end of the operator list. In that scan every text
     * rendering mode 3 (invisible text in PDF) is set to 0, which fills the text, and the image
     * collection is deleted.
     */
    private static void stripFullPageBackground(Page page) {
        boolean containsFullPageBackGroundImage = false;
        List2<Operator> operations = InternalHelper.getOperators(page.getContents());
        for (int i = 0; i < operations.size(); i++) {
            if ("q".equals(operations.get_Item(i).getCommandName())) {
                // The index advances past each matched operator; when a step fails, continue lets
                // the outer loop resume after the operator that broke the pattern.
                i++;
                if (!"cm".equals(operations.get_Item(i).getCommandName())) {
                    continue;
                }

                MatrixCommand m = TypeHelper.asType(operations.get_Item(i).getCommand(), MatrixCommand.class);
                // The identity test converts every component with toInt before comparing.
                if ((!(m.a.toInt() == 1)) || (!(m.b.toInt() == 0))
                        || (!(m.c.toInt() == 0)) || (!(m.d.toInt() == 1))
                        || (!(m.e.toInt() == 0)) || (!(m.f.toInt() == 0))) {
                    continue;
                }

                i++;
                if (!"cm".equals(operations.get_Item(i).getCommandName())) {
                    continue;
                }

                m = TypeHelper.asType(operations.get_Item(i).getCommand(), MatrixCommand.class);
                // The x scale is compared as a double with the media box upper-right x and the y
                // scale as an integer with upper-right y; both translations must be zero.
                if ((m.a.toDouble() == page.getMediaBox().getURX())
                        && (m.b.toInt() == 0) && (m.c.toInt() == 0)
                        && (m.d.toInt() == page.getMediaBox().getURY())
                        && (m.e.toInt() == 0)
                        && (m.f.toInt() == 0)) {
                    i++;
                    if (!"Do".equals(operations.get_Item(i).getCommandName())) {
                        continue;
                    }

                    String imageName = TypeHelper.asType(operations.get_Item(i), Do.class).getName();
                    for (XImage image : page.getResources().getImages()) {
                        if (!Strings.areEqual(image.getName(), imageName)) {
                            continue;
                        }

                        containsFullPageBackGroundImage = true;
                        break;
                    }
                }
            }
            // The flag stays set once found, so the scan starts at the first BT reached
            // afterwards; the inner loop runs i to the end, which also ends the outer loop.
            if (containsFullPageBackGroundImage && ("BT".equals(operations.get_Item(i).getCommandName()))) {
                while (i < operations.size()) {
                    if ("Tr".equals(operations.get_Item(i).getCommand().getOperatorName())) {
                        SetTextRenderingMode se = TypeHelper.asType(operations.get_Item(i), SetTextRenderingMode.class);
                        if (OperatorReader.getRenderMode(se).getValue() == 3) {
                            // The command is taken at the same index from a fresh read of the page
                            // contents, and its mode is set to 0.
                            TextRenderingModeCommand operator = TypeHelper.asType(((Operator) InternalHelper.getOperators(page.getContents()).get_Item(i)).getCommand(), TextRenderingModeCommand.class);
                            operator.setMode(new CosNumber(0.0));
                            page.getResources().getImages().delete();
                        }
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Builds the per-page conversion context around a new ApsDevice and sets render options for
     * the target save format. Image width and height limits are raised to 10000 for every format.
     * Most formats turn on text and graphics extraction and keep text positions; they differ in
     * glyph preservation, path splitting, image and link extraction and transparent text. Html,
     * Xps and Doc read their options by casting saveOptions, so those formats need the matching
     * options class. A format without a case throws PdfException.
     */
    private ConversionContext createRenderContext(Page page) {
        ConversionContext renderContext1 = FontProgramFactory.createContext(document.getEngineDoc(), page.getEnginePage(), new ApsDevice());

        StockSettings stockSettings = renderContext1.getEngineContext().getConfiguration().getStockSettings();
        stockSettings.getImageWidthLimit().setValue(10000);
        stockSettings.getImageHeightLimit().setValue(10000);

        // Null when the context's settings are not ApsRenderSettings; in that case several formats
        // stop after setting the context flags.
        ApsRenderSettings renderSettings = TypeHelper.asType(renderContext1.getRenderSettings(), ApsRenderSettings.class);
         switch (saveOptions.getSaveFormat()) {
            case Ps:
            case Eps:
                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setPreserveGlyphs(false);
                renderSettings.setSaveTransparentTexts(false);
                // Resources are cached only when the context owns them; Epub below caches
                // unconditionally.
                renderSettings.setCacheResources(renderContext1.hasOwnResources());

                renderSettings.setExtractImages(false);
                renderSettings.setExtractLinks(true);
                renderSettings.setKeepTextPositions(true);
                break;
            case Html:
                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                renderContext1.setHtmlMode(true);
                renderContext1.setTargetFormat(SaveFormat.Html);

                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                // Set to false here and overwritten from the HTML options below, so the options
                // value is the one that counts.
                renderSettings.setRenderTextAsImage(false);
                renderSettings.setKeepTextPositions(true);
                renderSettings.setExtractLinks(true);
                renderSettings.setExtractImages(true);

                renderSettings.setHtmlLayout(true);

                HtmlSaveOptions htmlSettings = (HtmlSaveOptions) saveOptions;
                renderSettings.setSaveTransparentTexts(htmlSettings.isSaveTransparentTexts());
                renderSettings.setConvertMarkedContentToLayers(htmlSettings.isConvertMarkedContentToLayers());
                renderSettings.setDefaultFontName(htmlSettings.getDefaultFontName());
                renderSettings.setRenderTextAsImage(htmlSettings.isRenderTextAsImage());

                renderContext1.setSaveFullFont(htmlSettings.isSaveFullFont());
                break;
            case Excel:

                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setSplitPaths(true);
                renderSettings.setSaveTransparentTexts(false);
                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                renderSettings.setExtractImages(true);
                renderSettings.setKeepTextPositions(true);
                renderSettings.setRenderTextAsImage(false);
                break;
            case Svg:

                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                renderSettings.setKeepTextPositions(true);
                renderSettings.setExtractImages(true);
                renderSettings.setExtractLinks(true);
                renderSettings.setSplitPaths(true);
                break;
            case Pptx:

                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                renderSettings.setKeepTextPositions(true);
                renderSettings.setExtractImages(true);
                renderSettings.setExtractLinks(true);
                break;
            case MobiXml:

                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                renderSettings.setKeepTextPositions(true);
                renderSettings.setExtractImages(true);
                renderSettings.setExtractLinks(true);
                break;
            case Epub:

                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setCacheResources(true);
                renderSettings.setKeepTextPositions(true);
                renderSettings.setExtractImages(true);
                renderSettings.setExtractLinks(true);
                break;
            case Xps:

                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setPreserveGlyphs(true);
                renderSettings.setSaveTransparentTexts(((XpsSaveOptions) saveOptions).getSaveTransparentTexts());
                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                renderSettings.setExtractImages(true);
                renderSettings.setExtractLinks(true);
                renderSettings.setKeepTextPositions(true);
                break;
            case Doc:

                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                renderContext1.setConvertType3Fonts(((DocSaveOptions) saveOptions).isConvertType3Fonts());
                renderContext1.setReSaveFonts(((DocSaveOptions) saveOptions).isReSaveFonts());
                if (renderSettings == null) {
                    break;
                }
                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                renderSettings.setKeepTextPositions(true);
                renderSettings.setExtractImages(true);
                renderSettings.setExtractLinks(true);
                break;
            // Aps only turns on extraction, keeps text positions and marks the target format;
            // image and link extraction are not set here.
            case Aps:
                renderContext1.setExtractText(true);
                renderContext1.setExtractGraphics(true);
                renderSettings.setCacheResources(renderContext1.hasOwnResources());
                renderSettings.setKeepTextPositions(true);
                renderContext1.setTargetFormat(SaveFormat.Aps);
                break;
            case TeX:

                // TeX sets no extraction flags on the context, only these two text options.
                renderSettings.setRenderTextAsImage(false);
                renderSettings.setMergeTextLines(false);

                break;
            default:
                throw new PdfException(Strings.concat(new Object[]{"Target format '", saveOptions.getSaveFormat(),
                        "' not implemented yet!"}));
        }
        return renderContext1;
    }

    /**
     * Returns a shifted copy, leaving the input rectangle untouched; coordinates become relative
     * to the crop box's lower-left corner. Example: x 120, y 200 with crop box LLX 20, LLY 50
     * gives x 100, y 150.
     */
    private static RectangleF2 offsetByCropBox(RectangleF2 rect, Rectangle cropBox) {
        RectangleF2 result = new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        result.offset((float) -cropBox.getLLX(), (float) -cropBox.getLLY());
        return result;
    }

    /**
     * Annotation links are attached first, then adjacent background images are merged if the
     * option is set, then opacity is premultiplied over the whole tree.
     */
    private void applyPageLinks(Page page, Page2 apsPage) {
        addAnnotationLinks(page, apsPage);
        if (this.saveOptions.isTryMergeAdjacentSameBackgroundImages()) {
            OutputStreamContext.mergeSameBackgroundImages(apsPage);
        }
        applyFillOpacity(apsPage);
    }

    /**
     * Walks the node tree depth first. A path whose pen has colors and opacity below 1 gets each
     * color component multiplied by that opacity; for example, colors 1, 0.5, 0 with opacity 0.5
     * become 0.5, 0.25, 0. The opacity itself is left as it is, and the method returns without
     * looking further at that node. Other nodes are descended into only when they are containers.
     * A second run over the same page would scale the colors again.
     */
    private void applyFillOpacity(ApsNode node) {
        GraphicsPath2 path = TypeHelper.asType(node, GraphicsPath2.class);
        if (path != null && path.getPen() != null && path.getPen().getColors() != null && path.getPen().getColors().length > 0
                && path.getPen().getOpacity() < UNIT_SCALE) {
            float[] colors = path.getPen().getColors();
            float[] dest = new float[colors.length];
            for (int i = 0; i < colors.length; i++) {
                dest[i] = colors[i] * path.getPen().getOpacity();
            }
            path.getPen().setColors(dest);
            return;
        }

        ContainerNode apsNodes = TypeHelper.asType(node, ContainerNode.class);
        if (apsNodes == null) {
            return;
        }
        for (int j = 0; j < apsNodes.getChildCount(); j++) {
            applyFillOpacity(apsNodes.getChild(j));
        }
    }

    /**
     * For each annotation on the page, builds a link target from its action or destination and
     * attaches it to rendered nodes that overlap the annotation rectangle. Link annotations handle
     * URI, launch and JavaScript actions, and XYZ, FitR and named destinations. Named destinations
     * are resolved through the document's resolver and dropped unless they resolve to an XYZ
     * destination. Widget annotations contribute only JavaScript: the mouse-press action, or else
     * any JavaScript among their actions.
     */
    private void addAnnotationLinks(Page page, Page2 apsPage) {
        InternalHelper.loadAnnotations(page, true);
        for (Annotation annotation : page.getAnnotations()) {
            // Reset for each annotation, so the URI fallback below runs only when this
            // annotation's link reached no glyph or image.
            linkAssigned = false;
            if (TypeHelper.isType(annotation, LinkAnnotation.class)) {
                LinkAnnotation linkAnnotation = (LinkAnnotation) annotation;

                PdfAction linkAnnotationPdfAction = linkAnnotation.getAction();
                IAppointment linkAnnotationDestination = linkAnnotation.getDestination();

                if (TypeHelper.isType(linkAnnotationPdfAction, GoToURIAction.class)) {
                    // Only URI links are moved into crop-box-relative coordinates before matching.
                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();
                    offsetByCropBox(r.copy(), page.getCropBox()).copyTo(r);

                    String url = ((GoToURIAction) linkAnnotationPdfAction).getURI();
                    // A missing URI becomes an empty target string rather than null.
                    if (url == null) {
                        url = Strings.EMPTY;
                    }

                    ClipRegion link = new ClipRegion(RectangleF2.EMPTY.copy(), url);
                    attachLinkTargets(r.copy(), apsPage, link);
                    // Fallback when no text or image took the link. The rectangle corners go
                    // through the context's current matrix, and a normalized rectangle is built
                    // from the corner minimums and absolute differences. It is shifted by the crop
                    // box again, and the first unclipped path it overlaps gets the link. Example:
                    // corners mapped to (10, 80) and (60, 40) give x 10, y 40, width 50, height
                    // 40.
                    if (!linkAssigned) {
                        PointF2[] points = new PointF2[]{new PointF2(r.getLeft(), r.getTop()), new PointF2(r.getRight(), r.getBottom())};
                        MatrixConverter.toMatrix(this.renderContext.getRenderSettings().getGraphicsState().getMatrix()).transformPoints(points);
                        RectangleF2 transformedRectangle = new RectangleF2(Math.min(points[0].getX(), points[1].getX()), Math.min(points[0].getY(), points[1].getY()), Math.abs(points[0].getX() - points[1].getX()), Math.abs(points[0].getY() - points[1].getY()));
                        RectangleF2 newRectangle = offsetByCropBox(transformedRectangle, page.getCropBox());
                        attachLinkToNodes(newRectangle, apsPage, link);
                    }
                } else if (TypeHelper.isType(linkAnnotationPdfAction, LaunchAction.class)) {
                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();
                    String fileName = ((LaunchAction) linkAnnotationPdfAction).getFile();
                    if (fileName == null) {
                        fileName = Strings.EMPTY;
                    }

                    ClipRegion link = new ClipRegion(RectangleF2.EMPTY.copy(), fileName);
                    attachLinkTargets(r.copy(), apsPage, link);
                }
                // This test starts a chain separate from the URI and launch branches above.
                // Outside Html output, convertScriptForFormat returns an empty string, so the link
                // target carries no script.
                if (TypeHelper.isType(linkAnnotationPdfAction, JavascriptAction.class)) {
                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();
                    String script = convertScriptForFormat(((JavascriptAction) linkAnnotationPdfAction).getScript(), saveOptions.getSaveFormat());
                    if (script == null) {
                        script = Strings.EMPTY;
                    }

                    ClipRegion link = new ClipRegion(RectangleF2.EMPTY.copy(), script);
                    attachLinkTargets(r.copy(), apsPage, link);
                } else if ((linkAnnotationPdfAction == null) && TypeHelper.isType(linkAnnotationDestination, XYZExplicitDestination.class)) {
                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();

                    ClipRegion link = toLinkTarget((XYZExplicitDestination) linkAnnotationDestination);
                    attachLinkTargets(r.copy(), apsPage, link);
                } else if (TypeHelper.isType(linkAnnotationPdfAction, GoToAction.class) && TypeHelper.isType(((GoToAction) linkAnnotationPdfAction).getDestination(), XYZExplicitDestination.class)) {
                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();

                    ClipRegion link = toLinkTarget((XYZExplicitDestination) ((GoToAction) linkAnnotationPdfAction).getDestination());
                    attachLinkTargets(r.copy(), apsPage, link);
                } else if (TypeHelper.isType(linkAnnotationPdfAction, GoToAction.class) && TypeHelper.isType(((GoToAction) linkAnnotationPdfAction).getDestination(), FitRExplicitDestination.class)) {
                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();

                    // The text builder collects the text of every glyph run that receives this
                    // link.
                    ClipRegion link = toLinkTargetFitR((FitRExplicitDestination) ((GoToAction) linkAnnotationPdfAction).getDestination());
                    TextBuilder2 packedTextBuilder = new TextBuilder2();
                    attachLinkTargets(r.copy(), apsPage, link, packedTextBuilder);
                } else if (TypeHelper.isType(linkAnnotationPdfAction, GoToAction.class) && TypeHelper.isType(((GoToAction) linkAnnotationPdfAction).getDestination(), NamedDestination.class)) {
                    // Passes true as the second argument to getExplicitDestination; a name that
                    // does not resolve to an XYZ destination skips this annotation through
                    // continue.
                    ExplicitDestination destination = InternalHelper.getDestinationResolver(page.getDocument()).getExplicitDestination(((NamedDestination) ((GoToAction) linkAnnotationPdfAction).getDestination()).getName(), true);
                    if (!TypeHelper.isType(destination, XYZExplicitDestination.class)) {
                        continue;
                    }

                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();

                    ClipRegion link = toLinkTarget((XYZExplicitDestination) destination);
                    attachLinkTargets(r.copy(), apsPage, link);
                } else if ((linkAnnotationPdfAction == null) && TypeHelper.isType(linkAnnotationDestination, NamedDestination.class)) {
                    ExplicitDestination destination = InternalHelper.getDestinationResolver(page.getDocument()).getExplicitDestination(((NamedDestination) linkAnnotationDestination).getName(), true);
                    if (!TypeHelper.isType(destination, XYZExplicitDestination.class)) {
                        continue;
                    }

                    RectangleF2 r = InternalHelper.toRectangleF(linkAnnotation.getRect()).copy();

                    ClipRegion link = toLinkTarget((XYZExplicitDestination) destination);
                    attachLinkTargets(r.copy(), apsPage, link);
                }
            } else if (TypeHelper.isType(annotation, WidgetAnnotation.class)) {
                WidgetAnnotation widgetAnnotation = (WidgetAnnotation) annotation;

                // The mouse-press action is checked first; the annotation's other JavaScript
                // actions are used only when that one is not JavaScript.
                PdfAction pdfAction = widgetAnnotation.getAnnotationActions().getOnPressMouseBtn();

                if (TypeHelper.isType(pdfAction, JavascriptAction.class)) {
                    addScriptLink(widgetAnnotation, (JavascriptAction) pdfAction, apsPage);
                } else if (annotation.getPdfActions() != null) {
                    addActionLinks(annotation, apsPage);
                }
            }
        }
    }

    /**
     * Adds a script link for each JavaScript action in the annotation's action list and ignores
     * other action kinds. The iterator is disposed in finally when it is Disposable, even if
     * adding a link throws.
     */
    private void addActionLinks(Annotation annotation, Page2 apsPage) {
        Iterator iterator = annotation.getPdfActions().iterator();
        try {
            while (iterator.hasNext()) {
                PdfAction action = (PdfAction) iterator.next();
                JavascriptAction jsAction = TypeHelper.asType(action, JavascriptAction.class);
                if (jsAction != null) {
                    addScriptLink(annotation, jsAction, apsPage);
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, Disposable.class)) {
                Disposable disposable = (Disposable) iterator;
                disposable.dispose();
            }
        }

    }

    /**
     * Converts the action's script and acts on the detected type. Print, close and full-screen
     * scripts become ClipRegion links on overlapping glyphs and images. A pop-up menu becomes a
     * ComboBox named after the annotation's page index and is placed on overlapping glyphs without
     * a border. Any other result, including a launchURL rewrite typed UriLink, attaches nothing.
     */
    private void addScriptLink(Annotation annotation, JavascriptAction pdfAction, Page2 apsPage) {
        RectangleF2 r = InternalHelper.toRectangleF(annotation.getRect()).copy();
        LinkType convertedScriptType = LinkType.UriLink;
        // One-element array acting as an output parameter for the detected link type.
        LinkType[] scriptTypes = {convertedScriptType};
        String convertedScript = convertScript(pdfAction.getScript(), scriptTypes);
        convertedScriptType = scriptTypes[0];
        ClipRegion scriptClipRegion = null;
        ComboBox comboBox = null;
        switch (convertedScriptType) {
            case PrintLink:
            case CloseLink:
            case FullScreenViewLink:
                scriptClipRegion = new ClipRegion(RectangleF2.EMPTY.copy(), convertedScriptType);
                scriptClipRegion.setScript(convertedScript);
                break;
            case PopupMenuLink: {
                List2<String> outVar1 = null;
                List2<String> outVar2 = null;
                // The same output-parameter pattern, for the two lists that splitPopupItems fills.
                List2<String>[] outVars1 = new List2[]{outVar1};
                List2<String>[] outVars2 = new List2[]{outVar2};
                splitPopupItems(convertedScript, outVars1, outVars2);
                outVar1 = outVars1[0];
                outVar2 = outVars2[0];
                String name = Strings.format("comboBox_{0}", new Object[]{annotation.getPageIndex()});
                comboBox = new ComboBox(PointF2.EMPTY.copy(), name, outVar1, outVar2);
                break;
            }
            default:
                break;
        }
        if (scriptClipRegion != null) {
            attachLinkTargets(r.copy(), apsPage, scriptClipRegion);
        }
        if (comboBox != null) {
            attachComboBoxTargets(r.copy(), apsPage, comboBox);
        }
    }

    /**
     * Splits the pop-up string back into labels and page targets. Each label is followed by its
     * page number, and each value becomes #page_ plus that number. Example:
     * Intro__;2__;Summary__;9 gives labels Intro and Summary and values #page_2 and #page_9. A
     * piece count below 2, or an odd one, leaves both lists empty.
     */
    private static void splitPopupItems(String popupMenuScript, List2<String>[] popupItems, List2<String>[] popupValues) {
        popupItems[0] = new List2<String>();
        popupValues[0] = new List2<String>();
        String[] itemsPlusValues = Strings.split(popupMenuScript, new String[]{SCRIPT_SEPARATOR},
                1);
        if ((itemsPlusValues.length < 2) || (itemsPlusValues.length % 2 != 0)) {
            return;
        }
        for (int i = 0; i < itemsPlusValues.length; i += 2) {
            popupItems[0].addItem(itemsPlusValues[i + 0]);
            popupValues[0].addItem(Strings.format("#page_{0}", new Object[]{itemsPlusValues[i + 1]}));
        }
    }

    /**
     * Overload with no text collector.
     */
    private static void attachLinkTargets(RectangleF2 r, ContainerNode apsItem, ClipRegion link) {
        attachLinkTargets(r.copy(), apsItem, link, null);
    }

    /**
     * Depth first over the tree. Glyph runs that pass rectIntersectsField and have no link yet
     * receive this one, so where annotations overlap, the earlier one keeps the text. Images
     * receive the link when their bounds, mapped through the parent canvas transform, intersect
     * the rectangle and they carry no pixel info; an image's existing link is not checked. Either
     * assignment sets linkAssigned.
     */
    private static void attachLinkTargets(RectangleF2 r, ContainerNode apsItem, ClipRegion link, TextBuilder2 builder) {
        for (int parentIndex = 0; parentIndex < apsItem.getChildCount(); parentIndex++) {
            ApsNode item = apsItem.getChild(parentIndex);
            if (TypeHelper.isType(item, ContainerNode.class)) {
                attachLinkTargets(r.copy(), TypeHelper.asType(item, ContainerNode.class), link, builder);
                continue;
            }
            if (TypeHelper.isType(item, GlyphsNode.class)) {
                GlyphsNode glyphs = TypeHelper.asType(item, GlyphsNode.class);

                if ((rectIntersectsField(r.copy(), glyphs)) && (glyphs.getLink() == null)) {
                    if (builder != null) {
                        builder.append(glyphs.getText());
                    }
                    glyphs.setLink(link);
                    linkAssigned = true;
                }
                continue;
            }
            if (TypeHelper.isType(item, ImageNode.class)) {
                ImageNode image = TypeHelper.asType(item, ImageNode.class);
                // The image's parent is taken as a Canvas. When it has a transform, that transform
                // is combined with a scale by the reciprocal of the image size before the image
                // bounds are mapped.
                Canvas canvas = TypeHelper.asType(image.getParent(), Canvas.class);
                Matrix2 m = null;
                if (canvas.getTransform() != null) {
                    m = canvas.getTransform().copy();
                    m.multiply(new Matrix2(1.0F / image.getSize().getWidth(), 0.0F, 0.0F, 1.0F / image.getSize().getHeight(), 0.0F, 0.0F), 0);
                }

                RectangleF2 imageRect = m == null ? image.getBounds() : m.transform(image.getBounds().copy());
                if ((imageRect.copy().intersectsWith(r.copy())) && (image.getPixelInfo() == null)) {
                    image.setLink(link);
                    linkAssigned = true;
                }
            }
        }
    }

    /**
     * Places the combo box on glyph runs that overlap the rectangle and have no border, walking
     * containers depth first; several runs can share the same combo box.
     */
    private static void attachComboBoxTargets(RectangleF2 r, ContainerNode apsItem, ComboBox target) {
        for (int i = 0; i < apsItem.getChildCount(); i++) {
            ApsNode item = apsItem.getChild(i);
            if (TypeHelper.isType(item, ContainerNode.class)) {
                attachComboBoxTargets(r.copy(), TypeHelper.asType(item, ContainerNode.class), target);
                continue;
            }
            if (TypeHelper.isType(item, GlyphsNode.class)) {
                GlyphsNode glyphs = TypeHelper.asType(item, GlyphsNode.class);
                if ((rectIntersectsField(r.copy(), glyphs)) && (glyphs.getBorder() == null)) {
                    glyphs.setComboBox(target);
                }
            }
        }
    }

    /**
     * Decides whether a glyph run belongs to a link rectangle. The text box spans the run's left
     * and right bounds and, vertically, from baseline minus ascent to baseline plus descent,
     * mapped through the run's transform if it has one. It must intersect the rectangle, overlap
     * it horizontally by at least one unit on each side, contain the rectangle's vertical middle
     * and hold non-blank text. Example: rectangle top 100 and height 20 give middle 110; a text
     * box from 102 to 114 passes, one from 112 to 130 fails.
     */
    private static boolean rectIntersectsField(RectangleF2 r, GlyphsNode glyphs) {
        RectangleF2 textRr = RectangleF2.fromLTRB(glyphs.getBounds().getLeft(), glyphs.getPosition().getY() - glyphs.getFont().getAscent(), glyphs.getBounds().getRight(), glyphs.getPosition().getY() + glyphs.getFont().getDescent()).copy();
        (glyphs.getTransform() != null ? glyphs.getTransform().transform(textRr.copy()) : textRr).copyTo(textRr);
        // The text must cover the vertical middle of the link rectangle.
        double testShiftY = r.getTop() + r.getHeight() * 0.5;
        // Example of the one-unit rule: with rectangle left 50, a text box ending at 50.5 fails,
        // since 50 is not at most 49.5.
        return (textRr.intersectsWith(r.copy())) && (r.getLeft() <= textRr.getRight() - 1.0F)
                && (textRr.getLeft() <= r.getRight() - 1.0F) && (textRr.getTop() <= testShiftY)
                && (textRr.getBottom() >= testShiftY)
                && (!Strings.isNullOrEmpty(glyphs.getText()))
                && (!Strings.areEqual(Strings.trim(glyphs.getText()), Strings.EMPTY));

    }

    /**
     * Recursively gives the link to the first path whose computed bounds intersect the rectangle
     * and that has no clip. Once linkAssigned is set, no later path in this or any enclosing loop
     * is taken, though the walk still descends into containers.
     */
    private static void attachLinkToNodes(RectangleF2 r, ContainerNode apsItem, ClipRegion link) {
        for (int parentIndex = 0; parentIndex < apsItem.getChildCount(); parentIndex++) {
            ApsNode item = apsItem.getChild(parentIndex);
            GraphicsPath2 path = null;
            if ((item instanceof GraphicsPath2) && (!linkAssigned)) {
                path = (GraphicsPath2) item;
                if ((new PathBoundsCalculator().getBounds(path).intersectsWith(r))
                        && (path.getClip() == null)) {
                    path.setLink(link);
                    linkAssigned = true;
                    continue;
                }
            }
            if (item instanceof ContainerNode) {
                attachLinkToNodes(r, (ContainerNode) item, link);
            }
        }
    }

    /**
     * Target for an XYZ destination: a 10 by 10 rectangle at the destination's left and top, plus
     * its page number.
     */
    private static ClipRegion toLinkTarget(XYZExplicitDestination xyzDest) {
        RectangleF2 clipRect = new RectangleF2((float) xyzDest.getLeft(), (float) xyzDest.getTop(), 10.0F, 10.0F);
        return new ClipRegion(clipRect.copy(), xyzDest.getPageNumber());
    }

    /**
     * Same shape for a FitR destination, built from its left and top only.
     */
    private static ClipRegion toLinkTargetFitR(FitRExplicitDestination fitRDest) {
        RectangleF2 clipRect = new RectangleF2((float) fitRDest.getLeft(), (float) fitRDest.getTop(), 10.0F, 10.0F);
        return new ClipRegion(clipRect.copy(), fitRDest.getPageNumber());
    }

    /**
     * Only Html output rewrites the script; every other format gets an empty string. The detected
     * link type is discarded here.
     */
    private static String convertScriptForFormat(String script, SaveFormat format) {
        String result = "";

        switch (format) {
            case Html:
                LinkType convertedScriptType = LinkType.UriLink;
                result = convertScript(script, new LinkType[]{convertedScriptType});
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Releases the resources of the context held in renderContext, the latest page's, when that
     * context owns them.
     */
    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        if ((this.renderContext != null) && (this.renderContext.hasOwnResources())) {
            this.renderContext.releaseResources();
        }
    }

    /**
     * Tries to parse PDF script to URI script.
     */
    private static String convertScript(String script, LinkType[] _type) {
        // Defaults to UriLink, so both the launchURL path and the error path report that type.
        _type[0] = LinkType.UriLink;
        try {
            String result = matchPrint(script, _type);
            if (result != null) {
                return result;
            }

            result = matchClose(script, _type);
            if (result != null) {
                return result;
            }

            result = matchFullScreen(script, _type);
            if (result != null) {
                return result;
            }

            result = matchPopupMenu(script, _type);
            if (result != null) {
                return result;
            }

            String[] statements =  Strings.split(script, new String[]{";"}, 1);
            String pattern1 = "app\\.launchURL\\(\".{1,1000}\",true\\)";
            String pattern2 = "app\\.launchURL\\(\".{1,1000}\",false\\)";

            List2<String> processedStatements = new List2();

            for (String statement : statements) {
                statement =  Strings.replace(statement, " ", "");

                if (LineHelper.match(statement, pattern1).getCount() > 0) {
                    // The URL is the text between the first quote and the next quote after it. In
                    // app.launchURL("a.pdf",true) the first quote is at 14, so start is 15; the
                    // closing quote is at 20, and a length of 5 gives a.pdf.
                    int start =  Strings.indexOf(statement, "\"") + 1;
                    int len =  Strings.indexOf(statement, "\"", start + 1) - start;
                    String url =  Strings.substring(statement, start, len);
                    // The URL is escaped because it is placed inside a single-quoted script
                    // string.
                    processedStatements.addItem(Strings.concat(new String[]{"window.open('", escapeScriptString(url), "')"}));
                } else if (LineHelper.match(statement, pattern2).getCount() > 0) {
                    int start =  Strings.indexOf(statement, "\"") + 1;
                    int len =  Strings.indexOf(statement, "\"", start + 1) - start;
                    String url =  Strings.substring(statement, start, len);
                    processedStatements.addItem(Strings.concat(new String[]{"window.open('", escapeScriptString(url), "')"}));
                }
            }

            // When no statement matches, the result is only the javascript: prefix.
            return Strings.concat(new String[]{"javascript:", Strings.join(";", (String[]) processedStatements.toArray(new String[0]))});
        } catch (RuntimeException exc) {
        }
        return Strings.EMPTY;
    }

    /**
     * Escapes a value for a single-quoted script literal. Backslash and both quote kinds get a
     * leading backslash. Control characters below 0x20, plus U+2028 and U+2029, become a
     * backslash-u escape with four hex digits; a newline, for example, becomes backslash u000a.
     */
    private static String escapeScriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                default:
                    // U+2028 and U+2029 act as line terminators in script source, so they are
                    // escaped like control characters.
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Any script containing this.print once spaces are removed counts as print, for example
     * this.print({bUI: true}).
     */
    private static String matchPrint(String script, LinkType[] _type) {
        String result = matchScript(script, "this.print", "window.print()");
        if (result != null) {
            _type[0] = LinkType.PrintLink;
        }
        return result;
    }

    /**
     * Matches closeDoc anywhere in the space-stripped script.
     */
    private static String matchClose(String script, LinkType[] _type) {
        String result = matchScript(script, "closeDoc", "window.close()");
        if (result != null) {
            _type[0] = LinkType.CloseLink;
        }
        return result;
    }

    /**
     * Matches the full-screen toggle after spaces are removed, so app.fs.isFullScreen =
     * !app.fs.isFullScreen also matches. The replacement script toggles browser full screen
     * through the standard and prefixed APIs.
     */
    private static String matchFullScreen(String script, LinkType[] _type) {
        String result = matchScript(script, "app.fs.isFullScreen=!app.fs.isFullScreen", "if (window.document.fullscreenElement || window.document.webkitFullscreenElement)\r\n                {\r\n                    if (window.document.exitFullscreen) \r\n                    {\r\n                        window.document.exitFullscreen()\r\n                    } else if (window.document.webkitExitFullscreen) \r\n                    { /* Safari */\r\n                        window.document.webkitExitFullscreen()\r\n                    } else if (window.document.msExitFullscreen) \r\n                    { /* IE11 */\r\n                        window.document.msExitFullscreen()\r\n                    }\r\n                }\r\n                else\r\n                {\r\n                    if (window.document.documentElement.requestFullscreen) \r\n                    {\r\n                        window.document.documentElement.requestFullscreen()\r\n                    } else if (window.document.documentElement.webkitRequestFullscreen) \r\n                    { /* Safari */\r\n                        window.document.documentElement.webkitRequestFullscreen()\r\n                    } else if (window.document.documentElement.msRequestFullscreen) \r\n                    { /* IE11 */\r\n                        window.document.documentElement.msRequestFullscreen()\r\n                    }\r\n                }");
        if (result != null) {
            _type[0] = LinkType.FullScreenViewLink;
        }
        return result;
    }

    /**
     * Reads a pop-up menu script. Labels come from the app.popUpMenu call in the first statement,
     * and for each label the next statement containing case and that label supplies the page
     * number after "this.pageNum = ". Example: var c = app.popUpMenu("Intro", "Summary");
     * switch(c){ case "Intro": this.pageNum = 2; break; case "Summary": this.pageNum = 9; break; }
     * gives Intro__;2__;Summary__;9 and type PopupMenuLink.
     */
    private static String matchPopupMenu(String script, LinkType[] _type) {
        String attachParam = "app.popUpMenu";
        // This test runs on the raw script, so the call name must appear exactly, with no inner
        // spaces.
        if (!Strings.contains(script, attachParam)) {
            return null;
        }

        String[] lines = Strings.split(script, new String[]{";"}, 1);
        // At least the call statement and one more statement are needed.
        if (lines.length < 2) {
            return null;
        }

        String[] args = extractArguments(lines[0], attachParam);
        List2<String> result = new List2<String>(2 * args.length);

        String page2OpenParam = "this.pageNum = ";
        String caseLabel = "case";

        int lastIndent = -1;
        int startIndex = 1;
        // Labels are matched in order, and startIndex only moves forward, so each case line is
        // searched for after the previous match.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            for (int j = startIndex; j < lines.length; j++) {
                String line =  Strings.replace(lines[j], "\r", Strings.EMPTY);
                if ((Strings.contains(line, caseLabel) == false)
                        || (Strings.contains(line, arg) == false)) {
                    continue;
                }
                String[] pair = splitAtFirst(line, page2OpenParam);
                int[] lineIndent = new int[]{lastIndent};
                // A label is kept only when the text after the marker parses as an integer; the
                // matched line is consumed even when parsing fails.
                boolean success = (pair.length == 2) && Int32Helper.tryParse(pair[1], lineIndent);
                lastIndent = lineIndent[0];
                if (success) {
                    result.addItem(arg);
                    result.addItem(pair[1]);
                }
                // Skips the statement after the matched case, which in the expected layout is its
                // break.
                startIndex = j + 2;
                break;
            }
        }

        // The type changes only when at least one label and page pair was found. Otherwise an
        // empty string is returned, and because it is not null, convertScript still stops here.
        if (result.size() > 1) {
            _type[0] = LinkType.PopupMenuLink;
        }

        return Strings.join("__;", (String[]) result.toArray(new String[0]));
    }

    /**
     * Splits at the first occurrence of the delimiter; the caller uses only the right part, the
     * text after the delimiter.
     */
    private static String[] splitAtFirst(String s, String delimiter) {
        int indexedPosition =  Strings.indexOf(s, delimiter);
        String left =  Strings.substring(s, 0, indexedPosition - 1);
        String right =  Strings.substring(s, indexedPosition + delimiter.length());
        return new String[]{left, right};
    }

    /**
     * Returns the quoted labels of the call, cut at each closing quote followed by a comma. The
     * first piece loses its opening parenthesis and quote, the last loses its closing quote and
     * parenthesis, and later pieces lose a leading space and quote. Example: ("Intro", "Summary")
     * gives Intro and Summary.
     */
    private static String[] extractArguments(String s, String argsString) {
        int start =  Strings.indexOf(s, argsString);
        start += argsString.length();
        s =  Strings.substring(s, start);
        // now read parameter names:
        String[] result;
        result =  Strings.split(s, new String[]{"\","}, 1);
        if (result.length == 0) {
            return null;
        }
        result[0] =  Strings.replace(result[0], "(\"", Strings.EMPTY);
        int lastIndex = result.length - 1;
        result[lastIndex] =  Strings.replace(result[lastIndex], "\")", Strings.EMPTY);
        for (int i = 1; i < result.length; i++) {
            if (Strings.startsWith(result[i], " \"")==false || result[i].length() <= 2) {
                continue;
            }
            result[i] =  Strings.substring(result[i], 2);
        }
        return result;
    }

    /**
     * Spaces are removed from the script before the test, so the prefix matches regardless of
     * spacing; the replacement is returned with the javascript: prefix.
     */
    private static String matchScript(String script, String matchingPrefix, String resultingScript) {
        if ( Strings.contains(Strings.replace(script, " ", Strings.EMPTY), matchingPrefix)) {
            return Strings.concat(new String[]{"javascript:", resultingScript});
        }
        return null;
    }
}
