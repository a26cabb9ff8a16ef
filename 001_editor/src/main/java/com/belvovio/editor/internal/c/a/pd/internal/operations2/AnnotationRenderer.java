/*
 * Turns page and annotation content into lists of operator objects and runs them against a
 * PageRenderer. getCommands joins one or more content streams and reads them token by token,
 * collecting operands until an operator word arrives, then clones a template operator from the
 * subclass's command table. runCommands rewrites that list (pattern-tile replacement, a font
 * pre-pass, preprocessing), executes it in order and closes any graphics states left open.
 * Annotations are drawn from their appearance stream, placed by Rect, BBox and Matrix, or built
 * from dictionary keys when no AP entry exists. The instance flags (flagged, cacheEnabled,
 * wrapped, verbose, options, fontName) shape every later parse and render call, so set them first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.exceptions.CorruptContentException;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfEmptyStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.data.ContentData;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.AnnotatedPage;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.devices.ConfigurableRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render.ApsGraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.image.ImageContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.content.PatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.caching.CommandPreprocessor;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.CacheFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.FallbackFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathEvenOdd;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorAdvancedOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeRgbOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorSpaceFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RGBStroke;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFill2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EndPath2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Fill2;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ConcatMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ExtGState;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.InlineImageDictOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.LineToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.MoveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.RectangleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.ClosePathOperator;
import com.belvovio.editor.internal.c.a.pd.internal.commands.XObjectDrawOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.TextRunLayout;
import com.belvovio.editor.internal.c.a.pd.internal.text.FontSelectOperator;
import com.belvovio.editor.internal.c.a.pd.internal.paint.PaintCache;
import com.belvovio.editor.internal.c.a.pd.internal.xobject.XObjectHandle;
import com.belvovio.editor.internal.c.a.pd.internal.xobject.PatternXObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.RenderTarget;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.BtOperatorType;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.EtOperatorType;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract public class AnnotationRenderer implements AnnotationSource  {
    private static final Logger LOGGER = DebugUtil.createLogger(AnnotationRenderer.class.getName());
    /**
     * Returned as-is by getFontNameLabel; nothing in this class assigns it after construction.
     */
    private String label = StringUtil.cachedSlot1;
    /**
     * Passed to each renderer this class creates as its clipping flag, which in turn enables the
     * pre-pass in processTransparencyGroup.
     */
    private boolean flagged = false;
    /**
     * When true, getCommands first looks for a parsed list for the same content object in the font
     * cache's result cache, and stores each new list there.
     */
    private boolean cacheEnabled = false;
    /**
     * Read through isDeferred() when operators are initialised in parseOperator and
     * collectOperands. getCommands has its own isDeferred parameter, and that parameter decides
     * whether operators are built at all.
     */
    private boolean deferred;
    /**
     * Suffix for ExtGState names created by addExtGState; it increments on every call, so names
     * stay distinct across annotations rendered by this instance.
     */
    private int appearanceCounter = 0;
    /**
     * Set to true when getCommands hits CorruptContentException, marking that the returned list
     * stopped short of the end of the content.
     */
    private boolean skipped = false;
    // Annotation subtypes and the "rg" operator, looked up by index.
    private static final KeywordTable ANNOTATION_TYPES = new KeywordTable("line",
            "polyline", "polygon", "square", "highlight", "strikeout", "underline", "rg");
    /**
     * Returns the operator decoder, not a label: getCommands gives it the token reader and, in
     * deferred mode, the start offset of each operator.
     */
    public OperatorDecoder getLabel() {
        return state;
    }

    void setState(OperatorDecoder state) {
        this.state = state;
    }

    /**
     * Shared by every getCommands call on this instance, so its reader is replaced on each parse.
     */
    private OperatorDecoder state = new OperatorDecoder();
    @Override
    public boolean isSkipped() {
        return skipped;
    }
    public void setSkipped(boolean value) {
        skipped = value;
    }
    /**
     * Subclasses supply the operator templates keyed by operator name. cloneCommand and
     * isKnownCommand call this on every lookup.
     */
    protected abstract CommandTable createCommandMap();

    @Override
    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public void setFlagged(boolean value) {
        flagged = value;
    }

    private boolean verbose;

    @Override
    public boolean isVerbose() {
        return verbose;
    }

    @Override
    public void setVerbose(boolean value) {
        verbose = value;
    }

    private RenderingOptions options;

    @Override
    public RenderingOptions getOptions() {
        return options;
    }

    @Override
    public void setOptions(RenderingOptions value) {
        options = value;
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
    @Override
    public void setCacheEnabled(boolean value) {
        cacheEnabled = value;
    }
    @Override
    public boolean isDeferred() {
        return deferred;
    }
    @Override
    public void setDeferred(boolean value) {
        deferred = value;
    }
    private boolean wrapped;
    public boolean isWrapped() {
        return wrapped;
    }
    public void setWrapped(boolean value) {
        wrapped = value;
    }
    /**
     * Returns a deep clone of the template, so operands set by init on the parsed command never
     * touch the shared template. An unknown name throws ArgumentException2 rather than returning
     * null; callers check isKnownCommand first.
     */
    @Override
    public OperatorBase2 cloneCommand(String name) {
        OperatorBase2 command = createCommandMap().findCommand(name);
        if (command != null)
            return (OperatorBase2)command.deepClone();
        throw new ArgumentException2("Command doesn't exist.");
    }

    @Override
    public String getFontNameLabel() {
        return label;
    }
    /**
     * Suffix for image names registered by processXObjects; it only increases, and the loop there
     * skips any name already in use.
     */
    private int imageCounter = 0;
    /**
     * Parses the content, builds a fresh renderer with this instance's clipping flag and options,
     * then starts a ThreadedOperation. That operation runs executeCommands on the list and calls
     * onAnnotationRendered when it reports. Returns the handle from beginExecute.
     */
    @Override
    public AsyncResult2 renderAsync(PdfDocument document, PdfObject content, ResourceSource resourceSource, ImageContext imageContext, RenderParameters parameters) {
        GenericList<OperatorBase2> commands = getCommands(content, resourceSource);
        PageRenderer renderer = PdfObjectFactory.createRenderer(document, resourceSource, imageContext, parameters);
        renderer.setClipping(flagged);
        renderer.setRenderingOptions(getOptions());
        return new ThreadedOperation() {
            @Override
            public void execute(PageRenderer pageRenderer, GenericList<OperatorBase2> commands) {
                AnnotationRenderer.this.executeCommands(pageRenderer, commands);
            }

            @Override
            public void execute(PageRenderer renderer, RenderTarget renderTarget) {
            }

            @Override
            public AsyncResult2 beginExecute(PageRenderer renderer, RenderTarget renderTarget, Action invoker, GraphicsStateWriter writer) {
                return null;
            }
        }.beginExecute(renderer, commands, new Action() {
            @Override
            public void invoke(AsyncResult2 status) {
                AnnotationRenderer.this.onAnnotationRendered(status);
            }
        }, renderer.getRenderer());
    }

    /**
     * Synchronous form of the call above: same parse and renderer setup, but the list goes through
     * runCommands, with its rewrites and graphics-state restore, before the renderer's writer is
     * returned.
     */
    @Override
    public GraphicsStateWriter render(PdfDocument document, PdfObject content, ResourceSource resourceSource, ImageContext imageContext, RenderParameters parameters) {
        GenericList<OperatorBase2> commands = getCommands(content, resourceSource);
        PageRenderer renderer = PdfObjectFactory.createRenderer(document, resourceSource, imageContext, parameters);
        renderer.setClipping(flagged);
        renderer.setRenderingOptions(getOptions());
        runCommands(renderer, commands);
        return renderer.getRenderer();
    }

    /**
     * Uses a renderer the caller already configured; this method sets neither clipping nor options
     * on it.
     */
    @Override
    public AsyncResult2 renderAsync(PdfDocument document, PdfObject content, ResourceSource resourceSource, PageRenderer renderer) {
        GenericList<OperatorBase2> commands = getCommands(content, resourceSource);
        return new ThreadedOperation() {
            @Override
            public void execute(PageRenderer renderer, GenericList<OperatorBase2> commands) {
                AnnotationRenderer.this.executeCommands(renderer, commands);
            }

            @Override
            public void execute(PageRenderer renderer, RenderTarget renderTarget) {
            }

            @Override
            public AsyncResult2 beginExecute(PageRenderer renderer, RenderTarget renderTarget, Action invoker, GraphicsStateWriter writer) {
                return null;
            }
        }.beginExecute(renderer, commands, new Action() {
            @Override
            public void invoke(AsyncResult2 status) {
                AnnotationRenderer.this.onAnnotationRendered(status);
            }
        }, renderer.getRenderer());
    }

    /**
     * Synchronous counterpart that reuses the caller's renderer; the parsed list is passed
     * straight to runCommands.
     */
    @Override
    public GraphicsStateWriter render(PdfDocument document, PdfObject content, ResourceSource resourceSource, PageRenderer renderer) {
        runCommands(renderer, getCommands(content, resourceSource));
        return renderer.getRenderer();
    }
    /**
     * Parses the page object, starts its execution asynchronously, and passes that handle to
     * renderFormXObjects. That method chains each annotation appearance after it and returns the
     * last operation started.
     */
    @Override
    public AsyncResult2 renderAsync(PdfDocument document, AnnotatedPage page, PageRenderer renderer) {
        GenericList<OperatorBase2> commands = getCommands(page.getPageInfo().getPageObject(), page);
        return renderFormXObjects(page, renderer, new ThreadedOperation() {
            @Override
            public void execute(PageRenderer renderer, GenericList<OperatorBase2> commands) {
                AnnotationRenderer.this.executeCommands(renderer, commands);
            }

            @Override
            public void execute(PageRenderer renderer, RenderTarget renderTarget) {
            }

            @Override
            public AsyncResult2 beginExecute(PageRenderer renderer, RenderTarget renderTarget, Action invoker, GraphicsStateWriter writer) {
                return null;
            }
        }.beginExecute(renderer, commands, new Action() {
            @Override
            public void invoke(AsyncResult2 status) {
                AnnotationRenderer.this.onAnnotationRendered(status);
            }
        }, renderer.getRenderer()));
    }

    /**
     * Parses with wrap set, so the page content is enclosed in a save/restore pair. It then draws
     * annotations and calls fillWithShading. The image cache in the shared FontCache is cleared
     * even when rendering throws.
     */
    @Override
    public GraphicsStateWriter render(PdfDocument document, AnnotatedPage page, PageRenderer renderer) {
        GenericList<OperatorBase2> commands = getCommands(page.getPageInfo().getPageObject(), page, true, false);
        try {
            runCommands(renderer, commands);
            renderAnnotations(page, renderer);
            renderer.getRenderer().fillWithShading();
        } finally {
            FontCache.getInstance().getImages().clear();
        }
        return renderer.getRenderer();
    }

    /**
     * Convenience overload that discards the renderer it creates.
     */
    @Override
    public GraphicsStateWriter render(PdfDocument document, AnnotatedPage page, ImageContext imageContext) {
        PageRenderer[] renderer = new PageRenderer[] { null };
        return render(document, page, imageContext, renderer);
    }

    /**
     * renderer is a one-slot out parameter: slot 0 receives the page renderer created here so the
     * caller can use it afterwards. The page's resources are pushed before the commands run and
     * popped in finally, so the push and pop stay balanced even on failure.
     */
    @Override
    public GraphicsStateWriter render(PdfDocument document, AnnotatedPage page, ImageContext imageContext, PageRenderer[] renderer) {
        GenericList<OperatorBase2> commands = getCommands(page.getPageInfo().getPageObject(), page, true, false);
        renderer[0] = PdfObjectFactory.createPageRenderer(document, page, imageContext);
        renderer[0].setClipping(flagged);
        renderer[0].setRenderingOptions(getOptions());
        if (TypeHelper.isInstance(renderer[0].getRenderer(), ConfigurableRenderer.class))
        	TypeHelper.cast(renderer[0].getRenderer(), ConfigurableRenderer.class).setRenderingOptions(getOptions());
        renderer[0].pushResources(page.getPageInfo().getResourceSource());
        // A default font name in the options is registered with the global FontRegistry before any
        // text runs.
        if (getOptions() != null && !StringUtil.isNullOrEmpty(getOptions().getDefaultFontName())) {
            FontRegistry.getInstance().register(getOptions().getDefaultFontName());
        }
        if (getFontName() != null)
            ((ConfigurableRenderer) renderer[0].getRenderer()).setFontName(getFontName());
        try {
            runCommands(renderer[0], commands);
            renderAnnotations(page, renderer[0]);
        } finally {
            renderer[0].popResources();
            FontCache.getInstance().getImages().clear();
        }
        return renderer[0].getRenderer();
    }
    /**
     * When set, it is handed to the page renderer in the render overload that creates its own
     * renderer.
     */
    String fontName = null;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }
    /**
     * Builds a cm operator with matrix [1 0 0 1 x y], a pure translation. For example (100, 400)
     * shifts later drawing 100 right and 400 up.
     */
    private OperatorBase2 createTransformCommand(double x, double y) {
        OperatorBase2 command = cloneCommand("cm");
        GenericList<Object> args = new GenericList<Object>();
        args.addItem(PdfObjectFactory.createInteger(1));
        args.addItem(PdfObjectFactory.createInteger(0));
        args.addItem(PdfObjectFactory.createInteger(0));
        args.addItem(PdfObjectFactory.createInteger(1));
        args.addItem(PdfObjectFactory.createReal(x));
        args.addItem(PdfObjectFactory.createReal(y));
        command.setOperands(args);
        return command;
    }

    /**
     * Hook called by every asynchronous path once its ThreadedOperation reports; the base version
     * does nothing.
     */
    protected void onAnnotationRendered(AsyncResult2 asyncResult) {
    }

    // Restores graphics states left open when the command list ends.
    private static class GraphicsStateTracker {
        /**
         * Target of the restore operators issued by restoreAll.
         */
        private PageRenderer context;
        /**
         * Pushes seen minus pops seen; it can go negative when the list holds more pops than
         * pushes.
         */
        private int depth = 0;

        public GraphicsStateTracker(PageRenderer context) {
            this.context = context;
        }

        /**
         * Called once per command, before it executes, so the count matches what has been sent to
         * the renderer.
         */
        public void track(OperatorBase2 op) {
            if (op.isPushOperator())
                ++depth;
            else if (op.isPopOperator())
                --depth;
        }

        /**
         * Issues one restore per unmatched push. For q q Q the depth is 1, so one restore runs. A
         * negative depth issues none.
         */
        public void restoreAll() {
            while (depth > 0) {
                new RestoreGraphicsStateOperator().execute(context);
                --depth;
            }
        }
    }

    /**
     * Picks the normal appearance. If AS names a state and N is a dictionary, it takes the entry
     * for that state, falling back to "Off", in each case only when the entry is a reference.
     * Without AS, it takes N itself when N is a reference. Any other layout yields null.
     */
    public static EngineImageRef selectAppearanceStream(PdfDictionary dict) {
        EngineImageRef target = null;
        PdfObject app = null;

        // An indirect AP is resolved first so the dictionary checks below see the actual object.
        if (dict.get("AP").isReference()) {
            app = dict.get("AP").resolve().asStream();
        } else
            app = dict.get("AP");

        if (app.isDictionary()) {
            PdfDictionary apDict = app.asDictionary();
            // AS must be a name; a non-name AS falls through to the branch that expects a single N
            // reference.
            if (dict.containsKey("AS") && dict.get("AS").isName()) {
                PdfName name = dict.get("AS").asName();
                if (apDict.containsKey("N") && apDict.get("N").isDictionary()) {
                    PdfDictionary stream = apDict.get("N").asDictionary();
                    if (stream.containsKey(name.getName()) && stream.get(name.getName()).isReference()) {
                        target = stream.get(name.getName()).asReference();
                    } else if (stream.containsKey("Off") && stream.get("Off").isReference()) {
                        target = stream.get("Off").asReference();
                    }
                }
            } else if (apDict.containsKey("N") && apDict.get("N").isReference()) {
                // Used when the annotation has no usable AS and N points straight at one
                // appearance stream.
                target = (apDict.get("N")).asReference();
            }
        }

        return target;
    }

    /**
     * Chains annotation appearances after currentOperation. Each annotation that is an
     * EngineImageRef gets its appearance parsed, shifted to its Rect corner, given its own
     * resources, and started as a new ThreadedOperation that replaces currentOperation. Returns
     * currentOperation unchanged when the page has no annotations.
     */
    private AsyncResult2 renderFormXObjects(AnnotatedPage page, PageRenderer renderer, AsyncResult2 currentOperation) {
        GenericList<OperatorBase2> commands;
        double ll;
        double lr;
        double ul;
        double ur;
        if (page.getPageInfo().getAnnotations() == null || page.getPageInfo().getAnnotations().size() == 0)
            return currentOperation;
        // Entries that aren't EngineImageRef are passed over without drawing.
        for (PdfObject annot : page.getPageInfo().getAnnotations()) {
            if (annot instanceof EngineImageRef) {
                EngineImageRef stream = (EngineImageRef)annot;
                // When the previous operation is still running, it waits on the operation's
                // exception object if one is present, then pops the resources that the earlier
                // step pushed.
                if (currentOperation != null && !currentOperation.isCompleted()) {
                    if (currentOperation.getException() != null)
                        currentOperation.getException().waitForCompletion();
                    renderer.popResources();
                }

                EngineImageRef imageStream = selectAppearanceStream(stream.asDictionary());
                if (imageStream == null)
                    continue;

                commands = getCommands(imageStream.asContentStream(), page);

                // Rect corners may come in any order. ll and lr end up as the smaller x and the
                // smaller y. For [300 500 100 400], ll becomes 100 and lr becomes 400.
                if (stream.asDictionary().containsKey("Rect")) {
                    PdfArray2 currentRect = stream.asDictionary().get("Rect").asArray();
                    ll = currentRect.getItem(0).asNumber().toDouble();
                    lr = currentRect.getItem(1).asNumber().toDouble();
                    ul = currentRect.getItem(2).asNumber().toDouble();
                    ur = currentRect.getItem(3).asNumber().toDouble();
                    if (ll > ul)
                        ll = ul;
                    if (lr > ur)
                        lr = ur;
                    // The parsed commands sit between a translation to the Rect's lower-left
                    // corner and its inverse, so the offset doesn't leak into later drawing.
                    GenericList<OperatorBase2> translateCommands = new GenericList<OperatorBase2>();

                    translateCommands.addItem(createTransformCommand(ll, lr));

                    for (int i = 0; i < commands.size(); i++) {
                        translateCommands.addItem(commands.get_Item(i));
                    }

                    translateCommands.addItem(createTransformCommand(-ll, -lr));

                    commands = translateCommands;
                }
                // The appearance's Resources dictionary is pushed before execution starts, so
                // names in the stream resolve against it.
                renderer.pushResources(PdfObjectFactory.createResources(imageStream.asDictionary().get("Resources").asDictionary()));
                currentOperation = new ThreadedOperation() {
                    @Override
                    public void execute(PageRenderer pageRenderer, GenericList<OperatorBase2> commands) {
                        AnnotationRenderer.this.executeCommands(pageRenderer, commands);
                    }

                    @Override
                    public void execute(PageRenderer renderer, RenderTarget renderTarget) {
                    }

                    @Override
                    public AsyncResult2 beginExecute(PageRenderer renderer, RenderTarget renderTarget, Action invoker, GraphicsStateWriter writer) {
                        return null;
                    }
                }.beginExecute(renderer, commands, new Action() {
                    @Override
                    public void invoke(AsyncResult2 state) {
                        AnnotationRenderer.this.onAnnotationRendered(state);
                    }
                }, renderer.getRenderer());
            }

        }
        // Null when currentOperation was null and no annotation qualified.
        return currentOperation;

    }

    /**
     * Normalises a PDF rectangle array so left is at most right and bottom at most top. [300 500
     * 100 400] gives left 100, bottom 400, right 300, top 500.
     */
    private Rectangle2 toRectangle(PdfArray2 rect) {
        float left = rect.getItem(0).asNumber().toFloat();
        float bottom = rect.getItem(1).asNumber().toFloat();
        float right = rect.getItem(2).asNumber().toFloat();
        float top = rect.getItem(3).asNumber().toFloat();
        return Rectangle2.of(
                Math.min(left, right),
                Math.min(bottom, top),
                Math.max(left, right),
                Math.max(bottom, top));
    }
    /**
     * Axis-aligned bounds of the rectangle after the matrix is applied. All four corners are
     * mapped because rotation or skew can move any of them to an extreme.
     */
    private Rectangle2 transformBounds(Matrix2 matrix, Rectangle2 bounds) {
        PointF2 p1  = new PointF2(), p2 = new PointF2(), p3 = new PointF2(), p4 = new PointF2();

        p1 = new PointF2(bounds.getLeft(), bounds.getBottom());
        p2 = new PointF2(bounds.getLeft(), bounds.getTop());
        p3 = new PointF2(bounds.getRight(), bounds.getTop());
        p4 = new PointF2(bounds.getRight(), bounds.getBottom());

        // Each corner is replaced in place by its transformed position. With matrix [2 0 0 3 10
        // 0], the box 0,0–100,50 becomes 10,0–210,150.
        matrix.withPoint(p1.toVector()).setPoint(p1);
        matrix.withPoint(p2.toVector()).setPoint(p2);
        matrix.withPoint(p3.toVector()).setPoint(p3);
        matrix.withPoint(p4.toVector()).setPoint(p4);

        return Rectangle2.of(
                MathUtil.minOf(MathUtil.minOf(p1.getX(), p2.getX()), MathUtil.minOf(p3.getX(), p4.getX())),
                MathUtil.minOf(MathUtil.minOf(p1.getY(), p2.getY()), MathUtil.minOf(p3.getY(), p4.getY())),
                MathUtil.max(MathUtil.max(p1.getX(), p2.getX()), MathUtil.max(p3.getX(), p4.getX())),
                MathUtil.max(MathUtil.max(p1.getY(), p2.getY()), MathUtil.max(p3.getY(), p4.getY())));
    }

    /**
     * Draws each annotation that has an AP entry by parsing its appearance stream and running it
     * through executeAll, not runCommands, so no matrix placement or clipping is added. A failure
     * in one annotation is logged and the loop moves on to the next.
     */
    public void renderAnnotation(AnnotatedPage page, PageRenderer renderer) {
        if (page.getPageInfo().getAnnotations() == null || page.getPageInfo().getAnnotations().size() == 0)
            return;
        for (PdfObject p : page.getPageInfo().getAnnotations()) {
            try {
                PdfDictionary dict = p.asDictionary();
                // Resources are popped before each annotation, including the first, so the call
                // pops one level the caller pushed.
                renderer.popResources();
                PdfDictionary dict1 = dict.asDictionary();
                if (dict.containsKey("AP")) {
                    EngineImageRef stream = selectAppearanceStream(dict1);
                    // Skips appearances that are neither a stream nor a reference resolving to
                    // one.
                    if (stream == null || !(stream.isStream() || stream.isReference() && stream.resolve().asStream().isStream()))
                        continue;

                    GenericList<OperatorBase2> commands = getCommands(stream.asContentStream(), page);

                    PdfObject resources = stream.asDictionary().get("Resources");
                    if (resources != null)
                        renderer.pushResources(PdfObjectFactory.createResources(resources.asDictionary()));

                    // executeAll only handles text layout, fonts and nested forms.
                    executeAll(renderer, commands);
                }
            } catch (RuntimeException e) {
                LOGGER.log(Level.INFO, "Exception occur", e);
                DoubleUtil.logError(e);
            }
        }
    }

    /**
     * Used by the synchronous render paths after page content. Empty-stream placeholders and
     * entries without a dictionary are skipped.
     */
    private void renderAnnotations(AnnotatedPage page, PageRenderer renderer) {
        if (page.getPageInfo().getAnnotations() == null || page.getPageInfo().getAnnotations().size() == 0)
            return;

        for (PdfObject p : page.getPageInfo().getAnnotations()) {
            if (TypeHelper.isInstance(p, PdfEmptyStream.class))
                continue;
            PdfDictionary dict = p.asDictionary();
            if (dict != null) {
                renderAnnotationDict(page, renderer, dict);
            }
        }
    }

    /**
     * Draws one annotation. With an AP entry, the chosen appearance stream is placed in Rect
     * through BBox and Matrix, clipped to BBox, and run. Without AP, drawing commands are built
     * from the annotation's own keys by subtype. Either way it pops one resource level first and
     * runs through runCommands, so the graphics-state restore applies.
     */
    public void renderAnnotationDict(AnnotatedPage page, PageRenderer renderer, PdfDictionary dict) {
        renderer.popResources();
        PdfDictionary dict1 = dict.asDictionary();
        // The subtype stays at this default unless Subtype is present and is a name.
        String subtype = StringUtil.cachedSlot1;
        if (dict1.containsKey("Subtype") && dict1.get("Subtype").asName() != null)
            subtype = dict1.get("Subtype").asName().getName();

        if (dict.containsKey("AP")) {
            EngineImageRef stream = selectAppearanceStream(dict1);
            // Returns without drawing when no appearance stream can be resolved.
            if (stream == null || !(stream.isStream() || stream.isReference() && stream.resolve().asStream().isStream()))
                return;
            if (dict1.containsKey("F")) {
                int flag = dict1.get("F").asNumber().intValue();
                // Hidden (2) or NoView (0x20) annotation flags.
                if ((flag & 2) != 0 || (flag & 0x20) != 0)
                    return;
            }

            // Raw list here; the placement wrapper built below replaces it when Rect is present.
            GenericList commands = getCommands(stream.asContentStream(), page);

            boolean isButton = false;
            boolean isChecked = false;
            boolean isHidden = false;
            // isHidden is true only when the renderer's property under key 7 holds a BooleanValue
            // of false. It selects the check-mark path for checked buttons.
            if (renderer.getRenderer().getProperties().containsKey(7)) {
                isHidden = !((BooleanValue) renderer.getRenderer().getProperties().get(7)).getValue();
            }
            String fieldType = null;
            if (dict1.containsKey("FT")) {
                PdfName pfte = dict1.get("FT").asName();
                if (pfte != null) {
                    fieldType = pfte.getName();

                    // Only field type Btn marks a button; the field type is also kept for the
                    // Widget test below.
                    if ("Btn".equals(pfte.getName())) isButton = true;
                }
            }


            // For a Highlight on an ApsGraphicsRenderer, the renderer is told to flush before
            // drawing.
            if (subtype.length() > 0) {
                if (TypeHelper.isInstance(renderer.getRenderer(), ApsGraphicsRenderer.class) && "Highlight".equals(subtype)) {
                    ((ApsGraphicsRenderer) renderer.getRenderer()).setPendingFlush(true);
                }
                // A Widget with neither FT nor Parent is left undrawn.
                if ("Widget".equals(subtype) && fieldType == null && !dict1.containsKey("Parent"))
                    return;
            }
            // A button counts as checked only when V is the name Yes; other states leave isChecked
            // false.
            if (isButton && dict1.containsKey("V")) {
                PdfName pfte = dict1.get("V").asName();
                if (pfte != null && "Yes".equals(pfte.getName())) {
                    isChecked = true;
                }
            }
            // Placement needs Rect; without it the appearance runs in its own coordinates, with no
            // matrix or clip added.
            if (dict1.containsKey("Rect")) {
                PdfArray2 matrixArray = stream.asContentStream().containsKey("Matrix")
                        ? stream.asContentStream().getValue("Matrix").asArray() : null;

                // Identity matrix is used when the appearance has no Matrix key.
                Matrix2 matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                if (matrixArray != null) {
                    // An array shorter than five entries contributes only its four linear terms;
                    // translation stays zero.
                    if (matrixArray.size() < 5) {
                        matrix = new Matrix2(matrixArray.getItem(0).asNumber().toFloat(), matrixArray.getItem(1).asNumber().toFloat(), matrixArray.getItem(2).asNumber().toFloat(), matrixArray.getItem(3).asNumber().toFloat(), 0.0F, 0.0F);
                    } else {
                        matrix = new Matrix2(matrixArray.getItem(0).asNumber().toFloat(), matrixArray.getItem(1).asNumber().toFloat(), matrixArray.getItem(2).asNumber().toFloat(), matrixArray.getItem(3).asNumber().toFloat(), matrixArray.getItem(4).asNumber().toFloat(), matrixArray.getItem(5).asNumber().toFloat());
                    }
                }

                // targetBounds starts as the normalised Rect; sourceBounds is BBox, or a copy of
                // Rect when BBox is missing.
                Rectangle2 targetBounds = toRectangle(dict.asDictionary().get("Rect").asArray()).copy();
                Rectangle2 sourceBounds = stream.asContentStream().containsKey("BBox")
                        ? toRectangle(stream.asContentStream().getValue("BBox").asArray()) : targetBounds.copy();
                // Bounding box of the appearance after the Matrix transform.
                Rectangle2 resultedBBox = transformBounds(matrix, sourceBounds.copy()).copy();

                // Scale and translate so that the transformed bounding box fills the annotation's Rect.
                if (Rectangle2.equalsRect(resultedBBox, Rectangle2.cachedSlot1))
                {
                    // Width and height become scale factors and left and bottom become the
                    // offsets. Rect 0,0–200,100 with transformed bounds 10,10–110,60 gives scale 2
                    // and 2, and offsets −20 and −20.
                    targetBounds.setWidth(targetBounds.getWidth() / resultedBBox.getWidth());
                    targetBounds.setHeight(targetBounds.getHeight() / resultedBBox.getHeight());
                    targetBounds.setLeft(targetBounds.getLeft() - resultedBBox.getLeft() * targetBounds.getWidth());
                    targetBounds.setBottom(targetBounds.getBottom() - resultedBBox.getBottom() * targetBounds.getHeight());
                }

                // Scale-and-offset matrix built from the values above, then combined with the
                // appearance Matrix through Matrix2.multiply.
                Matrix2 combinedMatrix = new Matrix2(targetBounds.getWidth(), 0.0F, 0.0F, targetBounds.getHeight(),
                        targetBounds.getLeft(), targetBounds.getBottom());

                combinedMatrix.multiply(matrix);

                GenericList cmds = new GenericList<>();
                // Checked buttons in a renderer whose key-7 property is false get a drawn check
                // mark in place of the stream's text.
                if (isButton && isChecked && isHidden) {
                    // Draws a check mark in place of the button's text objects.
                    cmds.addItem(new SaveGraphicsStateOperator());
                    cmds.addItem(new ConcatMatrixOperator(
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getA()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getB()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getC()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getD()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getE()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getF()), 13)));
                    // True between BT and ET; commands inside that span are dropped.
                    boolean isImageMode = false;
                    for (int i = 0; i < commands.size(); i++) {
                        ContentOperator op = (ContentOperator) commands.get_Item(i);
                        // BT itself is not copied; it only starts the span to drop.
                        if (op instanceof BtOperatorType) {
                            isImageMode = true;
                            continue;
                        }
                        if (op instanceof EtOperatorType) {
                            isImageMode = false;

                            // pbottomStart is the bounding-box height and pheight is eight percent
                            // of it; for height 100 these are 100 and 8.
                            double pbottomStart = TypeHelper.roundTo(resultedBBox.getHeight(), 13);
                            double pheight = TypeHelper.roundTo(resultedBBox.getHeight(), 13) * 0.08;
                            double pwidth = 1.5;
                            // v1 and v2 come from the box's width and height divided by
                            // TypeHelper.roundNumber(2, 9); v3 and v4 are their difference and
                            // sum. The twelve points below are offsets from these values.
                            float v1 = resultedBBox.getWidth() / TypeHelper.roundNumber(2, 9);
                            float v2 = resultedBBox.getHeight() / TypeHelper.roundNumber(2, 9);
                            float v3 = v1 - v2;
                            float v4 = v1 + v2;

                            cmds.addItem(new MoveToOperator(TypeHelper.roundTo(Float.valueOf(v1), 13), TypeHelper.roundTo(Float.valueOf(v2), 13) + pheight));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v3), 13) + pwidth + pheight, pbottomStart - pwidth));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v3), 13) + pwidth, pbottomStart - pwidth - pheight));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v1), 13) - pheight, TypeHelper.roundTo(Float.valueOf(v2), 13)));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v3), 13) + pwidth, pwidth + pheight));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v3), 13) + pwidth + pheight, pwidth));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v1), 13), TypeHelper.roundTo(Float.valueOf(v2), 13) - pheight));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v4), 13) - pheight - pwidth, pwidth));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v4), 13) - pwidth, pwidth + pheight));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v1), 13) + pheight, TypeHelper.roundTo(Float.valueOf(v2), 13)));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v4), 13) - pwidth, pbottomStart - pheight - pwidth));
                            cmds.addItem(new LineToOperator(TypeHelper.roundTo(Float.valueOf(v4), 13) - pwidth - pheight, pbottomStart - pwidth));
                            // The outline is filled, not stroked, so the mark takes the current
                            // fill color.
                            cmds.addItem(new Fill2());

                            continue;
                        }
                        // Commands outside BT–ET, such as backgrounds and borders, are kept in
                        // order.
                        if (!isImageMode)
                            cmds.addItem(op);
                    }
                    cmds.addItem(new RestoreGraphicsStateOperator());
                    commands = cmds;
                }
                else {
                    // Normal path: save state, apply the placement matrix, then clip.
                    cmds.addItem(new SaveGraphicsStateOperator());
                    cmds.addItem(new ConcatMatrixOperator(
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getA()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getB()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getC()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getD()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getE()), 13),
                            TypeHelper.roundTo(Float.valueOf(combinedMatrix.getF()), 13)));
                    // The clip rectangle is the untransformed BBox, since it is set after the
                    // placement matrix.
                    cmds.addItem(new RectangleOperator(
                            TypeHelper.roundTo(Float.valueOf(sourceBounds.getLeft()), 13),
                            TypeHelper.roundTo(Float.valueOf(sourceBounds.getBottom()), 13),
                            TypeHelper.roundTo(Float.valueOf(sourceBounds.getWidth()), 13),
                            TypeHelper.roundTo(Float.valueOf(sourceBounds.getHeight()), 13)));
                    // Even-odd clip followed by an end-path, so the rectangle clips without being
                    // painted.
                    cmds.addItem(new ClipPathEvenOdd());
                    cmds.addItem(new EndPath2());
                    for (int i = 0; i < commands.size(); i++)
                        cmds.addItem(commands.get_Item(i));
                    cmds.addItem(new RestoreGraphicsStateOperator());
                    commands = cmds;
                }
            }

            // Appearance resources are pushed just before running, so resource names resolve
            // within the appearance.
            PdfObject resources = stream.asDictionary().get("Resources");
            if (resources != null)
                renderer.pushResources(PdfObjectFactory.createResources(resources.asDictionary()));

            // runCommands restores any graphics state the appearance leaves open.
            runCommands(renderer, commands);
        } else
        if (subtype.length() > 0) {
            // Default border width is 1.0 unless BS carries W.
            double linewidth = 1.0;
            String st = StringUtil.toLower(subtype);
            if (TypeHelper.isInstance(renderer.getRenderer(), ApsGraphicsRenderer.class) && "highlight".equals(st)) {
                ((ApsGraphicsRenderer) renderer.getRenderer()).setPendingFlush(true);
            }
            if (dict1.containsKey("BS")) {
                PdfDictionary pbs = dict1.get("BS").asDictionary();
                if (pbs.containsKey("W"))
                    linewidth = pbs.get("W").asNumber().toDouble();
            }
            // readColors fills these through one-slot holders; either stays null when its key is
            // absent.
            double[] strokeColor = null, fillColor = null;
            double[][] strokeHolder = new double[][]{strokeColor};
            double[][] fillHolder = new double[][]{fillColor};
            readColors(dict1, strokeHolder, fillHolder);
            strokeColor = strokeHolder[0];
            fillColor = fillHolder[0];

            PdfDictionary[] gsDictHolder = new PdfDictionary[]{null};
            // gsDict is the ExtGState dictionary created for this annotation; it is null when
            // neither highlight nor CA applies.
            String gsName = applyOpacity(renderer, dict1, subtype, gsDictHolder);
            PdfDictionary gsDict = gsDictHolder[0];

            GenericList<OperatorBase2> cmds = new GenericList<OperatorBase2>();
            cmds.addItem(new SaveGraphicsStateOperator());
            // The ExtGState is selected right after the save, so its opacity and blend mode cover
            // every drawing step below.
            if (gsName != null) {
                cmds.addItem(new ExtGState(gsName));
            }
            // Closed shapes take C through RGBStroke and IC through StrokeRgbOp; each is added
            // only when its key exists.
            if ("square".equals(st) || "circle".equals(st) || "polygon".equals(st)) {
                if (strokeColor != null)
                    cmds.addItem(new RGBStroke(strokeColor[0], strokeColor[1], strokeColor[2]));
                if (fillColor != null)
                    cmds.addItem(new StrokeRgbOp(fillColor[0], fillColor[1], fillColor[2]));
            } else {
                boolean strokeAvail = false;
                if (strokeColor != null) {
                    strokeAvail = true;
                } else {
                    // A Highlight without C is given white, so its quads still get a color.
                    if (StringUtil.equalsIgnoreCase(subtype, "Highlight", (short) 1)) {
                        strokeColor = new double[]{1.0, 1.0, 1.0};
                        strokeAvail = true;
                    }
                }
                // A Link with zero border width gets no color operators.
                if (linewidth == 0.0 && StringUtil.equalsIgnoreCase(subtype, "Link", (short) 1)) {
                    strokeAvail = false;
                }
                if (strokeAvail) {

                    cmds.addItem(new RGBStroke(strokeColor[0], strokeColor[1], strokeColor[2]));
                    StrokeRgbOp fillPainter;
                    // StrokeRgbOp may reject the components. The error propagates when options
                    // exist and don't ask to skip document errors. Otherwise, including when the
                    // renderer has no options, white is used instead.
                    try {
                        fillPainter = new StrokeRgbOp(strokeColor[0], strokeColor[1], strokeColor[2]);
                    } catch (ArgumentOutOfRangeException2 exc) {
                        RenderingOptions opt = renderer.getOptions();
                        if ((opt != null) && !(opt.isTryToSkipDocumentErrors())) {
                            throw exc;
                        }
                        fillPainter = new StrokeRgbOp(1.0, 1.0, 1.0);
                    }
                    cmds.addItem(fillPainter);
                }
            }
            // Looks the lowercased subtype up in ANNOTATION_TYPES; a subtype missing from the
            // table draws nothing beyond the color setup.
            switch (ANNOTATION_TYPES.indexOf(st)) {
                case 0: // line
                    drawLineAnnotation(renderer, dict1, cmds, linewidth);
                    break;
                case 1: // polyline
                    drawInkAnnotation(renderer, dict1, cmds, false, linewidth, false);
                    break;
                case 2: // polygon
                    drawInkAnnotation(renderer, dict1, cmds, true, linewidth, (fillColor != null));
                    break;
                case 3: // square
                    drawSquareAnnotation(renderer, dict1, cmds, linewidth, strokeColor != null, fillColor != null);
                    break;
                case 4: // highlight
                    drawHighlightAnnotation(renderer, dict1, cmds, gsDict);
                    break;
                case 5: // strikeout
                    drawStrikeoutAnnotation(renderer, dict1, cmds, gsDict);
                    break;
                case 6: // underline
                    drawUnderlineAnnotation(renderer, dict1, cmds, gsDict);
                    break;
                default:
                    break;
            }
            // Closes the save opened before the ExtGState so the annotation's settings don't leak
            // into later content.
            cmds.addItem(new RestoreGraphicsStateOperator());
            runCommands(renderer, cmds);
        }
    }

    /**
     * Sets the width, then strokes a single segment from L when L has exactly four numbers. Any
     * other L length leaves only the width command.
     */
    private void drawLineAnnotation(PageRenderer renderer, PdfDictionary dict, GenericList<OperatorBase2> cmds, double linewidth) {
        cmds.addItem(new SetLineWidthOperator(linewidth));
        if (dict.containsKey("L")) {
            PdfArray2 lArr = dict.get("L").asArray();
            if (lArr.size() == 4) {
                double x1 = lArr.getItem(0).asNumber().toDouble(),
                        y1 = lArr.getItem(1).asNumber().toDouble(),
                        x2 = lArr.getItem(2).asNumber().toDouble(),
                        y2 = lArr.getItem(3).asNumber().toDouble();
                cmds.addItem(new MoveToOperator(x1, y1));
                cmds.addItem(new LineToOperator(x2, y2));
                if (dict.containsKey("LE")) {
                    PdfArray2 leArr = dict.get("LE").asArray();
                    if (leArr.size() == 2) {
                        // Endpoints are rounded to 14 digits before building arrow heads; an empty
                        // point skips the arrow heads.
                        PointF2 startPoint = new PointF2(TypeHelper.roundNumber(Double.valueOf(x1), 14), TypeHelper.roundNumber(Double.valueOf(y1), 14));
                        PointF2 endPoint = new PointF2(TypeHelper.roundNumber(Double.valueOf(x2), 14), TypeHelper.roundNumber(Double.valueOf(y2), 14));
                        if (!startPoint.isEmpty() && !endPoint.isEmpty()) {
                            IGenericList arrCmds = InternalHelper.buildArrowHead(leArr, startPoint.toVector(), endPoint.toVector()).draw();
                            if (arrCmds.size() > 0)
                                cmds.addRange(arrCmds);
                        }
                    }
                }
                // One stroke paints the segment together with any arrow-head path added above.
                cmds.addItem(new Stroke2());
            }
        }
    }

    /**
     * Draws Vertices as a path of x, y pairs. A polygon is closed by a line back to the first
     * vertex. With an interior color, it fills and then strokes a rectangle derived from the
     * vertices.
     */
    private void drawInkAnnotation(PageRenderer renderer, PdfDictionary dict, GenericList<OperatorBase2> cmds, boolean isPolygon, double linewidth, boolean isInternalColor) {
        cmds.addItem(new SetLineWidthOperator(linewidth));
        if (dict.containsKey("Vertices")) {
            PdfArray2 vertices = dict.get("Vertices").asArray();
            int i = 0;
            double initialX = 0.0;
            double initialY = 0.0;
            boolean isFirst = true;
            IGenericList vertexes = new GenericList<>();
            // An odd count adds no path at all, but the fill or stroke still follows.
            if (vertices.size() % 2 == 0) {
                // For [0 0 50 0 50 40] the loop emits a move to (0,0), then lines to (50,0) and
                // (50,40).
                for (; i * 2 + 1 < vertices.size(); i++) {
                    double x = vertices.getItem(i * 2).asNumber().toDouble();
                    double y = vertices.getItem(i * 2 + 1).asNumber().toDouble();

                    vertexes.addItem(new KeyValuePair2<>(Double.valueOf(x), Double.valueOf(y)));
                    if (isFirst){
                        isFirst = false;
                        initialX = x;
                        initialY = y;
                    }
                    if (i == 0)
                        cmds.addItem(new MoveToOperator(x, y));
                    else
                        cmds.addItem(new LineToOperator(x, y));
                }
                if (isPolygon)
                    cmds.addItem(new LineToOperator(initialX, initialY));
            }
            if (isInternalColor){
                cmds.addItem(new Fill2());
                KeyValuePair2 kvp = ((KeyValuePair2) vertexes.get_Item(0)).copy();
                // Width is the x distance from the first to the second vertex; height is the y
                // distance from the first to the last. For [0 0 50 0 50 40 0 40] that is a 50 by
                // 40 rectangle at (0,0).
                double width = MathUtil.abs(((Double) ((KeyValuePair2) vertexes.get_Item(1)).getKey()).doubleValue() - ((Double) kvp.getKey()).doubleValue());
                double height = MathUtil.abs(((Double) ((KeyValuePair2) vertexes.get_Item(vertexes.size() - 1)).getValue()).doubleValue() - ((Double) kvp.getValue()).doubleValue());
                cmds.addItem(new RectangleOperator(((Double) kvp.getKey()).doubleValue(), ((Double) kvp.getValue()).doubleValue(), width, height));
                cmds.addItem(new Stroke2());
            }
            else{
                cmds.addItem(new Stroke2());
            }
        }
    }

    /**
     * Draws Rect inset by the border width so a stroke stays inside it. The fill comes first, then
     * the stroke, each on its own rectangle path.
     */
    private void drawSquareAnnotation(PageRenderer renderer, PdfDictionary dict, GenericList<OperatorBase2> cmds, double linewidth, boolean isStroke, boolean isFill) {
        cmds.addItem(new SetLineWidthOperator(linewidth));
        if (dict.containsKey("Rect")) {
            PdfArray2 rect = dict.get("Rect").asArray();
            // A Rect of any length other than four draws nothing, although the width command is
            // already queued.
            if (rect.size() != 4)
                return;
            // The origin moves in by linewidth divided by TypeHelper.roundTo(2, 9), and the far
            // side by the same amount. Despite their names, h holds the horizontal extent and w
            // the vertical one, in the order RectangleOperator takes them.
            double x = rect.getItem(0).asNumber().toDouble() + linewidth / TypeHelper.roundTo(2, 9),
                    y = rect.getItem(1).asNumber().toDouble() + linewidth / TypeHelper.roundTo(2, 9),
                    h = rect.getItem(2).asNumber().toDouble() - x - linewidth / TypeHelper.roundTo(2, 9),
                    w = rect.getItem(3).asNumber().toDouble() - y - linewidth / TypeHelper.roundTo(2, 9);
            if (isFill) {
                cmds.addItem(new RectangleOperator(x, y, h, w));
                cmds.addItem(new Fill2());
            }
            if (isStroke){
                cmds.addItem(new RectangleOperator(x, y, h, w));
                cmds.addItem(new Stroke2());
            }
        }
    }

    /**
     * Fills one quadrilateral per eight QuadPoints numbers. Nothing is drawn when QuadPoints is
     * absent; the Rect fill is reached only when QuadPoints exists but its length isn't a multiple
     * of eight.
     */
    private void drawHighlightAnnotation(PageRenderer renderer, PdfDictionary dict, GenericList<OperatorBase2> cmds, PdfDictionary gsDict) {
        if (dict.containsKey("Rect")) {
            PdfArray2 rect = dict.get("Rect").asArray();
            PdfObject quadPointsObject = dict.get("QuadPoints");
            if (quadPointsObject != null) {
                PdfArray2 quadPoints = quadPointsObject.asArray();
                if (quadPoints.size() % 8 == 0) {
                    for (int i = 0; i * 8 + 7 < quadPoints.size(); i++) {
                        double x1 = quadPoints.getItem(i * 8).asNumber().toDouble(),
                                y1 = quadPoints.getItem(i * 8 + 1).asNumber().toDouble(),
                                x2 = quadPoints.getItem(i * 8 + 2).asNumber().toDouble(),
                                y2 = quadPoints.getItem(i * 8 + 3).asNumber().toDouble(),
                                x3 = quadPoints.getItem(i * 8 + 4).asNumber().toDouble(),
                                y3 = quadPoints.getItem(i * 8 + 5).asNumber().toDouble(),
                                x4 = quadPoints.getItem(i * 8 + 6).asNumber().toDouble(),
                                y4 = quadPoints.getItem(i * 8 + 7).asNumber().toDouble();
                        // When point 4 sits under point 2 (x within 0.01), points 3 and 4 are
                        // swapped. The path then runs 1, 2, the point under 2, the remaining
                        // point, instead of crossing the quad diagonally.
                        if (NumberFormatter.approxEquals(x2, x4, 0.01)) {
                            double x_tmp = x3, y_tmp = y3;
                            x3 = x4;
                            y3 = y4;
                            x4 = x_tmp;
                            y4 = y_tmp;
                        }
                        cmds.addItem(new MoveToOperator(x1, y1));
                        cmds.addItem(new LineToOperator(x2, y2));
                        cmds.addItem(new LineToOperator(x3, y3));
                        cmds.addItem(new LineToOperator(x4, y4));
                        cmds.addItem(new Fill2());
                    }
                } else if (rect.size() == 4) {
                    // As in the square case, h is the horizontal extent and w the vertical one.
                    double x = rect.getItem(0).asNumber().toDouble(),
                            y = rect.getItem(1).asNumber().toDouble(),
                            h = rect.getItem(2).asNumber().toDouble() - x,
                            w = rect.getItem(3).asNumber().toDouble() - y;
                    cmds.addItem(new RectangleOperator(x, y, h, w));
                    cmds.addItem(new Fill2());
                }
            }
        }
    }

    /**
     * Strikes through each quad at just under half its height, with a line width of one thirteenth
     * of the height. Without usable QuadPoints it uses Rect the same way.
     */
    private void drawStrikeoutAnnotation(PageRenderer renderer, PdfDictionary dict, GenericList<OperatorBase2> cmds, PdfDictionary gsDict) {
        if (dict.containsKey("Rect")) {
            PdfArray2 rect = dict.get("Rect").asArray();
            PdfArray2 quadPoints = null;
            if (dict.containsKey("QuadPoints"))
                quadPoints = dict.get("QuadPoints").asArray();
            // QuadPoints is used only when present and its length is a multiple of eight.
            if (quadPoints != null && quadPoints.size() % 8 == 0) {
                for (int i = 0; i * 8 + 7 < quadPoints.size(); i++) {
                    double x1 = quadPoints.getItem(i * 8).asNumber().toDouble(),
                            y1 = quadPoints.getItem(i * 8 + 1).asNumber().toDouble(),
                            x2 = quadPoints.getItem(i * 8 + 2).asNumber().toDouble(),
                            y2 = quadPoints.getItem(i * 8 + 3).asNumber().toDouble(),
                            x3 = quadPoints.getItem(i * 8 + 4).asNumber().toDouble(),
                            y3 = quadPoints.getItem(i * 8 + 5).asNumber().toDouble(),
                            x4 = quadPoints.getItem(i * 8 + 6).asNumber().toDouble(),
                            y4 = quadPoints.getItem(i * 8 + 7).asNumber().toDouble();
                    if (NumberFormatter.approxEquals(x2, x4, 0.01)) {
                        double x_tmp = x3, y_tmp = y3;
                        x3 = x4;
                        y3 = y4;
                        x4 = x_tmp;
                        y4 = y_tmp;
                    }
                    // Box taken from the quad's extremes: top from points 1 and 4, bottom from
                    // points 2 and 3, left from points 1 and 3, right from points 2 and 4.
                    double up = MathUtil.max(y1, y4),
                            down = MathUtil.minOf(y3, y2),
                            left = MathUtil.minOf(x1, x3),
                            w = MathUtil.max(x2, x4) - left,
                            h = up - down;
                    // For a height of 13: line width 1, and the line sits 5.5 above the bottom.
                    double strikePos = h / 2.0 - h / 13.0;
                    cmds.addItem(new SetLineWidthOperator(h / 13.0));
                    cmds.addItem(new MoveToOperator(left, down + strikePos));
                    cmds.addItem(new LineToOperator(left + w, down + strikePos));
                    cmds.addItem(new Stroke2());
                }
            } else if (rect.size() == 4) {
                // Here w is the vertical extent, so it sets both the line width and the line's
                // height above y.
                double x = rect.getItem(0).asNumber().toDouble(),
                        y = rect.getItem(1).asNumber().toDouble(),
                        h = rect.getItem(2).asNumber().toDouble() - x,
                        w = rect.getItem(3).asNumber().toDouble() - y;
                // For a Rect 26 high, the line width is 2 and the line is 11 above the bottom.
                double strikePos = w / 2.0 - w / 13.0;
                cmds.addItem(new SetLineWidthOperator(w / 13.0));
                cmds.addItem(new MoveToOperator(x, y + strikePos));
                cmds.addItem(new LineToOperator(x + h, y + strikePos));
                cmds.addItem(new Stroke2());
            }
        }
    }

    /**
     * Strokes one line per quad at fifteen percent of the quad height above its bottom; with only
     * a Rect, the whole Rect is filled.
     */
    private void drawUnderlineAnnotation(PageRenderer renderer, PdfDictionary dict, GenericList<OperatorBase2> cmds, PdfDictionary gsDict) {
        if (dict.containsKey("Rect")) {
            PdfArray2 rect = dict.get("Rect").asArray();
            PdfArray2 quadPoints = null;
            if (dict.containsKey("QuadPoints"))
                quadPoints = dict.get("QuadPoints").asArray();
            if (quadPoints != null && quadPoints.size() % 8 == 0) {
                for (int i = 0; i * 8 + 7 < quadPoints.size(); i++) {
                    double x1 = quadPoints.getItem(i * 8).asNumber().toDouble(),
                            y1 = quadPoints.getItem(i * 8 + 1).asNumber().toDouble(),
                            x2 = quadPoints.getItem(i * 8 + 2).asNumber().toDouble(),
                            y2 = quadPoints.getItem(i * 8 + 3).asNumber().toDouble(),
                            x3 = quadPoints.getItem(i * 8 + 4).asNumber().toDouble(),
                            y3 = quadPoints.getItem(i * 8 + 5).asNumber().toDouble(),
                            x4 = quadPoints.getItem(i * 8 + 6).asNumber().toDouble(),
                            y4 = quadPoints.getItem(i * 8 + 7).asNumber().toDouble();
                    if (NumberFormatter.approxEquals(x2, x4, 0.01)) {
                        double x_tmp = x3, y_tmp = y3;
                        x3 = x4;
                        y3 = y4;
                        x4 = x_tmp;
                        y4 = y_tmp;
                    }
                    // The paired values are equal, so both ends of the line get the same height
                    // and the line stays horizontal.
                    double up1 = MathUtil.max(y1, y4),
                            up2 = MathUtil.max(y1, y4),
                            down1 = MathUtil.minOf(y3, y2),
                            down2 = MathUtil.minOf(y3, y2),
                            left = MathUtil.minOf(x1, x3),
                            right = MathUtil.max(x2, x4);
                    // For bottom 100 and top 120, the line sits at 103.
                    double startdown = down1 + (up1 - down1) * 0.15;
                    double startup = down2 + (up2 - down2) * 0.15;
                    cmds.addItem(new MoveToOperator(left, startdown));
                    cmds.addItem(new LineToOperator(right, startup));
                    cmds.addItem(new Stroke2());
                }
            } else if (rect.size() == 4) {
                // h is the horizontal extent and w the vertical one.
                double x = rect.getItem(0).asNumber().toDouble(),
                        y = rect.getItem(1).asNumber().toDouble(),
                        h = rect.getItem(2).asNumber().toDouble() - x,
                        w = rect.getItem(3).asNumber().toDouble() - y;
                cmds.addItem(new RectangleOperator(x, y, h, w));
                cmds.addItem(new Fill2());
            }
        }
    }

    /**
     * Creates an ExtGState for highlights or when CA is present. CA goes into both CA and ca, so
     * stroke and fill share one opacity, and highlights get the Multiply blend mode. Returns the
     * resource name, or null with the holder left null.
     */
    private String applyOpacity(PageRenderer renderer, PdfDictionary dict, String subtype, PdfDictionary[] gsDictHolder) {
        String gsName = null;
        gsDictHolder[0] = null;
        // The dictionary is created before either put, so both puts below always have a target.
        if ("highlight".equals(StringUtil.toLower(subtype)) || dict.containsKey("CA")) {
            gsName = addExtGState(renderer, gsDictHolder, gsName);
        }
        // CA 0.5 gives CA and ca both 0.5.
        if (dict.containsKey("CA")) {
            double opacity = dict.get("CA").asNumber().toDouble();
            gsDictHolder[0].put("CA", PdfObjectFactory.createReal(opacity));
            gsDictHolder[0].put("ca", PdfObjectFactory.createReal(opacity));
        }
        if ("highlight".equals(StringUtil.toLower(subtype))) {
            gsDictHolder[0].put("BM", PdfObjectFactory.createName("Multiply"));
        }
        return gsName;
    }

    /**
     * Adds an empty, uniquely named state to the renderer's current ExtGState resources, creating
     * that dictionary first if needed. Names run GSAnnot0, GSAnnot1 and so on. The incoming gsName
     * is ignored and replaced by the new name.
     */
    private String addExtGState(PageRenderer renderer, PdfDictionary[] gsDictHolder, String gsName) {
        if (!renderer.getResources().containsKey("ExtGState")) {
            renderer.getResources().put("ExtGState", PdfObjectFactory.createDictionary((DocumentContext) renderer.getResources()));
        }
        PdfDictionary gsDict = renderer.getResources().get("ExtGState").asDictionary();
        String gsStateName = StringUtil.concat(new String[]{"GSAnnot", Int32Helper.toText(appearanceCounter++)});
        gsDict.put(gsStateName, PdfObjectFactory.createDictionary((DocumentContext) renderer.getResources()));
        gsDictHolder[0] = gsDict.get(gsStateName).asDictionary();
        gsName = gsStateName;
        return gsName;
    }

    /**
     * Reads C into the stroke holder and IC into the fill holder, leaving null for an absent key.
     */
    private static void readColors(PdfDictionary dict, double[][] strokeColorHolder, double[][] fillColorHolder) {
        strokeColorHolder[0] = null;
        fillColorHolder[0] = null;
        if (dict.containsKey("C")) {
            strokeColorHolder[0] = NumberFormatter.toDoubleArray(dict.get("C").asArray());
            // Only C components above 1.0 are clamped: [1.5 0 0.2] becomes [1.0 0 0.2]. IC is
            // taken unchanged.
            for (int i = 0; i < strokeColorHolder[0].length; i++) {
                if (strokeColorHolder[0][i] > 1.0)
                    strokeColorHolder[0][i] = 1.0;
            }
        }
        if (dict.containsKey("IC"))
            fillColorHolder[0] = NumberFormatter.toDoubleArray(dict.get("IC").asArray());
    }

    /**
     * Plain parse: no save/restore wrapper and operators are built.
     */
    @Override
    public GenericList<OperatorBase2> getCommands(PdfObject content, DocumentContext context) {
        return getCommands(content, context, false, false);
    }

    /**
     * Parses content into a command list. wrap encloses the result in a save/restore pair.
     * isDeferred records each operator's start offset in the decoder and builds no commands.
     * Content may be one stream, an array of streams, or string-like page content; anything else
     * that isn't an unknown object throws InvalidOperationException2.
     */
    public GenericList<OperatorBase2> getCommands(PdfObject content, DocumentContext context, boolean wrap, boolean isDeferred) {
        DebugUtil.Stopwatch sw = new DebugUtil.Stopwatch();

        // content is cast to PdfPage to reach its context's font cache, so callers must pass an
        // object of that type.
        FontCache fontCache = ((PdfPage) content).getContext().getFontCache();

        GenericList<OperatorBase2> resultCmds = new GenericList<OperatorBase2>();
        // A cached list for the same content object is returned as-is, with no reparse.
        if (cacheEnabled) {
            Object[] commandsHolder = new Object[]{resultCmds};
            fontCache.getResultCache().tryGet(content, commandsHolder);
            GenericList<OperatorBase2> cachedCmds = (GenericList<OperatorBase2>) commandsHolder[0];
            if (cachedCmds != null)
                return cachedCmds;
        }
        // Stored with the cached result. For an array of streams it holds the length of the last
        // stream read, not the sum.
        long contentOffset = 0L;
        GenericList<Object> streams = null;
        PageObject pg = null;
        // A single stream becomes a one-item list, so the copy loop below handles both cases.
        if (content.asContentStream() != null) {
            streams = new GenericList<Object>();
            ContentStream sc = content.asContentStream();
            streams.addItem(sc);
            contentOffset = sc.getData().getLength();
        } else if (content.asArray() != null) {
            streams = new GenericList<Object>();
            PdfArray2 pdfArr = content.asArray();
            int len = pdfArr.size();
            for (int i = 0; i < len; i++) {
                ContentStream cur = pdfArr.getItem(i).asContentStream();
                if (cur != null) {
                    contentOffset = cur.getData().getLength();
                    streams.addItem(cur);
                }
            }
        } else if (content.toPdfString() != null) {
            // String-like content is decoded with the default text encoding into its own memory
            // stream.
            pg = content.toPdfString();
            contentOffset = pg.getValue().length();
        } else if (content.asUnknown() == null)
            throw new InvalidOperationException2("Wrong format of page's content.");

        GenericList<OperatorBase2> cmdQueue = new GenericList<OperatorBase2>();

        sw.markLap(Thread.currentThread().getName() + "\t com.aspose.pdf.engine.commondata.pagecontent.operators.commands.CommandProcessor.getCommandsQueue 1 \t ");

        GenericList<Object> operands = new GenericList<Object>();

        MemoryStream2 ms;

        // All streams are copied into one buffer, so an operator or operands may run across a
        // stream boundary.
        if (streams != null) {
            ms = new MemoryStream2();
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];

            int idx = 0;
            for (ContentStream contentStream : (GenericList<ContentStream>) streams) {
                if (contentStream == null)
                    continue;
                ContentData data = contentStream.getData();

                sw.markLap(Thread.currentThread().getName() + "\t com.aspose.pdf.engine.commondata.pagecontent.operators.commands.CommandProcessor.getCommandsQueue 2 1 \t ");

                try {
                    // A space goes between streams so the last token of one can't merge with the
                    // first token of the next.
                    if (idx > 0)
                        ms.writeByte(TypeHelper.toByte(Character.valueOf(' '), 4));
                    ++idx;

                    sw.markLap(Thread.currentThread().getName() + "\t com.aspose.pdf.engine.commondata.pagecontent.operators.commands.CommandProcessor.getCommandsQueue 2 2 \t ");

                    Stream tmp2 = data.getStream();

                    // Each source is rewound first, so a stream read earlier still yields all its
                    // bytes.
                    tmp2.seek(0L, 0);
                    int len;

                    // Copies in 4096-byte chunks until read returns 0.
                    while ((len = tmp2.read(buffer, 0, bufferSize)) != 0)
                        ms.write(buffer, 0, len);
                    sw.markLap(Thread.currentThread().getName() + "\t com.aspose.pdf.engine.commondata.pagecontent.operators.commands.CommandProcessor.getCommandsQueue 2  3 \t " + tmp2.getClass());
                } finally {
                    // Each stream's data is disposed after copying, even when the copy fails.
                    if (data != null) {
                        data.dispose();
                    }
                }

            }
        } else if (pg != null) {
            // Lacking streams and string content, an empty buffer leaves the parse loop with
            // nothing to read.
            ms = new MemoryStream2(TextEncoding.getDefault().decode(pg.getBytes()));
        } else {
            ms = new MemoryStream2();
        }


        sw.markLap(Thread.currentThread().getName() + "\t com.aspose.pdf.engine.commondata.pagecontent.operators.commands.CommandProcessor.getCommandsQueue 2 \t ");

        Stream stream0 = ms;
        stream0.seek(0L, 0);

        // The opening save is added before parsing; the matching restore is added in finally, so
        // it is also added on early return or CorruptContentException.
        if (wrap) {
            cmdQueue.addItem(new SaveGraphicsStateOperator());
        }

        try {
            TokenSource tkSrc = PdfObjectFactory.createTokenSource(stream0);

            // The shared decoder now reads from this buffer; later calls replace it.
            state.setReader(tkSrc);

            long maxPos = tkSrc.length();
            long currentPosition = tkSrc.tell();

            int indent = 0;

            sw.markLap(Thread.currentThread().getName() + "\t com.aspose.pdf.engine.commondata.pagecontent.operators.commands.CommandProcessor.getCommandsQueue 3 \t ");

            // Each pass handles one operator: objects are read as operands until the reader
            // returns null, meaning the next token is an operator word.
            while (currentPosition < maxPos) {
                // In deferred mode the offset is taken before the operands, so it marks where the
                // whole operator starts.
                if (isDeferred)
                    state.getOffsets().addItem(tkSrc.tell());
                while (true) {
                    PdfObject po;
                    try {
                        // On a read error the reader moves eight bytes past the position recorded
                        // after the last operator and tries again.
                        po = tkSrc.readObject();
                    } catch (RuntimeException exc) {
                        // Skip past unreadable content and retry.
                        tkSrc.seek(currentPosition + 8L, 0);
                        continue;
                    }
                    // null means no object could be read, so the next word is treated as an
                    // operator.
                    if (po == null) {
                        String lex = tkSrc.readWord();
                        applyOperatorFilter(lex, operands);
                        // Deferred parsing reads the word but creates no command. Otherwise
                        // wrapped mode keeps only a few operators (see collectOperands), and the
                        // normal mode builds every known one.
                        if (!isDeferred) {
                            if (!isWrapped()) {
                                parseOperator(lex, operands, cmdQueue, tkSrc);
                            } else {
                                collectOperands(lex, operands, cmdQueue, tkSrc);
                            }
                        }
                        long prevPos = currentPosition;
                        currentPosition = tkSrc.tell();

                        // When the reader did not advance and isn't at the end, parsing stops and
                        // returns the commands read so far.
                        if (prevPos == currentPosition && !tkSrc.atEnd() && indent == 0) {
                            return cmdQueue;
                        }
                        break;
                    }
                    // Objects the reader marks as skipped are dropped and not kept as operands.
                    if (!po.isSkipped()) {
                        operands.addItem(po);
                    }
                }
            }
        } catch (CorruptContentException e){
            // Corrupt content ends parsing without rethrowing; the partial list is returned and
            // the skipped flag records it.
            LOGGER.log(Level.INFO, "Exception occur", e);
            setSkipped(true);
        }
        finally{
            // Added even when the parse ended early, so the wrapped list stays balanced.
            if (wrap) {
                cmdQueue.addItem(new RestoreGraphicsStateOperator());
            }
        }
        sw.markLap(Thread.currentThread().getName() + "\t com.aspose.pdf.engine.commondata.pagecontent.operators.commands.CommandProcessor.getCommandsQueue 4 \t ");
        // The list is cached even when parsing stopped early.
        if (cacheEnabled) {
            fontCache.getResultCache().store(content, cmdQueue, contentOffset);
        }
        return cmdQueue;
    }

    /**
     * Reshapes operands before an operator is built from them.
     */
    private void applyOperatorFilter(String lex, GenericList<Object> operands) {
        switch (ANNOTATION_TYPES.indexOf(lex)) {
            case 7: // rg given as a single array
                // An rg whose only operand is a three-element array gets the three components as
                // separate operands.
                if (operands.size() == 1) {
                    PdfArray2 pa = TypeHelper.cast(operands.get_Item(0), PdfArray2.class);
                    if (pa != null && pa.size() == 3) {
                        operands.clear();
                        operands.addItem(pa.getItem(0));
                        operands.addItem(pa.getItem(1));
                        operands.addItem(pa.getItem(2));
                    }
                }
                break;

            case 8:
                if (operands.size() == 1) {
                    PdfName pn = TypeHelper.cast(operands.get_Item(0), PdfName.class);
                    if (pn != null && pn.getName().length() == 0)
                        pn.setName("Name");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the command for an operator word. ID also consumes the inline image bytes and queues
     * an EI command carrying them. An unknown word is split into known operators written without
     * spaces, and anything left over is treated as corrupt.
     */
    private void parseOperator(String lex, GenericList<Object> operands, GenericList<OperatorBase2> cmdQueue, TokenSource tokenSource) {
        if (isKnownCommand(lex)) {
            OperatorBase2 cmd = cloneCommand(lex);
            // The command takes the pending operands; they are cleared afterwards so the next
            // operator starts empty.
            cmd.init(operands, isDeferred());

            cmdQueue.addItem(cmd);

            if (StringUtil.equals(lex, "ID")) {
                byte[] imageData;
                InlineImageDictOperator imbdcmd = (InlineImageDictOperator) cmd;

                // One whitespace separator after ID is not image data.
                skipInlineWhitespace(tokenSource);

                // Unfiltered one-bit images have a size computed from their dimensions, so the
                // data is read as a block and not scanned for EI.
                if (imbdcmd.getFilter() == null && imbdcmd.getBitsPerComponent() == 1) {
                    // Row bytes are the bit count rounded up to whole bytes: width 10 gives 10 + 7
                    // = 17, masked to 16, so 2 bytes per row.
                    long rowLength = ((long) imbdcmd.getBitsPerComponent() * imbdcmd.getWidth() + 7L & ~7L) >> 3;

                    long size = rowLength * imbdcmd.getHeight();
                    long available = tokenSource.length() - tokenSource.tell();
                    // A negative size or one longer than the remaining input is corrupt content.
                    if (size < 0L || size > available)
                        throw new CorruptContentException("Corrupt content.");
                    int len = (int) size;
                    imageData = new byte[len];
                    tokenSource.readBytesInto(imageData, 0, len);

                    // Skips any bytes between the image data and EI, then steps over the two EI
                    // bytes.
                    while (true) {
                        if (tokenSource.save("EI")) {
                            tokenSource.seek(2L, 1);
                            break;
                        } else {
                            tokenSource.readByte();
                        }
                        if (tokenSource.atEnd()) {
                            break;
                        }
                    }
                } else {
                    // Other inline images are read byte by byte up to an EI that isInlineImageEnd
                    // accepts, so the letters EI inside the data don't end it early.
                    GenericList<Object> imDataList = new GenericList<Object>();
                    while (true) {
                        // save("EI") is the test for EI at the current position; seek(2, 1) then
                        // moves past it.
                        if (tokenSource.save("EI") && isInlineImageEnd(tokenSource)) {
                            tokenSource.seek(2L, 1);
                            break;
                        } else {
                            imDataList.addItem(tokenSource.readByte());
                        }
                        if (tokenSource.atEnd()) {
                            break;
                        }
                    }
                    // Bytes are collected as boxed values and copied into an array once the length
                    // is known.
                    imageData = new byte[imDataList.size()];
                    for (int i = 0; i < imDataList.size(); i++)
                        imageData[i] = (Byte) imDataList.get(i);

                }
                // EI takes the image bytes as its single operand, replacing any operands left over
                // from ID.
                OperatorBase2 eicmd = cloneCommand("EI");
                operands.clear();
                operands.addItem(imageData);
                eicmd.init(operands, isDeferred());
                cmdQueue.addItem(eicmd);

            }
            // Clears the operands after a known operator and its inline image data.
            operands.clear();
        } else if (!StringUtil.equals(lex, StringUtil.cachedSlot1) && !tokenSource.atEnd()) {
            // Split operators written without separating whitespace.
            String lex2 = StringUtil.cachedSlot1;
            // Matches the shortest known prefix first: if the table holds Q and q, the word Qq
            // gives Q then q. Only the first command gets the pending operands; they are cleared
            // after each match.
            for (int i = 0; i < lex.length(); i++) {
                lex2 = StringUtil.concat(lex2, TypeHelper.asString(Character.valueOf(lex.charAt(i))));
                if (isKnownCommand(lex2)) {
                    OperatorBase2 cmd = cloneCommand(lex2);
                    cmd.init(operands, isDeferred());
                    cmdQueue.addItem(cmd);
                    operands.clear();
                    lex2 = StringUtil.cachedSlot1;
                }
            }
            // Leftover characters that form no known operator mean the content is corrupt.
            if (!StringUtil.equals(lex2, StringUtil.cachedSlot1))
                throw new CorruptContentException("Corrupt content.");
        }
    }

    /**
     * Wrapped-mode filter: only operator words starting with T, q, Q, D, a quote or a double
     * quote, or exactly cm, become commands. Inline images are skipped to EI, other operators are
     * dropped, and the operands are always cleared.
     */
    private void collectOperands(String lex, GenericList<Object> operands, GenericList<OperatorBase2> cmdQueue, TokenSource tokenSource) {
        if (!StringUtil.equals(lex, StringUtil.cachedSlot1)) {
            char first = lex.charAt(0);
            // Holds for every word except the kept operators above.
            if (first != 'T' && first != 'q'
                    && first != 'Q' && first != 'D'
                    && first != '\'' && first != '"'
                    && (first != 'c' || lex.length() != 2 || lex.charAt(1) != 'm')) {
                // BI is skipped with its data up to and past the next EI, so image bytes aren't
                // read as tokens.
                if (first == 'B' && lex.length() == 2 && lex.charAt(1) == 'I') {
                    while (true) {
                        if (tokenSource.save("EI")) {
                            tokenSource.seek(2L, 1);
                            break;
                        } else {
                            tokenSource.readByte();
                        }
                        if (tokenSource.atEnd()) {
                            break;
                        }
                    }
                }
            } else {
                // Kept operators are cloned from the table; a kept word missing from the table
                // makes cloneCommand throw.
                OperatorBase2 cmd = cloneCommand(lex);
                cmd.init(operands, isDeferred());
                cmdQueue.addItem(cmd);
            }
        }
        // Cleared for every word, whether or not a command was made, so operands never carry over.
        operands.clear();
    }

    /**
     * Skips one CRLF pair, one newline or one space at the current position; anything else is left
     * in place.
     */
    private static void skipInlineWhitespace(TokenSource src) {
        if (src.save("\r\n"))
            src.seek(2L, 1);
        else if (src.readCharOrDefault() == '\n')
            src.seek(1L, 1);
        else if (src.readCharOrDefault() == ' ')
            src.seek(1L, 1);
    }

    /**
     * Decides whether the EI at the current position ends the image: the character after it must
     * be whitespace. Then the EI must follow a delimiter, or the ASCII85 end marker ~>, or start
     * one of three fixed EI-then-Q sequences. The position is always restored.
     */
    private boolean isInlineImageEnd(TokenSource src) {
        long savePos = src.tell();
        try {
            // Position 2 is the character just after EI.
            src.seek(savePos + 2L, 0);
            if (!NumberFormatter.isWhitespaceChar(src.readCharOrDefault()))
                return false;

            // The character just before EI.
            src.seek(savePos - 1L, 0);
            if (NumberFormatter.isDelimiterChar(src.readCharOrDefault()))
                return true;

            // The two bytes just before EI.
            src.seek(savePos - 2L, 0);
            if (src.save("~>"))
                return true;

            // The five bytes starting at EI, compared with the fixed sequences below.
            src.seek(savePos, 0);
            String tmp = src.readString(5);
            if (!"EI\nQ\n".equals(tmp) && !"EI Q\r".equals(tmp) && !"EI\nQ\r".equals(tmp))
                return false;
            return true;
        } finally {
            // Every return path leaves the reader at EI, so the caller's seek past it stays
            // correct.
            src.seek(savePos, 0);
        }
    }

    /**
     * A null word is unknown; otherwise the subclass's table decides.
     */
    private boolean isKnownCommand(final String lex) {
        if (lex == null)
            return false;
        return createCommandMap().containsKey(lex);
    }

    /**
     * Applies each command in order without runCommands' rewrites or graphics-state restore; used
     * by the asynchronous paths.
     */
    protected void executeCommands(PageRenderer renderer, GenericList<OperatorBase2> cmds) {
        for (int i = 0; i < cmds.size(); i++) {
            AsyncResult2 t = cmds.get_Item(i).apply(renderer);
            // When a result carries an exception object, waitForCompletion is called on it before
            // the next command.
            if (t.getException() != null)
                t.getException().waitForCompletion();
        }
    }

    // Replaces pattern-filled rectangles that only tile a single image with a direct image draw.
    private void processXObjects(PageRenderer renderer, GenericList<OperatorBase2> cmds) {
        // Looks for this run of commands: a color-space selection naming a collected pattern, a
        // move-to, line-tos, a close-path and an even-odd fill. If the largest line-to coordinates
        // match the pattern's image size under the pattern matrix, the run becomes a cm plus an
        // image draw. Any runtime error is logged and the list keeps the replacements made so far.
        try {
            ObjectDictionary patterns = new ObjectDictionary<>();
            Object[] patternsHolder = new Object[]{patterns};
            // Returns early when the resources hold no tiling pattern that passes the step test.
            boolean f = collectPatterns(renderer, cmds, patternsHolder);
            patterns = (ObjectDictionary)patternsHolder[0];
            if (!f)
                return;

            for (int i = 0; i < cmds.size(); i++) {
                // Only runs that start more than ten commands before the end are examined.
                if (!(i < cmds.size() - 10))
                    continue;

                int idx = i;

                // The first operand must be a name.
                ColorSpaceFill ncmd = TypeHelper.cast(cmds.get_Item(i), ColorSpaceFill.class);
                if (ncmd == null || ncmd.getOperandCount() <= 0 || ((PdfObject) ncmd.getOperand(0).getValue()).asName() == null)
                    continue;
                // The index moves forward as each expected command matches; a mismatch continues
                // from the advanced index.
                StrokeColorAdvancedOp sccmd = TypeHelper.cast(cmds.get_Item(++i), StrokeColorAdvancedOp.class);
                if (sccmd == null || sccmd.getOperandCount() <= 0)
                    continue;
                PdfName patternName = ((PdfObject) sccmd.getOperand(0).getValue()).asName();
                if (patternName == null || !patterns.containsKey(patternName.getName()))
                    continue;
                TraceLog.getInstance().write("  problem pattern __");
                if (!(cmds.get_Item(++i) instanceof MoveToOperator))
                    continue;
                // Largest x and y among the line-to points, taken as the painted area's size.
                double maxW = 0.0, maxH = 0.0;
                while (true) {
                    i++;
                    if (!(cmds.get_Item(i) instanceof LineToOperator))
                        break;
                    LineToOperator lcmd = (LineToOperator) cmds.get_Item(i);
                    if (maxW < lcmd.getX())
                        maxW = lcmd.getX();
                    if (maxH < lcmd.getY())
                        maxH = lcmd.getY();
                }
                // The line-to run must end with a close-path and then an even-odd fill.
                if (!(cmds.get_Item(i) instanceof ClosePathOperator))
                    continue;
                i++;
                if (!(cmds.get_Item(i) instanceof EOFill2))
                    continue;

                // The pattern's Matrix supplies the scale; its first and fourth entries are
                // compared against the area size.
                PdfDictionary patternXObject = ((EngineImageRef) patterns.getItem(patternName.getName())).asDictionary();
                PdfArray2 pMatrix = patternXObject.get("Matrix").asArray();
                double[] vals = new double[6];
                for (int ii = 0; ii < 6; ii++)
                    vals[ii] = pMatrix.getItem(ii).asNumber().toDouble();
                // The first XObject in the pattern's resources is taken as the tiled image.
                EngineImageRef imageStream = findFirstXObject(patternXObject);
                PdfDictionary imageDic = imageStream.asDictionary();
                double w = imageDic.get("Width").asNumber().toDouble();
                double h = imageDic.get("Height").asNumber().toDouble();

                // For a 200 by 100 image with matrix [0.5 0 0 -1 …], the area must measure about
                // 100 wide and 100 high (within 0.5).
                if (!(NumberFormatter.approxEquals(maxH, h * -vals[3], 0.5) && NumberFormatter.approxEquals(maxW, w * vals[0], 0.5)))
                    continue;

                // The image is registered in the renderer's current XObject resources, created
                // here if absent.
                if (!renderer.getResources().containsKey("XObject")) {
                    renderer.getResources().put("XObject", PdfObjectFactory.createDictionary((DocumentContext) renderer.getResources()));
                }
                PdfDictionary dict5 = renderer.getResources().get("XObject").asDictionary();
                String newImageName;
                // Counts up from the last used number until a free name is found: with Im1 already
                // taken, the next is Im2.
                do {
                    imageCounter++;
                    newImageName = StringUtil.concat(new Object[]{"Im", Integer.valueOf(imageCounter)});
                }
                while (dict5.containsKey(newImageName));
                dict5.put(newImageName, imageStream);
                // Removes everything from the color-space command through the even-odd fill.
                cmds.removeRange(idx, i - idx + 1);

                // For the example above the matrix is [100 0 0 -100 0 100], which maps the unit
                // square onto the area with y flipped.
                ConcatMatrixOperator concat = new ConcatMatrixOperator(vals[0] * w, vals[1], vals[2], vals[3] * h, 0.0, -vals[3] * imageDic.get("Height").asNumber().toDouble());
                XObjectDrawOperator draw = new XObjectDrawOperator(newImageName);
                cmds.insertItem(idx++, concat);
                cmds.insertItem(idx++, draw);
                // Scanning resumes after the inserted pair; the loop increment moves one further.
                i = idx;
                TraceLog.getInstance().write("     handled");
            }
        } catch (RuntimeException e) {
            // Errors are logged and swallowed, so a failed replacement leaves the remaining
            // commands to run as parsed.
            LOGGER.log(Level.INFO, "Exception occur", e);
        }
    }

    /**
     * Returns the first value in the form's XObject resources as a reference, or null when there
     * is none.
     */
    private EngineImageRef findFirstXObject(PdfDictionary xFormDict) {
        EngineImageRef imageXObject = null;
        if (xFormDict.containsKey("Resources")) {
            PdfDictionary imageResources = xFormDict.get("Resources").asDictionary();
            if (imageResources != null && imageResources.containsKey("XObject")) {
                PdfDictionary xObjects = imageResources.get("XObject").asDictionary();
                if (xObjects != null) {
                    Dictionary.KeyCollection.Enumerator keysEnum = xObjects.keys().iterator();
                    if ((keysEnum != null) && (keysEnum.hasNext())) {
                        imageXObject = ((PdfObject) xObjects.values().iterator().next()).asReference();
                    }
                }
            }
        }
        return imageXObject;
    }

    /**
     * Collects the patterns from the renderer's current resources that have XStep and YStep both
     * passing DoubleUtil.isWithin with 10000.0, into the dictionary in slot 0. Returns whether any
     * were found.
     */
    private boolean collectPatterns(PageRenderer renderer, GenericList<OperatorBase2> cmds, Object[] patternsHolder) {

        if (renderer.getResources().asPatternDict() != null) {
            for (String valuePair : renderer.getResources().asPatternDict().keys()) {
                EngineImageRef pattern = TypeHelper.cast(renderer.getResources().asPatternDict().getObject(valuePair), EngineImageRef.class);
                if (pattern != null) {
                    PdfDictionary dic = TypeHelper.cast(pattern.asDictionary(), PdfDictionary.class);
                    if (dic != null && dic.containsKey("XStep") && dic.containsKey("YStep")) {
                        double xStep = dic.get("XStep").asNumber().toDouble();
                        double yStep = dic.get("YStep").asNumber().toDouble();
                        if (DoubleUtil.isWithin(xStep, 10000.0) && DoubleUtil.isWithin(yStep, 10000.0)) {
                            ((ObjectDictionary)patternsHolder[0]).addItem(valuePair, pattern);
                        }
                    }
                }
            }
        }
        return ((ObjectDictionary)patternsHolder[0]).size() > 0;
    }

    /**
     * Main execution path. It applies options, swaps tiled-image patterns for direct draws, runs
     * the font pre-pass when clipping, and preprocesses. Then it executes each command while
     * handing the renderer a clone of the next one. It always clears the render cache and closes
     * graphics states left open, even when a command throws.
     */
    protected void runCommands(PageRenderer renderer, GenericList<OperatorBase2> cmds) {
        if (TypeHelper.isInstance(renderer.getRenderer(), ConfigurableRenderer.class))
            TypeHelper.cast(renderer.getRenderer(), ConfigurableRenderer.class).setRenderingOptions(getOptions());

        // Rewrites the list in place, so the steps after this see the replaced commands.
        processXObjects(renderer, cmds);

        long sw = 0;

        // Pre-pass that only runs when clipping is on and the paint cache is empty.
        processTransparencyGroup(renderer, cmds);

        if (isVerbose())
            CffUtils.setActive(true);

        // The preprocessor works on the same list object, after both rewrites above.
        CommandPreprocessor.of(renderer.getResources().getContext()).process(cmds);

        // Counts saves and restores as commands run, so the finally block can close what the
        // content left open.
        GraphicsStateTracker tracker = new GraphicsStateTracker(renderer);
        int counter = 0;
        try {
            long div = 0;
            int curr = 100;
            for (OperatorBase2 op : cmds) {
                // Before each command runs, the renderer receives a deep clone of the next one as
                // lookahead; the last command gets none.
                if (counter + 1 < cmds.size()) {
                    renderer.getRenderer().addOperator((OperatorBase2) cmds.get_Item(counter + 1).deepClone());
                }

                // Tracked before execution, so a push that throws while executing still counts as
                // open.
                tracker.track(op);

                sw = 0;
                op.execute(renderer);

                counter++;
            }
        } catch (RuntimeException e) {
            // Logs the index of the failing command, then rethrows.
            TraceLog.getInstance().write(StringUtil.concat(new String[]{"command #", Int32Helper.toText(counter), " failed"}));
            throw e;
        } finally {
            if (isVerbose()) {
                CffUtils.setActive(false);
            }
            // The render cache in the shared FontCache is cleared after every run, successful or
            // not.
            FontCache.getInstance().getRenderCache().clear();
            // Issues a restore for each save that the commands left open.
            tracker.restoreAll();
        }
    }

    /**
     * When clipping is on and the context's paint cache has no entries, runs executeAll with a
     * temporary paint cache, then embeds substituted fonts. The temporary cache is disposed
     * afterwards.
     */
    private static void processTransparencyGroup(PageRenderer renderer, GenericList<OperatorBase2> cmds) {
        // A filled paint cache means the pre-pass already ran for this context.
        if (renderer.isClipping() && renderer.getResources().getContext().getFontCache().getPaintCache().getEntries().size() == 0) {
            PaintCache cache = CacheFactory.createPaintCache();
            try {
                renderer.setCache(cache);
                executeAll(renderer, cmds);
                renderer.embedSubstitutedFonts();
            } finally {
                if (cache != null) {
                    cache.dispose();
                }
            }
        }
    }

    /**
     * Walks commands for text and forms only. It tracks the current font across saves and
     * restores, lays out text runs against it, and recurses into form XObjects with their own
     * resources. After a full walk it applies fallback fonts.
     */
    public static void executeAll(PageRenderer renderer, GenericList<OperatorBase2> commands) {
        int count = 0;

        // The renderer's rotation value serves as a nesting counter: raised on entry, lowered in
        // finally.
        renderer.setRotation(renderer.getRotation() + 1);

        try {
            // Saves push the current font and restores pop it, so a font chosen inside a saved
            // state ends with that state.
            ObjectStack fontStack = new ObjectStack<>();
            DocumentHost font = null;

            for (OperatorBase2 cmd : commands) {
                long saveYLevel = 0L;
                // A text run is skipped when no font has been selected yet.
                if (TypeHelper.isInstance(cmd, TextRunLayout.class)) {
                    if (font == null) continue;
                    ((TextRunLayout) cmd).layoutRun(renderer, font);
                } else {
                    if (TypeHelper.isInstance(cmd, FontSelectOperator.class)) {
                        // The font is resolved once, when selected, and reused by the text runs
                        // that follow.
                        font = ((FontSelectOperator) cmd).resolveFont(renderer);
                    } else {
                        if (cmd.isPushOperator()) {
                            fontStack.push(font);
                        } else if (cmd.isPopOperator()) {
                            // A restore with no matching save leaves the stack empty; the pop
                            // error is caught and the font becomes null.
                            try {
                                font = (DocumentHost) fontStack.pop();
                            } catch (RuntimeException e) {
                                font = null;
                            }
                        } else if (TypeHelper.isInstance(cmd, XObjectDrawOperator.class)) {
                            // Guards against runaway recursion through nested forms.
                            if (renderer.getRotation() > 100) {
                                return;
                            }
                            PdfName refName = ((XObjectDrawOperator) cmd).getXObject();
                            // Only names found in the current XObject resources are followed.
                            if (renderer.getResources().getXObjects() != null && renderer.getResources().getXObjects().containsName(refName)) {
                                ContentStream refStream = renderer.getResources().getXObjects().get(refName).asContentStream();
                                boolean isMiss = false;
                                XObjectHandle handle = null;
                                FontCache fc = renderer.getResources().getContext().getFontCache();
                                XObjectHandle[] handleHolder = new XObjectHandle[]{handle};
                                // A cache miss creates the handle and stores it, so later draws of
                                // the same stream reuse it. Without a font cache, nothing is
                                // created and the draw is skipped.
                                isMiss = fc != null && !fc.getXObjectCache().tryGet(refStream, handleHolder);
                                handle = handleHolder[0];
                                if (isMiss) {

                                    handle = PdfObjectFactory.createXObject(refStream, renderer.getResources());
                                    fc.getXObjectCache().put(refStream, handle);
                                }

                                PatternXObject xform = null;
                                xform = TypeHelper.cast(handle, PatternXObject.class);

                                // Only handles that are PatternXObject are walked; other kinds add
                                // nothing here.
                                if (xform != null) {
                                    renderer.pushResources(xform.getResourceSource());
                                    try {

                                        ResourceSource resources1 = xform.getResourceSource();
                                        // The form's resources stay pushed during the recursive
                                        // walk and are popped even if it throws.
                                        executeAll(renderer, new PatternPainter().buildCommands(xform, resources1));
                                    } finally {
                                        renderer.popResources();
                                    }
                                }

                            }
                        }
                    }
                }
            }

            // Skipped when the depth guard returns early; the finally block still lowers the
            // counter.
            new FallbackFontResolver(renderer).applyFallbackFonts();

        } finally {
            renderer.setRotation(renderer.getRotation() - 1);
        }
    }

    /**
     * Operator templates keyed by operator name. Being a ConcurrentHashMap, it rejects null keys.
     */
    public static class CommandTable extends ConcurrentHashMap<String, OperatorBase2> {
        protected CommandTable() {
            super();
        }

        /**
         * Rejects null commands and names already present, so each name maps to exactly one
         * template.
         */
        public void addCommand(OperatorBase2 command) {
            if (command == null)
                throw new ArgumentNullException2("command");
            if (containsKey(command.getName()))
                throw new ArgumentException2("Command already exists", "command");
            put(command.getName(), command);
        }

        /**
         * Returns null when the name isn't registered, unlike cloneCommand, which throws.
         */
        public OperatorBase2 findCommand(String name) {
            OperatorBase2 command = null;
            if (containsKey(name)) {
                command = get(name);
            }
            return command;
        }
    }

}
